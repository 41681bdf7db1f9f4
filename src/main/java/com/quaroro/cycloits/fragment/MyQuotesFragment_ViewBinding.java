/*
 * Binds the quotes list and its search field onto a MyQuotesFragment and clears them again. The
 * constructor finds both by id under source. unbind nulls them and can run only once.
 */
package com.quaroro.cycloits.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaroro.cycloits.R;

public class MyQuotesFragment_ViewBinding implements Unbinder {
  private MyQuotesFragment target;

  @UiThread
  public MyQuotesFragment_ViewBinding(MyQuotesFragment target, View source) {
    this.target = target;

    // The ids rv_myquotes_list and search must both exist under source with these classes, or an
    // IllegalStateException names the missing field.
    target.rv_myquotes_list = Utils.findRequiredViewAsType(source, R.id.rv_myquotes_list, "field 'rv_myquotes_list'", RecyclerView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search, "field 'searchView'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyQuotesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a second unbind throw above.
    this.target = null;

    target.rv_myquotes_list = null;
    target.searchView = null;
  }
}

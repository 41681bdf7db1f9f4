/*
 * Binds the reports list and its search field onto an InterventionReportsFragment and clears them
 * again. The constructor finds both by id under source. unbind nulls them and can run only once.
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

public class InterventionReportsFragment_ViewBinding implements Unbinder {
  private InterventionReportsFragment target;

  @UiThread
  public InterventionReportsFragment_ViewBinding(InterventionReportsFragment target, View source) {
    this.target = target;

    // The ids rv and search must both exist under source with these classes, or an
    // IllegalStateException names the missing field.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search, "field 'searchView'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InterventionReportsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a second unbind throw above.
    this.target = null;

    target.rv = null;
    target.searchView = null;
  }
}

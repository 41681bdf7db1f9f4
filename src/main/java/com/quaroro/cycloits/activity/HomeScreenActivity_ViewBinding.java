/*
 * Fills six view fields of a HomeScreenActivity from its layout, and later empties them. The
 * constructor looks up each view by id under the source view and stores it on the target. unbind
 * drops the target and nulls the same fields. Binding runs on the UI thread once the layout
 * exists, and unbind can run only once.
 */
package com.quaroro.cycloits.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaroro.cycloits.R;

public class HomeScreenActivity_ViewBinding implements Unbinder {
  private HomeScreenActivity target;

  @UiThread
  public HomeScreenActivity_ViewBinding(HomeScreenActivity target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException that names the field if the id is missing under
    // source or the view is not of the requested class. So a layout without any one of these six
    // ids fails here rather than later.
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title_back = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'title_back'", ImageView.class);
    target.main_title = Utils.findRequiredViewAsType(source, R.id.main_title, "field 'main_title'", TextView.class);
    target.User_Name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'User_Name'", TextView.class);
    target.title_search = Utils.findRequiredViewAsType(source, R.id.title_search, "field 'title_search'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeScreenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, which is what makes a second unbind throw above.
    this.target = null;

    target.drawer = null;
    target.toolbar = null;
    target.title_back = null;
    target.main_title = null;
    target.User_Name = null;
    target.title_search = null;
  }
}

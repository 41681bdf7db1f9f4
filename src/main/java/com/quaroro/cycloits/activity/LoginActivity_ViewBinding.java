/*
 * Binds five views of the login screen onto a LoginActivity and clears them again. The constructor
 * finds each one by id under source and stores it on the target. unbind nulls the same five fields
 * and works only once.
 */
package com.quaroro.cycloits.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andreabaccega.widget.FormEditText;
import com.quaroro.cycloits.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // The email and password views must be FormEditText instances. A missing id or a view of
    // another class throws an IllegalStateException that names the field.
    target.fetEmailAddress = Utils.findRequiredViewAsType(source, R.id.fetEmailAddress, "field 'fetEmailAddress'", FormEditText.class);
    target.fetPassword = Utils.findRequiredViewAsType(source, R.id.fetPassword, "field 'fetPassword'", FormEditText.class);
    target.tvLogIn = Utils.findRequiredViewAsType(source, R.id.tvLogIn, "field 'tvLogIn'", TextView.class);
    target.tvForgotPass = Utils.findRequiredViewAsType(source, R.id.tvForgotPass, "field 'tvForgotPass'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target first is what makes a repeated unbind fail instead of clearing the fields
    // twice.
    this.target = null;

    target.fetEmailAddress = null;
    target.fetPassword = null;
    target.tvLogIn = null;
    target.tvForgotPass = null;
    target.tvTitle = null;
  }
}

/*
 * Binds the contact screen's message field and send view onto a ContactCompanyFragment and clears
 * them again. The constructor finds each view by id under source. unbind nulls both fields and can
 * run only once.
 */
package com.quaroro.cycloits.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andreabaccega.widget.FormEditText;
import com.quaroro.cycloits.R;

public class ContactCompanyFragment_ViewBinding implements Unbinder {
  private ContactCompanyFragment target;

  @UiThread
  public ContactCompanyFragment_ViewBinding(ContactCompanyFragment target, View source) {
    this.target = target;

    // The message view must be a FormEditText. A missing id or a view of another class throws an
    // IllegalStateException that names the field.
    target.fetMessage = Utils.findRequiredViewAsType(source, R.id.fet_message, "field 'fetMessage'", FormEditText.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactCompanyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With target cleared first, any later unbind throws above instead of touching the fragment.
    this.target = null;

    target.fetMessage = null;
    target.tvSend = null;
  }
}

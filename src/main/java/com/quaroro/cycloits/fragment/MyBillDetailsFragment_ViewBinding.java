/*
 * Binds the fourteen views of the bill detail layout to the matching fields of
 * MyBillDetailsFragment and releases them again. The constructor looks up each view by id inside
 * the given root view, checks its type and stores it on the fragment. unbind() sets the same
 * fields back to null, and only the first call succeeds. Both ll_bill_hide and tv_bill_title are
 * bound here, so the layout must contain them even when the linked-document block is hidden.
 */
package com.quaroro.cycloits.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaroro.cycloits.R;

public class MyBillDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind(), which is how a repeated call is detected.
   */
  private MyBillDetailsFragment target;

  /**
   * Runs on the UI thread once the bill detail layout is inflated. Any id missing from source, or
   * a view of the wrong class, makes the lookup throw before the fragment can use its fields.
   */
  @UiThread
  public MyBillDetailsFragment_ViewBinding(MyBillDetailsFragment target, View source) {
    this.target = target;

    // The quoted field name only appears in the exception message when the lookup fails.
    target.tv_Attached_pdf = Utils.findRequiredViewAsType(source, R.id.tv_Attached_pdf, "field 'tv_Attached_pdf'", TextView.class);
    target.tv_tax_linked_intervention = Utils.findRequiredViewAsType(source, R.id.tv_tax_linked_intervention, "field 'tv_tax_linked_intervention'", TextView.class);
    target.tv_states = Utils.findRequiredViewAsType(source, R.id.tv_states, "field 'tv_states'", TextView.class);
    target.tv_quotes_date = Utils.findRequiredViewAsType(source, R.id.tv_quotes_date, "field 'tv_quotes_date'", TextView.class);
    target.tv_reference = Utils.findRequiredViewAsType(source, R.id.tv_reference, "field 'tv_reference'", TextView.class);
    target.tv_without_VAT = Utils.findRequiredViewAsType(source, R.id.tv_without_VAT, "field 'tv_without_VAT'", TextView.class);
    target.tv_tax_Amount = Utils.findRequiredViewAsType(source, R.id.tv_tax_Amount, "field 'tv_tax_Amount'", TextView.class);
    target.tv_tax_TTC_Amount = Utils.findRequiredViewAsType(source, R.id.tv_tax_TTC_Amount, "field 'tv_tax_TTC_Amount'", TextView.class);
    target.tv_total_paid = Utils.findRequiredViewAsType(source, R.id.tv_total_paid, "field 'tv_total_paid'", TextView.class);
    target.tv_remaining_due = Utils.findRequiredViewAsType(source, R.id.tv_remaining_due, "field 'tv_remaining_due'", TextView.class);
    target.tv_Payment = Utils.findRequiredViewAsType(source, R.id.tv_Payment, "field 'tv_Payment'", TextView.class);
    target.tv_Payment_Method = Utils.findRequiredViewAsType(source, R.id.tv_Payment_Method, "field 'tv_Payment_Method'", TextView.class);
    target.tv_bill_title = Utils.findRequiredViewAsType(source, R.id.tv_bill_title, "field 'tv_bill_title'", TextView.class);
    // Looked up as a LinearLayout because the fragment toggles its visibility as a whole block.
    target.ll_bill_hide = Utils.findRequiredViewAsType(source, R.id.ll_bill_hide, "field 'll_bill_hide'", LinearLayout.class);
  }

  /**
   * Throws IllegalStateException on a second call, because the first call sets target to null.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyBillDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes any later unbind() fail at the check above instead of
    // nulling the fields again.
    this.target = null;

    target.tv_Attached_pdf = null;
    target.tv_tax_linked_intervention = null;
    target.tv_states = null;
    target.tv_quotes_date = null;
    target.tv_reference = null;
    target.tv_without_VAT = null;
    target.tv_tax_Amount = null;
    target.tv_tax_TTC_Amount = null;
    target.tv_total_paid = null;
    target.tv_remaining_due = null;
    target.tv_Payment = null;
    target.tv_Payment_Method = null;
    target.tv_bill_title = null;
    target.ll_bill_hide = null;
  }
}

/*
 * Connects MyQuotesDetailsFragment's annotated TextView fields to views in the inflated layout.
 * The constructor looks up each field's id in source and assigns the result to the target, and
 * unbind sets those fields back to null. ButterKnife.bind(this, v) in the fragment creates this
 * object, so the fields hold views only from that call until unbind.
 */
package com.quaroro.cycloits.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaroro.cycloits.R;

public class MyQuotesDetailsFragment_ViewBinding implements Unbinder {
  private MyQuotesDetailsFragment target;

  @UiThread
  public MyQuotesDetailsFragment_ViewBinding(MyQuotesDetailsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not a TextView,
    // naming the quoted field in its message.
    target.tv_Attached_pdf = Utils.findRequiredViewAsType(source, R.id.tv_Attached_pdf, "field 'tv_Attached_pdf'", TextView.class);
    target.tv_states = Utils.findRequiredViewAsType(source, R.id.tv_states, "field 'tv_states'", TextView.class);
    target.tv_quotes_date = Utils.findRequiredViewAsType(source, R.id.tv_quotes_date, "field 'tv_quotes_date'", TextView.class);
    target.tv_reference = Utils.findRequiredViewAsType(source, R.id.tv_reference, "field 'tv_reference'", TextView.class);
    target.tv_without_VAT = Utils.findRequiredViewAsType(source, R.id.tv_without_VAT, "field 'tv_without_VAT'", TextView.class);
    target.tv_tax_Amount = Utils.findRequiredViewAsType(source, R.id.tv_tax_Amount, "field 'tv_tax_Amount'", TextView.class);
    target.tv_tax_TTC_Amount = Utils.findRequiredViewAsType(source, R.id.tv_tax_TTC_Amount, "field 'tv_tax_TTC_Amount'", TextView.class);
    target.tv_Payment = Utils.findRequiredViewAsType(source, R.id.tv_Payment, "field 'tv_Payment'", TextView.class);
    target.tv_Payment_Method = Utils.findRequiredViewAsType(source, R.id.tv_Payment_Method, "field 'tv_Payment_Method'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyQuotesDetailsFragment target = this.target;
    // Clearing target before nulling the fields is what makes a second unbind call fail here
    // instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_Attached_pdf = null;
    target.tv_states = null;
    target.tv_quotes_date = null;
    target.tv_reference = null;
    target.tv_without_VAT = null;
    target.tv_tax_Amount = null;
    target.tv_tax_TTC_Amount = null;
    target.tv_Payment = null;
    target.tv_Payment_Method = null;
  }
}

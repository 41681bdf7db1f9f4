/*
 * Fills the fragment's fourteen @BindView fields from its inflated view and clears them again. The
 * constructor looks up each ID in the source view with findRequiredViewAsType, which fails if a
 * view is missing or has the wrong type, and stores it directly into the fragment's
 * package-private fields. unbind sets all those fields back to null and can run once per binding.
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

public class MyBillFinalizedIntervationFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  private MyBillFinalizedIntervationFragment target;

  /**
   * Must run on the UI thread after the layout is inflated, since every lookup reads the view
   * hierarchy under source.
   */
  @UiThread
  public MyBillFinalizedIntervationFragment_ViewBinding(MyBillFinalizedIntervationFragment target,
      View source) {
    this.target = target;

    target.tv_Attached_pdf = Utils.findRequiredViewAsType(source, R.id.tv_Attached_pdf, "field 'tv_Attached_pdf'", TextView.class);
    target.tv_states = Utils.findRequiredViewAsType(source, R.id.tv_states, "field 'tv_states'", TextView.class);
    target.tv_start_date = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tv_start_date'", TextView.class);
    target.tv_end_date = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tv_end_date'", TextView.class);
    target.tv_reference = Utils.findRequiredViewAsType(source, R.id.tv_reference, "field 'tv_reference'", TextView.class);
    target.tv_tax_linked_invoice = Utils.findRequiredViewAsType(source, R.id.tv_tax_linked_invoice, "field 'tv_tax_linked_invoice'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_technician_assigned = Utils.findRequiredViewAsType(source, R.id.tv_technician_assigned, "field 'tv_technician_assigned'", TextView.class);
    target.tv_comments = Utils.findRequiredViewAsType(source, R.id.tv_comments, "field 'tv_comments'", TextView.class);
    target.tv_invoice_title = Utils.findRequiredViewAsType(source, R.id.tv_invoice_title, "field 'tv_invoice_title'", TextView.class);
    target.ll_attached_pdf = Utils.findRequiredViewAsType(source, R.id.ll_attached_pdf, "field 'll_attached_pdf'", LinearLayout.class);
    target.ll_attached_text = Utils.findRequiredViewAsType(source, R.id.ll_attached_text, "field 'll_attached_text'", LinearLayout.class);
    target.tv_attached_text = Utils.findRequiredViewAsType(source, R.id.tv_attached_text, "field 'tv_attached_text'", TextView.class);
    target.ll_linked_invoice = Utils.findRequiredViewAsType(source, R.id.ll_linked_invoice, "field 'll_linked_invoice'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBillFinalizedIntervationFragment target = this.target;
    // A second unbind call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so any later unbind call sees null
    // and throws.
    this.target = null;

    // Setting each field to null means the fragment no longer holds references to the views of a
    // destroyed layout.
    target.tv_Attached_pdf = null;
    target.tv_states = null;
    target.tv_start_date = null;
    target.tv_end_date = null;
    target.tv_reference = null;
    target.tv_tax_linked_invoice = null;
    target.tv_address = null;
    target.tv_technician_assigned = null;
    target.tv_comments = null;
    target.tv_invoice_title = null;
    target.ll_attached_pdf = null;
    target.ll_attached_text = null;
    target.tv_attached_text = null;
    target.ll_linked_invoice = null;
  }
}

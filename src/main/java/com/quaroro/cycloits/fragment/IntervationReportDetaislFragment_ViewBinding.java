/*
 * Binds the views of an intervention report detail layout to fields of
 * IntervationReportDetaislFragment and releases them again. The constructor looks up each view by
 * id inside the given root view and stores it on the fragment. unbind() later sets those same
 * fields to null, and it may succeed only once per binding.
 */
package com.quaroro.cycloits.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaroro.cycloits.R;

public class IntervationReportDetaislFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind() runs, so null here means the bindings were already cleared.
   */
  private IntervationReportDetaislFragment target;

  /**
   * Must run on the UI thread, after the layout holding these ids has been inflated into source,
   * or the lookups fail.
   */
  @UiThread
  public IntervationReportDetaislFragment_ViewBinding(IntervationReportDetaislFragment target,
      View source) {
    this.target = target;

    // The quoted field name only feeds the error message that the lookup throws when the id is
    // missing from source or the view has another type.
    target.tvAttachedPdf = Utils.findRequiredViewAsType(source, R.id.tv_Attached_pdf, "field 'tvAttachedPdf'", TextView.class);
    target.tvStates = Utils.findRequiredViewAsType(source, R.id.tv_states, "field 'tvStates'", TextView.class);
    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    target.tvIntervationNo = Utils.findRequiredViewAsType(source, R.id.tv_intervation_no, "field 'tvIntervationNo'", TextView.class);
    target.tvInterventionAddress = Utils.findRequiredViewAsType(source, R.id.tv_intervention_address, "field 'tvInterventionAddress'", TextView.class);
    target.tvTechnicianAssigned = Utils.findRequiredViewAsType(source, R.id.tv_technician_assigned, "field 'tvTechnicianAssigned'", TextView.class);
    target.tvComments = Utils.findRequiredViewAsType(source, R.id.tv_comments, "field 'tvComments'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.llAttachmentPDF = Utils.findRequiredViewAsType(source, R.id.ll_attachment_pdf, "field 'llAttachmentPDF'", LinearLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.llAttachment = Utils.findRequiredViewAsType(source, R.id.ll_attachment, "field 'llAttachment'", LinearLayout.class);
    // This one is looked up as a plain View with no type check, so any widget under that id is
    // accepted.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
  }

  /**
   * A second call throws IllegalStateException, because the first call leaves target null.
   */
  @Override
  @CallSuper
  public void unbind() {
    IntervationReportDetaislFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views are nulled, so a repeated unbind() fails fast instead
    // of touching the fragment again.
    this.target = null;

    target.tvAttachedPdf = null;
    target.tvStates = null;
    target.tvStartDate = null;
    target.tvEndDate = null;
    target.tvIntervationNo = null;
    target.tvInterventionAddress = null;
    target.tvTechnicianAssigned = null;
    target.tvComments = null;
    target.ivImage = null;
    target.llAttachmentPDF = null;
    target.rv = null;
    target.llAttachment = null;
    target.view = null;
  }
}

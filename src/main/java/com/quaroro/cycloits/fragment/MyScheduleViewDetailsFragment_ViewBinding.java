/*
 * Connects the detail fragment's twenty view fields to views in its inflated layout and clears
 * them again on unbind. The constructor looks up each id in the source view and casts the result
 * to the field's type. unbind nulls the same fields, so the fragment no longer holds the views.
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

public class MyScheduleViewDetailsFragment_ViewBinding implements Unbinder {
  /**
   * The fragment that was filled, kept so unbind can reach it; it becomes null once unbound.
   */
  private MyScheduleViewDetailsFragment target;

  /**
   * Must run on the UI thread. Every lookup is required: if an id is absent from source or the
   * view has the wrong class, Butter Knife throws an exception that names the field from the
   * quoted text. The layout and these ids must therefore change together.
   */
  @UiThread
  public MyScheduleViewDetailsFragment_ViewBinding(MyScheduleViewDetailsFragment target,
      View source) {
    this.target = target;

    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.llInterventionPlanned = Utils.findRequiredViewAsType(source, R.id.ll_intervention_planned, "field 'llInterventionPlanned'", LinearLayout.class);
    target.llGeoTitle = Utils.findRequiredViewAsType(source, R.id.ll_geo_title, "field 'llGeoTitle'", LinearLayout.class);
    target.llAvailableIn = Utils.findRequiredViewAsType(source, R.id.ll_available_in, "field 'llAvailableIn'", LinearLayout.class);
    target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    // These three are plain View fields, so they are found without a type cast.
    target.viewGeoTitle = Utils.findRequiredView(source, R.id.view_geo_title, "field 'viewGeoTitle'");
    target.viewPlannedTimmer = Utils.findRequiredView(source, R.id.view_planned_timmer, "field 'viewPlannedTimmer'");
    target.viewTitle = Utils.findRequiredView(source, R.id.view_title, "field 'viewTitle'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTitleCount = Utils.findRequiredViewAsType(source, R.id.tv_title_count, "field 'tvTitleCount'", TextView.class);
    target.tvInterventionPlanned = Utils.findRequiredViewAsType(source, R.id.tv_intervention_planned, "field 'tvInterventionPlanned'", TextView.class);
    target.tvGeoTitle = Utils.findRequiredViewAsType(source, R.id.tv_geo_title, "field 'tvGeoTitle'", TextView.class);
    target.tvGeoTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_geo_title2, "field 'tvGeoTitle2'", TextView.class);
    target.tvAvailableIn = Utils.findRequiredViewAsType(source, R.id.tv_available_in, "field 'tvAvailableIn'", TextView.class);
    target.tvHour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'tvHour'", TextView.class);
    target.tvMin = Utils.findRequiredViewAsType(source, R.id.tv_min, "field 'tvMin'", TextView.class);
    target.tvSec = Utils.findRequiredViewAsType(source, R.id.tv_sec, "field 'tvSec'", TextView.class);
    target.tvIntervHour = Utils.findRequiredViewAsType(source, R.id.tv_interv_hour, "field 'tvIntervHour'", TextView.class);
    target.tvIntervMin = Utils.findRequiredViewAsType(source, R.id.tv_interv_min, "field 'tvIntervMin'", TextView.class);
    target.tvIntervSec = Utils.findRequiredViewAsType(source, R.id.tv_interv_sec, "field 'tvIntervSec'", TextView.class);
  }

  /**
   * Nulls target first, so a second call fails with IllegalStateException instead of clearing
   * twice. Overrides must call super, as the annotation requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyScheduleViewDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases each view reference; the fragment's fields stay null from here until it is bound
    // again.
    target.llTitle = null;
    target.llInterventionPlanned = null;
    target.llGeoTitle = null;
    target.llAvailableIn = null;
    target.llTime = null;
    target.viewGeoTitle = null;
    target.viewPlannedTimmer = null;
    target.viewTitle = null;
    target.tvTitle = null;
    target.tvTitleCount = null;
    target.tvInterventionPlanned = null;
    target.tvGeoTitle = null;
    target.tvGeoTitle2 = null;
    target.tvAvailableIn = null;
    target.tvHour = null;
    target.tvMin = null;
    target.tvSec = null;
    target.tvIntervHour = null;
    target.tvIntervMin = null;
    target.tvIntervSec = null;
  }
}

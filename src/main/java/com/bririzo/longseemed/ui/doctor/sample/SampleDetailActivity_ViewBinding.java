/*
 * Looks up every view field of the sample detail activity by id in a source view, casts each to
 * its declared type and stores it on the activity. The one-argument constructor searches the
 * activity's decor view. There are no click listeners, so unbind only nulls the eighteen fields
 * and the target reference. A missing id, or a view of the wrong class, makes the constructor
 * throw, so the layout must contain all eighteen views.
 */
package com.bririzo.longseemed.ui.doctor.sample;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririzo.longseemed.R;

import function.widget.shapeview.view.SuperShapeTextView;

public class SampleDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind nulls it, and that null is how a repeated unbind is detected.
   */
  private SampleDetailActivity target;

  @UiThread
  public SampleDetailActivity_ViewBinding(SampleDetailActivity target) {
    // Uses the decor view so the lookups cover everything in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SampleDetailActivity_ViewBinding(SampleDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, quoting the field description, if the id is missing or the
    // view is not of the given class.
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'mTxtTitle'", TextView.class);
    target.mTxtRightTitle = Utils.findRequiredViewAsType(source, R.id.right_title, "field 'mTxtRightTitle'", TextView.class);
    target.tvDetailName = Utils.findRequiredViewAsType(source, R.id.tv_detail_name, "field 'tvDetailName'", TextView.class);
    target.tvDetailSex = Utils.findRequiredViewAsType(source, R.id.tv_detail_sex, "field 'tvDetailSex'", TextView.class);
    target.tvDetailAge = Utils.findRequiredViewAsType(source, R.id.tv_detail_age, "field 'tvDetailAge'", TextView.class);
    // The layout must hold a SuperShapeTextView here, not a plain TextView, or the type check
    // fails.
    target.txtSchedule = Utils.findRequiredViewAsType(source, R.id.txt_schedule, "field 'txtSchedule'", SuperShapeTextView.class);
    target.layoutInfo = Utils.findRequiredViewAsType(source, R.id.layout_info, "field 'layoutInfo'", RelativeLayout.class);
    target.tvDetailTime = Utils.findRequiredViewAsType(source, R.id.tv_detail_time, "field 'tvDetailTime'", TextView.class);
    target.tvDetailSerialNumber = Utils.findRequiredViewAsType(source, R.id.tv_detail_serial_number, "field 'tvDetailSerialNumber'", TextView.class);
    target.tvDetailType = Utils.findRequiredViewAsType(source, R.id.tv_detail_type, "field 'tvDetailType'", TextView.class);
    target.tvDetailAccount = Utils.findRequiredViewAsType(source, R.id.tv_detail_account, "field 'tvDetailAccount'", TextView.class);
    target.tvDetailHospital = Utils.findRequiredViewAsType(source, R.id.tv_detail_hospital, "field 'tvDetailHospital'", TextView.class);
    target.tvDetailBindingTime = Utils.findRequiredViewAsType(source, R.id.tv_detail_binding_time, "field 'tvDetailBindingTime'", TextView.class);
    target.tvDetailPatient = Utils.findRequiredViewAsType(source, R.id.tv_detail_patient, "field 'tvDetailPatient'", TextView.class);
    target.tvCheckStatus = Utils.findRequiredViewAsType(source, R.id.tv_check_status, "field 'tvCheckStatus'", TextView.class);
    target.tvDetailPutTime = Utils.findRequiredViewAsType(source, R.id.tv_detail_put_time, "field 'tvDetailPutTime'", TextView.class);
    target.tvReportTime = Utils.findRequiredViewAsType(source, R.id.tv_report_time, "field 'tvReportTime'", TextView.class);
    // Bound like the others; SampleDetailActivity makes this layout visible only after details
    // have loaded.
    target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mLayoutContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SampleDetailActivity target = this.target;
    // A second call throws, because the first one already nulled the reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its views, so nothing in the activity touches them after
    // unbinding.
    target.mTxtTitle = null;
    target.mTxtRightTitle = null;
    target.tvDetailName = null;
    target.tvDetailSex = null;
    target.tvDetailAge = null;
    target.txtSchedule = null;
    target.layoutInfo = null;
    target.tvDetailTime = null;
    target.tvDetailSerialNumber = null;
    target.tvDetailType = null;
    target.tvDetailAccount = null;
    target.tvDetailHospital = null;
    target.tvDetailBindingTime = null;
    target.tvDetailPatient = null;
    target.tvCheckStatus = null;
    target.tvDetailPutTime = null;
    target.tvReportTime = null;
    target.mLayoutContent = null;
  }
}

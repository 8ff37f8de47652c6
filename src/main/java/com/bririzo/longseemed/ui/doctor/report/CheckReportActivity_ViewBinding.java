/*
 * Binds the views of a CheckReportActivity layout to its fields and sends clicks on six of them to
 * its single onViewClicked(View) handler. The constructor looks up each required view in the
 * source tree, casts it and stores it on the activity. It also keeps a private reference to each
 * clickable view so unbind() can later remove its listener. unbind() may run only once after
 * construction; it nulls the activity fields and listeners so the views no longer hold the
 * activity.
 */
package com.bririzo.longseemed.ui.doctor.report;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.bririzo.longseemed.R;

import function.utils.customtext.ClearEditText;
import function.widget.tag.TagCloudLayout;

public class CheckReportActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind() sets it to null, which is how a second unbind() call is
   * detected.
   */
  private CheckReportActivity target;

  /**
   * Clickable views are kept here only so unbind() can remove their listeners. In constructor
   * order the six fields pair with txt_all, txt_start_time, txt_end_time, txt_select, btn_reset
   * and btn_confirm.
   */
  private View view7f0902f2;

  private View view7f090397;

  private View view7f0900f0;

  private View view7f09011b;

  private View view7f0900ed;

  private View view7f0900d4;

  @UiThread
  public CheckReportActivity_ViewBinding(CheckReportActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckReportActivity_ViewBinding(final CheckReportActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field if the id is absent, and
    // the cast throws if the view has another type, so a layout change fails here at bind time.
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.txt_all, "field 'txtAll' and method 'onViewClicked'");
    target.txtAll = Utils.castView(view, R.id.txt_all, "field 'txtAll'", TextView.class);
    view7f0902f2 = view;
    // The debouncing listener ignores further debounced clicks until the main thread runs the
    // reset posted after the previous click. Each view passes itself on, so onViewClicked must
    // tell the six sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mTagType is bound for the activity's use but gets no click listener here.
    target.mTagType = Utils.findRequiredViewAsType(source, R.id.tag_type, "field 'mTagType'", TagCloudLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_start_time, "field 'txtStartTime' and method 'onViewClicked'");
    target.txtStartTime = Utils.castView(view, R.id.txt_start_time, "field 'txtStartTime'", TextView.class);
    view7f090397 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_end_time, "field 'txtEndTime' and method 'onViewClicked'");
    target.txtEndTime = Utils.castView(view, R.id.txt_end_time, "field 'txtEndTime'", TextView.class);
    view7f0900f0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_select, "field 'txtSelect' and method 'onViewClicked'");
    target.txtSelect = Utils.castView(view, R.id.txt_select, "field 'txtSelect'", TextView.class);
    view7f09011b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reset, "field 'btnReset' and method 'onViewClicked'");
    target.btnReset = Utils.castView(view, R.id.btn_reset, "field 'btnReset'", SuperButton.class);
    view7f0900ed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", SuperButton.class);
    view7f0900d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckReportActivity target = this.target;
    // A second call throws because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtSearch = null;
    target.txtAll = null;
    target.mTagType = null;
    target.txtStartTime = null;
    target.txtEndTime = null;
    target.txtSelect = null;
    target.btnReset = null;
    target.btnConfirm = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // captures target and would otherwise keep the activity reachable from its view.
    view7f0902f2.setOnClickListener(null);
    view7f0902f2 = null;
    view7f090397.setOnClickListener(null);
    view7f090397 = null;
    view7f0900f0.setOnClickListener(null);
    view7f0900f0 = null;
    view7f09011b.setOnClickListener(null);
    view7f09011b = null;
    view7f0900ed.setOnClickListener(null);
    view7f0900ed = null;
    view7f0900d4.setOnClickListener(null);
    view7f0900d4 = null;
  }
}

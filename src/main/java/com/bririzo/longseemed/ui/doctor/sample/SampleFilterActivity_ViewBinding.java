/*
 * Connects SampleFilterActivity's layout to its fields and click handling. The constructor finds
 * each required view under the given root and casts it into the matching target field. Clicks on
 * the start time, end time, reset and confirm views go to the target's single onViewClicked(View),
 * which tells them apart by the view it receives. unbind reverses this by nulling the target
 * fields and detaching the four listeners, and it may run only once per binder.
 */
package com.bririzo.longseemed.ui.doctor.sample;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.bririzo.longseemed.R;

import function.widget.tag.TagCloudLayout;

public class SampleFilterActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind call is detected.
   */
  private SampleFilterActivity target;

  /**
   * The four clickable views are kept so unbind can remove their listeners after the target's
   * fields are cleared.
   */
  private View txtStartTimeView;

  private View txtEndTimeView;

  private View btnResetView;

  private View btnConfirmView;

  @UiThread
  public SampleFilterActivity_ViewBinding(SampleFilterActivity target) {
    // Searches under the window's decor view, so the activity's content view must already be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SampleFilterActivity_ViewBinding(final SampleFilterActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is absent from the layout or the view has another
    // type, so a layout that drops one of these ids fails at bind time rather than on first use.
    target.tag_type = Utils.findRequiredViewAsType(source, R.id.tag_type, "field 'tag_type'", TagCloudLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_start_time, "field 'txtStartTime' and method 'onViewClicked'");
    target.txtStartTime = Utils.castView(view, R.id.txt_start_time, "field 'txtStartTime'", TextView.class);
    txtStartTimeView = view;
    // The debouncing listener suppresses rapid repeat clicks before forwarding the clicked view to
    // the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_end_time, "field 'txtEndTime' and method 'onViewClicked'");
    target.txtEndTime = Utils.castView(view, R.id.txt_end_time, "field 'txtEndTime'", TextView.class);
    txtEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rbSchedule = Utils.findRequiredViewAsType(source, R.id.rb_schedule, "field 'rbSchedule'", RadioButton.class);
    target.rbSchedule1 = Utils.findRequiredViewAsType(source, R.id.rb_schedule1, "field 'rbSchedule1'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.btn_reset, "field 'btnReset' and method 'onViewClicked'");
    target.btnReset = Utils.castView(view, R.id.btn_reset, "field 'btnReset'", SuperButton.class);
    btnResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", SuperButton.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.radioGroup_status = Utils.findRequiredViewAsType(source, R.id.radioGroup_status, "field 'radioGroup_status'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SampleFilterActivity target = this.target;
    // Clearing target first makes any later unbind call throw here instead of nulling the fields a
    // second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tag_type = null;
    target.txtStartTime = null;
    target.txtEndTime = null;
    target.rbSchedule = null;
    target.rbSchedule1 = null;
    target.btnReset = null;
    target.btnConfirm = null;
    target.radioGroup_status = null;

    // Each anonymous listener holds the target activity, so removing it keeps the views from
    // holding the activity after unbind.
    txtStartTimeView.setOnClickListener(null);
    txtStartTimeView = null;
    txtEndTimeView.setOnClickListener(null);
    txtEndTimeView = null;
    btnResetView.setOnClickListener(null);
    btnResetView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}

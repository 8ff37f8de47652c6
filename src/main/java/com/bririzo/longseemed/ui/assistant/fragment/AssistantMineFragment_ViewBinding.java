/*
 * Connects the fragment's layout to its fields and sends taps from eleven views to its single
 * onViewClicked(View) handler. The constructor looks up each view by id under the source root.
 * Views that back a fragment field are cast and stored on the target. Views that take taps are
 * also kept in this object's own View fields, so unbind can detach their listeners. Build it on
 * the UI thread once the layout exists; unbind may run only once, and a second call throws.
 */
package com.bririzo.longseemed.ui.assistant.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririzo.longseemed.R;

public class AssistantMineFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment so unbind can clear its fields; it becomes null after unbind, which is how
   * a repeated unbind is detected.
   */
  private AssistantMineFragment target;

  /**
   * Each tap-receiving view is kept here, because several of them (tv_authentication onward) have
   * no field on the fragment, so unbind has no other way to reach them.
   */
  private View imgUserHeadView;

  private View tvPcUrlView;

  private View tvSettingCallServiceView;

  private View tvSettingWorkTimeView;

  private View tvAuthenticationView;

  private View tvVipView;

  private View tvAssistantManagerView;

  private View tvPasswordView;

  private View tvQrCodeScanView;

  private View tvSuspendMenuView;

  private View tvSetView;

  @UiThread
  public AssistantMineFragment_ViewBinding(final AssistantMineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source; the quoted text names the field
    // and method only for that error message.
    view = Utils.findRequiredView(source, R.id.img_userHead, "field 'img_userHead' and method 'onViewClicked'");
    // castView fails with an exception, rather than storing a wrong type, if the view found is not
    // an ImageView.
    target.img_userHead = Utils.castView(view, R.id.img_userHead, "field 'img_userHead'", ImageView.class);
    imgUserHeadView = view;
    // ButterKnife's debouncing listener ignores a tap that arrives before the re-enable it posts
    // after the last tap has run, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so one handler can serve all eleven views and tell them
        // apart.
        target.onViewClicked(p0);
      }
    });
    // These text fields only display data, so they are bound straight to the fragment and never
    // stored in this object.
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tvUserName'", TextView.class);
    target.tvUserOffice = Utils.findRequiredViewAsType(source, R.id.tv_userOffice, "field 'tvUserOffice'", TextView.class);
    target.tvUserJob = Utils.findRequiredViewAsType(source, R.id.tv_userJob, "field 'tvUserJob'", TextView.class);
    target.tvUserLocation = Utils.findRequiredViewAsType(source, R.id.tv_userLocation, "field 'tvUserLocation'", TextView.class);
    target.tvAuthenticationStatus = Utils.findRequiredViewAsType(source, R.id.tv_authentication_status, "field 'tvAuthenticationStatus'", TextView.class);
    target.tvVipNum = Utils.findRequiredViewAsType(source, R.id.tv_vip_num, "field 'tvVipNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_pc_url, "field 'tvPcUrl' and method 'onViewClicked'");
    target.tvPcUrl = Utils.castView(view, R.id.tv_pc_url, "field 'tvPcUrl'", TextView.class);
    tvPcUrlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting_call_service, "field 'tvSettingCallService' and method 'onViewClicked'");
    target.tvSettingCallService = Utils.castView(view, R.id.tv_setting_call_service, "field 'tvSettingCallService'", TextView.class);
    tvSettingCallServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting_work_time, "field 'tvSettingWorkTime' and method 'onViewClicked'");
    target.tvSettingWorkTime = Utils.castView(view, R.id.tv_setting_work_time, "field 'tvSettingWorkTime'", TextView.class);
    tvSettingWorkTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on the views only take taps and get no fragment field; the local copy is their
    // only reference.
    view = Utils.findRequiredView(source, R.id.tv_authentication, "method 'onViewClicked'");
    tvAuthenticationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vip, "method 'onViewClicked'");
    tvVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_assistant_manager, "method 'onViewClicked'");
    tvAssistantManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_password, "method 'onViewClicked'");
    tvPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qrCode_scan, "method 'onViewClicked'");
    tvQrCodeScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_suspend_menu, "method 'onViewClicked'");
    tvSuspendMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_set, "method 'onViewClicked'");
    tvSetView = view;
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
    AssistantMineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as spent before any view is touched.
    this.target = null;

    // Nulling the fragment's fields lets the destroyed view tree be collected while the fragment
    // object lives on.
    target.img_userHead = null;
    target.tvUserName = null;
    target.tvUserOffice = null;
    target.tvUserJob = null;
    target.tvUserLocation = null;
    target.tvAuthenticationStatus = null;
    target.tvVipNum = null;
    target.tvPcUrl = null;
    target.tvSettingCallService = null;
    target.tvSettingWorkTime = null;

    // Removing each listener drops the anonymous listener's hold on the fragment; every tap view
    // stored above must be cleared here.
    imgUserHeadView.setOnClickListener(null);
    imgUserHeadView = null;
    tvPcUrlView.setOnClickListener(null);
    tvPcUrlView = null;
    tvSettingCallServiceView.setOnClickListener(null);
    tvSettingCallServiceView = null;
    tvSettingWorkTimeView.setOnClickListener(null);
    tvSettingWorkTimeView = null;
    tvAuthenticationView.setOnClickListener(null);
    tvAuthenticationView = null;
    tvVipView.setOnClickListener(null);
    tvVipView = null;
    tvAssistantManagerView.setOnClickListener(null);
    tvAssistantManagerView = null;
    tvPasswordView.setOnClickListener(null);
    tvPasswordView = null;
    tvQrCodeScanView.setOnClickListener(null);
    tvQrCodeScanView = null;
    tvSuspendMenuView.setOnClickListener(null);
    tvSuspendMenuView = null;
    tvSetView.setOnClickListener(null);
    tvSetView = null;
  }
}

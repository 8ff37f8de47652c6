/*
 * Connects AddSampleListActivity's annotated fields and click handler to the views of its layout.
 * The constructor looks up each view by id, casts it to the field's type and stores it on the
 * target. The six clickable views also get a DebouncingOnClickListener that forwards to
 * onViewClicked, and they are kept in fields so unbind can detach them. unbind clears the target's
 * view fields and listeners, and it may run only once.
 */
package com.bririzo.longseemed.ui.doctor.sample;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.bririzo.longseemed.R;

public class AddSampleListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that to detect a second call.
   */
  private AddSampleListActivity target;

  /**
   * Clickable views are kept only so unbind can remove their listeners.
   */
  private View viewImgScan;
  private View viewTxtSelectSampleType;
  private View viewIvScanExpressNumber;
  private View viewTxtSelectTime;
  private View viewBtnConfirm;
  private View viewTxtSearch;

  @UiThread
  public AddSampleListActivity_ViewBinding(AddSampleListActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddSampleListActivity_ViewBinding(final AddSampleListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type; the quoted text names the field in that error.
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_scan, "field 'imgScan' and method 'onViewClicked'");
    target.imgScan = Utils.castView(view, R.id.img_scan, "field 'imgScan'", ImageView.class);
    viewImgScan = view;
    // DebouncingOnClickListener drops clicks on any debounced view until the main thread has run
    // once after the previous click, so rapid repeat taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtProductType = Utils.findRequiredViewAsType(source, R.id.txt_product_type, "field 'txtProductType'", TextView.class);
    target.etHospital = Utils.findRequiredViewAsType(source, R.id.et_hospital, "field 'etHospital'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.txt_select_sample_type, "field 'txtSelectSampleType' and method 'onViewClicked'");
    target.txtSelectSampleType = Utils.castView(view, R.id.txt_select_sample_type, "field 'txtSelectSampleType'", TextView.class);
    viewTxtSelectSampleType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etExpress = Utils.findRequiredViewAsType(source, R.id.et_express, "field 'etExpress'", EditText.class);
    target.etExpressNumber = Utils.findRequiredViewAsType(source, R.id.et_express_number, "field 'etExpressNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_scan_express_number, "field 'mIvScanExpress' and method 'onViewClicked'");
    target.mIvScanExpress = Utils.castView(view, R.id.iv_scan_express_number, "field 'mIvScanExpress'", ImageView.class);
    viewIvScanExpressNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_select_time, "field 'txtSelectTime' and method 'onViewClicked'");
    target.txtSelectTime = Utils.castView(view, R.id.txt_select_time, "field 'txtSelectTime'", TextView.class);
    viewTxtSelectTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etShrName = Utils.findRequiredViewAsType(source, R.id.et_shr_name, "field 'etShrName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", SuperButton.class);
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", LinearLayout.class);
    // txt_search has no field; it is looked up only to attach the click listener.
    view = Utils.findRequiredView(source, R.id.txt_search, "method 'onViewClicked'");
    viewTxtSearch = view;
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
    AddSampleListActivity target = this.target;
    // A second unbind fails here instead of touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNumber = null;
    target.imgScan = null;
    target.txtProductType = null;
    target.etHospital = null;
    target.etName = null;
    target.txtSelectSampleType = null;
    target.etExpress = null;
    target.etExpressNumber = null;
    target.mIvScanExpress = null;
    target.txtSelectTime = null;
    target.etShrName = null;
    target.btnConfirm = null;
    target.layoutBottom = null;

    // Removing the listeners drops the views' references to the target that each anonymous
    // listener captured.
    viewImgScan.setOnClickListener(null);
    viewImgScan = null;
    viewTxtSelectSampleType.setOnClickListener(null);
    viewTxtSelectSampleType = null;
    viewIvScanExpressNumber.setOnClickListener(null);
    viewIvScanExpressNumber = null;
    viewTxtSelectTime.setOnClickListener(null);
    viewTxtSelectTime = null;
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
    viewTxtSearch.setOnClickListener(null);
    viewTxtSearch = null;
  }
}

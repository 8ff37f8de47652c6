/*
 * Connects AddSampleActivity's annotated fields and click handler to its layout. The constructor
 * looks up each view by id, casts it to the field's type and assigns it on the activity. It wires
 * the four clickable views to onViewClicked through debouncing listeners, and unbind later undoes
 * all of this. The clickable views are kept in fields here so that unbind can detach their
 * listeners.
 */
package com.bririzo.longseemed.ui.doctor.sample;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.bririzo.longseemed.R;

import function.widget.shapeview.view.SuperShapeEditText;
import function.widget.shapeview.view.SuperShapeLinearLayout;

public class AddSampleActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as a sign that it has already
   * run.
   */
  private AddSampleActivity target;

  private View ivScanView;
  private View txtSearchView;
  private View txtSelectView;
  private View btnConfirmView;

  @UiThread
  public AddSampleActivity_ViewBinding(AddSampleActivity target) {
    // With no root given, lookups start at the window's decor view, so the layout must already be
    // set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddSampleActivity_ViewBinding(final AddSampleActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, naming
    // the field in its message, so a layout mismatch fails at bind time rather than showing up
    // later as a null field.
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", SuperShapeEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_scan, "field 'ivScan' and method 'onViewClicked'");
    target.ivScan = Utils.castView(view, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    ivScanView = view;
    // DebouncingOnClickListener drops a click that comes too soon after a previous one; the tapped
    // view is forwarded so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_search, "field 'mTxtSearch' and method 'onViewClicked'");
    target.mTxtSearch = Utils.castView(view, R.id.txt_search, "field 'mTxtSearch'", TextView.class);
    txtSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutSample = Utils.findRequiredViewAsType(source, R.id.layout_sample, "field 'layoutSample'", SuperShapeLinearLayout.class);
    target.txtAccount = Utils.findRequiredViewAsType(source, R.id.txt_account, "field 'txtAccount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_select, "field 'txtSelect' and method 'onViewClicked'");
    target.txtSelect = Utils.castView(view, R.id.txt_select, "field 'txtSelect'", TextView.class);
    txtSelectView = view;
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
  }

  @Override
  @CallSuper
  public void unbind() {
    AddSampleActivity target = this.target;
    // A second unbind call is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields and the listeners drops the references between the views and
    // the activity, so after unbinding neither keeps the other reachable through this binding.
    target.edtSearch = null;
    target.ivScan = null;
    target.mTxtSearch = null;
    target.layoutSample = null;
    target.txtAccount = null;
    target.txtSelect = null;
    target.btnConfirm = null;

    ivScanView.setOnClickListener(null);
    ivScanView = null;
    txtSearchView.setOnClickListener(null);
    txtSearchView = null;
    txtSelectView.setOnClickListener(null);
    txtSelectView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}

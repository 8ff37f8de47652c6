/*
 * Connects AuditFragment's annotated fields to views found by id in the given root, and routes
 * clicks on txt_all to onViewClicked. The constructor fills every field with a required view, so a
 * missing id fails at bind time. unbind clears those fields and the click listener, so the
 * fragment keeps no view references afterwards.
 */
package com.bririzo.longseemed.ui.doctor.scientific.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririzo.longseemed.R;

import function.utils.customtext.ClearEditText;

public class AuditFragment_ViewBinding implements Unbinder {
  private AuditFragment target;

  /**
   * Kept separately so unbind can remove the click listener after target.txtAll has been set to
   * null.
   */
  private View txtAllView;

  @UiThread
  public AuditFragment_ViewBinding(final AuditFragment target, View source) {
    this.target = target;

    View view;
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", ClearEditText.class);
    // The description names both the field and the method, so an error for a missing view reports
    // both uses.
    view = Utils.findRequiredView(source, R.id.txt_all, "field 'txtAll' and method 'onViewClicked'");
    target.txtAll = Utils.castView(view, R.id.txt_all, "field 'txtAll'", TextView.class);
    txtAllView = view;
    // The debouncing listener collapses rapid repeated taps into a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutSearch = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'layoutSearch'", LinearLayout.class);
    target.radioButtonAll = Utils.findRequiredViewAsType(source, R.id.radioButton_all, "field 'radioButtonAll'", RadioButton.class);
    target.radioButtonDjc = Utils.findRequiredViewAsType(source, R.id.radioButton_djc, "field 'radioButtonDjc'", RadioButton.class);
    target.radioButtonJcz = Utils.findRequiredViewAsType(source, R.id.radioButton_jcz, "field 'radioButtonJcz'", RadioButton.class);
    target.radioButtonYwc = Utils.findRequiredViewAsType(source, R.id.radioButton_ywc, "field 'radioButtonYwc'", RadioButton.class);
    target.radioGroupStatus = Utils.findRequiredViewAsType(source, R.id.radioGroup_status, "field 'radioGroupStatus'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuditFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtSearch = null;
    target.txtAll = null;
    target.layoutSearch = null;
    target.radioButtonAll = null;
    target.radioButtonDjc = null;
    target.radioButtonJcz = null;
    target.radioButtonYwc = null;
    target.radioGroupStatus = null;

    txtAllView.setOnClickListener(null);
    txtAllView = null;
  }
}

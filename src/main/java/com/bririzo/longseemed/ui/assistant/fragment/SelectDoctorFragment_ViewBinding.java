/*
 * Connects tvDoctorNum to its view and sets it back to null on unbind. SelectDoctorFragment checks
 * for that null to drop network replies that arrive after its view is gone.
 */
package com.bririzo.longseemed.ui.assistant.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririzo.longseemed.R;

public class SelectDoctorFragment_ViewBinding implements Unbinder {
  /**
   * The fragment is cleared on unbind, so a second unbind throws.
   */
  private SelectDoctorFragment target;

  @UiThread
  public SelectDoctorFragment_ViewBinding(SelectDoctorFragment target, View source) {
    this.target = target;

    target.tvDoctorNum = Utils.findRequiredViewAsType(source, R.id.tv_doctorNum, "field 'tvDoctorNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectDoctorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this runs, SelectDoctorFragment's onResponse returns early instead of writing to a
    // view that no longer exists.
    target.tvDoctorNum = null;
  }
}

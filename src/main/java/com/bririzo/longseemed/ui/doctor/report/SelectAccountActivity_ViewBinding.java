/*
 * Binds the doctor-name input and search text of a SelectAccountActivity, from its decor view or
 * from a given root. Binding fails with IllegalStateException if either id is missing or has the
 * wrong type. No listeners are set here; the activity attaches its own search click in initView.
 */
package com.bririzo.longseemed.ui.doctor.report;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririzo.longseemed.R;

public class SelectAccountActivity_ViewBinding implements Unbinder {
  private SelectAccountActivity target;

  @UiThread
  public SelectAccountActivity_ViewBinding(SelectAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectAccountActivity_ViewBinding(SelectAccountActivity target, View source) {
    this.target = target;

    target.edtDoctorName = Utils.findRequiredViewAsType(source, R.id.edt_doctor_name, "field 'edtDoctorName'", EditText.class);
    target.txtSearch = Utils.findRequiredViewAsType(source, R.id.txt_search, "field 'txtSearch'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectAccountActivity target = this.target;
    // target doubles as the bound flag: it is null after the first unbind(), so a repeat call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtDoctorName = null;
    target.txtSearch = null;
  }
}

/*
 * Binds the top layout and search box of a ShareReportActivity and wires the scan icon to its
 * no-argument onViewClicked(). The activity has no field for the scan view, so this class keeps it
 * in a private field only for unbind(). unbind() clears the two activity fields and removes that
 * listener; a second call throws.
 */
package com.bririzo.longseemed.ui.doctor.report;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririzo.longseemed.R;

public class ShareReportActivity_ViewBinding implements Unbinder {
  private ShareReportActivity target;

  private View view7f09028a;

  @UiThread
  public ShareReportActivity_ViewBinding(ShareReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareReportActivity_ViewBinding(final ShareReportActivity target, View source) {
    this.target = target;

    View view;
    target.mLayoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'mLayoutTop'", LinearLayout.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", EditText.class);
    // A missing iv_scan throws at bind time. The click is debounced, and the clicked View is not
    // passed to the handler.
    view = Utils.findRequiredView(source, R.id.iv_scan, "method 'onViewClicked'");
    view7f09028a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutTop = null;
    target.edtSearch = null;

    view7f09028a.setOnClickListener(null);
    view7f09028a = null;
  }
}

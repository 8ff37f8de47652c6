/*
 * Connects AuditReportActivity's annotated fields and its scan click handler to views in a layout,
 * and undoes this in unbind. The one-argument constructor binds against the activity window's
 * decor view. The two-argument one finds each required view, keeps the scan view so its listener
 * can be removed later, and routes scan clicks through a debouncing listener. unbind clears the
 * target and every bound field.
 */
package com.bririzo.longseemed.ui.doctor.report;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririzo.longseemed.R;

public class AuditReportActivity_ViewBinding implements Unbinder {
    private AuditReportActivity target;

    private View ivScanView;

    @UiThread
    public AuditReportActivity_ViewBinding(AuditReportActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AuditReportActivity_ViewBinding(final AuditReportActivity target, View source) {
        this.target = target;

        target.mLayoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'mLayoutTop'", LinearLayout.class);
        target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", EditText.class);
        View view;
        // The scan view backs both the ivScan field and the onViewClicked handler, so it is found
        // once and then cast.
        view = Utils.findRequiredView(source, R.id.iv_scan, "field 'ivScan' and method 'onViewClicked'");
        target.ivScan = Utils.castView(view, R.id.iv_scan, "field 'ivScan'", ImageView.class);
        ivScanView = view;
        // DebouncingOnClickListener drops rapid repeat taps before calling onViewClicked.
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
        AuditReportActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLayoutTop = null;
        target.edtSearch = null;
        target.ivScan = null;

        ivScanView.setOnClickListener(null);
        ivScanView = null;
    }
}

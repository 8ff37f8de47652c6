/*
 * Connects ScientificFilterActivity's annotated fields and click handler to its layout using
 * ButterKnife. The constructor finds each required view by id, casts it to the field's type and
 * assigns it. It gives the three clickable views a DebouncingOnClickListener that forwards to
 * onViewClicked. Those three views are also kept here so that unbind can remove their listeners.
 */
package com.bririzo.longseemed.ui.doctor.scientific;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.bririzo.longseemed.R;

import function.widget.tag.TagCloudLayout;

public class ScientificFilterActivity_ViewBinding implements Unbinder {
    private ScientificFilterActivity target;

    private View txtSelectView;
    private View btnResetView;
    private View btnConfirmView;

    @UiThread
    public ScientificFilterActivity_ViewBinding(ScientificFilterActivity target) {
        // With no explicit source, views are searched from the activity window's decor view, so
        // the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScientificFilterActivity_ViewBinding(final ScientificFilterActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView and findRequiredViewAsType throw when the id is absent, and the quoted
        // description names the field or method that needed it.
        target.tag_type = Utils.findRequiredViewAsType(source, R.id.tag_type, "field 'tag_type'", TagCloudLayout.class);
        view = Utils.findRequiredView(source, R.id.txt_select, "field 'txtSelect' and method 'onViewClicked'");
        target.txtSelect = Utils.castView(view, R.id.txt_select, "field 'txtSelect'", TextView.class);
        txtSelectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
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
    }

    @Override
    @CallSuper
    public void unbind() {
        ScientificFilterActivity target = this.target;
        // unbind works once: it clears target first, so a second call throws, and then it nulls
        // the fields and detaches the listeners.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tag_type = null;
        target.txtSelect = null;
        target.btnReset = null;
        target.btnConfirm = null;

        txtSelectView.setOnClickListener(null);
        txtSelectView = null;
        btnResetView.setOnClickListener(null);
        btnResetView = null;
        btnConfirmView.setOnClickListener(null);
        btnConfirmView = null;
    }
}

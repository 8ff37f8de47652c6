/*
 * Connects a SampleInfoManagerActivity to its layout. The constructor finds each required view by
 * id, stores it in the activity's fields, and wires three of those views to the activity's
 * onViewClicked(View). Unbind reverses all of this. The three clickable views are also kept in
 * fields of this object, so unbind can still detach their listeners after the activity's
 * references are gone. Construction must happen after the layout is set, and unbind may run only
 * once.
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

/**
 * @description 送样登记信息管理 ViewBinding
 * @see SampleInfoManagerActivity
 */
public class SampleInfoManagerActivity_ViewBinding implements Unbinder {

    /**
     * The bound activity. Unbind sets it to null, which is how a second unbind is detected.
     */
    private SampleInfoManagerActivity target;

    /**
     * Holds the txt_select view so that unbind can remove its click listener.
     */
    private View view7f09091e;

    private View view7f0900b9;

    private View view7f0900a8;

    @UiThread
    public SampleInfoManagerActivity_ViewBinding(SampleInfoManagerActivity target) {
        // Binds against the window's decor view, so the activity's content must already be set or
        // the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SampleInfoManagerActivity_ViewBinding(final SampleInfoManagerActivity target,
                                                 View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent, and its message names the field and
        // method given here.
        view = Utils.findRequiredView(source, R.id.txt_select, "field 'txtSelect' and method " +
                "'onViewClicked'");
        target.txtSelect = Utils.castView(view, R.id.txt_select, "field 'txtSelect'",
                TextView.class);
        view7f09091e = view;
        // The debouncing listener drops taps that arrive right after a handled one. The tapped
        // view is passed on so the single onViewClicked can branch on which view was tapped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The four radio buttons and the radio group are bound as fields only, and no listener is
        // attached to them here.
        target.rbSchedule =
                Utils.findRequiredViewAsType(source, R.id.rb_schedule, "field 'rbSchedule'",
                        RadioButton.class);
        target.rbSchedule1 =
                Utils.findRequiredViewAsType(source, R.id.rb_schedule1, "field 'rbSchedule1'",
                        RadioButton.class);
        target.rbSchedule2 =
                Utils.findRequiredViewAsType(source, R.id.rb_schedule2, "field 'rbSchedule2'",
                        RadioButton.class);
        target.rbSchedule3 =
                Utils.findRequiredViewAsType(source, R.id.rb_schedule3, "field 'rbSchedule3'",
                        RadioButton.class);
        view = Utils.findRequiredView(source, R.id.btn_reset, "field 'btnReset' and method " +
                "'onViewClicked'");
        target.btnReset = Utils.castView(view, R.id.btn_reset, "field 'btnReset'",
                SuperButton.class);
        view7f0900b9 = view;
        // Reset uses the same onViewClicked handler as txt_select and confirm.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method " +
                "'onViewClicked'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'",
                SuperButton.class);
        view7f0900a8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The field keeps its underscore name, so the lookup message uses 'tag_type' as written.
        target.tag_type =
                Utils.findRequiredViewAsType(source, R.id.tag_type, "field 'tag_type'",
                        TagCloudLayout.class);
        target.radioGroup =
                Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'",
                        RadioGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SampleInfoManagerActivity target = this.target;
        // Target is cleared before anything else, so a repeated unbind fails with this exception
        // instead of running on nulled fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtSelect = null;
        target.rbSchedule = null;
        target.rbSchedule1 = null;
        target.rbSchedule2 = null;
        target.rbSchedule3 = null;
        target.btnReset = null;
        target.btnConfirm = null;
        target.tag_type = null;
        target.radioGroup = null;

        // Listeners are removed before the references are dropped. Otherwise the views would keep
        // the anonymous listeners, and those listeners hold the activity.
        view7f09091e.setOnClickListener(null);
        view7f09091e = null;
        view7f0900b9.setOnClickListener(null);
        view7f0900b9 = null;
        view7f0900a8.setOnClickListener(null);
        view7f0900a8 = null;
    }
}

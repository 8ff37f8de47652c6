/*
 * Connects a SendSampleDetailActivity to its layout by looking up each required view by id and
 * storing it in the activity's matching field; unbind clears them all. Only fields are bound here
 * and no listeners are attached, so unbind has nothing to detach and just drops the references.
 * Construction must follow setting the content view, because every lookup is required and fails on
 * a missing id or on a view of another type. Unbind may run only once.
 */
package com.bririzo.longseemed.ui.doctor.sample;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririzo.longseemed.R;

/**
 * @description  送样清单详情 ViewBinding
 * @see SendSampleDetailActivity
 */
public class SendSampleDetailActivity_ViewBinding implements Unbinder {

    /**
     * The bound activity. It is null after unbind, which marks the bindings as cleared.
     */
    private SendSampleDetailActivity target;

    @UiThread
    public SendSampleDetailActivity_ViewBinding(SendSampleDetailActivity target) {
        // Binds against the window's decor view, which holds the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SendSampleDetailActivity_ViewBinding(SendSampleDetailActivity target, View source) {
        // Stored first so that unbind can reach the activity again.
        this.target = target;

        // Each lookup checks the type given as its last argument. A mismatch between the layout
        // and this class fails here, and the error names the field from the message string.
        target.tvDetailName =
                Utils.findRequiredViewAsType(source, R.id.tv_detail_name, "field 'tvDetailName'",
                        TextView.class);
        target.tvDetailSex =
                Utils.findRequiredViewAsType(source, R.id.tv_detail_sex, "field 'tvDetailSex'",
                        TextView.class);
        target.tvDetailAge =
                Utils.findRequiredViewAsType(source, R.id.tv_detail_age, "field 'tvDetailAge'",
                        TextView.class);
        // layoutInfo is the only RelativeLayout among the bound views; all the others are
        // TextViews.
        target.layoutInfo =
                Utils.findRequiredViewAsType(source, R.id.layout_info, "field 'layoutInfo'",
                        RelativeLayout.class);
        target.tvDetailTime =
                Utils.findRequiredViewAsType(source, R.id.tv_detail_time, "field 'tvDetailTime'",
                        TextView.class);
        target.tvDetailSerialNumber =
                Utils.findRequiredViewAsType(source, R.id.tv_detail_serial_number,
                        "field 'tvDetailSerialNumber'", TextView.class);
        target.tvDetailType =
                Utils.findRequiredViewAsType(source, R.id.tv_detail_type, "field 'tvDetailType'",
                        TextView.class);
        target.tvDetailHospital =
                Utils.findRequiredViewAsType(source, R.id.tv_detail_hospital,
                        "field 'tvDetailHospital'", TextView.class);
        target.tvDetailPatient =
                Utils.findRequiredViewAsType(source, R.id.tv_detail_patient,
                        "field 'tvDetailPatient'", TextView.class);
        // The id tv_detail_same_type maps to the field tvDetailSameType, which the activity fills
        // from the sample type.
        target.tvDetailSameType =
                Utils.findRequiredViewAsType(source, R.id.tv_detail_same_type,
                        "field 'tvDetailSameType'", TextView.class);
        target.tvExpressCompany =
                Utils.findRequiredViewAsType(source, R.id.tv_express_company,
                        "field 'tvExpressCompany'", TextView.class);
        target.tvExpressNumber =
                Utils.findRequiredViewAsType(source, R.id.tv_express_number,
                        "field 'tvExpressNumber'", TextView.class);
        target.tvDetailSendTime =
                Utils.findRequiredViewAsType(source, R.id.tv_detail_send_time,
                        "field 'tvDetailSendTime'", TextView.class);
        target.tvReceiver =
                Utils.findRequiredViewAsType(source, R.id.tv_receiver, "field 'tvReceiver'",
                        TextView.class);
        // The message string is split by concatenation but still reads 'tvRegisterTime' as one
        // name.
        target.tvRegisterTime =
                Utils.findRequiredViewAsType(source, R.id.tv_register_time, "field " +
                        "'tvRegisterTime'", TextView.class);
        target.tvAffirmStatus =
                Utils.findRequiredViewAsType(source, R.id.tv_affirm_status, "field " +
                        "'tvAffirmStatus'", TextView.class);
        target.tvAffirmTime =
                Utils.findRequiredViewAsType(source, R.id.tv_affirm_time, "field 'tvAffirmTime'",
                        TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SendSampleDetailActivity target = this.target;
        // A second unbind throws here because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound field is nulled so the activity no longer holds its views after unbind. This
        // list matches the seventeen lookups in the constructor.
        target.tvDetailName = null;
        target.tvDetailSex = null;
        target.tvDetailAge = null;
        target.layoutInfo = null;
        target.tvDetailTime = null;
        target.tvDetailSerialNumber = null;
        target.tvDetailType = null;
        target.tvDetailHospital = null;
        target.tvDetailPatient = null;
        target.tvDetailSameType = null;
        target.tvExpressCompany = null;
        target.tvExpressNumber = null;
        target.tvDetailSendTime = null;
        target.tvReceiver = null;
        target.tvRegisterTime = null;
        target.tvAffirmStatus = null;
        target.tvAffirmTime = null;
    }
}

/*
 * Connects VisitSendActivity's @BindView fields and its single onViewClicked handler to the
 * inflated layout. The constructor looks up each view by id and stores it in the target. It
 * attaches a debouncing click listener that forwards the tapped view to onViewClicked, and it
 * keeps every clickable view so unbind can later detach the listeners. unbind clears the target's
 * view fields and then these references, and it may run only once per binding.
 */
package com.bririzo.longseemed.ui.scientific.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririzo.longseemed.R;

public class VisitSendActivity_ViewBinding implements Unbinder {
    private VisitSendActivity target;

    /**
     * Kept only so unbind can remove the listeners. Six of these views, the icons, the question
     * and send-time rows and the send button, are clickable but not stored in the activity.
     */
    private View tvQuestionView;
    private View tvRecivePersonView;
    private View tvSendTimeView;
    private View rlRecivePersonView;
    private View ivQuestionView;
    private View rlQuestionView;
    private View ivRecivePersonView;
    private View ivSendTimeView;
    private View rlSendTimeView;
    private View tvSendView;

    @UiThread
    public VisitSendActivity_ViewBinding(VisitSendActivity target) {
        // Binding an activity searches from its decor view, so every id must be in the activity's
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VisitSendActivity_ViewBinding(final VisitSendActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has another type. The
        // quoted text names the field in that error message.
        target.etDoctorAdviceContent = Utils.findRequiredViewAsType(source, R.id.et_doctor_advice_content, "field 'etDoctorAdviceContent'", EditText.class);
        target.tvDoctorAdviceNum = Utils.findRequiredViewAsType(source, R.id.tv_doctor_advice_num, "field 'tvDoctorAdviceNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_question, "field 'tvQuestion' and method 'onViewClicked'");
        target.tvQuestion = Utils.castView(view, R.id.tv_question, "field 'tvQuestion'", TextView.class);
        tvQuestionView = view;
        // Debouncing drops a repeat tap that comes before the first has been handled, which keeps
        // a double tap from opening a picker twice or sending twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The tapped view is passed along so onViewClicked can pick its action from the
                // view id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_recivePerson, "field 'tvRecivePerson' and method 'onViewClicked'");
        target.tvRecivePerson = Utils.castView(view, R.id.tv_recivePerson, "field 'tvRecivePerson'", TextView.class);
        tvRecivePersonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sendTime, "field 'tvSendTime' and method 'onViewClicked'");
        target.tvSendTime = Utils.castView(view, R.id.tv_sendTime, "field 'tvSendTime'", TextView.class);
        tvSendTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvSendRemind = Utils.findRequiredViewAsType(source, R.id.tv_send_remind, "field 'tvSendRemind'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_recivePerson, "field 'rl_recivePerson' and method 'onViewClicked'");
        target.rl_recivePerson = Utils.castView(view, R.id.rl_recivePerson, "field 'rl_recivePerson'", LinearLayout.class);
        rlRecivePersonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views bound only for clicks are looked up without a cast and get no field in the target.
        view = Utils.findRequiredView(source, R.id.iv_question, "method 'onViewClicked'");
        ivQuestionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_question, "method 'onViewClicked'");
        rlQuestionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_recivePerson, "method 'onViewClicked'");
        ivRecivePersonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_sendTime, "method 'onViewClicked'");
        ivSendTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_sendTime, "method 'onViewClicked'");
        rlSendTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_send, "method 'onViewClicked'");
        tvSendView = view;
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
        VisitSendActivity target = this.target;
        // A second unbind throws, because target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's view references. Any later use of them in the
        // activity will then fail on null.
        target.etDoctorAdviceContent = null;
        target.tvDoctorAdviceNum = null;
        target.tvQuestion = null;
        target.tvRecivePerson = null;
        target.tvSendTime = null;
        target.tvSendRemind = null;
        target.rl_recivePerson = null;

        // Each listener is removed before the reference is dropped, so the views no longer hold
        // callbacks into the activity.
        tvQuestionView.setOnClickListener(null);
        tvQuestionView = null;
        tvRecivePersonView.setOnClickListener(null);
        tvRecivePersonView = null;
        tvSendTimeView.setOnClickListener(null);
        tvSendTimeView = null;
        rlRecivePersonView.setOnClickListener(null);
        rlRecivePersonView = null;
        ivQuestionView.setOnClickListener(null);
        ivQuestionView = null;
        rlQuestionView.setOnClickListener(null);
        rlQuestionView = null;
        ivRecivePersonView.setOnClickListener(null);
        ivRecivePersonView = null;
        ivSendTimeView.setOnClickListener(null);
        ivSendTimeView = null;
        rlSendTimeView.setOnClickListener(null);
        rlSendTimeView = null;
        tvSendView.setOnClickListener(null);
        tvSendView = null;
    }
}

/*
 * Fills AssistantPatientDetailActivity's seven injected views and wires its two click handlers,
 * then reverses both in unbind. With one argument it searches the window's decor view; with two it
 * searches the given source. Each lookup is required, so a layout lacking any of these ids fails
 * at bind time instead of leaving a field null. tv_send_message and tv_patient_add are stored only
 * so their listeners can be removed; neither becomes a field on the activity.
 */
package com.bririzo.longseemed.ui.assistant;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririzo.longseemed.R;

import function.widget.shapeview.view.SuperShapeTextView;

public class AssistantPatientDetailActivity_ViewBinding implements Unbinder {
    private AssistantPatientDetailActivity target;

    private View sendMessageView;

    private View patientAddView;

    @UiThread
    public AssistantPatientDetailActivity_ViewBinding(AssistantPatientDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AssistantPatientDetailActivity_ViewBinding(final AssistantPatientDetailActivity target,
                                                      View source) {
        this.target = target;

        View view;
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tvUserName'", TextView.class);
        target.tvUserSex = Utils.findRequiredViewAsType(source, R.id.tv_userSex, "field 'tvUserSex'", TextView.class);
        target.tvUserAge = Utils.findRequiredViewAsType(source, R.id.tv_userAge, "field 'tvUserAge'", TextView.class);
        target.tvUserDepartment = Utils.findRequiredViewAsType(source, R.id.tv_userDepartment, "field 'tvUserDepartment'", TextView.class);
        target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
        // tv_joinProject is cast to SuperShapeTextView, so the layout must declare that view type
        // for this id or the cast check fails.
        target.tvJoinProject = Utils.findRequiredViewAsType(source, R.id.tv_joinProject, "field 'tvJoinProject'", SuperShapeTextView.class);
        target.frameContent = Utils.findRequiredViewAsType(source, R.id.frameContent, "field 'frameContent'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_send_message, "method 'onViewClicked'");
        sendMessageView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_patient_add, "method 'onViewClicked'");
        patientAddView = view;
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
        AssistantPatientDetailActivity target = this.target;
        // Clearing target first makes a repeated unbind throw rather than run twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvUserName = null;
        target.tvUserSex = null;
        target.tvUserAge = null;
        target.tvUserDepartment = null;
        target.tvLocation = null;
        target.tvJoinProject = null;
        target.frameContent = null;

        sendMessageView.setOnClickListener(null);
        sendMessageView = null;
        patientAddView.setOnClickListener(null);
        patientAddView = null;
    }
}

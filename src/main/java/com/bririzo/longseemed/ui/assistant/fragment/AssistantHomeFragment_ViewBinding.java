/*
 * Connects AssistantHomeFragment to its layout. The constructor finds every annotated view under
 * the given root and stores it directly in the fragment's fields. It also attaches a debouncing
 * click listener to each of the ten clickable ids, and every listener forwards the tapped view to
 * onViewClicked. Each clickable view is also kept in a field of this class so unbind can detach
 * its listener later. Every lookup is required, so a layout missing any of these ids fails at bind
 * time rather than with a null view later. unbind clears the fragment's fields and all listeners,
 * and it may be called only once.
 */
package com.bririzo.longseemed.ui.assistant.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jude.rollviewpager.RollPagerView;
import com.bririzo.longseemed.R;

public class AssistantHomeFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and set to null by unbind; a null value means the bindings were
     * already cleared.
     */
    private AssistantHomeFragment target;
    /**
     * These clickable views are kept only so unbind can remove their listeners; the fragment
     * itself holds only ivSystemMessage among them.
     */
    private View ivSystemMessageView;
    private View llInvitePatientView;
    private View llPatientManagementView;
    private View llFollowUpVisitView;
    private View llQuestionnaireManagementView;
    private View rlPersonalDataView;
    private View rlNewPatientView;
    private View rlRevisitReminderView;
    private View rlProjectCommunicationView;
    private View rlPatientConsultationView;

    @UiThread
    public AssistantHomeFragment_ViewBinding(AssistantHomeFragment target, View source) {
        this.target = target;

        View view;
        // A required, type-checked lookup. A missing id, or a view that is not a RollPagerView,
        // throws an IllegalStateException naming the field.
        target.viewPagerLayout_banner_assistant = Utils.findRequiredViewAsType(source, R.id.viewPagerLayout_banner_assistant, "field 'viewPagerLayout_banner_assistant'", RollPagerView.class);
        // This id is both a bound field and a click target. The view is found once, cast for the
        // field, and kept for its listener.
        view = Utils.findRequiredView(source, R.id.iv_system_message, "field 'ivSystemMessage' and method 'onViewClicked'");
        target.ivSystemMessage = Utils.castView(view, R.id.iv_system_message, "field 'ivSystemMessage'", ImageView.class);
        ivSystemMessageView = view;
        // The debouncing listener ignores a tap that arrives before the main thread has handled
        // the previous one, so rapid taps do not start the same screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the tapped view so the fragment can switch on its id.
                target.onViewClicked(p0);
            }
        });
        // These counters and the dot are display-only, so they are bound without listeners.
        target.ivMoreDot = Utils.findRequiredViewAsType(source, R.id.iv_more_dot, "field 'ivMoreDot'", ImageView.class);
        target.tvNewPatientNum = Utils.findRequiredViewAsType(source, R.id.tv_new_patient_num, "field 'tvNewPatientNum'", TextView.class);
        target.tvRevisitReminderNum = Utils.findRequiredViewAsType(source, R.id.tv_revisit_reminder_num, "field 'tvRevisitReminderNum'", TextView.class);
        target.tvProjectCommunicationNum = Utils.findRequiredViewAsType(source, R.id.tv_project_communication_num, "field 'tvProjectCommunicationNum'", TextView.class);
        target.tvPatientConsultationNum = Utils.findRequiredViewAsType(source, R.id.tv_patient_consultation_num, "field 'tvPatientConsultationNum'", TextView.class);
        target.tvReportNum = Utils.findRequiredViewAsType(source, R.id.tv_report_num, "field 'tvReportNum'", TextView.class);
        // From here on the ids carry only a method binding. The view is not stored in the
        // fragment, only in this class, for unbind.
        view = Utils.findRequiredView(source, R.id.ll_invite_patient, "method 'onViewClicked'");
        llInvitePatientView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Taps on patient management and follow-up visit lead to navigation in onViewClicked; the
        // other listeners reach cases with no action.
        view = Utils.findRequiredView(source, R.id.ll_patient_management, "method 'onViewClicked'");
        llPatientManagementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_follow_up_visit, "method 'onViewClicked'");
        llFollowUpVisitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_questionnaire_management, "method 'onViewClicked'");
        llQuestionnaireManagementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_personal_data, "method 'onViewClicked'");
        rlPersonalDataView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_new_patient, "method 'onViewClicked'");
        rlNewPatientView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_revisit_reminder, "method 'onViewClicked'");
        rlRevisitReminderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_project_communication, "method 'onViewClicked'");
        rlProjectCommunicationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_patient_consultation, "method 'onViewClicked'");
        rlPatientConsultationView = view;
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
        AssistantHomeFragment target = this.target;
        // Reading target and then setting it to null first makes a second unbind throw before any
        // view is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fragment's fields releases its references to views that may no longer be
        // attached.
        target.viewPagerLayout_banner_assistant = null;
        target.ivSystemMessage = null;
        target.ivMoreDot = null;
        target.tvNewPatientNum = null;
        target.tvRevisitReminderNum = null;
        target.tvProjectCommunicationNum = null;
        target.tvPatientConsultationNum = null;
        target.tvReportNum = null;

        // Each listener holds the fragment as target. Removing the listeners before dropping the
        // views keeps the views from holding the fragment reachable.
        ivSystemMessageView.setOnClickListener(null);
        ivSystemMessageView = null;
        llInvitePatientView.setOnClickListener(null);
        llInvitePatientView = null;
        llPatientManagementView.setOnClickListener(null);
        llPatientManagementView = null;
        llFollowUpVisitView.setOnClickListener(null);
        llFollowUpVisitView = null;
        llQuestionnaireManagementView.setOnClickListener(null);
        llQuestionnaireManagementView = null;
        rlPersonalDataView.setOnClickListener(null);
        rlPersonalDataView = null;
        rlNewPatientView.setOnClickListener(null);
        rlNewPatientView = null;
        rlRevisitReminderView.setOnClickListener(null);
        rlRevisitReminderView = null;
        rlProjectCommunicationView.setOnClickListener(null);
        rlProjectCommunicationView = null;
        rlPatientConsultationView.setOnClickListener(null);
        rlPatientConsultationView = null;
    }
}

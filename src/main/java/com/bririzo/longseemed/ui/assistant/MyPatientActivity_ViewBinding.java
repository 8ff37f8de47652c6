/*
 * Wires MyPatientActivity's five click sources to onViewClicked and removes them again in unbind;
 * no fields on the activity are injected. Each view is looked up as required under the root, which
 * is the window's decor view when the one-argument constructor is used. Each is then wrapped in a
 * DebouncingOnClickListener and kept in a private field. Those fields exist only so unbind can
 * detach the listeners and drop the references.
 */
package com.bririzo.longseemed.ui.assistant;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririzo.longseemed.R;

public class MyPatientActivity_ViewBinding implements Unbinder {
    private MyPatientActivity target;

    private View titleFinishView;

    private View titleRightView;

    private View averagePatientView;

    private View medicalPatientView;

    private View scientificPatientView;

    @UiThread
    public MyPatientActivity_ViewBinding(MyPatientActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyPatientActivity_ViewBinding(final MyPatientActivity target, View source) {
        this.target = target;

        View view;
        // A missing id throws here, with the message naming method onViewClicked, rather than
        // failing later on a tap.
        view = Utils.findRequiredView(source, R.id.tv_title_finish, "method 'onViewClicked'");
        titleFinishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // img_title_right is found without a cast because the activity holds no field for it.
        view = Utils.findRequiredView(source, R.id.img_title_right, "method 'onViewClicked'");
        titleRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_average_patient, "method 'onViewClicked'");
        averagePatientView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_medical_patient, "method 'onViewClicked'");
        medicalPatientView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_scientific_patient, "method 'onViewClicked'");
        scientificPatientView = view;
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
        // target serves here only as a bound-or-not marker; a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Each stored view loses its listener before its reference is dropped, so the views stop
        // pointing back to the activity.
        titleFinishView.setOnClickListener(null);
        titleFinishView = null;
        titleRightView.setOnClickListener(null);
        titleRightView = null;
        averagePatientView.setOnClickListener(null);
        averagePatientView = null;
        medicalPatientView.setOnClickListener(null);
        medicalPatientView = null;
        scientificPatientView.setOnClickListener(null);
        scientificPatientView = null;
    }
}

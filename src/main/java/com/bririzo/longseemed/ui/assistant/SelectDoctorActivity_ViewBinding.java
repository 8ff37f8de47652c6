/*
 * Connects SelectDoctorActivity to its views. The constructor looks up the doctor count text and
 * the title finish control, and a missing id makes it fail at once. Finish taps go to
 * onViewClicked through a debouncing listener, and unbind detaches both views and may run only
 * once.
 */
package com.bririzo.longseemed.ui.assistant;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririzo.longseemed.R;

public class SelectDoctorActivity_ViewBinding implements Unbinder {
    private SelectDoctorActivity target;

    private View titleFinishView;

    @UiThread
    public SelectDoctorActivity_ViewBinding(SelectDoctorActivity target) {
        // With no explicit root view, every lookup searches the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectDoctorActivity_ViewBinding(final SelectDoctorActivity target, View source) {
        this.target = target;

        View view;
        target.tvDoctorNum = Utils.findRequiredViewAsType(source, R.id.tv_doctorNum, "field 'tvDoctorNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_title_finish, "method 'onViewClicked'");
        titleFinishView = view;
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
        SelectDoctorActivity target = this.target;
        // Clearing target first makes any later unbind call fail here instead of touching views
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDoctorNum = null;

        // Removing the listener drops its reference to the activity before the view reference is
        // released.
        titleFinishView.setOnClickListener(null);
        titleFinishView = null;
    }
}

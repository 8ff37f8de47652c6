/*
 * Binds SelectPersonActivity's views by id. It assigns tvSeelct and routes clicks on tv_seelct,
 * tv_selectAll and ll_select to onViewClicked, and it keeps each view so that unbind can detach
 * its listener. The one-argument constructor looks the views up in the activity's decor view, so
 * the layout must already be set. unbind works only once.
 */
package com.bririzo.longseemed.ui.scientific.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririzo.longseemed.R;

public class SelectPersonActivity_ViewBinding implements Unbinder {
    private SelectPersonActivity target;

    private View tvSeelctView;
    private View tvSelectAllView;
    private View llSelectView;

    @UiThread
    public SelectPersonActivity_ViewBinding(SelectPersonActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectPersonActivity_ViewBinding(final SelectPersonActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent, and the description string names the
        // field and the method in that error.
        view = Utils.findRequiredView(source, R.id.tv_seelct, "field 'tvSeelct' and method 'onViewClicked'");
        target.tvSeelct = Utils.castView(view, R.id.tv_seelct, "field 'tvSeelct'", TextView.class);
        tvSeelctView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double
        // tap runs onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_selectAll, "method 'onViewClicked'");
        tvSelectAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_select, "method 'onViewClicked'");
        llSelectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectPersonActivity target = this.target;
        // A second call throws here, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the activity's field so it no longer refers to the view.
        target.tvSeelct = null;

        tvSeelctView.setOnClickListener(null);
        tvSeelctView = null;
        tvSelectAllView.setOnClickListener(null);
        tvSelectAllView = null;
        llSelectView.setOnClickListener(null);
        llSelectView = null;
    }
}

/*
 * Connects AssistantManagerActivity's injected fields and click handler to views found under a
 * root view, and undoes that on unbind. The one-argument constructor uses the window's decor view
 * as the root; the two-argument one looks up img_title_right, tv_peopleName, tv_peopleNum,
 * tv_finish and tv_invite, each of them required. Three of those views get a
 * DebouncingOnClickListener that forwards to onViewClicked, and references to them are kept only
 * so unbind can detach those listeners.
 */
package com.bririzo.longseemed.ui.assistant;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririzo.longseemed.R;

public class AssistantManagerActivity_ViewBinding implements Unbinder {
    private AssistantManagerActivity target;

    private View imgTitleRightView;

    private View tvFinishView;

    private View tvInviteView;

    @UiThread
    public AssistantManagerActivity_ViewBinding(AssistantManagerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AssistantManagerActivity_ViewBinding(final AssistantManagerActivity target, View source) {
        this.target = target;

        View view;
        // img_title_right is both a field and a click source, so a single lookup serves both. Its
        // description names the field and the method for the error raised when the view is
        // missing.
        view = Utils.findRequiredView(source, R.id.img_title_right, "field 'imgTitleRight' and method 'onViewClicked'");
        target.imgTitleRight = Utils.castView(view, R.id.img_title_right, "field 'imgTitleRight'", ImageView.class);
        imgTitleRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvPeopleName = Utils.findRequiredViewAsType(source, R.id.tv_peopleName, "field 'tvPeopleName'", TextView.class);
        target.tvPeopleNum = Utils.findRequiredViewAsType(source, R.id.tv_peopleNum, "field 'tvPeopleNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_finish, "method 'onViewClicked'");
        tvFinishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_invite, "method 'onViewClicked'");
        tvInviteView = view;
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
        // target is copied and then nulled, so a second unbind hits the check and throws instead
        // of writing to a cleared activity.
        AssistantManagerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgTitleRight = null;
        target.tvPeopleName = null;
        target.tvPeopleNum = null;

        // Listeners are removed before the view references are dropped, so the views no longer
        // hold listeners that reference the activity.
        imgTitleRightView.setOnClickListener(null);
        imgTitleRightView = null;
        tvFinishView.setOnClickListener(null);
        tvFinishView = null;
        tvInviteView.setOnClickListener(null);
        tvInviteView = null;
    }
}

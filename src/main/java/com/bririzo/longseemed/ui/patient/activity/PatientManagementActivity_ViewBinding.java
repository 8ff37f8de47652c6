/*
 * Connects the activity's back icon and title to their fields and to onViewClicked, and undoes
 * that on unbind. The one-argument constructor hands the window's decor view to the two-argument
 * one. That constructor stores the target, casts each view and attaches a debouncing click
 * listener. unbind clears the fields and listeners and works once per binding.
 */
package com.bririzo.longseemed.ui.patient.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririzo.longseemed.R;

public class PatientManagementActivity_ViewBinding implements Unbinder {
	private PatientManagementActivity target;

	private View ivBackView;
	private View tvTitleView;

	@UiThread
	public PatientManagementActivity_ViewBinding(PatientManagementActivity target) {
		// The decor view is the root of the whole window, so both ids are searched across the full
		// activity layout.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public PatientManagementActivity_ViewBinding(final PatientManagementActivity target, View source) {
		this.target = target;

		View view;
		// findRequiredView fails with the given description if the id is absent; the view is also
		// kept so unbind can remove its listener.
		view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
		target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
		ivBackView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onViewClicked'");
		target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
		tvTitleView = view;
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
		PatientManagementActivity target = this.target;
		// A second call finds target already null and throws instead of touching views that are
		// already cleared.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.ivBack = null;
		target.tvTitle = null;

		ivBackView.setOnClickListener(null);
		ivBackView = null;
		tvTitleView.setOnClickListener(null);
		tvTitleView = null;
	}
}

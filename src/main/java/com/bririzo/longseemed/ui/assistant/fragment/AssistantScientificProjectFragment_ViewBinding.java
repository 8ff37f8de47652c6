/*
 * Connects the tv_add view's tap to the fragment's no-argument onViewClicked and removes the
 * listener again on unbind.
 */
package com.bririzo.longseemed.ui.assistant.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririzo.longseemed.R;

public class AssistantScientificProjectFragment_ViewBinding implements Unbinder {
  private AssistantScientificProjectFragment target;

  /**
   * This reference is kept only so unbind can detach the listener.
   */
  private View tvAddView;

  @UiThread
  public AssistantScientificProjectFragment_ViewBinding(final AssistantScientificProjectFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'onViewClicked'");
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no view, so the clicked view p0 is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    tvAddView.setOnClickListener(null);
    tvAddView = null;
  }
}

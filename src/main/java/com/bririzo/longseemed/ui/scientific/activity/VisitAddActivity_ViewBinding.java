/*
 * Connects VisitAddActivity's annotated fields and click handler to the views in the activity's
 * window. The constructor looks up each required view by id, assigns five fields, and gives seven
 * views a debouncing listener that forwards to onViewClicked. It keeps references to those seven
 * views so that unbind can detach them. unbind clears the fields and listeners and may run only
 * once; a second call throws IllegalStateException.
 */
package com.bririzo.longseemed.ui.scientific.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririzo.longseemed.R;

public class VisitAddActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; it is set to null in unbind and that null marks the bindings as cleared.
   */
  private VisitAddActivity target;

  /**
   * Views that received a click listener, kept only so unbind can remove the listeners.
   */
  private View tvQuestionClick;
  private View tvSendTimeClick;
  private View ivQuestionClick;
  private View rlQuestionClick;
  private View ivSendTimeClick;
  private View rlSendTimeClick;
  private View tvSendClick;

  @UiThread
  public VisitAddActivity_ViewBinding(VisitAddActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VisitAddActivity_ViewBinding(final VisitAddActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or a view of the wrong type fails here with an error that quotes the field
    // description.
    target.etDoctorAdviceContent = Utils.findRequiredViewAsType(source, R.id.et_doctor_advice_content, "field 'etDoctorAdviceContent'", EditText.class);
    target.tvDoctorAdviceNum = Utils.findRequiredViewAsType(source, R.id.tv_doctor_advice_num, "field 'tvDoctorAdviceNum'", TextView.class);
    // tv_question is both a field and a click target, so it is found once, cast for the field and
    // then given a listener.
    view = Utils.findRequiredView(source, R.id.tv_question, "field 'tvQuestion' and method 'onViewClicked'");
    target.tvQuestion = Utils.castView(view, R.id.tv_question, "field 'tvQuestion'", TextView.class);
    tvQuestionClick = view;
    // Filters rapid repeat clicks before forwarding the clicked view to onViewClicked, which
    // switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sendTime, "field 'tvSendTime' and method 'onViewClicked'");
    target.tvSendTime = Utils.castView(view, R.id.tv_sendTime, "field 'tvSendTime'", TextView.class);
    tvSendTimeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSendRemind = Utils.findRequiredViewAsType(source, R.id.tv_send_remind, "field 'tvSendRemind'", TextView.class);
    // These views only take clicks and have no field in the activity.
    view = Utils.findRequiredView(source, R.id.iv_question, "method 'onViewClicked'");
    ivQuestionClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_question, "method 'onViewClicked'");
    rlQuestionClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sendTime, "method 'onViewClicked'");
    ivSendTimeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sendTime, "method 'onViewClicked'");
    rlSendTimeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send, "method 'onViewClicked'");
    tvSendClick = view;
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
    VisitAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a repeated unbind fails at the guard above.
    this.target = null;

    target.etDoctorAdviceContent = null;
    target.tvDoctorAdviceNum = null;
    target.tvQuestion = null;
    target.tvSendTime = null;
    target.tvSendRemind = null;

    // Removing the listeners means the views no longer point back to the activity through them.
    tvQuestionClick.setOnClickListener(null);
    tvQuestionClick = null;
    tvSendTimeClick.setOnClickListener(null);
    tvSendTimeClick = null;
    ivQuestionClick.setOnClickListener(null);
    ivQuestionClick = null;
    rlQuestionClick.setOnClickListener(null);
    rlQuestionClick = null;
    ivSendTimeClick.setOnClickListener(null);
    ivSendTimeClick = null;
    rlSendTimeClick.setOnClickListener(null);
    rlSendTimeClick = null;
    tvSendClick.setOnClickListener(null);
    tvSendClick = null;
  }
}

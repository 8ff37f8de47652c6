/*
 * Wires PlanSetActivity to its layout: it finds the list view for rvFollowUpVisitList and routes
 * confirm-button clicks to onViewClicked through ButterKnife's debouncing listener. unbind()
 * clears the field and the listener and must be called only once.
 */
package com.bririzo.longseemed.ui.scientific.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririzo.longseemed.R;

public class PlanSetActivity_ViewBinding implements Unbinder {
  private PlanSetActivity target;

  private View view2131296403;

  @UiThread
  public PlanSetActivity_ViewBinding(PlanSetActivity target) {
    // Uses the activity's window decor view as the root that is searched for both views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlanSetActivity_ViewBinding(final PlanSetActivity target, View source) {
    this.target = target;

    View view;
    target.rvFollowUpVisitList = Utils.findRequiredViewAsType(source, R.id.rv_follow_up_visit_list, "field 'rvFollowUpVisitList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.bt_confirm, "method 'onViewClicked'");
    view2131296403 = view;
    // DebouncingOnClickListener drops a click that arrives straight after another, so a fast
    // double tap calls onViewClicked only once.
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
    PlanSetActivity target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFollowUpVisitList = null;

    view2131296403.setOnClickListener(null);
    view2131296403 = null;
  }
}

/*
 * Binds SampleInfoActivity's search box and add text to their fields, and sends debounced clicks
 * on the add text to the no-argument onViewClicked. unbind clears both fields and the listener,
 * and it throws if called a second time.
 */
package com.bririzo.longseemed.ui.doctor.sample;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririzo.longseemed.R;

import function.widget.shapeview.view.SuperShapeEditText;

public class SampleInfoActivity_ViewBinding implements Unbinder {
  private SampleInfoActivity target;

  private View txtAddView;

  @UiThread
  public SampleInfoActivity_ViewBinding(SampleInfoActivity target) {
    // Searches under the decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SampleInfoActivity_ViewBinding(final SampleInfoActivity target, View source) {
    this.target = target;

    View view;
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", SuperShapeEditText.class);
    view = Utils.findRequiredView(source, R.id.txt_add, "field 'txtAdd' and method 'onViewClicked'");
    target.txtAdd = Utils.castView(view, R.id.txt_add, "field 'txtAdd'", TextView.class);
    txtAddView = view;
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
    SampleInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtSearch = null;
    target.txtAdd = null;

    // Detaching the listener drops the anonymous class's hold on the activity.
    txtAddView.setOnClickListener(null);
    txtAddView = null;
  }
}

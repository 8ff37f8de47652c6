/*
 * Binds the filter text view of a ScientificFragment and sends its debounced clicks to
 * onViewClicked; unbind clears the field and the listener and throws if it is called twice.
 */
package com.bririzo.longseemed.ui.doctor.frgment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririzo.longseemed.R;

public class ScientificFragment_ViewBinding implements Unbinder {
  private ScientificFragment target;

  private View txtFiltrateView;

  @UiThread
  public ScientificFragment_ViewBinding(ScientificFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.txt_filtrate, "field 'txtFiltrate' and method 'onViewClicked'");
    target.txtFiltrate = Utils.castView(view, R.id.txt_filtrate, "field 'txtFiltrate'", TextView.class);
    // Stored only so unbind can detach the click listener from this view.
    txtFiltrateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no arguments, so the clicked view is dropped.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScientificFragment target = this.target;
    // Clearing target first means a repeated unbind fails fast at the null check above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtFiltrate = null;

    txtFiltrateView.setOnClickListener(null);
    txtFiltrateView = null;
  }
}

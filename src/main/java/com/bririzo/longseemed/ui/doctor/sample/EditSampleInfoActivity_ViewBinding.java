/*
 * Binds the edit-sample activity's views by id from a source view. It stores two text fields and
 * three clickable views in the activity, and routes clicks on all three to the activity's
 * onViewClicked. The one-argument constructor uses the window's decor view as the source. The
 * three clickable views are also kept here so unbind can detach their listeners. Unbind then
 * clears them along with the activity fields, and it may be called only once.
 */
package com.bririzo.longseemed.ui.doctor.sample;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.bririzo.longseemed.R;

public class EditSampleInfoActivity_ViewBinding implements Unbinder {
  private EditSampleInfoActivity target;

  private View view2131298590;

  private View view2131296441;

  private View view2131296424;

  @UiThread
  public EditSampleInfoActivity_ViewBinding(EditSampleInfoActivity target) {
    // Delegates with the decor view so lookups search the whole window; the content view must
    // already be set or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditSampleInfoActivity_ViewBinding(final EditSampleInfoActivity target, View source) {
    this.target = target;

    View view;
    target.edtNumber = Utils.findRequiredViewAsType(source, R.id.edt_number, "field 'edtNumber'", TextView.class);
    target.edtAccount = Utils.findRequiredViewAsType(source, R.id.edt_account, "field 'edtAccount'", TextView.class);
    // findRequiredView throws if the id is absent; the description string, naming both the field
    // and the click method, is what appears in that error.
    view = Utils.findRequiredView(source, R.id.txt_select, "field 'txtSelect' and method 'onViewClicked'");
    target.txtSelect = Utils.castView(view, R.id.txt_select, "field 'txtSelect'", TextView.class);
    // Keeps the raw view so unbind can remove its listener after the activity field has been
    // nulled.
    view2131298590 = view;
    // The debouncing listener suppresses repeated taps in quick succession, so a burst of taps
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reset, "field 'btnReset' and method 'onViewClicked'");
    target.btnReset = Utils.castView(view, R.id.btn_reset, "field 'btnReset'", SuperButton.class);
    view2131296441 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", SuperButton.class);
    view2131296424 = view;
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
    EditSampleInfoActivity target = this.target;
    // A second call throws, because the first call already nulled the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtNumber = null;
    target.edtAccount = null;
    target.txtSelect = null;
    target.btnReset = null;
    target.btnConfirm = null;

    // Listeners are removed before the views are dropped, since each anonymous listener captures
    // target and would otherwise keep the activity reachable from the view.
    view2131298590.setOnClickListener(null);
    view2131298590 = null;
    view2131296441.setOnClickListener(null);
    view2131296441 = null;
    view2131296424.setOnClickListener(null);
    view2131296424 = null;
  }
}

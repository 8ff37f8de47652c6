/*
 * Binds the views of a MineFragment's layout to its fields and routes clicks on the iv_user_head,
 * txt_password and txt_set views to the fragment's onViewClicked. The constructor looks up each
 * view by id in the given root and stores it on the target. It also keeps the three clickable
 * views in private fields so that unbind can later detach their listeners. unbind clears every
 * field and listener and may run only once; a second call throws.
 */
package com.bririzo.longseemed.ui.doctor.frgment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.imageview.ShapeableImageView;
import com.bririzo.longseemed.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the bindings as cleared.
   */
  private MineFragment target;

  /**
   * Kept only so unbind can remove the listener set in the constructor; the same holds for the two
   * fields below.
   */
  private View ivUserHeadView;

  private View txtPasswordView;

  private View txtSetView;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming this description if the id is absent,
    // so the layout must contain every id bound here.
    view = Utils.findRequiredView(source, R.id.iv_user_head, "field 'ivUserHead' and method 'onViewClicked'");
    target.ivUserHead = Utils.castView(view, R.id.iv_user_head, "field 'ivUserHead'", ShapeableImageView.class);
    ivUserHeadView = view;
    // The debouncing listener filters out repeat clicks that arrive before the previous one is
    // handled; each of the three clickable views forwards itself so onViewClicked can tell them
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txt_user_name, "field 'txtUserName'", TextView.class);
    target.txtUserHospital = Utils.findRequiredViewAsType(source, R.id.txt_user_hospital, "field 'txtUserHospital'", TextView.class);
    target.txtUserPhone = Utils.findRequiredViewAsType(source, R.id.txt_user_phone, "field 'txtUserPhone'", TextView.class);
    target.layoutInfo = Utils.findRequiredViewAsType(source, R.id.layout_info, "field 'layoutInfo'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_password, "field 'txtPassword' and method 'onViewClicked'");
    target.txtPassword = Utils.castView(view, R.id.txt_password, "field 'txtPassword'", TextView.class);
    txtPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_set, "field 'txtSet' and method 'onViewClicked'");
    target.txtSet = Utils.castView(view, R.id.txt_set, "field 'txtSet'", TextView.class);
    txtSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", LinearLayout.class);
    target.mLayoutHosipital = Utils.findRequiredViewAsType(source, R.id.layout_hospital, "field 'mLayoutHosipital'", LinearLayout.class);
    target.mTxtServerPhone = Utils.findRequiredViewAsType(source, R.id.txt_server_phone, "field 'mTxtServerPhone'", TextView.class);
    target.mTxtPcUrl = Utils.findRequiredViewAsType(source, R.id.tv_pc_url, "field 'mTxtPcUrl'", TextView.class);
    target.mLayoutHide = Utils.findRequiredViewAsType(source, R.id.layout_hide, "field 'mLayoutHide'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // Guards against a second unbind, which would otherwise reach listener views that were already
    // set to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserHead = null;
    target.txtUserName = null;
    target.txtUserHospital = null;
    target.txtUserPhone = null;
    target.layoutInfo = null;
    target.txtPassword = null;
    target.txtSet = null;
    target.mLayoutBottom = null;
    target.mLayoutHosipital = null;
    target.mTxtServerPhone = null;
    target.mTxtPcUrl = null;
    target.mLayoutHide = null;

    // Removing the listener drops the view's reference to it, and through it the view's hold on
    // the fragment.
    ivUserHeadView.setOnClickListener(null);
    ivUserHeadView = null;
    txtPasswordView.setOnClickListener(null);
    txtPasswordView = null;
    txtSetView.setOnClickListener(null);
    txtSetView = null;
  }
}

/*
 * Connects ConversationFragment's three annotated view fields to views in the inflated layout, and
 * sets them back to null on unbind.
 */
package com.bririzo.longseemed.ui.doctor.chat.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.widget.HomeNavBar;

public class ConversationFragment_ViewBinding implements Unbinder {
  private ConversationFragment target;

  @UiThread
  public ConversationFragment_ViewBinding(ConversationFragment target, View source) {
    this.target = target;

    // The required-view lookups throw if the layout lacks an id or holds a view of another type.
    target.mHomeNavBar = Utils.findRequiredViewAsType(source, R.id.home_nav_bar, "field 'mHomeNavBar'", HomeNavBar.class);
    target.mBar = Utils.findRequiredView(source, R.id.view_bar, "field 'mBar'");
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConversationFragment target = this.target;
    // unbind works only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHomeNavBar = null;
    target.mBar = null;
    target.mTxtTitle = null;
  }
}

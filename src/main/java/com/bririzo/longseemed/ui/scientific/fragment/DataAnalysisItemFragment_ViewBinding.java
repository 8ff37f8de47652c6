/*
 * Binds the webView and tv_send fields of DataAnalysisItemFragment to views in the given layout,
 * and clears them again on unbind. The fields can only be used after the constructor has run, and
 * unbind can succeed only once.
 */
package com.bririzo.longseemed.ui.scientific.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririzo.longseemed.R;

import function.widget.webview.SimpleWebView;

public class DataAnalysisItemFragment_ViewBinding implements Unbinder {
  private DataAnalysisItemFragment target;

  @UiThread
  public DataAnalysisItemFragment_ViewBinding(DataAnalysisItemFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type. The field name appears in the message.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", SimpleWebView.class);
    target.tv_send = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tv_send'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataAnalysisItemFragment target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.tv_send = null;
  }
}

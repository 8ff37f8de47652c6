/*
 * Binds the fragment's head layout view into its mLayoutHead field when constructed, and clears
 * that field on unbind.
 */
package com.bririzo.longseemed.ui.doctor.chat;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririzo.longseemed.R;

public class ChatProjectFragment_ViewBinding implements Unbinder {
    private ChatProjectFragment target;

    @UiThread
    public ChatProjectFragment_ViewBinding(ChatProjectFragment target, View source) {
        this.target = target;

        // Finds layout_head in source as a LinearLayout, failing with the quoted field name if the
        // view is missing or of another type.
        target.mLayoutHead = Utils.findRequiredViewAsType(source, R.id.layout_head, "field 'mLayoutHead'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatProjectFragment target = this.target;
        // A second unbind throws because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLayoutHead = null;
    }
}

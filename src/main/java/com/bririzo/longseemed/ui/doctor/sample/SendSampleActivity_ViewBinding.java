/*
 * Connects a SendSampleActivity to its layout. The constructor binds the search field and the
 * tv_sendMsg text view, and routes debounced taps on tv_sendMsg to the activity's no-argument
 * onViewClicked. Unbind nulls both fields and detaches that listener, and it may run only once.
 */
package com.bririzo.longseemed.ui.doctor.sample;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririzo.longseemed.R;

/**
 * @description 送样登记 ViewBinding
 * @see SendSampleActivity
 */
public class SendSampleActivity_ViewBinding implements Unbinder {

    private SendSampleActivity target;

    /**
     * Kept so that unbind can remove the tv_sendMsg listener.
     */
    private View view7f090898;

    @UiThread
    public SendSampleActivity_ViewBinding(SendSampleActivity target) {
        // Uses the window's decor view, so the content layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SendSampleActivity_ViewBinding(final SendSampleActivity target, View source) {
        this.target = target;

        View view;
        target.etSearch =
                Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'",
                        EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_sendMsg, "field 'tvSendMsg' and method " +
                "'onViewClicked'");
        target.tvSendMsg = Utils.castView(view, R.id.tv_sendMsg, "field 'tvSendMsg'",
                TextView.class);
        view7f090898 = view;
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
        SendSampleActivity target = this.target;
        // A cleared target means unbind already ran, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSearch = null;
        target.tvSendMsg = null;

        view7f090898.setOnClickListener(null);
        view7f090898 = null;
    }
}

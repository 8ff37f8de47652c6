/*
 * Shows a centred hint dialog with a confirm button and an optional cancel button. The text and
 * the cancel flag are fixed through the constructors, and onCreate reads them to set up the views.
 * Confirm closes the dialog and then runs the optional ICallback. Cancel only closes it.
 */
package com.bririzo.longseemed.ui.doctor.common;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.bririzo.longseemed.R;

import function.callback.ICallback;
import function.utils.StringUtil;

/**
 * @ Description：HintPop
 */
public class HintPop extends CenterPopupView {
    private ImageView mIvLine;
    private TextView  mTxtCancle;
    /**
     * Set only by the three-argument constructor. It is read once in onCreate, so it must be
     * decided before the popup is first shown.
     */
    private boolean   showCancle = false;
    private String    hint;
    private ICallback callback;
    private TextView  mTxtHint;

    public HintPop(Context context) {
        super(context);

    }

    public HintPop(Context context, String hint) {
        super(context);
        this.hint = hint;
    }

    public HintPop(Context context, String hint, boolean isShowCancel) {
        super(context);
        this.hint = hint;
        this.showCancle = isShowCancel;
    }

    public void setICallback(ICallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mTxtHint = (TextView)findViewById(R.id.txt_hint);
        mTxtCancle = (TextView)findViewById(R.id.txt_cancel);
        mIvLine = (ImageView)findViewById(R.id.iv_line);
        // A null or empty hint leaves whatever text the layout itself defines.
        if (StringUtil.isNotEmpty(hint)) {
            mTxtHint.setText(hint);
        }

        // The dialog is dismissed before the callback runs, so the callback may open another popup
        // without this one still on screen.
        findViewById(R.id.txt_confirm).setOnClickListener(v -> {
            dismiss();
            if (callback != null) {
                callback.callback();
            }
        });
        // The cancel text and its divider line are shown or hidden together. The cancel click
        // listener is attached only when they are visible.
        if (showCancle) {
            mTxtCancle.setVisibility(VISIBLE);
            mIvLine.setVisibility(VISIBLE);
            findViewById(R.id.txt_cancel).setOnClickListener(v -> {
                dismiss();
            });
        } else {
            mTxtCancle.setVisibility(GONE);
            mIvLine.setVisibility(GONE);
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_hint_pop;
    }
}

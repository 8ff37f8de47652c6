/*
 * Generic message dialog with a hidden title, a content area and up to two buttons; subclasses
 * supply confirmBtn, while the left button just dismisses. Each constructor stores its strings
 * before init, because initDialog reads them to fill the inflated layout; setListener then wires
 * the buttons and the layout becomes the content view. The setters change texts after
 * construction.
 */
package com.bririzo.longseemed.view;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bririzo.longseemed.R;

public abstract class CommonDialog extends Dialog {

    public static final int DIALOG_SIGNLE_STYLE = 1;
    public static final int DIALOG_DOUBLE_STYLE = 2;

    protected LayoutInflater dialogInflater;

    protected ViewGroup dialogLayout;

    public TextView tv_title;

    public TextView tv_content;

    public TextView tv_leftBtn;

    public TextView tv_rightBtn;

    protected String contentStr;

    protected String leftStr;

    protected String rightStr;

    protected SpannableString contentSpannableStr;

    /**
     * Ready-made hint texts for callers to pass as dialog content.
     */
    public static final String HINT_TRY_VIDEO_STR = "只有您在通过身份认证审核之后才可以开通视频咨询哦！";

    public static final String HINT_TRY = "您尚未通过身份认证审核，仅有有限的推荐用药次数，建议前往进行身份认证!";
    public static final String HINT_CHECKING = "您的身份认证正在审核中，请您耐心等待！";
    public static final String HINT_UNCHECK = "请您完成医生认证后再使用此功能！";
    public static final String HINT_DOCTOR_STATUS_CHECKING = "您的医生多点执业备案正在审核中，请您耐心等待！";
    public static final String HINT_DOCTOR_STATUS_UNCHECK = "请您完成医生多点执业备案后再使用此功能！";

    public static final String HINT_CHECKING_VIDEO_STR = "您的身份认证正在审核中，通过后才能开通视频咨询哦！";

    public static final String HINT_UNCHECK_HEALTH = "您尚未通过身份认证，请认证后再使用此功能！";


    /**
     * Plain-text content; an empty leftStr hides the left button.
     */
    public CommonDialog(Context context, String contentStr, String leftStr, String rightStr) {
        super(context, R.style.custom_dialog);
        dialogInflater = LayoutInflater.from(context);
        this.leftStr = leftStr;
        this.rightStr = rightStr;
        this.contentStr = contentStr;
        init();
    }

    /**
     * Spannable content keeps its styling and link spans; contentStr stays null, so initDialog
     * uses this instead.
     */
    public CommonDialog(Context context, SpannableString contentSpannableStr, String leftStr, String rightStr) {
        super(context, R.style.custom_dialog);
        dialogInflater = LayoutInflater.from(context);
        this.leftStr = leftStr;
        this.rightStr = rightStr;
        this.contentSpannableStr = contentSpannableStr;
        init();
    }

    public void init() {
        initDialog();
        setListener();
        setContentView(dialogLayout);
    }

    public void cancelBtn() {
        dismiss();
    }

    public abstract void confirmBtn();

    public void initDialog() {
        // Inflated with no parent; setContentView in init attaches it later.
        dialogLayout = (ViewGroup) dialogInflater.inflate(R.layout.dialog_custom, null);
        tv_rightBtn = dialogLayout.findViewById(R.id.tv_confirm_button);
        tv_content = dialogLayout.findViewById(R.id.tv_custom_title);
        tv_title = dialogLayout.findViewById(R.id.tv_title);
        //去除文字选中效果
        tv_content.setHighlightColor(tv_title.getContext().getResources().getColor(android.R.color.transparent));
        // Hidden by default; only setTitle shows it.
        tv_title.setVisibility(View.GONE);

        tv_leftBtn = dialogLayout.findViewById(R.id.tv_cancel_button);
        // An empty or null leftStr gives a single-button dialog.
        if (TextUtils.isEmpty(leftStr)) {
            tv_leftBtn.setVisibility(View.GONE);
        } else {
            tv_leftBtn.setText(leftStr);
        }
        tv_rightBtn.setText(rightStr);
        // Plain text wins; the spannable is used only when contentStr is empty, as it is with the
        // spannable constructor.
        if (!TextUtils.isEmpty(contentStr)) {
            tv_content.setText(contentStr);
        } else if (!TextUtils.isEmpty(contentSpannableStr)) {
            tv_content.setText(contentSpannableStr);
        }
        //设置可滚动
        tv_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        //内容可点击
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        //内容不可选择 去除系统的选择复制操作
        tv_content.setLongClickable(false);
        // LinkMovementMethod extends ScrollingMovementMethod, so the second setMovementMethod call
        // keeps scrolling while also making link spans in the content react to taps.
        tv_content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so nothing else responds to it.
                return true;
            }
        });
    }


    protected void setListener() {
        if (tv_leftBtn != null) {
            tv_leftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelBtn();
                }

            });
        }
        tv_rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmBtn();
            }

        });
    }

    /**
     * Exposes the content view so callers can change its look or text directly.
     */
    public TextView getContentTV() {
        return tv_content;
    }


    public void setContentStr(String contentStr) {
        this.contentStr = contentStr;
        // An empty string updates the field but leaves the current text on screen.
        if (!TextUtils.isEmpty(contentStr)) {
            tv_content.setText(contentStr);
        }
    }

    public void setTitle(String title) {
        // Made visible even for an empty title, which then keeps whatever text the view already
        // has.
        tv_title.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
    }

    public void setLeftBtnStr(String leftStr) {
        this.leftStr = leftStr;
        // Toggles visibility, so the dialog switches between one and two buttons.
        if (!TextUtils.isEmpty(leftStr)) {
            tv_leftBtn.setVisibility(View.VISIBLE);
            tv_leftBtn.setText(leftStr);
        } else {
            tv_leftBtn.setVisibility(View.GONE);
        }
    }

    public void setRightBtnStr(String rightStr) {
        this.rightStr = rightStr;
        // Empty text is stored, but the button keeps its old label.
        if (!TextUtils.isEmpty(rightStr)) {
            tv_rightBtn.setText(rightStr);
        }
    }
}

/*
 * Builds the bottom input bar of a chat screen by inflating one layout into this frame and caching
 * its child views, which callers reach through getters to attach their own listeners. The only
 * behaviour kept here is the recorder toggle: bottomRecoder hides the keyboard, marks the recorder
 * icon selected, then after a delay calls onSmallRecordButtonClick, which flips the recorder
 * panel's visibility and syncs the icon's selected state to it.
 */
package com.bririzo.longseemed.ui.im.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.tools.InputMethodUtil;
import com.bririzo.longseemed.tools.ViewShowUtil;

public class ChatBottomLayout extends FrameLayout {
    /**
     * Static and created without a looper argument, so it is bound to the looper of the thread
     * that loads this class and is shared by every instance; a pending post keeps a reference to
     * its layout until it runs.
     */
    public static Handler handler = new Handler();
    //新版输入框和录音按钮
    private EditText et_chat_bottom_input;
    private ImageView bt_chat_right_send;
    private ImageView iv_chat_bottom_recoder;
    private ImageView iv_chat_bottom_album;
    private ImageView iv_chat_bottom_camera;
    private RelativeLayout iv_chat_bottom_recoder_layout;
    private RecordVoiceButtonPlus recoder_button_chat_bottom;
    private TextView tv_chat_bottom_recoder_button_texthint;
    private ImageView iv_chat_bottom_patient_info_image;
    private ImageView iv_chat_bottom_reply;
    private LinearLayout ll_bottom_questionnaire;
    private LinearLayout ll_chat_bottom_patient_info_image;
    private LinearLayout ll_chat_bottom_reply;

    /**
     * Does not inflate the layout or call initWidgets, so every getter returns null for a view
     * built this way until the layout is inflated and initWidgets is called.
     */
    public ChatBottomLayout(Context context) {
        super(context);
    }

    /**
     * Like the one-argument constructor, this leaves all cached views null; only the two-argument
     * constructor, the one used when inflating from XML, fills them.
     */
    public ChatBottomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ChatBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing true attaches the inflated views as children of this frame, so the findViewById
        // calls in initWidgets can find them; initWidgets must run after this line.
        inflater.inflate(R.layout.view_bar_bottom_chat_new, this, true);
        initWidgets();
    }

    public void initWidgets() {

        // Each lookup casts to the field's type, so an id that points at a different view type
        // throws ClassCastException here, and an id missing from the layout leaves that field
        // null.
        et_chat_bottom_input = (EditText) findViewById(R.id.et_chat_bottom_input);
        bt_chat_right_send = (ImageView) findViewById(R.id.bt_chat_right_send);
        iv_chat_bottom_recoder = (ImageView) findViewById(R.id.iv_chat_bottom_recoder);
        iv_chat_bottom_album = (ImageView) findViewById(R.id.iv_chat_bottom_album);
        iv_chat_bottom_camera = (ImageView) findViewById(R.id.iv_chat_bottom_camera);
        iv_chat_bottom_recoder_layout = (RelativeLayout) findViewById(R.id.iv_chat_bottom_recoder_layout);
        recoder_button_chat_bottom = (RecordVoiceButtonPlus) findViewById(R.id.recoder_button_chat_bottom);
        tv_chat_bottom_recoder_button_texthint = (TextView) findViewById(R.id.tv_chat_bottom_recoder_button_texthint);
        iv_chat_bottom_reply = (ImageView) findViewById(R.id.iv_chat_bottom_reply);
        iv_chat_bottom_patient_info_image = (ImageView) findViewById(R.id.iv_chat_bottom_patient_info_image);
        ll_bottom_questionnaire = (LinearLayout) findViewById(R.id.ll_bottom_questionnaire);
        ll_chat_bottom_patient_info_image = (LinearLayout) findViewById(R.id.ll_chat_bottom_patient_info_image);
        ll_chat_bottom_reply = (LinearLayout) findViewById(R.id.ll_chat_bottom_reply);
    }

    public LinearLayout getLl_chat_bottom_patient_info_image() {
        return ll_chat_bottom_patient_info_image;
    }

    public LinearLayout getLl_chat_bottom_reply() {
        return ll_chat_bottom_reply;
    }

    public EditText getEt_chat_bottom_input() {
        return et_chat_bottom_input;
    }

    public ImageView getBt_chat_right_send() {
        return bt_chat_right_send;
    }

    public ImageView getIv_chat_bottom_recoder() {
        return iv_chat_bottom_recoder;
    }

    public ImageView getIv_chat_bottom_album() {
        return iv_chat_bottom_album;
    }

    public ImageView getIv_chat_bottom_camera() {
        return iv_chat_bottom_camera;
    }

    public ImageView getIv_chat_bottom_reply() {
        return iv_chat_bottom_reply;
    }

    public RelativeLayout getIv_chat_bottom_recoder_layout() {
        return iv_chat_bottom_recoder_layout;
    }

    public RecordVoiceButtonPlus getRecoder_button_chat_bottom() {
        return recoder_button_chat_bottom;
    }

    public TextView getTv_chat_bottom_recoder_button_texthint() {
        return tv_chat_bottom_recoder_button_texthint;
    }

    public ImageView getIv_chat_bottom_patient_info_image() {
        return iv_chat_bottom_patient_info_image;
    }

    public LinearLayout getLl_bottom_questionnaire() {
        return ll_bottom_questionnaire;
    }

    public void onSmallRecordButtonClick() {
        // isShown is true only when the panel and all its ancestors are visible and attached to a
        // window, so while the whole bar is hidden this takes the else branch even if the panel's
        // own visibility is set to visible.
        if (getIv_chat_bottom_recoder_layout().isShown()) {
            ViewShowUtil.setGone(false, getIv_chat_bottom_recoder_layout());
        } else {
            ViewShowUtil.setGone(true, getIv_chat_bottom_recoder_layout());
        }
        // Checked again after the change so the recorder icon's selected state follows the panel's
        // visibility after the toggle rather than the value it had on entry.
        if (getIv_chat_bottom_recoder_layout().isShown()) {
            getIv_chat_bottom_recoder().setSelected(true);
        } else {
            getIv_chat_bottom_recoder().setSelected(false);
        }
    }

    /**
     * 点击显示或隐藏录音按钮
     */
    public void bottomRecoder() {
        //隐藏键盘
        InputMethodUtil.hiddenInputMethod(getContext());
        //将录音按钮变为已显示的背景
        getIv_chat_bottom_recoder().setSelected(true);
        // The panel toggle is posted to the shared handler to run 200 ms after the keyboard hide
        // request instead of straight away; when it runs it resets the selected state set just
        // above to match whether the panel ends up shown.
        handler.postDelayed(() -> onSmallRecordButtonClick(), 200);
    }
}

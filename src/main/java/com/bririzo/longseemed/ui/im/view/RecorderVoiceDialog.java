/*
 * Shows a voice-recording hint dialog and exposes its time TextView so callers can change the text
 * while the dialog is up. The constructor sets the inflater before calling initDialog. initDialog
 * inflates the layout, sets it as content and then adjusts the window.
 */
package com.bririzo.longseemed.ui.im.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bririzo.longseemed.R;

public class RecorderVoiceDialog extends Dialog {

    private LayoutInflater dialogInflater;
    private Context mContext;
    private TextView textview;
    private ViewGroup dialogLayout;
    /**
     * Static and not final, so a new value affects only dialogs constructed afterwards.
     */
    public static int TRAN_STYLE = R.style.custom_dialog;


    public RecorderVoiceDialog(Context context) {
        super(context, TRAN_STYLE);
        dialogInflater = LayoutInflater.from(context);
        this.mContext = context;
        initDialog();
    }

    public TextView getTextView() {
        return textview;
    }

    public void initDialog() {
        dialogLayout = (ViewGroup) dialogInflater.inflate(R.layout.dialog_recoder_voicebutton_hint, null);
        textview = (TextView) dialogLayout.findViewById(R.id.tv_voice_recoder_time);

        setContentView(dialogLayout);
        setWindowLayoutStyleAttr();
    }

    public void setWindowLayoutStyleAttr() {
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The window is slightly translucent, and a zero dim amount leaves the screen behind it at
        // full brightness.
        lp.alpha = 0.9f;
        lp.dimAmount = 0f;
        window.setAttributes(lp);
    }

}

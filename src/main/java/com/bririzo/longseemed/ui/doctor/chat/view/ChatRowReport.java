/*
 * Shows a lab-report chat message as a custom chat row. The layout is picked by message direction,
 * the report name, sample number and patient text are filled from string attributes on the
 * message, and a tap anywhere on the root view is handed to an optional CustomBubbleClick
 * listener.
 */
package com.bririzo.longseemed.ui.doctor.chat.view;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.bririzo.longseemed.R;

/**
 * 检测报告消息Item
 */
public class ChatRowReport extends EaseChatRow {
    private RelativeLayout root;
    private TextView mTxtReportName;
    private TextView tvPatient;
    private TextView mTxtReportNum;
    /**
     * Read when a tap happens, not when the listener is attached, so setBubbleClick works whether
     * it is called before or after the views are found.
     */
    private CustomBubbleClick customBubbleClick;

    public void setBubbleClick(CustomBubbleClick customBubbleClick) {
        this.customBubbleClick = customBubbleClick;
    }

    public ChatRowReport(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);

    }

    @Override
    protected void onInflateView() {
        // Received and sent messages use different layouts, but both must contain root,
        // txt_report_name, txt_sample_number and tv_patient, because onFindViewById looks them up
        // without checking which one was inflated.
        inflate(context, message.direct() == EMMessage.Direct.RECEIVE ?
                R.layout.item_ease_chat_row_receive : R.layout.item_ease_chat_row_send, this);
    }

    @Override
    protected void onFindViewById() {
        root = findViewById(R.id.root);
        mTxtReportName = (TextView) findViewById(R.id.txt_report_name);
        mTxtReportNum = (TextView) findViewById(R.id.txt_sample_number);
        tvPatient = findViewById(R.id.tv_patient);
        root.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customBubbleClick != null) {
                    customBubbleClick.onBubbleClick(message);
                }

            }
        });
    }

    @Override
    protected void onViewUpdate(EMMessage message) {
        // Any change to the message refreshes the whole adapter instead of rebinding only this
        // row.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onSetUpView() {
        message.getStringAttribute("has_expend", null);
        // Each attribute defaults to an empty string, so a missing attribute still leaves its
        // label prefix; for example, a message without serial_number shows just "样本号:".
        String report_name = message.getStringAttribute("report_name", "");
        String serial_number = message.getStringAttribute("serial_number", "");
        String user_info = message.getStringAttribute("user_info", "");
        mTxtReportName.setText(report_name);
        mTxtReportNum.setText("样本号:" + serial_number);
        tvPatient.setText(String.format("患者:%s", user_info));
    }

    /**
     * Callback for taps on the report bubble; it receives the message this row is bound to.
     */
    public interface CustomBubbleClick {
        void onBubbleClick(EMMessage message);
    }

}

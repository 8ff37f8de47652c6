/*
 * Looks up two text views in a row view passed in, ids chat_system_check_record and
 * xc_id_adapter_left_time, and keeps them for reuse.
 */
package com.bririzo.longseemed.ui.im.viewholder;

import android.view.View;
import android.widget.TextView;

import com.bririzo.longseemed.R;

public class ChatSystemCheckReportHolder {

    public TextView textview;//系统消息
    public TextView sysTime;//时间

    public ChatSystemCheckReportHolder(View v) {
        this.textview = (TextView) v.findViewById(R.id.chat_system_check_record);
        this.sysTime = (TextView) v.findViewById(R.id.xc_id_adapter_left_time);
    }
}

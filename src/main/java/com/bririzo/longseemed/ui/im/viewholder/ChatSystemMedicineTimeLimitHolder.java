/*
 * Looks up one text view, id chat_system_medicine_time_limit, in a row view once and keeps it for
 * reuse.
 */
package com.bririzo.longseemed.ui.im.viewholder;

import android.view.View;
import android.widget.TextView;

import com.bririzo.longseemed.R;

public class ChatSystemMedicineTimeLimitHolder {

    public TextView textview;//系统消息

    public ChatSystemMedicineTimeLimitHolder(View v) {
        this.textview = (TextView) v.findViewById(R.id.chat_system_medicine_time_limit);
    }
}

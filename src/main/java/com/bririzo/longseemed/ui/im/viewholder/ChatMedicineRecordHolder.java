/*
 * Wraps the one text view of a medicine-record system item; unlike the chat holders, it extends no
 * base holder.
 */
package com.bririzo.longseemed.ui.im.viewholder;

import android.view.View;
import android.widget.TextView;

import com.bririzo.longseemed.R;

public class ChatMedicineRecordHolder {
    public TextView textview;

    public ChatMedicineRecordHolder(View itemView) {
        textview = (TextView) itemView.findViewById(R.id.chat_system_medicine_record);
    }
}

/*
 * Looks up one text view, id xc_id_adapter_system_notice, in a row view once and keeps it for
 * reuse.
 */
package com.bririzo.longseemed.ui.im.viewholder;

import android.view.View;
import android.widget.TextView;

import com.bririzo.longseemed.R;

public class ChatSystemHolder {

    public TextView textview;//系统消息

    public ChatSystemHolder(View v) {
        this.textview = (TextView) v.findViewById(R.id.xc_id_adapter_system_notice);
    }
}

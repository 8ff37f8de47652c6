/*
 * Holds the single text view of a left-side text message, found by ID once after the base holder's
 * own setup.
 */
package com.bririzo.longseemed.ui.im.viewholder;

import android.view.View;
import android.widget.TextView;

import com.bririzo.longseemed.R;

public class ChatLeftTextHolder extends ChatLeftBaseHolder {
    public TextView xc_id_adapter_left_content_text;

    public ChatLeftTextHolder(View itemView) {
        super(itemView);
        xc_id_adapter_left_content_text = (TextView) itemView.findViewById(R.id.xc_id_adapter_left_content_text);
    }

}

/*
 * Holds the text view of a right-side text message, found by ID once at construction.
 */
package com.bririzo.longseemed.ui.im.viewholder;

import android.view.View;
import android.widget.TextView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.view.RoundedImageView;

public class ChatRightTextHolder extends ChatRightBaseHolder {
    public TextView xc_id_adapter_right_content_text;

    public ChatRightTextHolder(View itemView) {
        super(itemView);
        xc_id_adapter_right_content_text = (TextView) itemView.findViewById(R.id.xc_id_adapter_right_content_text);
        // Fills the head image field inherited from the base holder, since this class does not
        // declare it.
        xc_id_adapter_right_head = (RoundedImageView) itemView.findViewById(R.id.xc_id_adapter_right_head);
    }

}

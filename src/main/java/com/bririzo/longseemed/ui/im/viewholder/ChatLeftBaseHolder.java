/*
 * Holds the left avatar view of a chat row, looked up once by id when the holder is created.
 */
package com.bririzo.longseemed.ui.im.viewholder;

import android.view.View;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.view.RoundedImageView;

/**
 * 聊天列表里对方（患者）发来的一行：头像在左边
 */
public class ChatLeftBaseHolder {

    public RoundedImageView xc_id_adapter_left_head;

    public ChatLeftBaseHolder(View itemView) {
        xc_id_adapter_left_head = (RoundedImageView) itemView.findViewById(R.id.xc_id_adapter_left_head);
    }
}

/*
 * Keeps the right avatar view of a chat row, found once by id in the constructor so later binding
 * code can reuse it.
 */
package com.bririzo.longseemed.ui.im.viewholder;

import android.view.View;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.view.RoundedImageView;

/**
 * 聊天列表里医生自己发的一行：头像在右边（行布局里的 xc_id_adapter_right_head）
 */
public class ChatRightBaseHolder {

    public RoundedImageView xc_id_adapter_right_head;

    public ChatRightBaseHolder(View itemView) {
        xc_id_adapter_right_head = (RoundedImageView) itemView.findViewById(R.id.xc_id_adapter_right_head);
    }
}

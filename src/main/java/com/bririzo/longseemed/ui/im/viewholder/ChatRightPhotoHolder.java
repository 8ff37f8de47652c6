/*
 * Holds the views of a right-side photo message, mirroring the left photo holder: the container
 * layout and the rounded image view, found by ID once after the right base holder's setup.
 */
package com.bririzo.longseemed.ui.im.viewholder;

import android.view.View;
import android.widget.RelativeLayout;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.view.RoundedImageView;

public class ChatRightPhotoHolder extends ChatRightBaseHolder {
    public RelativeLayout xc_id_adapter_right_photo_layout;
    public RoundedImageView xc_id_adapter_right_photo_imageview;//图片显示布局

    public ChatRightPhotoHolder(View itemView) {
        super(itemView);
        xc_id_adapter_right_photo_layout = (RelativeLayout) itemView.findViewById(R.id.xc_id_adapter_right_photo_layout);
        xc_id_adapter_right_photo_imageview = (RoundedImageView) itemView.findViewById(R.id.xc_id_adapter_right_photo_imageview);
    }
}

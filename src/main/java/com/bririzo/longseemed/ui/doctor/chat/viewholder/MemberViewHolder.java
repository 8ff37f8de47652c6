/*
 * Holds a group member's avatar and nickname views and fills them from an IMUserModel. The views
 * are looked up once in the constructor, so updateUI can be called for each rebind without further
 * lookups.
 */
package com.bririzo.longseemed.ui.doctor.chat.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.imageview.ShapeableImageView;
import com.bririzo.longseemed.R;
import com.bririzo.longseemed.ui.doctor.chat.model.IMUserModel;

import function.adapter.viewholder.BaseViewHolder;
import function.utils.imageloader.ImageLoader;

/**
 * @ Description：MemberViewHolder
 */
public class MemberViewHolder extends BaseViewHolder {

    private ShapeableImageView mIvUserHead;
    private TextView     mTxtUserName;

    public MemberViewHolder(View itemView) {
        super(itemView);
        initView();
    }

    private void initView() {
        mIvUserHead = (ShapeableImageView)findViewById(R.id.iv_user_head);
        mTxtUserName = (TextView)findViewById(R.id.tv_user_name);

    }


    /**
     * Sets the nickname text and hands the portrait address to ImageLoader, which loads it into
     * the shaped avatar view.
     */
    public void updateUI(Context context, IMUserModel projectModel) {
        mTxtUserName.setText(projectModel.getNickname());
        ImageLoader.loadImage(context,mIvUserHead,projectModel.getImPortrait());
    }
}

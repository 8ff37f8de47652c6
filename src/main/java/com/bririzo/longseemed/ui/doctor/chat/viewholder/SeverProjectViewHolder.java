/*
 * A CommonViewHolder subclass whose view setup and update hooks have empty bodies, so an item
 * bound through it shows its layout exactly as inflated.
 */
package com.bririzo.longseemed.ui.doctor.chat.viewholder;

import android.content.Context;
import android.view.View;

import function.adapter.viewholder.CommonViewHolder;

/**
 * @ Description：com.bririzo.longseemed.ui.doctor.chat.viewholder
 */
public class SeverProjectViewHolder extends CommonViewHolder {

    public SeverProjectViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void initView(View itemView) {

    }

    @Override
    public void updateUI(Context context, Object object) {

    }
}

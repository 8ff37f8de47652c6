/*
 * Shows group members as cells from item_group_user, each with the doctor's name and head image.
 * BaseQuickAdapter calls convert once per bound item, and the image loads through
 * AppContext.displayImage using the item view's own context.
 */
package com.bririzo.longseemed.ui.im.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.ui.im.model.OtherDoctor;

import java.util.List;

/**
 * 群成员头像
 */
public class GroupUserAdapter extends BaseQuickAdapter<OtherDoctor, BaseViewHolder> {
    public GroupUserAdapter(@Nullable List<OtherDoctor> data) {
        super(R.layout.item_group_user, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OtherDoctor item) {
        helper.setText(R.id.tv_name, item.getDoctorName());
        ImageView view = helper.getView(R.id.iv_head);
        AppContext.displayImage(helper.itemView.getContext(), item.getDoctorImgHead(), view);
    }
}

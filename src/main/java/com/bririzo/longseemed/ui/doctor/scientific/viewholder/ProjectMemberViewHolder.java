/*
 * Fills one project member row with the avatar, the name, a label made of a role or title plus the
 * department, and the hospital. The constructor looks up the views, and setData fills them. A null
 * bean returns before any view changes.
 */
package com.bririzo.longseemed.ui.doctor.scientific.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.imageview.ShapeableImageView;
import com.bririzo.longseemed.R;
import com.bririzo.longseemed.bean.ProjectMemberBean;

import function.adapter.viewholder.BaseViewHolder;
import function.utils.StringUtil;
import function.utils.imageloader.ImageLoader;

/**
 * 项目成员
 *
 */
public class ProjectMemberViewHolder extends BaseViewHolder {
    private ShapeableImageView mIvUserHead;
    private TextView           mTvUserName;
    private TextView           mTvUserLabel;
    private TextView           mTvHospitalAddress;
    /**
     * Used only to load the avatar; supplied by whoever creates the holder.
     */
    private Context            context=null;

    public ProjectMemberViewHolder(View itemView,Context context) {
        super(itemView);
        this.context=context;
        initView();
    }

    private void initView() {
        mIvUserHead = (ShapeableImageView) findViewById(R.id.iv_user_head);
        mTvUserName = (TextView) findViewById(R.id.tv_user_name);
        mTvUserLabel = (TextView) findViewById(R.id.tv_user_label);
        mTvHospitalAddress = (TextView) findViewById(R.id.tv_hospital_address);

    }

    public void setData(ProjectMemberBean bean) {
        if (bean==null) {
            return;
        }
        // Portrait, name, department and hospital strings all go through checkString before use.
        ImageLoader.loadImage(context,mIvUserHead,StringUtil.checkString(bean.getPortrait()));
        mTvUserName.setText(StringUtil.checkString(bean.getName()));
        // With titleId -1, identityType 1, 2 or 3 picks a role; titleId 0 to 4 picks a title. For
        // example, titleId 2 with department "X" gives "主任医师  X", with two spaces. Any other
        // combination, such as titleId 5 or identityType 4, leaves the label text unchanged.
        int titleId=bean.getTitleId();
        if (titleId==-1) {
            int identityType =bean.getIdentityType();
            if (identityType==1) {
                mTvUserLabel.setText("经纪人"+"  "+StringUtil.checkString(bean.getDepartment()));
            }
            if (identityType==2) {
                mTvUserLabel.setText("业务医生"+"  "+StringUtil.checkString(bean.getDepartment()));
            }
            if (identityType==3) {
                mTvUserLabel.setText("客服"+"  "+StringUtil.checkString(bean.getDepartment()));
            }
        }
        if (titleId==0) {
            mTvUserLabel.setText("医师"+"  "+StringUtil.checkString(bean.getDepartment()));
        }
        if (titleId==1) {
            mTvUserLabel.setText("副主任医师"+"  "+StringUtil.checkString(bean.getDepartment()));
        }
        if (titleId==2) {
            mTvUserLabel.setText("主任医师"+"  "+StringUtil.checkString(bean.getDepartment()));
        }
        if (titleId==3) {
            mTvUserLabel.setText("主治医师"+"  "+StringUtil.checkString(bean.getDepartment()));
        }
        if (titleId==4) {
            mTvUserLabel.setText("主院医师"+"  "+StringUtil.checkString(bean.getDepartment()));
        }
        // Shows "暂无" when the hospital is null or empty after checkString.
        mTvHospitalAddress.setText(StringUtil.isNotEmpty(StringUtil.checkString(bean.getHospital())) ? StringUtil.checkString(bean.getHospital()): "暂无");
    }
}

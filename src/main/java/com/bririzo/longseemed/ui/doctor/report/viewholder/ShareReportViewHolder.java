/*
 * Binds a ReportModel to a share row. It fills the same sample, patient and upload-time texts as
 * ReportViewHolder, titles the row with the product, and labels a single share button by the
 * user's identity type. Only texts are set here; no click handling happens in this class.
 */
package com.bririzo.longseemed.ui.doctor.report.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.allen.library.shape.ShapeButton;
import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.ui.doctor.report.model.ReportModel;

import function.adapter.viewholder.CommonViewHolder;
import function.utils.StringUtil;

public class ShareReportViewHolder extends CommonViewHolder<ReportModel> {

    private TextView txtItemTitle;
    private TextView txtSpecimen;
    private TextView txtPeople;
    private TextView txtTime;
    private ShapeButton bt_share;

    public ShareReportViewHolder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    @Override
    protected void initView(View itemView) {
        txtItemTitle = itemView.findViewById(R.id.txt_item_title);
        txtSpecimen = itemView.findViewById(R.id.txt_specimen);
        txtPeople = itemView.findViewById(R.id.txt_people);
        txtTime = itemView.findViewById(R.id.txt_time);
        bt_share = itemView.findViewById(R.id.bt_share);
    }


    @Override
    public void updateUI(Context context, ReportModel reportModel) {
        // The title comes from getProduct, not from the project name that ReportViewHolder shows.
        txtItemTitle.setText(StringUtil.getString(reportModel.getProduct()));
        txtSpecimen.setText("样本号:"+StringUtil.getString(reportModel.getSerialNumber()));
        // Sex 0 renders as 男 and anything else as 女; the age gets 岁 appended, e.g. age 45 gives
        // "45岁".
        String sex = reportModel.getSex()==0?" 男 ": " 女 ";
        String age = reportModel.getAge() + "岁";
        txtPeople.setText("患者:" + StringUtil.getString(reportModel.getPatient()) + sex +  age);
        txtSpecimen.setText("样本号:"+StringUtil.getString(reportModel.getSerialNumber()));
        txtTime.setText("上传时间:"+StringUtil.getString(reportModel.getUploadTime()));
        // The identity type is read from the stored user model on every bind, so a change shows on
        // the next rebind. Type 3 gets the send-raw-data label and every other type gets the
        // share-report label.
        if(AppContext.getAppInstance().getAppPref().getUserModel().getIdentityType() == 3){
            bt_share.setText("发送原始数据");
        }else {
            bt_share.setText("分享报告");
        }
    }
}

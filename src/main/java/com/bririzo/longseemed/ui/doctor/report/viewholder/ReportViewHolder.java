/*
 * Binds one ReportModel to a report list row: project name, sample number, patient line and upload
 * time, plus buttons to view the report and open its chat group. The constructor looks up the
 * views once. updateUI runs on every bind and resets both the texts and the click listeners, so a
 * reused row acts on its current report.
 */
package com.bririzo.longseemed.ui.doctor.report.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.allen.library.shape.ShapeButton;
import com.bririzo.longseemed.R;
import com.bririzo.longseemed.ui.doctor.chat.ChatActivity;
import com.bririzo.longseemed.ui.doctor.helper.WXHelper;
import com.bririzo.longseemed.ui.doctor.report.model.ReportModel;

import function.adapter.viewholder.CommonViewHolder;
import function.utils.StringUtil;
import function.utils.ToastUtils;

public class ReportViewHolder extends CommonViewHolder<ReportModel> {

    private TextView txtItemTitle;
    private TextView txtSpecimen;
    private TextView txtPeople;
    private TextView txtTime;
    private ShapeButton btSee;
    private ShapeButton btDown;
    private ShapeButton btChat;

    public ReportViewHolder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    @Override
    protected void initView(View itemView) {
        txtItemTitle = itemView.findViewById(R.id.txt_item_title);
        txtSpecimen = itemView.findViewById(R.id.txt_specimen);
        txtPeople = itemView.findViewById(R.id.txt_people);
        txtTime = itemView.findViewById(R.id.txt_time);
        btSee = itemView.findViewById(R.id.bt_see);
        btDown = itemView.findViewById(R.id.bt_down);
        btChat = itemView.findViewById(R.id.bt_chat);
    }

    @Override
    public void updateUI(Context context, ReportModel reportModel) {
        txtItemTitle.setText(StringUtil.getString(reportModel.getProjectName()));
        txtSpecimen.setText("样本号:"+StringUtil.getString(reportModel.getSerialNumber()));
        // Sex code 0 shows as 男 and any other value as 女; with sex 0 and age 30 the patient line
        // reads "患者:" + name + " 男 30岁".
        String sex = reportModel.getSex()==0?" 男 ": " 女 ";
        String age = reportModel.getAge() + "岁";
        txtPeople.setText("患者:" + StringUtil.getString(reportModel.getPatient()) + sex +  age);
        txtSpecimen.setText("样本号:"+StringUtil.getString(reportModel.getSerialNumber()));
        txtTime.setText("上传时间:"+StringUtil.getString(reportModel.getUploadTime()));
        // Passes this report's suffix and the row's context to WXHelper.openWX.
        btSee.setOnClickListener(view -> WXHelper.openWX(context, reportModel.getSuffix()));
        // The listener closes over this bind's reportModel, and setOnClickListener replaces the
        // previous listener, so a recycled row never opens the chat of an earlier report.
        btChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Chat opens only when the report has a non-empty group id, passing it with the
                // project name and the fixed value 2; otherwise a toast says the report has no
                // chat group.
                if(StringUtil.isNotEmpty(reportModel.getGroupId())){
                    ChatActivity.showChatActivity(context, reportModel.getGroupId(), reportModel.getProjectName(), 2);
                }else {
                    ToastUtils.show("该报告暂无沟通群");
                }
            }
        });
    }

}

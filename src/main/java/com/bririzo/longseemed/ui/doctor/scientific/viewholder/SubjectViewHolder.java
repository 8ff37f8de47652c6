/*
 * Binds one subject record to its row: serial number, name, sex, age, suspected diagnosis and
 * report time, and sets up the chat button. The constructor looks up the views, and setData fills
 * them and replaces the chat listener on each call. A null bean returns before anything changes.
 */
package com.bririzo.longseemed.ui.doctor.scientific.viewholder;

import android.view.View;
import android.widget.TextView;

import com.allen.library.shape.ShapeButton;
import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.bean.ShouShiZheBean;
import com.bririzo.longseemed.ui.doctor.chat.ChatActivity;
import com.bririzo.longseemed.ui.doctor.chat.model.IMUserModel;

import function.adapter.viewholder.BaseViewHolder;
import function.utils.StringUtil;

/**
 * 受试者
 *
 */
public class SubjectViewHolder extends BaseViewHolder {
    private TextView      tvNumber;//流水号
    private TextView      tvName;//名称
    private TextView      tv_age; //年龄
    private TextView      tvSex; //性别
    private TextView      tvDiagnose;//诊断
    private TextView      txtTime;//报告时间
    private ShapeButton     btSee;//查看
    private ShapeButton     btDown;//下载
    private ShapeButton     btChat;

    public SubjectViewHolder(View itemView) {
        super(itemView);
        initView();
    }
    private void initView() {
        tvNumber = (TextView) findViewById(R.id.tv_number);
        tvName = (TextView) findViewById(R.id.tv_name);
        tv_age = (TextView) findViewById(R.id.tv_age);
        tvSex = (TextView) findViewById(R.id.tv_sex);
        tvDiagnose = (TextView) findViewById(R.id.tv_diagnose);
        txtTime = (TextView) findViewById(R.id.txt_time);
        btSee = (ShapeButton) findViewById(R.id.bt_see);
        btDown = (ShapeButton) findViewById(R.id.bt_down);
        btChat = (ShapeButton) findViewById(R.id.bt_chat);
    }

    public void setData(ShouShiZheBean bean) {
        if (bean==null) {
            return;
        }
        //流水号
        tvNumber.setText(StringUtil.checkString(bean.getSerialNumber()));
        //名称
        String bindPatient = bean.getBindPatient();
        // The bound patient name is used first; the plain patient name is used only when it is
        // null or empty.
        if (StringUtil.isEmpty(bindPatient)) {
            tvName.setText(StringUtil.checkString(bean.getPatient()));
        }else {
            tvName.setText(bindPatient);
        }
        // 0 shows "未知", 1 shows "男", and every other value, not just 2, shows "女".
        if (bean.getSex() == 0) {
            tvSex.setText("未知");
        } else {
            tvSex.setText(bean.getSex() == 1 ? "男" : "女");
        }
        // The age is joined to "岁" without a check, so 0 shows as "0岁".
        tv_age.setText(bean.getAge() + "岁");
        //诊断
        tvDiagnose.setText("疑似诊断：" + StringUtil.checkString(bean.getSuspectedResult()));
        //报告时间
        txtTime.setText("报告时间：" + StringUtil.checkString(bean.getReportTime()));
        // The chat target is read when the button is tapped, from the user model in app
        // preferences, not from the bean. So every row opens ChatActivity with the same username
        // and 1.
        btChat.setOnClickListener((v) -> {
            IMUserModel imUserModel = AppContext.getAppInstance().getAppPref().getUserModel().getImUserModel();
            ChatActivity.showChatActivity(itemView.getContext(), imUserModel.getUsername(), 1);
        });
    }
}

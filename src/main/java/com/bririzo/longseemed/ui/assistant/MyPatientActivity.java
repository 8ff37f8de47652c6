/*
 * Lists the doctor's patients in a refreshable list whose rows are drawn by MyPatientViewholder.
 * loadListData builds three PatientBean items named 测试患者 0, 1 and 2 and hands them to setListData;
 * BindViewHolder casts each item and delegates the drawing to the holder. The back button, the
 * title-bar icon and the three category tabs all route through onViewClicked. The back button
 * closes the screen, and every other view shows a toast with its label.
 */
package com.bririzo.longseemed.ui.assistant;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.ui.assistant.bean.PatientBean;
import com.bririzo.longseemed.ui.assistant.viewholder.MyPatientViewholder;
import com.bririzo.longseemed.ui.im.utils.ToastUtil;

import function.base.activity.RefreshActivity;

import java.util.ArrayList;

/**
 * 我的患者
 */

public class MyPatientActivity extends RefreshActivity {
    /**
     * Holds the rows passed to setListData. loadListData clears it before adding.
     */
    private ArrayList<PatientBean> arrayList = new ArrayList<>();

    @Override
    protected void initData() {

    }

    @Override
    protected int getSpacingInPixels() {
        // Gap between rows, read from the widget_size_1 dimension, so it follows screen density.
        return getResources().getDimensionPixelSize(R.dimen.widget_size_1);
    }

    @Override
    public void loadListData() {
        arrayList.clear();
        // Only the user name is set, so every other PatientBean field reaches the row holder at
        // its default.
        for (int i = 0; i < 3; i++) {
            PatientBean patientBean = new PatientBean();
            patientBean.setUserName("测试患者 " + i);
            arrayList.add(patientBean);
        }
        setListData(arrayList);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        // The holder gets mContext as well as the inflated item_patient view.
        return new MyPatientViewholder(inflateContentView(R.layout.item_patient), mContext);
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder viewHolder, int position, int fromType, final Object Data) {
        final MyPatientViewholder myPatientViewholder = (MyPatientViewholder) viewHolder;
        PatientBean patientBean = (PatientBean) Data;
        // The cast assumes every list item is a PatientBean, which holds for the list built by
        // loadListData.
        myPatientViewholder.setData(patientBean, position);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mypatient_layout;
    }

    @OnClick({R.id.tv_title_finish, R.id.img_title_right, R.id.tv_average_patient, R.id.tv_medical_patient, R.id.tv_scientific_patient})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_title_finish:
                finish();
                break;
            case R.id.img_title_right:
                ToastUtil.showCenterToast(mContext, "我的患者", 2000);
                break;
            case R.id.tv_average_patient:
                ToastUtil.showCenterToast(mContext, "普通患者", 2000);
                break;
            case R.id.tv_medical_patient:
                ToastUtil.showCenterToast(mContext, "标准病历患者", 2000);
                break;
            case R.id.tv_scientific_patient:
                ToastUtil.showCenterToast(mContext, "科研患者", 2000);
                break;
            default:
                break;
        }
    }

    @Override
    protected void setTitleBar() {
    }
}

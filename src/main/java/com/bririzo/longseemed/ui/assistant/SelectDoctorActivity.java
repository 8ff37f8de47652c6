/*
 * Shows doctors in a refreshable list through the callbacks of RefreshActivity. The activity
 * supplies the layout and row spacing, fills the list in loadListData with locally created
 * DoctorBean entries, creates one BaseViewHolder per row and binds each row's name. Only the first
 * row shows its choose marker. ButterKnife binds the views in onCreate, and it wires the title
 * finish control so that a tap closes the screen.
 */
package com.bririzo.longseemed.ui.assistant;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.ui.assistant.bean.DoctorBean;

import function.adapter.viewholder.BaseViewHolder;
import function.base.activity.RefreshActivity;
import function.utils.StringUtil;

import java.util.ArrayList;

public class SelectDoctorActivity extends RefreshActivity {
    @BindView(R.id.tv_doctorNum)
    TextView tvDoctorNum;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_doctor_layout;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setTitleBar() {

    }

    @Override
    protected int getSpacingInPixels() {
        // Row spacing is read from a dimension resource as whole pixels, so it follows screen
        // density.
        return getResources().getDimensionPixelSize(R.dimen.widget_size_1);
    }

    @Override
    public void loadListData() {

        // Adds three sample doctors named with their index 0 to 2, in a new list on each call.
        ArrayList<DoctorBean> arrayList = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            DoctorBean bean = new DoctorBean();
            bean.setDoctorName("测试医生 " + i);
            arrayList.add(bean);
        }
        // The base class takes this list and renders it through getViewHolder and BindViewHolder.
        setListData(arrayList);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        // viewType is not consulted, so every row uses the same item layout.
        return new BaseViewHolder(inflateContentView(R.layout.item_select_doctor));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, int position, int type, Object data) {
        // Both casts assume the holder came from getViewHolder and the item is a DoctorBean from
        // loadListData; any other type throws ClassCastException.
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        DoctorBean model = (DoctorBean) data;
        ImageView img_head = (ImageView) baseViewHolder.findViewById(R.id.img_head);
        TextView tv_userName = (TextView) baseViewHolder.findViewById(R.id.tv_userName);
        TextView tv_userOffice = (TextView) baseViewHolder.findViewById(R.id.tv_userOffice);
        TextView tv_userJob = (TextView) baseViewHolder.findViewById(R.id.tv_userJob);
        TextView tv_userLocation = (TextView) baseViewHolder.findViewById(R.id.tv_userLocation);
        ImageView img_choose = (ImageView) baseViewHolder.findViewById(R.id.img_choose);

        tv_userName.setText(StringUtil.checkString(model.getDoctorName()));

        // Position 0 is marked as the chosen doctor. GONE rather than INVISIBLE means other rows
        // reserve no space for the marker. Setting visibility in both branches matters because
        // recycled rows keep their old state.
        img_choose.setVisibility(position == 0 ? View.VISIBLE : View.GONE);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds tvDoctorNum and the finish click handler to views found in this activity's window.
        ButterKnife.bind(this);

    }


    @OnClick(R.id.tv_title_finish)
    public void onViewClicked() {
        finish();
    }
}

/*
 * Lets the user search accounts by doctor name and pick one to return to the calling screen.
 * Tapping search loads the list only when the name field is non-empty. Results for the current
 * page come from CommonApiHelper.getAccountList and go to setListData. Each row shows a name and
 * an account. Tapping a row finishes the activity with RESULT_OK and the chosen UserModel under
 * the "userModel" extra.
 */
package com.bririzo.longseemed.ui.doctor.report;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.ui.doctor.common.CommonApiHelper;
import com.bririzo.longseemed.ui.doctor.user.model.UserModel;

import function.adapter.viewholder.BaseViewHolder;
import function.base.activity.RefreshActivity;
import function.utils.StringUtil;
import function.utils.navigationbar.NavigationBar;

public class SelectAccountActivity extends RefreshActivity {
    @BindView(R.id.edt_doctor_name)
    EditText     edtDoctorName;
    @BindView(R.id.txt_search)
    TextView     txtSearch;

    /**
     * Reads the field on every call, so the first search and each later page query use whatever
     * text is shown at that moment.
     */
    private String getDoctorName(){
        return edtDoctorName.getText().toString();
    }


    @Override
    protected void initView() {
        super.initView();
        txtSearch.setOnClickListener(v -> {
            // An empty name shows a toast asking for the doctor's name instead of querying.
            if (StringUtil.isNotEmpty(getDoctorName())) {
                loadListData();
            } else {
                showToast("请输入医生姓名");
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_select_account_layout);
    }

    @Override
    public void loadListData(){
        // kPage selects the page, and the callback hands its list straight to setListData.
        CommonApiHelper.getInstance().getAccountList(SelectAccountActivity.this, kPage, getDoctorName(), (list)->{
            setListData(list);
        });
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        return new BaseViewHolder(inflateContentView(R.layout.item_user_account));
    }

    @Override
    protected int getSpacingInPixels() {
        return getResources().getDimensionPixelSize(R.dimen.widget_size_1);
    }


    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, int position, int viewType,
                                Object data) {
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;

        TextView txtAccountName = (TextView) baseViewHolder.findViewById(R.id.txt_account_name);
        TextView txtAccount = (TextView) baseViewHolder.findViewById(R.id.txt_account);
        // The cast assumes every list item is a UserModel, as loadListData supplies.
        UserModel userModel = (UserModel)data;
        txtAccountName.setText("姓名:" + userModel.getAccountName());
        txtAccount.setText("账户:" + userModel.getAccount());
        baseViewHolder.itemView.setOnClickListener(view->{
            Intent intent = new Intent();
            // Because putExtra accepts a UserModel, the type is Serializable or Parcelable. The
            // caller must read it back under this same key.
            intent.putExtra("userModel", userModel);
            setResult(RESULT_OK, intent);
            finish();
        });

    }

    @Override
    protected void setTitleBar() {
        NavigationBar.getInstance(SelectAccountActivity.this).setTitle("选择账户").builder();
    }


}

/*
 * Lists the patients tested in the current project so the doctor can pick some and return them to
 * the caller. RefreshActivity calls loadListData, which posts a form request and feeds
 * DoctorSelectBean.ResultBean rows to setListData. A tap on a row flips its choose flag, the
 * select-all controls bound through ButterKnife set every row at once, and 完成 returns the flagged
 * rows with result code 300. The flags live on the beans the adapter holds; binding, select-all
 * and 完成 all share that state.
 */
package com.bririzo.longseemed.ui.scientific.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.util.ParseUtils;
import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.bean.DoctorSelectBean;
import com.bririzo.longseemed.http.OkHttpUtil;
import com.bririzo.longseemed.http.builder.PostFormBuilder;
import com.bririzo.longseemed.http.callback.StringCallback;
import com.bririzo.longseemed.tools.SP.SPUtils;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.ui.im.utils.ToastUtil;

import function.adapter.viewholder.BaseViewHolder;
import function.base.activity.RefreshActivity;
import function.utils.JSONUtils;
import function.utils.LogUtil;
import function.utils.StringUtil;
import function.utils.navigationbar.NavigationBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectPersonActivity extends RefreshActivity {
    @BindView(R.id.tv_seelct)
    TextView tvSeelct;
    private String assistDoctorId;

    /**
     * Tracks the last select-all action, not the actual state of the rows; tapping a single row
     * does not change it.
     */
    private Boolean isSelectAll = false;

    @Override
    protected void initData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_select;
    }

    @Override
    public void loadListData() {
        getData();
    }

    private void getData() {
        Map<String, String> params = new HashMap<String, String>();
        // The request sends the project, the page from kPage, num 10000 so that one page normally
        // holds everyone, and the logged-in doctor.
        params.put("projectId", ProjectDetailsActivity.PROJECT_ID);
        params.put("pageNo", kPage + "");
        params.put("num", "10000");
        params.put("doctorId", SPUtils.getUserId());
        // assistDoctorId is added only in assistant mode, and its value comes from the app-wide
        // context.
        if (AppContext.getAppInstance().getIsSsistant()) {
            params.put("assistDoctorId", AppContext.getAppInstance().getAssistDoctorid());
        }
        PostFormBuilder mBuilder = (PostFormBuilder) OkHttpUtil.post()
                .url(AppConfig.getRecordUrl(AppConfig.project_patient_tested_list))
                .params(params);

        mBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                ToastUtil.showCenterToast(SelectPersonActivity.this,
                        "网络异常，请稍后重试", 2000);
                // Both the refresh and the load-more indicators are closed as failed.
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.e("-------->", response);
                ParseUtils parse = ParseUtils.parseArray(response);

                if (!parse.isParserSuccess()) {
                    ToastUtil.showCenterToast(SelectPersonActivity.this.mContext,
                            parse.getMsg(), 2000);
                    return;
                }

                // Rows come from the raw response at data[0].result, not from parse.getContent. An
                // empty "data" array clears the list.
                JSONArray jsonArray = JSONUtils.getJSONArray(response.toString(), "data", null);
                if (jsonArray != null && jsonArray.length() != 0) {
                    try {
                        JSONObject jo = (JSONObject) jsonArray.get(0);
                        LogUtil.e(jo.toString());
                        JSONArray j2 = JSONUtils.getJSONArray(jo.toString(), "result", null);
                        // If "result" is missing, the list is cleared.
                        if (j2 != null) {
                            ArrayList list = JSONUtils.getObjectList(j2, DoctorSelectBean.ResultBean.class);
                            if (list != null && list.size() != 0) {
                                setListData(list);

                            } else {
                                setListData(new ArrayList());
                            }
                        } else {
                            setListData(new ArrayList());
                        }
                    } catch (JSONException e) {
                        // A JSONException leaves the list as it was, because this path never calls
                        // setListData.
                        e.printStackTrace();
                    }
                } else {
                    setListData(new ArrayList());
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        return new BaseViewHolder(inflateContentView(R.layout.item_questionnaire_select));
    }

    @Override public void BindViewHolder(RecyclerView.ViewHolder holder, int pos, int realPos, Object item) {
        BaseViewHolder bhv = (BaseViewHolder) holder;
        final DoctorSelectBean.ResultBean doctorBean = (DoctorSelectBean.ResultBean) item;
        TextView tv_ques_seleTitle = (TextView) bhv.findViewById(R.id.tv_ques_seleTitle);
        TextView tv_ques_seleList = (TextView) bhv.findViewById(R.id.tv_ques_seleList);

        // The row reuses the questionnaire layout; the title shows the patient name, or 暂无 when
        // the name is empty.
        tv_ques_seleTitle.setText(StringUtil.isNotEmpty(doctorBean.getName()) ? doctorBean.getName() : "暂无");
        tv_ques_seleList.setSelected(doctorBean.getChoose());
        // The whole row toggles the choice, and the adapter refresh redraws the selected state
        // from the bean.
        bhv.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doctorBean.setChoose(!doctorBean.getChoose());
                _adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void setTitleBar() {
        NavigationBar.getInstance(this)
                .setTitle("选择患者")
                .setRightText("完成")
                .setRightTextColor(R.color.blue)
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Clears arrayList and adds every chosen row. Result 300 with the
                        // "arrayList" extra is set only when the adapter has rows; with no rows
                        // the screen finishes without a result.
                        ArrayList data = _adapter.getData();
                        if (arrayList == null) {
                            arrayList = new ArrayList<>();
                        }

                        arrayList.clear();
                        if (data != null && data.size() != 0) {
                            for (int i = 0; i < data.size(); i++) {
                                if (((DoctorSelectBean.ResultBean) data.get(i)).getChoose()) {
                                    arrayList.add((DoctorSelectBean.ResultBean) data.get(i));
                                }
                            }
                            Intent intent = new Intent();
                            intent.putExtra("arrayList", arrayList);
                            setResult(300, intent);
                        }
                        finish();

                    }
                }).builder();



    }

    /**
     * Holds the patients that 完成 returns; it is created on the first press.
     */
    private ArrayList<DoctorSelectBean.ResultBean> arrayList = null;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Comes after super.onCreate, because binding looks up tv_seelct, tv_selectAll and
        // ll_select in the window's decor view, and findRequiredView throws if any of them is
        // missing.
        ButterKnife.bind(this);
        assistDoctorId = getIntent().getStringExtra("assistDoctorId");

    }

    /**
     * All three controls share one action, so a tap on the row, the checkbox or its label toggles
     * select-all.
     */
    @OnClick({R.id.ll_select, R.id.tv_seelct, R.id.tv_selectAll}) public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_select:
            case R.id.tv_seelct:
            case R.id.tv_selectAll:
                setAll();
                break;
        }
    }

    /**
     * Flips isSelectAll before it checks the data, so with an empty list the flag and tvSeelct
     * still change and the toast appears. For example, the first call sets the flag to true and
     * marks every row chosen, and the next call clears every row. The result is always all rows or
     * none, not each row inverted, even if rows were toggled one by one in between.
     */
    private void setAll() {
        isSelectAll = !isSelectAll;
        tvSeelct.setSelected(isSelectAll);
        ArrayList data = _adapter.getData();
        if (data!=null&&data.size()!=0){
            if (isSelectAll) {
                for (int i=0;i<data.size();i++){
                    ((DoctorSelectBean.ResultBean)data.get(i)).setChoose(true);

                }
            }else {
                for (int i=0;i<data.size();i++){
                    ((DoctorSelectBean.ResultBean)data.get(i)).setChoose(false);
                }
            }
            // A single refresh after the loop redraws every row from its updated flag.
            _adapter.notifyDataSetChanged();

        }else{
            ToastUtil.showCenterToast(mContext,"暂无数据",2000);
        }
    }


}

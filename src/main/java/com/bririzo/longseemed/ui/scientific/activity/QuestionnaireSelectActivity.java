/*
 * Shows a project's questionnaires as a selectable list and returns the chosen ones to the caller.
 * RefreshActivity drives loading through loadListData, which requests one page of size 10000 for
 * ProjectDetailsActivity.PROJECT_ID and passes the parsed DoctorBean rows to setListData. Each row
 * binds a title that opens QuestionnaireDetailsActivity and a toggle that flips the bean's choose
 * flag. The 完成 button in setTitleBar collects the flagged beans from the adapter and returns them.
 */
package com.bririzo.longseemed.ui.scientific.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.util.ParseUtils;
import com.bririzo.longseemed.R;
import com.bririzo.longseemed.bean.DoctorBean;
import com.bririzo.longseemed.http.OkHttpUtil;
import com.bririzo.longseemed.http.builder.GetBuilder;
import com.bririzo.longseemed.http.callback.StringCallback;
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

public class QuestionnaireSelectActivity extends RefreshActivity {


    @Override
    protected void initData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_questionnaire_select;
    }

    @Override
    protected int getSpacingInPixels() {
        // Row spacing comes from the widget_size_1 dimension and is given to the base class in
        // pixels.
        return getResources().getDimensionPixelSize(R.dimen.widget_size_1);
    }

    @Override
    public void loadListData() {
        getData();
    }

    private void getData() {
        Map<String, String> params = new HashMap<String, String>();
        // kPage is the base class's current page; with a pageSize of 10000, a single page normally
        // holds the whole list.
        params.put("pageNo", kPage + "");
        params.put("pageSize", "10000");
        params.put("projectId", ProjectDetailsActivity.PROJECT_ID);
        GetBuilder mBuilder = OkHttpUtil.get()
                .url(AppConfig.getDoctor_pc(AppConfig.project_qa_list))
                .params(params);


        mBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                ToastUtil.showCenterToast(QuestionnaireSelectActivity.this,
                        "网络异常，请稍后重试", 2000);
                // Both the refresh and the load-more indicators are closed as failed, because this
                // one request serves either gesture.
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.e("-------->", response);
                ParseUtils parse = ParseUtils.parseArray(response);

                if (!parse.isParserSuccess()) {
                    ToastUtil.showCenterToast(QuestionnaireSelectActivity.this,
                            parse.getMsg(), 2000);
                    return;
                }
                // Rows sit under a "list" key inside the parsed content. A missing array and an
                // empty parsed list both set an empty list, which clears earlier rows.
                JSONArray jsonArray = JSONUtils.getJSONArray(parse.getContent(), "list", null);
                if (jsonArray != null) {
                    ArrayList list = JSONUtils.getObjectList(jsonArray, DoctorBean.class);
                    if (list != null && list.size() != 0) {
                        setListData(list);

                    } else {
                        setListData(new ArrayList());
                    }
                } else {
                    setListData(new ArrayList());
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        return new BaseViewHolder(inflateContentView(R.layout.item_questionnaire_select));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, int pos, int realPos, Object item) {
        BaseViewHolder bhv = (BaseViewHolder) holder;
        final DoctorBean doctorBean = (DoctorBean) item;
        TextView tv_ques_seleTitle = (TextView) bhv.findViewById(R.id.tv_ques_seleTitle);
        TextView tv_ques_seleList = (TextView) bhv.findViewById(R.id.tv_ques_seleList);

        tv_ques_seleTitle.setText(StringUtil.isNotEmpty(doctorBean.getQaName()) ? doctorBean.getQaName() : "暂无");
        // The selected state is read from the bean on every bind, because row views are recycled.
        tv_ques_seleList.setSelected(doctorBean.getChoose());
        tv_ques_seleList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flipping the flag on the bean and refreshing the adapter keeps the toggle's look
                // in step with what 完成 later collects.
                doctorBean.setChoose(!doctorBean.getChoose());
                _adapter.notifyDataSetChanged();
            }
        });
        tv_ques_seleTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // getQaId must hold a decimal integer string, or parseInt throws
                // NumberFormatException inside this click handler. The type value 2 and the
                // project id are passed to the details screen unchanged.
                intent.putExtra("QA_ID", Integer.parseInt(doctorBean.getQaId()));
                intent.putExtra("type", 2);
                intent.putExtra("projectId", ProjectDetailsActivity.PROJECT_ID);
                intent.setClass(mContext, QuestionnaireDetailsActivity.class);
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    protected void setTitleBar() {

        NavigationBar.getInstance(this)
                .setTitle("问券列表")
                .setRightText("完成")
                .setRightTextColor(R.color.blue)
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // arrayList is reused but cleared first, so pressing 完成 again drops
                        // earlier picks. When the adapter has no rows, no result is set before
                        // finish. Otherwise result code 100 carries the chosen beans, possibly
                        // none, under "arrayList".
                        ArrayList data = _adapter.getData();
                        if (arrayList == null) {
                            arrayList = new ArrayList<>();
                        }

                        arrayList.clear();
                        if (data != null && data.size() != 0) {
                            for (int i = 0; i < data.size(); i++) {
                                if (((DoctorBean) data.get(i)).getChoose()) {
                                    arrayList.add((DoctorBean) data.get(i));
                                }
                            }
                            Intent intent = new Intent();
                            intent.putExtra("arrayList", arrayList);
                            setResult(100, intent);
                        }
                        finish();

                    }
                }).builder();
    }

    /**
     * Holds the beans that 完成 returns; it is created on the first press.
     */
    private ArrayList<DoctorBean> arrayList = null;
}

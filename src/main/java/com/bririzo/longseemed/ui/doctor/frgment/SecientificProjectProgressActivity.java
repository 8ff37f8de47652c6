/*
 * Lists the research projects that the signed-in doctor started or takes part in, showing sample
 * counts and enrollment progress for each. getData sends a GET with the stored user id as doctorId
 * and checks the reply with ParseUtils. It then reads the data array into ProjectProgressBean
 * objects and hands them to setListData from RefreshActivity. BindViewHolder fills one card per
 * project, and tapping a card opens the project details screen with a ResultBean built from that
 * card's id and name.
 */
package com.bririzo.longseemed.ui.doctor.frgment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.util.ParseUtils;
import com.bririzo.longseemed.R;
import com.bririzo.longseemed.bean.ProjectProgressBean;
import com.bririzo.longseemed.http.OkHttpUtil;
import com.bririzo.longseemed.http.builder.GetBuilder;
import com.bririzo.longseemed.http.callback.StringCallback;
import com.bririzo.longseemed.tools.SP.SPUtils;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.ui.im.utils.ToastUtil;
import com.bririzo.longseemed.ui.scientific.activity.ProjectDetailsActivity;
import com.bririzo.longseemed.ui.scientific.model.ProjectListModel;

import function.adapter.viewholder.BaseViewHolder;
import function.base.activity.RefreshActivity;
import function.help.IntentHelper;
import function.utils.JSONUtils;
import function.utils.LogUtil;
import function.utils.StringUtil;
import function.utils.navigationbar.NavigationBar;
import function.widget.shapeview.view.SuperShapeTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;

public class SecientificProjectProgressActivity extends RefreshActivity {

    @Override
    protected int getSpacingInPixels() {
        // Gap between list items, read from a dimension resource and returned in pixels.
        return this.getResources().getDimensionPixelSize(R.dimen.widget_size_10);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void loadListData() {
        getData();
    }

    private void getData() {
        Map<String, String> params = new HashMap<>();
        // The only query parameter is doctorId, which is the user id saved in SPUtils.
        params.put("doctorId", SPUtils.getUserId());

        // The cast lets params() be called on the builder returned by url().
        GetBuilder builder = (GetBuilder) OkHttpUtil.get().url(AppConfig.getHostUrl(AppConfig.PROJECT_COUNT_MINE));
        builder.params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Failures are logged, the list is emptied and a message is shown.
                e.printStackTrace();
                setListData(new ArrayList());
                ToastUtil.showCenterToast(mContext, "加载失败", 2000);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.e("-------->", response);
                ParseUtils parseUtils = ParseUtils.parseArray(response);
                // When parsing fails, the server's message is shown and the list is left as it
                // was, whereas onError empties it.
                if (!parseUtils.isParserSuccess()) {
                    ToastUtil.showCenterToast(mContext, parseUtils.getMsg(), 2000);
                    return;
                }
                // The array is read again from the raw text under the key data; a missing array,
                // or one that maps to no beans, empties the list.
                JSONArray jsonArray = JSONUtils.getJSONArray(response.toString(), "data", null);
                if (null != jsonArray) {
                    ArrayList<ProjectProgressBean> models = JSONUtils.getObjectList(jsonArray, ProjectProgressBean.class);
                    if (null != models && models.size() != 0) {
                        setListData(models);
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
        // Every row uses the same generic BaseViewHolder, and BindViewHolder looks up its child
        // views by id on each bind.
        return new BaseViewHolder(inflateContentView(R.layout.item_secientificproject_progress));
    }


    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, final int position, int viewType, Object item) {
        BaseViewHolder viewHolder = (BaseViewHolder) holder;
        final ProjectProgressBean progressBean = (ProjectProgressBean) item;

        TextView tvTitle = (TextView) viewHolder.findViewById(R.id.tv_title);
        SuperShapeTextView tvStatus = (SuperShapeTextView) viewHolder.findViewById(R.id.tv_status);
        ProgressBar progressBar = (ProgressBar) viewHolder.findViewById(R.id.progressBar);
        ProgressBar progressBar1 = (ProgressBar) viewHolder.findViewById(R.id.progressBar1);
        TextView tvPeopleNum = (TextView) viewHolder.findViewById(R.id.tv_people_num);
        TextView tvPeopleBfb = (TextView) viewHolder.findViewById(R.id.tv_people_bfb);
        TextView tvProjectYbs = (TextView) viewHolder.findViewById(R.id.tv_project_ybs);
        TextView tvProjectXz = (TextView) viewHolder.findViewById(R.id.tv_project_xz);
        TextView tvProjectRzhz = (TextView) viewHolder.findViewById(R.id.tv_project_rzhz);
        TextView tvProjectZrxz = (TextView) viewHolder.findViewById(R.id.tv_project_zrxz);
        TextView tvPassNum = (TextView) viewHolder.findViewById(R.id.tv_passNum);
        TextView tvAllNum = (TextView) viewHolder.findViewById(R.id.tv_allNum);
        TextView tvProgress = (TextView) viewHolder.findViewById(R.id.tv_progress);
        TextView tvRole = (TextView) viewHolder.findViewById(R.id.tv_role);
        LinearLayout llRole = (LinearLayout) viewHolder.findViewById(R.id.ll_role);

        // A null or empty project name shows as blank text.
        tvTitle.setText(StringUtil.isNotEmpty(progressBean.getProjectName()) ? progressBean.getProjectName() : "");

        // Each count is turned into text by concatenating it with an empty string, so a zero shows
        // as 0 rather than blank.
        tvProjectYbs.setText(progressBean.getSamplesCount() + "");//样本数
        tvProjectXz.setText(progressBean.getYesterdayAttendedCount() + "");
        tvProjectZrxz.setText(progressBean.getMyYesterdayAttendedCount() + "");
        tvProjectRzhz.setText(progressBean.getMyPassCount() + "");

        tvPassNum.setText(progressBean.getAttendedCount() + "");
        tvAllNum.setText(progressBean.getTotalCount() + "");

        // The percentage is stored as a fraction: 0.256 becomes 25.6 before
        // StringUtil.getDoubleFor2 formats it and a percent sign is appended.
        tvProgress.setText(StringUtil.getDoubleFor2(progressBean.getPercentage() * 100) + "%");

        // setProgress clamps to the current max, so the max has to be set first; with 40 attended
        // out of 200 the bar is one fifth full.
        progressBar1.setMax(progressBean.getTotalCount());
        progressBar1.setProgress(progressBean.getAttendedCount());

        int role = progressBean.getRole();
        // Role 1 gets the first label and the orange background; any other value gets the second
        // label and the blue one.
        tvRole.setText(role == 1 ? "我发起的" : "我参与的");
        llRole.setBackgroundResource(role == 1 ? R.mipmap.bg_sce_oreng : R.mipmap.bg_sce_blue);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the id and name are copied into a new ResultBean, and the arguments 4 and
                // false are passed to IntentHelper as given.
                ProjectListModel.ResultBean resultBean = new ProjectListModel.ResultBean();
                resultBean.setId(progressBean.getProjectId());
                resultBean.setName(progressBean.getProjectName());
                IntentHelper.startActivity(mContext, ProjectDetailsActivity.class, 4, resultBean, false);
            }
        });
    }

    @Override
    protected void setTitleBar() {
        NavigationBar navigationBar = NavigationBar.getInstance(SecientificProjectProgressActivity.this);
        navigationBar.setTitle("我的科研项目进度").builder();
    }
}

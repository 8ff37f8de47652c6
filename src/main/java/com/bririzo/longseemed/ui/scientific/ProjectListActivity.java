/*
 * Lists the research projects of one assisted doctor, passed in as a DoctorBean under the "data"
 * extra, using the list and refresh machinery of RefreshActivity. onCreate publishes that doctor's
 * id in the static ASSISTDOCTORID_FOR_PROJECT and in SPUtils. loadListData posts the project
 * request filtered by doctorId, caches each project as a group-chat entry in GroupChatListDB, and
 * hands the results to setListData. BindViewHolder fills each row with project details and a join
 * progress bar. It enables the invite and chat buttons according to the project's status and the
 * doctor's role, and opens ProjectDetailsActivity, marked as an assistant project, when a row is
 * tapped.
 */
package com.bririzo.longseemed.ui.scientific;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.base.util.ParseUtils;
import com.google.gson.Gson;
import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.db.imGroupChat.GroupChatListDB;
import com.bririzo.longseemed.http.OkHttpUtil;
import com.bririzo.longseemed.http.callback.StringCallback;
import com.bririzo.longseemed.tools.SP.SPUtils;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.ui.assistant.bean.DoctorBean;
import com.bririzo.longseemed.ui.common.util.GeneralReqExceptionProcess;
import com.bririzo.longseemed.ui.im.model.ChatModel;
import com.bririzo.longseemed.ui.scientific.activity.ProjectDetailsActivity;
import com.bririzo.longseemed.ui.scientific.model.ProjectListModel;

import function.adapter.viewholder.BaseViewHolder;
import function.base.activity.RefreshActivity;
import function.utils.navigationbar.NavigationBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 协管项目列表
 */
public class ProjectListActivity extends RefreshActivity<ProjectListModel.ResultBean> {

    private DoctorBean doctorBean = null;
    /**
     * Process-wide copy of the assisted doctor's id, overwritten by each ProjectListActivity
     * created; the same value is also saved through SPUtils.
     */
    public static int ASSISTDOCTORID_FOR_PROJECT;


    @Override
    protected void initData() {

    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        doctorBean = (DoctorBean) getIntent().getSerializableExtra("data");

        // The "data" extra must be present: doctorBean is dereferenced here without a check.
        ASSISTDOCTORID_FOR_PROJECT = doctorBean.getDoctorId();
        SPUtils.putAssistDoctorId(ASSISTDOCTORID_FOR_PROJECT + "");
    }

    /**
     * 加载网络数据
     */
    @Override
    public void loadListData() {
        // Re-read from the intent so this method does not depend on the field having been set in
        // onCreate.
        doctorBean = (DoctorBean) getIntent().getSerializableExtra("data");

        Map<String, String> params = new HashMap<>();
        params.put("page", "1");
        params.put("num", "9999");
        // Limits the shared project_list request to the assisted doctor's projects; the rest of
        // the parameters match the own-projects request.
        params.put("doctorId", doctorBean.getDoctorId() + "");
        OkHttpUtil.post().params(params).url(AppConfig.getRecordUrl(AppConfig.project_list)).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                try {
                    ParseUtils parse = ParseUtils.parse(response);
                    boolean b = GeneralReqExceptionProcess.checkCode(AppContext.getInstance(), parse.getCode(), parse.getMsg());
                    if (b) {
                        ProjectListModel projectListModel = new Gson().fromJson(parse.getContent(), ProjectListModel.class);

                        ArrayList<ChatModel> projectGroupTipList = new ArrayList<>();
                        for (ProjectListModel.ResultBean model : projectListModel.getResult()) {
                            ChatModel projectGroupTip = new ChatModel();
                            projectGroupTip.setGroupId(model.getId() + "");
                            projectGroupTip.setGroupName(model.getName() + "");
                            projectGroupTipList.add(projectGroupTip);
                        }
                        // Stores id and name pairs for group-chat lookup, in the same way as the
                        // own-projects screen, under the current user's database.
                        GroupChatListDB.getInstance(AppContext.getInstance(), SPUtils.getUserId()).insertAllChatInfo(projectGroupTipList);


                        ArrayList<ProjectListModel.ResultBean> list = new ArrayList<>();
                        list.addAll(projectListModel.getResult());
                        setListData(list);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onLoadFailed();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                onLoadFailed();
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);

            }
        });

    }

    /**
     * Passes an empty list so the base list leaves its loading state and shows no rows, then tells
     * the user the load failed.
     */
    private void onLoadFailed() {
        setListData(new ArrayList<ProjectListModel.ResultBean>());
        showToast("加载失败");
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        // Every view type uses the same row layout, so itemViewType is ignored when binding.
        return new BaseViewHolder(inflateContentView(R.layout.item_project_list_assist));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder viewHolder, int position, int itemViewType, Object dataBean) {
        BaseViewHolder holder = ((BaseViewHolder) viewHolder);

        ProjectListModel.ResultBean resultBean = (ProjectListModel.ResultBean) dataBean;

        TextView tv_project_name = (TextView) holder.findViewById(R.id.tv_project_name);
        TextView tv_tips = (TextView) holder.findViewById(R.id.tv_tips);
        TextView tv_time = (TextView) holder.findViewById(R.id.tv_time);
        TextView tv_principal = (TextView) holder.findViewById(R.id.tv_principal);
        TextView tv_number = (TextView) holder.findViewById(R.id.tv_number);
        TextView tv_cycle = (TextView) holder.findViewById(R.id.tv_cycle);
        TextView tv_detail = (TextView) holder.findViewById(R.id.tv_detail);
        ProgressBar progressBar = (ProgressBar) holder.findViewById(R.id.progressBar);
        TextView tv_progressBar_description = (TextView) holder.findViewById(R.id.tv_progressBar_description);
        Button btn_invite_patient = (Button) holder.findViewById(R.id.btn_invite_patient);
        Button btn_invite_doctor = (Button) holder.findViewById(R.id.btn_invite_doctor);
        ImageView iv_status = (ImageView) holder.findViewById(R.id.iv_status);
        Button btn_group_chat = (Button) holder.findViewById(R.id.btn_group_chat);
        TextView tv_doctorName = (TextView) holder.findViewById(R.id.tv_doctorName);

        tv_project_name.setText(resultBean.getName());
        tv_time.setText(resultBean.getCreatedAt());
        tv_principal.setText("项目负责人：" + resultBean.getCreatedBy());
        // The doctor's name comes from the intent's DoctorBean rather than from the project item,
        // so every row shows the same doctor.
        tv_doctorName.setText(doctorBean == null ? "负责主医师：暂无" : ("负责主医师：" + doctorBean.getDoctorName()));
        tv_number.setText("项目编号：" + resultBean.getNumber());
        tv_cycle.setText("项目周期：" + resultBean.getCycle());
        tv_detail.setText(resultBean.getDescription());
        // The text and the bar share the same two counts: 3 joined out of a target of 10 shows the
        // 3/10 text and a bar at 30 percent.
        tv_progressBar_description.setText("已加入" + resultBean.getAuditCount() + "人/目标" + resultBean.getTargetCount() + "人");
        progressBar.setMax(resultBean.getTargetCount());
        progressBar.setProgress(resultBean.getAuditCount());

        /**
         * 1-设计中；其他-进行中
         */
        if (1 == resultBean.getStatus()) {
            // Row views are recycled, so each branch sets every button's enabled state and the
            // status icon explicitly rather than relying on defaults.
            iv_status.setImageResource(R.mipmap.ic_designing);
            btn_invite_patient.setEnabled(false);
            btn_invite_doctor.setEnabled(false);
            btn_group_chat.setEnabled(false);
        } else {
            btn_invite_patient.setEnabled(true);
            btn_invite_doctor.setEnabled(true);
            btn_group_chat.setEnabled(true);
            iv_status.setImageResource(R.mipmap.ic_processing);
        }
        /**
         * 1-自启,其他-加入
         */
        if (1 == resultBean.getDoctorRole()) {
            tv_tips.setText("我创建的");
        } else {
            tv_tips.setText("我加入的");
            // This runs after the status branch, so a joined project can never invite doctors,
            // even when it is in progress.
            btn_invite_doctor.setEnabled(false);
        }


        btn_group_chat.setVisibility(View.GONE);  //协管模块中不支持进入群组聊天。

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (1 == resultBean.getStatus()) {  //协管中的项目，设计中，点击无效。
                    return;
                }

                // ProjectDetailsActivity receives the whole project under PROJECT_MODEL, plus a
                // flag marking it as opened from the co-managed list.
                Intent intent = new Intent();
                intent.putExtra("PROJECT_MODEL", resultBean);
                intent.putExtra("ISASSISTANT_PROJECT", true);
                intent.setClass(ProjectListActivity.this, ProjectDetailsActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void setTitleBar() {
        // Title bar text for the co-managed project list.
        NavigationBar.getInstance(this).setTitle("协管项目").builder();
    }

    @Override
    protected int getLayoutId() {
        // Layout passed to RefreshActivity for this screen.
        return R.layout.project_list_layout;
    }
}

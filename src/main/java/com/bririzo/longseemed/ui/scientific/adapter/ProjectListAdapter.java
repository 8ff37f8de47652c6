/*
 * Shows research projects as RecyclerView cards with details, an enrollment progress bar and three
 * action buttons, and routes taps to group chat, patient invitation, doctor invitation or project
 * details. Each bound view carries its project in a tag, and the listeners set once in the
 * ViewHolder read that tag, so a recycled card acts on its current project. The list is supplied
 * through update, and a blank list reports zero items.
 */
package com.bririzo.longseemed.ui.scientific.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.tools.CollectionUtil;
import com.bririzo.longseemed.ui.im.activity.GroupChatDetailActivity;
import com.bririzo.longseemed.ui.im.model.ChatModel;
import com.bririzo.longseemed.ui.scientific.activity.InvitationDoctorActivity;
import com.bririzo.longseemed.ui.scientific.activity.ProjectAddPatientActivity;
import com.bririzo.longseemed.ui.scientific.activity.ProjectDetailsActivity;
import com.bririzo.longseemed.ui.scientific.model.ProjectListModel;

import java.util.List;

public class ProjectListAdapter extends RecyclerView.Adapter {

    private List<ProjectListModel.ResultBean> list;

    private Context context ;

    /**
     * Starts without data; getItemCount returns 0 until update supplies a list.
     */
    public ProjectListAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_project, null));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // position is below getItemCount, which only counts a non-blank list, so list is set
        // whenever this runs.
        ProjectListModel.ResultBean resultBean = list.get(position);
        ViewHolder viewHolder= (ViewHolder) holder;
        viewHolder.tv_project_name.setText(resultBean.getName());
        viewHolder.tv_time.setText(resultBean.getCreatedAt());
        viewHolder.tv_principal.setText("项目负责人：" + resultBean.getCreatedBy());
        viewHolder.tv_number.setText("项目编号：" + resultBean.getNumber());
        viewHolder.tv_cycle.setText("项目周期：" + resultBean.getCycle());
        viewHolder.tv_detail.setText(resultBean.getDescription());
        viewHolder.tv_progressBar_description.setText("已加入" + resultBean.getAuditCount() + "人/目标" + resultBean.getTargetCount() + "人");
        // Max is set before progress, so the new progress is not clamped against the previous
        // card's max on a recycled row. Example: target 20 and 5 joined fills a quarter of the
        // bar.
        viewHolder.progressBar.setMax(resultBean.getTargetCount());
        viewHolder.progressBar.setProgress(resultBean.getAuditCount());
        // Status 1 disables all three buttons; any other status enables them.
        if(1 == resultBean.getStatus() ){
            //设计中
            viewHolder.iv_status.setImageResource(R.mipmap.ic_designing);
            viewHolder.btn_invite_patient.setEnabled(false);
            viewHolder.btn_invite_doctor.setEnabled(false);
            viewHolder.btn_group_chat.setEnabled(false);
        }else {
            //执行中
            viewHolder.btn_invite_patient.setEnabled(true);
            viewHolder.btn_invite_doctor.setEnabled(true);
            viewHolder.btn_group_chat.setEnabled(true);
            viewHolder.iv_status.setImageResource(R.mipmap.ic_processing);
        }
        // This check runs after the status branch, so a non-creator always ends with the
        // doctor-invite button disabled, even on a running project; swapping the order would
        // re-enable it.
        if(1 == resultBean.getDoctorRole()){
            //项目创建者
            viewHolder.tv_tips.setText("我创建的");
        }else {
            viewHolder.tv_tips.setText("我加入的");
            viewHolder.btn_invite_doctor.setEnabled(false);
        }

        // Tags are refreshed on every bind so the listeners created once in the ViewHolder act on
        // this card's project.
        viewHolder.btn_group_chat.setTag(resultBean);
        viewHolder.btn_invite_patient.setTag(resultBean);
        viewHolder.btn_invite_doctor.setTag(resultBean);
        viewHolder.itemView.setTag(resultBean);

    }

    /**
     * Only swaps the reference; no change notification is sent here, so rows redraw only when the
     * caller notifies the adapter.
     */
    public void update(List<ProjectListModel.ResultBean> resultBeanList) {
        list = resultBeanList;
    }

    @Override
    public int getItemCount() {
        if(CollectionUtil.isBlank(list)){
            return 0;
        }
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_project_name; //项目名称
        private TextView tv_tips;
        private TextView tv_time;  //时间
        private TextView tv_principal; //项目负责人
        private TextView tv_number; //项目编号
        private TextView tv_cycle; //项目周期
        private TextView tv_detail; //项目详情

        private ProgressBar progressBar; //进度条
        private TextView tv_progressBar_description; //进度描述

        private Button btn_invite_patient; //邀请患者
        private Button btn_invite_doctor; //邀请医生
        private Button btn_group_chat; //群聊

        private ImageView iv_status; //项目状态

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_project_name = itemView.findViewById(R.id.tv_project_name);
            tv_tips = itemView.findViewById(R.id.tv_tips);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_principal = itemView.findViewById(R.id.tv_principal);
            tv_number = itemView.findViewById(R.id.tv_number);
            tv_cycle = itemView.findViewById(R.id.tv_cycle);
            tv_detail = itemView.findViewById(R.id.tv_detail);
            progressBar = itemView.findViewById(R.id.progressBar);
            tv_progressBar_description = itemView.findViewById(R.id.tv_progressBar_description);
            btn_invite_patient = itemView.findViewById(R.id.btn_invite_patient);
            btn_invite_doctor = itemView.findViewById(R.id.btn_invite_doctor);
            iv_status = itemView.findViewById(R.id.iv_status);
            btn_group_chat = itemView.findViewById(R.id.btn_group_chat);

            // Listeners are attached once per holder rather than per bind; each reads the project
            // from the clicked view's tag.
            btn_group_chat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProjectListModel.ResultBean dataBean = (ProjectListModel.ResultBean) v.getTag();
                    ChatModel chatModel = new ChatModel();
                    chatModel.setGroupId(dataBean.getId()); // 群聊ID  ---  唯一标识项目ID
                    chatModel.setGroupName(dataBean.getName()); //项目名称
                    GroupChatDetailActivity.actionStart(context,chatModel);
                }
            });

             // Passes only the project id to the patient invitation screen, while the doctor
             // invitation screen receives the whole project.
             btn_invite_patient.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                    ProjectListModel.ResultBean dataBean = (ProjectListModel.ResultBean) v.getTag();
                    // 邀请患者界面
                    ProjectAddPatientActivity.actionStart(context,dataBean.getId());
                 }
             });

             btn_invite_doctor.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     ProjectListModel.ResultBean dataBean = (ProjectListModel.ResultBean) v.getTag();
                     //邀请医生界面
                     InvitationDoctorActivity.actionStart(context,dataBean);
                 }
             });

             // Taps on a project with status 1 are ignored; other cards open
             // ProjectDetailsActivity with the project and a false assistant flag under the keys
             // used below.
             itemView.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     ProjectListModel.ResultBean resultBean = (ProjectListModel.ResultBean) v.getTag();
                    if(1 == resultBean.getStatus()){
                        return;
                    }
                     //项目详情界面
                     Intent intent = new Intent();
                     intent.putExtra("PROJECT_MODEL",resultBean);
                     intent.putExtra("ISASSISTANT_PROJECT",false);
                     intent.setClass(context, ProjectDetailsActivity.class);
                     context.startActivity(intent);
                 }
             });

        }
    }
}

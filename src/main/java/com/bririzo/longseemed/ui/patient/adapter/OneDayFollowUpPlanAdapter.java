/*
 * Shows one day's follow-up plan entries in a RecyclerView, building either a revisit-plan row or
 * a questionnaire row from each entry's numeric type. Each row shows its date and a status label
 * and color, and only pending rows show their action controls. Taps on those controls go to the
 * registered OnItemOperationListener with the visit id, a requested status and a type code.
 * Tapping anywhere else on a row opens FollowUpDetailActivity. setVisitStatus takes the same three
 * values, sends them to the server, and on success rewrites the matching entry's status in the
 * shared list before refreshing every row.
 */
package com.bririzo.longseemed.ui.patient.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.http.OkHttpUtil;
import com.bririzo.longseemed.http.builder.GetBuilder;
import com.bririzo.longseemed.http.callback.StringCallback;
import com.bririzo.longseemed.parse.EHPJSONObject;
import com.bririzo.longseemed.tools.CollectionUtil;
import com.bririzo.longseemed.tools.SP.SPUtils;
import com.bririzo.longseemed.tools.StringUtils;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.ui.common.util.GeneralReqExceptionProcess;
import com.bririzo.longseemed.ui.patient.activity.FollowUpDetailActivity;
import com.bririzo.longseemed.ui.patient.model.PatientVisitManagementListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Raw RecyclerView.Adapter, so onBindViewHolder casts each holder to ViewHolder or QAViewHolder
 * from the holder's own view type.
 */
public class OneDayFollowUpPlanAdapter extends RecyclerView.Adapter {
    /**
     * Both values match the entry type field: 1 is a revisit plan and 2 is a questionnaire plan.
     * They are also the type codes passed back through OnItemOperationListener.
     */
    private static final int ITEM_TYPE_FOLLOW_UP = 1;
    private static final int ITEM_TYPE_QA = 2;

    /**
     * Never null after construction. Binding reads it by position, and setVisitStatus changes
     * entries in it in place.
     */
    private List<PatientVisitManagementListBean.ListBean> mResultEntityList;
    private OnItemOperationListener onItemOperationListener;
    private Context mContext;

    /**
     * Every callback gets the entry's visit id, a requested status and the row type. Plan rows
     * send (1, 1) for report and (2, 1) for cancel, and questionnaire rows send (2, 2). These
     * pairs are the ones setVisitStatus maps to local statuses.
     */
    public interface OnItemOperationListener {

        void qaCancelled(int visitId, int visitStatus, int type);

        void reported(int visitId, int visitStatus, int type);

        void cancelled(int visitId, int visitStatus, int type);
    }

    /**
     * A null list becomes an empty one. A non-null list is kept by reference, so later changes to
     * it by the caller are shown only after a notify call.
     */
    public OneDayFollowUpPlanAdapter(Context mContext, List<PatientVisitManagementListBean.ListBean> list) {
        if (list == null) {
            mResultEntityList = new ArrayList<>();
        } else {
            mResultEntityList = list;
        }
        this.mContext = mContext;
    }

    public void setmList(List<PatientVisitManagementListBean.ListBean> list) {
        // Null or empty input is ignored, so this method cannot clear the list and the previous
        // entries stay shown.
        if (null == list || list.size() <= 0) {
            return;
        }

        this.mResultEntityList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vholder;
        View v_content;
        switch (viewType) {
            case ITEM_TYPE_FOLLOW_UP: {
                v_content = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_follow_up_plan, parent, false);
                vholder = new ViewHolder(v_content);
                break;
            }
            case ITEM_TYPE_QA: {
                v_content = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_follow_up_qa, parent, false);
                vholder = new QAViewHolder(v_content);
                break;
            }
            default: {
                v_content = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_follow_up_plan, parent, false);
                vholder = new ViewHolder(v_content);
                break;
            }
        }
        return vholder;
    }

    @Override
    public int getItemViewType(int position) {
        int type = 0;
        // A blank list leaves the type at 0. Otherwise the entry's type becomes an int; for
        // example, 2 selects ITEM_TYPE_QA.
        if (!(CollectionUtil.isBlank(mResultEntityList))) {
            type = StringUtils.toInt(mResultEntityList.get(position).getType());
        }
        return type;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Uses the type recorded on the holder when it was created, so the cast below always
        // matches the inflated layout.
        int itemType = holder.getItemViewType();
        ViewHolder viewHolder;
        QAViewHolder qaViewHolder;
        switch (itemType) {
            case ITEM_TYPE_FOLLOW_UP:
                viewHolder = (ViewHolder) holder;
                viewHolder.tv_follow_up_plan_time.setText("复诊时间：" + mResultEntityList.get(position).getVisitDate());
                // Only status 1 (pending) shows the operation row, and statuses 2, 3 and 4 hide
                // it. Any other value keeps the label, color and visibility left by the holder's
                // earlier binding.
                switch (mResultEntityList.get(position).getVisitStatus()) {
                    case 1:
                        viewHolder.tv_plan_status.setText("待复诊");
                        viewHolder.tv_plan_status.setTextColor(0xFFFF7100);
                        viewHolder.ll_operation.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        viewHolder.tv_plan_status.setText("已过期");
                        viewHolder.tv_plan_status.setTextColor(0xFFFF733F);
                        viewHolder.ll_operation.setVisibility(View.GONE);
                        break;
                    case 3:
                        viewHolder.tv_plan_status.setText("已报到");
                        viewHolder.tv_plan_status.setTextColor(0xFF2C8DFF);
                        viewHolder.ll_operation.setVisibility(View.GONE);
                        break;
                    case 4:
                        viewHolder.tv_plan_status.setText("已取消");
                        viewHolder.tv_plan_status.setTextColor(0xFF424242);
                        viewHolder.ll_operation.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }

                // Reports with requested status 1 and type 1. On success, setVisitStatus turns
                // this entry's local status into 3.
                viewHolder.tv_reported.setOnClickListener(
                        view -> onItemOperationListener.reported(mResultEntityList.get(position).getVisitId(),
                                1, 1)
                );

                // Cancels with requested status 2 and type 1, which setVisitStatus turns into
                // local status 4 on success.
                viewHolder.tv_cancel.setOnClickListener(
                        view -> onItemOperationListener
                                .cancelled(mResultEntityList.get(position).getVisitId(), 2
                                , 1));
                // Passes the visit id under VISIT_RECORD_ID so the detail screen can identify the
                // record.
                viewHolder.itemView.setOnClickListener(view -> {
                    Intent intent = new Intent();
                    intent.putExtra("VISIT_RECORD_ID", mResultEntityList.get(position).getVisitId());
                    intent.setClass(mContext, FollowUpDetailActivity.class);
                    mContext.startActivity(intent);
                });
                break;
            case ITEM_TYPE_QA:
                qaViewHolder = (QAViewHolder) holder;
                qaViewHolder.tv_time.setText("执行时间：" + mResultEntityList.get(position).getVisitDate());
                qaViewHolder.tv_name.setText("执行问卷:" + mResultEntityList.get(position).getQaName());
                // Questionnaire statuses differ from plan statuses: 1 is pending and the only one
                // that shows cancel, 2 is executed and 3 is cancelled. There is no default branch,
                // so other values keep the earlier binding.
                switch (mResultEntityList.get(position).getVisitStatus()) {
                    case 1:
                        qaViewHolder.tv_status.setText("待执行");
                        qaViewHolder.tv_status.setTextColor(0xFFFF7100);
                        qaViewHolder.tv_cancel.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        qaViewHolder.tv_status.setText("已执行");
                        qaViewHolder.tv_status.setTextColor(0xFF00C753);
                        qaViewHolder.tv_cancel.setVisibility(View.GONE);
                        break;
                    case 3:
                        qaViewHolder.tv_status.setText("已取消");
                        qaViewHolder.tv_status.setTextColor(0xFF727272);
                        qaViewHolder.tv_cancel.setVisibility(View.GONE);
                        break;
                }
                // Requested status 2 with type 2. On success, setVisitStatus sets this entry to 3,
                // which this switch shows as cancelled with the cancel control hidden.
                qaViewHolder.tv_cancel
                        .setOnClickListener(
                                view -> onItemOperationListener
                                        .qaCancelled(mResultEntityList.get(position).getVisitId(),
                                        2, 2));
                qaViewHolder.itemView.setOnClickListener(view -> {
                    Intent intent = new Intent();
                    intent.putExtra("VISIT_RECORD_ID", mResultEntityList.get(position).getVisitId());
                    intent.setClass(mContext, FollowUpDetailActivity.class);
                    mContext.startActivity(intent);
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Safe to call at any time because the list is never null.
        return mResultEntityList.size();
    }

    /**
     * Holds the plan row views. ll_operation is shown or hidden as a single unit by visit status.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_follow_up_plan_time;
        private TextView tv_plan_status;
        private LinearLayout ll_operation;
        private TextView tv_reported;
        private TextView tv_cancel;


        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_follow_up_plan_time = itemView.findViewById(R.id.tv_follow_up_plan_time);
            tv_plan_status = itemView.findViewById(R.id.tv_plan_status);
            ll_operation = itemView.findViewById(R.id.ll_operation);
            tv_reported = itemView.findViewById(R.id.tv_reported);
            tv_cancel = itemView.findViewById(R.id.tv_cancel);
        }
    }

    /**
     * Holds the questionnaire row views. It has only one action, tv_cancel, whose visibility is
     * set directly by status.
     */
    class QAViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private TextView tv_time;
        private TextView tv_status;
        private TextView tv_cancel;

        QAViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_status = itemView.findViewById(R.id.tv_status);
            tv_cancel = itemView.findViewById(R.id.tv_cancel);
        }
    }

    /**
     * Sends the doctor id from SPUtils, the record id, the requested status and the suggestion as
     * GET parameters to the set_revisit endpoint. The type is not sent; it only picks the local
     * status mapping used after a successful response. Example: qaCancelled(57, 2, 2) leads here
     * with (57, 2, 2), and on success entry 57 becomes status 3.
     */
    public void setVisitStatus(int drVisitRecordId, int visitStatus, int type, String suggestion) {
        Map<String, String> map = new HashMap<>();
        map.put("doctorId", SPUtils.getUserId());
        map.put("drVisitRecordId", drVisitRecordId + "");
        map.put("visitStatus", visitStatus + "");
        map.put("suggestion", suggestion);
        GetBuilder builder = OkHttpUtil.get().url(AppConfig.getHostUrl(AppConfig.set_revisit));
        builder.params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A transport error only shows a toast, and the list is left unchanged.
                Toast.makeText(mContext, "设置失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                EHPJSONObject json = new EHPJSONObject(response);
                // checkCode decides success from the response JSON. When it fails, the server's
                // msg text is shown and no entry is changed.
                if (GeneralReqExceptionProcess.checkCode(mContext, json.getJsonObj())) {
                    Toast.makeText(mContext, "设置成功", Toast.LENGTH_SHORT).show();
                    // Mapping: type 1 with status 1 gives 3 (reported), type 1 with status 2 gives
                    // 4 (cancelled), and type 2 with status 2 gives 3 (questionnaire cancelled).
                    // Other pairs change nothing.
                    if (type == 1) {
                        if (visitStatus == 1) {
                            // Only the first entry with a matching visit id is updated, because
                            // the loop breaks after the first match.
                            for (PatientVisitManagementListBean.ListBean bean : mResultEntityList) {
                                if (bean.getVisitId() == drVisitRecordId) {
                                    //已报道
                                    bean.setVisitStatus(3);
                                    break;
                                }
                            }
                        } else if (visitStatus == 2) {
                            for (PatientVisitManagementListBean.ListBean bean : mResultEntityList) {
                                if (bean.getVisitId() == drVisitRecordId) {
                                    //取消复诊
                                    bean.setVisitStatus(4);
                                    break;
                                }
                            }
                        }
                    } else if (type == 2) {
                        if (visitStatus == 2) {
                            for (PatientVisitManagementListBean.ListBean bean : mResultEntityList) {
                                if (bean.getVisitId() == drVisitRecordId) {
                                    //取消问卷 1：复诊计划 2：问卷计划
                                    bean.setVisitStatus(3);
                                    break;
                                }
                            }
                        }
                    }
                    // Runs after every success, even if no entry matched, and rebinds all rows
                    // with the new statuses.
                    notifyDataSetChanged();
                } else {
                    Toast.makeText(mContext, json.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Must be called before any action control is tapped, because the click lambdas call the
     * listener directly.
     */
    public void setOnItemOperationListener(OnItemOperationListener onItemOperationListener) {
        this.onItemOperationListener = onItemOperationListener;
    }
}

/*
 * Lists a patient's follow-up entries of two kinds, revisit appointments and questionnaire
 * follow-ups. The row layout comes from each entry's type, and the status label is coloured from
 * its visit status. Row buttons change nothing themselves; they hand the visit id, a status code
 * and the kind to OnItemOperationListener. setVisitStatus is the adapter's way to send such a
 * change to the server; on success it updates the matching entry in place and redraws. A tap
 * elsewhere on a row opens FollowUpDetailActivity for that visit.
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
import com.bririzo.longseemed.http.callback.StringCallback;
import com.bririzo.longseemed.parse.EHPJSONObject;
import com.bririzo.longseemed.tools.CollectionUtil;
import com.bririzo.longseemed.tools.SP.SPUtils;
import com.bririzo.longseemed.tools.StringUtils;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.ui.common.util.GeneralReqExceptionProcess;
import com.bririzo.longseemed.ui.patient.activity.FollowUpDetailActivity;
import com.bririzo.longseemed.ui.patient.model.PatientVisitListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class FollowUpPlanListAdapter extends RecyclerView.Adapter {

    /**
     * Never null: the constructor replaces a null argument with an empty list, and setmList
     * accepts only non-empty lists.
     */
    private List<PatientVisitListBean> mResultEntityList;
    private Context                    mContext;

    /**
     * These are the values of an entry's type field: 1 selects the revisit layout and 2 the
     * questionnaire layout.
     */
    private static final int ITEM_TYPE_FOLLOW_UP = 1;
    private static final int ITEM_TYPE_QA = 2;

    private OnItemOperationListener onItemOperationListener;

    public FollowUpPlanListAdapter(Context context, List<PatientVisitListBean> list) {
        // A null list becomes an empty one, so getItemCount and getItemViewType can read it
        // without a check.
        if (list == null) {
            mResultEntityList = new ArrayList<>();
        } else {
            mResultEntityList = list;
        }

        this.mContext = context;
    }

    /**
     * A null or empty list is ignored, so the list cannot be cleared this way. A non-empty one
     * replaces the reference and redraws every row.
     */
    public void setmList(List<PatientVisitListBean> list) {
        if (list != null && list.size() > 0) {
            this.mResultEntityList = list;
            notifyDataSetChanged();
        }
    }

    /**
     * Any view type other than 2 gets the revisit layout and holder. That includes the 0 returned
     * for an empty list and any unknown type.
     */
    @NonNull @Override public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_FOLLOW_UP) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_follow_up_plan, parent, false);
            return new ViewHolder(view);
        } else if (viewType == ITEM_TYPE_QA) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_follow_up_qa, parent, false);
            return new QAViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_follow_up_plan, parent, false);
        return new ViewHolder(view);
    }

    /**
     * The entry's type string is converted to an int. For example, type "2" yields ITEM_TYPE_QA
     * and the questionnaire layout.
     */
    @Override public int getItemViewType(int position) {
        if (!CollectionUtil.isBlank(mResultEntityList)) {
            return StringUtils.toInt(mResultEntityList.get(position).getType());
        }
        return 0;
    }

    @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // Branches on the holder's own view type, which matches the layout chosen in
        // onCreateViewHolder. A row of any other type is not bound here.
        switch (holder.getItemViewType()) {
            case ITEM_TYPE_FOLLOW_UP:
                ViewHolder viewHolder = (ViewHolder) holder;
                viewHolder.tv_follow_up_plan_time.setText("复诊时间：" + mResultEntityList.get(position).getVisitDate());
                // Each case sets the label text, its colour and the visibility of the action
                // group. Only status 1 keeps the actions visible. An unknown status sets none of
                // them.
                switch (mResultEntityList.get(position).getVisitStatus()) {
                    //复诊状态 1待复诊 2已过期 3已报道 4已取消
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
                // Report passes status 1 and cancel passes status 2, each with type 1, matching
                // the codes setVisitStatus takes. The listener must be set before these buttons
                // are tapped.
                viewHolder.tv_reported.setOnClickListener(v -> onItemOperationListener.reported(mResultEntityList.get(position).getVisitId(), 1, ITEM_TYPE_FOLLOW_UP));
                viewHolder.tv_cancel.setOnClickListener(v -> onItemOperationListener.cancelled(mResultEntityList.get(position).getVisitId(), 2, ITEM_TYPE_FOLLOW_UP));
                // The detail screen receives the visit id under VISIT_RECORD_ID. Both row kinds
                // open the same activity.
                viewHolder.itemView.setOnClickListener(v -> {
                    Intent intent = new Intent();
                    intent.putExtra("VISIT_RECORD_ID", mResultEntityList.get(position).getVisitId());
                    intent.setClass(mContext, FollowUpDetailActivity.class);
                    mContext.startActivity(intent);
                });
                break;
            case ITEM_TYPE_QA:
                QAViewHolder qaViewHolder = (QAViewHolder) holder;
                qaViewHolder.tv_time.setText("执行时间：" + mResultEntityList.get(position).getVisitDate());
                qaViewHolder.tv_name.setText("执行问卷:" + mResultEntityList.get(position).getQaName());
                // Questionnaire codes differ from revisit codes: here 3 means cancelled. Only
                // status 1 shows the cancel button.
                switch (mResultEntityList.get(position).getVisitStatus()) {
                    //随访状态 1待执行 2已执行 3取消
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
                    default:
                        break;
                }
                // A questionnaire cancel sends status 2 with type 2, which setVisitStatus turns
                // into local status 3.
                qaViewHolder.tv_cancel.setOnClickListener(v -> onItemOperationListener.qaCancelled(mResultEntityList.get(position).getVisitId(), 2, ITEM_TYPE_QA));
                qaViewHolder.itemView.setOnClickListener(v -> {
                    Intent intent = new Intent();
                    intent.putExtra("VISIT_RECORD_ID", mResultEntityList.get(position).getVisitId());
                    intent.setClass(mContext, FollowUpDetailActivity.class);
                    mContext.startActivity(intent);
                });
                break;
            default:

                break;
        }

    }

    @Override public int getItemCount() {
        return mResultEntityList.size();
    }

    /**
     * Holder for revisit rows. ll_operation is shown or hidden as one group according to the visit
     * status.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView     tv_follow_up_plan_time;
        private TextView     tv_plan_status;
        private LinearLayout ll_operation;
        private TextView     tv_reported;
        private TextView     tv_cancel;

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
     * Holder for questionnaire rows, which have a single cancel action.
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
     * 设置复诊列表以及qa随访列表状态
     *  @param drVisitRecordId 复诊id
     * @param currentScreen       要设置的状态，1=报到，2=取消
     * @param type                1=复诊，2=问卷随访
     * @param suggestion          建议
     */

    public void setVisitStatus(final int drVisitRecordId, final int currentScreen, int type, String suggestion) {
        // Sent as a GET with the doctor id from SPUtils, the record id, the requested status and
        // the suggestion. The numbers become strings by concatenation with "".
        Map<String, String> params = new HashMap<String, String>();
        params.put("doctorId", SPUtils.getUserId());
        params.put("drVisitRecordId", drVisitRecordId + "");
        params.put("visitStatus", currentScreen + "");
        params.put("suggestion", suggestion);
        OkHttpUtil.get().url(AppConfig.getHostUrl(AppConfig.set_revisit)).params(params).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                EHPJSONObject ehpjsonObject = new EHPJSONObject(response);
                // When checkCode rejects the parsed response, the server's msg text is shown
                // instead and the list is left unchanged.
                if (GeneralReqExceptionProcess.checkCode(mContext, ehpjsonObject.getJsonObj())) {
                    Toast.makeText(mContext, "设置成功", Toast.LENGTH_SHORT).show();

                    // The entry is updated locally to its matching display status instead of
                    // reloading. For revisits, report (1) becomes 3 and cancel (2) becomes 4; for
                    // questionnaires, cancel (2) becomes 3. Example: type 1, currentScreen 2, id
                    // 57 sets the first entry with visitId 57 to 4, which binds as cancelled in
                    // grey with its actions hidden. Any other combination changes nothing but
                    // still redraws.
                    if (type == 1) {
                        if (currentScreen == 1) {
                            // The break means only the first entry with that visit id is changed.
                            for (PatientVisitListBean bean : mResultEntityList) {
                                if (bean.getVisitId() == drVisitRecordId) {
                                    bean.setVisitStatus(3);
                                    break;
                                }
                            }
                        } else if (currentScreen == 2) {
                            for (PatientVisitListBean bean : mResultEntityList) {
                                if (bean.getVisitId() == drVisitRecordId) {
                                    bean.setVisitStatus(4);
                                    break;
                                }
                            }
                        }
                    } else if (type == 2) {
                        if (currentScreen == 2) {
                            for (PatientVisitListBean bean : mResultEntityList) {
                                if (bean.getVisitId() == drVisitRecordId) {
                                    bean.setVisitStatus(3);
                                    break;
                                }
                            }
                        }
                    }
                    // Redraws every row so the new label, colour and button visibility appear.
                    notifyDataSetChanged();
                } else {
                    Toast.makeText(mContext, ehpjsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure only shows a toast; local statuses stay as they were.
                Toast.makeText(mContext, "设置失败", Toast.LENGTH_SHORT).show();
            }

        });
    }

    public void setOnItemOperationListener(OnItemOperationListener onItemOperationListener) {
        this.onItemOperationListener = onItemOperationListener;
    }

    /**
     * status is the code setVisitStatus expects (1 report, 2 cancel). type is 1 for revisit rows
     * and 2 for questionnaire rows.
     */
    public interface OnItemOperationListener {
        void reported(int visitId, int status, int type);

        void cancelled(int visitId, int status, int type);

        void qaCancelled(int visitId, int status, int type);
    }

}

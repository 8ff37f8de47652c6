/*
 * Shows follow-up visits as swipeable rows. Each row is a horizontal scroll view whose container
 * holds the visit content and, to its right, an action panel with cancel and report buttons. The
 * content width is forced to the configured width or the screen width, so the action panel starts
 * off screen and appears only when the row is scrolled sideways. Binding fills in the patient
 * name, visit date, avatar and a status label, and the two buttons pass the visit id to
 * OperationListener.
 */
package com.bririzo.longseemed.ui.patient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.tools.ScreenUtil;
import com.bririzo.longseemed.ui.home.view.SwipeLayout.FollowSwipeOnTouchListener;
import com.bririzo.longseemed.ui.patient.model.FollowUpVisitListBean;
import com.bririzo.longseemed.view.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class FollowUpVisitAdapter extends RecyclerView.Adapter {
    // 内容布局的宽度
    private int _contentWidth = 0;
    // 整条的宽度
    private int _itemWidth = 0;

    private List<FollowUpVisitListBean.ResultBean> mResultEntityList;

    private Context mContext;

    /**
     * Both widths are in pixels, and zero or less keeps a default. The content then takes the
     * screen width, and the row keeps the width given by its layout.
     */
    public FollowUpVisitAdapter(Context context, int contentWidth, int itemWidth,
                                List<FollowUpVisitListBean.ResultBean> list) {
        this._contentWidth = contentWidth;
        this._itemWidth = itemWidth;

        if (list == null) {
            mResultEntityList = new ArrayList<>();
        } else {
            mResultEntityList = list;
        }

        this.mContext = context;
    }

    public void setmList(List<FollowUpVisitListBean.ResultBean> list) {
        if (list != null && list.size() > 0) {
            this.mResultEntityList = list;
            notifyDataSetChanged();
        }
    }

    @NonNull @Override public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // All three layouts are inflated against the parent for their layout params but not
        // attached. Content is added to the container first so it sits on the left, and the action
        // panel second.
        View view = LayoutInflater.from(mContext).inflate(R.layout.home_item_swipe, parent, false);
        View content = LayoutInflater.from(mContext).inflate(R.layout.item_follow_up_visit, parent, false);
        View rightView = LayoutInflater.from(mContext).inflate(R.layout.item_action_today_further_consultation,
                parent, false);
        LinearLayout container = view.findViewById(R.id.item_view_container);
        container.addView(content);
        container.addView(rightView);
        // Each row gets its own FollowSwipeOnTouchListener instance.
        view.setOnTouchListener(new FollowSwipeOnTouchListener());
        return new ViewHolder(view);
    }

    @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        final ViewHolder viewHolder = (ViewHolder) holder;

        // A recycled row may have been left swiped open, so each bind scrolls back to show the
        // content.
        viewHolder.hSView.scrollTo(0, 0);

        if (_itemWidth > 0) {
            viewHolder.hSView.getLayoutParams().width = _itemWidth;
        }

        // 内容布局宽度未设置时占满屏幕宽度
        ViewGroup.LayoutParams layoutParams = viewHolder.viewContainer.getChildAt(0).getLayoutParams();
        // Example: with contentWidth 0 on a 1080 px wide screen, the content child becomes 1080 px
        // wide and pushes the action panel past the right edge.
        if(_contentWidth > 0){
            layoutParams.width = _contentWidth;
        }else{
            layoutParams.width = ScreenUtil.getScreenWidthPx(mContext);
        }

        viewHolder.tv_patient_name.setText(mResultEntityList.get(position).getPatientName());
        viewHolder.tv_return_visit_time.setText(mResultEntityList.get(position).getVisitDate());
        AppContext.displayImage(mContext, mResultEntityList.get(position).getPatientHeadUrl(), viewHolder.iv_patient_icon);

        // Only the label text depends on status. Both buttons stay wired for every status, and an
        // unknown status leaves the previously bound text.
        switch (mResultEntityList.get(position).getVisitStatus()) {
            //1待复诊 2已过期 3 已报道 4 已取消
            case 1:
                viewHolder.tv_status.setText("待复诊");
                break;
            case 2:
                viewHolder.tv_status.setText("已过期");
                break;
            case 3:
                viewHolder.tv_status.setText("已报到");
                break;
            case 4:
                viewHolder.tv_status.setText("已取消");
                break;
            default:
                break;
        }
        // Both handlers need setOperationListener to have been called first. Each sends the
        // entry's visit id as drVisitRecordId.
        viewHolder.tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                operationListener.cancel(mResultEntityList.get(position).getVisitId());
            }
        });
        viewHolder.tv_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                operationListener.report(mResultEntityList.get(position).getVisitId());
            }
        });
    }

    @Override public int getItemCount() {
        return mResultEntityList.size();
    }

    /**
     * viewContainer and hSView are public, and the holder is stored as the row view's tag, so code
     * that has only the row view can reach them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout        viewContainer;
        public  HorizontalScrollView hSView;
        private TextView             tv_patient_name;
        private TextView             tv_return_visit_time;
        private TextView             tv_status;
        private RoundedImageView     iv_patient_icon;
        private TextView             tv_cancel;
        private TextView             tv_report;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            hSView = itemView.findViewById(R.id.hsv);
            viewContainer = itemView.findViewById(R.id.item_view_container);
            tv_patient_name = itemView.findViewById(R.id.tv_patient_name);
            tv_return_visit_time = itemView.findViewById(R.id.tv_return_visit_time);
            tv_status = itemView.findViewById(R.id.tv_status);
            iv_patient_icon = itemView.findViewById(R.id.iv_patient_icon);
            tv_cancel = itemView.findViewById(R.id.tv_cancel);
            tv_report = itemView.findViewById(R.id.tv_report);
            itemView.setTag(this);
        }
    }

    private OperationListener operationListener;

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    public interface OperationListener {
        void cancel(int drVisitRecordId);

        void report(int drVisitRecordId);
    }

}

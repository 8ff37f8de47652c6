/*
 * Binds today's follow-up visits into swipeable rows. Each row is a horizontal scroll view whose
 * container holds a content view with patient details and an action view with cancel and report
 * buttons. onCreateViewHolder joins the three inflated layouts and attaches the swipe touch
 * listener. onBindViewHolder resets the scroll, sets the widths, fills in the patient fields and
 * wires the buttons to the OperationListener with the item's visit id. The two constructor widths
 * use 0 to mean the defaults, and setOperationListener must be called before a button is tapped.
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
import com.bririzo.longseemed.ui.home.view.SwipeLayout.TodayFollowSwipeOnTouchListener;
import com.bririzo.longseemed.ui.patient.model.TodayFurtherConsultationListBean;
import com.bririzo.longseemed.view.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class TodayFurtherConsultationAdapter extends RecyclerView.Adapter {

    private List<TodayFurtherConsultationListBean.ResultBean> mResultEntityList;
    private Context mContext;

    /**
     * Width of the content view in pixels; 0 or less means screen width.
     */
    private int _contentWidth = 0;
    /**
     * Width of the scroll view in pixels; 0 or less keeps the width from the layout.
     */
    private int _itemWidth = 0;

    private OperationListener operationListener;

    public TodayFurtherConsultationAdapter(Context context, int contentWidth, int itemWidth, List<TodayFurtherConsultationListBean.ResultBean> list) {
        this._contentWidth = contentWidth;
        this._itemWidth = itemWidth;
        if (list == null) {
            mResultEntityList = new ArrayList<>();
        } else {
            mResultEntityList = list;
        }
        this.mContext = context;

    }

    public void setmList(List<TodayFurtherConsultationListBean.ResultBean> list) {
        // Null or empty input is ignored, so the earlier visits stay listed.
        if (list != null && list.size() > 0) {
            mResultEntityList = list;
            notifyDataSetChanged();
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The content is added before the actions, so getChildAt(0) in onBindViewHolder is the
        // content view and the actions follow it inside the horizontal scroll.
        View view = LayoutInflater.from(mContext).inflate(R.layout.home_item_swipe, parent, false);
        View viewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_today_further_consultation,
                parent, false);
        View viewAction = LayoutInflater.from(mContext).inflate(R.layout.item_action_today_further_consultation,
                parent, false);
        final LinearLayout viewContainer = view.findViewById(R.id.item_view_container);

        viewContainer.addView(viewItem);
        viewContainer.addView(viewAction);
        view.setOnTouchListener(new TodayFollowSwipeOnTouchListener());
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder h = (ViewHolder) holder;
        // Scrolling back to x 0 shows the start of the content, so a reused row does not keep the
        // offset left by the item it showed before.
        h.hSView.scrollTo(0, 0);
        // The layout params are changed in place before this bind's layout pass, so the new width
        // applies without a further request.
        if (_itemWidth > 0) {
            h.hSView.getLayoutParams().width = _itemWidth;
        }
        // 设置内容区宽度，未指定时等于屏幕宽度
        ViewGroup.LayoutParams lp = h.viewContainer.getChildAt(0).getLayoutParams();
        // With no content width given, the content is as wide as the screen (1080 px on a 1080 px
        // screen), which puts the action view past the visible edge until the row is scrolled.
        if (_contentWidth > 0) {
            lp.width = _contentWidth;
        } else {
            lp.width = ScreenUtil.getScreenWidthPx(mContext);

        }



        h.tv_patient_name.setText(mResultEntityList.get(position).getPatientName());
        // Gender 0 shows 女; any other value shows 男.
        if (mResultEntityList.get(position).getGender() == 0) {
            h.tv_gender.setText("女");
        } else {
            h.tv_gender.setText("男");
        }
        h.tv_age.setText(mResultEntityList.get(position).getAge() + "");
        // Groups are joined with commas and no trailing comma; for example, groups A and B give
        // 分组：A,B, while a null or empty list gives the 暂无 text.
        if (mResultEntityList.get(position).getMyGroup() == null || mResultEntityList.get(position).getMyGroup().size() == 0) {
            h.tv_grouping.setText("分组：暂无");
        } else {
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < mResultEntityList.get(position).getMyGroup().size(); i++) {
                if (i == mResultEntityList.get(position).getMyGroup().size() - 1) {
                    stringBuffer.append(mResultEntityList.get(position).getMyGroup().get(i));
                } else {
                    stringBuffer.append(mResultEntityList.get(position).getMyGroup().get(i) + ",");
                }
            }
            h.tv_grouping.setText("分组：" + stringBuffer.toString());
        }
        // Projects are joined the same way, so one project X gives 参与项目：X.
        if (mResultEntityList.get(position).getProjects() == null || mResultEntityList.get(position).getProjects().size() == 0) {
            h.tv_participation_projects.setText("参与项目：暂无");
        } else {
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < mResultEntityList.get(position).getProjects().size(); i++) {
                if (i == mResultEntityList.get(position).getProjects().size() - 1) {
                    stringBuffer.append(mResultEntityList.get(position).getProjects().get(i));
                } else {
                    stringBuffer.append(mResultEntityList.get(position).getProjects().get(i) + ",");
                }
            }
            h.tv_participation_projects.setText("参与项目：" + stringBuffer.toString());
        }
        AppContext.displayImage(mContext, mResultEntityList.get(position).getPatientHeadUrl(), h.iv_patient_icon);
        // Only status values 1 to 4 set a label; any other value leaves tv_status as it was.
        switch (mResultEntityList.get(position).getVisitStatus()) {
            case 1:
                h.tv_status.setText("待复诊");
                break;
            case 2:
                h.tv_status.setText("已过期");
                break;
            case 3:
                h.tv_status.setText("已报到");
                break;
            case 4:
                h.tv_status.setText("已取消");
                break;
        }
        // The visit id is read when the button is clicked, using the position captured when the
        // row was bound.
        h.tv_cancel.setOnClickListener(v -> operationListener.cancel(mResultEntityList.get(position).getVisitId()));
        h.tv_report.setOnClickListener(v -> operationListener.report(mResultEntityList.get(position).getVisitId()));
    }

    @Override
    public int getItemCount() {
        return mResultEntityList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        public HorizontalScrollView hSView;
        public LinearLayout viewContainer;
        private TextView tv_patient_name;
        private TextView tv_gender;
        private TextView tv_age;
        private TextView tv_status;
        private TextView tv_grouping;
        private TextView tv_participation_projects;
        private RoundedImageView iv_patient_icon;
        private TextView tv_cancel;
        private TextView tv_report;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            hSView = (HorizontalScrollView)itemView.findViewById(R.id.hsv);
            viewContainer = (LinearLayout)itemView.findViewById(R.id.item_view_container);
            tv_patient_name = itemView.findViewById(R.id.tv_patient_name);
            tv_gender = itemView.findViewById(R.id.tv_gender);
            tv_age = itemView.findViewById(R.id.tv_age);
            tv_status = itemView.findViewById(R.id.tv_status);
            tv_grouping = itemView.findViewById(R.id.tv_grouping);
            tv_participation_projects = itemView.findViewById(R.id.tv_participation_projects);
            iv_patient_icon = itemView.findViewById(R.id.iv_patient_icon);
            tv_cancel = itemView.findViewById(R.id.tv_cancel);
            tv_report = itemView.findViewById(R.id.tv_report);
            // Stores the holder as the row's tag, so code that has only the row view can reach its
            // fields.
            itemView.setTag(this);
        }
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    public interface OperationListener {
        void cancel(int visitId);
        void report(int visitId);
    }
}

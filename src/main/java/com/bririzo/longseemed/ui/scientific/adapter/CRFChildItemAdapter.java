/*
 * Lists the forms of one FilterModel entry, showing each form's name with a status label, and
 * opens a WebViewActivity when a row is tapped. The label wording depends on the form type: type 2
 * uses record and no-record wording, and every other type uses completed and not-completed
 * wording. Within either wording, status 1 picks the first label and colour, and any other status
 * picks the second. The tap builds a path from formId, a slash and businessId, then passes it to
 * AppConfig.getFromUrl with a mode number chosen from type and status. CRFTrackAdapter creates one
 * of these for each row it binds.
 */
package com.bririzo.longseemed.ui.scientific.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.ui.scientific.model.FilterModel;
import com.bririzo.longseemed.ui.web.activity.WebViewActivity;
import com.bririzo.longseemed.ui.web.model.WebviewBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 二级表单列表
 */
public class CRFChildItemAdapter extends RecyclerView.Adapter {

    /**
     * Never null: the constructor replaces null with an empty list, and setmList skips null and
     * empty lists.
     */
    private List<FilterModel.FormsBean> mResultEntityList;
    private Context mContext;

    public CRFChildItemAdapter(Context context, List<FilterModel.FormsBean> list) {
        if (list == null) {
            this.mResultEntityList = new ArrayList<>();
        } else {
            this.mResultEntityList = list;
        }
        this.mContext = context;
    }

    public void setmList(List<FilterModel.FormsBean> list) {
        // Null or empty input leaves the current forms displayed rather than clearing them.
        if (list == null || list.size() <= 0) {
            return;
        }
        this.mResultEntityList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_crf_child, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tv_child_title.setText(mResultEntityList.get(position).getName());

        // Trace: type 2 with status 1 shows "无记录", while type 1 with status 2 shows "已完成" in the
        // second colour.
        if (mResultEntityList.get(position).getType() == 2) {
            if (mResultEntityList.get(position).getStatus() == 1) {
                //无记录
                viewHolder.tv_status.setTextColor(0xff989898);
                viewHolder.tv_status.setText("无记录");
            } else {
                //有记录
                viewHolder.tv_status.setTextColor(0xff78A2FF);
                viewHolder.tv_status.setText("有记录");
            }
        } else {
            // Any type other than 2, including unknown values, falls into the completion wording.
            if (mResultEntityList.get(position).getStatus() == 1) {
                //未完成
                viewHolder.tv_status.setTextColor(0xff989898);
                viewHolder.tv_status.setText("未完成");
            } else {
                //已完成
                viewHolder.tv_status.setTextColor(0xff78A2FF);
                viewHolder.tv_status.setText("已完成");

            }
        }

        // A new listener is set on each bind and replaces the one left over from the previous item
        // when the holder is recycled; the list is read again when the tap happens, using the
        // position captured at bind time.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //表单填写 webview
                switch (mResultEntityList.get(position).getType()) {
                    // For type 1, status 2 gives mode 3 and any other status gives mode 1; for
                    // example, formId 7 and businessId 9 give the path "7/9" with mode 3.
                    case 1:
                        //出组入组表单：跳转add表单
                        if (mResultEntityList.get(position).getStatus() == 2) {
                            //跳转编辑
                            mContext.startActivity(WebViewActivity.newIntent(mContext,
                                    new WebviewBean(AppConfig.getFromUrl(mResultEntityList.get(position).getFormId()+"/"+mResultEntityList.get(position).getBusinessId(), 3))));
                        } else {
                            //跳转add表单
                            mContext.startActivity(WebViewActivity.newIntent(mContext,
                                    new WebviewBean(AppConfig.getFromUrl(mResultEntityList.get(position).getFormId()+"/"+mResultEntityList.get(position).getBusinessId(), 1))));
                        }
                        break;
                    // For type 2 the mode is always 2, whatever the status.
                    case 2:
                        //REPEAT 重复表单
                        mContext.startActivity(WebViewActivity.newIntent(mContext,
                                new WebviewBean(AppConfig.getFromUrl(mResultEntityList.get(position).getFormId()+"/"+mResultEntityList.get(position).getBusinessId(), 2))));
                        break;
                    // For any other type a tap does nothing.
                    default:
                        break;
                }


            }
        });

    }

    @Override
    public int getItemCount() {
        return mResultEntityList.size();
    }

    /**
     * Holds the title and status views, looked up once when the holder is created.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_child_title;
        private TextView tv_status;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_child_title = itemView.findViewById(R.id.tv_child_title);
            tv_status = itemView.findViewById(R.id.tv_status);
        }
    }

}

/*
 * Lists follow-up questionnaire results by name and opens an item's URL when it is tapped. URLs
 * ending in "pdf" or "PDF" go to ShowPdfActivity through the QA_URL extra, and all other URLs go
 * to WebViewActivity. Items with a blank URL get no click action. Data comes in through the
 * constructor or setmList.
 */
package com.bririzo.longseemed.ui.patient.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.tools.StringUtils;
import com.bririzo.longseemed.ui.common.activity.ShowPdfActivity;
import com.bririzo.longseemed.ui.patient.model.FollowUpDetailBean;
import com.bririzo.longseemed.ui.web.activity.WebViewActivity;
import com.bririzo.longseemed.ui.web.model.WebviewBean;

import java.util.ArrayList;
import java.util.List;

public class ResultQaListAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Never null: a null constructor argument becomes an empty list, and any other list is kept by
     * reference.
     */
    private List<FollowUpDetailBean.QasBean> mResultEntityList;

    public ResultQaListAdapter(Context context, List<FollowUpDetailBean.QasBean> list) {
        if (list == null) {
            mResultEntityList = new ArrayList<>();
        } else {
            mResultEntityList = list;
        }
        mContext = context;
    }

    /**
     * Only a non-empty list is taken; null or empty input leaves the current rows unchanged.
     */
    public void setmList(List<FollowUpDetailBean.QasBean> list) {
        if (list != null && list.size() > 0) {
            mResultEntityList = list;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Log.i("http", "mResultEntityList.get(position).getName()---->" + mResultEntityList.get(position).getQaName());
        viewHolder.tv_name.setText(mResultEntityList.get(position).getQaName());
        // Read once per bind and captured by the lambda, so a tap opens the URL of the item bound
        // at that moment.
        String url = mResultEntityList.get(position).getUrl();
        if (!StringUtils.isBlank(url)) {
            viewHolder.itemView.setOnClickListener(view -> {
                // Only the two exact-case suffixes match: "a/report.PDF" opens the PDF page, while
                // "a/report.Pdf" falls through to the web view.
                if (url.endsWith("pdf") || url.endsWith("PDF")) { // pdf 文件用内置的 pdf 页面打开
                    Intent intent = new Intent();
                    intent.putExtra("QA_URL", url);
                    intent.setClass(mContext, ShowPdfActivity.class);
                    mContext.startActivity(intent);

                } else {
                    mContext.startActivity(WebViewActivity.newIntent(mContext, new WebviewBean(url)));
                }
            });
        } else {
            // Recycled rows keep whatever listener a previous item set, so it must be cleared
            // here; otherwise a row with no URL would open another item's link.
            viewHolder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return mResultEntityList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached, because RecyclerView
        // adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_result_qa, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}

/*
 * Shows the consultation history list, one row per ChatRecordInfo with the patient's avatar, name,
 * last content, end time and a status label. getView recycles rows through a ViewHolder kept in
 * the view tag and loads the avatar through AppContext.displayImage with the cache option. It
 * renders content as HTML and colors the status label by matching its exact text.
 */
package com.bririzo.longseemed.ui.im.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.tools.ImageLoadOption;
import com.bririzo.longseemed.tools.StringUtils;
import com.bririzo.longseemed.ui.im.model.ChatRecordInfo;
import com.bririzo.longseemed.view.CircleImageView;

import java.util.List;

public class ChatRecordAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Backing list; getCount reads its size on every call, so it must stay non-null, and changes
     * show only after the adapter is notified.
     */
    private List<ChatRecordInfo> mChatRecordInfo;

    public ChatRecordAdapter(Context context, List<ChatRecordInfo> chatRecordInfos) {
        this.mContext = context;
        this.mChatRecordInfo = chatRecordInfos;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mChatRecordInfo.size();
    }

    /**
     * Returns the position index itself rather than the record, the same value getItemId gives.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        View myview;
        // A row is inflated and its views looked up into the holder only when no view is offered
        // for reuse; a reused view brings its holder back through getTag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            myview = mLayoutInflater.inflate(R.layout.item_chat_record_list, null);
            viewHolder.civ_chat_record_head_photos_show = (CircleImageView) myview.findViewById(
                    R.id.civ_chat_record_head_photos_show);
            viewHolder.tv_patient_name = (TextView) myview.findViewById(R.id.tv_patient_name);
            viewHolder.tv_patient_record_content = (TextView) myview.findViewById(
                    R.id.tv_patient_record_content);
            viewHolder.tv_chat_over_time = (TextView) myview.findViewById(R.id.tv_chat_over_time);
            viewHolder.tv_chat_status_show = (TextView) myview.findViewById(R.id.tv_chat_status_show);
            myview.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            myview = convertView;
        }
        // 加载图片
        AppContext.displayImage(mContext, mChatRecordInfo.get(position).getChat_record_head_image_url(),
                viewHolder.civ_chat_record_head_photos_show, ImageLoadOption.getCacheOption());
        viewHolder.tv_patient_name.setText(
                mChatRecordInfo.get(position).getChat_record_patient_name());
        // Content goes first through StringUtils.f and then Html.fromHtml, so markup in the stored
        // text shows as styled text instead of raw tags.
        viewHolder.tv_patient_record_content.setText(
                Html.fromHtml(StringUtils.f(mChatRecordInfo.get(position).getContent())));
        viewHolder.tv_chat_over_time.setText(mChatRecordInfo.get(position).getChat_over_time());
		// The status string picks the text color: the first and third listed values use c_1665FF,
		// and the second and fourth use c_7b7b7b. Any other value sets no color, so a reused row
		// keeps the color from its last binding.
		if ("咨询中".equals(mChatRecordInfo.get(position).getChat_status_show())) {
			viewHolder.tv_chat_status_show
					.setTextColor(mContext.getResources().getColor(R.color.c_1665FF));
		} else if ("已支付".equals(mChatRecordInfo.get(position).getChat_status_show())) {
			viewHolder.tv_chat_status_show
					.setTextColor(mContext.getResources().getColor(R.color.c_7b7b7b));
		} else if ("未支付".equals(mChatRecordInfo.get(position).getChat_status_show())) {
			viewHolder.tv_chat_status_show
					.setTextColor(mContext.getResources().getColor(R.color.c_1665FF));
		} else if ("已结束".equals(mChatRecordInfo.get(position).getChat_status_show())) {
			viewHolder.tv_chat_status_show
					.setTextColor(mContext.getResources().getColor(R.color.c_7b7b7b));
		}
        viewHolder.tv_chat_status_show.setText(mChatRecordInfo.get(position).getChat_status_show());
        return myview;
    }

    /**
     * Static holder for one row's views, so recycled rows skip findViewById.
     */
    static class ViewHolder {

        CircleImageView civ_chat_record_head_photos_show;
        TextView tv_patient_name;
        TextView tv_patient_record_content;
        TextView tv_chat_over_time;
        TextView tv_chat_status_show;

    }
}

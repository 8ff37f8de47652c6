/*
 * Lists chat photos grouped by date: each row has a date header and a NoScrollGridView of that
 * date's images, fed by a new MedicalRecordsPhotoShowAdapter. Tapping the header flips the row's
 * expand flag on the data item and refreshes the list. The open or closed state therefore lives in
 * the data rather than in the recycled view.
 */
package com.bririzo.longseemed.ui.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.ui.im.model.ChatPhotoInfo;
import com.bririzo.longseemed.view.NoScrollGridView;

import java.util.List;

public class PatientInfoChatPhotoAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context mContext;
    private List<ChatPhotoInfo.DataEntity.ResultEntity> mResult;

    public PatientInfoChatPhotoAdapter(Context context, List<ChatPhotoInfo.DataEntity.ResultEntity> resultEntities) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        this.mResult = resultEntities;
    }

    @Override
    public int getCount() {
        return mResult.size();
    }

    @Override
    public Object getItem(int position) {
        return mResult.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        View myview;
        // Rows are recycled through the holder in the view tag, so each field below is reset on
        // every bind to drop what the previous position showed.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            myview = mInflater.inflate(R.layout.item_patient_info_chat_photo, null);
            viewHolder.tv_chat_phone_date_text = (TextView) myview.findViewById(
                    R.id.tv_chat_phone_date_text);
            viewHolder.ngv_photo_show = (NoScrollGridView) myview.findViewById(R.id.ngv_photo_show);
            myview.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            myview = convertView;
        }
        viewHolder.tv_chat_phone_date_text.setText(mResult.get(position).getDate());
        // A date without images gets a null adapter, so a reused grid does not keep the old
        // position's pictures.
        if (mResult.get(position).getImgs() != null) {
            viewHolder.medicalRecordsPhotoShowAdapter = new MedicalRecordsPhotoShowAdapter(mContext,
                    mResult.get(position).getImgs());
            viewHolder.ngv_photo_show.setAdapter(viewHolder.medicalRecordsPhotoShowAdapter);
        } else {
            viewHolder.medicalRecordsPhotoShowAdapter = null;
            viewHolder.ngv_photo_show.setAdapter(null);
        }
        if (mResult.get(position).isExpand()) {
            viewHolder.ngv_photo_show.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ngv_photo_show.setVisibility(View.GONE);
        }
        // The listener is replaced on each bind, so its captured position always matches the
        // current row; notifyDataSetChanged then rebinds every row and applies the new visibility.
        viewHolder.tv_chat_phone_date_text.setOnClickListener(v -> {
            //点击展开或者隐藏图片
            mResult.get(position).setExpand(!mResult.get(position).isExpand());
            notifyDataSetChanged();
        });
        return myview;
    }

    /**
     * Keeps the nested adapter on the holder next to the grid it feeds.
     */
    static class ViewHolder {
        TextView tv_chat_phone_date_text;
        NoScrollGridView ngv_photo_show;
        MedicalRecordsPhotoShowAdapter medicalRecordsPhotoShowAdapter;
    }
}

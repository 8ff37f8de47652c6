/*
 * Shows a set of picture URLs as image cells and sends taps either to a recommendation detail
 * screen or to a full image viewer. The optional MedicalRecordsInfo given through setInfo decides
 * both the scale type and the tap target, so it should be set before the grid binds its cells.
 */
package com.bririzo.longseemed.ui.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.tools.ImageLoadOption;
import com.bririzo.longseemed.tools.StringUtils;
import com.bririzo.longseemed.ui.common.util.ToJumpHelp;
import com.bririzo.longseemed.ui.patient.model.MedicalRecordsInfo;

import java.util.ArrayList;

/**
 * 电子病历相关图片显示
 * 电子病历adpter
 */
public class MedicalRecordsPhotoShowAdapter extends BaseAdapter {
    // 图片地址集合
    private ArrayList<String> mPictures;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Starts as an empty MedicalRecordsInfo, and setInfo turns null into a new one, so getView can
     * call its getters without null checks.
     */
    private MedicalRecordsInfo info = new MedicalRecordsInfo();

    public MedicalRecordsPhotoShowAdapter(Context context, ArrayList<String> pictures) {
        this.mPictures = pictures;
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setInfo(MedicalRecordsInfo info) {
        this.info = info == null ? new MedicalRecordsInfo() : info;
    }

    @Override
    public int getCount() {
        return mPictures.size();
    }

    @Override
    public Object getItem(int position) {
        return mPictures.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Every call inflates a new cell and ignores convertView, so no view is reused.
        ViewHolder viewHolder = new ViewHolder();
        View myview = mInflater.inflate(R.layout.item_pic, null);
        viewHolder.iv = (ImageView) myview.findViewById(R.id.iv);
        myview.setTag(viewHolder);
        //设定图片缩放类型
        if ("2".equals(info.getSource())) {
            viewHolder.iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            viewHolder.iv.setScaleType(ImageView.ScaleType.CENTER);
        }

        //加载显示图片
        AppContext.displayImage(mContext, mPictures.get(position), viewHolder.iv,
                ImageLoadOption.getOption(R.mipmap.no_header_default));
        // A tap opens the recommendation detail only when source is "2" and both the recommend id
        // and the patient id are non-blank. Otherwise the viewer opens on the whole picture list,
        // starting at this position.
        viewHolder.iv.setOnClickListener(v -> {
            //如果来源是 荐方那么
            if ("2".equals(info.getSource()) && !StringUtils.isBlank(info.getRecommandId()) && !StringUtils
                    .isBlank(info.getPatientId())) {
                //跳转荐方详情
                ToJumpHelp.toJumpRecommendDetailActivity(mContext, info.getRecommandId(), info.getPatientId());
            } else {
                //否则走图片显示页面
                ToJumpHelp.toJumpChatImageShowActivity(mContext, mPictures, position);
            }
        });
        return myview;
    }

    //存储图片对象
    static class ViewHolder {
        //图片
        ImageView iv;
    }
}

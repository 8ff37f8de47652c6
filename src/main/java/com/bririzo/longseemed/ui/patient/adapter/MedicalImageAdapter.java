/*
 * Drives an image grid from a caller-owned list of image paths. The list is held, not copied, so
 * removals here change the caller's list, and images the caller adds appear once it notifies the
 * adapter.
 */
package com.bririzo.longseemed.ui.patient.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.ui.common.util.ToJumpHelp;
import com.bririzo.longseemed.ui.my.activity.LicenceInfoActivity;

import java.util.ArrayList;

/**
 * 图片九宫格：页面的图片路径列表（共用，页面加图后 notifyDataSetChanged），不满 maxNum 张时最后
 * 一格为“添加”，点开相册多选（结果由页面在 onActivityResult 66 里加进列表）；点图片看大图，点角标删除
 */
public class MedicalImageAdapter extends RecyclerView.Adapter<MedicalImageAdapter.ViewHolder> {

    private final Activity mActivity;
    private final ArrayList<String> mImageList;
    /**
     * Upper limit on images; while fewer are held, one extra cell at the end is the add button.
     */
    private final int maxNum;

    public MedicalImageAdapter(Activity activity, ArrayList<String> imageList, int maxNum) {
        this.mActivity = activity;
        this.mImageList = imageList;
        this.maxNum = maxNum;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_medical_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The cell just past the last image is the add button, e.g. with 3 images, position 3 is
        // the add cell.
        if (position == mImageList.size()) {
            holder.iv_image.setImageResource(R.mipmap.icon_add_image);
            holder.iv_delete.setVisibility(View.GONE);
            holder.iv_image.setOnClickListener(v -> {
                // LicenceInfoActivity gets selectMode 1 before the picker opens; no other caller
                // type is treated specially here.
                if (mActivity instanceof LicenceInfoActivity) {
                    ((LicenceInfoActivity) mActivity).selectMode = 1;
                }
                // Asks the picker for the remaining room, e.g. maxNum 9 with 3 images allows 6
                // more.
                ToJumpHelp.toJumpSelctImgsActivity(mActivity, maxNum - mImageList.size(), 1, false, true, false, true);
            });
            return;
        }
        AppContext.displayImage(mActivity, mImageList.get(position), holder.iv_image);
        holder.iv_delete.setVisibility(View.VISIBLE);
        // Reads the position at click time, since removals shift the items after this bind.
        holder.iv_image.setOnClickListener(v -> ToJumpHelp.toJumpChatImageShowActivity(mActivity, mImageList, holder.getAdapterPosition()));
        holder.iv_delete.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            // Ignores clicks on a cell that is being removed or rebound.
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            mImageList.remove(pos);
            // Rebinds everything so positions and the add cell refresh together, e.g. dropping
            // from 9 to 8 images brings the add cell back.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return mImageList.size() < maxNum ? mImageList.size() + 1 : mImageList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_image;
        ImageView iv_delete;

        ViewHolder(View itemView) {
            super(itemView);
            iv_image = itemView.findViewById(R.id.iv_image);
            iv_delete = itemView.findViewById(R.id.iv_delete);
        }
    }
}

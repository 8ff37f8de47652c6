/*
 * Shows examination file images in a RecyclerView. Each row inflates item_image and loads the
 * file's URL into a rounded image view through Glide, using the shared cache option. A tap on the
 * image reports that file's id to an optional click listener.
 */
package com.bririzo.longseemed.ui.patient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bririzo.longseemed.R;
import com.bririzo.longseemed.tools.ImageLoadOption;
import com.bririzo.longseemed.ui.patient.model.ExamineBean;
import com.bririzo.longseemed.view.RoundedImageView;

import java.util.List;

public class ExamineImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list reference from the constructor or setmList is read directly by binding and
     * getItemCount, with no copy.
     */
    private List<ExamineBean.ResultBean.FileBean> mImageList;

    private Context mContext;

    public ExamineImageAdapter(Context context, List<ExamineBean.ResultBean.FileBean> list) {
        this.mContext = context;
        this.mImageList = list;
    }

    /**
     * A null or empty list is ignored, so the images already shown stay. A non-empty list replaces
     * the reference and redraws every row.
     */
    public void setmList(List<ExamineBean.ResultBean.FileBean> list) {
        if (list != null && list.size() > 0) {
            this.mImageList = list;
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Glide is bound to the adapter's context rather than the view, so each load follows that
        // context's lifecycle.
        Glide.with(mContext).load(mImageList.get(position).getUrl()).apply(ImageLoadOption.getCacheOption()).into(viewHolder.iv_image);
        viewHolder.iv_image.setOnClickListener(v -> {
            // Taps are dropped when no listener has been set.
            if(mOnItemClickListener != null){
                mOnItemClickListener.onItemClick(mImageList.get(position).getId());
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView iv_image;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_image = itemView.findViewById(R.id.iv_image);
        }
    }

    private ExamineImageAdapter.OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener{
        void onItemClick(int id);
    }

    public void setOnItemClickListener(ExamineImageAdapter.OnItemClickListener listener){
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mImageList.size();
    }
}

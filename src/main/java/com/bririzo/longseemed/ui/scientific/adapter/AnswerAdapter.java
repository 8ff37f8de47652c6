/*
 * Shows a list of strings in a RecyclerView, either as images loaded from each string through
 * AppContext.displayImage or as plain text, depending on a type number fixed at construction. The
 * list comes from the constructor and can later be replaced through setmList. onCreateViewHolder
 * and onBindViewHolder both branch on the same type check, so the holder that is created always
 * matches the cast done when binding.
 */
package com.bririzo.longseemed.ui.scientific.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.AppContext;

import java.util.ArrayList;
import java.util.List;

public class AnswerAdapter extends RecyclerView.Adapter {

    private List<String> mResultEntityList;
    private Context             mContext;
    /**
     * Set once in the constructor: 10 selects image rows and any other value selects text rows;
     * both adapter callbacks test this same value, so changing the check in only one of them
     * breaks the holder cast.
     */
    private int                 mType;

    public AnswerAdapter(Context context, List<String> list, int type) {
        // A null list becomes an empty list, so getItemCount returns 0 instead of failing on
        // size().
        if (list == null) {
            this.mResultEntityList = new ArrayList<>();
        } else {
            this.mResultEntityList = list;
        }
        mType = type;
        this.mContext = context;
    }

    public void setmList(List<String> list) {
        // A null or empty list is ignored and the previous list stays on screen, so this method
        // cannot clear the rows.
        if (list == null || list.size() <= 0) {
            return;
        }
        // The caller's list is stored by reference, not copied, so later edits to it show after
        // the next refresh.
        this.mResultEntityList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(mType==10){
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_answer_image, parent, false);
            return new ViewImageHolder(view);
        }else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_answer_text, parent, false);

            return new ViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(mType==10){
            ViewImageHolder viewHolder = (ViewImageHolder) holder;
            // The string at this position is handed to AppContext.displayImage as the image
            // source, together with the context given to the constructor.
            AppContext.displayImage(mContext,mResultEntityList.get(position),viewHolder.iv_answer_image);
        }else{
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.tv_answer.setText(mResultEntityList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return mResultEntityList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_answer;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_answer = itemView.findViewById(R.id.tv_answer);
        }
    }

    /**
     * Holder for the image layout, created only when the type is 10.
     */
    class ViewImageHolder extends RecyclerView.ViewHolder {
        private ImageView iv_answer_image;

        public ViewImageHolder(@NonNull View itemView) {
            super(itemView);
            iv_answer_image = itemView.findViewById(R.id.iv_answer_image);
        }
    }
}

/*
 * Lists questionnaire results with one row per question. Each row shows the question text and a
 * nested RecyclerView of that question's answers. The row's type comes from its entry and becomes
 * the RecyclerView view type. Binding reads that type back to choose a two-column grid or a single
 * column, and also passes it to the AnswerAdapter. The constructor and setmList keep a reference
 * to the caller's list instead of copying it.
 */
package com.bririzo.longseemed.ui.scientific.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.ui.scientific.model.QuestionResultBean;

import java.util.ArrayList;
import java.util.List;

public class QuestionResultAdapter extends RecyclerView.Adapter {

    /**
     * Rows being shown. This is never null, because the constructor puts an empty list in place of
     * a null one.
     */
    private List<QuestionResultBean.QaListBean> mResultEntityList;
    private Context                             mContext;

    public QuestionResultAdapter(Context mContext, List<QuestionResultBean.QaListBean> mList) {
        if (mList == null) {
            mResultEntityList = new ArrayList<>();
        } else {
            mResultEntityList = mList;
        }

        this.mContext = mContext;
    }

    /**
     * Replaces the rows and redraws every one of them. A null or empty list is ignored, so the old
     * rows stay on screen.
     */
    public void setmList(List<QuestionResultBean.QaListBean> mList) {
        if (mList != null && mList.size() > 0) {
            mResultEntityList = mList;
            notifyDataSetChanged();
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Every view type inflates the same row layout; the type only changes how the row is
        // bound.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_question_result_list, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        ViewHolder holder = (ViewHolder) viewHolder;

        holder.tv_question.setText(mResultEntityList.get(i).getQuestion());


        holder.rv_question_list.setHasFixedSize(true);
        // A new AnswerAdapter is built on every bind, so a recycled holder never keeps the answers
        // of the question it showed before.
        holder.answerAdapter =
                new AnswerAdapter(mContext, mResultEntityList.get(i).getAnswers(), viewHolder.getItemViewType());

        // The holder reports the type that getItemViewType returned for this position, which is
        // the entry's own type.
        int type = viewHolder.getItemViewType();
        // 类型 10 的答案以两列网格显示
        if (type == 10) {
            GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
            holder.rv_question_list.setLayoutManager(layoutManager);
        } else {
            RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            holder.rv_question_list.setLayoutManager(linearLayoutManager);
        }
        holder.rv_question_list.setAdapter(holder.answerAdapter);

    }

    @Override
    public int getItemViewType(int position) {
        // Uses each entry's type as its view type, so rows with different types are recycled
        // separately.
        return mResultEntityList.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return mResultEntityList.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView     tv_question;
        private RecyclerView rv_question_list;


        /**
         * Adapter of the nested answer list. It is replaced on each bind.
         */
        private AnswerAdapter answerAdapter;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_question = (TextView) itemView.findViewById(R.id.tv_question);
            rv_question_list = (RecyclerView) itemView.findViewById(R.id.rv_question_list);
        }
    }

}

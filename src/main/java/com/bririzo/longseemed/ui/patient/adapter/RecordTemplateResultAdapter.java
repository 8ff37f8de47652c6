/*
 * Lists question-and-answer results. Each row shows a question and nests a RecyclerView of its
 * answers, driven by AnswerAdapter. The item's own type becomes the row's view type, and that
 * value both picks the nested layout and is handed to AnswerAdapter. Data comes in through the
 * constructor or setmList and is read during binding.
 */
package com.bririzo.longseemed.ui.patient.adapter;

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
import com.bririzo.longseemed.tools.CollectionUtil;
import com.bririzo.longseemed.ui.patient.model.RecordTemplateResultBean;
import com.bririzo.longseemed.ui.scientific.adapter.AnswerAdapter;

import java.util.ArrayList;
import java.util.List;

public class RecordTemplateResultAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<RecordTemplateResultBean.QaListBean> mResultEntityList;

    public RecordTemplateResultAdapter(Context context, List<RecordTemplateResultBean.QaListBean> list) {
        if (list == null) {
            mResultEntityList = new ArrayList<>();
        } else {
            mResultEntityList = list;
        }
        mContext = context;
    }

    /**
     * Null or empty lists are ignored, so existing rows stay; a non-empty list replaces the
     * reference and redraws everything.
     */
    public void setmList(List<RecordTemplateResultBean.QaListBean> list) {
        if (list != null && list.size() > 0) {
            mResultEntityList = list;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tv_question.setText(mResultEntityList.get(position).getQuestion());
        viewHolder.rv_question_list.setHasFixedSize(true);
        // A new AnswerAdapter and layout manager are created on every bind, so a recycled row
        // never keeps the previous question's answers.
        viewHolder.answerAdapter = new AnswerAdapter(mContext, mResultEntityList.get(position).getAnswers(), holder.getItemViewType());
        // View type 10 lays the answers out two per row; any other type, including the fallback 0,
        // uses a single vertical column.
        if (holder.getItemViewType() == 10) {
            viewHolder.rv_question_list.setLayoutManager(new GridLayoutManager(mContext, 2));
        } else {
            viewHolder.rv_question_list.setLayoutManager(new LinearLayoutManager(mContext));
        }
        viewHolder.rv_question_list.setAdapter(viewHolder.answerAdapter);
    }

    @Override
    public int getItemCount() {
        return mResultEntityList.size();
    }

    /**
     * Returning the item's type means RecyclerView only reuses a row for an item of the same type;
     * 0 is returned when CollectionUtil.isBlank reports the list blank.
     */
    @Override
    public int getItemViewType(int position) {
        if (!CollectionUtil.isBlank(mResultEntityList)) {
            return mResultEntityList.get(position).getType();
        }
        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored here because every type shares one layout; the types only differ in
        // onBindViewHolder.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_question_result_list, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_question;
        private RecyclerView rv_question_list;
        /**
         * Replaced on each bind and kept so the row holds the adapter currently attached to
         * rv_question_list.
         */
        private AnswerAdapter answerAdapter;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_question = itemView.findViewById(R.id.tv_question);
            rv_question_list = itemView.findViewById(R.id.rv_question_list);
        }
    }
}

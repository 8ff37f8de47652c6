/*
 * Shows one row per DaysModel, titled by the string at the same index, with a four-column grid of
 * that model's preset time options and a date field. Tapping an option writes
 * DateUtils.getAddNDays(days) into the date field, and a watcher on the field copies each change
 * into the model's chosen day. Confirming the calendar dialog clears every option's chosen flag in
 * that row. The row count follows the DaysModel list, so the title list needs at least as many
 * entries.
 */
package com.bririzo.longseemed.ui.patient.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.tools.DateUtils;
import com.bririzo.longseemed.ui.patient.model.DaysModel;
import com.bririzo.longseemed.view.CalendarViewDialog;

import java.util.ArrayList;
import java.util.List;

public class AddFollowUpAdapter extends RecyclerView.Adapter {

    private Context            mContext;
    /**
     * One model per row; each holds the time options and the chosen day for that row.
     */
    private List<DaysModel> mResultEntityList;
    /**
     * Row titles, read by the same index as the models.
     */
    private List<String> stringList;

    /**
     * A null list becomes an empty one, so the count and lookups work before any data is set.
     */
    public AddFollowUpAdapter(Context mContext, List<String> stringList, List<DaysModel> mList) {
        if (mList == null) {
            this.mResultEntityList = new ArrayList<>();
        } else {
            this.mResultEntityList = mList;
        }
        if (stringList == null) {
            this.stringList = new ArrayList<>();
        } else {
            this.stringList = stringList;
        }
        this.mContext = mContext;
    }

    public void setmList(List<DaysModel> mList, List<String> stringList) {
        // Replaces both lists only when both are non-null and non-empty, so this call can never
        // clear the rows.
        if (mList != null && mList.size() > 0 && stringList != null && stringList.size() > 0) {
            this.mResultEntityList = mList;
            this.stringList = stringList;
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_follow_up, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tv_follow_up_title.setText(stringList.get(position));
        viewHolder.rv_follow_up_time_list.setHasFixedSize(true);
        // Each bind builds a new grid adapter over that row's option list, so the grid reflects
        // the model at this position.
        viewHolder.followUpTimeAdapter = new FollowUpTimeAdapter(mContext, mResultEntityList.get(position).getValue());
        viewHolder.rv_follow_up_time_list.setHasFixedSize(true);
        viewHolder.rv_follow_up_time_list.setLayoutManager(new GridLayoutManager(mContext, 4));
        viewHolder.rv_follow_up_time_list.setAdapter(viewHolder.followUpTimeAdapter);
        viewHolder.rl_appointment_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CalendarViewDialog dialog = new CalendarViewDialog(mContext) {
                    @Override
                    public void confirmBtn() {
                        // Confirm resets the chosen flag on every option in this row and redraws
                        // the grid so no option stays marked.
                        for (DaysModel.ValueBean bean : mResultEntityList.get(position).getValue()) {
                            bean.setChoose(false);
                        }
                        viewHolder.followUpTimeAdapter.notifyDataSetChanged();
                        dismiss();
                    }
                };
                dialog.setMinDate();
                dialog.show(viewHolder.tv_choose_date, null);
            }
        });
        viewHolder.followUpTimeAdapter.setOnItemClickTimeListener(new FollowUpTimeAdapter.OnItemClickTimeListener() {
            @Override
            public void onClick(final int days) {
                // Tapping an option puts the date text for that many days into the field, which
                // the watcher then stores in the model.
                viewHolder.tv_choose_date.setText(DateUtils.getAddNDays(days));
            }
        });
        // Holders are reused across positions, so the watcher from the earlier bind is removed
        // first; otherwise it would keep writing into the earlier row's model.
        if (viewHolder.dateWatcher != null) {
            viewHolder.tv_choose_date.removeTextChangedListener(viewHolder.dateWatcher);
        }
        viewHolder.dateWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every text change stores the full current text as this row's chosen day.
                mResultEntityList.get(position).setChooseDay(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        viewHolder.tv_choose_date.addTextChangedListener(viewHolder.dateWatcher);
    }

    @Override
    public int getItemCount() {
        return mResultEntityList.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView   tv_follow_up_title;
        private RecyclerView rv_follow_up_time_list;
        private RelativeLayout rl_appointment_date;
        private TextView   tv_choose_date;
        private FollowUpTimeAdapter followUpTimeAdapter;
        private TextWatcher dateWatcher;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_follow_up_title = (TextView) itemView.findViewById(R.id.tv_follow_up_title);
            rv_follow_up_time_list = (RecyclerView) itemView.findViewById(R.id.rv_follow_up_time_list);
            rl_appointment_date = (RelativeLayout) itemView.findViewById(R.id.rl_appointment_date);
            tv_choose_date = (TextView) itemView.findViewById(R.id.tv_choose_date);
        }
    }
}

/*
 * Binds one grouped section of a patient list: a one-letter group label and a nested vertical
 * RecyclerView of patient rows. setData picks the label from the row position and then calls
 * initRecycle, which builds a new layout manager, a four-entry list and an anonymous adapter. That
 * adapter inflates item_patient_second rows, writes each name through StringUtil.checkString, and
 * opens AssistantPatientDetailActivity when a row is tapped. The PatientBean passed to setData is
 * only checked for null; none of its fields are read.
 */
package com.bririzo.longseemed.ui.assistant.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.ui.assistant.AssistantPatientDetailActivity;
import com.bririzo.longseemed.ui.assistant.bean.PatientBean;

import function.adapter.BaseRecyclerViewAdapter;
import function.adapter.viewholder.BaseViewHolder;
import function.help.IntentHelper;
import function.utils.StringUtil;
import function.widget.shapeview.view.SuperShapeTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我管理的患者项目ViewHolder
 */

public class MyPatientViewholder extends BaseViewHolder {
    /**
     * Shared by the nested layout manager, the adapter, the row inflater and the click handler
     * that starts the detail activity.
     */
    private Context context = null;  //上下文
    private RecyclerView recyclerView;//recycle列表

    /**
     * These row fields are reassigned on every nested row bind, so after binding they point at the
     * most recently bound nested row.
     */
    private ImageView mImgHead; //头像
    private ImageView mImgLable; //角标
    private TextView mTvUserName; //患者姓名
    private TextView mTvUserSex;
    private TextView mTvUserAge; //患者年龄
    private TextView mTvUserDepartment; //患者部门
    private SuperShapeTextView mTvJoinProject; //参与的项目
    private TextView tv_classify;

    public MyPatientViewholder(View itemView, Context context) {
        super(itemView);
        this.context = context;

        initView();
    }

    /**
     * Looks up only the label and the nested list here; the per-patient row views are found inside
     * the nested adapter's setUpData.
     */
    private void initView() {
        tv_classify = (TextView) findViewById(R.id.tv_classify);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    public void setData(PatientBean projectData, int position) {
        if (projectData == null) {
            return;
        }
        // Position 0 gives "A", 1 gives "B", and any other position (for example 5) gives "C".
        if (position == 0) {
            tv_classify.setText("A");
        } else if (position == 1) {
            tv_classify.setText("B");
        } else {
            tv_classify.setText("C");

        }
        // Runs on every bind, so a rebound holder gets a fresh layout manager, list and adapter
        // instead of reusing the previous ones.
        initRecycle();

    }

    private void initRecycle() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        List<PatientBean> list = new ArrayList<>();
        // Creates four beans whose names are the prefix followed by the index 0 to 3.
        for (int i = 0; i < 4; i++) {
            PatientBean patientBean = new PatientBean();
            patientBean.setUserName("测试患者 " + (i));
            list.add(patientBean);
        }
        BaseRecyclerViewAdapter recyclerViewAdapter = new BaseRecyclerViewAdapter(context, list) {

            @Override
            public void setUpData(RecyclerView.ViewHolder holder, int position, int type, Object data) {
                // The casts rely on onCreateViewHolder below returning BaseViewHolder and on the
                // list holding only PatientBean entries.
                BaseViewHolder viewHolder = (BaseViewHolder) holder;
                PatientBean mData = (PatientBean) data;
                mImgHead = viewHolder.findViewById(R.id.img_head);
                mImgLable = viewHolder.findViewById(R.id.img_lable);
                mTvUserName = viewHolder.findViewById(R.id.tv_userName);
                mTvUserSex = viewHolder.findViewById(R.id.tv_userSex);
                mTvUserAge = viewHolder.findViewById(R.id.tv_userAge);
                mTvUserDepartment = findViewById(R.id.tv_userDepartment);
                mTvJoinProject = findViewById(R.id.tv_joinProject);

                mTvUserName.setText(StringUtil.checkString(mData.getUserName()));
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Every row opens the same detail screen; the tapped bean is not passed
                        // along.
                        IntentHelper.startActivity(context, AssistantPatientDetailActivity.class);
                    }
                });
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Every view type gets the same row layout, inflated without being attached to the
                // parent.
                return new BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_patient_second, null));
            }
        };
        recyclerView.setAdapter(recyclerViewAdapter);
    }
}

/*
 * Shows a dialog at the bottom of the screen that lists record templates for one patient and, on
 * confirm, opens RecordInitActivity with the chosen template and that patient's id. Tapping a row
 * only stores the template. Confirm shows a toast until a template is stored, then starts the
 * activity from the context given to the constructor and closes the dialog. The adapter starts
 * without data, so callers fill it through getAdapter.
 */
package com.bririzo.longseemed.ui.patient.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.ui.patient.activity.RecordInitActivity;
import com.bririzo.longseemed.ui.patient.adapter.SelectRecordTemplateAdapter;
import com.bririzo.longseemed.ui.patient.model.RecordTemplateBean;

/**
 * 描述：选择病历模板对话框
 *
 *
 */
public class SelectRecordTemplateDialog extends Dialog {
    private View view;
    private TextView tv_cancel,tv_confirm;
    private RecyclerView rv_select_record_template_list;
    private SelectRecordTemplateAdapter selectRecordTemplateAdapter;
    private RecordTemplateBean.ResultBean mRecordTemplateBean;
    /**
     * The constructor's context, used as both the Intent's source class context and the starter of
     * the next activity.
     */
    private Context context;
    /**
     * Passed through unchanged as the patientId extra on confirm.
     */
    private String mPatientId;

    public SelectRecordTemplateDialog(Context context,String patientId) {
        super(context, R.style.custom_dialog);
        this.context = context;
        this.mPatientId = patientId;
        intiView();
        initWindow();
    }

    /**
     * 初始化
     *
     */
    private void intiView(){
        view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_select_template, null);
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        rv_select_record_template_list = view.findViewById(R.id.rv_select_record_template_list);
        rv_select_record_template_list.setLayoutManager(new LinearLayoutManager(getContext()));
        selectRecordTemplateAdapter = new SelectRecordTemplateAdapter(getContext(), null);
        rv_select_record_template_list.setAdapter(selectRecordTemplateAdapter);
        setContentView(view);
        selectRecordTemplateAdapter.setOnItemClickTemplateListener(new SelectRecordTemplateAdapter.OnItemClickTemplateListener() {
            @Override
            public void onClick(RecordTemplateBean.ResultBean recordTemplateBean) {
                // The last tapped template; dismiss does not clear it, so reopening the same
                // dialog keeps it.
                mRecordTemplateBean = recordTemplateBean;
            }
        });

        tv_confirm.setOnClickListener(view -> {
            if(mRecordTemplateBean == null){
                Toast.makeText(getContext(),"请先选择病历模板",Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent();
            // The bean goes in as an Intent extra, which the compiler accepts only for a
            // Serializable or Parcelable type.
            intent.putExtra("RECORD_INIT", mRecordTemplateBean);
            intent.putExtra("patientId", mPatientId);
            intent.setClass(context, RecordInitActivity.class);
            context.startActivity(intent);
            // Dismissed after startActivity, so the dialog closes once the next screen has been
            // requested.
            dismiss();
        });

        tv_cancel.setOnClickListener(view -> dismiss());
    }

    @Override
    public void dismiss() {
        // Closing only while showing makes a second confirm or cancel tap do nothing.
        if(isShowing()){
            super.dismiss();
        }
    }

    /**
     * 设置弹窗的宽高以及位置
     *
     */
    private void initWindow(){
        // Touching outside the dialog closes it, and the window fills the width with a height
        // fitted to the content at the bottom edge.
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(lp);
    }


    public SelectRecordTemplateAdapter getAdapter() {
        return selectRecordTemplateAdapter;
    }

}

/*
 * Shows a full-width dialog at the bottom of the screen that lists examination types and passes
 * the chosen one to a confirm listener set by the caller. Tapping a row in
 * SelectCheckListTypeAdapter only stores that bean in mExamineTypeBean. The confirm button reads
 * the stored bean, shows a toast if nothing usable is stored, and otherwise calls the listener and
 * closes the dialog. The adapter is created with no data, so callers fill it through getAdapter,
 * and they set the confirm listener before the user can press confirm, since confirm calls it
 * directly.
 */
package com.bririzo.longseemed.ui.patient.view;

import android.app.Dialog;
import android.content.Context;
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
import com.bririzo.longseemed.tools.StringUtils;
import com.bririzo.longseemed.ui.patient.adapter.SelectCheckListTypeAdapter;
import com.bririzo.longseemed.ui.patient.model.ExamineTypeBean;

/**
 * 描述：检查单类型对话框
 *
 *
 */
public class CheckListTypeDialog extends Dialog {
    private View view;
    private TextView tv_cancel,tv_confirm;
    private RecyclerView rv_select_record_template_list;
    private SelectCheckListTypeAdapter selectCheckListTypeAdapter;
    /**
     * Holds the last tapped bean. It stays null until a row is tapped, and dismiss does not reset
     * it, so showing the same dialog again keeps the earlier pick.
     */
    private ExamineTypeBean mExamineTypeBean;
    private OnConfirmListener onConfirmListener;
    /**
     * Builds and attaches the content view first, then sizes and places the window.
     */
    public CheckListTypeDialog(Context context) {
        super(context, R.style.custom_dialog);
        intiView();
        initWindow();
    }

    /**
     * 初始化
     */
    private void intiView(){
        view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_select_template, null);
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        rv_select_record_template_list = view.findViewById(R.id.rv_select_record_template_list);
        rv_select_record_template_list.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is given null for its data here; rows are supplied later by the caller
        // through getAdapter().
        selectCheckListTypeAdapter = new SelectCheckListTypeAdapter(getContext(),null);
        rv_select_record_template_list.setAdapter(selectCheckListTypeAdapter);
        setContentView(view);
        selectCheckListTypeAdapter.setOnItemClickTypeListener(new SelectCheckListTypeAdapter.OnItemClickTypeListener() {
            @Override
            public void onClick(ExamineTypeBean bean) {
                mExamineTypeBean = bean;
            }
        });

        tv_confirm.setOnClickListener(view -> {
            // The id is joined to an empty string before the blank check, so the check works on
            // the id's text form whatever its type.
            if (mExamineTypeBean == null || StringUtils.isBlank(mExamineTypeBean.getId() + "")) {
                Toast.makeText(getContext(), "请先选择检查单类型", Toast.LENGTH_SHORT).show();
                return;
            }
            // The listener runs before dismiss, so it gets the bean while the dialog is still
            // showing.
            onConfirmListener.onClick(mExamineTypeBean);
            dismiss();
        });

        tv_cancel.setOnClickListener(view -> dismiss());
    }

    @Override
    public void dismiss() {
        if(isShowing()){
            super.dismiss();
        }
    }

    /**
     * 设置弹窗的宽高以及位置
     *
     */
    private void initWindow(){
        // A touch outside the dialog cancels it, and cancelling goes through the dismiss override
        // above.
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Full width, height fitted to the content, and anchored to the bottom edge, so the dialog
        // appears as a panel at the foot of the screen.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(lp);
    }


    public SelectCheckListTypeAdapter getAdapter() {
        return selectCheckListTypeAdapter;
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    /**
     * Receives the confirmed bean, which the confirm check has already made sure is not null.
     */
    public interface OnConfirmListener {
        /**
         * 点击了
         */
        void onClick(ExamineTypeBean mExamineTypeBean);
    }

}

/*
 * Builds the upgrade prompt dialog from a download model. The constructor inflates the layout,
 * fills in version, size and release notes, points every button and the progress view at this
 * dialog as click listener, then sets window translucency and dimming. Its views are public fields
 * that other code can reach. The back key closes the dialog only when the model allows cancelling,
 * and then forwards the press to the hosting activity.
 */
package com.bririzo.longseemed.ui.upgrade.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.ui.upgrade.activity.UpgradeDialogActivity;
import com.bririzo.longseemed.ui.upgrade.utils.DownLoadModel;

public class UpgradeDialog extends Dialog implements View.OnClickListener{
    private DownLoadModel downLoadModel;

    public LayoutInflater dialogInflater;

    public View dialogLayout;
    public View line1;
    public View line2;

    private TextView tv_dialog_query_version;
    private TextView tv_dialog_query_size;
    private TextView tv_dialog_query_content;
    public CustomProgressWithPercentView cpv_identify_custom_progress_fl_percent;
    public LinearLayout ll_percent_btns;
    public Button tv_dialog_query_cancel;
    public Button tv_dialog_query_confirm;
    public Button tv_dialog_next_update;
    /**
     * Static and not final, so changing it before construction changes the theme of every dialog
     * made after.
     */
    public static int TRAN_STYLE = R.style.custom_dialog;
	Context context;



    /**
     * Order matters: the model must be stored before initDialog reads it, and initDialog must find
     * the views before initListener attaches to them. A null model fails inside initDialog.
     */
    public UpgradeDialog(Context context, DownLoadModel downLoadModel) {
        super(context, TRAN_STYLE);
        this.context = context;
        this.dialogInflater = LayoutInflater.from(context);
        this.downLoadModel = downLoadModel;
        initDialog();
        initListener();
        setWindowLayoutStyleAttr();
    }

    private void initDialog() {
        // Inflated with no parent, so the root's layout params from the XML are not applied.
        dialogLayout = dialogInflater.inflate(R.layout.dialog_upgrade, null);
        tv_dialog_query_version = (TextView) dialogLayout.findViewById(R.id.tv_dialog_query_version);
        tv_dialog_query_version.setText("最新版本：" + downLoadModel.getVersion());
        tv_dialog_query_size = (TextView) dialogLayout.findViewById(R.id.tv_dialog_query_size);
        tv_dialog_query_size.setText("新版本大小：" + downLoadModel.getSize());
        tv_dialog_query_content = (TextView) dialogLayout.findViewById(R.id.tv_dialog_query_content);
        tv_dialog_query_content.setText(downLoadModel.getContent());

        cpv_identify_custom_progress_fl_percent = (CustomProgressWithPercentView) dialogLayout.findViewById(R.id.cpv_identify_custom_progress_fl_percent);

        ll_percent_btns = (LinearLayout) dialogLayout.findViewById(R.id.ll_percent_btns);
        tv_dialog_query_cancel = (Button) dialogLayout.findViewById(R.id.tv_dialog_query_cancel);
        tv_dialog_query_confirm = (Button) dialogLayout.findViewById(R.id.tv_dialog_query_confirm);

        tv_dialog_next_update = (Button) dialogLayout.findViewById(R.id.tv_dialog_next_update);

        line1 = (View) dialogLayout.findViewById(R.id.line1);
        line2 = (View) dialogLayout.findViewById(R.id.line2);

        setContentView(dialogLayout);
    }

    private void initListener() {
        // All five views share this dialog as listener, so their clicks all arrive in onClick.
        ll_percent_btns.setOnClickListener(this);
        cpv_identify_custom_progress_fl_percent.setOnClickListener(this);
        tv_dialog_query_cancel.setOnClickListener(this);
        tv_dialog_query_confirm.setOnClickListener(this);
        tv_dialog_next_update.setOnClickListener(this);
    }

    public void setWindowLayoutStyleAttr() {
        // Touches outside never dismiss it; the back key is decided separately in onBackPressed.
        setCanceledOnTouchOutside(false);
        //透明度和模糊度
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes(); //取得对话框他的属性集
        // 0.95 leaves the dialog window slightly see-through; dimAmount 0.3 darkens what lies
        // behind when dimming is on.
        lp.alpha = (float) 0.95;//参数为0.0到1.0
        lp.dimAmount = (float) 0.3;// 0（模糊全透明）到1（全不透明）之间
        window.setAttributes(lp); //把新的属性集设置会去
    }


    @Override
    public void onClick(View v) {
    }

    @Override
    public void onBackPressed() {
        // With no model, or when isCancel returns false, the back press is swallowed and the
        // dialog stays open.
        if(downLoadModel == null || !downLoadModel.isCancel()){
            //点击返回键，不能取消。
        }else {
            // After closing, the press is passed to the host; the cast requires the context to be
            // an UpgradeDialogActivity, or it throws ClassCastException.
            super.onBackPressed();
            ((UpgradeDialogActivity) context).onBackPressed();
        }
    }
}

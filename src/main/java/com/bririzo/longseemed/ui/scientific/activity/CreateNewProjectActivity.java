/*
 * Collects a new project's name, introduction, target participant count and a cycle, then posts
 * them as a form to the project-save endpoint. The cycle is picked in a bottom dialog with two
 * pickers, a count from 1 to 100 and a unit from four choices. Picker scrolls only update the
 * pending values; the confirm button copies them into the confirmed values, which are both
 * displayed and submitted. Submission checks that the three text fields are not blank, then uses
 * isOnclick to block repeat posts until the request fails or the activity finishes.
 */
package com.bririzo.longseemed.ui.scientific.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.base.BaseActivity;
import com.bririzo.longseemed.http.OkHttpUtil;
import com.bririzo.longseemed.http.callback.StringCallback;
import com.bririzo.longseemed.parse.EHPJSONObject;
import com.bririzo.longseemed.tools.StringUtils;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.ui.common.util.GeneralReqExceptionProcess;
import com.bririzo.longseemed.view.ClearEditText;
import com.bririzo.longseemed.view.ConfirmDialog;
import com.bririzo.longseemed.view.PickerView;
import com.bririzo.longseemed.view.TitleCommonLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class CreateNewProjectActivity extends BaseActivity {

    private TitleCommonLayout titlebar;
    private ConfirmDialog mProjectCycleDialog;
    private ClearEditText et_project_name, et_project_introduction, et_project_participation_number;
    private RelativeLayout rl_project_cycle;
    private TextView tv_project_cycle, tv_project_submission, tv_cancel, tv_confirm;
    private PickerView pv_date, pv_unit;
    /**
     * True while a save request is in flight; it is cleared on every failure path and left set on
     * success because the activity finishes.
     */
    private boolean isOnclick = false;
    /**
     * These defaults equal index 0 of both pickers ("1" and "日"), so a user who never opens the
     * dialog still submits a cycle of 1日.
     */
    private String currentDate = "1";
    private String currentUnit = "日";
    /**
     * The pickers' current selection, kept apart from the confirmed values until the user confirms.
     */
    private String pendingDate = "1";
    private String pendingUnit = "日";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_create_new_project); // 绑定布局
        super.onCreate(savedInstanceState);
        isOnclick = false;
    }

    @Override
    public void initWidgets() {
        titlebar = getViewById(R.id.titlebar);
        titlebar.setTitleCenter(true, "新建项目");
        titlebar.setTitleLeft(true, "");
        et_project_name = getViewById(R.id.et_project_name);
        et_project_introduction = getViewById(R.id.et_project_introduction);
        et_project_participation_number = getViewById(R.id.et_project_participation_number);
        rl_project_cycle = getViewById(R.id.rl_project_cycle);
        tv_project_cycle = getViewById(R.id.tv_project_cycle);
        tv_project_submission = getViewById(R.id.tv_project_submission);
        initProjectCycleDialog();

    }

    @Override
    public void listeners() {
        tv_project_submission.setOnClickListener(this);
        rl_project_cycle.setOnClickListener(this);
    }

    private void initProjectCycleDialog() {
        // The dialog is as wide as the default display and is anchored to the bottom of the
        // window.
        int width = getWindowManager().getDefaultDisplay().getWidth();
        mProjectCycleDialog = new ConfirmDialog(this, width, 260, R.layout.project_cycle_choose_dialog, R.style.custom_dialog);
        mProjectCycleDialog.setCanceledOnTouchOutside(false);
        mProjectCycleDialog.getWindow().setGravity(Gravity.BOTTOM);
        tv_cancel = mProjectCycleDialog.findViewById(R.id.tv_cancel);
        tv_confirm = mProjectCycleDialog.findViewById(R.id.tv_confirm);
        pv_date = mProjectCycleDialog.findViewById(R.id.pv_date);
        pv_unit = mProjectCycleDialog.findViewById(R.id.pv_unit);
        List<String> data = new ArrayList<>();
        // Builds the strings "1" through "100"; selecting index 0 below starts the picker on "1".
        for (int i = 1; i <= 100; i++) {
            data.add(i + "");
        }
        pv_date.setData(data);
        pv_date.setSelected(0);

        String[] unit = new String[]{"日","周","月","年"};
        List<String> dataUnit = new ArrayList<>();
        for (int i = 0;i < unit.length ; i ++){
            dataUnit.add(unit[i]);
        }
        pv_unit.setData(dataUnit);
        pv_unit.setSelected(0);
        // Confirm is routed to this activity's onClick, where the pending values are applied,
        // while cancel is handled inline.
        tv_confirm.setOnClickListener(this);
        pv_date.setOnSelectListener(new PickerView.onSelectListener() {


            @Override
            public void onSelect(String text) {
                printi("http", "text------->" + text);
                // This updates on every scroll; it is only applied on confirm.
                pendingDate = text;
            }
        });
        pv_unit.setOnSelectListener(new PickerView.onSelectListener() {


            @Override
            public void onSelect(String text) {
                printi("http", "text------->" + text);
                pendingUnit = text;
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses, so the confirmed cycle is unchanged and the pending
                // values keep whatever the pickers last showed.
                mProjectCycleDialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_project_cycle: {
                // The isShowing check stops a second tap on the cycle row from showing the dialog
                // again while it is already open.
                if (mProjectCycleDialog != null && !mProjectCycleDialog.isShowing()) {
                    mProjectCycleDialog.show();
                }
                break;
            }
            case R.id.tv_confirm: {
                if (mProjectCycleDialog != null && mProjectCycleDialog.isShowing()) {
                    mProjectCycleDialog.dismiss();
                }
                // For example, scrolling to "3" and "周" and then confirming stores those values
                // and shows "3周".
                currentDate = pendingDate;
                currentUnit = pendingUnit;
                tv_project_cycle.setText(currentDate + currentUnit);
                break;
            }
            case R.id.tv_project_submission: {
                requestSave();
                break;
            }
            default:
                break;
        }
    }

    /**
     * 请求接口,保存项目信息
     */
    private void requestSave() {
        // Each field is trimmed before the blank check, so input made only of spaces is rejected
        // with that field's prompt.
        if (StringUtils.isBlank(et_project_name.getText().toString().trim())) {
            shortToast("请输入项目名称");
            return;
        }
        if (StringUtils.isBlank(et_project_introduction.getText().toString().trim())) {
            shortToast("请输入项目介绍");
            return;
        }
        if (StringUtils.isBlank(et_project_participation_number.getText().toString().trim())) {
            shortToast("请输入目标人数");
            return;
        }
        // The guard sits after validation, so missing-field prompts still appear while an earlier
        // request is pending.
        if (isOnclick) {
            return;
        }
        isOnclick = true;
        Map<String, String> params = new HashMap<>();
        params.put("name", et_project_name.getText().toString().trim());
        // Takes the confirmed picker values, which match the text shown in tv_project_cycle.
        params.put("cycleCount", currentDate);
        params.put("cycleUnit", currentUnit);
        params.put("description", et_project_introduction.getText().toString().trim());
        params.put("targetCount", et_project_participation_number.getText().toString().trim());
        // The request is built from the confirmed values at the moment of the tap; later picker
        // changes do not affect it.
        OkHttpUtil.post().params(params).url(AppConfig.getRecordUrl(AppConfig.project_save)).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                try {
                    EHPJSONObject jsonObj = new EHPJSONObject(response);
                    String code = jsonObj.getString("code");
                    String msg = jsonObj.getString("msg");

                    // When checkCode accepts the response code the screen closes; otherwise the
                    // flag is reset so the user can submit again.
                    boolean flag = GeneralReqExceptionProcess.checkCode(AppContext.getInstance(), code, msg);
                    if (flag) {
                        finish();
                    } else {
                        isOnclick = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    isOnclick = false;
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Network or HTTP failures only re-enable submission; no message is shown here.
                isOnclick = false;
            }
        });
    }

}

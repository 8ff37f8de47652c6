/*
 * Shows a doctor's research patients in an expandable list with pinned group headers, a letter
 * sidebar for jumping between groups and pull-to-refresh. requestPatientABC posts to the patient
 * endpoint. A non-empty server "data" array is parsed into parentList and childList; an empty
 * array or a request error falls back to the cached contact list from SPUtils. The adapter is
 * built over those same two list instances, and updateParentAndChild then recounts patients,
 * updates the footer, sidebar and empty view, expands every group and closes the loading dialog. A
 * REFRESH_ACTION broadcast, registered in initWidgets and unregistered in onDestroy, triggers a
 * reload with no dialog.
 */
package com.bririzo.longseemed.ui.patient.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.base.BaseActivity;
import com.bririzo.longseemed.http.OkHttpUtil;
import com.bririzo.longseemed.http.callback.StringCallback;
import com.bririzo.longseemed.parse.EHPJSONObject;
import com.bririzo.longseemed.tools.BroadcastUtil;
import com.bririzo.longseemed.tools.SP.SPUtils;
import com.bririzo.longseemed.tools.ScreenUtil;
import com.bririzo.longseemed.tools.SystemUtils;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.ui.common.util.GeneralReqExceptionProcess;
import com.bririzo.longseemed.ui.im.model.ChatModel;
import com.bririzo.longseemed.ui.patient.adapter.HomePatientGroupAdapter;
import com.bririzo.longseemed.ui.patient.parse.Parse2PatientBean;
import com.bririzo.longseemed.ui.patient.view.ExpandableListRefreshLayout;
import com.bririzo.longseemed.ui.patient.view.PinnedHeaderExpandableListView;
import com.bririzo.longseemed.ui.patient.view.SlideBar;
import com.bririzo.longseemed.ui.web.utils.NativeHtml5Util;
import com.bririzo.longseemed.view.SystemVDialog;
import com.bririzo.longseemed.view.TitleCommonLayout;
import com.bririzo.longseemed.view.ptrrefresh.PtrRefreshHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ScientificResearchPatientsActivity extends BaseActivity {

    public static final String                                        REFRESH_ACTION              = "refresh_action";
    public              NoNetBroadCastReceiver                        noNetBroadCastReceiver;
    private             LinearLayout                                  xc_id_model_no_net_main;
    private             Dialog                                        loadingDialog;
    private             HomePatientGroupAdapter                       patientGroupAdapter;
    private             ExpandableListRefreshLayout                   re_fragment_search_slide_listview;
    private             PinnedHeaderExpandableListView                xc_id_fragment_search_slide_listview;
    private             TextView                                      tv_patient_cout;
    private             TextView                                      xc_id_fragment_search_slide_dialog;
    private             SlideBar                                      xc_id_fragment_search_slide_slidebar;
    private             ArrayList<String>                             parentList                  = new ArrayList<>();
    private             List<List<ChatModel>>                         childList                   = new ArrayList<>();
    private             TitleCommonLayout                             title_bar;
    private             View                                          include_data_zero_view;
    private             String                                        NO_NEW_PATIENT              = "最近没有科研患者";
    private             int                                           doctorId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setContentView(R.layout.activity_scientific_research_patients);
        super.onCreate(savedInstanceState);
        // Defaults to 0 when the extra is absent; it is only sent to the server when the user is
        // an assistant.
        this.doctorId = getIntent().getIntExtra("keyword", 0);
        // Passing true shows the loading dialog for the first load; pull-to-refresh and the
        // broadcast pass false.
        this.requestPatientABC(true);
    }

    @Override
    public void initWidgets() {
        this.loadingDialog = new SystemVDialog(this);
        this.title_bar = getViewById(R.id.title_bar);
        this.title_bar.setTitleCenter(true, "科研患者");
        this.title_bar.setTitleLeft(true, "");

        // 刷新广播监听
        IntentFilter filter = new IntentFilter();
        filter.addAction(REFRESH_ACTION);
        this.noNetBroadCastReceiver = new NoNetBroadCastReceiver();
        // This receiver must be unregistered, which onDestroy does through BroadcastUtil.
        this.registerReceiver(this.noNetBroadCastReceiver, filter);

        // 网络连接提示框
        this.xc_id_model_no_net_main = findViewById(R.id.ll_model_no_net_main);
        // The no-network banner reflects connectivity only at this moment; nothing here updates it
        // later.
        this.xc_id_model_no_net_main.setVisibility(SystemUtils.isNetworkAvailable(ScientificResearchPatientsActivity.this) ? View.GONE : View.VISIBLE);

        // 初始化字母索引栏
        this.xc_id_fragment_search_slide_dialog = findViewById(R.id.tv_fragment_search_slide_dialog);
        this.xc_id_fragment_search_slide_slidebar = findViewById(R.id.xc_id_fragment_search_slide_slidebar);
        this.xc_id_fragment_search_slide_slidebar.setTextView(this.xc_id_fragment_search_slide_dialog);

        this.initListView();
        // This must run before any response arrives, because updateParentAndChild sets the
        // visibility of include_data_zero_view.
        this.setNoPatientView();
    }

    public void initListView() {
        this.re_fragment_search_slide_listview = findViewById(R.id.re_fragment_search_slide_listview);
        // The expandable list belongs to the refresh layout and is reached through it, so its
        // refresh handling wraps this list.
        this.xc_id_fragment_search_slide_listview = (PinnedHeaderExpandableListView) this.re_fragment_search_slide_listview.getListView();
        this.xc_id_fragment_search_slide_listview.setDividerHeight(ScreenUtil.dip2px(this, 5));
        this.xc_id_fragment_search_slide_listview.setDivider(new ColorDrawable(getResources().getColor(R.color.c_black_000000)));

        View footerView = LayoutInflater.from(this).inflate(R.layout.footer_patient, null);
        this.tv_patient_cout = (TextView) footerView.findViewById(R.id.tv_patient_cout);
        // The footer's text view receives the patient total in updateParentAndChild.
        this.xc_id_fragment_search_slide_listview.addFooterView(footerView);
        final View letterView = View.inflate(this, R.layout.item_patient_letter_out, null);
        this.xc_id_fragment_search_slide_listview.setHeaderView(letterView);

        // Item width is the screen width less 20dp; for example, 1080px at density 3 gives 1080 -
        // 60 = 1020px.
        int width = ScreenUtil.getScreenWidthPx(this) - ScreenUtil.dip2px(this, 20);
        // The adapter keeps references to childList and parentList, which is why the parser is
        // handed these same instances and notifyDataSetChanged is enough to redraw.
        this.patientGroupAdapter = new HomePatientGroupAdapter(this.childList, this.parentList, width, this, false);
        this.xc_id_fragment_search_slide_listview.setAdapter(this.patientGroupAdapter);
        this.xc_id_fragment_search_slide_listview.setHasHeaderView(true);
        this.xc_id_fragment_search_slide_listview.setPinnedableView(groupPosition -> {
            // A negative position means no group is at the top, so the pinned header keeps its
            // previous letter.
            if (groupPosition < 0) {
                return;
            }
            String strABC = patientGroupAdapter.getGroupDate().get(groupPosition);
            // 更新标题名称
            ((TextView) letterView.findViewById(R.id.xc_id_fragment_search_letter_view)).setText(strABC);
        });

        this.re_fragment_search_slide_listview.setHandler(new PtrRefreshHandler() {
            @Override
            public void refresh(View view, int type) {
                // Pull-to-refresh reloads quietly, without the loading dialog.
                ScientificResearchPatientsActivity.this.requestPatientABC(false);
            }

            @Override
            public void load(View view, int page) {
                // 滑动到了底部，可以加载更多数据

            }

            @Override
            public boolean canRefresh() {
                return true;
            }

            @Override
            public boolean canLoad() {
                // Only refresh is offered, so load has no work to do.
                return false;
            }
        });
    }

    @Override
    public void listeners() {
        //设置索引点击事件
        this.xc_id_fragment_search_slide_slidebar.setOnTouchingLetterChangedListener(letter -> {
            //该字母首次出现的位置
            Integer position = patientGroupAdapter.getPositionFromLetter(letter);
            // A letter with no matching group gives null and the list does not move.
            if (position != null) {
                //listView滚动到响应的位置
                xc_id_fragment_search_slide_listview.setSelection(position + 1);
            }
        });
    }

    /**
     * 拉取患者信息
     *
     * @param flag 是否显示加载框
     */
    public void requestPatientABC(boolean flag) {
        if (flag) {
            if (this.loadingDialog == null) {
                this.loadingDialog = new SystemVDialog(this);
            }
            this.loadingDialog.show();
        }

        Map<String, String> param = new HashMap<>();
        // "classified" is always sent as true; assistDoctorId is added only for assistant
        // accounts.
        param.put("classified", "true");
        if (AppContext.getAppInstance().getIsSsistant()) {
            param.put("assistDoctorId", this.doctorId + "");
        }

        OkHttpUtil.post().url(AppConfig.getHostUrl(AppConfig.patient_my)).params(param).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                // 加载本地通讯数据
                EHPJSONObject localObj = new EHPJSONObject(SPUtils.getContactsList());
                // On a request error the cached contacts are shown instead, and the refresh is
                // completed as unsuccessful.
                refreshPatientList(localObj, null);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ScientificResearchPatientsActivity.this.re_fragment_search_slide_listview.completeRefresh(false, false);
            }

            @Override
            public void onResponse(String response, int id) {
                printi("http", "response========>" + response);
                EHPJSONObject ehpjsonObject = new EHPJSONObject(response);
                if (GeneralReqExceptionProcess.checkCode(getBaseActivity(), ehpjsonObject.getJsonObj())) {
                    // 服务端数据
                    if (ehpjsonObject.getJSONArray("data").length() > 0) {
                        printi("http", "ehpjsonArray.length() > 0");
                        refreshPatientList(ehpjsonObject, response.getBytes());
                    } else {
                        // 加载本地通讯数据
                        EHPJSONObject localObj = new EHPJSONObject(SPUtils.getContactsList());
                        refreshPatientList(localObj, null);
                    }
                    ScientificResearchPatientsActivity.this.re_fragment_search_slide_listview.completeRefresh(true, false);

                } else {
                    // When checkCode rejects the response, the current list stays as it is and
                    // only the refresh state and dialog are closed.
                    ScientificResearchPatientsActivity.this.re_fragment_search_slide_listview.completeRefresh(false, false);
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
            }
        });

    }

    public void refreshPatientList(EHPJSONObject ehpjsonObject, byte[] bytes) {
        // parentList and childList are handed to the parser together, and the adapter reads them
        // at the same group index, so they must stay the same length.
        Parse2PatientBean.parseort(parentList, childList, ehpjsonObject);
        updateParentAndChild(bytes);
    }

    public void updateParentAndChild(byte[] bytes) {
        // The total is the sum of all group sizes; for example, groups of 3 and 2 patients give 5,
        // and the footer reads "共5名患者".
        int count = 0;
        for (List<ChatModel> patientList : childList) {
            count += patientList.size();
        }

        // The empty view is driven by the patient count rather than the group count, so groups
        // that hold no patients still show it.
        if (count > 0) {
            this.include_data_zero_view.setVisibility(View.GONE);
        } else {
            this.include_data_zero_view.setVisibility(View.VISIBLE);
        }

        this.tv_patient_cout.setText(Html.fromHtml("共" + count + "名患者"));
        // The total is also stored through SPUtils as a string.
        SPUtils.setPatientSum(String.valueOf(count));
        this.xc_id_fragment_search_slide_slidebar.setABC(parentList);
        this.patientGroupAdapter.updateABCPosition();
        this.patientGroupAdapter.notifyDataSetChanged();
        // Every reload expands all groups again, including any the user had collapsed.
        this.allExpandList();

        // Success and error paths both reach this point, so the first-load dialog is closed either
        // way.
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
    }

    public void allExpandList() {
        int groupCount = this.patientGroupAdapter.getGroupCount();
        // Only groups that are not already expanded are expanded, so already open groups are left
        // alone.
        for (int i = 0; i < groupCount; i++) {
            if (!this.xc_id_fragment_search_slide_listview.isGroupExpanded(i)) {
                this.xc_id_fragment_search_slide_listview.expandGroup(i);
            }
        }
    }

    public void setNoPatientView() {
        this.include_data_zero_view = findViewById(R.id.include_data_zero_view);
        this.include_data_zero_view.setVisibility(View.GONE);
        TextView emptyTxt = (TextView) this.include_data_zero_view.findViewById(R.id.tv_data_zero_hint);
        emptyTxt.setText(NO_NEW_PATIENT);
        // Tapping the empty-state hint opens the QR code page through NativeHtml5Util.
        emptyTxt.setOnClickListener(v -> NativeHtml5Util.toJumpQRcode(this, "0"));

        ImageView nodataImg = (ImageView) this.include_data_zero_view.findViewById(R.id.iv_data_zero);
        nodataImg.setImageResource(R.mipmap.no_data_icon_2);
    }

    @Override
    public void onDestroy() {
        // A dialog still showing when the activity is destroyed would outlive its window, so it is
        // dismissed first.
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }

        BroadcastUtil.myUnregisterReceiver(this, this.noNetBroadCastReceiver);
        super.onDestroy();
    }

    /**
     * 广播接收器
     */
    private class NoNetBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter only registers REFRESH_ACTION, but the action is checked again before
            // reloading without a dialog.
            if (ScientificResearchPatientsActivity.REFRESH_ACTION.equals(intent.getAction())) {
                ScientificResearchPatientsActivity.this.requestPatientABC(false);
            }
        }
    }
}

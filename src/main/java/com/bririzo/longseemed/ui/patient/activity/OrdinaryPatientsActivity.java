/*
 * Shows the current doctor's ordinary patients as an expandable list grouped by letter, with a
 * pinned letter header, a side letter bar and pull-to-refresh. requestPatientABC posts to the
 * patient endpoint. A response with a non-empty data array is parsed into parentList and
 * childList; an empty array or a network error falls back to the contacts list cached in SPUtils.
 * updateParentAndChild then redraws the count, the letter bar and the adapter, and expands every
 * group. The adapter holds the same list objects, so parsing must change them in place. A
 * broadcast with REFRESH_ACTION reloads the list without the loading dialog.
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

public class OrdinaryPatientsActivity extends BaseActivity
{
    /**
     * A broadcast with this action, received while the activity is registered, triggers a silent
     * reload.
     */
    public static final String REFRESH_ACTION = "refresh_action";
    private HomePatientGroupAdapter patientGroupAdapter;
    private View include_data_zero_view;
    private Dialog loadingDialog;
    public NoNetBroadCastReceiver noNetBroadCastReceiver;
    /**
     * Read from the "keyword" extra, defaulting to 0, and sent to the server only when the app is
     * in assistant mode.
     */
    private int doctorId;
    /**
     * Passed by reference into the adapter, so it must never be reassigned, or the adapter would
     * keep showing the old list.
     */
    private ArrayList<String> parentList = new ArrayList<>();
    private List<List<ChatModel>> childList = new ArrayList<>();

    private TitleCommonLayout title_bar;
    private ExpandableListRefreshLayout re_fragment_search_slide_listview;
    private SlideBar xc_id_fragment_search_slide_slidebar;
    private TextView xc_id_fragment_search_slide_dialog;
    private PinnedHeaderExpandableListView xc_id_fragment_search_slide_listview;
    private TextView tv_patient_cout;
    private LinearLayout xc_id_model_no_net_main;


    private String NO_NEW_PATIENT = "最近没有普通患者";


    @Override protected void onCreate(Bundle savedInstanceState) {
        // initWidgets and listeners are not called in this file, so they run from the base class,
        // and their view lookups need the layout set before super.onCreate.
        setContentView(R.layout.activity_ordinary_patients);
        super.onCreate(savedInstanceState);

        doctorId = getIntent().getIntExtra("keyword", 0);
        // Only the first load shows the loading dialog; pull-to-refresh and broadcast reloads pass
        // false.
        requestPatientABC(true);
    }

    @Override public void initWidgets() {
        loadingDialog = new SystemVDialog(this);
        title_bar = (TitleCommonLayout) getViewById(R.id.title_bar);
        title_bar.setTitleCenter(true, "普通患者");
        title_bar.setTitleLeft(true, "");

        // 注册广播接收器
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(REFRESH_ACTION);
        noNetBroadCastReceiver = new NoNetBroadCastReceiver();
        // Stays registered until onDestroy unregisters it, so reloads can arrive at any point
        // while the activity exists.
        registerReceiver(noNetBroadCastReceiver, intentFilter);

        xc_id_model_no_net_main = (LinearLayout) findViewById(R.id.ll_model_no_net_main);
        // The no-network banner is set once from the network state at startup and is not updated
        // again in this activity.
        xc_id_model_no_net_main.setVisibility(SystemUtils.isNetworkAvailable(this) ? View.GONE :
                View.VISIBLE);

        xc_id_fragment_search_slide_dialog = (TextView) findViewById(
                R.id.tv_fragment_search_slide_dialog);
        xc_id_fragment_search_slide_slidebar = (SlideBar) findViewById(
                R.id.xc_id_fragment_search_slide_slidebar);
        // While a letter is touched, the slide bar shows it in this text view.
        xc_id_fragment_search_slide_slidebar.setTextView(xc_id_fragment_search_slide_dialog);

        initListView();
        setNoPatientView();
    }


    public void initListView() {
        re_fragment_search_slide_listview =
                (ExpandableListRefreshLayout) findViewById(R.id.re_fragment_search_slide_listview);
        xc_id_fragment_search_slide_listview =
                (PinnedHeaderExpandableListView) re_fragment_search_slide_listview.getListView();
        xc_id_fragment_search_slide_listview.setDividerHeight(ScreenUtil.dip2px(this, 5));
        xc_id_fragment_search_slide_listview.setDivider(
                new ColorDrawable(getResources().getColor(R.color.c_black_000000)));

        View footer_patient = LayoutInflater.from(this).inflate(R.layout.footer_patient, null);
        tv_patient_cout = (TextView) footer_patient.findViewById(R.id.tv_patient_cout);
        xc_id_fragment_search_slide_listview.addFooterView(footer_patient);
        final View view = View.inflate(this, R.layout.item_patient_letter_out, null);
        xc_id_fragment_search_slide_listview.setHeaderView(view);
        int screenWidthPx = ScreenUtil.getScreenWidthPx(this);
        int dip2px = ScreenUtil.dip2px(this, 20);
        // The adapter's group width is the screen width minus 20dp in pixels; for example, a
        // 1080px screen where 20dp converts to 60px gives 1020.
        int groupIndicatorWidth = screenWidthPx - dip2px;
        patientGroupAdapter = new HomePatientGroupAdapter(childList, parentList,
                groupIndicatorWidth, this, false);
        xc_id_fragment_search_slide_listview.setAdapter(patientGroupAdapter);
        xc_id_fragment_search_slide_listview.setHasHeaderView(true);
        xc_id_fragment_search_slide_listview.setPinnedableView(position -> {
            // A negative position means no group sits at the top, so the pinned header keeps its
            // old letter.
            if (position < 0) {
                return;
            }
            List<String> strings = patientGroupAdapter.getGroupDate();
            String abc = strings.get(position);
            TextView view1 = view.findViewById(R.id.xc_id_fragment_search_letter_view);
            view1.setText(abc);
        });
        // Only refresh is active: canLoad returns false and load is empty, so paging never happens
        // and currentPage is ignored.
        re_fragment_search_slide_listview.setHandler(new PtrRefreshHandler() {
            @Override public void load(View view, int currentPage) {
            }

            @Override public void refresh(View view, int currentPage) {
                requestPatientABC(false);
            }

            @Override public boolean canRefresh() {
                return true;
            }

            @Override public boolean canLoad() {
                return false;
            }

        });
    }

    @Override public void listeners() {
        xc_id_fragment_search_slide_slidebar.setOnTouchingLetterChangedListener(s -> {
            Integer sb = patientGroupAdapter.getPositionFromLetter(s);
            // A null result means the adapter has no group for that letter, so the touch is
            // ignored.
            if (sb != null)
                xc_id_fragment_search_slide_listview.setSelection(sb + 1);
        });
    }

    /**
     * 通讯录List
     */
    public void requestPatientABC(boolean isShowDialog) {
        if (isShowDialog) {
            if (loadingDialog == null) {
                loadingDialog = new SystemVDialog(this);
            }
            loadingDialog.show();
        }

        Map<String, String> params = new HashMap<>();
        // "classified" is always sent as "false", and assistDoctorId is added only in assistant
        // mode.
        params.put("classified", "false");
        if (AppContext.getAppInstance().getIsSsistant()) {
            params.put("assistDoctorId", doctorId + "");
        }
        OkHttpUtil.post().url(AppConfig.getHostUrl(AppConfig.patient_my)).params(params).build().execute(new StringCallback() {
            @Override public void onResponse(String response, int id) {
                OrdinaryPatientsActivity.this.printi("http", "response========>" + response);
                EHPJSONObject ehpjsonObject = new EHPJSONObject(response);

                // When the response code check fails, the refresh is marked failed and the dialog
                // is hidden, but the list keeps its previous contents.
                if (!GeneralReqExceptionProcess.checkCode(getBaseActivity(), ehpjsonObject.getJsonObj())) {
                    re_fragment_search_slide_listview.completeRefresh(false, false);
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    return;
                }

                // An empty data array is not treated as "no patients": the cached contacts list is
                // shown instead, so the zero-data view appears only if the cache is empty too.
                if (ehpjsonObject.getJSONArray("data").length() > 0) {
                    OrdinaryPatientsActivity.this.printi("http", "ehpjsonArray.length() > 0");
                    EHPJSONObject ehpjsonObjectAll = new EHPJSONObject(response);
                    // The response is parsed again into a new object for the list, and its raw
                    // bytes are passed on as canCahe; the cache path passes null.
                    refreshPatientList(ehpjsonObjectAll, response.getBytes());
                } else {
                    EHPJSONObject allPatientList = new EHPJSONObject(SPUtils.getContactsList());
                    refreshPatientList(allPatientList, null);
                }
                // The loading dialog is already dismissed inside updateParentAndChild on both
                // branches, so here only the refresh state is closed.
                re_fragment_search_slide_listview.completeRefresh(true, false);
            }

            @Override public void onError(Call call, Exception e, int id) {
                // A network failure still fills the list from the cache, but the refresh is
                // reported as failed.
                EHPJSONObject allPatientList = new EHPJSONObject(SPUtils.getContactsList());
                refreshPatientList(allPatientList, null);
                re_fragment_search_slide_listview.completeRefresh(false, false);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });

    }

    public void refreshPatientList(EHPJSONObject ehpjsonObjectAll, byte[] canCahe) {
        // Parse2PatientBean fills the shared letter and patient lists from the JSON, and the
        // redraw that follows reads those same lists.
        Parse2PatientBean.parseort(parentList, childList, ehpjsonObjectAll);
        updateParentAndChild(canCahe);
    }

    public void updateParentAndChild(byte[] canCahe) {
        // The total counts patients across all groups; for example, groups of 3 and 2 give 5,
        // shown as "共5名患者" and saved as "5".
        int counts = 0;
        for (List<ChatModel> chatModels : childList) {
            counts += chatModels.size();
        }
        if (counts > 0) {
            // include_data_zero_view must already be set by setNoPatientView, which initWidgets
            // calls before any request finishes.
            include_data_zero_view.setVisibility(View.GONE);
        } else {
            include_data_zero_view.setVisibility(View.VISIBLE);
        }
        tv_patient_cout.setText(Html.fromHtml("共" + counts + "名患者"));
        // Saves the total in preferences as a string, so the stored value follows each reload,
        // including cache fallbacks.
        SPUtils.setPatientSum(String.valueOf(counts));
        xc_id_fragment_search_slide_slidebar.setABC(parentList);
        // Letter positions are rebuilt before notifyDataSetChanged so that letter-bar jumps match
        // the new groups.
        patientGroupAdapter.updateABCPosition();
        patientGroupAdapter.notifyDataSetChanged();

        // Every group is expanded after each load, so all patients stay visible without tapping a
        // letter.
        allExpandList();

        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void allExpandList() {
        int count = patientGroupAdapter.getGroupCount();
        for (int i = 0; i < count; i++) {
            // Groups that are already open are skipped, and only collapsed ones are expanded.
            if (!xc_id_fragment_search_slide_listview.isGroupExpanded(i))
                xc_id_fragment_search_slide_listview.expandGroup(i);
        }

    }

    /**
     * 显示无患者的状态
     */
    public void setNoPatientView() {
        include_data_zero_view = findViewById(R.id.include_data_zero_view);
        // Hidden until updateParentAndChild finds zero patients.
        include_data_zero_view.setVisibility(View.GONE);
        TextView tvDataHintName = (TextView) include_data_zero_view.findViewById(R.id.tv_data_zero_hint);
        tvDataHintName.setText(NO_NEW_PATIENT);
        // Tapping the hint text opens the QR-code page, passing "0".
        tvDataHintName.setOnClickListener(v -> NativeHtml5Util.toJumpQRcode(this, "0"));
        ImageView ivDataZero = (ImageView) include_data_zero_view.findViewById(R.id.iv_data_zero);
        ivDataZero.setImageResource(R.mipmap.no_data_icon_2);
    }

    @Override public void onDestroy() {
        // The dialog is closed before the activity is destroyed, so an open loading dialog does
        // not outlive its window.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        BroadcastUtil.myUnregisterReceiver(this, noNetBroadCastReceiver);
        super.onDestroy();
    }

    private class NoNetBroadCastReceiver extends BroadcastReceiver
    {
        @Override public void onReceive(Context context, Intent intent) {
            // The filter only carries REFRESH_ACTION, and the check keeps the reload limited to
            // that action; the reload shows no dialog.
            if (REFRESH_ACTION.equals(intent.getAction())) { // 自定义消息
                requestPatientABC(false);
            }
        }
    }
}

/*
 * Shows the patients of the doctor an assistant works for, grouped under letter headings in a
 * pinned-header expandable list with a letter side bar, a header of shortcut buttons and a footer
 * with the patient count. requestPatientABC fetches the list from the server and falls back to the
 * contacts JSON cached in SPUtils. refreshPatientList parses the reply into parentList and
 * childList, and updateParentAndChild redraws from them. When fresh server bytes arrive, a
 * background thread re-caches the JSON and updates open chat databases. Deleting a patient sends
 * REFRESH_ACTION, which this fragment's own receiver turns into a reload, and attention toggles
 * move patients between the myAttention group and the letter groups.
 */
package com.bririzo.longseemed.ui.patient;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.base.BaseFragment;
import com.bririzo.longseemed.db.im.ChatListDB;
import com.bririzo.longseemed.db.im.ChatModelDb;
import com.bririzo.longseemed.http.OkHttpUtil;
import com.bririzo.longseemed.http.builder.GetBuilder;
import com.bririzo.longseemed.http.callback.StringCallback;
import com.bririzo.longseemed.parse.EHPJSONObject;
import com.bririzo.longseemed.receiver.ChatReceiver;
import com.bririzo.longseemed.tools.BroadcastUtil;
import com.bririzo.longseemed.tools.CollectionUtil;
import com.bririzo.longseemed.tools.SP.GlobalSPUtils;
import com.bririzo.longseemed.tools.SP.SPUtils;
import com.bririzo.longseemed.tools.ScreenUtil;
import com.bririzo.longseemed.tools.StringUtils;
import com.bririzo.longseemed.tools.SystemUtils;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.tools.encryption.Md5Utils;
import com.bririzo.longseemed.ui.assistant.bean.DoctorBean;
import com.bririzo.longseemed.ui.common.util.GeneralReqExceptionProcess;
import com.bririzo.longseemed.ui.im.activity.ChatDetailActivity;
import com.bririzo.longseemed.ui.im.model.ChatModel;
import com.bririzo.longseemed.ui.im.model.UserPatient;
import com.bririzo.longseemed.ui.patient.activity.OrdinaryPatientsActivity;
import com.bririzo.longseemed.ui.patient.activity.PatientGroupManagerActivity;
import com.bririzo.longseemed.ui.patient.activity.PatientSearchActivity;
import com.bririzo.longseemed.ui.patient.activity.ScientificResearchPatientsActivity;
import com.bririzo.longseemed.ui.patient.adapter.HomePatientGroupAdapter;
import com.bririzo.longseemed.ui.patient.parse.Parse2PatientBean;
import com.bririzo.longseemed.ui.patient.view.ExpandableListRefreshLayout;
import com.bririzo.longseemed.ui.patient.view.PinnedHeaderExpandableListView;
import com.bririzo.longseemed.ui.patient.view.SlideBar;
import com.bririzo.longseemed.ui.web.utils.NativeHtml5Util;
import com.bririzo.longseemed.view.SystemVDialog;
import com.bririzo.longseemed.view.ptrrefresh.PtrRefreshHandler;

import function.help.IntentHelper;
import function.widget.shapeview.view.SuperShapeTextView;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

/**
 * 助理端 - 患者fragment
 */
public class AssistantPatientFragment extends BaseFragment{
    /**
     * Broadcast action that the fragment registers for in initWidgets and sends after a delete; on
     * receipt it reloads the list without the loading dialog.
     */
    public static final String REFRESH_ACTION = "refresh_action";
    /**
     * Label of the group that, when present, is kept at index 0 of parentList; the side bar shows
     * an empty entry in its place.
     */
    public static String myAttention = "我的关注";
    /**
     * Static flag cleared at the end of refreshPatientAttention.
     */
    public static boolean isSettingAttention;
    public NoNetBroadCastReceiver noNetBroadCastReceiver;
    /**
     * Static flag that is true while this fragment is resumed and false after onPause.
     */
    public static boolean signCanClick = true;
    private Dialog loadingDialog;
    private ExpandableListRefreshLayout re_fragment_search_slide_listview;
    private PinnedHeaderExpandableListView xc_id_fragment_search_slide_listview;
    private SlideBar xc_id_fragment_search_slide_slidebar;
    private TextView xc_id_fragment_search_slide_dialog;
    private View include_data_zero_view;
    //无网络提醒
    private LinearLayout xc_id_model_no_net_main;
    private LinearLayout ll_patient_search;
    /**
     * Group labels, kept parallel to childList: parentList.get(i) is the heading of
     * childList.get(i). Both lists are passed by reference to the adapter, so changing them and
     * then calling notifyDataSetChanged is how the view updates.
     */
    private ArrayList<String> parentList = new ArrayList<>();
    /**
     * Static copy of the doctor id, set in onAttach from the DoctorBean argument.
     */
    public static int ASSIST_DOCTORID;
    /**
     * One list of patients per group label in parentList, at the same index.
     */
    private List<List<ChatModel>> childList = new ArrayList<>();
    private HomePatientGroupAdapter patientGroupAdapter;
    private TextView tv_patient_cout;
    private SuperShapeTextView ll_new_patient;
    private SuperShapeTextView ll_patient_group;
    private SuperShapeTextView ll_scientific_patients;
    /**
     * 是否是助理端传过来的
     */
    private boolean isAssistant = false;

    private DoctorBean doctorBean = null;
    /**
     * Builds the fragment with its arguments; onAttach reads the "assistant" and "doctorBean" keys
     * back, so the fragment must be created this way, or getArguments and the DoctorBean there
     * would be missing.
     */
    public static AssistantPatientFragment getInstance(boolean isAssistant, DoctorBean doctorBean) {
        AssistantPatientFragment assistantPatientFragment = new AssistantPatientFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("assistant",isAssistant);
        bundle.putSerializable("doctorBean",doctorBean);
        assistantPatientFragment.setArguments(bundle);
        return assistantPatientFragment;
    }

    @Override
    public void onAttach(@NonNull final Context context) {
        super.onAttach(context);
        // The DoctorBean read here is used for every request and shortcut in this fragment, so it
        // must be non-null.
        isAssistant = getArguments().getBoolean("assistant");
        doctorBean = (DoctorBean) getArguments().getSerializable("doctorBean");
        ASSIST_DOCTORID = doctorBean.getDoctorId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return init(inflater, R.layout.fragment_patient);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
		// The first load runs 200 ms after the activity is created and shows the loading dialog;
		// later pull-to-refresh and broadcast reloads pass false.
		mContainer.postDelayed(() -> requestPatientABC(true), 200);
    }

    @Override
    public void initWidgets() {
        loadingDialog = new SystemVDialog(getActivity());
        IntentFilter filter = new IntentFilter();
        filter.addAction(REFRESH_ACTION);
        // The receiver is kept in a field so onDestroy can unregister it.
        getActivity().registerReceiver(noNetBroadCastReceiver = new NoNetBroadCastReceiver(), filter);
        // 无网给提示
        xc_id_model_no_net_main = mContainer.findViewById(R.id.ll_model_no_net_main);
        ll_patient_search = mContainer.findViewById(R.id.ll_search);
        // The no-network banner is shown only if the network is unavailable when the widgets are
        // built; tapping it opens system settings in onClick.
        xc_id_model_no_net_main.setVisibility(SystemUtils.isNetworkAvailable(getActivity()) ? View.GONE : View.VISIBLE);
        xc_id_fragment_search_slide_dialog = mContainer.findViewById(R.id.tv_fragment_search_slide_dialog);
        xc_id_fragment_search_slide_slidebar = mContainer.findViewById(R.id.xc_id_fragment_search_slide_slidebar);
        // The side bar is given the dialog TextView, which it can use to show the touched letter.
        xc_id_fragment_search_slide_slidebar.setTextView(xc_id_fragment_search_slide_dialog);
        initListView();
        setNoPatientView();
    }

    public void initListView() {
        re_fragment_search_slide_listview = (ExpandableListRefreshLayout) mContainer.findViewById(R.id.re_fragment_search_slide_listview);
        xc_id_fragment_search_slide_listview = (PinnedHeaderExpandableListView) re_fragment_search_slide_listview.getListView();
        xc_id_fragment_search_slide_listview.setDividerHeight(ScreenUtil.dip2px(getActivity(), 5));
        xc_id_fragment_search_slide_listview.setDivider(new ColorDrawable(getContext().getResources().getColor(R.color.c_black_000000)));
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_patient_headview, null);
        ll_new_patient = headerView.findViewById(R.id.ll_new_patient);
        ll_patient_group = headerView.findViewById(R.id.ll_patient_group);
        ll_scientific_patients = headerView.findViewById(R.id.ll_scientific_patients);
        // Because this header is added to the ListView, flat list positions are one greater than
        // the adapter positions; the side bar listener adds 1 for this reason.
        xc_id_fragment_search_slide_listview.addHeaderView(headerView);

        View footView = LayoutInflater.from(getActivity()).inflate(R.layout.footer_patient, null);
        tv_patient_cout = footView.findViewById(R.id.tv_patient_cout);
        // The footer holds the "total patients" text that updateParentAndChild fills in.
        xc_id_fragment_search_slide_listview.addFooterView(footView);

        final View contactList_clickPic_headview = View.inflate(getActivity(), R.layout.item_patient_letter_out, null);
        // This view is the pinned heading drawn over the top of the list; setPinnedableView below
        // writes the current group letter into it.
        xc_id_fragment_search_slide_listview.setHeaderView(contactList_clickPic_headview);
        int width = ScreenUtil.getScreenWidthPx(getContext());
        int padding = ScreenUtil.dip2px(getContext(), 20);
        // The adapter holds the same parentList and childList objects the fragment changes, and is
        // given the screen width less the dip2px value of 20, e.g. 1080 px less 60 px on a density
        // of 3 gives 1020.
        patientGroupAdapter = new HomePatientGroupAdapter(childList, parentList, width - padding, getActivity(), true);
        xc_id_fragment_search_slide_listview.setAdapter(patientGroupAdapter);
        xc_id_fragment_search_slide_listview.setHasHeaderView(true);
        // Called with the group position now at the top; negative values occur when no group is
        // there and are ignored, so the pinned label keeps its old text.
        xc_id_fragment_search_slide_listview.setPinnedableView(position -> {
            if (position < 0) {
                return;
            }
            String currentABC = (String) patientGroupAdapter.getGroupDate().get(position);
            TextView txt = contactList_clickPic_headview.findViewById(R.id.xc_id_fragment_search_letter_view);
            txt.setText(currentABC);
        });
        // Pull-to-refresh only: canLoad returns false, so load is never used, and a refresh
        // reloads the list without showing the dialog.
        re_fragment_search_slide_listview.setHandler(new PtrRefreshHandler() {

            @Override
            public void refresh(View view, int status) {
                //请求数据
                requestPatientABC(false);
            }

            @Override
            public boolean canLoad() {
                return false;
            }

            @Override
            public boolean canRefresh() {
                return true;
            }

            @Override
            public void load(View view, int status) {

            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        isHidden();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            SPUtils.setDelFrom("2");
        }
    }

    /**
     * 请求ABC
     */
    public void requestPatientABC(boolean isShowDialog) {
        // The dialog is created here if it is still missing, because this can run before
        // initWidgets has built it.
        if (isShowDialog) {
            if (loadingDialog == null) {
                loadingDialog = new SystemVDialog(getActivity());
            }
            loadingDialog.show();
        }
        Map<String, String> params = new HashMap<>();
        // The list is requested for the assisted doctor's id, not the logged-in user's id.
        params.put("assistDoctorId", doctorBean.getDoctorId() + "");
        ((GetBuilder) OkHttpUtil.get().url(AppConfig.getHostUrl(AppConfig.DOCTOR_ASSISTANT_ASSIST_PATIENTS_LIST)))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // 本地加载联系人
                        EHPJSONObject ehpOrder = new EHPJSONObject(SPUtils.getContactsList());
                        // On a network failure the cached contacts JSON is shown instead, and null
                        // bytes are passed so nothing is re-cached or written to the chat
                        // databases.
                        refreshPatientList(ehpOrder, null);
                        re_fragment_search_slide_listview.completeRefresh(false, false);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        printi("http", "response========>" + response);
                        EHPJSONObject ehpOrder = new EHPJSONObject(response);
                        if (GeneralReqExceptionProcess.checkCode(getBaseActivity(), ehpOrder.getJsonObj())) {
                            // Only a non-empty "data" array is treated as fresh; its raw bytes go
                            // on to be cached. An empty array falls back to the cached contacts
                            // JSON, so a server list that has become empty still shows the old
                            // cache.
                            if (ehpOrder.getJSONArray("data").length() > 0) {
                                printi("http", "ehpjsonArray.length() > 0");
                                refreshPatientList(ehpOrder, response.getBytes());
                            }else {
                                // 本地加载联系人
                                EHPJSONObject ehpOrder2 = new EHPJSONObject(SPUtils.getContactsList());
                                refreshPatientList(ehpOrder2, null);
                            }
                            re_fragment_search_slide_listview.completeRefresh(true, false);
                        } else {
                            // A reply with a failing code ends the refresh and closes the dialog.
                            // The list keeps its current contents.
                            re_fragment_search_slide_listview.completeRefresh(false, false);
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        }
                    }
                });
    }

    /**
     * 将联系人数据按 utf-8 转成字符串
     * @param bytes
     */
    public String saveContacts2Local(byte[] bytes) {
        // Returns the bytes as text: UTF-8 is tried first, and if decoding throws, the platform
        // default charset is used.
        String resultStr = "";
        try {
            resultStr = new String(bytes, "utf-8");
        } catch (Exception e) {
            resultStr = new String(bytes);
        }

        return resultStr;

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_model_no_net_main: //无网络
                //跳到网络设置
                if (android.os.Build.VERSION.SDK_INT > 10) {
                    startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
                } else {
                    startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                }
                break;
            case R.id.ll_search:
                //跳到搜索
                myStartActivity(PatientSearchActivity.class);
                break;
            case R.id.ll_new_patient:
                // The three shortcut screens each receive the assisted doctor's id through
                // IntentHelper.
                IntentHelper.startActivity(getContext(), OrdinaryPatientsActivity.class, doctorBean.getDoctorId());
                break;
            case R.id.ll_patient_group:
                IntentHelper.startActivity(getContext(), PatientGroupManagerActivity.class, doctorBean.getDoctorId());
                break;
            case R.id.ll_scientific_patients:
                IntentHelper.startActivity(getContext(), ScientificResearchPatientsActivity.class, doctorBean.getDoctorId());
                break;
            default:
                break;

        }
    }

    @Override
    public void listeners() {
        ll_new_patient.setOnClickListener(this);
        ll_patient_group.setOnClickListener(this);
        ll_patient_search.setOnClickListener(this);
        xc_id_model_no_net_main.setOnClickListener(this);
        ll_scientific_patients.setOnClickListener(this);
        xc_id_fragment_search_slide_slidebar.setOnTouchingLetterChangedListener(s-> {
            // The adapter returns null for a letter with no group, in which case the list does not
            // scroll.
            Integer position = patientGroupAdapter.getPositionFromLetter(s);
            if (position != null) {
                // Adds 1 for the header view added in initListView; e.g. adapter position 2
                // becomes list selection 3.
                xc_id_fragment_search_slide_listview.setSelection(position + 1);
            }
        });
        // 拦截分组点击，分组保持展开
        xc_id_fragment_search_slide_listview.setOnGroupClickListener((parent, v, groupPosition, id) -> true);
        // The adapter's item button deletes that row's patient through delPatient, using only the
        // patient id.
        patientGroupAdapter.setOnClickItemBtn((model, typePosition, childPosition) -> delPatient(model.getUserPatient().getPatientId()));
    }

    /**
     * 将新患者列表 加载到联系人数据库中
     */
    public void refreshPatientList(EHPJSONObject ehpOrder, byte[] bytes) {
        // Parse2PatientBean fills the shared parentList and childList from the JSON, and
        // updateParentAndChild then redraws from those lists.
        Parse2PatientBean.parseort(parentList, childList, ehpOrder);
        updateParentAndChild(bytes);
    }

    public void updateParentAndChild(byte[] bytes) {
        int size = 0;
        // Counts patients over all groups, e.g. groups of 3, 5 and 1 give 9. A zero count shows
        // the empty view, and the count is written to the footer and to SPUtils.
        for (int i = 0; i < childList.size(); i++) {
            List<ChatModel> list = childList.get(i);
            size += list.size();
        }
        if (size > 0) {
            include_data_zero_view.setVisibility(View.GONE);
        } else {
            include_data_zero_view.setVisibility(View.VISIBLE);
        }
        tv_patient_cout.setText(Html.fromHtml("共" + size + "名患者"));
        SPUtils.setPatientSum(String.valueOf(size));
        // When the first group is the attention group, the side bar gets a copy with that label
        // blanked, e.g. [我的关注, A, B] becomes ["", A, B]; parentList itself is not changed.
        if (parentList.size() > 0 && myAttention.equals(parentList.get(0))) {
            ArrayList<String> currentL = new ArrayList<>();
            currentL.addAll(parentList);
            currentL.set(0, "");
            xc_id_fragment_search_slide_slidebar.setABC(currentL);
        } else {
            xc_id_fragment_search_slide_slidebar.setABC(parentList);
        }
        // The adapter recomputes its letter-to-position lookup before the view redraws, so later
        // side bar touches jump to the new positions.
        patientGroupAdapter.updateABCPosition();
        patientGroupAdapter.notifyDataSetChanged();
        allExpandList();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Only a fresh server reply passes bytes; cached or fallback loads pass null and skip the
        // background work.
        if (bytes != null) {
            // 将患者列表 更新本地db
            // The patients are copied here on the main thread; the thread reads only the copy.
            ArrayList<ChatModel> listAll = new ArrayList<>();
            for (List<ChatModel> list : childList) {
                listAll.addAll(list);
            }
            new Thread(() -> updatePatientDB(bytes, listAll)).start();
        }
    }

    public void updatePatientDB(byte[] b, List<ChatModel> listAll) {
        String respJsonString = saveContacts2Local(b);
        // The MD5 of the reply is compared with the one stored last time, so an unchanged list
        // skips both the cache write and the chat database updates.
        String md5Encode = Md5Utils.MD5Encode(respJsonString);
        if (!md5Encode.equals(GlobalSPUtils.getMD5PatientListJson())) {
            SPUtils.putContactsList(respJsonString);
            GlobalSPUtils.putMD5PatientListJson(md5Encode);
            for (ChatModel updateModel : listAll) {
                // A patient's chat database is updated only when its name is already a key in
                // ChatModelDb.map, and the broadcast is sent only if that update reports success.
                boolean needBradCast = false;
                String dbName = SPUtils.getIMDetailDbName(SPUtils.getUserId(), updateModel.getUserPatient().getPatientId());
                if (ChatModelDb.map.containsKey(dbName)) {
                    boolean updataSucc = ChatModelDb.getInstance(getContext(), dbName).updateMsgHisttory(updateModel);
                    if (updataSucc) {
                        needBradCast = true;
                    }
                }
                // 如果正在进入患者的聊天详情 发广播更新UserPatient
                if (needBradCast && ChatDetailActivity.recoder_which_patient_id.equals(updateModel.getUserPatient().getPatientId())) {
                    sendUpdatePatientMsgReceiver(updateModel.getUserPatient());
                }
            }
        }

    }
    /**
     * 给ChatDetailActivity起用 进入患者聊天详情闯给个广播 更新UserPatient的数据
     */
    private void sendUpdatePatientMsgReceiver(UserPatient userPatient){
        Intent intent = new Intent();
        intent.setAction("update_patient_action");
        // Setting the package limits the broadcast to receivers in this app.
        intent.setPackage(getContext().getPackageName());
        intent.putExtra("update_patient", userPatient);
        getContext().sendBroadcast(intent);
    }

    /**
     * 展开列表
     */
    public void allExpandList() {
        int patientCount = patientGroupAdapter.getGroupCount();
        for (int i = 0; i < patientCount; i++) {
            // Expands every group the adapter reports; groups already open are left alone.
            if (!xc_id_fragment_search_slide_listview.isGroupExpanded(i)) {
                xc_id_fragment_search_slide_listview.expandGroup(i);
            }
        }
    }

    public void refreshPatientAttention(ChatModel chatModel, int typePosition, int childPosition) {
        // A patient already in the attention group is taken out of it, so childList.get(0) is
        // assumed to be the attention group; if this is its last member, the group and its label
        // are removed.
        if ("true".equals(chatModel.getUserPatient().getIsAttention())) {
            chatModel.getUserPatient().setIsAttention("false");
            List<ChatModel> list = childList.get(0);
            if (list.size() == 1) {
                childList.remove(0);
                parentList.remove(0);
            } else {
                for (int i = 0; i < list.size(); i++) {
                    ChatModel model = list.get(i);
                    if (!TextUtils.isEmpty(model.getUserPatient().getPatientId()) && model.getUserPatient().getPatientId().equals(chatModel.getUserPatient().getPatientId())) {
                        list.remove(model);
                        break;
                    }
                }
            }
            String firST = chatModel.getUserPatient().getPatientLetter();
            // The patient's letter sets its sort rank as its char code; "#" gets 100 added, so #
            // (35 + 100 = 135) sorts after Z (90).
            char fir = chatModel.getUserPatient().getPatientLetter().charAt(0);
            int firNumber = fir;
            if ("#".equals(firST)) {//处理 # 号规则排序
                firNumber = firNumber + 100;
            }
            // With no groups left, or only the attention group, the patient becomes a new letter
            // group at the end.
            if (parentList.size() == 0 || (parentList.size() == 1 && myAttention.equals(parentList.get(0)))) {
                setListDate(chatModel, -1, firST);
            } else {
                // Walks the letter groups in order and compares their first chars, skipping the
                // attention group: an equal rank adds the patient to that group, a higher rank
                // inserts a new group before it, and reaching the last group with a lower rank
                // appends one. E.g. C (67) into [A, D]: A (65) matches nothing, then D (68) > 67
                // inserts C at index 1.
                for (int i = 0; i < parentList.size(); i++) {
                    String parentLetter = parentList.get(i);
                    if (!myAttention.equals(parentLetter)) {
                        char parentFirst = parentLetter.charAt(0);
                        int firParentNumber = parentFirst;
                        //处理# 号规则排序
                        if ("#".equals(parentLetter)) {
                            firParentNumber = firParentNumber + 100;
                        }
                        // The last-group check runs before the equal check, so a patient whose
                        // letter ranks above every group is appended rather than missed.
                        if (i == parentList.size() - 1 && firParentNumber < firNumber) {
                            setListDate(chatModel, -1, firST);
                            break;
                        }
                        // The patient is put first and then the group is sorted by createTime with
                        // SortCreateTime.
                        if (firParentNumber == firNumber) {
                            List<ChatModel> indexList = childList.get(i);
                            indexList.add(0, chatModel);
                            Collections.sort(indexList, new SortCreateTime());
                            childList.set(i, indexList);
                            break;
                        }
                        if (firParentNumber > firNumber) {
                            setListDate(chatModel, i, firST);
                            break;
                        }
                    }
                }
            }
        } else {
            // Following a patient: it is taken out of its letter group by typePosition and
            // childPosition, removing the group and its label if it was the last member.
            chatModel.getUserPatient().setIsAttention("true");
            List<ChatModel> indexList = childList.get(typePosition);
            if (indexList.size() == 1) {
                childList.remove(typePosition);
                parentList.remove(typePosition);
            } else {
                indexList.remove(childPosition);
            }
            // An existing attention group gets the patient and is re-sorted by name; otherwise a
            // new attention group is inserted at index 0.
            if (parentList.size() > 0 && myAttention.equals(parentList.get(0))) {
                List<ChatModel> indexList0 = childList.get(0);
                indexList0.add(chatModel);
                //此处 加入一个排序规则
                Collections.sort(indexList0, Parse2PatientBean.getSortChineseName());
            } else {
                setListDate(chatModel, 0, myAttention);
            }
        }
        // The same side bar blanking as in updateParentAndChild, then the adapter positions are
        // recomputed and all groups are expanded.
        if (myAttention.equals(parentList.get(0))) {
            ArrayList<String> currentL = new ArrayList<>();
            currentL.addAll(parentList);
            currentL.set(0, "");
            xc_id_fragment_search_slide_slidebar.setABC(currentL);
        } else {
            xc_id_fragment_search_slide_slidebar.setABC(parentList);
        }
        patientGroupAdapter.updateABCPosition();
        patientGroupAdapter.notifyDataSetChanged();
        allExpandList();
        isSettingAttention = false;
    }

    public void setListDate(ChatModel chatModel, int position, String firST) {
        List<ChatModel> indexList1 = new ArrayList<>();
        indexList1.add(chatModel);
        Collections.sort(indexList1, new SortCreateTime());
        // Position -1 appends the new one-patient group and its label; any other value inserts
        // both at that index, keeping the two lists parallel.
        if (position == -1) {
            childList.add(indexList1);
            parentList.add(firST);
        } else {
            childList.add(position, indexList1);
            parentList.add(position, firST);
        }
    }

    public void setNoPatientView() {
        include_data_zero_view = mContainer.findViewById(R.id.include_data_zero_view);
        include_data_zero_view.setVisibility(View.GONE);
        TextView tv_data_zero_hint = include_data_zero_view.findViewById(R.id.tv_data_zero_hint);
        // Tapping the empty-state hint opens the QR code page through NativeHtml5Util.
        tv_data_zero_hint.setText(Html.fromHtml("您还没有新增患者，快让患者扫描您的<font color='#e2231a'>二维码</font>吧!"));
        tv_data_zero_hint.setOnClickListener(v-> {
            NativeHtml5Util.toJumpQRcode(getActivity(), "0");
        });
        ImageView iv = include_data_zero_view.findViewById(R.id.iv_data_zero);
        iv.setImageResource(R.mipmap.icon_no_data);
    }

    @Override
    public void onDestroy() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Unregisters the receiver registered in initWidgets.
        BroadcastUtil.myUnregisterReceiver(getActivity(), noNetBroadCastReceiver);
        super.onDestroy();
    }

    /**
     * Orders patients by createTime strings using a Chinese-locale Collator. Equal times compare
     * as 0.
     */
    class SortCreateTime implements Comparator<ChatModel> {
        /**
         * One Chinese-locale Collator is kept per comparator instance and reused for every compare
         * call.
         */
        Collator cmp = Collator.getInstance(Locale.CHINA);

        @Override
        public int compare(ChatModel lhs, ChatModel rhs) {
            int result = 0;
            // The Collator result is reduced to -1, 0 or 1.
            int c = cmp.compare(lhs.getUserPatient().getCreateTime(), rhs.getUserPatient().getCreateTime());
            if (c > 0) {
                result = 1;
            } else if (c < 0) {
                result = -1;
            }
            return result;
        }
    }

    /**
     * 删除患者
     */
    private void delPatient(String patiendid) {
        Map<String, String> param = new HashMap<>();
        param.put("doctorId", SPUtils.getUserId());
        param.put("patientId", patiendid);
        ((GetBuilder) OkHttpUtil.get().url(AppConfig.getHostUrl("/patient/delete")))
                .params(param)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        EHPJSONObject ehpOrder = new EHPJSONObject(response);
                        if (GeneralReqExceptionProcess.checkCode(getBaseActivity(), ehpOrder.getJsonObj())) {
                            shortToast("删除成功");
                            // After the server confirms the delete, the patient is also removed
                            // from the local chat list database. The stored patient sum is lowered
                            // by one only if a row was actually deleted; it is parsed with
                            // StringUtils.toInt, with 1 as the second argument.
                            int del = ChatListDB.getInstance(AppContext.getInstance(), SPUtils.getUserId())
                                    .delPatientByPatientId(patiendid);
                            if (del > 0) {
                                SPUtils.setPatientSum(""+ (StringUtils.toInt(SPUtils.getPatientSum(),1) - 1));
                            }

                            // The deleted id is also dropped from the stored new-patient ids.
                            reset(patiendid);
                            // This broadcast reaches this fragment's own receiver, which reloads
                            // the list from the server.
                            Intent intent = new Intent();
                            intent.setAction(REFRESH_ACTION);
                            intent.setPackage(getActivity().getPackageName());
                            getActivity().sendBroadcast(intent);
                        }
                    }
                });
    }

    public void reset(String patientId) {
        // The stored new-patient ids are split with ChatReceiver.PATIENT_IDS_SPLIT. The method
        // returns early if the list is blank or does not hold this id, so the count and ids are
        // rewritten only when something was removed.
        ArrayList<String> newList = new ArrayList<>(Arrays.asList(SPUtils.getNewPatientIds().split(ChatReceiver.PATIENT_IDS_SPLIT)));
        if(CollectionUtil.isBlank(newList)) {
            return;
        }
        if(!newList.contains(patientId)) {
            return;
        }
        newList.remove(patientId);

        // Rebuilds the id string from the list's toString, e.g. [11, 33] gives "[11, 33]", then
        // "[11,33]" without spaces, then "11,33" once the brackets are cut off.
        String listString = newList.toString().replace(" ", "");
        String ids = listString.substring(1, listString.length() - 1);
        SPUtils.putNewPatientNum(newList.size());
        SPUtils.putNewPatientIds(ids);
    }

    private class NoNetBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads without the dialog on every REFRESH_ACTION, including the one this fragment
            // sends after a delete.
            if (REFRESH_ACTION.equals(intent.getAction())) {
                requestPatientABC(false);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // signCanClick is false from onPause until the next onResume.
        signCanClick = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        signCanClick = true;
    }

    @Override
    public boolean isBodyFragment() {
        return true;
    }
}

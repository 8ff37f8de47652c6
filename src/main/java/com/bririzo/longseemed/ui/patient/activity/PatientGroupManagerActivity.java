/*
 * Lists the doctor's patient groups fetched from the server, opens a group in the editor or the
 * add screen, and, when the entry flag is FROM_PATIENT_DETAIL, lets the user tick groups and save
 * them for one patient. onCreate reads the current group names, patient id, entry flag and doctor
 * id from the intent, then loads the list. Each load empties patientGroupInfos, parses the
 * response into it, hands it to the list fragment and ticks the entries named in mGroups. The
 * confirm button collects the ticked groups and posts them. On success it returns their names as a
 * result and as a broadcast, then closes.
 */
package com.bririzo.longseemed.ui.patient.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.base.BaseActivity;
import com.bririzo.longseemed.base.BaseAdapter;
import com.bririzo.longseemed.http.OkHttpUtil;
import com.bririzo.longseemed.http.builder.PostFormBuilder;
import com.bririzo.longseemed.http.callback.StringCallback;
import com.bririzo.longseemed.parse.EHPJSONObject;
import com.bririzo.longseemed.tools.StringUtils;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.ui.common.util.GeneralReqExceptionProcess;
import com.bririzo.longseemed.ui.common.view.ListViewFragment;
import com.bririzo.longseemed.ui.patient.model.PatientGroupInfo;
import com.bririzo.longseemed.ui.patient.parse.Parse2PatientGroupInfo;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class PatientGroupManagerActivity extends BaseActivity {

    public static final int FROM_PATIENT_LIST = 1;
    /**
     * The only flag value this class tests, in initTitle and in the adapter. It is also reused as
     * the request code for the edit and add screens, which onActivityResult does not check.
     */
    public static final int FROM_PATIENT_DETAIL = 2;

    /**
     * These match the literal extra keys that the row click sends to EditPatientGroupActivity.
     */
    public static final String GROUP_ID = "groupId";
    public static final String GROUP_NAME = "groupName";

    public static final String INTENT_MANAGER_KEY = "intent_flag"; //标示从哪进入分组管理

    /**
     * Comma-separated names of the groups the patient is already in. changeGroup matches them by
     * exact name, and a blank value means nothing is preselected.
     */
    private String mGroups = "";
    private String mPatientId = "";
    private TextView tv_add_group_btn;
    private int intentFlag = 0; //1：从患者列表进入，2：从患者详情进入

    private ListViewFragment listViewFragment;
    private PatientGroupAdapter patientGroupAdapter;
    /**
     * Cleared and refilled on every load. The confirm button reads the isChoose flags from this
     * list.
     */
    private List<PatientGroupInfo> patientGroupInfos = new ArrayList<>();

    private int doctorId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mGroups = getIntent().getStringExtra("GROUPS");
        mPatientId = getIntent().getStringExtra("patientId");
        intentFlag = getIntent().getIntExtra(INTENT_MANAGER_KEY, 0);
        // Defaults to 0 when absent. It is forwarded to the edit and add screens under the same
        // key, and sent as assistDoctorId only in assistant mode.
        doctorId = getIntent().getIntExtra("keyword", 0);

        printi("http", "mGroups=======>" + mGroups);
        this.setContentView(R.layout.activity_group_manage);
        // 布局需在基类初始化控件之前设置
        super.onCreate(savedInstanceState);

        initTitle();
        requestPatientGroupList();
    }

    public void initTitle() {
        findViewById(R.id.iv_title_left).setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.tv_title_center);
        title.setText("分组管理");
        if (intentFlag == FROM_PATIENT_DETAIL) {
            TextView tv_title_right = (TextView) findViewById(R.id.tv_title_right);
            tv_title_right.setText("确认");
            tv_title_right.setVisibility(View.VISIBLE);
            tv_title_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no groups loaded, the click does nothing and shows no toast.
                    if (patientGroupInfos.size() > 0) {
                        List<PatientGroupInfo> chooseGroups = new ArrayList<PatientGroupInfo>();
                        for (PatientGroupInfo patientGroupInfo : patientGroupInfos) {
                            if (patientGroupInfo.isChoose()) {
                                chooseGroups.add(patientGroupInfo);
                            }
                        }

                        if (chooseGroups.size() == 0) {
                            shortToast("请先选择分组");
                            return;
                        }

                        // Joins the ids with commas and no trailing comma, so ids 3 and 7 give
                        // "3,7" and a single id 3 gives "3".
                        StringBuffer groups = new StringBuffer();
                        for (int i = 0; i < chooseGroups.size(); i++) {
                            if (i == chooseGroups.size() - 1) {
                                groups.append(chooseGroups.get(i).getId());
                            } else {
                                groups.append(chooseGroups.get(i).getId() + ",");
                            }
                        }

                        // Builds the names the same way, so groups "A" and "B" give "A,B". This is
                        // the format mGroups is parsed in.
                        StringBuffer groupsName = new StringBuffer();
                        for (int i = 0; i < chooseGroups.size(); i++) {
                            if (i == chooseGroups.size() - 1) {
                                groupsName.append(chooseGroups.get(i).getGroupName());
                            } else {
                                groupsName.append(chooseGroups.get(i).getGroupName() + ",");
                            }
                        }

                        // The ids go to the server, while the names are only passed back to the
                        // caller after a successful save.
                        savePatientGroupList(groups.toString(), groupsName.toString());
                    }
                }
            });
        }
    }

    @Override
    public void initWidgets() {
        tv_add_group_btn = (TextView) findViewById(R.id.tv_add_group_btn);

        patientGroupAdapter = new PatientGroupAdapter(this, null);
        listViewFragment = new ListViewFragment();
        listViewFragment.setAdapter(patientGroupAdapter);
        listViewFragment.setMode(0);
        listViewFragment.setBgZeroHintInfo("无分组信息!", "", R.mipmap.no_data_icon_2);
        listViewFragment.setListViewStyleParam(null, 1, false);

        addFragment(R.id.rl_new_patient_list, listViewFragment);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Row dividers are removed because each row draws its own bottom line and hides it on the
        // last row.
        listViewFragment.base_abs_listview.setDividerHeight(0);
        listViewFragment.base_abs_listview.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    public void listeners() {
        tv_add_group_btn.setOnClickListener(this);

        listViewFragment.setOnListItemClickListener((parent, view, position, id) -> {
            // The editor gets the id as a string. It is opened for a result so that a rename or
            // deletion triggers a reload.
            PatientGroupInfo patientGroupInfo = (PatientGroupInfo) parent.getItemAtPosition(position);
            Intent intent = new Intent();
            intent.setClass(PatientGroupManagerActivity.this, EditPatientGroupActivity.class);
            printi("http", "patientGroupInfo.getId()---->" + patientGroupInfo.getId());
            intent.putExtra("groupId", patientGroupInfo.getId() + "");
            intent.putExtra("groupName", patientGroupInfo.getGroupName());
            intent.putExtra("keyword", doctorId);
            myStartActivityForResult(intent, FROM_PATIENT_DETAIL);
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.iv_title_left:
            myFinish();
            break;
        case R.id.tv_add_group_btn:
            // Opened for a result, as the editor is, so onActivityResult reloads the list.
            myStartActivityForResult(AddPatientGroupActivity.class, FROM_PATIENT_DETAIL, new String[]{"keyword"}, new Object[]{doctorId});
            overridePendingTransition(R.anim.activity_open_up, R.anim.activity_no_move);

            break;

        default:
            break;
        }
    }

    class PatientGroupAdapter extends BaseAdapter<PatientGroupInfo> {
        public PatientGroupAdapter(Context context, List<PatientGroupInfo> list) {
            super(context, list);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                // A new row and holder are inflated only when no recycled view is given; otherwise
                // the holder is read back from the view's tag.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_patient_group_manager, null);
                holder.tv_group_name_num = (TextView) convertView.findViewById(R.id.tv_group_name_num);
                holder.iv_choose = (ImageView) convertView.findViewById(R.id.iv_choose);
                holder.v_bottom_line = convertView.findViewById(R.id.v_bottom_line);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            //进来的时候判断是否是选择模式

            if (StringUtils.isBlank(mGroups) && intentFlag != FROM_PATIENT_DETAIL) {
                holder.iv_choose.setVisibility(View.GONE);
            } else {
                holder.iv_choose.setVisibility(View.VISIBLE);
            }
            if (list.get(position).isChoose()) {
                holder.iv_choose.setImageResource(R.mipmap.iv_choose_1);
            } else {
                holder.iv_choose.setImageResource(R.mipmap.iv_no_choose_1);
            }

            printi("http", "list.get(position).getGroupName()----_>" + list.get(position).getGroupName());
            holder.tv_group_name_num.setText(list.get(position).getGroupName() + "("
                    + list.get(position).getGroupCount() + ")");

            //最后一个item不显示底部分隔线
            if (list.size() - 1 == position) {
                holder.v_bottom_line.setVisibility(View.GONE);
            } else {
                holder.v_bottom_line.setVisibility(View.VISIBLE);
            }
            // The listener is set again on every bind because rows are recycled. Each click flips
            // the flag of the item at this position and redraws, which swaps the icon.
            holder.iv_choose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    list.get(position).setChoose(!list.get(position).isChoose());
                    notifyDataSetChanged();
                }
            });

            return convertView;
        }

        /**
         * 当前分组的变化，用来标记
         */
        private void changeGroup() {
            // This only ever sets flags to true and never clears them. With one name, it marks the
            // first exact match and stops. With several, for example "A,B" split into A and B, it
            // marks every entry matching each name, including duplicates.
            if (!StringUtils.isBlank(mGroups)) {
                if (!mGroups.contains(",")) {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getGroupName().equals(mGroups)) {
                            list.get(i).setChoose(true);
                            notifyDataSetChanged();
                            break;
                        }
                    }
                } else {
                    String[] groupnames = mGroups.split(",");
                    for (String groupname : groupnames) {
                        for (int i = 0; i < list.size(); i++) {
                            if (groupname.equals(list.get(i).getGroupName())) {
                                list.get(i).setChoose(true);
                            }
                        }
                    }
                    notifyDataSetChanged();
                }
            }
        }

        class ViewHolder {
            TextView tv_group_name_num;
            ImageView iv_choose;
            View v_bottom_line;
        }
    }

    // 获取分组列表
    public void requestPatientGroupList() {
        // Emptied before the request so that each reload starts with no leftover entries. While
        // the request is pending, the list stays empty.
        patientGroupInfos.clear();
        final Map<String, String> params = new HashMap<>();
        if (AppContext.getAppInstance().getIsSsistant()) {
            params.put("assistDoctorId", doctorId + "");
        }
        ((PostFormBuilder) OkHttpUtil.post().url(AppConfig.getHostUrl(AppConfig.patient_group_list))).params(params)
                .build().execute(new StringCallback() {

            @Override
            public void onResponse(String response, int id) {
                EHPJSONObject jsonParser = new EHPJSONObject(response);
                // If the server code check fails, the list is not updated, but the refresh still
                // completes below.
                if (GeneralReqExceptionProcess.checkCode(getBaseActivity(), jsonParser.getJsonObj())) {
                    Parse2PatientGroupInfo.parsePatientGroups(patientGroupInfos, jsonParser);

                    listViewFragment.updateSpecialList(patientGroupInfos);
                    // Runs after the list update so that the names in mGroups are ticked on the
                    // groups just loaded.
                    patientGroupAdapter.changeGroup();
                }

                // This runs on the success path and the error path alike, so the refresh indicator
                // always stops.
                if (listViewFragment != null) {
                    listViewFragment.doRefreshComplete();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (listViewFragment != null) {
                    listViewFragment.doRefreshComplete();
                }
                // The list stays as it was before the request; for a reload it is now empty
                // because it was cleared first.
                shortToast("网络异常，请稍后重试");
            }

        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Neither the request code nor the result code is checked, so even a cancelled edit
        // reloads the list.
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the editor or the add screen always reloads, so new and renamed groups
        // and new counts show up.
        requestPatientGroupList();
    }

    /**
     * 保存患者所选的分组
     */
    private void savePatientGroupList(String groups, final String groupsName) {
        printi("http", "savePatientGroupList----groups---->" + groups);
        final Map<String, String> params = new HashMap<>();
        params.put("patientId", mPatientId);
        // Sent as a comma-separated string of ids, such as "3,7".
        params.put("groupIds", groups);
        if (AppContext.getAppInstance().getIsSsistant()) {
            params.put("assistDoctorId", doctorId + "");
        }
        ((PostFormBuilder) OkHttpUtil.post().url(AppConfig.getHostUrl(AppConfig.modify_patient_group_list))).params(params)
                .build().execute(new StringCallback() {

            @Override
            public void onResponse(String response, int id) {

                EHPJSONObject jsonParser = new EHPJSONObject(response);
                if (GeneralReqExceptionProcess.checkCode(getBaseActivity(), jsonParser.getJsonObj())) {
                    // One intent serves as both the activity result, with the names under GROUPS,
                    // and the refresh_action broadcast. This screen closes only after the server
                    // code check passes.
                    Intent intent = new Intent();
                    intent.putExtra("GROUPS", groupsName);
                    intent.setAction("refresh_action");
                    setResult(Activity.RESULT_OK, intent);
                    sendBroadcast(intent);
                    finish();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network error the screen stays open with the ticks kept, so the user can
                // press confirm again.
                shortToast("保存失败，请检查网络");
            }

        });
    }
}

/*
 * Lets the user pick who a mass message goes to (all patients, groups that may receive, groups
 * that may not, or chosen patients) and returns the pick to the caller. initWidgets reads the
 * incoming mode and the ids of earlier picks into chosenIds, adds one radio button per mode, then
 * sends two POST requests whose responses fill groups and patients and redraw the list. chosenIds
 * is the shared selection: showList draws ticks from it and keepChecked copies the list's ticks
 * back into it. Every redraw after a response or mode change is preceded by keepChecked, so ticks
 * survive it. confirm maps the ids back to the loaded objects and refuses to finish when none
 * match.
 */
package com.bririzo.longseemed.ui.scientific.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.base.util.ParseUtils;
import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.BaseActivity;
import com.bririzo.longseemed.http.OkHttpUtil;
import com.bririzo.longseemed.http.callback.StringCallback;
import com.bririzo.longseemed.parse.EHPJSONArray;
import com.bririzo.longseemed.parse.EHPJSONObject;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.ui.common.util.GeneralReqExceptionProcess;
import com.bririzo.longseemed.ui.im.model.ChatModel;
import com.bririzo.longseemed.ui.patient.model.PatientGroupBean;
import com.bririzo.longseemed.ui.scientific.model.AddresseeInfoBean;
import com.bririzo.longseemed.ui.scientific.parse.Parse2PatientGroupBean;
import com.bririzo.longseemed.view.TitleCommonLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 群发收件人：全部患者、可接收的分组、不可接收的分组或指定患者。
 * 进来时带着当前的 type 和已选的分组（patientGroupBeanList）或患者（currentChoosePatientBeanList），
 * 确定后以 resultCode 1 把同样的三项交回。
 */
public class AddresseeActivity extends BaseActivity {

    /**
     * Result code passed to setResult in confirm; callers compare the returned code against it.
     */
    public static final int RESULT_ADDRESSEE = 1;

    private TitleCommonLayout titlebar;
    private RadioGroup rg_addressee;
    private ListView lv_addressee;

    /**
     * Current mode; the intent's "type" extra overrides it, falling back to ALL_PATIENTS when the
     * extra is absent, and the radio listener changes it afterwards.
     */
    private int type = AddresseeInfoBean.ALL_PATIENTS;
    /**
     * One bean per radio button, in the order added; the change listener marks exactly the checked
     * one as chosen.
     */
    private final List<AddresseeInfoBean> options = new ArrayList<>();
    /**
     * Filled only by the group response and empty until it arrives, so a confirm made before then
     * finds no match and shows the toast.
     */
    private final List<PatientGroupBean> groups = new ArrayList<>();
    /**
     * Filled only by the patient response; empty until it arrives, with the same effect on confirm
     * as groups.
     */
    private final List<ChatModel> patients = new ArrayList<>();
    /**
     * Holds group ids in the two group modes and patient ids in individual mode. The two kinds
     * never mix, because a switch into or out of INDIVIDUAL clears this list.
     */
    private final List<String> chosenIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_addressee);
        super.onCreate(savedInstanceState);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initWidgets() {
        titlebar = getViewById(R.id.titlebar);
        titlebar.setTitleLeft(true, "");
        titlebar.setTitleCenter(true, "选择收件人");
        titlebar.setTitleRight2(true, 0, "确定");
        rg_addressee = getViewById(R.id.rg_addressee);
        lv_addressee = getViewById(R.id.lv_addressee);

        Intent intent = getIntent();
        type = intent.getIntExtra("type", AddresseeInfoBean.ALL_PATIENTS);
        if (type == AddresseeInfoBean.CAN_RECEIVE || type == AddresseeInfoBean.CANNOT_RECEIVE) {
            // The extra may be missing, so the loop condition checks for null before each size
            // call; only the ids are kept, not the passed objects.
            List<PatientGroupBean> chosen = (List<PatientGroupBean>) intent.getSerializableExtra("patientGroupBeanList");
            for (int i = 0; chosen != null && i < chosen.size(); i++) {
                chosenIds.add(chosen.get(i).getId());
            }
        } else if (type == AddresseeInfoBean.INDIVIDUAL) {
            List<ChatModel> chosen = (List<ChatModel>) intent.getSerializableExtra("currentChoosePatientBeanList");
            for (int i = 0; chosen != null && i < chosen.size(); i++) {
                chosenIds.add(chosen.get(i).getUserPatient().getPatientId());
            }
        }

        // The order of these calls fixes the order of the buttons. Each addOption call checks the
        // button whose mode equals type, so the incoming mode starts selected.
        addOption("全部患者", AddresseeInfoBean.ALL_PATIENTS);
        addOption("所选分组可接收", AddresseeInfoBean.CAN_RECEIVE);
        addOption("所选分组不可接收", AddresseeInfoBean.CANNOT_RECEIVE);
        addOption("指定患者", AddresseeInfoBean.INDIVIDUAL);
        // Both requests are asynchronous, so showList first draws with empty lists and each
        // response later redraws with data.
        requestGroups();
        requestPatients();
        showList();
    }

    /**
     * The bean is stored as the button's tag so the change listener can turn a checked view id
     * back into a mode. generateViewId gives each button the distinct id that RadioGroup.check
     * needs.
     */
    private void addOption(String name, int optionType) {
        AddresseeInfoBean option = new AddresseeInfoBean();
        option.setAddresseeName(name);
        option.setAddresseeType(optionType);
        option.setChoose(optionType == type);
        options.add(option);
        RadioButton button = new RadioButton(this);
        button.setId(View.generateViewId());
        button.setText(name);
        button.setTag(option);
        rg_addressee.addView(button);
        if (option.isChoose()) {
            rg_addressee.check(button.getId());
        }
    }

    @Override
    public void listeners() {
        rg_addressee.setOnCheckedChangeListener((group, checkedId) -> {
            AddresseeInfoBean option = (AddresseeInfoBean) group.findViewById(checkedId).getTag();
            for (AddresseeInfoBean o : options) {
                o.setChoose(o == option);
            }
            // 换了收件方式，已选的分组或患者不再适用
            if ((type == AddresseeInfoBean.INDIVIDUAL) != (option.getAddresseeType() == AddresseeInfoBean.INDIVIDUAL)) {
                chosenIds.clear();
            } else {
                keepChecked();
            }
            // type changes only after keepChecked has run, since keepChecked reads the old mode
            // and the old list's ids.
            type = option.getAddresseeType();
            showList();
        });
        titlebar.getLl_titlebar_right2().setOnClickListener(v -> confirm());
    }

    /** 分组或患者的列表，勾选状态取自 chosenIds；全部患者时不显示 */
    private void showList() {
        // names and ids are parallel: position i of the list shows names[i] and stands for ids[i].
        List<String> names = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        if (type == AddresseeInfoBean.CAN_RECEIVE || type == AddresseeInfoBean.CANNOT_RECEIVE) {
            for (PatientGroupBean g : groups) {
                // For example, a group named "A" with a count of 5 is shown as "A（5人）".
                names.add(g.getGroupName() + "（" + g.getGroupCount() + "人）");
                ids.add(g.getId());
            }
        } else if (type == AddresseeInfoBean.INDIVIDUAL) {
            for (ChatModel p : patients) {
                names.add(p.getUserPatient().getPatientDisplayName());
                ids.add(p.getUserPatient().getPatientId());
            }
        }
        lv_addressee.setVisibility(type == AddresseeInfoBean.ALL_PATIENTS ? View.GONE : View.VISIBLE);
        // A new adapter starts with no ticks, so the loop below restores them from chosenIds by id
        // rather than by position.
        lv_addressee.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        for (int i = 0; i < ids.size(); i++) {
            lv_addressee.setItemChecked(i, chosenIds.contains(ids.get(i)));
        }
        // The ids are stored on the view so that keepChecked can map checked positions back to ids
        // even after the mode has changed.
        lv_addressee.setTag(ids);
    }

    /** 把列表上的勾选记回 chosenIds */
    @SuppressWarnings("unchecked")
    private void keepChecked() {
        List<String> ids = (List<String>) lv_addressee.getTag();
        // The tag is null until the first showList. Returning early keeps chosenIds intact
        // whenever the list is empty or hidden, so such a list never wipes out a saved pick.
        if (ids == null || ids.isEmpty() || type == AddresseeInfoBean.ALL_PATIENTS) {
            return;
        }
        chosenIds.clear();
        for (int i = 0; i < ids.size(); i++) {
            if (lv_addressee.isItemChecked(i)) {
                chosenIds.add(ids.get(i));
            }
        }
    }

    private void confirm() {
        // Saves the latest ticks first, because chosenIds is otherwise updated only on a mode
        // change or a response.
        keepChecked();
        Intent data = new Intent();
        data.putExtra("type", type);
        // Only ids present in the loaded lists are returned, so an id whose group or patient is
        // missing from the response is dropped. In ALL_PATIENTS mode only the type is put in the
        // result.
        if (type == AddresseeInfoBean.CAN_RECEIVE || type == AddresseeInfoBean.CANNOT_RECEIVE) {
            ArrayList<PatientGroupBean> chosen = new ArrayList<>();
            for (PatientGroupBean g : groups) {
                if (chosenIds.contains(g.getId())) {
                    chosen.add(g);
                }
            }
            if (chosen.isEmpty()) {
                shortToast("请选择患者分组");
                return;
            }
            data.putExtra("patientGroupBeanList", chosen);
        } else if (type == AddresseeInfoBean.INDIVIDUAL) {
            ArrayList<ChatModel> chosen = new ArrayList<>();
            for (ChatModel p : patients) {
                if (chosenIds.contains(p.getUserPatient().getPatientId())) {
                    chosen.add(p);
                }
            }
            if (chosen.isEmpty()) {
                shortToast("请选择患者");
                return;
            }
            data.putExtra("currentChoosePatientBeanList", chosen);
        }
        setResult(RESULT_ADDRESSEE, data);
        finish();
    }

    private void requestGroups() {
        OkHttpUtil.post().url(AppConfig.getHostUrl(AppConfig.patient_group_list)).params(new HashMap<String, String>()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                ParseUtils parse = ParseUtils.parse(response);
                if (GeneralReqExceptionProcess.checkCode(AddresseeActivity.this, parse.getCode(), parse.getMsg())) {
                    // The ticks are saved before the list is cleared, so choices made before this
                    // response arrives survive the redraw.
                    keepChecked();
                    groups.clear();
                    groups.addAll(new Parse2PatientGroupBean().parse(response));
                    showList();
                }
            }
        });
    }

    /** 我的患者（关注的和按字母分组的） */
    private void requestPatients() {
        OkHttpUtil.post().url(AppConfig.getHostUrl(AppConfig.patient_my)).params(new HashMap<String, String>()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                ParseUtils parse = ParseUtils.parse(response);
                if (!GeneralReqExceptionProcess.checkCode(AddresseeActivity.this, parse.getCode(), parse.getMsg())) {
                    return;
                }
                keepChecked();
                patients.clear();
                // Patients come from two places under the first element of "data": the entries of
                // specList, then each abcList entry's voList. Both are appended to patients in
                // that order.
                EHPJSONObject data = new EHPJSONObject(response).getJSONArray("data").getIndex(0);
                addPatients(data.getJSONArray("specList"));
                EHPJSONArray abc = data.getJSONArray("abcList");
                for (int i = 0; i < abc.length(); i++) {
                    addPatients(abc.getIndex(i).getJSONArray("voList"));
                }
                showList();
            }
        });
    }

    /**
     * Builds a ChatModel for each entry from its patientId, name and remarkName; the list later
     * shows these through getPatientDisplayName.
     */
    private void addPatients(EHPJSONArray list) {
        for (int i = 0; i < list.length(); i++) {
            ChatModel model = new ChatModel();
            model.getUserPatient().setPatientId(list.getIndex(i).getString("patientId"));
            model.getUserPatient().setPatientName(list.getIndex(i).getString("name"));
            model.getUserPatient().setPatientMemoName(list.getIndex(i).getString("remarkName"));
            patients.add(model);
        }
    }
}

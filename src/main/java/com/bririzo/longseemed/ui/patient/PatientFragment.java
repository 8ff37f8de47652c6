/*
 * Patient tab that swaps one content frame between the doctor's own patient list and a doctor
 * selector for patients managed as an assistant. Both child fragments are made once in initWidgets
 * and reused on each switch. Each switch updates the title text and the AppContext assistant flag,
 * which other screens such as AddCheckListActivity read. The title is the only way to switch, and
 * it is hidden when the fragment is created with assistant set.
 */
package com.bririzo.longseemed.ui.patient;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.base.BaseFragment;
import com.bririzo.longseemed.enums.PageType;
import com.bririzo.longseemed.tools.SP.SPUtils;
import com.bririzo.longseemed.tools.StringUtils;
import com.bririzo.longseemed.ui.assistant.bean.DoctorBean;
import com.bririzo.longseemed.ui.assistant.fragment.SelectDoctorFragment;
import com.bririzo.longseemed.view.AssistantSelectPop;
import com.lxj.xpopup.XPopup;

/**
 * 患者标签：我的患者（本医生的患者列表，AssistantPatientFragment）。
 * 在首页时标题可点，换到协管患者（选一位协管的医生）再换回；放在 PatientManagementActivity 里（assistant）时由它的标题切换，这里不显示标题。
 */
public class PatientFragment extends BaseFragment {

    /**
     * Copied from AssistantPatientFragment.myAttention when this class is initialised. As a plain
     * static field it does not follow later reassignments of the original.
     */
    public static String myAttention = AssistantPatientFragment.myAttention;

    private boolean assistant;
    private TextView tv_title;
    private AssistantPatientFragment myPatientFragment;
    private SelectDoctorFragment selectDoctorFragment;

    public static PatientFragment getInstance(boolean assistant) {
        PatientFragment fragment = new PatientFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("assistant", assistant);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return init(inflater, R.layout.fragment_patient_tab);
    }

    @Override
    public void initWidgets() {
        // A missing arguments bundle counts as not assistant, so the title stays visible.
        assistant = getArguments() != null && getArguments().getBoolean("assistant");
        tv_title = getViewById(R.id.tv_patient_title);
        tv_title.setVisibility(assistant ? View.GONE : View.VISIBLE);
        DoctorBean me = new DoctorBean();
        // The stored user id string is converted to the int id that DoctorBean takes; the name
        // comes from the same stored user data.
        me.setDoctorId(StringUtils.toInt(SPUtils.getUserId(), 0));
        me.setDoctorName(SPUtils.getUserName());
        myPatientFragment = AssistantPatientFragment.getInstance(assistant, me);
        selectDoctorFragment = SelectDoctorFragment.showSelectDoctorFragment(false);
        // Starting on the own-patient list also resets the assistant flag to false each time the
        // widgets are built.
        showMyPatients();
    }

    @Override
    public void listeners() {
        tv_title.setOnClickListener(v -> new XPopup.Builder(getContext()).asCustom(new AssistantSelectPop(getContext(), o -> {
            // Only PageType.我的患者 returns to the own list; any other value from the popup switches
            // to the doctor selector.
            if (o == PageType.我的患者) {
                showMyPatients();
            } else {
                tv_title.setText("协管患者 ∨");
                replaceFragment(R.id.fl_patient_content, selectDoctorFragment);
                AppContext.getAppInstance().setIsssistant(true);
            }
            // This runs for either choice, so both paths leave the project flag off.
            AppContext.getAppInstance().setIsProject(false);
        })).show());
    }

    private void showMyPatients() {
        tv_title.setText("我的患者 ∨");
        replaceFragment(R.id.fl_patient_content, myPatientFragment);
        AppContext.getAppInstance().setIsssistant(false);
    }

    @Override
    public boolean isBodyFragment() {
        return true;
    }
}

/*
 * Shows the patient screen and lets the title switch its content between two fragments. The
 * launcher passes an assistant flag as an Intent extra. initWidgets reads that flag, builds both
 * fragments once, shows the patient list and clears the global assistant flag. Tapping the title
 * opens an AssistantSelectPop, whose callback swaps the fragment, rewrites the title and sets the
 * global assistant and project flags to match.
 */
package com.bririzo.longseemed.ui.patient.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lxj.xpopup.XPopup;
import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.base.BaseActivity;
import com.bririzo.longseemed.enums.PageType;
import com.bririzo.longseemed.ui.assistant.fragment.SelectDoctorFragment;
import com.bririzo.longseemed.ui.patient.PatientFragment;
import com.bririzo.longseemed.view.AssistantSelectPop;

import function.callback.ICallback1;

/**
 * @description: 患者管理
 **/
public class PatientManagementActivity extends BaseActivity {

	@BindView(R.id.iv_back)
	ImageView ivBack;
	@BindView(R.id.tv_title)
	TextView tvTitle;

	/**
	 * Last choice from the selection popup; it stays null until the user picks once.
	 */
	private PageType pageType = null;
	private boolean assistant;

	private PatientFragment patientFragment;
	private SelectDoctorFragment selectDoctorFragment;

	/**
	 * @param context mContext
	 * @param assistant 是否助理角色
	 */
	public static void showPatientManagementActivity(Context context, boolean assistant) {
		// The flag is sent under the key "assistant", and initWidgets reads it back with false as
		// the default.
		Intent intent = new Intent(context, PatientManagementActivity.class);
		intent.putExtra("assistant", assistant);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set and views are bound before super.onCreate runs, so ivBack and tvTitle
		// are filled in by then.
		setContentView(R.layout.activity_patient_management);
		ButterKnife.bind(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initWidgets() {
		assistant = getIntent().getBooleanExtra("assistant", false);
		patientFragment = PatientFragment.getInstance(assistant);
		// Both fragments are built here and kept in fields, so each switch reuses the same two
		// instances.
		selectDoctorFragment = SelectDoctorFragment.showSelectDoctorFragment(false);
		tvTitle.setText("我的患者 ∨");
		replaceFragment(R.id.rl_model_content, patientFragment);
		AppContext.getAppInstance().setIsssistant(false);
	}

	@OnClick({R.id.iv_back, R.id.tv_title})
	public void onViewClicked(View view) {
		int id = view.getId();
		if (id == R.id.iv_back) {
			finish();
		} else if (id == R.id.tv_title) {
			showSelectPop();
		}
	}

	private void showSelectPop() {
		AssistantSelectPop pop = new AssistantSelectPop(this, new ICallback1() {
			@Override
			public void callback(Object o) {
				// The callback value is cast to PageType; any value other than 我的患者 shows
				// selectDoctorFragment and sets the assistant flag to true.
				pageType = (PageType) o;
				if (pageType == PageType.我的患者) {
					tvTitle.setText("我的患者 ∨");
					replaceFragment(R.id.rl_model_content, patientFragment);
					AppContext.getAppInstance().setIsssistant(false);
				} else {
					tvTitle.setText("协管患者 ∨");
					replaceFragment(R.id.rl_model_content, selectDoctorFragment);
					AppContext.getAppInstance().setIsssistant(true);
				}
				//重置为非患者项目化
				AppContext.getAppInstance().setIsProject(false);
			}
		});
		new XPopup.Builder(this).asCustom(pop).show();
	}

	@Override
	public void listeners() {
	}

}

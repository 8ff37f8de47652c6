/*
 * Lists the doctors the current assistant works with and shows their count. getData asks the
 * server for the list, filling both the list and tvDoctorNum. It runs from loadListData and again
 * on every onResume. Tapping a row stores that doctor's id in the app-wide AppContext. It then
 * opens either ProjectListActivity or the patient management screen, chosen by the app-wide
 * isProject flag read at tap time.
 */
package com.bririzo.longseemed.ui.assistant.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.base.util.ParseUtils;
import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.http.OkHttpUtil;
import com.bririzo.longseemed.http.callback.StringCallback;
import com.bririzo.longseemed.tools.SP.SPUtils;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.ui.assistant.bean.DoctorBean;
import com.bririzo.longseemed.ui.im.utils.ToastUtil;
import com.bririzo.longseemed.ui.patient.activity.AssistantPatientManagementActivity;
import com.bririzo.longseemed.ui.scientific.ProjectListActivity;

import function.adapter.viewholder.BaseViewHolder;
import function.base.fragment.RefreshFragment;
import function.help.IntentHelper;
import function.utils.JSONUtils;
import function.utils.LogUtil;
import function.utils.StringUtil;
import function.utils.imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;

public class SelectDoctorFragment extends RefreshFragment {

  /**
   * This value comes from the arguments in onAttach.
   */
  private boolean selectProject;
  @BindView(R.id.tv_doctorNum)
  TextView tvDoctorNum;

  /**
   * The flag is passed in through the arguments, so it survives recreation.
   */
  public static SelectDoctorFragment showSelectDoctorFragment(boolean selectProject) {
    SelectDoctorFragment selectDoctorFragment = new SelectDoctorFragment();
    Bundle bundle = new Bundle();
    bundle.putBoolean("selectProject", selectProject);
    selectDoctorFragment.setArguments(bundle);
    return selectDoctorFragment;
  }


  @Override
  protected int getSpacingInPixels() {
    return getResources().getDimensionPixelSize(R.dimen.widget_size_1);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // This relies on the fragment being created through the factory; without arguments,
    // getArguments() returns null and this line throws.
    selectProject = getArguments().getBoolean("selectProject");
  }


  @Override
  public void loadListData() {
    getData();
  }

  /**
   * Sends a GET request with assistantId set to the logged-in user's id from SPUtils.
   */
  private void getData() {
    Map<String, String> map = new HashMap<>();
    map.put("assistantId", SPUtils.getUserId());
    OkHttpUtil.get().url(AppConfig.getHostUrl(AppConfig.DOCTOR_ASSISTANT_ASSIST_DOCTORS_LIST)).params(map)
        .build().execute(new StringCallback() {

      @Override
      public void onError(Call call, Exception e, int id) {
        // On failure the stack trace is printed and nothing else happens, so the list and count
        // keep their last values.
        e.printStackTrace();
      }

      @Override
      public void onResponse(String responseString, int id) {
        LogUtil.e("-------->", responseString);
        // A reply that comes after the view is gone (ButterKnife cleared the field) is dropped.
        if (tvDoctorNum == null) {
          return;
        }
        // The response envelope is checked first; on failure the server's message is shown and the
        // list is left unchanged.
        ParseUtils parseUtils = ParseUtils.parseArray(responseString);
        if (!parseUtils.isParserSuccess()) {
          ToastUtil.showCenterToast(getContext(), parseUtils.getMsg(), 2000);
          return;
        }

        // The doctors are read from the "data" array; a missing array falls back to null and is
        // handled in the else branch.
        JSONArray jsonArray = JSONUtils.getJSONArray(responseString.toString(), "data", null);
        if (jsonArray != null) {
          ArrayList<DoctorBean> list = (ArrayList<DoctorBean>) JSONUtils
              .getObjectList(jsonArray, DoctorBean.class);
          // A null or empty list clears the rows and shows a count of 0, the same as a missing
          // array.
          if (list == null || list.size() == 0) {
            setListData(new ArrayList<>());
            tvDoctorNum.setText("共0名 主医生");
            return;
          }
          // The rows are set before the count, and both come from the same list.
          setListData(list);
          setData(list);
        } else {
          setListData(new ArrayList<>());
          tvDoctorNum.setText("共0名 主医生");
        }
      }
    });
  }

  /**
   * For three doctors this shows "共3名 主医生".
   */
  private void setData(ArrayList<DoctorBean> list) {
    tvDoctorNum.setText("共" + list.size() + "名 主医生");
  }

  @Override
  public void onResume() {
    super.onResume();
    // Fetching again on each resume refreshes the list when the user returns from a screen opened
    // by a row tap.
    getData();
  }

  @Override
  public RecyclerView.ViewHolder getViewHolder(int viewType) {
    return new BaseViewHolder(inflateContentView(R.layout.item_select_doctor));
  }

  @Override
  public void BindViewHolder(RecyclerView.ViewHolder holder, final int position, int listPosition,
                             Object item) {
    // The item is the DoctorBean placed in the list by setListData.
    BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
    final DoctorBean doctorBean = (DoctorBean) item;
    ImageView imgHead = (ImageView) baseViewHolder.findViewById(R.id.img_head);
    TextView tvUserName = (TextView) baseViewHolder.findViewById(R.id.tv_userName);
    TextView tvUserOffice = (TextView) baseViewHolder.findViewById(R.id.tv_userOffice);
    TextView tvUserJob = (TextView) baseViewHolder.findViewById(R.id.tv_userJob);
    TextView tvUserLocation = (TextView) baseViewHolder.findViewById(R.id.tv_userLocation);
    ImageView imgChoice = (ImageView) baseViewHolder.findViewById(R.id.img_choose);
    tvUserName.setText(StringUtil.checkString(doctorBean.getDoctorName()));
    ImageLoader.loadCircleImage(mContext, imgHead, StringUtil.checkString(doctorBean.getHeadImgUrl()));
    tvUserName.setText(StringUtil.checkString(doctorBean.getDoctorName()));
    tvUserOffice.setText(StringUtil.checkString(doctorBean.getDepartment()));
    tvUserJob.setText(StringUtil.checkString(doctorBean.getTitle()));
    tvUserLocation.setText(StringUtil.checkString(doctorBean.getHospital()));
    // The check mark shows only on the first row; the visibility is set on every bind so recycled
    // holders do not keep a stale state.
    imgChoice.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
    baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The flag is read when tapped, not when bound, so a change made in the meantime still
        // takes effect.
        boolean isproject = AppContext.getAppInstance().getIsProject();
        // Concatenating "" turns the doctor id into the String that setAssistDoctorid is given.
        AppContext.getAppInstance().setAssistDoctorid(doctorBean.getDoctorId() + "");
        if (isproject) {
          IntentHelper.startActivity(getActivity(), ProjectListActivity.class, doctorBean);
        } else {
          // The same doctor bean is passed along with true to the patient management screen.
          AssistantPatientManagementActivity.showPatientManagementActivity(getActivity(), true, doctorBean);
        }
      }
    });

  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_select_doctor_layout;
  }
}

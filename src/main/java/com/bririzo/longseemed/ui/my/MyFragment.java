/*
 * The "My" tab screen shows the doctor's profile header, certification label, membership days
 * left, support phone and PC address, and sends taps on these to other screens or actions. On
 * resume it posts a user-center request that caches fields in SPUtils and fills the header. That
 * request's callback calls setAuthStatus, which also fetches auth data to load the avatar. Scan
 * results come back through onActivityResult and lead either to an assistant application or to
 * joining a project. The floating-button switch keeps GlobalSPUtils' flag in step with
 * FloatBtnService and the overlay permission. The view fields are assigned in initWidgets, which
 * has to run before listeners, onResume and onHiddenChanged use them.
 */
package com.bririzo.longseemed.ui.my;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.util.ParseUtils;
import com.bumptech.glide.request.RequestOptions;
import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.base.BaseFragment;
import com.bririzo.longseemed.http.OkHttpUtil;
import com.bririzo.longseemed.http.builder.PostFormBuilder;
import com.bririzo.longseemed.http.callback.StringCallback;
import com.bririzo.longseemed.parse.EHPJSONObject;
import com.bririzo.longseemed.service.FloatBtnService;
import com.bririzo.longseemed.tools.AppToSystemAppUtil;
import com.bririzo.longseemed.tools.ImageLoadOption;
import com.bririzo.longseemed.tools.InputMethodUtil;
import com.bririzo.longseemed.tools.SP.GlobalSPUtils;
import com.bririzo.longseemed.tools.SP.SPUtils;
import com.bririzo.longseemed.tools.StringUtils;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.tools.permission.PermissionUtil;
import com.bririzo.longseemed.ui.assistant.AssistantManagerActivity;
import com.bririzo.longseemed.ui.common.activity.MemberActivationActivity;
import com.bririzo.longseemed.ui.common.util.GeneralReqExceptionProcess;
import com.bririzo.longseemed.ui.im.utils.ToastUtil;
import com.bririzo.longseemed.ui.login.activity.ChangePassWdActivity;
import com.bririzo.longseemed.ui.my.activity.LicenceInfoActivity;
import com.bririzo.longseemed.ui.my.activity.MembershipManagementActivity;
import com.bririzo.longseemed.ui.my.activity.MyBaseInfoActivity;
import com.bririzo.longseemed.ui.my.activity.SettingActivity;
import com.bririzo.longseemed.ui.my.model.UserCenterBean;
import com.bririzo.longseemed.ui.my.parse.Parse2AuthData;
import com.bririzo.longseemed.ui.my.parse.Parse2UserCenterBean;
import com.bririzo.longseemed.ui.patient.model.AuthDataInfo;
import com.bririzo.longseemed.ui.scientific.activity.ProjectDetailsActivity;
import com.bririzo.longseemed.ui.scientific.model.ProjectListModel;
import com.bririzo.longseemed.view.CommonDialog;
import com.bririzo.longseemed.view.RoundedImageView;
import com.yzq.zxinglibrary.android.CaptureActivity;

import function.help.IntentHelper;
import function.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFragment extends BaseFragment
{
    /**
     * 扫码请求码
     */
    public static final int REQUEST_CODE_SCAN = 110;
    /**
     * Holds the status string from the latest user-center response. Until that arrives it is
     * empty, so setAuthStatus matches none of its branches.
     */
    private String authStatus = "";
    private String recordAble = "";
    /**
     * Created once by showCommonDialog and reused after that; later calls only replace its
     * message.
     */
    private CommonDialog mCommonDialog;
    private TextView tv_goto_auth, tv_day_remaining, tv_doctor_name, tv_department_and_title, tv_hospital;
    private TextView tv_setting_call_service, tv_setting_work_time, tv_pc_url;
    private RoundedImageView riv_my_head;
    private ImageView switch_button;
    private RelativeLayout rl_qr_code, rl_help, rl_setting, rl_goto_auth, rl_my_member, rl_personal_data, rl_assistant_manager;
    private RelativeLayout rl_password_management;
    /**
     * Copied from each user-center response and written through to SPUtils.
     */
    private int titleRecord;
    private RequestOptions default_options = ImageLoadOption.getOption(R.mipmap.no_header_default);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // BaseFragment's init inflates fragment_my.
        return init(inflater, R.layout.fragment_my);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // A hidden fragment skips the refresh. The request is posted on mContainer and runs 200 ms
        // later.
        if (!isHidden()) {
            mContainer.postDelayed(() -> {
                requestDoctorData();
            }, 200);
        }
        // The icon follows the stored flag, not whether FloatBtnService is actually running.
        if (GlobalSPUtils.getFloatBtnFlag()) {
            switch_button.setImageResource(R.mipmap.switch_button_open);
        } else {
            switch_button.setImageResource(R.mipmap.switch_button_close);
        }
    }

    @Override
    public void initWidgets()
    {
        rl_assistant_manager = (RelativeLayout) getViewById(R.id.rl_assistant_manager);
        tv_pc_url = (TextView) getViewById(R.id.tv_pc_url);
        rl_setting = (RelativeLayout) getViewById(R.id.rl_setting);
        riv_my_head = (RoundedImageView) getViewById(R.id.riv_my_head);
        tv_doctor_name = (TextView) getViewById(R.id.tv_doctor_name);
        tv_department_and_title = (TextView) getViewById(R.id.tv_department_and_title);
        tv_hospital = (TextView) getViewById(R.id.tv_hospital);
        rl_goto_auth = (RelativeLayout) getViewById(R.id.rl_goto_auth);
        tv_goto_auth = (TextView) getViewById(R.id.tv_goto_auth);
        rl_my_member = (RelativeLayout) getViewById(R.id.rl_my_member);
        tv_day_remaining = (TextView) getViewById(R.id.tv_day_remaining);
        rl_password_management = (RelativeLayout) getViewById(R.id.rl_password_management);
        switch_button = (ImageView) getViewById(R.id.switch_button);
        rl_qr_code = (RelativeLayout) getViewById(R.id.rl_qr_code);
        rl_help = (RelativeLayout) getViewById(R.id.rl_help);
        rl_personal_data = (RelativeLayout) getViewById(R.id.rl_personal_data);
        tv_setting_call_service = (TextView) getViewById(R.id.tv_setting_call_service);
        tv_setting_work_time = (TextView) getViewById(R.id.tv_setting_work_time);
        // These values come from GlobalSPUtils once, at view creation; onHiddenChanged refreshes
        // the phone and URL later.
        tv_setting_call_service.setText(GlobalSPUtils.getCustomerServPhone());
        // The underline marks the phone number as tappable; the click handler dials it.
        tv_setting_call_service.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_setting_call_service.getPaint().setAntiAlias(true);
        tv_setting_work_time.setText("工作时间：" + GlobalSPUtils.getServerTime());
        // The two-space "复制" suffix is only for display; the click handler copies the bare URL
        // from GlobalSPUtils, not this text.
        tv_pc_url.setText(GlobalSPUtils.getDoctorPcurl() + "  复制");
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        if (!hidden) { // 首页的请求可能在界面建好以后才存下这两个值
            tv_setting_call_service.setText(GlobalSPUtils.getCustomerServPhone());
            tv_pc_url.setText(GlobalSPUtils.getDoctorPcurl() + "  复制");
        }
    }

    @Override
    public void listeners()
    {
        // Each registered view is dispatched by id in onClick below.
        rl_setting.setOnClickListener(this);
        rl_goto_auth.setOnClickListener(this);
        rl_my_member.setOnClickListener(this);
        tv_day_remaining.setOnClickListener(this);
        rl_qr_code.setOnClickListener(this);
        rl_help.setOnClickListener(this);
        rl_personal_data.setOnClickListener(this);
        rl_password_management.setOnClickListener(this);
        tv_setting_call_service.setOnClickListener(this);
        switch_button.setOnClickListener(this);
        tv_pc_url.setOnClickListener(this);
        rl_assistant_manager.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // BaseFragment's handler runs first, then the switch on the view id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_assistant_manager:
                //助手管理页面
                IntentHelper.startActivity(getActivity(), AssistantManagerActivity.class);
                break;
            case R.id.rl_goto_auth: //证书
                // The status is read again from SPUtils on every tap. Status 2, 4 or 5 opens the
                // licence screen, 1 and 0/3 show the shared dialog, and any other value does
                // nothing.
                if ("2".equals(SPUtils.getAuthStatus()) || "4".equals(SPUtils.getAuthStatus()) || "5".equals(SPUtils.getAuthStatus())) {
                    myStartActivity(LicenceInfoActivity.class);
                } else if ("1".equals(SPUtils.getAuthStatus())) {//通过
                    showCommonDialog("您提交的医甸园平台医生已认证");
                } else if ("0".equals(SPUtils.getAuthStatus()) || "3".equals(SPUtils.getAuthStatus())) {//等待和正在认证
                    showCommonDialog("您提交的医甸园平台医生认证，正在认证中，请耐心等待。");
                }
                break;
            case R.id.rl_my_member: //会员
                myStartActivity(MembershipManagementActivity.class);
                break;
            case R.id.rl_password_management://修改密码
                myStartActivity(ChangePassWdActivity.class);
                break;
            case R.id.rl_personal_data: //个人资料
                myStartActivity(MyBaseInfoActivity.class);
                break;
            case R.id.rl_qr_code:   //二维码扫描
                // A member status of "0" shows the activation prompt instead, and the return skips
                // the camera check.
                if ("0".equals(SPUtils.getMemberStatus())) {
                    new CommonDialog(getContext(), "您还没有激活会员或会员已到期，激活会员才可以扫码加入项目", "稍后再试", "现在激活") {
                        @Override
                        public void confirmBtn()
                        {
                            myStartActivity(MemberActivationActivity.class);
                            getActivity().overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                            dismiss();
                        }
                    }.show();
                    return;
                }
                //请求拍照权限
                String[] cameraPermissions = {Manifest.permission.CAMERA};
                // With camera permission granted, the scanner starts and its result arrives in
                // onActivityResult under REQUEST_CODE_SCAN. Otherwise the permission is requested
                // through the host activity with code 111, and this branch does not start the
                // scanner after the grant.
                if (PermissionUtil.checkPermissionAllGranted(getContext(), cameraPermissions)) {
                    Intent intent = new Intent(getActivity(), CaptureActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_SCAN);
                } else {
                    PermissionUtil.requestPermissions(getActivity(), cameraPermissions, 111);
                }
                break;
            case R.id.rl_setting:   //设置
                myStartActivity(SettingActivity.class);
                break;
            case R.id.switch_button: //辅助按钮
                // When the flag is on, the service is stopped, the flag cleared and the icon
                // closed. When it is off, checkPermission decides whether the service can start.
                if (GlobalSPUtils.getFloatBtnFlag()) {
                    Objects.requireNonNull(getActivity()).stopService(new Intent(getActivity(), FloatBtnService.class));// 关闭服务  
                    GlobalSPUtils.setFloatBtnFlag(false);
                    switch_button.setImageResource(R.mipmap.switch_button_close);
                } else {
                    checkPermission();
                    // Below M, checkPermission starts the service without writing the flag, so it
                    // is set here.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        GlobalSPUtils.setFloatBtnFlag(true);
                    }
                }
                break;
            case R.id.tv_pc_url:  //复制pc网址
                // Copies the stored URL, without the suffix shown in tv_pc_url.
                InputMethodUtil.copyText(getContext(), GlobalSPUtils.getDoctorPcurl());
                break;
            case R.id.tv_setting_call_service: //客服电话  
                // Dials the number from GlobalSPUtils, the same value shown in
                // tv_setting_call_service.
                AppToSystemAppUtil.toPhone(getActivity(), GlobalSPUtils.getCustomerServPhone());
                break;
            default:
                break;
        }

    }

    private void requestDoctorData()
    {
        // The map stays empty, so the form carries no fields of its own.
        HashMap<String, String> params = new HashMap<String, String>();
        ((PostFormBuilder) OkHttpUtil.post().url(AppConfig.getHostUrl(AppConfig.user_center))).params(params).build().execute(
                new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id)
                    {

                    }

                    @Override
                    public void onResponse(String response, int id)
                    {
                        // The raw response is logged before it is parsed.
                        printi("http", "response------center---->" + response);
                        EHPJSONObject ehpObj = new EHPJSONObject(response);
                        // When checkCode rejects the response code, nothing is cached and no view
                        // changes.
                        if (!GeneralReqExceptionProcess.checkCode(getBaseActivity(), ehpObj.getJsonObj())) {
                            return;
                        }
                        UserCenterBean.DataEntity bean = new UserCenterBean.DataEntity();
                        Parse2UserCenterBean.parse2UserCenterBean(ehpObj, bean);
                        String name = bean.getName();
                        String headerImageUrl = bean.getHeaderImageUrl();
                        // Both status fields are kept on the fragment; authStatus is later saved
                        // to SPUtils and passed to setAuthStatus.
                        authStatus = bean.getStatus();
                        recordAble = bean.getRecordable();
                        SPUtils.setUserName(name);
                        // An empty header URL is not written, so a cached avatar URL survives a
                        // response that lacks one.
                        if (!TextUtils.isEmpty(headerImageUrl)) {
                            SPUtils.putUserHeader(headerImageUrl);
                        }
                        titleRecord = bean.getTitleRecord();
                        SPUtils.setTitleRecord(titleRecord);
                        SPUtils.setDoctorStatus(bean.getRecordStatus());
                        // A primeDays of 30, for example, shows "剩余30天".
                        tv_day_remaining.setText("剩余" + bean.getPrimeDays() + "天");
                        String title = bean.getTitle();
                        SPUtils.setTitle(title);
                        if (!StringUtils.isBlank(name)) {
                            tv_doctor_name.setText(name);
                        }
                        // With department "Cardiology" and title "Chief" the text is "Cardiology |
                        // Chief". If either is blank, the two are joined with no separator.
                        if (!StringUtils.isBlank(title) && !StringUtils.isBlank(SPUtils.getDepartmentName())) {//职称和科室都有时中间加|符号
                            String options = SPUtils.getDepartmentName() + " | " + title;
                            tv_department_and_title.setText(options);
                        } else {
                            String options = SPUtils.getDepartmentName() + title;
                            tv_department_and_title.setText(options);
                        }
                        //医院名称
                        tv_hospital.setText(SPUtils.getHospitalName());
                        // Saving the status before setAuthStatus means a later tap on rl_goto_auth
                        // reads this same value.
                        SPUtils.setAuthStatus(authStatus);
                        //认证状态
                        setAuthStatus(authStatus);
                        //税款状态
                        SPUtils.setPayMentState(bean.getTaxStatus());
                        SPUtils.setShowContents(bean.getIsConsentShow());
                        SPUtils.setRateMessge(bean.getIdCardStatus());
                        SPUtils.putDoctorSunshine(bean.getIsPublic());
                    }

                }
        );
    }

    /**
     * Each call starts a getAuthData request, whose callback loads the avatar, and then updates
     * the label. Status values 3 and 5, or any value besides 1, 2, 4 and 0, leave the label's
     * text, colour and visibility unchanged.
     */
    public void setAuthStatus(String authStatus)
    {
        getAuthData();
        if ("1".equals(authStatus)) { //认证通过
            tv_goto_auth.setTextColor(0xFF00D282);
            tv_goto_auth.setText("已认证");
            tv_goto_auth.setVisibility(View.VISIBLE);
        } else if ("2".equals(authStatus)) { //认证拒绝
            tv_goto_auth.setTextColor(0xFFFF5322);
            tv_goto_auth.setText("认证失败");
            tv_goto_auth.setVisibility(View.VISIBLE);
        } else if ("4".equals(authStatus)) { //未认证
            tv_goto_auth.setTextColor(0xFF989898);
            tv_goto_auth.setText("未认证");
            tv_goto_auth.setVisibility(View.VISIBLE);
        } else if ("0".equals(authStatus)) { //等待认证
            tv_goto_auth.setText("认证中");
            tv_goto_auth.setTextColor(0xFF4888FE);
            tv_goto_auth.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean isBodyFragment()
    {
        // Returning true marks this fragment to BaseFragment as a main page.
        return true;    //是主页面
    }

    public void showCommonDialog(String s)
    {
        // The first call builds the dialog with an empty cancel label and a confirm button that
        // only dismisses. setContentStr then swaps in the current message before each show.
        if (mCommonDialog == null) {
            mCommonDialog = new CommonDialog(getActivity(), s, "", "知道了") {
                @Override
                public void confirmBtn()
                {
                    mCommonDialog.dismiss();
                }
            };
        }
        mCommonDialog.setContentStr(s);
        mCommonDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        //处理扫描结果
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled scan, returns before the request
        // code is checked.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Only the scan request is handled here; the overlay-settings request code 10 from
        // checkPermission gets no handling in this method.
        if (requestCode == REQUEST_CODE_SCAN) {
            if (data != null) {
                //返回的数据
                String codedContent = data.getStringExtra("codedContent");
                // An assistant invite is recognised by the apply URL followed by "?userId=". For
                // example, "...?userId=123@Alice" gives indexEnd at the last '=' and standard at
                // the last '@', so doctorId is "123" and doctorName is "Alice".
                if (codedContent.contains(AppConfig.getHostUrl(AppConfig.DOCTOR_ASSISTANT_APPLY) + "?userId=")) {
                    int indexEnd = codedContent.lastIndexOf("=");
                    int standard = codedContent.lastIndexOf("@");
                    // The guard returns when there is no '@', or when it comes before the last
                    // '=', so the substring calls below never get inverted bounds.
                    if (standard <= indexEnd) {
                        return;
                    }
                    //分割数据
                    String doctorId = codedContent.substring(indexEnd + 1, standard);
                    String doctorName = codedContent.substring(standard + 1, codedContent.length());
                    sureDialog(doctorId, doctorName);
                } else {
                    // Any other content is parsed as JSON, and its projectId and doctorId fields
                    // go to the join request.
                    EHPJSONObject ehpObj = new EHPJSONObject(codedContent);
                    String projectId = ehpObj.getString("projectId"); //项目ID
                    String inviter = ehpObj.getString("doctorId");  // 邀请人ID
                    requestProjectAdd(projectId, inviter);
                }
            }
        }

    }

    /**
     * Asks the user to confirm becoming the named doctor's assistant; only confirm sends the
     * application, with the scanned id.
     */
    private void sureDialog(final String doctorId, String doctorName)
    {
        new CommonDialog(getContext(), "是否确认成为 " + doctorName + " 的助手", "取消", "确定") {
            @Override
            public void confirmBtn()
            {
                assistantnApply(doctorId);
                dismiss();
            }
        }.show();
    }

    /*
  扫描加入项目
   */
    private void requestProjectAdd(final String projectId, String doctorId)
    {
        // The scanned doctorId is sent as the "inviter" form field.
        final Map<String, String> stringMap = new HashMap<String, String>();
        stringMap.put("projectId", projectId);
        stringMap.put("inviter", doctorId);
        // This request goes to the record host (getRecordUrl), not the host used by the other
        // requests here.
        OkHttpUtil.post().params(stringMap).url(AppConfig.getRecordUrl(AppConfig.project_doctor_add)).build().execute(
                new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                    }

                    @Override
                    public void onResponse(String response, int id)
                    {
                        try {
                            ParseUtils parseUtils = ParseUtils.parse(response);
                            // Only when checkCode accepts the code does the success toast appear
                            // and the project screen open. Any exception while parsing or
                            // launching is caught and printed.
                            if (GeneralReqExceptionProcess.checkCode(AppContext.getInstance(), parseUtils.getCode(), parseUtils.getMsg())) {
                                shortToast("加入成功");
                                // The model passed to ProjectDetailsActivity carries only the
                                // project id; ISASSISTANT_PROJECT is false because the doctor
                                // joined directly.
                                ProjectListModel.ResultBean resultBean = new ProjectListModel.ResultBean();
                                resultBean.setId(projectId);
                                Intent intent = new Intent();
                                intent.putExtra("PROJECT_MODEL", resultBean);
                                intent.putExtra("ISASSISTANT_PROJECT", false);
                                intent.setClass(getContext(), ProjectDetailsActivity.class);
                                getContext().startActivity(intent);
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
        );
    }

    /**
     * Without overlay permission on M and above, the icon is set closed, a toast is shown and the
     * system settings screen opens with request code 10; the flag stays false. With permission,
     * the service starts and the flag is set here. Below M the service starts without permission
     * checks, and onClick sets the flag.
     */
    public void checkPermission()
    {
        //检查是否有悬浮窗权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(getActivity())) {
                switch_button.setImageResource(R.mipmap.switch_button_close);
                shortToast("当前无权限，请授权");
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + Objects.requireNonNull(getActivity()).getPackageName())), 10);
            } else {
                //启动服务
                switch_button.setImageResource(R.mipmap.switch_button_open);
                Objects.requireNonNull(getActivity()).startService(new Intent(getActivity(), FloatBtnService.class));
                GlobalSPUtils.setFloatBtnFlag(true);
            }
        } else {
            Objects.requireNonNull(getActivity()).startService(new Intent(getActivity(), FloatBtnService.class));
            switch_button.setImageResource(R.mipmap.switch_button_open);
        }
    }

    /**
     * Only the avatar is taken from this response. It is loaded into riv_my_head, with
     * no_header_default as the placeholder, when checkCode accepts the code.
     */
    private void getAuthData()
    {
        HashMap<String, String> params = new HashMap<>();
        ((PostFormBuilder) OkHttpUtil.post().url(AppConfig.getHostUrl(AppConfig.user_authData))).params(params).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                    }

                    @Override
                    public void onResponse(String response, int id)
                    {
                        EHPJSONObject ehpObj = new EHPJSONObject(response);
                        if (!GeneralReqExceptionProcess.checkCode(getBaseActivity(), ehpObj.getJsonObj())) {
                            return;
                        }
                        AuthDataInfo authDataInfo = new AuthDataInfo();
                        Parse2AuthData parse2AuthData = new Parse2AuthData(authDataInfo);
                        parse2AuthData.parseJson(ehpObj);
                        //头像
                        AppContext.displayImage(getActivity(), authDataInfo.getAvatar(), riv_my_head,
                                ImageLoadOption.getOption(R.mipmap.no_header_default));

                    }
                }
        );
    }
    

   
    /**
     * The JSON body pairs the scanned doctorId with this user's id as assistantId. The URL query
     * sends this user's own id as doctorId, along with the token.
     */
    private void assistantnApply(String doctorId)
    {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("doctorId", doctorId);
            jsonObject.put("assistantId", SPUtils.getUserId());
        } catch (JSONException e) {
            // If the JSON put fails, the error is printed and the request is still sent with
            // whatever body was built.
            e.printStackTrace();
        }

        OkHttpUtil.postString().url(AppConfig.getHostUrl(AppConfig.DOCTOR_ASSISTANT_APPLY) + "?doctorId=" + SPUtils.getUserId() + "&token=" + SPUtils.getUserToken()).content(jsonObject.toString()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id)
            {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id)
            {
                LogUtil.e("-------->", response);

                // The response is parsed with parseArray. On failure the server message is shown;
                // on success a fixed text is shown; both toasts are centred and last 2000 ms.
                ParseUtils parse = ParseUtils.parseArray(response);
                if (!parse.isParserSuccess()) {
                    ToastUtil.showCenterToast(getContext(), parse.getMsg(), 2000);
                } else {
                    ToastUtil.showCenterToast(getContext(), "申请成功", 2000);
                }
            }
        });
    }


}

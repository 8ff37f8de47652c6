/*
 * Builds the user-account requests: SMS code, login, user info, account list, password change,
 * portrait, config lookup and push-device binding. Each method assigns a fresh BaseRestApi to the
 * inherited baseRestApi field. It then attaches query params or a JSON body and hands the request
 * to callApi with the constructor's callback. Passwords are MD5-hashed with Md5Util before they
 * are put in JSON bodies.
 */
package com.bririzo.longseemed.ui.doctor.user.api;

import android.content.Context;

import com.lzy.okgo.model.HttpParams;
import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.httpv2.BaseRequestApi;
import com.bririzo.longseemed.httpv2.BaseRestApi;
import com.bririzo.longseemed.httpv2.RestApi;
import com.bririzo.longseemed.httpv2.SeverUrl;
import com.bririzo.longseemed.tools.SP.SPUtils;

import function.callback.ICallback1;
import function.utils.Md5Util;
import function.utils.StringUtil;

import org.json.JSONObject;

public class UserApi extends BaseRequestApi {


    public UserApi(Context context) {
        super(context);
    }

    public UserApi(Context context, ICallback1<BaseRestApi> callback) {
        super(context, callback);
    }

    public void checkPhoneSystem(String phone){
        // The phone number is appended directly to the URL path, with no parameters.
        baseRestApi = new BaseRestApi(SeverUrl.CHECKPHONESYSTEM + phone, RestApi.HttpMethod.GET);
        callApi(false, baseRestApi, callback);
    }

    /**
     * 获取短信
     */
    public void getMessageCode(String phone, int type) {
        // The phone is used twice: appended to the URL and sent again as the "phone" parameter
        // along with "type".
        baseRestApi = new BaseRestApi(SeverUrl.SMS + phone, RestApi.HttpMethod.GET);
        HttpParams requestHttpParams = baseRestApi.requestHttpParams();
        requestHttpParams.put("phone", phone);
        requestHttpParams.put("type", type);
        baseRestApi.setRequestHttpParams(requestHttpParams);
        callApi(baseRestApi, callback);
    }

    /**
     * @param pwdOrCode 密码 或者 验证码
     * @param type      登陆类型
     */
    public void login(String phone, String pwdOrCode, int type) {
        baseRestApi = new BaseRestApi(SeverUrl.LOGIN);
        try {
            JSONObject jsonObject = baseRestApi.requestJson();
            jsonObject.put("type", type);
            // pwdOrCode is MD5-hashed whatever the login type, so a verification code is also sent
            // hashed under the "password" key.
            jsonObject.put("password", Md5Util.getMD5Str(pwdOrCode));
            jsonObject.put("phone", phone);
            baseRestApi.setJsonObject(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        callApi(baseRestApi, callback);
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo() {
        baseRestApi = new BaseRestApi(SeverUrl.GET_USER_INFO, RestApi.HttpMethod.GET);
        callApi(baseRestApi, callback);
    }

    /**
     * 查询账号列表
     */
    public void getAccountList() {
        baseRestApi = new BaseRestApi(SeverUrl.ACCOUNTSIMPLELIST, RestApi.HttpMethod.GET);

        callApi(baseRestApi, callback);
    }

    /**
     * 查询账号列表
     *
     * @param doctor_name 医生名字
     */
    public void getAccountList(int page, String doctor_name) {
        baseRestApi = new BaseRestApi(SeverUrl.ACCOUNTSIMPLELIST, RestApi.HttpMethod.GET);
        HttpParams httpParams = baseRestApi.requestHttpParams();
        // The doctor_name filter is added only when it is non-empty; otherwise this request is the
        // same as the no-argument overload.
        if (StringUtil.isNotEmpty(doctor_name)) {
            httpParams.put("doctor_name", doctor_name);
        }
        baseRestApi.setRequestHttpParams(httpParams);
        callApi(baseRestApi, callback);
    }

    /**
     * 修改密码
     */
    public void update_password(String phone, String oldPassword, String newPassword) {
        baseRestApi = new BaseRestApi(SeverUrl.APP_USER_UPDATEPWD);
        try {
            JSONObject jsonObject = baseRestApi.requestJson();
            // Both the old and the new password are sent as MD5 hashes, never as plain text.
            jsonObject.put("newPwd", Md5Util.getMD5Str(newPassword));
            jsonObject.put("oldPwd", Md5Util.getMD5Str(oldPassword));
            jsonObject.put("phone", phone);
            baseRestApi.setJsonObject(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        callApi(baseRestApi, callback);
    }

    /**
     * 设置个人头像
     */
    public void update_portrait(String path) {
        // path is the value returned by the image upload (see UserApiHelper.updateUserHead), sent
        // as the "portrait" parameter.
        baseRestApi = new BaseRestApi(SeverUrl.UPDATEPORTRAIT, RestApi.RequestType.ParamsQuest);
        HttpParams httpParams = baseRestApi.requestHttpParams();
        httpParams.put("portrait", path);
        baseRestApi.setRequestHttpParams(httpParams);
        callApi(baseRestApi, callback);
    }

    /**
     * 获取配置参数
     */
    public void getOnLineUrl(String key) {
        baseRestApi = new BaseRestApi(SeverUrl.GET_CONFIG, RestApi.HttpMethod.GET);

        HttpParams httpParams = baseRestApi.requestHttpParams();
        httpParams.put("key", key);
        baseRestApi.setRequestHttpParams(httpParams);
        callApi(baseRestApi, callback);
    }

    /**
     * 绑定推送设备
     * @param bind 用于判断绑定和解绑
     */
    public void bindDevice(boolean bind) {
        if (bind) {
            // Binding puts the device token in both the URL and the "deviceToken" parameter, while
            // unbinding is a bare POST with no parameters.
            baseRestApi = new BaseRestApi(SeverUrl.BIND_DEVICE + AppContext.getAppInstance().getDeviceToken(), RestApi.RequestType.ParamsQuest);
            HttpParams httpParams = baseRestApi.requestHttpParams();
            httpParams.put("deviceToken", AppContext.getAppInstance().getDeviceToken());
            baseRestApi.setRequestHttpParams(httpParams);
        } else {
            baseRestApi = new BaseRestApi(SeverUrl.UNBIND_DEVICE, RestApi.HttpMethod.POST);
        }
        callApi(false, baseRestApi, callback);
    }

    /**
     * 绑定推送设备
     * @param isInsert 用于判断添加和解绑
     */
    public void insertDevice(boolean isInsert) {
        // The flag only picks the URL. Both cases send a GET with the device token, the stored
        // user id as doctorId and the fixed platform "android".
        baseRestApi = new BaseRestApi(isInsert ? SeverUrl.UPDATE_OR_INSERT : SeverUrl.UNBIND_DEVICETOKEN, RestApi.RequestType.ParamsQuest, RestApi.HttpMethod.GET);
        HttpParams httpParams = baseRestApi.requestHttpParams();
        httpParams.put("deviceToken", AppContext.getAppInstance().getDeviceToken());
        httpParams.put("doctorId", SPUtils.getUserId());
        httpParams.put("platform", "android");
        baseRestApi.setRequestHttpParams(httpParams);
        callApi(false, baseRestApi, callback);
    }

}

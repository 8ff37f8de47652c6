/*
 * Wraps UserApi and UploadImageApi calls in a singleton and turns raw BaseRestApi responses into
 * typed callback values. Each method creates a new API object whose lambda checks
 * ApiHelper.filterError and, on success, parses responseData with JSONUtils before calling the
 * caller's callback. When filterError fails, the caller's callback is not invoked. The exception
 * is getMessageCode, which calls back on any response. Changing the avatar chains two requests:
 * the upload, then update_portrait, which also saves the new image through HXHelper.
 */
package com.bririzo.longseemed.ui.doctor.user.api;

import android.content.Context;

import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.httpv2.ApiHelper;
import com.bririzo.longseemed.ui.doctor.helper.HXHelper;
import com.bririzo.longseemed.ui.doctor.user.model.UserModel;

import function.callback.ICallback;
import function.callback.ICallback1;
import function.utils.JSONUtils;
import function.utils.StringUtil;
import function.utils.ToastUtils;

public class UserApiHelper {

    private static UserApiHelper instance = null;

    /**
     * Created on first use and returned on every later call.
     */
    public static UserApiHelper getUserApiHelper() {
        if (instance == null) {
            instance = new UserApiHelper();
        }
        return instance;
    }

    public void getMessageCode(Context context, int type, String phone, ICallback callback){
        new UserApi(context, entity -> {
            // No result check is made, so the callback fires on any response, error or not.
            if(callback != null){
                callback.callback();
            }
        }).getMessageCode(phone, type);
    }

    public void checkPhoneSystem(Context context, String phone, ICallback1<Boolean> callback){
        new UserApi(context, entity -> {
            if(ApiHelper.filterError(entity)){
                String data = JSONUtils.getString(entity.responseData, "data");
                if(callback != null) {
                    // Only the exact value "old" yields false; anything else, including a missing
                    // or empty data field, yields true.
                    if(StringUtil.isNotEmpty(data) &&data.equals("old")){
                        callback.callback(false);
                    }else{
                        callback.callback(true);
                    }
                }
            }
        }).checkPhoneSystem(phone);
    }

    public void userLogin(Context context, String phone, String pwdOrCode, int type, ICallback1<UserModel> callback){
        new UserApi(context, entity -> {
            if(ApiHelper.filterError(entity)){
                UserModel data = JSONUtils.getObject(entity.responseData, UserModel.class);
                if(callback != null){
                    callback.callback(data);
                }
            }
        }).login(phone, pwdOrCode, type);
    }

    public void getUserInfo(Context context, ICallback1<UserModel> callback){
        new UserApi(context, entity -> {
            if(ApiHelper.filterError(entity)){
                UserModel data = JSONUtils.getObject(entity.responseData, UserModel.class);
                if(callback != null){
                    callback.callback(data);
                }
            }
        }).getUserInfo();
    }

    /**
     * 更换头像
     */
    public void updateUserHead(Context context, String path, final ICallback callback){
        new UploadImageApi(context, entity -> {
            if (ApiHelper.filterError(entity)) {
                // The upload response's "data" string becomes the portrait value, so the second
                // request is made only after a successful upload.
                String data = JSONUtils.getString(entity.responseData, "data");
                update_portrait(context, data, callback);
            }else{
                ToastUtils.show("头像更新失败");
            }
        }).uploadImage(true, path);
    }


    private void update_portrait(Context context, final String data, final ICallback callback) {
        new UserApi(context, entity -> {
            if (ApiHelper.filterError(entity)) {
                // The stored UserModel and its getImUserModel() must be non-null here, because the
                // IM username is read from them before the callback runs.
                UserModel userModel = AppContext.getAppInstance().getAppPref().getUserModel();
                HXHelper.getHxHelper().saveUser(context, userModel.getImUserModel().getUsername(), data);
                if (callback != null) {
                    callback.callback();
                }
            }
        }).update_portrait(data);
    }

}

/*
 * Keeps the signed-in user's session values (tokens, phone, upload host and the user profile) as
 * strings in a BasePref store under fixed key names. Plain values are read back with an
 * empty-string default, while the profile is turned into JSON with JSONUtils when saved and parsed
 * back when read.
 */
package com.bririzo.longseemed.ui.doctor.preferences;

import android.content.Context;

import com.bririzo.longseemed.ui.doctor.user.model.UserModel;

import function.utils.JSONUtils;

public class AppPref extends BasePref {
    private static final String APP_TOKEN = "app_token";
    private static final String DEVICETOKEN = "deviceToken";
    private static final String USER_PHONE = "user_phone";
    private static final String IMAGE_HOST = "up_image_host";
    private static final String UP_TOKEN = "up_token";
    private static final String SHOP_ID = "shop_id";
    private static final String USER_ANSWER = "user_answer";
    private static final String USERINFO = "user_info";
    private static final String SHOPINFO = "shop_info";

    public AppPref(final Context context) {
        // The package name is handed to BasePref with the context, so every AppPref instance
        // passes the same name.
        super(context, context.getPackageName());
    }

    public void saveUserToken(String token) {
        putString(APP_TOKEN, token);
    }

    public String getUserToken() {
        return getString(APP_TOKEN, "");
    }

    public void saveDeviceToken(String deviceToken) {
        putString(DEVICETOKEN, deviceToken);
    }

    public String getDeviceToken() {
        return getString(DEVICETOKEN, "");
    }

    public void saveUserPhone(String phone) {
        putString(USER_PHONE, phone);
    }

    public String getUserPhone() {
        return getString(USER_PHONE, "");
    }

    public String getUploadImageHost() {
        return getString(IMAGE_HOST, "");
    }

    public void saveUploadImageHost(String imageHost) {
        putString(IMAGE_HOST, imageHost);
    }

    public String getUserUploadToken() {
        return getString(UP_TOKEN, "");
    }

    public void saveUserInfo(UserModel userModel) {
        String value = null;
        // A null model is written as a null string rather than as JSON.
        if (userModel != null) {
            value = JSONUtils.toJson(userModel, false);
        }
        putString(USERINFO, value);
    }

    public UserModel getUserModel() {
        UserModel userModel;
        // The null default tells a never-saved profile apart from stored JSON; in that case the
        // else branch returns a fresh empty UserModel instead of null.
        String value = getString(USERINFO, null);
        if (value != null) {
            userModel = JSONUtils.fromJson(value, UserModel.class);
        } else {
            userModel = new UserModel();
        }
        return userModel;
    }
}

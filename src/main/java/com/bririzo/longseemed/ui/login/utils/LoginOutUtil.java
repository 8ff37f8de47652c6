/*
 * Clears the local session: the login flag and token in SPUtils, and the token in AppPref, set to
 * empty. It then calls HXHelper's loginOut with a null argument.
 */
package com.bririzo.longseemed.ui.login.utils;

import android.content.Context;

import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.tools.SP.SPUtils;
import com.bririzo.longseemed.ui.doctor.helper.HXHelper;

/**
 * 本地退出登录：清除登录状态和 token，退出环信。调用方随后关闭页面并打开登录页
 */
public class LoginOutUtil {

    public static void loginOut(Context context) {
        SPUtils.putLogin(false);
        SPUtils.putUserToken("");
        AppContext.getAppInstance().getAppPref().saveUserToken("");
        HXHelper.getHxHelper().loginOut(null);
    }
}

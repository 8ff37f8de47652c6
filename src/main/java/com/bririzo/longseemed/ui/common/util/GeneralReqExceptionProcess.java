/*
 * Interprets the code field of server responses, and checkCode returns true only for the success
 * code. Other codes trigger UI work: a blocking re-login dialog for token errors and suspended
 * accounts, the forced-upgrade or form-upgrade screen, the password-reset or member-activation
 * screen, or a message. The JSONObject overload reads code and msg and delegates to the
 * three-argument version. The four-argument version sends plain messages to a caller-supplied
 * handler instead of a toast, and has no password or member branches. A single static dialog is
 * shared across all calls.
 */
package com.bririzo.longseemed.ui.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.Toast;

import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.base.BaseActivity;
import com.bririzo.longseemed.tools.SP.GlobalSPUtils;
import com.bririzo.longseemed.tools.StringUtils;
import com.bririzo.longseemed.ui.common.activity.MemberActivationActivity;
import com.bririzo.longseemed.ui.login.activity.LoginActivity;
import com.bririzo.longseemed.ui.login.activity.ResetPasswordActivity;
import com.bririzo.longseemed.ui.login.utils.LoginOutUtil;
import com.bririzo.longseemed.ui.upgrade.activity.Html5UpdateActivity;
import com.bririzo.longseemed.ui.upgrade.activity.UpgradeDialogActivity;
import com.bririzo.longseemed.view.CommonDialog;

import org.json.JSONObject;

public class GeneralReqExceptionProcess {

    public static final String SUCCRESS = "0";
    public static final String FORCE_UPDATE = "30988";//==升级==
    public static final String H5_UPDATE = "30989";//==表单升级==
    public static final String CHANGE_PASSWORD = "13060101";//== 修改密码==
    public static final String NON_MEMBER = "13019999";  //==非会员长处方==
    public static final String TOKEN_ERROR = "1";
    public static final String ACCOUNT_SUSPEND = "118";

    /**
     * Shared by every call; while set, it also holds the context it was built with, until confirm
     * dismisses it and clears the field.
     */
    private static CommonDialog sorryDialog;


    public static boolean checkCode(Context context, JSONObject jsonObj) {
        // optString yields an empty string for missing keys, so a response without a code matches
        // no branch and returns false.
        String code = jsonObj.optString("code");
        String msgText = jsonObj.optString("msg");
        return checkCode(context, code, msgText);
    }

    public interface HandlerMsgInterface {
        public void handlerMsg(String msg);
    }

    public static boolean checkCode(Context context, String code, String msg, HandlerMsgInterface handler) {
        boolean flag = false;

        // Unlike the three-argument overload, this returns early only when code and context are
        // both null.
        if (code == null && context == null) {
            return flag;
        }

        String tmpMsg = null;
        tmpMsg = StringUtils.f(msg);

        if (SUCCRESS.equals(code)) { // 0 == success
            flag = true;
        } else if (ACCOUNT_SUSPEND.equals(code)) { //账号被禁用
            // The message's xxx placeholder becomes a tel: link whose two %@ slots hold the
            // customer-service phone, or are left empty when the context is not a BaseActivity.
            // toLogin renders this with Html.fromHtml and LinkMovementMethod so the link is
            // tappable. The raw msg is used here, not tmpMsg.
            toLogin(context, msg.replace("xxx",
                    context instanceof BaseActivity ? "<a href='tel:%@'><font  size=16 color='#2c89f5'>%@</font></a>".replace("%@", GlobalSPUtils.getCustomerServPhone()) : "<a href='tel:%@'><font  size=16 color='#2c89f5'>%@</font></a>".replace("%@", "")));
        } else if (TOKEN_ERROR.equals(code)) {  //==跳转到登陆==
            toLogin(context, tmpMsg);
        } else if (FORCE_UPDATE.equals(code)) {  //==升级==
            toUpdate(context);
        } else if (H5_UPDATE.equals(code)) { //==表单升级==
            // A non-Activity context cannot launch the screen, so the code is passed over and
            // false is returned.
            if(context instanceof Activity) {
                Html5UpdateActivity.launch((Activity) context, 0);
            }
        } else if (!StringUtils.isBlank(tmpMsg)) {
            if (handler != null) {
                // The raw msg is passed on; with no handler the message goes nowhere.
                handler.handlerMsg(msg);
            }

        }

        return flag;
    }

    public static boolean checkCode(Context context, String code, String msg) {
        boolean flag = false;

        String tmpMsg = null;
        tmpMsg = StringUtils.f(msg);

        // A null code or context returns false before any UI work.
        if (code == null || context == null) {
            return flag;
        }

        if (SUCCRESS.equals(code)) { // 0 == success
            flag = true;
        } else if (ACCOUNT_SUSPEND.equals(code)) { //账号被禁用
            toLogin(context, msg.replace("xxx",
                    context instanceof BaseActivity ? "<a href='tel:%@'><font  size=16 color='#2c89f5'>%@</font></a>".replace("%@", GlobalSPUtils.getCustomerServPhone()) : "<a href='tel:%@'><font  size=16 color='#2c89f5'>%@</font></a>".replace("%@", "")));
        } else if (TOKEN_ERROR.equals(code)) {  //==跳转到登陆==
            toLogin(context, tmpMsg);
        } else if (FORCE_UPDATE.equals(code)) {  //==升级==
            toUpdate(context);
        } else if (H5_UPDATE.equals(code)) { //==表单升级==
            if(context instanceof Activity) {
                Html5UpdateActivity.launch((Activity) context, 0);
            }
        }else if(CHANGE_PASSWORD.equals(code)){
            Toast.makeText(context,tmpMsg,Toast.LENGTH_SHORT).show();
            // Only an Activity context starts the screen; starting an activity from any other
            // context needs FLAG_ACTIVITY_NEW_TASK.
            if(context instanceof Activity){
                context.startActivity(new Intent(context, ResetPasswordActivity.class));//修改密码
            }
        }else if(NON_MEMBER.equals(code)){
            Toast.makeText(context,tmpMsg,Toast.LENGTH_SHORT).show();
            if(context instanceof Activity){
                context.startActivity(new Intent(context, MemberActivationActivity.class));//普通用户提示
            }
        }else if (!StringUtils.isBlank(tmpMsg)) {
            Toast.makeText(context, tmpMsg, Toast.LENGTH_SHORT).show();
        }

        return flag;
    }


    /**
     * 请重新登录的提示框
     *
     * @param context
     * @param msg
     */
    private static void toLogin(Context context, String msg) {
        try {
            // A dialog that is already showing is reused, not stacked, so several failing requests
            // give one dialog whose text is replaced by the latest message.
            if (sorryDialog == null || !sorryDialog.isShowing()) {
                sorryDialog = new CommonDialog(context, msg, "", "确定") {
                    @Override
                    public void confirmBtn() {
                        // The field is cleared so the next failure builds a fresh dialog bound to
                        // the current context.
                        sorryDialog.dismiss();
                        sorryDialog = null;
                        // Logout, finishing all activities and opening login happen only from a
                        // BaseActivity that is not the login screen; there, confirming just closes
                        // the dialog.
                        if (context != null && context instanceof BaseActivity && !(context instanceof LoginActivity)) {
                            LoginOutUtil.loginOut(context); //清除历史数据和登录状态
                            AppContext.finishAllActivity();
                            ((BaseActivity) context).myStartActivity(LoginActivity.class); //跳转登录页面
                        }
                    }
                };

                sorryDialog.setCanceledOnTouchOutside(false);
            }
            // Neither back nor an outside touch closes the dialog, so the user must press confirm.
            sorryDialog.setCancelable(false);
            sorryDialog.getContentTV().setText(Html.fromHtml(msg));
            sorryDialog.getContentTV().setMovementMethod(LinkMovementMethod.getInstance());
            if (!sorryDialog.isShowing()) {
                sorryDialog.show();
            }

        } catch (Exception e) {
            // A failure while building or showing the dialog is only printed, and checkCode still
            // returns false.
            e.printStackTrace();
        }
    }

    //==跳转升级==

    /**
     * 升级
     *
     * @param context
     */
    private static void toUpdate(Context context) {
         // Contexts that are not a BaseActivity get no forced-upgrade screen.
         if(context instanceof BaseActivity) {
             UpgradeDialogActivity.launch((BaseActivity) context, UpgradeDialogActivity.UpgradeFrom.FORCE);
         }

    }
}

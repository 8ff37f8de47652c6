/*
 * Handles a single-login broadcast. When the app is in the foreground it opens
 * SingleLoginDialogActivity with the CheckLoginDevice from the intent. Otherwise it stores the
 * single-login state and message in GlobalSPUtils and logs the user out.
 */
package com.bririzo.longseemed.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bririzo.longseemed.tools.SP.GlobalSPUtils;
import com.bririzo.longseemed.tools.SystemUtils;
import com.bririzo.longseemed.ui.login.single.CheckLoginDevice;
import com.bririzo.longseemed.ui.login.single.SingleLoginDialogActivity;
import com.bririzo.longseemed.ui.login.utils.LoginOutUtil;

public class SingleLoginReceiver extends BroadcastReceiver
{
    public static final String SINGLE_ACTION = "com.ymz.single.action";
    /**
     * Kept on the instance, so when an intent carries no "single_login" extra, a value from an
     * earlier call on the same receiver is reused before a new empty one is made.
     */
    private CheckLoginDevice checkLoginDevice;

    @Override
    public void onReceive(Context context, Intent intent) {
        //如果intent =null，说明作为别的地方的传递介质的时候，又不传递自身的时候，
        //还要接受intent.getSerializableExtra 空指针异常
        String single_login_msg = "";
        if (intent != null) {
            checkLoginDevice = (CheckLoginDevice)intent.getSerializableExtra("single_login");
            single_login_msg = intent.getStringExtra("single_login_msg");
        }

        if (checkLoginDevice == null) {
            checkLoginDevice = new CheckLoginDevice();
        }
        boolean isApplicationToBackground = SystemUtils.isApplicationToBackground(context);
        if (!isApplicationToBackground) {//显示
            Intent singleLoginIntent = new Intent(context, SingleLoginDialogActivity.class);
            singleLoginIntent.putExtra("single_login", checkLoginDevice);
            // A receiver context is not an activity, so the new-task flag is needed to start an
            // activity from it.
            singleLoginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//设置成新的任务栈
            context.startActivity(singleLoginIntent);

        } else {
            // The state and message are saved before logging out so they outlast the logout for
            // later display.
            GlobalSPUtils.setSingleLoginState(true);
            GlobalSPUtils.setSingleLoginMsg(single_login_msg);
            LoginOutUtil.loginOut(context);
        }

    }
}

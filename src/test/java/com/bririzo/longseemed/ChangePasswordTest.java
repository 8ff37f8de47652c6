/*
 * Runs the change-password screen from settings: requesting a code makes the backend store an SMS
 * code, which the test reads back and types in together with a new password. Saving is confirmed
 * by the toast, then by the user row's stored password equal to the MD5 of the new one.
 */
package com.bririzo.longseemed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.bririzo.longseemed.tools.encryption.Md5Utils;
import com.bririzo.longseemed.ui.login.activity.ChangePassWdActivity;
import com.bririzo.longseemed.view.TitleCommonLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Settings → 修改密码: server time, signed SMS code, new password sent RSA-encrypted. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest extends SettingsRun {

    @Test
    public void smsCodeChangesThePassword() throws Exception {
        Activity change = open(openSettings("13800000001"), R.id.tv_change_password);
        assertEquals(ChangePassWdActivity.class, change.getClass());
        // The phone field shows the signed-in number masked, keeping only the first three and last
        // four digits.
        assertEquals("138****0001", text(change, R.id.et_phone_number));

        change.findViewById(R.id.tv_get_vcode).performClick();
        // A disabled code button means the countdown started, which the screen does only after the
        // send succeeded.
        waitFor("code sent: the countdown runs", () -> !change.findViewById(R.id.tv_get_vcode).isEnabled());
        // The code is read from the backend's stored SMS row, since no SMS is really delivered.
        JsonObject code = backend.find("smsCodes", "phone", "13800000001");
        assertEquals("4", code.get("type").getAsString());

        type(change, R.id.et_vcode, code.get("code").getAsString());
        type(change, R.id.et_new_pw, "abc654321");
        ((TitleCommonLayout) change.findViewById(R.id.xc_id_model_titlebar)).getTv_titlebar_right2().performClick();
        waitFor("saved", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The backend keeps the MD5 of the password, so comparing with Md5Utils shows the new
        // password was received and decrypted.
        assertEquals(Md5Utils.MD5Encode("abc654321"), backend.find("users", "phone", "13800000001").get("password").getAsString());
        leave(change); // its 60 s code countdown stops
    }
}

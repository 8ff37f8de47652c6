/*
 * Walks the forgotten-password flow from the login screen. The next button stays disabled until
 * the form is filled. The SMS code sent for 13800000004 is read from the backend's smsCodes with
 * type "2". The reset screen sets a new password, and logging in with it on the same login screen
 * must reach DoctorMainActivity.
 */
package com.bririzo.longseemed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.bririzo.longseemed.ui.doctor.DoctorMainActivity;
import com.bririzo.longseemed.ui.login.activity.ForgetActivity;
import com.bririzo.longseemed.ui.login.activity.ResetPasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Login → 忘记密码: the SMS code proves the phone, then a new password is set and works. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest extends SettingsRun {

    @Test
    public void verifiedPhoneSetsANewPassword() throws Exception {
        Activity login = launch();
        login.findViewById(R.id.txt_forget).performClick();
        Activity forget = follow();
        assertEquals(ForgetActivity.class, forget.getClass());
        // With no phone or code typed, the next step cannot be taken.
        assertFalse(forget.findViewById(R.id.bt_next).isEnabled());

        type(forget, R.id.et_username, "13800000004");
        forget.findViewById(R.id.tv_get_vcode).performClick();
        // The send button disables itself while its countdown runs, so the disabled state shows
        // that the code request was accepted.
        waitFor("code sent: the countdown runs", () -> !forget.findViewById(R.id.tv_get_vcode).isEnabled());
        JsonObject code = backend.find("smsCodes", "phone", "13800000004");
        assertEquals("2", code.get("type").getAsString());
        // The code is read from the backend record, so the test never needs to know it in advance.
        type(forget, R.id.et_vcode, code.get("code").getAsString());
        assertTrue(forget.findViewById(R.id.bt_next).isEnabled());
        forget.findViewById(R.id.bt_next).performClick();
        // Verifying the code is asynchronous, so the test waits until the next screen has been
        // started.
        waitFor("next step", () -> shadowOf(app()).peekNextStartedActivity() != null);

        Activity reset = follow();
        assertEquals(ResetPasswordActivity.class, reset.getClass());
        type(reset, R.id.et_new_pw, "forgot8888");
        type(reset, R.id.et_confirm_pw, "forgot8888");
        reset.findViewById(R.id.bt_confirm).performClick();
        waitFor("reset", () -> "密码已修改，请重新登录".equals(ShadowToast.getTextOfLatestToast()));

        // The login screen from the start of the test is reused, so the new password is tried
        // there.
        login(login, "13800000004", "forgot8888");
        waitFor("main screen", () -> shadowOf(app()).peekNextStartedActivity() != null);
        assertEquals(DoctorMainActivity.class, follow().getClass());
        leave(forget); // its 60 s code countdown stops
    }
}

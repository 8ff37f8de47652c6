/*
 * Changes the password from the Mine tab and checks the aftermath. Submitting clears the stored
 * token and starts the login screen. On that screen the old password is refused with 密码错误 and the
 * new one reaches DoctorMainActivity.
 */
package com.bririzo.longseemed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.ui.doctor.DoctorMainActivity;
import com.bririzo.longseemed.ui.doctor.user.ui.SetPasswordActivity;
import com.bririzo.longseemed.ui.login.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Change the password from the Mine tab; the app logs out and only the new one works. */
@RunWith(RobolectricTestRunner.class)
public class SetPasswordTest extends AppRun {

    @Test
    public void newPasswordReplacesTheOldOne() throws Exception {
        Activity main = loginToMain("13800000004");
        main.findViewById(R.id.txt_password).performClick();
        Activity set = follow();
        assertEquals(SetPasswordActivity.class, set.getClass());
        // The password screen shows the signed-in account, taken from the session.
        assertEquals("13800000004", ((TextView) set.findViewById(R.id.txt_account)).getText().toString());
        ((TextView) set.findViewById(R.id.edt_password)).setText("123456");
        ((TextView) set.findViewById(R.id.edt_new_password)).setText("abc654321");
        // Submitting starts the login screen asynchronously, so the test waits for a started
        // activity and then checks the token is gone.
        set.findViewById(R.id.bt_submit).performClick();
        waitFor("login screen", () -> shadowOf(app()).peekNextStartedActivity() != null);
        assertTrue(AppContext.getAppInstance().getAppPref().getUserToken().isEmpty());
        Activity login = follow();
        assertEquals(LoginActivity.class, login.getClass());

        // The old password must now be refused with the 密码错误 toast.
        login(login, "13800000004", "123456");
        waitFor("refusal", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Only the new password leads on to the doctor's main screen.
        login(login, "13800000004", "abc654321");
        waitFor("main screen", () -> shadowOf(app()).peekNextStartedActivity() != null);
        assertEquals(DoctorMainActivity.class, follow().getClass());
    }
}

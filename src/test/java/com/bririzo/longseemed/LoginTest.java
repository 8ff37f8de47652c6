/*
 * Checks sign-in on the login screen: which main activity each role's phone number reaches, login
 * by SMS code, a wrong password and an empty phone. assertMain relies on loginToMain and also
 * checks that the phone and a non-empty token were saved in the app preferences.
 */
package com.bririzo.longseemed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.ui.doctor.AgentMainActivity;
import com.bririzo.longseemed.ui.doctor.DoctorMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Sign in with phone and password; the role picks the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppRun {

    private void assertMain(String phone, Class<?> main) throws Exception {
        Activity screen = loginToMain(phone);
        assertEquals(main, screen.getClass());
        // The saved phone must be the one entered, which shows the preferences were written for
        // this login.
        assertEquals(phone, AppContext.getAppInstance().getAppPref().getUserPhone());
        assertFalse(AppContext.getAppInstance().getAppPref().getUserToken().isEmpty());
    }

    @Test
    public void doctorReachesDoctorMain() throws Exception {
        assertMain("13800000001", DoctorMainActivity.class);
    }

    @Test
    public void agentReachesAgentMain() throws Exception {
        assertMain("13800000002", AgentMainActivity.class);
    }

    @Test
    public void customerServiceReachesDoctorMain() throws Exception {
        // Customer service lands on DoctorMainActivity just like a doctor; only its tabs differ.
        assertMain("13800000003", DoctorMainActivity.class);
    }

    @Test
    public void smsCodeLogin() throws Exception {
        Activity login = launch();
        // txt_switch_type changes the login mode, so the second field takes the SMS code instead
        // of a password.
        login.findViewById(R.id.txt_switch_type).performClick();
        ((TextView) login.findViewById(R.id.edt_phone)).setText("13800000002");
        login.findViewById(R.id.txt_get_code).performClick();
        // The code the stand-in "sends" by SMS is read from its store, as the user reads the SMS.
        waitFor("SMS code", () -> backend.find("smsCodes", "phone", "13800000002") != null);
        // The code is taken from the backend's smsCodes store, keyed by phone.
        login(login, "13800000002", backend.find("smsCodes", "phone", "13800000002").get("code").getAsString());
        // The main screen starts only after the server replies, so the test waits for a started
        // intent before following it.
        waitFor("main screen", () -> shadowOf(app()).peekNextStartedActivity() != null);
        assertEquals(AgentMainActivity.class, follow().getClass());
    }

    @Test
    public void wrongPasswordStaysWithTheServerMessage() throws Exception {
        Activity login = launch();
        login(login, "13800000001", "654321");
        waitFor("toast", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login starts no activity and leaves the login screen open.
        assertNull(shadowOf(app()).peekNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void emptyPhoneIsRefused() throws Exception {
        Activity login = launch();
        login(login, "", "123456");
        // No wait is needed: the empty phone is refused at once, before any request, so the toast
        // is already there.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
    }
}

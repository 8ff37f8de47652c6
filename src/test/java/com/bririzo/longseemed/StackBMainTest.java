/*
 * Signs in with an old-system doctor account and checks that this lands on MainActivity. It also
 * checks that the session holds that doctor's user id and the backend's token for that phone. A
 * second test starts the chat service and publishes to the doctor's private topic on the broker.
 * It then waits for the app to rebroadcast the payload as a com.ymz.chat.action intent.
 */
package com.bririzo.longseemed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.bririzo.longseemed.tools.SP.SPUtils;
import com.bririzo.longseemed.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Old-system sign-in lands on the Stack B home, which connects to the chat broker. */
@RunWith(RobolectricTestRunner.class)
public class StackBMainTest extends ChatRun {
    @Test
    public void oldSystemDoctorSignsInToStackBHome() throws Exception {
        Activity main = loginToMain(OLD_DOCTOR);
        assertEquals(MainActivity.class, main.getClass());
        // The stored user id is the old-system doctor's seeded id, which also names the private
        // chat topic below.
        assertEquals("90001", SPUtils.getUserId());
        assertTrue(SPUtils.isLogin());
        assertEquals(backend.find("users", "phone", OLD_DOCTOR).get("token").getAsString(), SPUtils.getUserToken());
    }

    @Test
    public void chatServiceConnectsAndReceivesThePrivateTopic() throws Exception {
        loginToMain(OLD_DOCTOR);
        // The connected chat service is kept in the service field.
        service = connectChat();

        // The topic ends with the doctor's user id 90001, so only a client subscribed for that
        // user receives it.
        broker.publish("chat/doctor/90001", "{\"c\":\"1\",\"t\":\"1\",\"i\":\"{}\"}");
        // Delivery is asynchronous, so the broadcasts are polled until the chat action appears.
        waitFor("chat message", () -> shadowOf(app()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.ymz.chat.action".equals(i.getAction())));
        Intent chat = shadowOf(app()).getBroadcastIntents().stream()
                .filter(i -> "com.ymz.chat.action".equals(i.getAction())).findFirst().orElse(null);
        assertNotNull(chat);
        // The extra carries the published JSON, checked by its "c" field.
        assertTrue(chat.getStringExtra("chat_info_receiver").contains("\"c\":\"1\""));
    }
}

package com.bririzo.longseemed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.bririzo.longseemed.service.MqttService;
import com.bririzo.longseemed.tools.SP.SPUtils;
import com.bririzo.longseemed.ui.MainActivity;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import backend.Broker;

/** Old-system sign-in lands on the Stack B home, which connects to the chat broker (V1). */
@RunWith(RobolectricTestRunner.class)
public class StackBMainTest extends AppRun {
    private static final String OLD_DOCTOR = "13900000001";
    private Broker broker;
    private ServiceController<MqttService> service;

    @Before
    public void startBroker() throws Exception {
        broker = Broker.start();
        backend.mqttBroker(Broker.HOST, broker.port());
    }

    @After
    public void stopBroker() {
        if (service != null) {
            service.destroy();
        }
        broker.stop();
    }

    @Test
    public void oldSystemDoctorSignsInToStackBHome() throws Exception {
        Activity main = loginToMain(OLD_DOCTOR);
        assertEquals(MainActivity.class, main.getClass());
        assertEquals("90001", SPUtils.getUserId());
        assertTrue(SPUtils.isLogin());
        assertEquals(backend.find("users", "phone", OLD_DOCTOR).get("token").getAsString(), SPUtils.getUserToken());
    }

    @Test
    public void chatServiceConnectsAndReceivesThePrivateTopic() throws Exception {
        loginToMain(OLD_DOCTOR);
        // The system tells the app about the network; the app then asks for the broker address.
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // MainActivity starts the service at once (no address yet) and again once it has the address.
        Intent[] start = new Intent[1];
        waitFor("chat service start with the broker address", () -> {
            Intent next = shadowOf(app()).getNextStartedService();
            if (next != null && next.getSerializableExtra("KEY_MQTT_ADDRESS_MODEL") != null) {
                start[0] = next;
            }
            return start[0] != null;
        });
        assertEquals(MqttService.class.getName(), start[0].getComponent().getClassName());
        service = Robolectric.buildService(MqttService.class, start[0]).create().startCommand(0, 1);
        waitFor("connected", () -> shadowOf(app()).getBroadcastIntents().stream()
                .anyMatch(i -> MqttService.MQTT_CHAT_SUCCESS_ACTION.equals(i.getAction())));

        MqttClient server = new MqttClient("tcp://" + Broker.HOST + ":" + broker.port(), "server", new MemoryPersistence());
        server.connect();
        server.publish("chat/doctor/90001", "{\"c\":\"1\",\"t\":\"1\",\"i\":\"{}\"}".getBytes("UTF-8"), 1, false);
        server.disconnect();
        waitFor("chat message", () -> shadowOf(app()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.ymz.chat.action".equals(i.getAction())));
        Intent chat = shadowOf(app()).getBroadcastIntents().stream()
                .filter(i -> "com.ymz.chat.action".equals(i.getAction())).findFirst().orElse(null);
        assertNotNull(chat);
        assertTrue(chat.getStringExtra("chat_info_receiver").contains("\"c\":\"1\""));
    }
}

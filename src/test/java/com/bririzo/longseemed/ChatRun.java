package com.bririzo.longseemed;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.bririzo.longseemed.service.MqttService;

import org.junit.After;
import org.junit.Before;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

import backend.Broker;

/** A Stack B run with the chat broker started for each test; the chat service a test connects is stopped after it. */
abstract class ChatRun extends TabsRun {
    Broker broker;
    ServiceController<MqttService> service;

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

    /**
     * A patient's chat message reaches the doctor; waits until the 会话 tab shows {@code shows}
     * (the list refreshes at most once in 700 ms; the name arrives shortly after the message).
     */
    void patientWrites(View tab, String patientId, String content, String shows) throws Exception {
        broker.publish("chat/doctor/90001", "{\"id\":\"m1\",\"type\":\"1\",\"content\":\"" + content + "\",\"relation\":\"0\",\"biz\":{},"
                + "\"from\":{\"id\":\"" + patientId + "\"},\"to\":{\"id\":\"90001\"},\"sendTime\":\"" + System.currentTimeMillis() + "\","
                + "\"session\":{\"sessionId\":\"S1\",\"beginTime\":\"" + System.currentTimeMillis() + "\",\"endTime\":\"\"}}");
        waitFor("patient row", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return texts(tab).contains(shows);
        });
    }
}

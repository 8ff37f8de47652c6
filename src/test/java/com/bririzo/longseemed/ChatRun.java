package com.bririzo.longseemed;

import com.bririzo.longseemed.service.MqttService;

import org.junit.After;
import org.junit.Before;
import org.robolectric.android.controller.ServiceController;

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
}

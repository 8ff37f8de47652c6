package backend;

import io.moquette.BrokerConstants;
import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Properties;

/**
 * An in-process MQTT broker (Moquette) on 127.0.0.1 and a free port, for tests that let the app
 * chat: Broker broker = Broker.start(); backend.mqttBroker(Broker.HOST, broker.port()); ...
 * broker.stop(). Anonymous clients are let in and nothing is kept on disk.
 */
public final class Broker {
    public static final String HOST = "127.0.0.1";
    private final Server server = new Server();
    private final int port;

    private Broker(int port) {
        this.port = port;
    }

    public static Broker start() throws IOException {
        int port;
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName(HOST))) {
            port = s.getLocalPort();
        }
        Properties p = new Properties();
        p.setProperty(BrokerConstants.HOST_PROPERTY_NAME, HOST);
        p.setProperty(BrokerConstants.PORT_PROPERTY_NAME, String.valueOf(port));
        p.setProperty(BrokerConstants.WEB_SOCKET_PORT_PROPERTY_NAME, BrokerConstants.DISABLED_PORT_BIND);
        p.setProperty(BrokerConstants.ALLOW_ANONYMOUS_PROPERTY_NAME, "true");
        p.setProperty(BrokerConstants.PERSISTENCE_ENABLED_PROPERTY_NAME, "false");
        Broker broker = new Broker(port);
        broker.server.startServer(new MemoryConfig(p));
        return broker;
    }

    public int port() {
        return port;
    }

    /** Publishes a message on the topic as the chat server would (QoS 1). */
    public void publish(String topic, String message) throws MqttException {
        MqttClient server = new MqttClient("tcp://" + HOST + ":" + port, "server", new MemoryPersistence());
        server.connect();
        server.publish(topic, message.getBytes(java.nio.charset.StandardCharsets.UTF_8), 1, false);
        server.disconnect();
    }

    public void stop() {
        server.stopServer();
    }
}

/*
 * Runs MQTTUtils end to end against a broker on loopback. The backend serves an MQTT config that
 * points at that broker, and the test keeps it in Hawk under "mqtt_config" before calling initMQTT
 * with a Screen callback and a per-run topic. A second client then publishes a retained message on
 * that topic, and the test waits until the Screen records it. tearDown closes both clients after
 * each test, and stopBroker stops the broker once after the class.
 */
package com.elvinix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elvinix.AppTest;
import com.elvinix.data.ModelRepository_V3;
import com.orhanobut.hawk.Hawk;
import com.tortevik.base.mqtt.IMqttClient;
import com.tortevik.base.mqtt.MqttBroker;
import com.tortevik.base.mqtt.MqttClientProxy;
import com.tortevik.base.mqtt.MqttConnOptions;
import com.tortevik.base.mqtt.MqttToken;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.server.BackendServer;

/** MQTTUtils as the order and chat screens use it, against a real broker on loopback (see MqttBroker). */
@RunWith(RobolectricTestRunner.class)
public class MQTTUtilsTest {

    /**
     * Held in a field so that tearDown can close it even when an assertion fails partway through.
     */
    private IMqttClient publisher;

    @After
    public void tearDown() {
        // MQTTUtils keeps its client in a static field, so it is closed here to keep it from
        // carrying into the next test.
        MqttBroker.close(MQTTUtils.mClient);
        MqttBroker.close(publisher);
    }

    @AfterClass
    public static void stopBroker() throws InterruptedException {
        MqttBroker.stop();
    }

    /** The screens' callback: what arrived, and whether the connection was reported. */
    private static class Screen implements IMqttClient.CallBack {
        /**
         * Each entry is "topic=message", in arrival order.
         */
        final List<String> arrived = new ArrayList<>();
        boolean connected;

        @Override
        public void connectionSuccess() {
            connected = true;
        }

        @Override
        public void connectionLost(Throwable cause) {
        }

        @Override
        public void messageArrived(String topic, String message) {
            arrived.add(topic + "=" + message);
        }

        @Override
        public void deliveryComplete(MqttToken token) {
        }
    }

    @Test
    public void connectsWithTheServersMqttConfigAndReceivesWhatIsPublishedOnTheScreensTopic() throws Exception {
        String broker = MqttBroker.uri();
        AppTest.server();
        // The broker's port goes into the config as a JSON string, next to host 127.0.0.1.
        BackendServer.putData("portal/attached/paramsetting/mqttParam",
                "{\"host\":\"127.0.0.1\",\"port\":\"" + MqttBroker.port() + "\",\"username\":\"evi\",\"password\":\"pwd\"}");
        // HomeActivityPresenter.fetchMqttConfig keeps the server's answer so.
        Hawk.put("mqtt_config", ModelRepository_V3.getInstance().fetchMqttConfig().blockingFirst().getData());
        // The nanoTime suffix gives each run its own topic, so a message retained by the broker
        // from an earlier run cannot be the one that arrives.
        String topic = MQTTUtils.MQTT_TOPIC_PREORDER + "P" + System.nanoTime();
        Screen screen = new Screen();

        MQTTUtils.initMQTT(RuntimeEnvironment.getApplication(), screen, topic);
        // Both the callback and MQTTUtils' own isConnected flag must report the connection before
        // publishing starts.
        assertTrue("connected", MqttBroker.await(() -> screen.connected && MQTTUtils.isConnected));

        // A retained message reaches the screen however its subscription and this publish interleave.
        publisher = new MqttClientProxy(new Screen());
        publisher.connect(RuntimeEnvironment.getApplication(), new MqttConnOptions.Builder()
                .serverURI(broker).clientId("server-" + System.nanoTime()).password("pwd".toCharArray()).build(), null);
        assertTrue(MqttBroker.await(() -> publisher.isConnected()));
        // QoS 1, retained, so the broker keeps the message and delivers it when the subscription
        // is made, even if the subscription comes after the publish.
        publisher.publish(topic, "{\"status\":1}", 1, true, null);

        assertTrue("arrived", MqttBroker.await(() -> !screen.arrived.isEmpty()));
        // The first arrival must be exactly this topic and payload, in the form that
        // Screen.messageArrived builds.
        assertEquals(topic + "={\"status\":1}", screen.arrived.get(0));
    }
}

/*
 * Checks the MQTT wrapper against the broker that MqttBroker supplies. Each test gets fresh
 * options, and one Recorder serves as both the client's callback and every call's listener. Tests
 * wait on the main looper through MqttBroker.await until the recorder's counts reach expected
 * values. Because successes accumulate across calls, those expected values depend on call order.
 * After each test the client is closed, and after the class any broker it started is stopped.
 */
package com.tortevik.base.mqtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The MQTT wrapper against a real broker on loopback (see MqttBroker). */
@RunWith(RobolectricTestRunner.class)
public class PahoMqttClientTest {

    /** What the client's callback and one call's listener were told. */
    private static class Recorder implements IMqttClient.CallBack, IMqttClient.IActionListener {
        /**
         * Each entry is "topic=message", so one string captures both.
         */
        final List<String> arrived = new ArrayList<>();
        int delivered;
        int successes;
        /**
         * Only the latest failure is kept; a later one overwrites it.
         */
        Throwable failure;

        @Override
        public void connectionSuccess() {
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
            delivered++;
        }

        @Override
        public void onSuccess(MqttToken asyncActionToken) {
            successes++;
        }

        @Override
        public void onFailure(MqttToken asyncActionToken, Throwable exception) {
            failure = exception;
        }
    }

    private final Recorder recorder = new Recorder();
    /**
     * Because recorder is also passed as the listener of every call, successes counts connect,
     * subscribe, publish and disconnect together.
     */
    private final IMqttClient client = new MqttClientProxy(recorder);
    private MqttConnOptions options;

    @Before
    public void setUp() throws Exception {
        // The nanoTime suffix gives each test its own client id on the shared broker.
        options = new MqttConnOptions.Builder().serverURI(MqttBroker.uri())
                .clientId("test-" + System.nanoTime()).userName("evi").password("pwd".toCharArray()).cleanSession(true).connectionTimeout(10).build();
    }

    @After
    public void tearDown() {
        MqttBroker.close(client);
    }

    @AfterClass
    public static void stopBroker() throws InterruptedException {
        MqttBroker.stop();
    }

    private void connect() {
        client.connect(RuntimeEnvironment.getApplication(), options, recorder);
        // The first success can only come from this connect, so one success means connected.
        assertTrue("connected", MqttBroker.await(() -> recorder.successes == 1));
        assertTrue(client.isConnected());
    }

    @Test
    public void subscribesPublishesAndReceivesItsOwnMessageAsUtf8Text() {
        connect();
        // A per-run topic keeps this subscription apart from topics of other runs.
        String topic = "Device/tortevik/chat/" + System.nanoTime();
        client.subscribe(topic, 1, recorder);
        assertTrue("subscribed", MqttBroker.await(() -> recorder.successes == 2));

        client.publish(topic, "{\"message\":\"温度 25℃\"}", 1, false, recorder);

        // Waits for both the arrival and the publish's deliveryComplete, since either callback can
        // come first.
        assertTrue("arrived", MqttBroker.await(() -> !recorder.arrived.isEmpty() && recorder.delivered == 1));
        assertEquals(topic + "={\"message\":\"温度 25℃\"}", recorder.arrived.get(0));

        client.disconnect(recorder);
        // Four successes here means connect, subscribe, publish and disconnect.
        assertTrue("disconnected", MqttBroker.await(() -> recorder.successes == 4));
        assertFalse(client.isConnected());
    }

    @Test
    public void refusesBlankIdsASecondConnectionAndABadQos() throws Exception {
        // The blank id fails before any await, so the listener is told during the connect call
        // itself.
        client.connect(RuntimeEnvironment.getApplication(),
                new MqttConnOptions.Builder().serverURI(MqttBroker.uri()).clientId(" ").password("pwd".toCharArray()).build(), recorder);
        assertEquals("serverURI/clientId 为空", recorder.failure.getMessage());

        connect();
        client.connect(RuntimeEnvironment.getApplication(), options, recorder);
        assertEquals("链接已存在，请先断开现有链接", recorder.failure.getMessage());

        // QoS 3 is outside 0 to 2; successes staying at 1 shows neither refused call reported a
        // success.
        client.publish("Device/tortevik/chat/x", "m", 3, false, recorder);
        assertTrue(recorder.failure instanceof IllegalArgumentException);
        assertEquals(1, recorder.successes);
    }

    @Test
    public void tellsTheListenerWhenPublishingBeforeAnyConnect() {
        client.publish("Device/tortevik/chat/x", "m", 1, false, recorder);
        assertEquals("未链接到服务器，请先调用connect链接服务器", recorder.failure.getMessage());
    }
}

// Stand-in for the Android MQTT service client's MqttAndroidClient (not served): hands the work on to the
// served Paho MqttAsyncClient (kept in memory, no files), which does the real connect, subscribe, publish
// and disconnect. As on Android, the action listeners and the client callback are called on the main
// looper. The Paho client is made on connect and dropped on close, so a closed client can connect again.
package info.mqtt.android.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public class MqttAndroidClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String serverURI;
    private final String clientId;
    private final Ack ack;
    private MqttCallback callback;
    private MqttAsyncClient client;

    public MqttAndroidClient(Context context, String serverURI, String clientId, Ack ack) {
        this.context = context;
        this.serverURI = serverURI;
        this.clientId = clientId;
        this.ack = ack;
    }

    public String getServerURI() {
        return serverURI;
    }

    public String getClientId() {
        return clientId;
    }

    public boolean isConnected() {
        return client != null && client.isConnected();
    }

    public void setCallback(MqttCallback callback) {
        this.callback = callback;
    }

    public IMqttToken connect(MqttConnectOptions options, Object userContext, IMqttActionListener listener) throws MqttException {
        if (client == null) {
            client = new MqttAsyncClient(serverURI, clientId, new MemoryPersistence());
            client.setCallback(new MainThreadCallback());
        }
        return client.connect(options, userContext, onMainThread(listener));
    }

    public IMqttToken disconnect(Object userContext, IMqttActionListener listener) throws MqttException {
        return client.disconnect(userContext, onMainThread(listener));
    }

    public IMqttToken subscribe(String topic, int qos, Object userContext, IMqttActionListener listener) throws MqttException {
        return client.subscribe(topic, qos, userContext, onMainThread(listener));
    }

    public IMqttToken unsubscribe(String topic, Object userContext, IMqttActionListener listener) throws MqttException {
        return client.unsubscribe(topic, userContext, onMainThread(listener));
    }

    public IMqttDeliveryToken publish(String topic, MqttMessage message, Object userContext, IMqttActionListener listener) throws MqttException {
        return client.publish(topic, message, userContext, onMainThread(listener));
    }

    public void close() throws MqttException {
        if (client != null) {
            client.close();
            client = null;
        }
    }

    private IMqttActionListener onMainThread(final IMqttActionListener listener) {
        if (listener == null) {
            return null;
        }
        return new IMqttActionListener() {
            @Override
            public void onSuccess(final IMqttToken asyncActionToken) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(asyncActionToken);
                    }
                });
            }

            @Override
            public void onFailure(final IMqttToken asyncActionToken, final Throwable exception) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailure(asyncActionToken, exception);
                    }
                });
            }
        };
    }

    /**
     * Only the three MqttCallback methods are relayed. If the callback set is an
     * MqttCallbackExtended, its connectComplete is never called here, whereas the library's
     * MqttAndroidClient calls it after each connect or reconnect.
     */
    private class MainThreadCallback implements MqttCallback {

        @Override
        public void connectionLost(final Throwable cause) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.connectionLost(cause);
                    }
                }
            });
        }

        @Override
        public void messageArrived(final String topic, final MqttMessage message) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        try {
                            callback.messageArrived(topic, message);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

        @Override
        public void deliveryComplete(final IMqttDeliveryToken token) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.deliveryComplete(token);
                    }
                }
            });
        }
    }
}

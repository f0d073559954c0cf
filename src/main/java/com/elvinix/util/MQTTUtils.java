/*
 * Keeps one app-wide MQTT client in static state, connected with the broker settings read from
 * Hawk under "mqtt_config". Each initMQTT overload builds connection options, stores a new
 * MqttClientProxy in mClient and starts a connect. The connect listener sets isConnected and
 * notifies the callback, and the three-argument overload also subscribes to a topic after success.
 * mqttSubscribe and mqttDisConnect then act on whichever client the last init stored.
 */
package com.elvinix.util;

import android.content.Context;

import com.tortevik.base.mqtt.IMqttClient;
import com.tortevik.base.mqtt.MqttClientProxy;
import com.tortevik.base.mqtt.MqttConnOptions;
import com.tortevik.base.mqtt.MqttToken;
import com.elvinix.home.bean.MqttConfigBean;
import com.orhanobut.hawk.Hawk;

public class MQTTUtils {

    public static final String MQTT_TOPIC_ORDER = "Device/tortevik/orderInfo/";
    public static final String MQTT_TOPIC_PREORDER = "Device/tortevik/preOrder/";
    public static final String MQTT_TOPIC_LLM = "Device/tortevik/chat/";
    /**
     * True only after a connect onSuccess and false after onFailure; unsubscribing never changes
     * it.
     */
    public static boolean isConnected = false;
    public static IMqttClient mClient;

    public MQTTUtils() {
    }

    public static IMqttClient initMQTT(Context mContext, IMqttClient.CallBack callBack) {
        // Without a stored config nothing is built, and the current mClient is returned, which is
        // null if no earlier call found a config.
        if (Hawk.contains("mqtt_config")) {
            MqttConfigBean bean = (MqttConfigBean) Hawk.get("mqtt_config");
            // The id is the stored registration id, or empty text, plus the current time in
            // milliseconds, so repeated calls use different ids.
            String clientId = Hawk.contains("jpush_registration_id") ? (String)Hawk.get("jpush_registration_id") : "";
            clientId += System.currentTimeMillis();
            // getPassword() must not be null, because this runs outside the try and its exception
            // reaches the caller.
            MqttConnOptions options  = new MqttConnOptions.Builder().serverURI("tcp://" + bean.getHost() + ":" + bean.getPort()).clientId(clientId)
                    .userName(bean.getUsername()).password(bean.getPassword().toCharArray()).cleanSession(true).keepAliveInterval(20)
                    .automaticReconnect(true).connectionTimeout(10).build();
            LogUtils.e("MQTT_message_loki_mClient.connect_start");
            mClient = new MqttClientProxy(callBack);
            try {
                mClient.connect(mContext, options, new IMqttClient.IActionListener() {
                    @Override
                    public void onSuccess(MqttToken mqttToken) {
                        LogUtils.e("MQTT_message_loki_mClient.connect_onSuccess");
                        if (callBack != null){
                            // This is called before isConnected is set, so the callback still
                            // reads the old flag value.
                            callBack.connectionSuccess();
                        }
                        isConnected = true;
                    }

                    @Override
                    public void onFailure(MqttToken mqttToken, Throwable throwable) {
                        isConnected = false;
                        LogUtils.e("MQTT_message_loki_mClient.connect_onFailure" + throwable.getMessage());
                    }
                });
            } catch (Exception e) {
            }
        }
        return mClient;
    }

    /**
     * Unlike the overload above, success sets isConnected before calling back and then subscribes
     * to the given topic.
     */
    public static IMqttClient initMQTT(Context mContext, IMqttClient.CallBack callBack,String subscribe) {
        if (Hawk.contains("mqtt_config")) {
            MqttConfigBean bean = (MqttConfigBean) Hawk.get("mqtt_config");
            String clientId = Hawk.contains("jpush_registration_id") ? (String)Hawk.get("jpush_registration_id") : "";
            clientId += System.currentTimeMillis();
            MqttConnOptions options  = new MqttConnOptions.Builder().serverURI("tcp://" + bean.getHost() + ":" + bean.getPort()).clientId(clientId)
                    .userName(bean.getUsername()).password(bean.getPassword().toCharArray()).cleanSession(true).keepAliveInterval(20)
                    .automaticReconnect(true).connectionTimeout(10).build();
            LogUtils.e("MQTT_message_loki_mClient.connect_start");
            mClient = new MqttClientProxy(callBack);
            try {
                mClient.connect(mContext, options, new IMqttClient.IActionListener() {
                    @Override
                    public void onSuccess(MqttToken mqttToken) {
                        LogUtils.e("MQTT_message_loki_mClient.connect_onSuccess");
                        isConnected = true;
                        if (callBack != null){
                            callBack.connectionSuccess();
                        }
                        // This uses the static mClient at the moment of success, which a later
                        // init call may already have replaced.
                        mClient.subscribe(subscribe, 0, null);
                    }

                    @Override
                    public void onFailure(MqttToken mqttToken, Throwable throwable) {
                        isConnected = false;
                        LogUtils.e("MQTT_message_loki_mClient.connect_onFailure" + throwable.getMessage());
                    }
                });
            } catch (Exception e) {
            }
        }
        return mClient;
    }

    /**
     * Does nothing while mClient is null; it does not check isConnected, and any exception is
     * dropped.
     */
    public static void mqttSubscribe(String subscribe){
        try {
            if (mClient != null){
                mClient.subscribe(subscribe, 0, null);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Only unsubscribes the topic; the client stays connected and isConnected is left as it was.
     */
    public static void mqttDisConnect(String subscribe){
        try {
            if (mClient != null){
                mClient.unsubscribe(subscribe,null);
            }
        } catch (Exception e) {
        }
    }


}

/*
 * Implements IMqttClient by forwarding every call, with its arguments unchanged, to a
 * PahoMqttClient that it creates from the callback it is given. The proxy keeps no state of its
 * own and adds no behaviour, so the wrapped client decides all results and callback timing.
 */
package com.tortevik.base.mqtt

import android.content.Context

class MqttClientProxy(callback: IMqttClient.CallBack) : IMqttClient {
    /**
     * Built once per proxy and never replaced, so every call reaches the same client.
     */
    private val mClient: IMqttClient = PahoMqttClient(callback)
    /**
     * The overrides declare no default arguments, so callers get the defaults declared in
     * IMqttClient.
     */
    override fun connect(
        context: Context,
        options: MqttConnOptions,
        listener: IMqttClient.IActionListener?
    ) {
        mClient.connect(context, options, listener)
    }

    override fun disconnect(listener: IMqttClient.IActionListener?) {
        mClient.disconnect(listener)
    }

    override fun subscribe(topic: String, qos: Int, listener: IMqttClient.IActionListener?) {
        mClient.subscribe(topic, qos, listener)
    }

    override fun unsubscribe(topic: String, listener: IMqttClient.IActionListener?) {
        mClient.unsubscribe(topic, listener)
    }

    override fun publish(
        topic: String,
        msg: String,
        qos: Int,
        retained: Boolean,
        listener: IMqttClient.IActionListener?
    ) {
        mClient.publish(topic, msg, qos, retained, listener)
    }

    override fun isConnected(): Boolean {
        return mClient.isConnected()
    }

    override fun close() {
        mClient.close()
    }
}

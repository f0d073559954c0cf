/*
 * Defines an MQTT client contract in which connect, disconnect, subscribe, unsubscribe and publish
 * each accept an optional listener that is told whether that action succeeded or failed.
 * Connection events and arriving messages are reported separately through CallBack.
 */
package com.tortevik.base.mqtt

import android.content.Context

interface IMqttClient {
    fun connect(context: Context, options: MqttConnOptions, listener: IActionListener? = null)

    fun disconnect(listener: IActionListener? = null)

    /**
     * When callers omit qos, it defaults to 1 here and in publish. Publish also defaults to not
     * retaining the message.
     */
    fun subscribe(topic: String, qos: Int = 1, listener: IActionListener? = null)

    fun unsubscribe(topic: String, listener: IActionListener? = null)

    fun publish(
        topic: String,
        msg: String,
        qos: Int = 1,
        retained: Boolean = false,
        listener: IActionListener? = null
    )

    interface CallBack {
        fun connectionSuccess()
        fun connectionLost(cause: Throwable?)
        fun messageArrived(topic: String, message: String)
        fun deliveryComplete(token: MqttToken?)
    }

    interface IActionListener {
        fun onSuccess(asyncActionToken: MqttToken?)
        fun onFailure(asyncActionToken: MqttToken?, exception: Throwable?)
    }

    fun isConnected(): Boolean

    fun close()

}

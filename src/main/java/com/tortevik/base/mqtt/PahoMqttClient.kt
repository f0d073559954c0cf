/*
 * Adapts the Paho Android MQTT service client to the project's IMqttClient interface. A single
 * MqttAndroidClient is kept in mClient. connect either creates it or reuses it when the server and
 * client id match, and every other operation requires it to be connected. Each asynchronous Paho
 * result is forwarded to the caller's IActionListener with its token passed through
 * MqttToken.convert. Broker events go to the CallBack given at construction. Validation failures
 * and synchronously thrown exceptions are reported through onFailure with a null token rather than
 * thrown.
 */
package com.tortevik.base.mqtt

import android.content.Context
import android.text.TextUtils
import android.util.Log
import info.mqtt.android.service.Ack
import info.mqtt.android.service.MqttAndroidClient
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttCallback
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttMessage

class PahoMqttClient(callback: IMqttClient.CallBack?) : IMqttClient {

    companion object {
        const val TAG = "MqttTest"
    }

    /**
     * Receives broker events from the registered MqttCallback; when null, those events are
     * silently dropped.
     */
    private var mCallBack: IMqttClient.CallBack? = callback
    /**
     * Null until the first connect and again after close(); otherwise it holds the last client
     * created, whether or not it is connected.
     */
    internal var mClient: MqttAndroidClient? = null

    override fun connect(
        context: Context,
        options: MqttConnOptions,
        listener: IMqttClient.IActionListener?
    ) {
        // Null, empty or whitespace-only values fail here through the listener before any client
        // is created or touched.
        if (options.serverURI.isNullOrBlank() || options.clientId.isNullOrBlank()) {
            listener?.onFailure(null, Exception("serverURI/clientId 为空"))
            return
        }
        // A live connection is never replaced: a second connect while connected fails here, so the
        // caller must disconnect first.
        if (mClient != null && mClient!!.isConnected) {
            listener?.onFailure(
                null,
                Exception("链接已存在，请先断开现有链接")
            )
            return
        }

        // Reuse the existing client when it targets the same server and client id
        val isReConnect = mClient != null
            && TextUtils.equals(mClient!!.serverURI, options.serverURI)
            && TextUtils.equals(mClient!!.clientId, options.clientId)
        // The MqttCallback is attached only when a client is created; a reused client keeps its
        // earlier one, which reads mCallBack at event time.
        if (!isReConnect) {
            // AUTO_ACK leaves acknowledging incoming messages to the service library rather than
            // to this class.
            mClient = MqttAndroidClient(context, options.serverURI, options.clientId, Ack.AUTO_ACK).apply {
                setCallback(object : MqttCallback {
                    override fun connectionLost(cause: Throwable?) {
                        mCallBack?.connectionLost(cause)
                    }

                    override fun messageArrived(topic: String?, message: MqttMessage?) {
                        // A null topic or message becomes an empty string; the text is
                        // MqttMessage.toString() of the received message.
                        mCallBack?.messageArrived(topic.orEmpty(), message?.toString().orEmpty())
                    }

                    override fun deliveryComplete(token: IMqttDeliveryToken?) {
                        mCallBack?.deliveryComplete(MqttToken.convert(token))
                    }
                })
            }
        }

        try {
            Log.d(TAG, "连接服务器")
            // The cast requires the runtime options object to be an MqttConnectOptions; if it is
            // not, the ClassCastException lands in the catch below and is reported as a failure.
            mClient?.connect(options as MqttConnectOptions?, null, object : IMqttActionListener {
                override fun onSuccess(asyncActionToken: IMqttToken?) {
                    listener?.onSuccess(MqttToken.convert(asyncActionToken))
                }

                override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                    listener?.onFailure(
                        MqttToken.convert(asyncActionToken),
                        exception
                    )
                }
            })
        } catch (e: Exception) {
            // Only exceptions thrown synchronously by the call end up here; asynchronous failures
            // arrive through the onFailure override above.
            e.printStackTrace()
            listener?.onFailure(null, e)
        }
    }

    override fun disconnect(listener: IMqttClient.IActionListener?) {
        // The same connected-client guard opens subscribe, unsubscribe and publish, each failing
        // with a null token.
        if (mClient == null || !mClient!!.isConnected) {
            listener?.onFailure(
                null,
                Exception("未链接到服务器，请先调用connect链接服务器")
            )
            return
        }
        try {
            Log.d(TAG, "断开服务器")
            mClient?.disconnect(null, object : IMqttActionListener {
                override fun onSuccess(asyncActionToken: IMqttToken?) {
                    listener?.onSuccess(MqttToken.convert(asyncActionToken))
                    // close runs after the caller's onSuccess and only on success; mClient keeps
                    // the closed instance until close() clears it.
                    mClient?.close()
                }

                override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                    listener?.onFailure(
                        MqttToken.convert(asyncActionToken),
                        exception
                    )
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
            listener?.onFailure(null, e)
        }
    }

    override fun subscribe(topic: String, qos: Int, listener: IMqttClient.IActionListener?) {
        if (mClient == null || !mClient!!.isConnected) {
            listener?.onFailure(
                null,
                Exception("未链接到服务器，请先调用connect链接服务器")
            )
            return
        }
        try {
            Log.d(TAG, "订阅消息 $topic")
            // qos is passed to Paho as given, so any range check happens inside the library call
            // and surfaces through the catch or onFailure.
            mClient?.subscribe(topic, qos, null, object : IMqttActionListener {
                override fun onSuccess(asyncActionToken: IMqttToken?) {
                    listener?.onSuccess(MqttToken.convert(asyncActionToken))
                }

                override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                    listener?.onFailure(
                        MqttToken.convert(asyncActionToken),
                        exception
                    )
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
            listener?.onFailure(null, e)
        }
    }

    override fun unsubscribe(topic: String, listener: IMqttClient.IActionListener?) {
        if (mClient == null || !mClient!!.isConnected) {
            listener?.onFailure(
                null,
                Exception("未链接到服务器，请先调用connect链接服务器")
            )
            return
        }
        try {
            Log.d(TAG, "取消订阅 $topic")
            mClient?.unsubscribe(topic, null, object : IMqttActionListener {
                override fun onSuccess(asyncActionToken: IMqttToken?) {
                    listener?.onSuccess(MqttToken.convert(asyncActionToken))
                }

                override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                    listener?.onFailure(
                        MqttToken.convert(asyncActionToken),
                        exception
                    )
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
            listener?.onFailure(null, e)
        }
    }

    override fun publish(
        topic: String,
        msg: String,
        qos: Int,
        retained: Boolean,
        listener: IMqttClient.IActionListener?
    ) {
        if (mClient == null || !mClient!!.isConnected) {
            listener?.onFailure(
                null,
                Exception("未链接到服务器，请先调用connect链接服务器")
            )
            return
        }
        try {
            val message = MqttMessage()
            // The string is sent as its UTF-8 bytes.
            message.payload = msg.toByteArray(kotlin.text.Charsets.UTF_8)
            // Paho's setQos rejects values outside 0..2; for example, qos 3 throws
            // IllegalArgumentException here, publish is never called, and the catch reports
            // onFailure(null, e).
            message.setQos(qos)
            message.isRetained = retained
            Log.d(TAG, "发布消息 [$topic]:$msg")
            mClient?.publish(topic, message, null, object : IMqttActionListener {
                override fun onSuccess(asyncActionToken: IMqttToken?) {
                    listener?.onSuccess(MqttToken.convert(asyncActionToken))
                }

                override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                    listener?.onFailure(
                        MqttToken.convert(asyncActionToken),
                        exception
                    )
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
            listener?.onFailure(null, e)
        }
    }

    override fun isConnected(): Boolean {
        // A missing client counts as not connected.
        return mClient?.isConnected ?: false
    }

    override fun close() {
        // Clearing the reference after closing makes the next connect build a new
        // MqttAndroidClient with a fresh callback instead of reusing this one.
        mClient?.close()
        mClient = null
    }

}

/*
 * Wraps a Paho IMqttToken and exposes its fields read-only. Instances come only from convert,
 * which returns null for a null token, so the private constructor's null check is never reached
 * through that path.
 */
package com.tortevik.base.mqtt

import org.eclipse.paho.client.mqttv3.IMqttToken

class MqttToken private constructor(token: IMqttToken?) {
    private val mToken: IMqttToken

    init {
        if (token == null) {
            throw Exception("token is null")
        }
        mToken = token
    }

    companion object {
        fun convert(token: IMqttToken?): MqttToken? {
            return if (token != null) MqttToken(token) else null
        }
    }

    fun isComplete(): Boolean {
        return mToken.isComplete
    }

    /**
     * Builds a new Exception on every read and wraps the token's exception as its cause, even when
     * that cause is null.
     */
    val exception: Exception
        get() = Exception(mToken.exception)
    val topics: Array<String>
        get() = mToken.topics
    val messageId: Int
        get() = mToken.messageId
    val grantedQos: IntArray
        get() = mToken.grantedQos
    val sessionPresent: Boolean
        get() = mToken.sessionPresent

    val response: String
        get() = mToken.toString()
}

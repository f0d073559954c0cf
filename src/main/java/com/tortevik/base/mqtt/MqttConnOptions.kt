/*
 * Extends Paho's MqttConnectOptions with a server URI and a client id, and supplies a Builder that
 * gathers connection settings and copies them onto a new options object in build. Each setter
 * returns the builder itself, so calls can be chained. The builder can be reused, because every
 * build call produces a separate instance. The will message is applied only when both its topic
 * and its payload are non-null.
 */
package com.tortevik.base.mqtt

import java.util.Properties
import javax.net.SocketFactory
import javax.net.ssl.HostnameVerifier
import org.eclipse.paho.client.mqttv3.MqttConnectOptions

class MqttConnOptions : MqttConnectOptions() {
    /**
     * Marked internal, so only code in this module reads these values. Both start empty unless
     * build copies the builder's values into them.
     */
    internal var serverURI = ""

    internal var clientId = ""

    class Builder {
        private var serverURI = ""
        private var clientId = ""
        private var userName: String? = null
        private var password: CharArray? = null
        /**
         * Paho reads the keep-alive interval and the connection timeout below in seconds, and the
         * maximum reconnect delay in milliseconds. So 128000 means 128 seconds.
         */
        private var keepAliveInterval = 60
        private var maxInflight = 10
        private var socketFactory: SocketFactory? = null
        private var sslClientProps: Properties? = null
        private var httpsHostnameVerificationEnabled = true
        private var cleanSession = true
        private var connectionTimeout = 30
        /**
         * 0 is Paho's default version value. It leaves the protocol level to the client instead of
         * forcing one.
         */
        private var mqttVersion = 0
        private var automaticReconnect = false
        private var sslHostnameVerifier: HostnameVerifier? = null
        private var maxReconnectDelay = 128000
        private var customWebSocketHeaders: Properties? = null
        private var executorServiceTimeout = 1

        /**
         * The topic starts as an empty string but the payload starts as null. So build sets no
         * will unless setWill supplies a non-null payload.
         */
        private var willTopic: String? = ""
        private var willPayload: ByteArray? = null
        private var willQos = 1
        private var willRetained = false

        fun serverURI(serverURI: String) = apply { this.serverURI = serverURI }
        fun clientId(clientId: String) = apply { this.clientId = clientId }
        fun userName(userName: String?) = apply { this.userName = userName }
        fun password(password: CharArray?) = apply { this.password = password }
        fun keepAliveInterval(keepAliveInterval: Int) =
            apply { this.keepAliveInterval = keepAliveInterval }

        fun maxInflight(maxInflight: Int) = apply { this.maxInflight = maxInflight }
        fun socketFactory(socketFactory: SocketFactory?) =
            apply { this.socketFactory = socketFactory }

        fun sslClientProps(sslClientProps: Properties?) =
            apply { this.sslClientProps = sslClientProps }

        fun httpsHostnameVerificationEnabled(httpsHostnameVerificationEnabled: Boolean) =
            apply { this.httpsHostnameVerificationEnabled = httpsHostnameVerificationEnabled }

        fun cleanSession(cleanSession: Boolean) = apply { this.cleanSession = cleanSession }
        fun connectionTimeout(connectionTimeout: Int) =
            apply { this.connectionTimeout = connectionTimeout }

        fun mqttVersion(mqttVersion: Int) = apply { this.mqttVersion = mqttVersion }
        fun automaticReconnect(automaticReconnect: Boolean) =
            apply { this.automaticReconnect = automaticReconnect }

        fun sslHostnameVerifier(sslHostnameVerifier: HostnameVerifier?) =
            apply { this.sslHostnameVerifier = sslHostnameVerifier }

        fun maxReconnectDelay(maxReconnectDelay: Int) =
            apply { this.maxReconnectDelay = maxReconnectDelay }

        fun customWebSocketHeaders(customWebSocketHeaders: Properties?) =
            apply { this.customWebSocketHeaders = customWebSocketHeaders }

        fun executorServiceTimeout(executorServiceTimeout: Int) =
            apply { this.executorServiceTimeout = executorServiceTimeout }

        /**
         * Replaces all four will fields together. Passing a null topic or null payload turns the
         * will off at build time.
         */
        fun setWill(
            willTopic: String?,
            willPayload: ByteArray?,
            willQos: Int,
            willRetained: Boolean
        ): Builder {
            this.willTopic = willTopic
            this.willPayload = willPayload
            this.willQos = willQos
            this.willRetained = willRetained
            return this
        }

        /**
         * Reads the builder's fields at the time of the call. Settings changed afterwards do not
         * affect options that were already built.
         */
        fun build() = MqttConnOptions().apply {
            this.serverURI = this@Builder.serverURI
            this.clientId = this@Builder.clientId
            this.userName = this@Builder.userName
            this.password = this@Builder.password
            this.keepAliveInterval = this@Builder.keepAliveInterval
            this.maxInflight = this@Builder.maxInflight
            this.socketFactory = this@Builder.socketFactory
            this.setSSLProperties(sslClientProps)
            this.isHttpsHostnameVerificationEnabled = httpsHostnameVerificationEnabled
            this.sslHostnameVerifier = this@Builder.sslHostnameVerifier
            this.isCleanSession = this@Builder.cleanSession
            this.connectionTimeout = this@Builder.connectionTimeout
            this.mqttVersion = this@Builder.mqttVersion
            this.isAutomaticReconnect = this@Builder.automaticReconnect
            this.maxReconnectDelay = this@Builder.maxReconnectDelay
            this.customWebSocketHeaders = this@Builder.customWebSocketHeaders
            this.executorServiceTimeout = this@Builder.executorServiceTimeout
            // Copied into locals so the null checks below smart-cast them to non-null for Paho's
            // setWill.
            val willTopic = this@Builder.willTopic
            val willPayload = this@Builder.willPayload
            // Paho validates the will topic inside setWill, so a topic it rejects makes build
            // throw.
            if (willTopic != null && willPayload != null) {
                this.setWill(willTopic, willPayload, willQos, willRetained)
            }
        }
    }
}

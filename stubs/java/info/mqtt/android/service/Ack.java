// Stand-in for the Android MQTT service client's Ack (not served): how arrived messages are acknowledged.
// With AUTO_ACK they are acknowledged as soon as the callback has been handed them.
package info.mqtt.android.service;

public enum Ack {
    AUTO_ACK
}

/*
 * Read-only MQTT connection settings; the port is kept as a string, so a caller that needs a
 * number must parse it.
 */
package com.elvinix.home.bean;

/**
 * MQTT 连接参数
 */
public class MqttConfigBean {
    private String host;
    private String port;
    private String username;
    private String password;

    public String getHost() {
        return host;
    }

    public String getPort() {
        return port;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}

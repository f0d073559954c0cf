/*
 * Keeps one shared client IP string in a lazily built singleton; the IP stays null until
 * setClientIp is called.
 */
package com.alipay.mobile.common.transport.utils;

/**
 * 设置客户端Ip helper类
 */
public class ClientIpHelper {
    private static volatile ClientIpHelper instance = null;
    private String clientIp;

    private ClientIpHelper() {}

    public static ClientIpHelper getInstance() {
        if (instance == null) {
            synchronized (ClientIpHelper.class) {
                // Rechecked under the lock so threads that both passed the first check still build
                // only one instance.
                if (instance == null) {
                    instance = new ClientIpHelper();
                }
            }
        }

        return instance;
    }

    public String getClientIp() {
        return clientIp;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }
}

/*
 * Resolves the root address used for requests.
 */
package com.elvinix.http.helper;

/**
 * 接口服务器地址。系统属性 "elvinix.server"（如 http://127.0.0.1:8080/）有值时，
 * 所有 HttpHelper 和 SseRequestClient 都改用它作为根地址。
 */
public class ServerUrl {

    public static final String PROPERTY = "elvinix.server";

    /**
     * A null or empty property keeps url; any other value replaces it outright, whatever url was.
     */
    public static String of(String url) {
        String server = System.getProperty(PROPERTY);
        if (server == null || server.isEmpty()) {
            return url;
        }
        return server;
    }
}

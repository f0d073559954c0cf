package com.dynatrace.tools.android.api;

/**
 * Web request sensor switches, one for each supported HTTP library. If web request monitoring is
 * enabled while every sensor is off, verification fails.
 */
public interface WebRequestSensors {
    /**
     * Monitors web requests of HttpURLConnection.
     */
    boolean isHttpUrlConnection();

    /**
     * Monitors web requests of OkHttp.
     */
    boolean isOkHttp();

    /**
     * Monitors web requests of the Apache HttpClient.
     */
    boolean isHttpClient();

    /**
     * Defines whether any of the sensors is active. Without an active sensor no web request can be
     * monitored.
     */
    default boolean hasActiveSensors() {
        return isHttpUrlConnection() || isOkHttp() || isHttpClient();
    }
}

package com.dynatrace.tools.android.dsl;

import java.io.Serializable;
import java.util.Objects;

/**
 * Contains configuration options for web request sensors.
 */
public class WebRequestSensors implements Serializable,
    com.dynatrace.tools.android.api.WebRequestSensors {

  private boolean httpUrlConnection;

  private boolean okHttp;

  private boolean httpClient;

  public WebRequestSensors() {
    // All three sensors start enabled.
    this(true, true, true);
  }

  WebRequestSensors(WebRequestSensors sensors) {
    this(sensors.httpUrlConnection, sensors.okHttp, sensors.httpClient);
  }

  WebRequestSensors(boolean httpUrlConnection, boolean okHttp, boolean httpClient) {
    this.httpUrlConnection = httpUrlConnection;
    this.okHttp = okHttp;
    this.httpClient = httpClient;
  }

  /**
   * Defines whether HttpURLConnection monitoring is enabled.
   *
   * @param httpUrlConnection {@code true} if HttpURLConnection monitoring is enabled, {@code false}
   *                          otherwise.
   */
  public void httpUrlConnection(boolean httpUrlConnection) {
    this.httpUrlConnection = httpUrlConnection;
  }

  /**
   * Defines whether OkHttp monitoring is enabled.
   *
   * @param okHttp {@code true} if OkHttp monitoring is enabled, {@code false} otherwise.
   */
  public void okHttp(boolean okHttp) {
    this.okHttp = okHttp;
  }

  /**
   * Defines whether Apache HttpClient monitoring is enabled.
   *
   * @param httpClient {@code true} if HttpClient monitoring is enabled, {@code false} otherwise.
   */
  public void httpClient(boolean httpClient) {
    this.httpClient = httpClient;
  }

  @Override
  public boolean isHttpUrlConnection() {
    return httpUrlConnection;
  }

  @Override
  public boolean isOkHttp() {
    return okHttp;
  }

  @Override
  public boolean isHttpClient() {
    return httpClient;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    if (!(o instanceof WebRequestSensors)) {
      return false;
    }

    WebRequestSensors sensors = (WebRequestSensors) o;

    return httpUrlConnection == sensors.httpUrlConnection
        && okHttp == sensors.okHttp
        && httpClient == sensors.httpClient;
  }

  @Override
  public int hashCode() {
    return Objects.hash(httpUrlConnection, okHttp, httpClient);
  }

  @Override
  public String toString() {
    return "WebRequestSensors{"
        + "httpUrlConnection=" + httpUrlConnection
        + ", okHttp=" + okHttp
        + ", httpClient=" + httpClient
        + '}';
  }
}

package com.dynatrace.tools.android.dsl;

import java.io.Serializable;
import java.util.Objects;

import org.gradle.api.Action;
import org.gradle.internal.reflect.Instantiator;

/**
 * Options for monitoring web requests.
 */
public class WebRequestOptions implements Serializable,
    com.dynatrace.tools.android.api.WebRequestOptions {

  private boolean enabled;

  private WebRequestSensors sensors;

  public WebRequestOptions(Instantiator instantiator) {
    // Web request monitoring starts enabled, with every sensor on.
    this(true, instantiator.newInstance(WebRequestSensors.class));
  }

  WebRequestOptions(WebRequestOptions options) {
    this(options.enabled, new WebRequestSensors(options.sensors));
  }

  WebRequestOptions(boolean enabled, WebRequestSensors sensors) {
    this.enabled = enabled;
    this.sensors = sensors;
  }

  /**
   * Defines whether web request monitoring is enabled.
   *
   * @param enabled {@code true} if web request monitoring is enabled, {@code false} otherwise.
   */
  public void enabled(boolean enabled) {
    this.enabled = enabled;
  }

  /**
   * Provides access to configuration of web request sensors.
   *
   * @param action closure with calls to {@link WebRequestSensors} configuration methods
   */
  public void sensors(Action<? super WebRequestSensors> action) {
    action.execute(sensors);
  }

  @Override
  public boolean isEnabled() {
    return enabled;
  }

  @Override
  public WebRequestSensors getSensors() {
    return sensors;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    if (!(o instanceof WebRequestOptions)) {
      return false;
    }

    WebRequestOptions options = (WebRequestOptions) o;

    return enabled == options.enabled
        && Objects.equals(sensors, options.sensors);
  }

  @Override
  public String toString() {
    return "WebRequestOptions{"
        + "enabled=" + enabled
        + ", sensors=" + sensors
        + '}';
  }
}

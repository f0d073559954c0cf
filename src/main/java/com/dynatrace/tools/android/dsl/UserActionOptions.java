package com.dynatrace.tools.android.dsl;

import java.io.Serializable;
import java.util.Objects;

import org.gradle.api.Action;
import org.gradle.internal.reflect.Instantiator;

/**
 * Options for monitoring user actions.
 */
public class UserActionOptions implements Serializable,
    com.dynatrace.tools.android.api.UserActionOptions {

  private boolean enabled;

  private int timeout;

  private int maxDuration;

  private boolean emptyActions;

  private UserActionSensors sensors;

  public UserActionOptions(Instantiator instantiator) {
    // Defaults are enabled, a timeout of 500 ms, a maximum duration of 60000 ms (one minute),
    // empty actions allowed, and sensors created with their own all-enabled defaults.
    this(true, 500, 60000, true, instantiator.newInstance(UserActionSensors.class));
  }

  UserActionOptions(UserActionOptions options) {
    // The numbers and flags are copied by value and the sensors through their copy constructor, so
    // the two instances can be configured separately.
    this(options.enabled, options.timeout, options.maxDuration, options.emptyActions,
        new UserActionSensors(options.sensors));
  }

  UserActionOptions(boolean enabled, int timeout, int maxDuration, boolean emptyActions,
      UserActionSensors sensors) {
    this.enabled = enabled;
    this.timeout = timeout;
    this.maxDuration = maxDuration;
    this.emptyActions = emptyActions;
    this.sensors = sensors;
  }

  /**
   * Defines whether user action monitoring is enabled.
   *
   * @param enabled {@code true} if user action monitoring is enabled, {@code false} otherwise.
   */
  public void enabled(boolean enabled) {
    this.enabled = enabled;
  }

  /**
   * Defines the amount of time (in milliseconds) to wait before a user action is considered
   * complete.
   *
   * @param timeout amount of time (in milliseconds) to wait before a user action is considered
   *                complete
   */
  public void timeout(int timeout) {
    // Stored without a range check. Zero and negative values are kept as given.
    this.timeout = timeout;
  }

  /**
   * Defines the maximum amount of time (in milliseconds) a user action is allowed to run, before it
   * is considered complete.
   *
   * @param maxDuration maximum amount of time (in milliseconds) a user action is allowed to run,
   *                    before it is considered complete
   */
  public void maxDuration(int maxDuration) {
    // Stored unchecked. Nothing here keeps maxDuration at or above timeout.
    this.maxDuration = maxDuration;
  }

  /**
   * Defines whether empty user actions are allowed.
   *
   * @param emptyActions {@code true} if empty user actions are allowed, {@code false} otherwise.
   */
  public void emptyActions(boolean emptyActions) {
    this.emptyActions = emptyActions;
  }

  /**
   * Provides access to {@link UserActionSensors} configuration.
   *
   * @param action closure with calls to {@link UserActionSensors} configuration methods
   */
  public void sensors(Action<? super UserActionSensors> action) {
    // The action edits the sensors instance held here. Repeated blocks build on earlier settings
    // instead of resetting them.
    action.execute(sensors);
  }

  @Override
  public boolean isEnabled() {
    return enabled;
  }

  @Override
  public int getTimeout() {
    return timeout;
  }

  @Override
  public int getMaxDuration() {
    return maxDuration;
  }

  @Override
  public boolean isEmptyActions() {
    return emptyActions;
  }

  @Override
  public UserActionSensors getSensors() {
    return sensors;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    if (!(o instanceof UserActionOptions)) {
      return false;
    }

    UserActionOptions options = (UserActionOptions) o;

    return enabled == options.enabled
        && timeout == options.timeout
        && maxDuration == options.maxDuration
        && emptyActions == options.emptyActions
        && Objects.equals(sensors, options.sensors);
  }

  @Override
  public String toString() {
    return "UserActionOptions{"
        + "enabled=" + enabled
        + ", timeout=" + timeout
        + ", maxDuration=" + maxDuration
        + ", emptyActions=" + emptyActions
        + ", sensors=" + sensors
        + '}';
  }

}

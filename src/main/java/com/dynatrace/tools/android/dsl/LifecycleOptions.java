package com.dynatrace.tools.android.dsl;

import java.io.Serializable;
import java.util.Objects;

import org.gradle.api.Action;
import org.gradle.internal.reflect.Instantiator;

/**
 * Options for monitoring application lifecycle.
 */
public class LifecycleOptions implements Serializable,
    com.dynatrace.tools.android.api.LifecycleOptions {

  private boolean enabled;

  private LifecycleSensors sensors;

  public LifecycleOptions(Instantiator instantiator) {
    // Lifecycle monitoring starts enabled. Sensors are created through the instantiator, like the
    // other nested DSL objects, and start with their own defaults.
    this(true, instantiator.newInstance(LifecycleSensors.class));
  }

  LifecycleOptions(LifecycleOptions options) {
    // Sensors are copied, so changing the copy's sensors leaves the source untouched.
    this(options.enabled, new LifecycleSensors(options.sensors));
  }

  LifecycleOptions(boolean enabled, LifecycleSensors sensors) {
    this.enabled = enabled;
    this.sensors = sensors;
  }

  /**
   * Defines whether app lifecycle monitoring is enabled.
   *
   * @param enabled {@code true} if app lifecycle monitoring is enabled, {@code false} otherwise.
   */
  public void enabled(boolean enabled) {
    this.enabled = enabled;
  }

  /**
   * Provides access to configuration of life cycle sensors.
   *
   * @param action closure with calls to {@link LifecycleSensors} configuration methods
   */
  public void sensors(Action<? super LifecycleSensors> action) {
    // The action edits the sensors instance held here. Repeated blocks build on earlier settings
    // instead of resetting them.
    action.execute(sensors);
  }

  @Override
  public boolean isEnabled() {
    return enabled;
  }

  @Override
  public LifecycleSensors getSensors() {
    return sensors;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    if (!(o instanceof LifecycleOptions)) {
      return false;
    }

    LifecycleOptions options = (LifecycleOptions) o;

    return enabled == options.enabled
        && Objects.equals(sensors, options.sensors);
  }

  @Override
  public String toString() {
    return "LifecycleOptions{"
        + "enabled=" + enabled
        + ", sensors=" + sensors
        + '}';
  }
}

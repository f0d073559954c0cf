package com.dynatrace.tools.android.dsl;

import java.io.Serializable;
import java.util.Objects;

import org.gradle.api.GradleException;

/**
 * Contains configuration options for life cycle sensors.
 */
public class LifecycleSensors implements Serializable,
    com.dynatrace.tools.android.api.LifecycleSensors {

  private boolean application;

  private boolean activity;

  private boolean fragment;

  public LifecycleSensors() {
    // Defaults are application and activity monitoring on and fragment off. Fragment has to stay
    // false, because fragment(true) is rejected.
    this(true, true, false);
  }

  public LifecycleSensors(LifecycleSensors sensors) {
    // Copies all three flags as they are, fragment included, without the check done in
    // fragment(boolean).
    this(sensors.application, sensors.activity, sensors.fragment);
  }

  /**
   * Takes the fragment flag unchecked. Only the fragment setter rejects true.
   */
  public LifecycleSensors(boolean application, boolean activity, boolean fragment) {
    this.application = application;
    this.activity = activity;
    this.fragment = fragment;
  }

  /**
   * Defines whether Application life cycle monitoring is enabled.
   *
   * @param application {@code true} if Application life cycle monitoring is enabled,
   *                    {@code false} otherwise.
   */
  public void application(boolean application) {
    this.application = application;
  }

  /**
   * Defines whether Activity life cycle monitoring is enabled.
   *
   * @param activity {@code true} if Activity life cycle monitoring is enabled, {@code false}
   *                 otherwise.
   */
  public void activity(boolean activity) {
    this.activity = activity;
  }

  /**
   * Defines whether Fragment life cycle monitoring is enabled. Enabling it is not supported and
   * throws a {@link GradleException}.
   *
   * @param fragment {@code true} if Fragment life cycle monitoring is enabled, {@code false}
   *                 otherwise.
   */
  public void fragment(boolean fragment) {
    // Throws before assigning, so a rejected call leaves the flag unchanged. Passing false is
    // always accepted.
    if (fragment) {
      throw new GradleException("Fragment instrumentation is not available in this version");
    }
    this.fragment = fragment;
  }

  @Override
  public boolean isApplication() {
    return application;
  }

  @Override
  public boolean isActivity() {
    return activity;
  }

  @Override
  public boolean isFragment() {
    return fragment;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    if (!(o instanceof LifecycleSensors)) {
      return false;
    }

    LifecycleSensors sensors = (LifecycleSensors) o;

    return application == sensors.application
        && activity == sensors.activity
        && fragment == sensors.fragment;
  }

  @Override
  public int hashCode() {
    return Objects.hash(application, activity, fragment);
  }

  @Override
  public String toString() {
    return "LifecycleSensors{"
        + "application=" + application
        + ", activity=" + activity
        + ", fragment=" + fragment
        + '}';
  }
}

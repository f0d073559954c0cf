package com.dynatrace.tools.android.dsl;

import com.dynatrace.tools.android.api.StartOptionsDefaults;

import java.io.Serializable;
import java.util.Objects;

/**
 * Contains configuration options for start point.
 */
public class StartOptions implements Serializable,
    com.dynatrace.tools.android.api.StartOptions {

  private boolean enabled;

  private String applicationId;

  private String beaconUrl;

  private String agentPath;

  public StartOptions() {
    // Starts enabled, with the id, beacon URL and agent path taken from StartOptionsDefaults.
    this(true,
        StartOptionsDefaults.APPLICATION_ID,
        StartOptionsDefaults.BEACON_URL,
        StartOptionsDefaults.AGENT_PATH);
  }

  StartOptions(StartOptions options) {
    // Every field is a boolean or a string, so copying field by field gives an instance that
    // shares no mutable state with the source.
    this(options.enabled, options.applicationId, options.beaconUrl, options.agentPath);
  }

  StartOptions(boolean enabled, String applicationId, String beaconUrl, String agentPath) {
    this.enabled = enabled;
    this.applicationId = applicationId;
    this.beaconUrl = beaconUrl;
    this.agentPath = agentPath;
  }

  /**
   * Defines whether monitoring is enabled at this point.
   *
   * @param enabled {@code true} if monitoring is enabled at this point, {@code false} otherwise.
   */
  public void enabled(boolean enabled) {
    this.enabled = enabled;
  }

  /**
   * Sets application id.
   *
   * @param applicationId application id.
   */
  public void applicationId(String applicationId) {
    // None of these setters checks its argument. Null and empty strings are stored exactly as
    // given.
    this.applicationId = applicationId;
  }

  /**
   * Sets beacon URL.
   *
   * @param beaconUrl beacon URL.
   */
  public void beaconUrl(String beaconUrl) {
    this.beaconUrl = beaconUrl;
  }

  /**
   * Sets agent path.
   *
   * @param agentPath agent path.
   */
  public void agentPath(String agentPath) {
    this.agentPath = agentPath;
  }

  @Override
  public boolean isEnabled() {
    return enabled;
  }

  @Override
  public String getApplicationId() {
    return applicationId;
  }

  @Override
  public String getBeaconUrl() {
    return beaconUrl;
  }

  @Override
  public String getAgentPath() {
    return agentPath;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    if (!(o instanceof StartOptions)) {
      return false;
    }

    StartOptions options = (StartOptions) o;

    // Strings are compared with Objects.equals, so two null values count as equal.
    return enabled == options.enabled
        && Objects.equals(applicationId, options.applicationId)
        && Objects.equals(beaconUrl, options.beaconUrl)
        && Objects.equals(agentPath, options.agentPath);
  }

  @Override
  public String toString() {
    // String values are wrapped in quotes. A null value prints as 'null', which cannot be told
    // apart from the literal text null.
    return "StartOptions{"
        + "enabled=" + enabled
        + ", applicationId='" + applicationId + '\''
        + ", beaconUrl='" + beaconUrl + '\''
        + ", agentPath='" + agentPath + '\''
        + '}';
  }
}

package com.dynatrace.tools.android.dsl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * Options for monitoring hybrid apps.
 */
public class HybridOptions implements Serializable,
    com.dynatrace.tools.android.api.HybridOptions {

  /**
   * Starts false through the public constructor; hybrid monitoring is opt-in.
   */
  private boolean enabled;

  private List<String> domains;

  public HybridOptions() {
    // Starts with an empty, mutable list so both domains methods can append to it.
    this(false, new ArrayList<String>());
  }

  HybridOptions(HybridOptions options) {
    // Copies the domain list so later additions to either instance do not show up in the other.
    this(options.enabled, new ArrayList<>(options.domains));
  }

  HybridOptions(boolean enabled, List<String> domains) {
    this.enabled = enabled;
    // The given list is stored as is, not copied. It must be mutable because the domains methods
    // add to it.
    this.domains = domains;
  }

  /**
   * Defines whether hybrid app monitoring is enabled.
   *
   * @param enabled {@code true} if hybrid app monitoring is enabled, {@code false} otherwise.
   */
  public void enabled(boolean enabled) {
    this.enabled = enabled;
  }

  /**
   * Adds a domain.
   *
   * @param domain domain to add
   */
  public void domains(String domain) {
    domains.add(domain);
  }

  /**
   * Adds a list of domains.
   *
   * @param domains domains to add
   */
  public void domains(String... domains) {
    // Appends in argument order and keeps duplicates. Each call adds to earlier ones rather than
    // replacing them.
    this.domains.addAll(Arrays.asList(domains));
  }

  @Override
  public boolean isEnabled() {
    return enabled;
  }

  @Override
  public List<String> getDomains() {
    // Returns the stored list itself, so changes made through it alter this configuration.
    return domains;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    if (!(o instanceof HybridOptions)) {
      return false;
    }

    HybridOptions options = (HybridOptions) o;

    return enabled == options.enabled
        && Objects.equals(domains, options.domains);
  }

  @Override
  public String toString() {
    return "HybridOptions{"
        + "enabled=" + enabled
        + ", domains=" + domains
        + '}';
  }
}

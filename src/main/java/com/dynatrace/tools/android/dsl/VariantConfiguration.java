package com.dynatrace.tools.android.dsl;

import com.dynatrace.tools.android.api.Configuration;

import java.io.Serializable;
import java.util.Objects;

import org.gradle.api.Action;
import org.gradle.internal.reflect.Instantiator;

/**
 * Represents configuration for Android build variant.
 */
public class VariantConfiguration implements Serializable, Configuration {

  /**
   * Name of this configuration.
   */
  private String name;

  private boolean enabled;

  /**
   * A null filter matches every variant. Otherwise it is a regex searched for anywhere in the
   * variant name.
   */
  private String variantFilter;

  private StartOptions autoStart;

  private UserActionOptions userActions;

  private WebRequestOptions webRequests;

  private HybridOptions hybridWebView;

  private boolean crashReporting;

  private LifecycleOptions lifecycle;

  private boolean locationMonitoring;

  private boolean userOptIn;

  private ExcludeOptions exclude;

  private AgentBehaviorOptions agentBehavior;

  private BehavioralEventsOptions behavioralEvents;

  private DebugOptions debug;

  public VariantConfiguration(String name, Instantiator instantiator) {
    // Defaults are enabled, no variant filter (so this configuration matches every variant), crash
    // reporting on, and location monitoring and user opt-in off. Options that take the
    // instantiator get it passed on, so their own nested objects are created the same way.
    this(name, true, null,
        instantiator.newInstance(StartOptions.class),
        instantiator.newInstance(UserActionOptions.class, instantiator),
        instantiator.newInstance(WebRequestOptions.class, instantiator),
        instantiator.newInstance(HybridOptions.class),
        true,
        instantiator.newInstance(LifecycleOptions.class, instantiator),
        false,
        false,
        instantiator.newInstance(ExcludeOptions.class, instantiator),
        instantiator.newInstance(AgentBehaviorOptions.class),
        instantiator.newInstance(BehavioralEventsOptions.class),
        instantiator.newInstance(DebugOptions.class));
  }

  VariantConfiguration(VariantConfiguration configuration) {
    // This is a deep copy. Every nested options object goes through its own copy constructor, so
    // editing the copy never changes the source. The name, the filter string and the flags are
    // copied by value.
    this(configuration.name,
        configuration.enabled,
        configuration.variantFilter,
        new StartOptions(configuration.autoStart),
        new UserActionOptions(configuration.userActions),
        new WebRequestOptions(configuration.webRequests),
        new HybridOptions(configuration.hybridWebView),
        configuration.crashReporting,
        new LifecycleOptions(configuration.lifecycle),
        configuration.locationMonitoring,
        configuration.userOptIn,
        new ExcludeOptions(configuration.exclude),
        new AgentBehaviorOptions(configuration.agentBehavior),
        new BehavioralEventsOptions(configuration.behavioralEvents),
        new DebugOptions(configuration.debug));
  }

  /**
   * Parameters follow the field order. Adding a field means updating this constructor, the copy
   * constructor, hashCode, equals and toString together, or copies and comparisons silently drop
   * the new field.
   */
  VariantConfiguration(String name,
      boolean enabled,
      String variantFilter,
      StartOptions autoStart,
      UserActionOptions userActions,
      WebRequestOptions webRequests,
      HybridOptions hybridWebView,
      boolean crashReporting,
      LifecycleOptions lifecycle,
      boolean locationMonitoring,
      boolean userOptIn,
      ExcludeOptions exclude,
      AgentBehaviorOptions agentBehavior,
      BehavioralEventsOptions behavioralEvents,
      DebugOptions debug) {
    this.name = name;
    this.enabled = enabled;
    this.variantFilter = variantFilter;
    this.autoStart = autoStart;
    this.userActions = userActions;
    this.webRequests = webRequests;
    this.hybridWebView = hybridWebView;
    this.crashReporting = crashReporting;
    this.lifecycle = lifecycle;
    this.locationMonitoring = locationMonitoring;
    this.userOptIn = userOptIn;
    this.exclude = exclude;
    this.agentBehavior = agentBehavior;
    this.behavioralEvents = behavioralEvents;
    this.debug = debug;
  }

  /**
   * The name is fixed at construction because no setter exists.
   */
  public String getName() {
    return name;
  }

  /**
   * Defines whether instrumentation is enabled for this variant.
   *
   * @param enabled {@code true} if instrumentation is enabled, {@code false} otherwise.
   */
  public void enabled(boolean enabled) {
    this.enabled = enabled;
  }

  /**
   * Defines regex used to determine the match with current build variant. The first matching
   * variant is used to determine configuration, so it is possible to use build variant name, as the
   * determinator. Leaving this field unset, gives a possibility to specify a default variant. Note:
   * order of elements in dynatrace section is important.
   *
   * @param variantFilter {@code Regex} used for matching the variant name when looking for
   *                      appropriate configuration.
   */
  public void variantFilter(String variantFilter) {
    // Only stored here. The pattern is compiled when a variant is matched, so an invalid regex
    // fails only at that point, with a PatternSyntaxException.
    this.variantFilter = variantFilter;
  }

  /**
   * Provides access to auto start options configuration.
   *
   * @param action closure with calls to {@link StartOptions} configuration methods
   */
  public void autoStart(Action<? super StartOptions> action) {
    // Each closure method hands the existing nested object to the action. Repeated blocks add to
    // or overwrite the same settings rather than starting from defaults.
    action.execute(autoStart);
  }

  /**
   * Provides access to user action options configuration.
   *
   * @param action closure with calls to {@link UserActionOptions} configuration methods
   */
  public void userActions(Action<? super UserActionOptions> action) {
    action.execute(userActions);
  }

  /**
   * Provides access to web request options configuration.
   *
   * @param action closure with calls to {@link WebRequestOptions} configuration methods
   */
  public void webRequests(Action<? super WebRequestOptions> action) {
    action.execute(webRequests);
  }

  /**
   * Provides access to Hybrid web view options configuration. Example usage:
   * <pre>
   *   hybridWebView {
   *     enabled true
   *     domains 'google.com'
   *     domains 'abc.com','xyz.com'
   *   }
   * </pre>
   *
   * @param action closure with calls to {@link HybridOptions} configuration methods
   */
  public void hybridWebView(Action<? super HybridOptions> action) {
    // Because domains calls append, the example leaves three domains in the list.
    action.execute(hybridWebView);
  }

  /**
   * Defines whether crash reporting is enabled.
   *
   * @param crashReporting {@code true} if crash reporting is enabled, {@code false} otherwise.
   */
  public void crashReporting(boolean crashReporting) {
    this.crashReporting = crashReporting;
  }

  /**
   * Provides access to application life cycle sensors configuration.
   *
   * @param action closure with calls to {@link LifecycleOptions} configuration methods
   */
  public void lifecycle(Action<? super LifecycleOptions> action) {
    action.execute(lifecycle);
  }

  /**
   * Defines whether location monitoring is enabled.
   *
   * @param locationMonitoring {@code true} if location monitoring is enabled, {@code false}
   *                           otherwise.
   */
  public void locationMonitoring(boolean locationMonitoring) {
    this.locationMonitoring = locationMonitoring;
  }

  /**
   * Defines whether user opt in is enabled.
   *
   * @param userOptIn {@code true} if user opt in is enabled, {@code false} otherwise.
   */
  public void userOptIn(boolean userOptIn) {
    this.userOptIn = userOptIn;
  }

  /**
   * Provides access to configuration of various exclude filters.
   *
   * @param action closure with calls to {@link ExcludeOptions} configuration methods
   */
  public void exclude(Action<? super ExcludeOptions> action) {
    action.execute(exclude);
  }

  /**
   * Provides access to agent behavior options configuration.
   *
   * @param action closure with calls to {@link AgentBehaviorOptions} configuration method
   */
  public void agentBehavior(Action<? super AgentBehaviorOptions> action) {
    action.execute(agentBehavior);
  }

  /**
   * Provides access to behavioral events options configuration.
   *
   * @param action closure with calls to {@link BehavioralEventsOptions} configuration method.
   */
  public void behavioralEvents(Action<? super BehavioralEventsOptions> action) {
    action.execute(behavioralEvents);
  }

  /**
   * Provides access to debug options configuration.
   *
   * @param action closure with calls to {@link DebugOptions} configuration method
   */
  public void debug(Action<? super DebugOptions> action) {
    action.execute(debug);
  }

  @Override
  public boolean isEnabled() {
    return enabled;
  }

  public String getVariantFilter() {
    return variantFilter;
  }

  @Override
  public StartOptions getAutoStart() {
    return autoStart;
  }

  @Override
  public UserActionOptions getUserActions() {
    return userActions;
  }

  @Override
  public WebRequestOptions getWebRequests() {
    return webRequests;
  }

  @Override
  public HybridOptions getHybridWebView() {
    return hybridWebView;
  }

  @Override
  public boolean isCrashReporting() {
    return crashReporting;
  }

  @Override
  public LifecycleOptions getLifecycle() {
    return lifecycle;
  }

  @Override
  public boolean isLocationMonitoring() {
    return locationMonitoring;
  }

  @Override
  public boolean isUserOptIn() {
    return userOptIn;
  }

  @Override
  public ExcludeOptions getExclude() {
    return exclude;
  }

  @Override
  public AgentBehaviorOptions getAgentBehavior() {
    return agentBehavior;
  }

  @Override
  public BehavioralEventsOptions getBehavioralEvents() {
    return behavioralEvents;
  }

  @Override
  public DebugOptions getDebug() {
    return debug;
  }

  @Override
  public int hashCode() {
    return Objects
        .hash(name, enabled, variantFilter, autoStart, userActions, webRequests, hybridWebView,
            crashReporting, lifecycle, locationMonitoring, userOptIn, exclude, agentBehavior,
            behavioralEvents, debug);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    if (!(o instanceof VariantConfiguration)) {
      return false;
    }

    VariantConfiguration configuration = (VariantConfiguration) o;
    // Compares every field, with nested options compared through their own equals methods.
    return Objects.equals(name, configuration.name)
        && enabled == configuration.enabled
        && Objects.equals(variantFilter, configuration.variantFilter)
        && Objects.equals(autoStart, configuration.autoStart)
        && Objects.equals(userActions, configuration.userActions)
        && Objects.equals(webRequests, configuration.webRequests)
        && Objects.equals(hybridWebView, configuration.hybridWebView)
        && crashReporting == configuration.crashReporting
        && Objects.equals(lifecycle, configuration.lifecycle)
        && locationMonitoring == configuration.locationMonitoring
        && userOptIn == configuration.userOptIn
        && Objects.equals(exclude, configuration.exclude)
        && Objects.equals(agentBehavior, configuration.agentBehavior)
        && Objects.equals(behavioralEvents, configuration.behavioralEvents)
        && Objects.equals(debug, configuration.debug);
  }

  @Override
  public String toString() {
    // The name and variantFilter are quoted. With no filter set, the output shows 'null'.
    return "VariantConfiguration{"
        + "name='" + name + '\''
        + ", enabled=" + enabled
        + ", variantFilter='" + variantFilter + '\''
        + ", autoStart=" + autoStart
        + ", userActions=" + userActions
        + ", webRequests=" + webRequests
        + ", hybridWebView=" + hybridWebView
        + ", crashReporting=" + crashReporting
        + ", lifecycle=" + lifecycle
        + ", locationMonitoring=" + locationMonitoring
        + ", userOptIn=" + userOptIn
        + ", exclude=" + exclude
        + ", agentBehavior=" + agentBehavior
        + ", behavioralEvents=" + behavioralEvents
        + ", debug=" + debug
        + '}';
  }
}

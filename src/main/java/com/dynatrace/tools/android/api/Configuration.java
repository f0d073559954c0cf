package com.dynatrace.tools.android.api;

/**
 * Per-variant agent settings checked by VerificationUtil.verifyVariantConfiguration. When
 * isEnabled returns false, no other option is checked. When it is true, every options getter is
 * dereferenced without a null check, so each must return an object.
 */
public interface Configuration {

    /**
     * Specifies whether the agent is enabled or not.
     */
    boolean isEnabled();

    /**
     * Specifies whether the agent is allowed to collect location information.
     */
    boolean isLocationMonitoring();

    /**
     * Specifies whether the agent is allowed to collect crash information.
     */
    boolean isCrashReporting();

    /**
     * Specifies whether the agent requires a user opt-in.
     * This option is mandatory if you use the Session Replay feature.
     */
    boolean isUserOptIn();

    /**
     * Specifies the agent startup parameters.
     */
    StartOptions getAutoStart();

    /**
     * Specifies options that are used for user action monitoring.
     */
    UserActionOptions getUserActions();

    /**
     * Specifies options that are used for web request monitoring.
     */
    WebRequestOptions getWebRequests();

    /**
     * Specifies options that are used for lifecycle monitoring.
     */
    LifecycleOptions getLifecycle();

    /**
     * Specifies the rules used to exclude classes and methods from being instrumented.
     */
    ExcludeOptions getExclude();

    /**
     * Specifies the hybrid web view options.
     */
    HybridOptions getHybridWebView();

    /**
     * Specifies options that are used for behavioral event detection.
     */
    BehavioralEventsOptions getBehavioralEvents();

    /**
     * Specifies various debug options.
     */
    DebugOptions getDebug();

    /**
     * Specifies additional agent behavior options.
     */
    AgentBehaviorOptions getAgentBehavior();
}

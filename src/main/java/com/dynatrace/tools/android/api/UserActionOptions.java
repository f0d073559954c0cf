package com.dynatrace.tools.android.api;

/**
 * When enabled, timeout must be within 100 to 5000 ms. maxDuration must be within 100 to 540000 ms
 * and not below timeout.
 */
public interface UserActionOptions {
    /**
     * Specifies whether user action monitoring is enabled.
     */
    boolean isEnabled();

    /**
     * Specifies the user action sensors that are activated or deactivated.
     */
    UserActionSensors getSensors();

    /**
     * Specifies whether to monitor empty actions.
     */
    boolean isEmptyActions();

    /**
     * Specifies the timeout (in milliseconds) to wait after a user action is performed before the action is stopped.
     */
    int getTimeout();

    /**
     * Specifies the maximum duration (in milliseconds) of an user action after which an action is stopped.
     */
    int getMaxDuration();
}

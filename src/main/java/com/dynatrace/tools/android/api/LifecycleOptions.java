package com.dynatrace.tools.android.api;

/**
 * When enabled, at least one lifecycle sensor must be active.
 */
public interface LifecycleOptions {
    /**
     * Specifies whether lifecycle monitoring is enabled.
     */
    boolean isEnabled();

    /**
     * Specifies the lifecycle sensors that are activated or deactivated.
     */
    LifecycleSensors getSensors();
}

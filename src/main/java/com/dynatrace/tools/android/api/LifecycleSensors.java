package com.dynatrace.tools.android.api;

/**
 * Lifecycle sensor switches. If lifecycle monitoring is enabled while every sensor is off,
 * verification fails.
 */
public interface LifecycleSensors {
    /**
     * Monitors the Application lifecycle.
     */
    boolean isApplication();

    /**
     * Monitors the Activity lifecycle.
     */
    boolean isActivity();

    /**
     * Monitors the Fragment lifecycle.
     */
    boolean isFragment();

    /**
     * Defines whether any of the sensors is active.
     */
    default boolean hasActiveSensors() {
        return isApplication() || isActivity() || isFragment();
    }
}

package com.dynatrace.tools.android.api;

/**
 * Behavioral event detection.
 */
public interface BehavioralEventsOptions {
    /**
     * Specifies whether rage taps are detected.
     */
    boolean isDetectRageTaps();
}

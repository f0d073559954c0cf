package com.dynatrace.tools.android.api;

/**
 * When enabled, at least one web request sensor must be active.
 */
public interface WebRequestOptions {
    /**
     * Specifies whether web request monitoring is enabled.
     */
    boolean isEnabled();

    /**
     * Specifies the web request sensors that are activated or deactivated.
     */
    WebRequestSensors getSensors();
}

package com.dynatrace.tools.android.api;

/**
 * Default values for StartOptions. None of them is set: with auto start enabled the configuration
 * must name the application id and either the beacon URL or the agent path, or verification fails.
 */
public final class StartOptionsDefaults {

    /**
     * The application identifier of the mobile application in Dynatrace.
     */
    public static final String APPLICATION_ID = null;

    /**
     * The beacon URL of the mobile application in Dynatrace.
     */
    public static final String BEACON_URL = null;

    /**
     * The agent path URL.
     */
    public static final String AGENT_PATH = null;

    private StartOptionsDefaults() {
    }
}

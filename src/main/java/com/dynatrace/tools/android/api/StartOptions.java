package com.dynatrace.tools.android.api;

/**
 * If isEnabled is false, all three strings must be null. If it is true, applicationId is required
 * plus exactly one of beaconUrl or agentPath.
 */
public interface StartOptions {
    /**
     * Specifies whether the agent is started automatically with these startup parameters.
     */
    boolean isEnabled();

    /**
     * Specifies the application identifier you have entered when you have created the mobile application in Dynatrace.
     */
    String getApplicationId();

    /**
     * Specifies the beacon URL that you have entered when you have created the mobile application in Dynatrace.
     */
    String getBeaconUrl();

    /**
     * Specifies the agent path URL.
     */
    String getAgentPath();
}

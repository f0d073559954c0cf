// Stand-in for the configuration that the Dynatrace OneAgent's configuration builder builds (not served):
// the application id and the beacon URL the agent would report to.
package com.dynatrace.android.agent.conf;

public class Configuration {

    private final String applicationId;
    private final String beaconUrl;

    Configuration(String applicationId, String beaconUrl) {
        this.applicationId = applicationId;
        this.beaconUrl = beaconUrl;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getBeaconUrl() {
        return beaconUrl;
    }
}

// Stand-in for the Dynatrace OneAgent's DynatraceConfigurationBuilder (not served): builds the agent
// configuration from the application id and the beacon URL.
package com.dynatrace.android.agent.conf;

public class DynatraceConfigurationBuilder {

    private final String applicationId;
    private final String beaconUrl;

    public DynatraceConfigurationBuilder(String applicationId, String beaconUrl) {
        this.applicationId = applicationId;
        this.beaconUrl = beaconUrl;
    }

    public Configuration buildConfiguration() {
        return new Configuration(applicationId, beaconUrl);
    }
}

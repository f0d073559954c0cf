// Test stand-in for the agent's DynatraceConfigurationBuilder.
package com.dynatrace.android.agent.conf;

public class DynatraceConfigurationBuilder extends ConfigurationBuilder {
    public DynatraceConfigurationBuilder(String applicationId, String beaconUrl) {
        super(AgentMode.SAAS, applicationId, beaconUrl);
    }
}

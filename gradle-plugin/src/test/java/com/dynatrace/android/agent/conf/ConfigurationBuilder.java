// Test stand-in for the agent's ConfigurationBuilder: the built configuration is a text that
// shows the start parameters and, when there is one, some preset values.
package com.dynatrace.android.agent.conf;

public class ConfigurationBuilder {
    private final String description;

    public ConfigurationBuilder(AgentMode mode, String applicationId, String beaconUrl) {
        this(mode, applicationId, beaconUrl, null);
    }

    public ConfigurationBuilder(AgentMode mode, String applicationId, String beaconUrl, ConfigurationPreset preset) {
        description = mode + " " + applicationId + " " + beaconUrl
                + (preset == null ? "" : " graceTime=" + preset.getGraceTime() + " crashReporting=" + preset.getCrashReporting()
                + " flavor=" + preset.getInstrumentationFlavor() + " domains=" + String.join(",", preset.getMonitoredDomains()));
    }

    public Object buildConfiguration() {
        return description;
    }
}

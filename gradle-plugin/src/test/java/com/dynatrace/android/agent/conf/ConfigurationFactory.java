// Test stand-in for the agent's ConfigurationFactory: without instrumentation it has no
// configuration.
package com.dynatrace.android.agent.conf;

public class ConfigurationFactory {
    public Object getConfiguration() {
        return null;
    }
}

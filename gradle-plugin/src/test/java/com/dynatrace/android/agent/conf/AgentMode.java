// Test stand-in for the agent's AgentMode.
package com.dynatrace.android.agent.conf;

public enum AgentMode {
    SAAS, APP_MON
}

/*
 * Holds the agent-behavior flag set from the build script, with startupLoadBalancing off by
 * default. The package-private copy constructor duplicates an instance, and equals and toString
 * cover the single flag.
 */
package com.dynatrace.tools.android.dsl;

import java.io.Serializable;

public class AgentBehaviorOptions implements Serializable, com.dynatrace.tools.android.api.AgentBehaviorOptions {
    private boolean startupLoadBalancing;

    public AgentBehaviorOptions() {
        this(false);
    }

    AgentBehaviorOptions(AgentBehaviorOptions options) {
        this(options.startupLoadBalancing);
    }

    AgentBehaviorOptions(boolean startupLoadBalancing) {
        this.startupLoadBalancing = startupLoadBalancing;
    }

    /**
     * The setter has no set prefix, and the api getter reads the same field.
     */
    public void startupLoadBalancing(boolean startupLoadBalancing) {
        this.startupLoadBalancing = startupLoadBalancing;
    }

    @Override
    public boolean isStartupLoadBalancing() {
        return startupLoadBalancing;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AgentBehaviorOptions)) return false;
        AgentBehaviorOptions that = (AgentBehaviorOptions) o;
        return startupLoadBalancing == that.startupLoadBalancing;
    }

    @Override
    public String toString() {
        return "AgentBehaviorOptions{" +
                "startupLoadBalancing=" + startupLoadBalancing +
                '}';
    }
}

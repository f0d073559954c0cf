package com.dynatrace.tools.android.api;

/**
 * Additional agent behavior. Startup load balancing needs a beacon URL.
 */
public interface AgentBehaviorOptions {
    /**
     * Specifies whether the agent balances the load of its startup requests.
     */
    boolean isStartupLoadBalancing();
}

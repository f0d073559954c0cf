/*
 * Serializable pair of an agent code and its description with plain getters and setters;
 * FixedPlantAgentBean holds a list of these.
 */
package com.elvinix.me.bill.account.bean;

import java.io.Serializable;

public class AgentBean implements Serializable {
    private String agent;
    private String agentdesc;

    public String getAgent() {
        return agent;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public String getAgentdesc() {
        return agentdesc;
    }

    public void setAgentdesc(String agentdesc) {
        this.agentdesc = agentdesc;
    }
}

/*
 * Serializable flat record of one plant code and description paired with one agent code and
 * description, with plain getters and setters and no checks on the values.
 */
package com.elvinix.me.bill.account.bean;

import java.io.Serializable;

public class PlantAgentBean implements Serializable {
    private String plant;
    private String plantdesc;
    private String agent;
    private String agentdesc;

    public String getPlant() {
        return plant;
    }

    public void setPlant(String plant) {
        this.plant = plant;
    }

    public String getPlantdesc() {
        return plantdesc;
    }

    public void setPlantdesc(String plantdesc) {
        this.plantdesc = plantdesc;
    }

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

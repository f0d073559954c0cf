/*
 * Serializable plant code and description together with the agents under that plant as a list of
 * AgentBean; unlike PlantAgentBean, which holds one plant and agent pair, it groups several agents
 * under one plant.
 */
package com.elvinix.me.bill.account.bean;

import java.io.Serializable;
import java.util.List;

public class FixedPlantAgentBean implements Serializable {
    private String plant;
    private String plantdesc;
    private List<AgentBean> agentList;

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

    public List<AgentBean> getAgentList() {
        return agentList;
    }

    public void setAgentList(List<AgentBean> agentList) {
        this.agentList = agentList;
    }
}

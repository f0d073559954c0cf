/*
 * Groups an agent's BP string and name with its list of AgentEngineerBean entries; each field has
 * a plain getter/setter pair that stores and returns the value unchanged, and toString prints all
 * three, the list through its own toString.
 */
package com.elvinix.me.selfservice.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 代理商返回的数据结果数据实体
 */

public class AgentBean implements Serializable {
    private String srvAgentBp; //代理商Bp号
    private String srvAgentName; //代理商名称
    /**
     * Null until set; the getter and setter pass the same list reference through, so edits made to
     * the returned list show up in this bean.
     */
    private List<AgentEngineerBean> srvEngineerList;  //工程师列表

    public String getSrvAgentBp() {
        return srvAgentBp;
    }

    public void setSrvAgentBp(String srvAgentBp) {
        this.srvAgentBp = srvAgentBp;
    }

    public String getSrvAgentName() {
        return srvAgentName;
    }

    public void setSrvAgentName(String srvAgentName) {
        this.srvAgentName = srvAgentName;
    }

    public List<AgentEngineerBean> getSrvEngineerList() {
        return srvEngineerList;
    }

    public void setSrvEngineerList(List<AgentEngineerBean> srvEngineerList) {
        this.srvEngineerList = srvEngineerList;
    }

    @Override
    public String toString() {
        return "AgentBean{" +
                "srvAgentBp='" + srvAgentBp + '\'' +
                ", srvAgentName='" + srvAgentName + '\'' +
                ", srvEngineerList=" + srvEngineerList +
                '}';
    }
}

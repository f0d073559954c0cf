/*
 * Carries two id/name string pairs, one with the _sale suffix and one with the _srv suffix,
 * through plain getters and setters. It implements Serializable, so a whole instance can be put
 * into an Intent or Bundle as a serializable extra.
 */
package com.elvinix.homemenu.market.bean;

import java.io.Serializable;

public class UserAgentInfoBean implements Serializable {
    private String agentid_sale;
    private String agentname_sale;
    private String agentid_srv;
    private String agentname_srv;

    public String getAgentid_sale() {
        return agentid_sale;
    }

    public void setAgentid_sale(String agentid_sale) {
        this.agentid_sale = agentid_sale;
    }

    public String getAgentname_sale() {
        return agentname_sale;
    }

    public void setAgentname_sale(String agentname_sale) {
        this.agentname_sale = agentname_sale;
    }

    public String getAgentid_srv() {
        return agentid_srv;
    }

    public void setAgentid_srv(String agentid_srv) {
        this.agentid_srv = agentid_srv;
    }

    public String getAgentname_srv() {
        return agentname_srv;
    }

    public void setAgentname_srv(String agentname_srv) {
        this.agentname_srv = agentname_srv;
    }
}

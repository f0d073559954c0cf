/*
 * Mutable holder for five string fields, each with a plain getter and setter and no validation, so
 * any field that is never set stays null.
 */
package com.elvinix.memenu.serverorder.bean;

public class DepartmentBean {

    /**
     * All five values are kept as strings, and none is parsed or checked against another.
     */
    private String division;
    private String serialno;
    private String zehd_spart;
    private String agent;
    private String srvagt;

    public String getDivision() {
        return division;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    public String getSerialno() {
        return serialno;
    }

    public void setSerialno(String serialno) {
        this.serialno = serialno;
    }

    public String getZehd_spart() {
        return zehd_spart;
    }

    public void setZehd_spart(String zehd_spart) {
        this.zehd_spart = zehd_spart;
    }

    public String getAgent() {
        return agent;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public String getSrvagt() {
        return srvagt;
    }

    public void setSrvagt(String srvagt) {
        this.srvagt = srvagt;
    }

    /**
     * Every value is wrapped in single quotes, so an unset field prints as 'null' and cannot be
     * told apart from a field holding the text null.
     */
    @Override
    public String toString() {
        return "DepartmentBean{" +
                "division='" + division + '\'' +
                ", serialno='" + serialno + '\'' +
                ", zehd_spart='" + zehd_spart + '\'' +
                ", agent='" + agent + '\'' +
                ", srvagt='" + srvagt + '\'' +
                '}';
    }
}

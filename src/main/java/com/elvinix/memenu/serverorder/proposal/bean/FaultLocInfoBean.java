/*
 * Describes one fault: attribution, free text, phenomenon, a location type, and three levels of
 * location, with each level kept as a value plus a separate text field. All ten fields are Strings
 * that default to null, and the accessors pass values through unchanged. Instances are
 * Serializable and appear as list elements inside CaseQuoteBean, OrderCaseInfoBean and
 * SolutionCaseBean.
 */
package com.elvinix.memenu.serverorder.proposal.bean;

import java.io.Serializable;

/**
 * No accessor trims or validates, so empty and null strings are stored exactly as given.
 */
public class FaultLocInfoBean implements Serializable {
    //故障责任
    private String faultAttribution;
    //故障描述
    private String faultDesc;
    //故障位置1
    private String faultLoc1;
    /**
     * Kept next to faultLoc1 with no link between them, so setting one leaves the other as it was
     * and callers must set both.
     */
    private String faultLoc1Desc;
    //故障位置2
    private String faultLoc2;
    /**
     * Same pairing as faultLoc1Desc, for the second location level.
     */
    private String faultLoc2Desc;
    //故障位置3
    private String faultLoc3;
    /**
     * Same pairing again, for the third location level.
     */
    private String faultLoc3Desc;
    //故障位置类型
    private String faultLocType;

    //故障现象
    private String faultPhenomenon;

    public String getFaultAttribution() {
        return faultAttribution;
    }

    public void setFaultAttribution(String faultAttribution) {
        this.faultAttribution = faultAttribution;
    }

    public String getFaultDesc() {
        return faultDesc;
    }

    public void setFaultDesc(String faultDesc) {
        this.faultDesc = faultDesc;
    }

    public String getFaultLoc1() {
        return faultLoc1;
    }

    public void setFaultLoc1(String faultLoc1) {
        this.faultLoc1 = faultLoc1;
    }

    public String getFaultLoc1Desc() {
        return faultLoc1Desc;
    }

    public void setFaultLoc1Desc(String faultLoc1Desc) {
        this.faultLoc1Desc = faultLoc1Desc;
    }

    public String getFaultLoc2() {
        return faultLoc2;
    }

    public void setFaultLoc2(String faultLoc2) {
        this.faultLoc2 = faultLoc2;
    }

    public String getFaultLoc2Desc() {
        return faultLoc2Desc;
    }

    public void setFaultLoc2Desc(String faultLoc2Desc) {
        this.faultLoc2Desc = faultLoc2Desc;
    }

    public String getFaultLoc3() {
        return faultLoc3;
    }

    public void setFaultLoc3(String faultLoc3) {
        this.faultLoc3 = faultLoc3;
    }

    public String getFaultLoc3Desc() {
        return faultLoc3Desc;
    }

    public void setFaultLoc3Desc(String faultLoc3Desc) {
        this.faultLoc3Desc = faultLoc3Desc;
    }

    public String getFaultLocType() {
        return faultLocType;
    }

    public void setFaultLocType(String faultLocType) {
        this.faultLocType = faultLocType;
    }

    public String getFaultPhenomenon() {
        return faultPhenomenon;
    }

    public void setFaultPhenomenon(String faultPhenomenon) {
        this.faultPhenomenon = faultPhenomenon;
    }

    /**
     * Lists all ten fields, and a null field prints as the word null inside the quotes, for
     * example faultDesc='null'.
     */
    @Override
    public String toString() {
        return "FaultLocInfoBean{" +
                "faultAttribution='" + faultAttribution + '\'' +
                ", faultDesc='" + faultDesc + '\'' +
                ", faultLoc1='" + faultLoc1 + '\'' +
                ", faultLoc1Desc='" + faultLoc1Desc + '\'' +
                ", faultLoc2='" + faultLoc2 + '\'' +
                ", faultLoc2Desc='" + faultLoc2Desc + '\'' +
                ", faultLoc3='" + faultLoc3 + '\'' +
                ", faultLoc3Desc='" + faultLoc3Desc + '\'' +
                ", faultLocType='" + faultLocType + '\'' +
                ", faultPhenomenon='" + faultPhenomenon + '\'' +
                '}';
    }
}

/*
 * Holds one pile's grouting-time record: the total and effective grouting times, a time rate, the
 * pile number and a report time. Every value is a string stored as set. Nothing here parses them
 * or computes the rate from the two times, so whoever fills the bean must keep them consistent.
 * Being Serializable allows Java serialization of an instance, and toString prints each field
 * quoted, with null for unset ones.
 */
package com.elvinix.devices.pile.CFA.bean;

import java.io.Serializable;

public class PileWorkTimeBean implements Serializable {

    private String groutingTimeRate;
    private String effectiveGroutingTime;
    private String pileNo;
    private String totalGroutingTime;
    private String reportTime;

    public String getGroutingTimeRate() {
        return groutingTimeRate;
    }

    public void setGroutingTimeRate(String groutingTimeRate) {
        this.groutingTimeRate = groutingTimeRate;
    }

    public String getEffectiveGroutingTime() {
        return effectiveGroutingTime;
    }

    public void setEffectiveGroutingTime(String effectiveGroutingTime) {
        this.effectiveGroutingTime = effectiveGroutingTime;
    }

    public String getPileNo() {
        return pileNo;
    }

    public void setPileNo(String pileNo) {
        this.pileNo = pileNo;
    }

    public String getTotalGroutingTime() {
        return totalGroutingTime;
    }

    public void setTotalGroutingTime(String totalGroutingTime) {
        this.totalGroutingTime = totalGroutingTime;
    }

    public String getReportTime() {
        return reportTime;
    }

    public void setReportTime(String reportTime) {
        this.reportTime = reportTime;
    }

    @Override
    public String toString() {
        return "PileWorkTimeBean{" +
                "groutingTimeRate='" + groutingTimeRate + '\'' +
                ", effectiveGroutingTime='" + effectiveGroutingTime + '\'' +
                ", pileNo='" + pileNo + '\'' +
                ", totalGroutingTime='" + totalGroutingTime + '\'' +
                ", reportTime='" + reportTime + '\'' +
                '}';
    }
}

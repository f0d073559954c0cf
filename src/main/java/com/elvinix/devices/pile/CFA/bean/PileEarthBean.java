/*
 * Holds one pile's pouring-volume record: the actual and ideal volumes, a volume rate, the pile
 * number and a report time. All of them are strings kept exactly as set, with no parsing or
 * arithmetic between them, so the rate is not derived from the two volumes here. It is
 * Serializable so an instance can go through Java serialization, and toString lists every field
 * quoted, printing null for any field never set.
 */
package com.elvinix.devices.pile.CFA.bean;

import java.io.Serializable;

public class PileEarthBean implements Serializable {

    private String actualPouringVolumn;
    private String pileNo;
    private String idealPouringVolumn;
    private String pouringVolumnRate;
    private String reportTime;

    public String getActualPouringVolumn() {
        return actualPouringVolumn;
    }

    public void setActualPouringVolumn(String actualPouringVolumn) {
        this.actualPouringVolumn = actualPouringVolumn;
    }

    public String getPileNo() {
        return pileNo;
    }

    public void setPileNo(String pileNo) {
        this.pileNo = pileNo;
    }

    public String getIdealPouringVolumn() {
        return idealPouringVolumn;
    }

    public void setIdealPouringVolumn(String idealPouringVolumn) {
        this.idealPouringVolumn = idealPouringVolumn;
    }

    public String getPouringVolumnRate() {
        return pouringVolumnRate;
    }

    public void setPouringVolumnRate(String pouringVolumnRate) {
        this.pouringVolumnRate = pouringVolumnRate;
    }

    public String getReportTime() {
        return reportTime;
    }

    public void setReportTime(String reportTime) {
        this.reportTime = reportTime;
    }

    @Override
    public String toString() {
        return "PileEarthBean{" +
                "actualPouringVolumn='" + actualPouringVolumn + '\'' +
                ", pileNo='" + pileNo + '\'' +
                ", idealPouringVolumn='" + idealPouringVolumn + '\'' +
                ", pouringVolumnRate='" + pouringVolumnRate + '\'' +
                ", reportTime='" + reportTime + '\'' +
                '}';
    }
}

/*
 * Wraps a list of HoleDetailBean entries with a few header strings, using plain accessors
 * throughout.
 */
package com.elvinix.devices.history.bean;

import java.util.List;

public class HoleDetailResponseBean {

    private String loginID;
    private String serialno;
    private String reportTime;
    private String machineType_Name3;

    /**
     * Null until set; the setter keeps the caller's list reference and the getter returns that
     * same reference, so changes made through either side are shared.
     */
    private List<HoleDetailBean> holeDetail;

    public String getLoginID() {
        return loginID;
    }

    public void setLoginID(String loginID) {
        this.loginID = loginID;
    }

    public String getSerialno() {
        return serialno;
    }

    public void setSerialno(String serialno) {
        this.serialno = serialno;
    }

    public String getReportTime() {
        return reportTime;
    }

    public void setReportTime(String reportTime) {
        this.reportTime = reportTime;
    }

    public String getMachineType_Name3() {
        return machineType_Name3;
    }

    public void setMachineType_Name3(String machineType_Name3) {
        this.machineType_Name3 = machineType_Name3;
    }

    public List<HoleDetailBean> getHoleDetail() {
        return holeDetail;
    }

    public void setHoleDetail(List<HoleDetailBean> holeDetail) {
        this.holeDetail = holeDetail;
    }

    @Override
    public String toString() {
        // The list is appended through its own toString, which prints each HoleDetailBean via its
        // toString, or holeDetail=null when no list was set.
        return "HoleDetailResponseBean{" +
                "loginID='" + loginID + '\'' +
                ", serialno='" + serialno + '\'' +
                ", reportTime='" + reportTime + '\'' +
                ", machineType_Name3='" + machineType_Name3 + '\'' +
                ", holeDetail=" + holeDetail +
                '}';
    }
}

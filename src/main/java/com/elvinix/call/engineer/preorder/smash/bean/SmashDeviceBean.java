/*
 * Holds one device record as a Serializable data object, with a plain getter and setter for each
 * field and no checks, so any value, null included, is stored as given. toString prints serialNo,
 * macNickName, reportTime and smashWorktime only, and leaves out machine_ico and picture.
 */
package com.elvinix.call.engineer.preorder.smash.bean;

import java.io.Serializable;

/**
 * Every field is a String or a primitive, so instances can go through Java serialization as they
 * stand.
 */
public class SmashDeviceBean implements Serializable {

    private String serialNo;
    private String macNickName;
    /**
     * reportTime is a long and smashWorktime is a float. Both are zero until their setters are
     * called.
     */
    private long reportTime;
    private float smashWorktime;
    private String machine_ico;
    private String picture;

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getMacNickName() {
        return macNickName;
    }

    public void setMacNickName(String macNickName) {
        this.macNickName = macNickName;
    }

    public long getReportTime() {
        return reportTime;
    }

    public void setReportTime(long reportTime) {
        this.reportTime = reportTime;
    }

    public float getSmashWorktime() {
        return smashWorktime;
    }

    public void setSmashWorktime(float smashWorktime) {
        this.smashWorktime = smashWorktime;
    }

    public String getMachine_ico() {
        return machine_ico;
    }

    public void setMachine_ico(String machine_ico) {
        this.machine_ico = machine_ico;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    @Override
    public String toString() {
        return "SmashDeviceBean{" +
                "serialNo='" + serialNo + '\'' +
                ", macNickName='" + macNickName + '\'' +
                ", reportTime=" + reportTime +
                ", smashWorktime=" + smashWorktime +
                '}';
    }
}

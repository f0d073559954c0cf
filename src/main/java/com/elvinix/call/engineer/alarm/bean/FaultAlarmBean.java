/*
 * Holds one fault alarm record as plain data: the device serial number, an optional nickname, the
 * fault code, name, description and advice, and the time it happened. Each field is a private
 * value with a getter and setter and no checks. The string fields stay null and warnTime stays 0
 * until they are set.
 */
package com.elvinix.call.engineer.alarm.bean;

/**
 * 故障预警
 */
public class FaultAlarmBean {
    /**
     * 设备序列号
     */
    private String serialNo;

    /**
     * 设备昵称
     */
    private String machineNickName;

    /**
     * 故障码
     */
    private String warnCode;

    /**
     * 故障名称
     */
    private String warnContent;

    /**
     * 故障描述
     */
    private String warnDesc;

    /**
     * 故障建议
     */
    private String warnAdvice;

    /**
     * 发生时间
     */
    private long warnTime;

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getMachineNickName() {
        return machineNickName;
    }

    public void setMachineNickName(String machineNickName) {
        this.machineNickName = machineNickName;
    }

    public String getWarnCode() {
        return warnCode;
    }

    public void setWarnCode(String warnCode) {
        this.warnCode = warnCode;
    }

    public String getWarnContent() {
        return warnContent;
    }

    public void setWarnContent(String warnContent) {
        this.warnContent = warnContent;
    }

    public String getWarnDesc() {
        return warnDesc;
    }

    public void setWarnDesc(String warnDesc) {
        this.warnDesc = warnDesc;
    }

    public String getWarnAdvice() {
        return warnAdvice;
    }

    public void setWarnAdvice(String warnAdvice) {
        this.warnAdvice = warnAdvice;
    }

    /**
     * This is the raw long that the adapter passes to TimeUtils.parseTimeChina for display. A
     * record whose time was never set returns 0.
     */
    public long getWarnTime() {
        return warnTime;
    }

    public void setWarnTime(long warnTime) {
        this.warnTime = warnTime;
    }

    /**
     * Prints every field, including null strings as the text null, which helps when logging
     * records.
     */
    @Override
    public String toString() {
        return "FaultAlarmBean{" +
                "serialNo='" + serialNo + '\'' +
                ", machineNickName='" + machineNickName + '\'' +
                ", warnCode='" + warnCode + '\'' +
                ", warnContent='" + warnContent + '\'' +
                ", warnDesc='" + warnDesc + '\'' +
                ", warnAdvice='" + warnAdvice + '\'' +
                ", warnTime=" + warnTime +
                '}';
    }
}

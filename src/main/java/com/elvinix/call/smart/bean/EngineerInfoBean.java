/*
 * Holds one engineer's record as plain state: longitude and latitude, an order-taking status with
 * its text, the vehicle plate and a pending maintenance order count. It also carries the
 * engineer's own, home-station, service-area, skill and diagnostic-host details. Every field is
 * private and is reached only through a getter and setter pair that reads or writes it directly,
 * with no checks or derived values. The class implements Serializable, and toString prints part of
 * the state for logging.
 */
package com.elvinix.call.smart.bean;

import java.io.Serializable;

public class EngineerInfoBean implements Serializable {


    /**
     * 工程师经纬度信息
     */
    private double carLon;
    /**
     * Both coordinates are primitive doubles, so they read 0.0 until a setter runs.
     */
    private double carLat;
    /**
     * The numeric status is paired with srvStatusDesc, but the two are set independently, so
     * nothing here keeps the text matching the number.
     */
    private int srvStatus; //接单状态
    private String srvStatusDesc;
    private String carNo; //车牌号
    /**
     * This is a primitive int, so an absent count reads 0 rather than null.
     */
    private int orderNum;//保养订单数
    private String userCode;
    /**
     * 工程师基本信息
     */
    private String agentBp;
    private String agentName;
    /**
     * 归属站信息
     */
    private String wdBp;
    private String wdBpDesc;

    /**
     * 区域信息
     */
    private float servKm;//服务公里
    private float avgWorkTime;//工时
    /**
     * 技能信息
     */
    private String srvBp;//  技能编码
    private String expertiseId;
    private String expertise;
    /**
     * This uses the same split as srvStatus, an int level plus its text, and only the caller keeps
     * the two in step.
     */
    private String levelDesc;//技能级别描述
    private int level;//技能级别

    /**
     * 诊断主机数
     */
    private Integer srvMacNum;

    public double getCarLon() {
        return carLon;
    }

    /**
     * The setter takes a boxed Double but stores a primitive, so the value is auto-unboxed, and
     * passing null throws NullPointerException instead of clearing the field.
     */
    public void setCarLon(Double carLon) {
        this.carLon = carLon;
    }

    public double getCarLat() {
        return carLat;
    }

    /**
     * The same unboxing as setCarLon applies, so null throws NullPointerException.
     */
    public void setCarLat(Double carLat) {
        this.carLat = carLat;
    }

    public int getSrvStatus() {
        return srvStatus;
    }

    public void setSrvStatus(int srvStatus) {
        this.srvStatus = srvStatus;
    }

    public String getSrvStatusDesc() {
        return srvStatusDesc;
    }

    public void setSrvStatusDesc(String srvStatusDesc) {
        this.srvStatusDesc = srvStatusDesc;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getAgentBp() {
        return agentBp;
    }

    public void setAgentBp(String agentBp) {
        this.agentBp = agentBp;
    }

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public String getWdBp() {
        return wdBp;
    }

    public void setWdBp(String wdBp) {
        this.wdBp = wdBp;
    }

    public String getWdBpDesc() {
        return wdBpDesc;
    }

    public void setWdBpDesc(String wdBpDesc) {
        this.wdBpDesc = wdBpDesc;
    }

    public float getServKm() {
        return servKm;
    }

    public void setServKm(float servKm) {
        this.servKm = servKm;
    }

    public float getAvgWorkTime() {
        return avgWorkTime;
    }

    public void setAvgWorkTime(float avgWorkTime) {
        this.avgWorkTime = avgWorkTime;
    }

    public String getSrvBp() {
        return srvBp;
    }

    public void setSrvBp(String srvBp) {
        this.srvBp = srvBp;
    }

    public String getExpertiseId() {
        return expertiseId;
    }

    public void setExpertiseId(String expertiseId) {
        this.expertiseId = expertiseId;
    }

    public String getExpertise() {
        return expertise;
    }

    public void setExpertise(String expertise) {
        this.expertise = expertise;
    }

    public String getLevelDesc() {
        return levelDesc;
    }

    public void setLevelDesc(String levelDesc) {
        this.levelDesc = levelDesc;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Unlike the int counters this is a boxed Integer, so it returns null until set, and callers
     * must check it before unboxing.
     */
    public Integer getSrvMacNum() {
        return srvMacNum;
    }

    public void setSrvMacNum(Integer srvMacNum) {
        this.srvMacNum = srvMacNum;
    }

    /**
     * This field is declared apart from the others, yet it is serialized and printed like any
     * other field.
     */
    private String virtualTel; // 客户端侧的虚拟手机号，用户呼叫

    public String getVirtualTel() {
        return virtualTel;
    }

    public void setVirtualTel(String virtualTel) {
        this.virtualTel = virtualTel;
    }

    /**
     * Prints orderNum through virtualTel in declaration order. It leaves out carLon, carLat,
     * srvStatus, srvStatusDesc and carNo, so output built from it never shows position, status or
     * plate.
     */
    @Override
    public String toString() {
        return "EngineerInfoBean{" +
                "orderNum=" + orderNum +
                ", userCode='" + userCode + '\'' +
                ", agentBp='" + agentBp + '\'' +
                ", agentName='" + agentName + '\'' +
                ", wdBp='" + wdBp + '\'' +
                ", wdBpDesc='" + wdBpDesc + '\'' +
                ", servKm=" + servKm +
                ", avgWorkTime=" + avgWorkTime +
                ", srvBp='" + srvBp + '\'' +
                ", expertiseId='" + expertiseId + '\'' +
                ", expertise='" + expertise + '\'' +
                ", levelDesc='" + levelDesc + '\'' +
                ", level=" + level +
                ", srvMacNum=" + srvMacNum +
                ", virtualTel='" + virtualTel + '\'' +
                '}';
    }
}

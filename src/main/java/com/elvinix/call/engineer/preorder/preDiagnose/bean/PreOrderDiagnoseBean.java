/*
 * Holds one pre-processing diagnosis order as a mutable serializable bean: an order code,
 * service-station fields, a machine serial number, a status code and several timestamps. Each
 * field has its own getter and setter, with no validation, defaults or cross-field checks. The
 * time fields are primitive long and the status is primitive int, so an unset one reads as 0
 * rather than null.
 */
package com.elvinix.call.engineer.preorder.preDiagnose.bean;

import java.io.Serializable;

public   class PreOrderDiagnoseBean implements Serializable {
    /**
     * 预处理单号
     */
    private String preOrderCode;

    /**
     * 服务站编号
     */
    private String srvNo;

    /**
     * 创建预处理单时间
     */
    private long createOrderTime;

    /**
     * 最近上传一次诊断报告的时间
     */
    private long updateReportTime;

    /**
     * 机序号
     */
    private String serialNo;

    /**
     * 预处理单状态
     */
    private int isStatus;

    /**
     * Like srvName, srvTel and srvSite, this String starts as null and prints as 'null' in
     * toString until set.
     */
    private String srvBp;

    private String srvName;

    private String srvTel;

    private String srvSite;

    /**
     * 创建时间
     */
    private long createTime;

    /**
     * 更新时间
     */
    private long updateTime;
    /**故障定位*/
    private String faultLocationV2;

    /**
     * faultLocationV2 is stored and returned unchanged, but toString does not include it.
     */
    public String getFaultLocationV2() {
        return faultLocationV2;
    }

    public void setFaultLocationV2(String faultLocationV2) {
        this.faultLocationV2 = faultLocationV2;
    }

    public String getPreOrderCode() {
        return preOrderCode;
    }

    public void setPreOrderCode(String preOrderCode) {
        this.preOrderCode = preOrderCode;
    }

    public String getSrvNo() {
        return srvNo;
    }

    public void setSrvNo(String srvNo) {
        this.srvNo = srvNo;
    }

    /**
     * createOrderTime and updateReportTime are raw long values with no unit conversion; an unset
     * one reads 0, which looks the same as an explicit 0.
     */
    public long getCreateOrderTime() {
        return createOrderTime;
    }

    public void setCreateOrderTime(long createOrderTime) {
        this.createOrderTime = createOrderTime;
    }

    public long getUpdateReportTime() {
        return updateReportTime;
    }

    public void setUpdateReportTime(long updateReportTime) {
        this.updateReportTime = updateReportTime;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    /**
     * The status is a plain int with no check on its value; a freshly built bean reports 0.
     */
    public int getIsStatus() {
        return isStatus;
    }

    public void setIsStatus(int isStatus) {
        this.isStatus = isStatus;
    }

    public String getSrvBp() {
        return srvBp;
    }

    public void setSrvBp(String srvBp) {
        this.srvBp = srvBp;
    }

    public String getSrvName() {
        return srvName;
    }

    public void setSrvName(String srvName) {
        this.srvName = srvName;
    }

    public String getSrvTel() {
        return srvTel;
    }

    public void setSrvTel(String srvTel) {
        this.srvTel = srvTel;
    }

    public String getSrvSite() {
        return srvSite;
    }

    public void setSrvSite(String srvSite) {
        this.srvSite = srvSite;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public String toString() {
        // Built by concatenation, so a null String prints as 'null' inside its quotes and
        // primitives print their number, e.g. status 2 appears as isStatus=2.
        return "PreOrderDiagnoseBean{" +
                "preOrderCode='" + preOrderCode + '\'' +
                ", srvNo='" + srvNo + '\'' +
                ", createOrderTime=" + createOrderTime +
                ", updateReportTime=" + updateReportTime +
                ", serialNo='" + serialNo + '\'' +
                ", isStatus=" + isStatus +
                ", srvBp='" + srvBp + '\'' +
                ", srvName='" + srvName + '\'' +
                ", srvTel='" + srvTel + '\'' +
                ", srvSite='" + srvSite + '\'' +
                ", createTime=" + createTime +
                ", updateTime=" + updateTime +
                '}';
    }
}

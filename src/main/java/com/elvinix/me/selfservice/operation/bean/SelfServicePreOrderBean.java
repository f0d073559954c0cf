/*
 * Carries one repair pre-order record as a serializable value: its order code, service point,
 * device serial, two sets of person details with phone numbers, a remark, timestamps, device type
 * and payment state. The only constructor requires the order code, and every other field starts at
 * null or zero until its setter runs. Getters and setters read and write the fields directly with
 * no checks or conversion, and toString renders only a subset of them as text.
 */
package com.elvinix.me.selfservice.operation.bean;

import java.io.Serializable;

/**
 * Function:维修申报预约单
 */

public class SelfServicePreOrderBean implements Serializable {

    /**
     * 预约单编号
     */
    private String preOrderCode;
    /**
     * 服务网点编码
     */
    private String srvNo;

    /**
     * 序列号
     */
    private String serialNo;

    /**
     * 维修状态
     */
    private int isStatus;

    /**
     * 上门服务师傅代码
     */
    private String srvUserCodeSelf;

    /**
     * 上门服务师傅名称
     */
    private String srvNameSelf;

    /**
     * 上门服务师傅电话
     */
    private String srvTelSelf;

    /**
     * 服务网点电话
     */
    private String srvBp;

    /**
     * 送修人代码
     */
    private String srvUserCode;

    /**
     * 送修人名称
     */
    private String srvName;

    /**
     * 送修人手机号
     */
    private String srvTel;


    /**
     * 联系人电话
     */
    private String srvTelX;

    /**
     * 问题描述
     */
    private String preOrderRemark;

    /**
     * 创建时间
     */
    private long createTime;

    /**
     * 修改时间
     */
    private long updateTime;


    /**
     * 设备类型
     */
    private int deviceType;

    /**
     * Stored as a plain String and not included in toString.
     */
    private String headIco;

    /**
     * Has the same name and int type as the pay status in XiuCPayStateBean; no value range is
     * enforced here, so it stays 0 until set.
     */
    private int payStatus;

    /**
     * Kept as a String, while createTime and updateTime are longs, so a value copied between them
     * needs conversion.
     */
    private String payTime;

    /**
     * Free text paired with payStatus; null until set.
     */
    private String payReason;


    /**
     * deviceType is an int with no range check, so any code stored here is returned unchanged.
     */
    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * srvTelX is a separate phone field from srvTel and srvTelSelf; each setter writes only its
     * own field, so they never sync.
     */
    public String getSrvTelX() {
        return srvTelX;
    }

    public void setSrvTelX(String srvTelX) {
        this.srvTelX = srvTelX;
    }

    public String getPreOrderCode() {
        return preOrderCode;
    }

    public void setPreOrderCode(String preOrderCode) {
        this.preOrderCode = preOrderCode;
    }

    /**
     * Declaring this constructor removes the implicit no-argument one, so every instance must be
     * created with an order code, which may still be null.
     */
    public SelfServicePreOrderBean(String preOrderCode) {
        this.preOrderCode = preOrderCode;
    }

    public String getSrvNo() {
        return srvNo;
    }

    public void setSrvNo(String srvNo) {
        this.srvNo = srvNo;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    /**
     * isStatus is a plain int; the bean defines no named values for it, and 0 is what an unset
     * record reports.
     */
    public int getIsStatus() {
        return isStatus;
    }

    public void setIsStatus(int isStatus) {
        this.isStatus = isStatus;
    }

    public String getSrvUserCodeSelf() {
        return srvUserCodeSelf;
    }

    public void setSrvUserCodeSelf(String srvUserCodeSelf) {
        this.srvUserCodeSelf = srvUserCodeSelf;
    }

    public String getSrvNameSelf() {
        return srvNameSelf;
    }

    public void setSrvNameSelf(String srvNameSelf) {
        this.srvNameSelf = srvNameSelf;
    }

    public String getSrvTelSelf() {
        return srvTelSelf;
    }

    public void setSrvTelSelf(String srvTelSelf) {
        this.srvTelSelf = srvTelSelf;
    }

    public String getSrvBp() {
        return srvBp;
    }

    public void setSrvBp(String srvBp) {
        this.srvBp = srvBp;
    }

    public String getSrvUserCode() {
        return srvUserCode;
    }

    public void setSrvUserCode(String srvUserCode) {
        this.srvUserCode = srvUserCode;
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

    public String getPreOrderRemark() {
        return preOrderRemark;
    }

    public void setPreOrderRemark(String preOrderRemark) {
        this.preOrderRemark = preOrderRemark;
    }

    /**
     * createTime and updateTime default to 0 when never set; the bean does not set or compare them
     * itself.
     */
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


    public String getHeadIco() {
        return headIco;
    }

    public void setHeadIco(String headIco) {
        this.headIco = headIco;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getPayReason() {
        return payReason;
    }

    public void setPayReason(String payReason) {
        this.payReason = payReason;
    }

    @Override
    public String toString() {
        // The label reads PreOrderBean rather than the class name, and the output lists fourteen
        // of the twenty fields, leaving out srvTelX, deviceType, headIco, payStatus, payTime and
        // payReason.
        return "PreOrderBean{" +
                "preOrderCode='" + preOrderCode + '\'' +
                ", srvNo='" + srvNo + '\'' +
                ", serialNo='" + serialNo + '\'' +
                ", isStatus=" + isStatus +
                ", srvUserCodeSelf='" + srvUserCodeSelf + '\'' +
                ", srvNameSelf='" + srvNameSelf + '\'' +
                ", srvTelSelf='" + srvTelSelf + '\'' +
                ", srvBp='" + srvBp + '\'' +
                ", srvUserCode='" + srvUserCode + '\'' +
                ", srvName='" + srvName + '\'' +
                ", srvTel='" + srvTel + '\'' +
                ", preOrderRemark='" + preOrderRemark + '\'' +
                ", createTime=" + createTime +
                ", updateTime=" + updateTime +
                '}';
    }
}

/*
 * Holds one user's identity verification record as a serializable value: name, phone, ID card
 * number with three ID card images, bank card number, a step number with its review status, and a
 * review message. Each field is read and written directly through its getter and setter with no
 * validation, so format and consistency rules must be applied by whoever fills it. The class
 * declares no constructor, so instances start with null strings and zero step values.
 */
package com.elvinix.me.selfservice.operation.bean;

import java.io.Serializable;

/**
 * Function:认证信息
 */

public class XiuCAuthInfoBean implements Serializable {

    /**
     * 审核未通过原因
     */
    private String auditMsg;

    /**
     * 银行卡号
     */
    private String bankNo;

    /**
     * 身份证号
     */
    private String idCardNo;

    /**
     * 身份证反面
     */
    private String idCardPicBack;

    /**
     * 身份证正面
     */
    private String idCardPicFront;

    /**
     * 手持身份证
     */
    private String idCardPicHand;

    /**
     * 手机号
     */
    private String mobile;

    /**
     * 真实姓名
     */
    private String realName;

    /**
     * 申请的步骤
     */
    private int step;

    /**
     * 审核状态
     */
    private int stepStatus;

    /**
     * 用户代码
     */
    private String userCode;

    /**
     * auditMsg is independent of stepStatus here; the bean does not clear it when the status
     * changes.
     */
    public String getAuditMsg() {
        return auditMsg;
    }

    public void setAuditMsg(String auditMsg) {
        this.auditMsg = auditMsg;
    }

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    /**
     * All three ID card images are Strings rather than byte arrays, so whatever image reference or
     * encoding the caller uses is stored unchanged.
     */
    public String getIdCardPicBack() {
        return idCardPicBack;
    }

    public void setIdCardPicBack(String idCardPicBack) {
        this.idCardPicBack = idCardPicBack;
    }

    public String getIdCardPicFront() {
        return idCardPicFront;
    }

    public void setIdCardPicFront(String idCardPicFront) {
        this.idCardPicFront = idCardPicFront;
    }

    public String getIdCardPicHand() {
        return idCardPicHand;
    }

    public void setIdCardPicHand(String idCardPicHand) {
        this.idCardPicHand = idCardPicHand;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    /**
     * step and stepStatus are independent ints; nothing here ties a status to a step, so setting
     * one leaves the other as it was.
     */
    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getStepStatus() {
        return stepStatus;
    }

    public void setStepStatus(int stepStatus) {
        this.stepStatus = stepStatus;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    @Override
    public String toString() {
        // Prints every field as stored, including bankNo, idCardNo and mobile, with null strings
        // shown as the text null.
        return "XiuCAuthInfoBean{" +
                "auditMsg='" + auditMsg + '\'' +
                ", bankNo='" + bankNo + '\'' +
                ", idCardNo='" + idCardNo + '\'' +
                ", idCardPicBack='" + idCardPicBack + '\'' +
                ", idCardPicFront='" + idCardPicFront + '\'' +
                ", idCardPicHand='" + idCardPicHand + '\'' +
                ", mobile='" + mobile + '\'' +
                ", realName='" + realName + '\'' +
                ", step=" + step +
                ", stepStatus=" + stepStatus +
                ", userCode='" + userCode + '\'' +
                '}';
    }
}

/*
 * Carries a feedback message about a finished order: a customer phone, three type codes and three
 * order identifiers. Each field is set and read through plain accessors. The bean is Serializable,
 * and toString prints every field.
 */
package com.elvinix.call.intelligence.fight.bean;

import java.io.Serializable;

public class FeedbackOrderFinishBean implements Serializable {
    /**
     * feedBackType : 1
     * feedSourceType : 11
     * messageType : 10
     * orderNo : ALT10189075164373880
     * preOrderNo : ALT10189075164373880
     * serialNo : ALT10189075164373880
     */

    private String customerPhone;
    /**
     * This type code is a String even though the sample value is numeric, while feedSourceType
     * beside it is an int. Test this one with equals and feedSourceType with ==.
     */
    private String feedBackType;
    private int feedSourceType;
    private String messageType;
    /**
     * orderNo, preOrderNo and serialNo are separate fields that the sample fills with one value.
     * Nothing here keeps them in step, so each must be set on its own.
     */
    private String orderNo;
    private String preOrderNo;
    private String serialNo;

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public String getFeedBackType() {
        return feedBackType;
    }

    public void setFeedBackType(String feedBackType) {
        this.feedBackType = feedBackType;
    }

    public int getFeedSourceType() {
        return feedSourceType;
    }

    public void setFeedSourceType(int feedSourceType) {
        this.feedSourceType = feedSourceType;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPreOrderNo() {
        return preOrderNo;
    }

    public void setPreOrderNo(String preOrderNo) {
        this.preOrderNo = preOrderNo;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    @Override
    public String toString() {
        return "FeedbackOrderFinishBean{" +
                "customerPhone='" + customerPhone + '\'' +
                ", feedBackType='" + feedBackType + '\'' +
                ", feedSourceType=" + feedSourceType +
                ", messageType='" + messageType + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", preOrderNo='" + preOrderNo + '\'' +
                ", serialNo='" + serialNo + '\'' +
                '}';
    }
}

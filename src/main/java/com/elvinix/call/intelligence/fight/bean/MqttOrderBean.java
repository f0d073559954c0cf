/*
 * Holds a pre-order status update made of the order number, a numeric status code and the matching
 * display text. It is Serializable, with plain accessors and a toString that prints all three
 * fields.
 */
package com.elvinix.call.intelligence.fight.bean;

import java.io.Serializable;

public class MqttOrderBean implements Serializable{
    /**
     * preOrderStatusTxt : 待服务
     * preOrderStatus : 302
     * preOrderNo : yyd10055076247096905
     */

    private String preOrderStatusTxt;
    /**
     * The int code and preOrderStatusTxt are set independently, so nothing here makes the text
     * match the code.
     */
    private int preOrderStatus;
    private String preOrderNo;

    public String getPreOrderStatusTxt() {
        return preOrderStatusTxt;
    }

    public void setPreOrderStatusTxt(String preOrderStatusTxt) {
        this.preOrderStatusTxt = preOrderStatusTxt;
    }

    public int getPreOrderStatus() {
        return preOrderStatus;
    }

    public void setPreOrderStatus(int preOrderStatus) {
        this.preOrderStatus = preOrderStatus;
    }

    public String getPreOrderNo() {
        return preOrderNo;
    }

    public void setPreOrderNo(String preOrderNo) {
        this.preOrderNo = preOrderNo;
    }

    @Override
    public String toString() {
        return "MqttPreOrderBean{" +
                "preOrderStatusTxt='" + preOrderStatusTxt + '\'' +
                ", preOrderStatus=" + preOrderStatus +
                ", preOrderNo='" + preOrderNo + '\'' +
                '}';
    }
}

package com.elvinix.call.intelligence.fight.bean;

import java.io.Serializable;

/**
 * Holds the same pre-order status data as MqttOrderBean plus a grab status. The four fields are
 * set and read through plain accessors, and the bean is Serializable.
 */
public class MqttPreOrderBean implements Serializable{


    /**
     * grabStatus : 1
     * preOrderStatusTxt : 待服务
     * preOrderStatus : 302
     * preOrderNo : yyd10055076247096905
     */

    private int grabStatus;
    private String preOrderStatusTxt;
    /**
     * Primitive int code, as in the sample. An unset value reads as 0, as does grabStatus.
     */
    private int preOrderStatus;
    private String preOrderNo;

    public int getGrabStatus() {
        return grabStatus;
    }

    public void setGrabStatus(int grabStatus) {
        this.grabStatus = grabStatus;
    }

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
        // Prints the status text, the status code and the order number. String values are quoted,
        // and a null prints as 'null'.
        return "MqttPreOrderBean{" +
                "preOrderStatusTxt='" + preOrderStatusTxt + '\'' +
                ", preOrderStatus=" + preOrderStatus +
                ", preOrderNo='" + preOrderNo + '\'' +
                '}';
    }
}

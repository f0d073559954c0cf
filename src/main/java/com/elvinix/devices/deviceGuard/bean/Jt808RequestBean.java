/*
 * Serializable request payload that carries a product id together with either a channel number or
 * a serial number, plus an mltype value that only the setter fills.
 */
package com.elvinix.devices.deviceGuard.bean;

import java.io.Serializable;

public class Jt808RequestBean implements Serializable {
    /**
     * 	推流通道
     */
    private int channel;
    private int mltype;
    /**
     * 	设备号
     */
    private String serialNo;
    /**
     * 	产品ID
     */
    private String productId;

    /**
     * Leaves serialNo null and mltype at 0, so callers that also need those must set them
     * afterwards.
     */
    public Jt808RequestBean(int channel, String productId) {
        this.channel = channel;
        this.productId = productId;
    }

    /**
     * Leaves channel and mltype at their int default of 0.
     */
    public Jt808RequestBean(String serialNo, String productId) {
        this.serialNo = serialNo;
        this.productId = productId;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getMltype() {
        return mltype;
    }

    public void setMltype(int mltype) {
        this.mltype = mltype;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}

/*
 * Carries the device number and service outlet reported after a follow-up call; it only has
 * setters, so callers fill it and send it.
 */
package com.elvinix.call.engineer.followUp.bean;

/**
 * 拨打回访电话后上报的回访状态
 */
public class PhoneCallBean {

    //设备号
    private String serialNo;
    //服务网点
    private String srvBp;

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setSrvBp(String srvBp) {
        this.srvBp = srvBp;
    }
}

/*
 * Java-serializable record holding a vip boolean, an end-time string and an untyped subInfo value.
 */
package com.elvinix.devices.detail.bean;

import java.io.Serializable;

/**
 * Des:非我方设备：是否vip
 */
public class OtherBrandVipBean implements Serializable {


    /**
     * vip : false
     * endTime : #
     * subInfo : #
     */

    private boolean vip;
    private String endTime;
    /**
     * Typed as Object, so callers must check and cast whatever was stored here. The value must
     * itself be Serializable for the bean to serialize.
     */
    private Object subInfo;

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public Object getSubInfo() {
        return subInfo;
    }

    public void setSubInfo(Object subInfo) {
        this.subInfo = subInfo;
    }
}

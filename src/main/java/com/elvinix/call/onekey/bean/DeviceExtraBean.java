/*
 * Pairs one serialNo with a list of PreOrderExtrasBean items, and stores and returns the list
 * itself rather than a copy.
 */
package com.elvinix.call.onekey.bean;

import java.io.Serializable;
import java.util.List;

public class DeviceExtraBean implements Serializable {
    private String serialNo;
    private List<PreOrderExtrasBean> extras;

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public List<PreOrderExtrasBean> getExtras() {
        return extras;
    }

    public void setExtras(List<PreOrderExtrasBean> extras) {
        this.extras = extras;
    }

    @Override
    public String toString() {
        // The extras part uses the list's own toString, which calls each element's toString; a
        // null list prints as null.
        return "DeviceExtraBean{" +
                "serialNo='" + serialNo + '\'' +
                ", extras=" + extras +
                '}';
    }
}

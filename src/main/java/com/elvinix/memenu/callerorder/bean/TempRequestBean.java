/*
 * Carries one apply request for a service order: an item id, the order number, an apply type, the
 * request time as text and an apply result, exposed through getters and setters and marked
 * Serializable so it can go through Java serialization.
 */
package com.elvinix.memenu.callerorder.bean;

import java.io.Serializable;

public class TempRequestBean implements Serializable {

    private String itemGuid;

    private String srvN;

    /**
     * The meaning of applyType and applyResult is not coded here; an unset one reads as 0.
     */
    private int applyType;

    private String requestTime;

    private int applyResult;


    public String getItemGuid() {
        return itemGuid;
    }

    public void setItemGuid(String itemGuid) {
        this.itemGuid = itemGuid;
    }


    public String getSrvN() {
        return srvN;
    }

    public void setSrvN(String srvN) {
        this.srvN = srvN;
    }

    public int getApplyType() {
        return applyType;
    }

    public void setApplyType(int applyType) {
        this.applyType = applyType;
    }

    public String getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(String requestTime) {
        this.requestTime = requestTime;
    }

    public int getApplyResult() {
        return applyResult;
    }

    public void setApplyResult(int applyResult) {
        this.applyResult = applyResult;
    }

    @Override
    public String toString() {
        // itemGuid is left out, so two requests that differ only by item print the same.
        return "TempRequestBean{" +
                "srvN='" + srvN + '\'' +
                ", applyType=" + applyType +
                ", requestTime='" + requestTime + '\'' +
                ", applyResult=" + applyResult +
                '}';
    }
}

/*
 * Holds one entry of a pre-order dispatch log: a srvBp name, a status description, and the
 * navigation distance and time. All four are display-ready Strings with plain accessors. The bean
 * is Serializable, and toString prints every field.
 */
package com.elvinix.call.intelligence.fight.bean;

import java.io.Serializable;

/**
 * 预约单分派日志
 */
public class PreOrderDispatchLogBean implements Serializable {
    /**
     * srvBpName : 应用宝中心
     * srvStatusDesc : 拒绝接单
     * navigateDistance : 40.001公里
     * navigateTimeDesc : 26小时38分钟
     */

    private String srvBpName;
    private String srvStatusDesc;
    /**
     * Distance and time carry their units inside the text, as in the sample. Sorting or summing
     * them needs the number and unit parsed out first, and the time mixes hours and minutes in one
     * string.
     */
    private String navigateDistance;
    private String navigateTimeDesc;

    public String getSrvBpName() {
        return srvBpName;
    }

    public void setSrvBpName(String srvBpName) {
        this.srvBpName = srvBpName;
    }

    public String getSrvStatusDesc() {
        return srvStatusDesc;
    }

    public void setSrvStatusDesc(String srvStatusDesc) {
        this.srvStatusDesc = srvStatusDesc;
    }

    public String getNavigateDistance() {
        return navigateDistance;
    }

    public void setNavigateDistance(String navigateDistance) {
        this.navigateDistance = navigateDistance;
    }

    public String getNavigateTimeDesc() {
        return navigateTimeDesc;
    }

    public void setNavigateTimeDesc(String navigateTimeDesc) {
        this.navigateTimeDesc = navigateTimeDesc;
    }

    @Override
    public String toString() {
        return "PreOrderLogBean{" +
                "srvBpName='" + srvBpName + '\'' +
                ", srvStatusDesc='" + srvStatusDesc + '\'' +
                ", navigateDistance='" + navigateDistance + '\'' +
                ", navigateTimeDesc='" + navigateTimeDesc + '\'' +
                '}';
    }
}

/*
 * Read-only view of service-site data: delegate service code and name, site code and name, and a
 * list of ServerDetail entries. There are no setters, and the getters return the stored values as
 * they are, so any unset field reads as null. Unlike OrderServiceInfoBean, there is no "null" text
 * fallback here.
 */
package com.elvinix.call.data;

import java.util.List;

public class OrderServiceInfoData {

    private String DELEGATESERVICECODE;
    private String DELEGATESERVICENAME;
    private String SVSITECODE;
    private String SVSITENAME;

    private List<ServerDetail> serverList;


    public String getDELEGATESERVICECODE() {
        return DELEGATESERVICECODE;
    }

    public String getDELEGATESERVICENAME() {
        return DELEGATESERVICENAME;
    }


    public String getSVSITECODE() {
        return SVSITECODE;
    }

    public String getSVSITENAME() {
        return SVSITENAME;
    }

    /**
     * Returns the stored list reference itself, not a copy, and the getter name differs from the
     * field name serverList; the result is null when no list was set.
     */
    public List<ServerDetail> getServerDetailList() {
        return serverList;
    }

    /**
     * The list is printed through List's toString, which calls ServerDetail.toString for each
     * entry.
     */
    @Override
    public String toString() {
        return "OrderServiceInfoData{" +
                "DELEGATESERVICECODE='" + DELEGATESERVICECODE + '\'' +
                ", DELEGATESERVICENAME='" + DELEGATESERVICENAME + '\'' +
                ", SVSITECODE='" + SVSITECODE + '\'' +
                ", SVSITENAME='" + SVSITENAME + '\'' +
                ", serverList=" + serverList +
                '}';
    }
}

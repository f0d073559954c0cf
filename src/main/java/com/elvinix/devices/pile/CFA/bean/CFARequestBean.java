package com.elvinix.devices.pile.CFA.bean;

import java.io.Serializable;

/**
 * Request for the CFA pile data of one device between two dates (yyyyMMdd).
 */
public class CFARequestBean implements Serializable {

    private String serialNo;
    private String startDate;
    private String endDate;
    private Pagination pagination;

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }
}

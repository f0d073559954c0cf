/*
 * Holds the paging request for one device's operator warnings; it has only setters, so a caller
 * fills it field by field.
 */
package com.elvinix.devices.detail.warning.bean;

import java.io.Serializable;

/**
 * Page request for the operator warnings of one device.
 */
public class OperatorWarningRequestBean implements Serializable {

    /**
     * Primitive ints read 0 unless their setters are called, while the two strings stay null.
     */
    private int pageNumber;
    private int pageSize;
    private String userCode;
    private String serialNo;

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }
}

/*
 * Pairs a list of serial numbers with one user code; the setter keeps the ArrayList reference it
 * is given, so later changes by the caller show through.
 */
package com.elvinix.devices.list.data;

import java.util.ArrayList;

public class UpgradeOTAListBean {
    private ArrayList<String> serialNos;

    public ArrayList<String> getSerialNos() {
        return serialNos;
    }

    public void setSerialNos(ArrayList<String> serialNos) {
        this.serialNos = serialNos;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    private String userCode;
}

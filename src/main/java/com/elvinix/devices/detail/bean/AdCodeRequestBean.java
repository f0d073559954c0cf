/*
 * Holds one array of county code strings and renders it readably in toString.
 */
package com.elvinix.devices.detail.bean;

import java.io.Serializable;
import java.util.Arrays;

public class AdCodeRequestBean implements Serializable {
    private String[] countyCodeList;

    public String[] getCountyCodeList() {
        return countyCodeList;
    }

    public void setCountyCodeList(String[] countyCodeList) {
        this.countyCodeList = countyCodeList;
    }

    @Override
    public String toString() {
        // Arrays.toString lists the elements, and prints "null" when no array was set.
        return "AdCodeRequestBean{" +
                "countyCodeList=" + Arrays.toString(countyCodeList) +
                '}';
    }
}

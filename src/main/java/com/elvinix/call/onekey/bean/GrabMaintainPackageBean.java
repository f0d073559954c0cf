/*
 * Wraps one array of preOrderNos, stored and returned as the same array. toString uses
 * Arrays.toString, so an array of A and B prints as [A, B] and a null array prints as null.
 */
package com.elvinix.call.onekey.bean;

import java.io.Serializable;
import java.util.Arrays;

public class GrabMaintainPackageBean implements Serializable {
    private String[] preOrderNos;

    public String[] getPreOrderNos() {
        return preOrderNos;
    }

    public void setPreOrderNos(String[] preOrderNos) {
        this.preOrderNos = preOrderNos;
    }

    @Override
    public String toString() {
        return "GrabMaintainPackageBean{" +
                "preOrderNos=" + Arrays.toString(preOrderNos) +
                '}';
    }
}

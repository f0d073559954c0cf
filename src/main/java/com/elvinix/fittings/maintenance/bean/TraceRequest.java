/*
 * Request object holding a list of product code strings in ProductECodeList; the list is kept by
 * reference, and toString prints it, or null if unset.
 */
package com.elvinix.fittings.maintenance.bean;

import java.util.List;

public class TraceRequest {

    private List<String> ProductECodeList;

    public List<String> getProductECodeList() {
        return ProductECodeList;
    }

    public void setProductECodeList(List<String> productECodeList) {
        ProductECodeList = productECodeList;
    }

    @Override
    public String toString() {
        return "TraceRequest{" +
                "ProductECodeList=" + ProductECodeList +
                '}';
    }
}

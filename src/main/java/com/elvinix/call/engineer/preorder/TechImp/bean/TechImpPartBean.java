/*
 * Serializable data holder for one part line: product code, description, quantity and unit, all
 * kept as strings. TechImpStoreBean holds these in its infos list, and the store adapter shows
 * only orderedProdDesc of the first two.
 */
package com.elvinix.call.engineer.preorder.TechImp.bean;

import java.io.Serializable;

public class TechImpPartBean implements Serializable {

    private String orderedProd;
    private String orderedProdDesc;
    /**
     * Quantity is a String, not a number, so any arithmetic needs the caller to parse it first.
     */
    private String quantity;
    private String processQtyUnit;

    public String getOrderedProd() {
        return orderedProd;
    }

    public void setOrderedProd(String orderedProd) {
        this.orderedProd = orderedProd;
    }

    public String getOrderedProdDesc() {
        return orderedProdDesc;
    }

    public void setOrderedProdDesc(String orderedProdDesc) {
        this.orderedProdDesc = orderedProdDesc;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getProcessQtyUnit() {
        return processQtyUnit;
    }

    public void setProcessQtyUnit(String processQtyUnit) {
        this.processQtyUnit = processQtyUnit;
    }

    @Override
    public String toString() {
        // Prints all four fields with the strings quoted, so a null field appears as 'null'.
        return "TechImpPartBean{" +
                "orderedProd='" + orderedProd + '\'' +
                ", orderedProdDesc='" + orderedProdDesc + '\'' +
                ", quantity='" + quantity + '\'' +
                ", processQtyUnit='" + processQtyUnit + '\'' +
                '}';
    }
}

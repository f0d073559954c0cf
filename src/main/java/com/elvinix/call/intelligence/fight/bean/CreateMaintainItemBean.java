/*
 * Serializable, write-only part line used to create a maintenance order. The caller sets the code,
 * name, quantity and price coefficient as strings before sending.
 */
package com.elvinix.call.intelligence.fight.bean;

import java.io.Serializable;

/**
 * 创建保养单的一项配件
 */
public class CreateMaintainItemBean implements Serializable {

    //配件编码
    private String orderedProd;
    //配件名称
    private String description;
    //数量
    private String quantity;
    //价格系数
    private String priceCoeff;

    public void setOrderedProd(String orderedProd) {
        this.orderedProd = orderedProd;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Quantity is a string, so the caller formats the number itself, for example "2".
     */
    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setPriceCoeff(String priceCoeff) {
        this.priceCoeff = priceCoeff;
    }
}

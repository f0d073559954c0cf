/*
 * Wraps the single prompt text that comes back after an item is added to the cart.
 */
package com.elvinix.homemenu.market.bean;

/**
 * 加入购物车的结果
 */
public class CartAddResponseBean {

    private String tip;//提示语

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}

/*
 * Holds the order id, the order code and the points to pay. It is Serializable so the whole result
 * can be put into an Intent or Bundle extra.
 */
package com.elvinix.homemenu.market.commit;

import java.io.Serializable;

/**
 * 提交订单的结果，传给支付页
 */
public class CommitOrderBean implements Serializable {

    /**
     * A numeric id, kept separate from order_code, which is a String.
     */
    private int order_id;
    private String order_code;
    private int need_pay;//需支付积分

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public String getOrder_code() {
        return order_code;
    }

    public void setOrder_code(String order_code) {
        this.order_code = order_code;
    }

    public int getNeed_pay() {
        return need_pay;
    }

    public void setNeed_pay(int need_pay) {
        this.need_pay = need_pay;
    }
}

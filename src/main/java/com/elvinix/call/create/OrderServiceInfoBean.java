/*
 * Holds a response's code, message and OrderServiceInfoData payload.
 */
package com.elvinix.call.create;

public class OrderServiceInfoBean {

    private String CODE;
    private String Message;
    private OrderServiceInfoData data;

    public String getCODE() {
        // A missing code or message comes back as the text "null" rather than a null reference,
        // while toString prints the raw fields.
        return CODE == null?"null":CODE;
    }

    public String getMessage() {
        return Message == null?"null":Message;
    }

    public OrderServiceInfoData getData() {
        return data;
    }

    @Override
    public String toString() {
        return "OrderServiceInfoBean{" +
                "CODE='" + CODE + '\'' +
                ", Message='" + Message + '\'' +
                ", data=" + data +
                '}';
    }
}

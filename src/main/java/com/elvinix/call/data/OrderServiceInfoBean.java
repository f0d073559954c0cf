/*
 * Wraps a service-information response as a code, a message and a nested OrderServiceInfoData.
 * There are no setters, and nothing in the class assigns the fields, so they stay null unless
 * something outside the class sets them directly.
 */
package com.elvinix.call.data;

public class OrderServiceInfoBean {

    private String CODE;
    private String Message;

    private OrderServiceInfoData data;


    public OrderServiceInfoBean() {
    }

    /**
     * Returns the text "null" instead of null when the code is unset. getMessage below does the
     * same.
     */
    public String getCODE() {
        return CODE == null ? "null" : CODE;
    }


    public String getMessage() {
        return Message == null ? "null" : Message;
    }


    /**
     * Returns the nested data object as stored, which may be null; unlike the two getters above,
     * there is no fallback.
     */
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

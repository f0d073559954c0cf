/*
 * Response envelope holding a result code, a message and one OrderTrackData. It has getters only,
 * so its fields are filled from outside the class, and because OrderTrackData is also Serializable
 * the whole object can be serialized.
 */
package com.elvinix.memenu.serverorder.bean;

import java.io.Serializable;

public class OrderTrackBean implements Serializable {

    private int result;
    private String message;
    private OrderTrackData data;

    public int getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public OrderTrackData getData() {
        return data;
    }


    @Override
    public String toString() {
        return "OrderTrackBean{" +
                "result=" + result +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}

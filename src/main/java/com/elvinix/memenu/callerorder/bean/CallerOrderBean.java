/*
 * Holds one response: an int result, a message and a list of CallerOrderData records. It has
 * getters only, and a toString that prints each record through that record's own toString.
 */
package com.elvinix.memenu.callerorder.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CallerOrderBean implements Serializable{

    private int result;
    private String message;
    private ArrayList<CallerOrderData> data;

    public int getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<CallerOrderData> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "CallerOrderBean{" +
                "result=" + result +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}

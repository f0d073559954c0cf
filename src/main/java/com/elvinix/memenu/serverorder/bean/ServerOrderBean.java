/*
 * Response envelope with a result code, a message and a list of ServerOrderData rows. It has
 * getters only, so the fields are filled from outside the class.
 */
package com.elvinix.memenu.serverorder.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ServerOrderBean implements Serializable {

    private int result;
    private String message;
    /**
     * Stays null if it is never assigned, which is not the same as an empty list.
     */
    private ArrayList<ServerOrderData> data;

    public int getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<ServerOrderData> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "ServerOrderBean{" +
                "result=" + result +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}

/*
 * Read-only holder of an int result, a message and a boolean data flag; with no setters or
 * constructors, its private fields can only be filled by reflection, and toString prints all
 * three.
 */
package com.elvinix.data.bean_v3;

public class APPDeviceBean {

    private int result;
    private String message;
    private boolean data;

    public int getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public boolean isData() {
        return data;
    }

    @Override
    public String toString() {
        return "APPDeviceBean{" +
                "result=" + result +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}

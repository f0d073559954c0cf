/*
 * Device list response with a result code, a message and the devices, Serializable as a whole;
 * unlike the machine list bean in the diggers package it has setters, so code can build or change
 * a response itself.
 */
package com.elvinix.devices.list.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Device list response: result (1 for success), message, and the devices.
 */
public class MachineRtListBean implements Serializable {

    private int result;
    private String message;
    private ArrayList<MachineData> data;

    public int getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<MachineData> getData() {
        return data;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(ArrayList<MachineData> data) {
        this.data = data;
    }
}

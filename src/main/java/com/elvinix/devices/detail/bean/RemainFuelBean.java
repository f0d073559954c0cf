/*
 * Java-serializable record of one remaining-fuel reading. Its snake_case field and accessor names
 * mirror the keys in the sample above.
 */
package com.elvinix.devices.detail.bean;

import java.io.Serializable;

/**
 * description 燃料bean
 */
public class RemainFuelBean implements Serializable  {
    /**
     * receive_time : 2019-06-26 00:00:00
     * remaining_fuel : 77.0
     * serial_no : PC200E-8-09U42775
     */

    private String receive_time;
    /**
     * Held as a String even though the sample is numeric. Callers must parse it before comparing
     * or computing, and must handle null or non-numeric text.
     */
    private String remaining_fuel;
    private String serial_no;

    public String getReceive_time() {
        return receive_time;
    }

    public void setReceive_time(String receive_time) {
        this.receive_time = receive_time;
    }

    public String getRemaining_fuel() {
        return remaining_fuel;
    }

    public void setRemaining_fuel(String remaining_fuel) {
        this.remaining_fuel = remaining_fuel;
    }

    public String getSerial_no() {
        return serial_no;
    }

    public void setSerial_no(String serial_no) {
        this.serial_no = serial_no;
    }
}

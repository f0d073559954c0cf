package com.elvinix.devices.detail.bean;

import java.io.Serializable;

/**
 * One work period as the real-time data sends it: hours and minutes are text, parsed by the
 * screens that draw them.
 */
public class MachineWorkDayTimeBean2 implements Serializable {

    private String shour;
    private String smin;
    private String ehour;
    private String emin;

    public String getShour() {
        return shour;
    }

    public String getSmin() {
        return smin;
    }

    public String getEhour() {
        return ehour;
    }

    public String getEmin() {
        return emin;
    }
}

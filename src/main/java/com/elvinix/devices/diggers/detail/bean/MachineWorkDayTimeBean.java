/*
 * Holds one work period of a day as four plain ints, start hour and minute and end hour and
 * minute, each read and written on its own so a caller can build or edit a period field by field.
 */
package com.elvinix.devices.diggers.detail.bean;

import java.io.Serializable;

/**
 * One work period of a day, from shour:smin to ehour:emin.
 */
public class MachineWorkDayTimeBean implements Serializable {

    /**
     * The setters store whatever they get, with no range or order check, so keeping hours, minutes
     * and end after start valid is up to the caller.
     */
    private int shour;
    private int smin;
    private int ehour;
    private int emin;

    public int getShour() {
        return shour;
    }

    public int getSmin() {
        return smin;
    }

    public int getEhour() {
        return ehour;
    }

    public int getEmin() {
        return emin;
    }

    public void setShour(int shour) {
        this.shour = shour;
    }

    public void setSmin(int smin) {
        this.smin = smin;
    }

    public void setEhour(int ehour) {
        this.ehour = ehour;
    }

    public void setEmin(int emin) {
        this.emin = emin;
    }
}

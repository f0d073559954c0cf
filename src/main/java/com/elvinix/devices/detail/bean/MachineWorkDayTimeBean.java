package com.elvinix.devices.detail.bean;

import java.io.Serializable;

/**
 * One work period of a day, from shour:smin to ehour:emin. type tells idle (1) from smashing (2)
 * periods, dataType marks the 00:00 (1) and 24:00 (2) ends of a time line (3 for the line
 * itself), and idle flags an idle period.
 */
public class MachineWorkDayTimeBean implements Serializable {

    private int shour;
    private int smin;
    private int ehour;
    private int emin;
    private int type;
    private int dataType;
    private boolean idle;

    public MachineWorkDayTimeBean() {
    }

    public MachineWorkDayTimeBean(int shour, int smin, int ehour, int emin) {
        this.shour = shour;
        this.smin = smin;
        this.ehour = ehour;
        this.emin = emin;
    }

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

    public int getType() {
        return type;
    }

    public int getDataType() {
        return dataType;
    }

    public boolean isIdle() {
        return idle;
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

    public void setType(int type) {
        this.type = type;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setIdle(boolean idle) {
        this.idle = idle;
    }
}

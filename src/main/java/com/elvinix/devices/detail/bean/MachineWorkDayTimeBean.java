package com.elvinix.devices.detail.bean;

/**
 * One work period of a day, from shour:smin to ehour:emin (the digger's MachineWorkDayTimeBean). type
 * tells idle (1) from smashing (2) periods, dataType marks the 00:00 (1) and 24:00 (2) ends of a time
 * line (3 for the line itself), and idle flags an idle period.
 */
public class MachineWorkDayTimeBean extends com.elvinix.devices.diggers.detail.bean.MachineWorkDayTimeBean {

    private int type;
    private int dataType;
    private boolean idle;

    public MachineWorkDayTimeBean() {
    }

    public MachineWorkDayTimeBean(int shour, int smin, int ehour, int emin) {
        setShour(shour);
        setSmin(smin);
        setEhour(ehour);
        setEmin(emin);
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

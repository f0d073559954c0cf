/*
 * Holds a period label, an electricity value kept as text, and a fillFlag boolean that is false
 * until setFillFlag(true) runs; nothing here sets or reads fillFlag on its own.
 */
package com.elvinix.devices.history.bean;

public class PowerCurveBean {

    private String electricity;
    private boolean fillFlag;
    private String period;

    public String getElectricity() {
        return electricity;
    }

    public void setElectricity(String electricity) {
        this.electricity = electricity;
    }

    public boolean isFillFlag() {
        return fillFlag;
    }

    public void setFillFlag(boolean fillFlag) {
        this.fillFlag = fillFlag;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }
}

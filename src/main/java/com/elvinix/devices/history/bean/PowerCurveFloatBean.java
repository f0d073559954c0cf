/*
 * Mirrors PowerCurveBean but stores electricity as a boxed Float that starts null, so unboxing it
 * before it is set throws NullPointerException, while fillFlag still defaults to false.
 */
package com.elvinix.devices.history.bean;

public class PowerCurveFloatBean {

    private Float electricity;
    private boolean fillFlag;
    private String period;

    public Float getElectricity() {
        return electricity;
    }

    public void setElectricity(Float electricity) {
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

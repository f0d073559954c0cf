/*
 * Holds a period label and an electricityConsumption value, both as text, with plain accessors; no
 * toString, equals or hashCode override exists, so logging prints only the default identity form.
 */
package com.elvinix.devices.history.bean;

//电耗曲线
public class PowerConsumptionCurveBean {

    private String electricityConsumption;
    private String period;

    public String getElectricityConsumption() {
        return electricityConsumption;
    }

    public void setElectricityConsumption(String electricityConsumption) {
        this.electricityConsumption = electricityConsumption;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }
}

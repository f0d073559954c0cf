/*
 * Same two properties, but electricityConsumption is a boxed Float that starts null, and unboxing
 * it to a primitive float while null throws NullPointerException.
 */
package com.elvinix.devices.history.bean;

//电耗曲线
public class PowerConsumptionCurveFloatBean {

    private Float electricityConsumption;
    private String period;

    public Float getElectricityConsumption() {
        return electricityConsumption;
    }

    public void setElectricityConsumption(Float electricityConsumption) {
        this.electricityConsumption = electricityConsumption;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }
}

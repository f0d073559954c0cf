/*
 * Holds one fuel-consumption reading: a receive-time text and a Float value. The getters give the
 * text "null" and 0 for unset fields, so chart code can compare and display without null checks.
 * toString prints the raw fields.
 */
package com.elvinix.devices.piledriver.fuelconsume.bean;

public class FuelConsumeBean {

    private String receiveTime;
    private Float fuelConsume;

    public String getReceiveTime() {
        return receiveTime == null ? "null" : receiveTime;
    }

    public void setReceiveTime(String receiveTime) {
        this.receiveTime = receiveTime;
    }

    public Float getFuelConsume() {
        return fuelConsume == null ? 0 : fuelConsume;
    }

    public void setFuelConsume(Float fuelConsume) {
        this.fuelConsume = fuelConsume;
    }

    @Override
    public String toString() {
        return "FuelConsumeBean{" +
                "receiveTime='" + receiveTime + '\'' +
                ", fuelConsume=" + fuelConsume +
                '}';
    }
}

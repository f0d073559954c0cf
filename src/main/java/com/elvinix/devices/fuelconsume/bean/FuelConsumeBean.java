/*
 * Holds one fuel-consumption reading, a receive-time string and a value. The getters never return
 * null: a missing time reads as the text "null" and a missing value reads as 0.
 */
package com.elvinix.devices.fuelconsume.bean;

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
        // When the field is null the int 0 is widened and boxed to 0.0f, so an unset reading is
        // charted as a zero-height bar.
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

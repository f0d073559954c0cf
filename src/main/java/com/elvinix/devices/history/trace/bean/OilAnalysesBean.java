/*
 * Holds one fuel-consumption record as two strings, a receive date and a consumed amount, with no
 * parsing.
 */
package com.elvinix.devices.history.trace.bean;

public class OilAnalysesBean {

    private String receiveDate;
    private String fuelConsume;

    public String getreceiveDate() {
        // Returns the four-letter string "null" when no date is set, so callers never get a null
        // reference from this getter.
        return receiveDate == null ? "null" : receiveDate;
    }

    public void setreceiveDate(String receiveDate) {
        this.receiveDate = receiveDate;
    }

    public String getFuelConsume() {
        // Unlike getreceiveDate, this returns a real null when unset.
        return fuelConsume == null ? null : fuelConsume;
    }

    public void setFuelConsume(String fuelConsume) {
        this.fuelConsume = fuelConsume;
    }

    @Override
    public String toString() {
        return "FuelConsumeBean{" +
                "receiveDate='" + receiveDate + '\'' +
                ", fuelConsume=" + fuelConsume +
                '}';
    }
}

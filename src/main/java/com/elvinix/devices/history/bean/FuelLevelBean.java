/*
 * Holds one fuel level point: a period, a nullable Float level, and a flag for whether fuel was
 * added at that point.
 */
package com.elvinix.devices.history.bean;

public class FuelLevelBean {
    private String period;

    /**
     * The level is a boxed Float, so it may be null when unset, unlike fillFlag, which defaults to
     * false.
     */
    private  Float  fuelLevel;
    /**
     * 燃油是否加油
     */
    private  boolean fillFlag;

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public Float getFuelLevel() {
        return fuelLevel;
    }

    public void setFuelLevel(Float fuelLevel) {
        this.fuelLevel = fuelLevel;
    }

    public boolean getFillFlag() {
        return fillFlag;
    }

    public void setFillFlag(boolean fillFlag) {
        this.fillFlag = fillFlag;
    }

    @Override
    public String toString() {
        // Prints the period in quotes and the level as a Float, so an unset level shows as null.
        return "FuelLevelBean{" +
                "period='" + period + '\'' +
                ", fuelLevel=" + fuelLevel +
                '}';
    }
}

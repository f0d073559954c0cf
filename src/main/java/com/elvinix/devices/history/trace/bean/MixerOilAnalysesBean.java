/*
 * Holds one fuel-consumption summary as plain strings: average consumption, total consumption and
 * distance driven, plus a list of per-record OilAnalysesBean entries. Values pass through the
 * getters and setters unchanged, with no parsing or checks, so number formatting and units depend
 * on whoever fills the bean.
 */
package com.elvinix.devices.history.trace.bean;

import java.util.List;

public class MixerOilAnalysesBean {
    private String avgFuelConsumption;//平均油耗
    private String totalFuelConsumption;//累计油耗
    private String mileage;//行驶里程
    /**
     * Stays null until setFuelConsumptionList is called; toString then prints the literal text
     * null in place of the list.
     */
    private List<OilAnalysesBean> fuelConsumptionList;//油耗

    public String getAvgFuelConsumption() {
        return avgFuelConsumption;
    }

    public void setAvgFuelConsumption(String avgFuelConsumption) {
        this.avgFuelConsumption = avgFuelConsumption;
    }



    public String getTotalFuelConsumption() {
        return totalFuelConsumption;
    }

    public void setTotalFuelConsumption(String totalFuelConsumption) {
        this.totalFuelConsumption = totalFuelConsumption;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public List<OilAnalysesBean> getFuelConsumptionList() {
        return fuelConsumptionList;
    }

    public void setFuelConsumptionList(List<OilAnalysesBean> fuelConsumptionList) {
        this.fuelConsumptionList = fuelConsumptionList;
    }

    @Override
    public String toString() {
        // Each string field is wrapped in single quotes, while the list is printed with its own
        // toString and no quotes.
        return "MixerOilAnalysesBean{" +
                "avgFuelConsumption='" + avgFuelConsumption + '\'' +
                ", totalFuelConsumption='" + totalFuelConsumption + '\'' +
                ", mileage='" + mileage + '\'' +
                ", fuelConsumptionList=" + fuelConsumptionList +
                '}';
    }
}

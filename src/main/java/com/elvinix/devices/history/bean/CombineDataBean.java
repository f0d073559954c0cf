/*
 * Holds three data sets side by side: one fuel consumption summary, a list of drill depth points
 * and a list of fuel level points. It only stores and returns them, so any of them is null until
 * set.
 */
package com.elvinix.devices.history.bean;

import com.elvinix.devices.fuelconsume.bean.FuelConsumeData;

import java.util.List;

public class CombineDataBean {
    private FuelConsumeData fuelConsumes;
    /**
     * The lists are stored and returned as given, so the caller's edits change this bean.
     */
    private List<DrillDepthBean>  drillingDepths;
    private List<FuelLevelBean>  fuelLevels;

    public FuelConsumeData getFuelConsumes() {
        return fuelConsumes;
    }

    public void setFuelConsumes(FuelConsumeData fuelConsumes) {
        this.fuelConsumes = fuelConsumes;
    }

    public List<DrillDepthBean> getDrillingDepths() {
        return drillingDepths;
    }

    public void setDrillingDepths(List<DrillDepthBean> drillingDepths) {
        this.drillingDepths = drillingDepths;
    }

    public List<FuelLevelBean> getFuelLevels() {
        return fuelLevels;
    }

    public void setFuelLevels(List<FuelLevelBean> fuelLevels) {
        this.fuelLevels = fuelLevels;
    }


}

/*
 * Holds work figures named per hole and per day, all as Strings with plain accessors, plus a
 * boolean isSelect flag that is kept on the object but not printed by toString.
 */
package com.elvinix.devices.history.bean;

public class HoleDetailBean {
    /**
     * All text fields start null and take whatever the setter receives; depth, fuel and time
     * values are not parsed, so any unit handling belongs to callers.
     */
    private String dayWorkAmount;
    private String operatingHoleNo;
    private String drillBucketDiameter;
    private String holeTotalFuelConsumption;
    private String holeWorkTime;
    private String holeTotalEffectiveTime;
    private String holeAvgFuelConsumption;
    private String holeAvgFormationEfficiency;
    private String dayWorkDepth;
    /**
     * Defaults to false for a new instance, unlike the String fields, which default to null.
     */
    private boolean isSelect;

    public String getDayWorkAmount() {
        return dayWorkAmount;
    }

    public void setDayWorkAmount(String dayWorkAmount) {
        this.dayWorkAmount = dayWorkAmount;
    }

    public String getOperatingHoleNo() {
        return operatingHoleNo;
    }

    public void setOperatingHoleNo(String operatingHoleNo) {
        this.operatingHoleNo = operatingHoleNo;
    }

    public String getDrillBucketDiameter() {
        return drillBucketDiameter;
    }

    public void setDrillBucketDiameter(String drillBucketDiameter) {
        this.drillBucketDiameter = drillBucketDiameter;
    }

    public String getHoleTotalFuelConsumption() {
        return holeTotalFuelConsumption;
    }

    public void setHoleTotalFuelConsumption(String holeTotalFuelConsumption) {
        this.holeTotalFuelConsumption = holeTotalFuelConsumption;
    }

    public String getHoleWorkTime() {
        return holeWorkTime;
    }

    public void setHoleWorkTime(String holeWorkTime) {
        this.holeWorkTime = holeWorkTime;
    }

    public String getHoleTotalEffectiveTime() {
        return holeTotalEffectiveTime;
    }

    public void setHoleTotalEffectiveTime(String holeTotalEffectiveTime) {
        this.holeTotalEffectiveTime = holeTotalEffectiveTime;
    }

    public String getHoleAvgFuelConsumption() {
        return holeAvgFuelConsumption;
    }

    public void setHoleAvgFuelConsumption(String holeAvgFuelConsumption) {
        this.holeAvgFuelConsumption = holeAvgFuelConsumption;
    }

    public String getHoleAvgFormationEfficiency() {
        return holeAvgFormationEfficiency;
    }

    public void setHoleAvgFormationEfficiency(String holeAvgFormationEfficiency) {
        this.holeAvgFormationEfficiency = holeAvgFormationEfficiency;
    }

    public String getDayWorkDepth() {
        return dayWorkDepth;
    }

    public void setDayWorkDepth(String dayWorkDepth) {
        this.dayWorkDepth = dayWorkDepth;
    }

    /**
     * Bean introspection reads the isSelect()/setSelect pair as a boolean property named select,
     * while mappers that go through fields see the name isSelect, so the two approaches disagree
     * on the key.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    @Override
    public String toString() {
        // Lists the nine String fields in declaration order, each single-quoted with null printed
        // as 'null'; isSelect is omitted, so a selected and an unselected item print identically.
        return "HoleDetailBean{" +
                "dayWorkAmount='" + dayWorkAmount + '\'' +
                ", operatingHoleNo='" + operatingHoleNo + '\'' +
                ", drillBucketDiameter='" + drillBucketDiameter + '\'' +
                ", holeTotalFuelConsumption='" + holeTotalFuelConsumption + '\'' +
                ", holeWorkTime='" + holeWorkTime + '\'' +
                ", holeTotalEffectiveTime='" + holeTotalEffectiveTime + '\'' +
                ", holeAvgFuelConsumption='" + holeAvgFuelConsumption + '\'' +
                ", holeAvgFormationEfficiency='" + holeAvgFormationEfficiency + '\'' +
                ", dayWorkDepth='" + dayWorkDepth + '\'' +
                '}';
    }
}

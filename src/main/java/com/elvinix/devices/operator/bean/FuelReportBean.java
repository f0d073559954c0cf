/*
 * Carries three fuel figures (an average, a total and a month-on-month value) as plain Strings,
 * with no parsing or arithmetic between them. It is Serializable, so changing field names or types
 * changes its serialized form.
 */
package com.elvinix.devices.operator.bean;

import java.io.Serializable;

public class FuelReportBean implements Serializable {

    /**
     * 平均油耗
     */
    private String avgFuelConsume;

    /**
     *  预估油耗环比
     */
    private String monthOnMonth;

    /**
     * 预估油耗
     */
    private String totalFC;

    public String getAvgFuelConsume() {
        return avgFuelConsume;
    }

    public void setAvgFuelConsume(String avgFuelConsume) {
        this.avgFuelConsume = avgFuelConsume;
    }

    public String getMonthOnMonth() {
        return monthOnMonth;
    }

    public void setMonthOnMonth(String monthOnMonth) {
        this.monthOnMonth = monthOnMonth;
    }

    public String getTotalFC() {
        return totalFC;
    }

    public void setTotalFC(String totalFC) {
        this.totalFC = totalFC;
    }

    @Override
    public String toString() {
        // The printed label is FuelConsumeBean rather than this class's name, so log lines carry
        // that label.
        return "FuelConsumeBean{" +
                "avgFuelConsume='" + avgFuelConsume + '\'' +
                ", monthOnMonth='" + monthOnMonth + '\'' +
                ", totalFC='" + totalFC + '\'' +
                '}';
    }
}

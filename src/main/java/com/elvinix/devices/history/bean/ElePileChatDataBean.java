/*
 * Holds one point of the charging curve: a period, plus output voltage, battery charge level,
 * total generated energy and drilling depth. All five values are Strings, so the caller parses
 * them before plotting or arithmetic.
 */
package com.elvinix.devices.history.bean;

import java.io.Serializable;

/**
 * 静置充电曲线即充电桩充电量曲线数据
 */

public class ElePileChatDataBean implements Serializable {

   /**
    * Each value is a String, so a null or non-numeric value must be handled wherever the curve is
    * drawn.
    */
   private String period;// 时间
   private String obc_output_voltage_max;// 输出电压
   private String battery_soc; // 电池电量
   private String obc_total_power_generation;// 总发电量
   private String drilling_depth; // 工程量

    /**
     * The period labels the point on the time axis of the curve.
     */
    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getObc_output_voltage_max() {
        return obc_output_voltage_max;
    }

    public void setObc_output_voltage_max(String obc_output_voltage_max) {
        this.obc_output_voltage_max = obc_output_voltage_max;
    }

    /**
     * The battery level comes back as a String, so the caller must parse it before any numeric
     * use.
     */
    public String getBattery_soc() {
        return battery_soc;
    }

    public void setBattery_soc(String battery_soc) {
        this.battery_soc = battery_soc;
    }

    public String getObc_total_power_generation() {
        return obc_total_power_generation;
    }

    public void setObc_total_power_generation(String obc_total_power_generation) {
        this.obc_total_power_generation = obc_total_power_generation;
    }

    public String getDrilling_depth() {
        return drilling_depth;
    }

    public void setDrilling_depth(String drilling_depth) {
        this.drilling_depth = drilling_depth;
    }

    /**
     * Every field is printed inside single quotes, so a null field shows as 'null' with its
     * quotes; for example, a missing voltage prints obc_output_voltage_max='null'.
     */
    @Override
    public String toString() {
        return "ElePileChatDataBean{" +
                "period='" + period + '\'' +
                ", obc_output_voltage_max='" + obc_output_voltage_max + '\'' +
                ", battery_soc='" + battery_soc + '\'' +
                ", obc_total_power_generation='" + obc_total_power_generation + '\'' +
                ", drilling_depth='" + drilling_depth + '\'' +
                '}';
    }
}

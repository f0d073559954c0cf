/*
 * Carries three machine counts as strings: machines now on, machines shut down today and machines
 * under warranty. It has getters only, so the counts stay null until filled by reflection; parse
 * them before adding.
 */
package com.elvinix.data.bean;

public class DiggerTotalBean {
    private String bootNumber;//目前开机台数
    private String shutdownNumber;//今日关机台数
    private String maintenancNumber;//在保台数

    public String getBootNumber() {
        return bootNumber;
    }

    public String getShutdownNumber() {
        return shutdownNumber;
    }

    public String getMaintenancNumber() {
        return maintenancNumber;
    }

    @Override
    public String toString() {
        return "DiggerTotalBean{" +
                "bootNumber='" + bootNumber + '\'' +
                ", shutdownNumber='" + shutdownNumber + '\'' +
                ", maintenancNumber='" + maintenancNumber + '\'' +
                '}';
    }
}

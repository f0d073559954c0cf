/*
 * Serializable record for one row of the maintenance ledger that MainTainFragment lists from the
 * presenter's reply. It holds the device serial number in macid, the total working time, the
 * maintenance stage and the count of completed items. It also holds those completed items as
 * MainTainDetailBean entries, plus the device's nickname, group name, icon and description. Apart
 * from the nickname getter, every accessor reads or writes its field unchanged.
 */
package com.elvinix.memenu.maintain;

import com.elvinix.util.StringUtils;

import java.io.Serializable;
import java.util.List;

/**
 *
 * 维护台账
 */

public class MaintainBean implements Serializable{
    /**
     * 设备序列号
     */
    private String macid;
    /**
     * 总工作时长
     */
    private double totalwktime;
    /**
     * 维护保养阶段
     */
    private int maintenance_stage;
    /**
     *已完成的维护保养项
     */
    private int maintenance_completed;
    /**
     * 已完成的维护保养项列表
     */
    private List<MainTainDetailBean> maintenance_completed_list;
    /**
     * 设备别名
     */
    private String machine_nick_name;
    /**
     * 所属集团的名称
     */
    private String machine_group_name;
    /**
     * 设备图标
     */
    private String machine_ico;
    /**
     * 设备描述
     */
    private String machine_description;

    public String getMacid() {
        return macid;
    }

    public void setMacid(String macid) {
        this.macid = macid;
    }

    public double getTotalwktime() {
        return totalwktime;
    }

    public void setTotalwktime(double totalwktime) {
        this.totalwktime = totalwktime;
    }

    public int getMaintenance_stage() {
        return maintenance_stage;
    }

    public void setMaintenance_stage(int maintenance_stage) {
        this.maintenance_stage = maintenance_stage;
    }

    public int getMaintenance_completed() {
        return maintenance_completed;
    }

    public void setMaintenance_completed(int maintenance_completed) {
        this.maintenance_completed = maintenance_completed;
    }

    public List<MainTainDetailBean> getMaintenance_completed_list() {
        return maintenance_completed_list;
    }

    public void setMaintenance_completed_list(List<MainTainDetailBean> maintenance_completed_list) {
        this.maintenance_completed_list = maintenance_completed_list;
    }

    public String getMachine_nick_name() {
        // The nickname falls back to the serial number: when StringUtils.isEmpty reports
        // machine_nick_name empty, the getter returns StringUtils.checkEmpty(macid) instead, so a
        // device with no nickname is shown by its macid.
        return StringUtils.isEmpty(machine_nick_name) ? StringUtils.checkEmpty(macid) : machine_nick_name;
    }

    public void setMachine_nick_name(String machine_nick_name) {
        this.machine_nick_name = machine_nick_name;
    }

    public String getMachine_group_name() {
        return machine_group_name;
    }

    public void setMachine_group_name(String machine_group_name) {
        this.machine_group_name = machine_group_name;
    }

    public String getMachine_ico() {
        return machine_ico;
    }

    public void setMachine_ico(String machine_ico) {
        this.machine_ico = machine_ico;
    }

    public String getMachine_description() {
        return machine_description;
    }

    public void setMachine_description(String machine_description) {
        this.machine_description = machine_description;
    }
}

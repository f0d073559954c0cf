/*
 * Serializable record for one machine in the unfinished work-order list: its id, an order count,
 * that machine's order details, and display fields for name, group, icon and description.
 * CallOrderFragment shows these rows and passes the detail list on to CallOrderListActivity; the
 * getters return fields as stored, except the nick name, which falls back to the machine id.
 */
package com.elvinix.memenu.call;

import com.elvinix.memenu.call.list.CallOrderDetailBean;
import com.elvinix.util.StringUtils;

import java.io.Serializable;
import java.util.List;

public class CallOrderBean implements Serializable {
    /*机器编号*/
    private String macid;
    /*工单条数*/
    private int call_completed;
    /*按编号分组数据*/
    private List<CallOrderDetailBean> call_completed_list;
    /*机器名*/
    private String machine_nick_name;
    private String machine_group_name;
    private String machine_ico;
    private String machine_description;

    public String getMacid() {
        return macid;
    }

    public void setMacid(String macid) {
        this.macid = macid;
    }

    public int getCall_completed() {
        return call_completed;
    }

    /**
     * Nothing here keeps this count equal to the size of call_completed_list; each is set on its
     * own.
     */
    public void setCall_completed(int call_completed) {
        this.call_completed = call_completed;
    }

    public List<CallOrderDetailBean> getCall_completed_list() {
        return call_completed_list;
    }

    public void setCall_completed_list(List<CallOrderDetailBean> call_completed_list) {
        this.call_completed_list = call_completed_list;
    }

    public String getMachine_nick_name() {
        // When StringUtils.isEmpty reports no nick name, the machine id passed through
        // StringUtils.checkEmpty is returned instead, so a row still has a label.
        return StringUtils.isEmpty(machine_nick_name) ? StringUtils.checkEmpty(this.macid) : machine_nick_name;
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

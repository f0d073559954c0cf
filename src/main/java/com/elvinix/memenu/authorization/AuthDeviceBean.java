/*
 * Holds one authorized device as returned by the authorized-device list request, and is what
 * MineAuthDeviceActivity shows in its list. Every field is a plain property with no checks. The
 * serial number is what the list passes on as the "machineId" extra when the person manager screen
 * is opened. The class is Serializable, so instances can be stored in a Bundle or an Intent extra.
 */
package com.elvinix.memenu.authorization;

import java.io.Serializable;

public class AuthDeviceBean implements Serializable {

    private String serialno;      //机器序列号
    private String machine_nick_name; //机器昵称
    private String machine_group_name; //机器名称
    private String machine_ico; //机器头像

    private String machine_description; //机器详细描述

    private long certificationtime; //授权时间

    /**
     * Returns 0 until setNum is called, because the field is a primitive int.
     */
    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    /**
     * This field is declared after its accessors, but field order has no effect on behaviour. Like
     * certificationtime, it stays at its zero default unless a setter is called.
     */
    private int num; //账号被授权的人数

    public String getSerialno() {
        return serialno;
    }

    public void setSerialno(String serialno) {
        this.serialno = serialno;
    }


    public String getMachine_nick_name() {
        return machine_nick_name;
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

    public long getCertificationtime() {
        return certificationtime;
    }

    public void setCertificationtime(long certificationtime) {
        this.certificationtime = certificationtime;
    }



}

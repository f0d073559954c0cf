/*
 * Holds one device record as mutable fields, each with a plain getter and setter pair. The fields
 * cover serial number, device ID and class, owning and following user codes, nickname and group,
 * two image addresses, product and service-provider details, feature flags, emergency contact and
 * registration state. No setter checks or converts its value, so whatever a caller or a
 * deserializer stores is returned as is. The class implements Serializable, and every field is a
 * String, a boxed Integer or a long, so a whole instance can go through Java serialization.
 * DeviceFocusAdapter reads the icon, the picture, the nickname and the serial number from it to
 * draw its rows.
 */
package com.elvinix.devices.list.data;

import java.io.Serializable;

public class DeviceTopBean implements Serializable {

    /**
     * 设备名称
     */
    private String serialno;
    /**
     * 设备ID
     */
    private String macid;

    /**
     * 机型类型
     */
    private Integer macclass;
    /**
     * 当前设备的所属用户
     */
    private String user_uniquecode_master;

    /**
     * 当前设备的跟随用户
     */
    private String user_uniquecode_follower;


    /**
     * 昵称-字段
     */
    private String machine_nick_name;
    /**
     * 所属集团-id
     */
    private String machine_group_id;
    /**
     * 所属集团-名称
     */
    private String machine_group_name;

    /**
     * 设备图片-地址
     */
    private String machine_ico;

    /**
     * 描述字段
     */
    private String machine_description;

    /**
     * 产品DIVISION
     */
    private String division;

    /**
     * 产品系列
     */
    private String zehd_spart;

    /**
     * 当前设备取值类型
     */
    private String agent;

    /**
     * 服务商
     */
    private String srvagt;

    /**
     * This is the one primitive field. When never set it reads as 0, whereas every Integer and
     * String field here reads as null, so callers cannot tell an unset dtime from a real 0.
     */
    private long dtime;

    /**
     * 设备监控
     */
    private Integer function_machine_view;

    /**
     * 设备服务
     */
    private Integer function_machine_service;

    /**
     * 支付
     */
    private Integer function_payment;

    /**
     * 设备图片-地址
     */
    private String picture;

    /**
     * 服务商名
     */
    private String srvName;

    /**
     * 服务商位置
     */
    private String srvSite;

    /**
     * 紧急联系人-名字
     */
    private String emergency_contact_person;

    /**
     * 紧急联系人-电话
     */
    private String emergency_contact_mobile;

    /**
     * 是否注册
     */
    private Integer is_registered;

    /**
     * 更新时间
     */
    private String updateTime;


    /**
     * 人工服务电话
     */
    private String srvTel;

    /**
     * 微信二维码
     */
    private String srvBp;


    /**
     * DeviceFocusAdapter shows this value as the row name whenever the nickname, after
     * StringUtils.checkEmpty, equals the empty string.
     */
    public String getSerialno() {
        return serialno;
    }

    public void setSerialno(String serialno) {
        this.serialno = serialno;
    }

    public String getMacid() {
        return macid;
    }

    public void setMacid(String macid) {
        this.macid = macid;
    }

    /**
     * Returns the boxed value unchanged, so a missing class comes back as null; assigning it
     * straight to an int unboxes it and throws NullPointerException in that case.
     */
    public Integer getMacclass() {
        return macclass;
    }

    public void setMacclass(Integer macclass) {
        this.macclass = macclass;
    }

    public String getUser_uniquecode_master() {
        return user_uniquecode_master;
    }

    public void setUser_uniquecode_master(String user_uniquecode_master) {
        this.user_uniquecode_master = user_uniquecode_master;
    }

    public String getUser_uniquecode_follower() {
        return user_uniquecode_follower;
    }

    public void setUser_uniquecode_follower(String user_uniquecode_follower) {
        this.user_uniquecode_follower = user_uniquecode_follower;
    }

    /**
     * May be null or empty; DeviceFocusAdapter passes it through StringUtils.checkEmpty before
     * comparing it with "" and before showing it.
     */
    public String getMachine_nick_name() {
        return machine_nick_name;
    }

    public void setMachine_nick_name(String machine_nick_name) {
        this.machine_nick_name = machine_nick_name;
    }

    public String getMachine_group_id() {
        return machine_group_id;
    }

    public void setMachine_group_id(String machine_group_id) {
        this.machine_group_id = machine_group_id;
    }

    public String getMachine_group_name() {
        return machine_group_name;
    }

    public void setMachine_group_name(String machine_group_name) {
        this.machine_group_name = machine_group_name;
    }

    /**
     * DeviceFocusAdapter loads this address as the row icon when StringUtils.isEmpty returns false
     * for it, and only otherwise falls back to getPicture.
     */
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

    public String getDivision() {
        return division;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    public String getZehd_spart() {
        return zehd_spart;
    }

    public void setZehd_spart(String zehd_spart) {
        this.zehd_spart = zehd_spart;
    }

    public String getAgent() {
        return agent;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public String getSrvagt() {
        return srvagt;
    }

    public void setSrvagt(String srvagt) {
        this.srvagt = srvagt;
    }

    /**
     * Returns 0 for a record whose dtime was never set, because a long field has no null state.
     */
    public long getDtime() {
        return dtime;
    }

    public void setDtime(long dtime) {
        this.dtime = dtime;
    }

    /**
     * Like the other function_ flags and is_registered, this is a boxed Integer that is null until
     * set; compare it with equals, or check for null before unboxing.
     */
    public Integer getFunction_machine_view() {
        return function_machine_view;
    }

    public void setFunction_machine_view(Integer function_machine_view) {
        this.function_machine_view = function_machine_view;
    }

    public Integer getFunction_machine_service() {
        return function_machine_service;
    }

    public void setFunction_machine_service(Integer function_machine_service) {
        this.function_machine_service = function_machine_service;
    }

    public Integer getFunction_payment() {
        return function_payment;
    }

    public void setFunction_payment(Integer function_payment) {
        this.function_payment = function_payment;
    }

    /**
     * This is the second choice for the DeviceFocusAdapter icon, used only when
     * StringUtils.isEmpty says machine_ico is empty; it also goes through checkEmpty first.
     */
    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getSrvName() {
        return srvName;
    }

    public void setSrvName(String srvName) {
        this.srvName = srvName;
    }

    public String getSrvSite() {
        return srvSite;
    }

    public void setSrvSite(String srvSite) {
        this.srvSite = srvSite;
    }

    public String getEmergency_contact_person() {
        return emergency_contact_person;
    }

    public void setEmergency_contact_person(String emergency_contact_person) {
        this.emergency_contact_person = emergency_contact_person;
    }

    public String getEmergency_contact_mobile() {
        return emergency_contact_mobile;
    }

    public void setEmergency_contact_mobile(String emergency_contact_mobile) {
        this.emergency_contact_mobile = emergency_contact_mobile;
    }

    public Integer getIs_registered() {
        return is_registered;
    }

    public void setIs_registered(Integer is_registered) {
        this.is_registered = is_registered;
    }

    /**
     * The update time is kept as text exactly as stored, unlike dtime, which is a long; nothing
     * here parses or checks its format.
     */
    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getSrvTel() {
        return srvTel;
    }

    public void setSrvTel(String srvTel) {
        this.srvTel = srvTel;
    }

    public String getSrvBp() {
        return srvBp;
    }

    public void setSrvBp(String srvBp) {
        this.srvBp = srvBp;
    }

    @Override
    public String toString() {
        // Builds a debug string of every field in declaration order. String fields are wrapped in
        // single quotes and numbers are not, and a null field prints as the word null.
        return "DeviceTopBean{" +
                "serialno='" + serialno + '\'' +
                ", macid='" + macid + '\'' +
                ", macclass=" + macclass +
                ", user_uniquecode_master='" + user_uniquecode_master + '\'' +
                ", user_uniquecode_follower='" + user_uniquecode_follower + '\'' +
                ", machine_nick_name='" + machine_nick_name + '\'' +
                ", machine_group_id='" + machine_group_id + '\'' +
                ", machine_group_name='" + machine_group_name + '\'' +
                ", machine_ico='" + machine_ico + '\'' +
                ", machine_description='" + machine_description + '\'' +
                ", division='" + division + '\'' +
                ", zehd_spart='" + zehd_spart + '\'' +
                ", agent='" + agent + '\'' +
                ", srvagt='" + srvagt + '\'' +
                ", dtime=" + dtime +
                ", function_machine_view=" + function_machine_view +
                ", function_machine_service=" + function_machine_service +
                ", function_payment=" + function_payment +
                ", picture='" + picture + '\'' +
                ", srvName='" + srvName + '\'' +
                ", srvSite='" + srvSite + '\'' +
                ", emergency_contact_person='" + emergency_contact_person + '\'' +
                ", emergency_contact_mobile='" + emergency_contact_mobile + '\'' +
                ", is_registered=" + is_registered +
                ", updateTime='" + updateTime + '\'' +
                ", srvTel='" + srvTel + '\'' +
                ", srvBp='" + srvBp + '\'' +
                '}';
    }
}

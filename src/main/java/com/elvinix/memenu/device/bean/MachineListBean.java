/*
 * Serializable holder for one entry in a device list, carrying identity, display, grouping,
 * service-site, emergency-contact and user-code fields for a single device. It has no logic beyond
 * paired getters and setters, so any parsing or validation happens wherever instances are filled.
 * Only two fields start with an explicit value: isFirst is 0, and the unset boolean and primitive
 * numeric fields take Java's defaults. effectiveTime is a boxed Long and can be null, while dtime
 * is a primitive long that reads as 0 when never set.
 */
package com.elvinix.memenu.device.bean;

import java.io.Serializable;

/**
 * Description:设备列表项
 */

public class MachineListBean implements Serializable {

    private String serialno;
    private int macclass;
    private String machine_nick_name;
    private String machine_group_id;
    private String machine_group_name;
    private String machine_ico;
    private String machine_description;
    /**
     * Primitive int, so an entry that never receives this value reports 0 rather than a missing
     * marker.
     */
    private int insert_type;
    private long dtime;
    /**
     * Explicitly starts at 0, so entries built without calling setIsFirst read as 0.
     */
    private int isFirst = 0;
    private String srvName;
    private String srvSite;
    private String emergency_contact_person;
    private String emergency_contact_mobile;
    /**
     * Boxed so that "not provided" stays null, unlike the primitive dtime field.
     */
    private Long effectiveTime;
    private String user_uniquecode_follower;
    private String user_uniquecode_master;
    /**
     * Defaults to false until setShowContacts is called.
     */
    private boolean showContacts;
    private String picture;

    public int getInsert_type() {
        return insert_type;
    }

    public void setInsert_type(int insert_type) {
        this.insert_type = insert_type;
    }

    /**
     * Returns null when never set, so a caller that unboxes the result to a primitive long throws
     * NullPointerException unless it checks first.
     */
    public Long getEffectiveTime() {
        return effectiveTime;
    }

    public void setEffectiveTime(Long effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public boolean isShowContacts() {
        return showContacts;
    }

    public void setShowContacts(boolean showContacts) {
        this.showContacts = showContacts;
    }

    public String getSerialno() {
        return serialno;
    }

    public void setSerialno(String serialno) {
        this.serialno = serialno;
    }

    public int getMacclass() {
        return macclass;
    }

    public void setMacclass(int macclass) {
        this.macclass = macclass;
    }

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

    /**
     * Returns 0 for an entry whose dtime was never set, since the field is a primitive long.
     */
    public long getDtime() {
        return dtime;
    }

    public void setDtime(long dtime) {
        this.dtime = dtime;
    }

    public int getIsFirst() {
        return isFirst;
    }

    public void setIsFirst(int isFirst) {
        this.isFirst = isFirst;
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

    public String getUser_uniquecode_follower() {
        return user_uniquecode_follower;
    }

    public void setUser_uniquecode_follower(String user_uniquecode_follower) {
        this.user_uniquecode_follower = user_uniquecode_follower;
    }

    public String getUser_uniquecode_master() {
        return user_uniquecode_master;
    }

    public void setUser_uniquecode_master(String user_uniquecode_master) {
        this.user_uniquecode_master = user_uniquecode_master;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    @Override
    public String toString() {
        // Builds a one-line dump from a fixed subset of fields. It covers serialno through
        // user_uniquecode_master but leaves out machine_group_id, insert_type, effectiveTime,
        // showContacts and picture. String concatenation prints a null field as the text null
        // inside the quotes, e.g. serialno='null'.
        return "MachineListBean{" +
                "serialno='" + serialno + '\'' +
                ", macclass=" + macclass +
                ", machine_nick_name='" + machine_nick_name + '\'' +
                ", machine_group_name='" + machine_group_name + '\'' +
                ", machine_ico='" + machine_ico + '\'' +
                ", machine_description='" + machine_description + '\'' +
                ", dtime=" + dtime +
                ", isFirst=" + isFirst +
                ", srvName='" + srvName + '\'' +
                ", srvSite='" + srvSite + '\'' +
                ", emergency_contact_person='" + emergency_contact_person + '\'' +
                ", emergency_contact_mobile='" + emergency_contact_mobile + '\'' +
                ", user_uniquecode_follower='" + user_uniquecode_follower + '\'' +
                ", user_uniquecode_master='" + user_uniquecode_master + '\'' +
                '}';
    }
}

/*
 * Holds one pre-order record as plain fields with getters and setters, plus a toString that prints
 * all of them. It implements Serializable, so a whole record can travel as one object, for example
 * through an Android Bundle. ForumFeedbackAdapter reads its serial_no, nick_name, user_name,
 * fd_content, machine_ico and picture to fill a row.
 */
package com.elvinix.call.engineer.preorder.forum.bean;

import java.io.Serializable;

public class PreOrderBean implements Serializable {
    private String pre_order_code;
    private String serial_no;
    /**
     * A primitive int, so an unset status reads as 0 rather than null.
     */
    private int is_status;
    private String alarm_code;
    /**
     * A primitive long, unlike create_order_time below, so a missing creation time reads as 0.
     */
    private long create_time;
    private String user_name;
    private String fd_content;
    private String srv_no;
    private String reject_desc;
    /**
     * A boxed Long, so it can be null when no order time is set, and getCreate_order_time returns
     * that null; unboxing it into a long would then throw NullPointerException.
     */
    private Long create_order_time;
    /**
     * In the adapter this icon takes priority over picture; picture is used only when this is
     * empty.
     */
    private String machine_ico;
    private String picture;
    private String nick_name;

    public String getPre_order_code() {
        return pre_order_code;
    }

    public void setPre_order_code(String pre_order_code) {
        this.pre_order_code = pre_order_code;
    }

    public String getSerial_no() {
        return serial_no;
    }

    public void setSerial_no(String serial_no) {
        this.serial_no = serial_no;
    }

    public int getIs_status() {
        return is_status;
    }

    public void setIs_status(int is_status) {
        this.is_status = is_status;
    }

    public String getAlarm_code() {
        return alarm_code;
    }

    public void setAlarm_code(String alarm_code) {
        this.alarm_code = alarm_code;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getFd_content() {
        return fd_content;
    }

    public void setFd_content(String fd_content) {
        this.fd_content = fd_content;
    }

    public String getSrv_no() {
        return srv_no;
    }

    public void setSrv_no(String srv_no) {
        this.srv_no = srv_no;
    }

    public String getReject_desc() {
        return reject_desc;
    }

    public void setReject_desc(String reject_desc) {
        this.reject_desc = reject_desc;
    }

    public Long getCreate_order_time() {
        return create_order_time;
    }

    public void setCreate_order_time(Long create_order_time) {
        this.create_order_time = create_order_time;
    }

    public String getMachine_ico() {
        return machine_ico;
    }

    public void setMachine_ico(String machine_ico) {
        this.machine_ico = machine_ico;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and numbers are not. A null String prints as
        // 'null', so serial_no = null gives serial_no='null', while a null create_order_time
        // prints as create_order_time=null.
        return "PreOrderBean{" +
                "pre_order_code='" + pre_order_code + '\'' +
                ", serial_no='" + serial_no + '\'' +
                ", is_status=" + is_status +
                ", alarm_code='" + alarm_code + '\'' +
                ", create_time=" + create_time +
                ", user_name='" + user_name + '\'' +
                ", fd_content='" + fd_content + '\'' +
                ", srv_no='" + srv_no + '\'' +
                ", reject_desc='" + reject_desc + '\'' +
                ", create_order_time=" + create_order_time +
                ", machine_ico='" + machine_ico + '\'' +
                ", picture='" + picture + '\'' +
                ", nick_name='" + nick_name + '\'' +
                '}';
    }
}

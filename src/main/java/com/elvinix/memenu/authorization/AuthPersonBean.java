/*
 * Holds one person who was granted access to a device, as returned by the authorized-person list
 * request. It carries the follower's identity, three permission flags, the grant time and a device
 * serial number. AuthPersonManagerActivity fills its adapter with these objects. When a grant is
 * stopped, it reads only the follower unique code from the chosen bean. The class is Serializable
 * so that it can travel in a Bundle or an Intent extra.
 */
package com.elvinix.memenu.authorization;

import java.io.Serializable;

/**
 * 授权-授权人员管理
 */

public class AuthPersonBean implements Serializable{

    /**
     * This value is sent as fUserCode in the stop-authorization request, so it must be the
     * follower's own code and not the owner's.
     */
    private String user_uniquecode_follower; //授权账号 uniqueCode
    private String real_name_follower; //被授权名称
    private String mobile_follower; //被授权手机号
    private String head_ico_follower; //被授权头像

    /**
     * The three permission flags are independent primitives and are false until set. A person can
     * therefore hold any combination of view, service and payment rights.
     */
    private boolean function_machine_view; //被授权是否可以查看
    private boolean function_machine_service; //被授权是否可以维修
    private boolean function_payment; //被授权是否可以收银核销

    /**
     * Stays 0 unless set. No unit or clock is implied by the code here.
     */
    private long granttime; //被授权授权时间

    // 被使用的设备序列号
    private String serialno;

    /**
     * The stop-authorization flow does not read this serial number. It uses the serial number the
     * activity received in its Intent instead.
     */
    public String getSerialno() {
        return serialno;
    }

    public void setSerialno(String serialno) {
        this.serialno = serialno;
    }

    public String getUser_uniquecode_follower() {
        return user_uniquecode_follower;
    }

    public void setUser_uniquecode_follower(String user_uniquecode_follower) {
        this.user_uniquecode_follower = user_uniquecode_follower;
    }

    public String getReal_name_follower() {
        return real_name_follower;
    }

    public void setReal_name_follower(String real_name_follower) {
        this.real_name_follower = real_name_follower;
    }

    public String getMobile_follower() {
        return mobile_follower;
    }

    public void setMobile_follower(String mobile_follower) {
        this.mobile_follower = mobile_follower;
    }

    public String getHead_ico_follower() {
        return head_ico_follower;
    }

    public void setHead_ico_follower(String head_ico_follower) {
        this.head_ico_follower = head_ico_follower;
    }

    public boolean isFunction_machine_view() {
        return function_machine_view;
    }

    public void setFunction_machine_view(boolean function_machine_view) {
        this.function_machine_view = function_machine_view;
    }

    public boolean isFunction_machine_service() {
        return function_machine_service;
    }

    public void setFunction_machine_service(boolean function_machine_service) {
        this.function_machine_service = function_machine_service;
    }

    public boolean isFunction_payment() {
        return function_payment;
    }

    public void setFunction_payment(boolean function_payment) {
        this.function_payment = function_payment;
    }

    public long getGranttime() {
        return granttime;
    }

    public void setGranttime(long granttime) {
        this.granttime = granttime;
    }


}

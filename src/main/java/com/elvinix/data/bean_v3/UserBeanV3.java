/*
 * Serializable envelope of an int result, a message and a list of UserDetail user records. Each
 * record holds account names, identity fields, long timestamps and two token strings. The outer
 * class has only getters, so its fields can only be filled by reflection. UserDetail gives most
 * fields a getter and a setter, but srvengineer_cid, registration_time and from_old have getters
 * only. getSrvengineer_cid and getX_Auth_Token turn a null field into the text "null".
 */
package com.elvinix.data.bean_v3;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization also writes each UserDetail held in data, so that class must stay
 * Serializable or writeObject throws NotSerializableException.
 */
public class UserBeanV3 implements Serializable {

    private int result;
    private String message;
    /**
     * May be null when nothing filled it; getData hands out this same list reference, so a
     * caller's changes to it show up here.
     */
    private List<UserDetail> data;

    public int getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public List<UserDetail> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "UserBeanV3{" +
                "result=" + result +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * A non-static inner class, so each instance keeps a hidden reference to its enclosing
     * UserBeanV3. Serializing one UserDetail alone therefore also writes that whole outer object,
     * and creating one needs an outer instance, as in outer.new UserDetail().
     */
    public class UserDetail implements Serializable {

        private String user_uniquecode;
        private String username_wechat;
        private String username_qq;
        private String user_password;
        private String real_name;
        private String nick_name;
        private String id_card;
        private String head_ico;
        private String crm_cusid;
        private String region;
        private int is_status;
        private int is_del;
        private long last_updatetime;
        private long last_password_reset;
        private long last_logintime;
        private long registration_time;
        private String telphone;
        private int from_old;
        private String srvengineer_cid;
        private String x_Auth_Token;
        private String x_Refresh_Token;
        private String mobile;
        private String virtualTel;

        public String getVirtualTel() {
            return virtualTel;
        }

        public void setVirtualTel(String virtualTel) {
            this.virtualTel = virtualTel;
        }

        public void setX_Auth_Token(String x_Auth_Token) {
            this.x_Auth_Token = x_Auth_Token;
        }

        public String getX_Refresh_Token() {
            return x_Refresh_Token;
        }

        public void setX_Refresh_Token(String x_Refresh_Token) {
            this.x_Refresh_Token = x_Refresh_Token;
        }

        public String getUser_uniquecode() {
            return user_uniquecode;
        }

        public void setUser_uniquecode(String user_uniquecode) {
            this.user_uniquecode = user_uniquecode;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getUsername_wechat() {
            return username_wechat;
        }

        public void setUsername_wechat(String username_wechat) {
            this.username_wechat = username_wechat;
        }

        public String getUsername_qq() {
            return username_qq;
        }

        public void setUsername_qq(String username_qq) {
            this.username_qq = username_qq;
        }

        public String getUser_password() {
            return user_password;
        }

        public void setUser_password(String user_password) {
            this.user_password = user_password;
        }

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getTelphone() {
            return telphone;
        }

        public void setTelphone(String telphone) {
            this.telphone = telphone;
        }

        public String getId_card() {
            return id_card;
        }

        public void setId_card(String id_card) {
            this.id_card = id_card;
        }

        public String getHead_ico() {
            return head_ico;
        }

        public void setHead_ico(String head_ico) {
            this.head_ico = head_ico;
        }

        public String getCrm_cusid() {
            return crm_cusid;
        }

        public void setCrm_cusid(String crm_cusid) {
            this.crm_cusid = crm_cusid;
        }

        /**
         * A null field comes back as the four-letter string "null", so a caller's null check on
         * the result never fires, while an empty string stays empty.
         */
        public String getSrvengineer_cid() {
            return srvengineer_cid == null ? "null" : srvengineer_cid;
        }

        public String getRegion() {
            return region;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        /**
         * Returns the stored int as is; despite the is prefix no mapping to true or false happens,
         * so callers compare the number, for example against 0.
         */
        public int isIs_status() {
            return is_status;
        }

        public void setIs_status(int is_status) {
            this.is_status = is_status;
        }

        /**
         * Same int-returning pattern as isIs_status.
         */
        public int isIs_del() {
            return is_del;
        }

        public void setIs_del(int is_del) {
            this.is_del = is_del;
        }

        /**
         * Timestamps are kept as raw longs; no unit, conversion or range check is applied when
         * they are set or read.
         */
        public long getLast_updatetime() {
            return last_updatetime;
        }

        public void setLast_updatetime(long last_updatetime) {
            this.last_updatetime = last_updatetime;
        }

        public long getLast_password_reset() {
            return last_password_reset;
        }

        public void setLast_password_reset(long last_password_reset) {
            this.last_password_reset = last_password_reset;
        }

        public long getLast_logintime() {
            return last_logintime;
        }

        public void setLast_logintime(long last_logintime) {
            this.last_logintime = last_logintime;
        }

        public long getRegistration_time() {
            return registration_time;
        }

        public int getFrom_old() {
            return from_old;
        }

        /**
         * Pairs with setX_Auth_Token: after setting null this returns "null", and after setting ""
         * it returns the empty string.
         */
        public String getX_Auth_Token() {
            return x_Auth_Token == null ? "null" : x_Auth_Token;
        }
    }
}

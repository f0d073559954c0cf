/*
 * A plain holder for five String values, each with a getter and setter and no checks on what is
 * stored, so any field may be null. UserConfigBean keeps a list of these in its listDZ field.
 */
package com.elvinix.data.bean_v3;

import java.io.Serializable;

/**
 * Implements Serializable so instances can go through Java serialization. Only the implicit
 * no-argument constructor exists, so every field stays null until its setter runs.
 */
public class DZBean implements Serializable {
    /**
     * Has no description of its own; like the other fields it is filled only through its setter.
     */
    private String user_uniquecode;

    /**
     * 代理申请订单的代理编码
     */
    private String division_id;

    /**
     * 代理申请订单的可发货客户名称
     */
    private String division_name;

    /**
     * 代理申请订单的求购品牌id
     */
    private String zehd_spart;

    /**
     * 代理申请订单的求购品牌名称
     */
    private String zehd_spart_name;

    public String getUser_uniquecode() {
        return user_uniquecode;
    }

    public void setUser_uniquecode(String user_uniquecode) {
        this.user_uniquecode = user_uniquecode;
    }

    public String getDivision_id() {
        return division_id;
    }

    public void setDivision_id(String division_id) {
        this.division_id = division_id;
    }

    public String getDivision_name() {
        return division_name;
    }

    public void setDivision_name(String division_name) {
        this.division_name = division_name;
    }

    public String getZehd_spart() {
        return zehd_spart;
    }

    public void setZehd_spart(String zehd_spart) {
        this.zehd_spart = zehd_spart;
    }

    public String getZehd_spart_name() {
        return zehd_spart_name;
    }

    public void setZehd_spart_name(String zehd_spart_name) {
        this.zehd_spart_name = zehd_spart_name;
    }

    @Override
    public String toString() {
        // Wraps each value in single quotes, so a field that was never set prints as 'null'.
        return "DZBean{" +
                "user_uniquecode='" + user_uniquecode + '\'' +
                ", division_id='" + division_id + '\'' +
                ", division_name='" + division_name + '\'' +
                ", zehd_spart='" + zehd_spart + '\'' +
                ", zehd_spart_name='" + zehd_spart_name + '\'' +
                '}';
    }
}

/*
 * Holds five string values tying a user code to a division and its name plus a zehd_spart code and
 * name, each read and written through a plain getter and setter with no checks. It implements
 * Serializable, so instances can pass through Java object serialization; every field is a String,
 * which is serializable itself.
 */
package com.elvinix.login.login.data;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape, and adding,
 * removing or renaming a field makes older serialized copies unreadable.
 */
public class DZBean implements Serializable {
    private String user_uniquecode;
    private String division_id;
    private String division_name;
    private String zehd_spart;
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
        // A null field prints as null inside the quotes, e.g. division_name='null', because string
        // concatenation turns a null reference into that text.
        return "DZBean{" +
                "user_uniquecode='" + user_uniquecode + '\'' +
                ", division_id='" + division_id + '\'' +
                ", division_name='" + division_name + '\'' +
                ", zehd_spart='" + zehd_spart + '\'' +
                ", zehd_spart_name='" + zehd_spart_name + '\'' +
                '}';
    }
}

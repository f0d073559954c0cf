/*
 * Mutable, Java-serializable holder for six device properties, filled through setters and read
 * back through getters with no checks or conversions.
 */
package com.elvinix.devices.detail.bean;

import java.io.Serializable;

public class DeviceMainInfoBean implements Serializable {

    /**
     * division : 18
     * id : 1181
     * macPageCode : 001
     * macPageDesc : 汉字字码描述000
     * powerType : 1
     * zehdSpart : 汉字字码描述001
     */

    private String division;
    /**
     * The two int fields default to 0 when never set, so 0 cannot be told apart from a missing
     * value; the four String fields stay null instead.
     */
    private int id;
    private String macPageCode;
    private String macPageDesc;
    private int powerType;
    private String zehdSpart;

    public String getDivision() {
        return division;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMacPageCode() {
        return macPageCode;
    }

    public void setMacPageCode(String macPageCode) {
        this.macPageCode = macPageCode;
    }

    public String getMacPageDesc() {
        return macPageDesc;
    }

    public void setMacPageDesc(String macPageDesc) {
        this.macPageDesc = macPageDesc;
    }

    public int getPowerType() {
        return powerType;
    }

    public void setPowerType(int powerType) {
        this.powerType = powerType;
    }

    public String getZehdSpart() {
        return zehdSpart;
    }

    public void setZehdSpart(String zehdSpart) {
        this.zehdSpart = zehdSpart;
    }

    /**
     * Builds a single-line dump of all six fields in declaration order and wraps each string in
     * single quotes. A null string prints as null inside the quotes, e.g. division='null'.
     */
    @Override
    public String toString() {
        return "DeviceMainInfoBean{" +
                "division='" + division + '\'' +
                ", id=" + id +
                ", macPageCode='" + macPageCode + '\'' +
                ", macPageDesc='" + macPageDesc + '\'' +
                ", powerType=" + powerType +
                ", zehdSpart='" + zehdSpart + '\'' +
                '}';
    }
}

/*
 * Holds a device's basic identity: division, serial number, zehdSpart and macType as Strings, and
 * isGsMac and macEnergyType as int codes, each read and written directly.
 */
package com.elvinix.devices.detail.bean;

import java.io.Serializable;

public class DeviceBaseInfoBean implements Serializable {
    private String division;
    /**
     * Despite the "is" prefix this is an int, not a boolean, so any int can be stored and an unset
     * value reads 0.
     */
    private int isGsMac;
    private int macEnergyType;
    private String macType;
    private String serialNo;
    private String zehdSpart;

    public String getDivision() {
        return division;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    public int getIsGsMac() {
        return isGsMac;
    }

    public void setIsGsMac(int isGsMac) {
        this.isGsMac = isGsMac;
    }

    public int getMacEnergyType() {
        return macEnergyType;
    }

    public void setMacEnergyType(int macEnergyType) {
        this.macEnergyType = macEnergyType;
    }

    public String getMacType() {
        return macType;
    }

    public void setMacType(String macType) {
        this.macType = macType;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getZehdSpart() {
        return zehdSpart;
    }

    public void setZehdSpart(String zehdSpart) {
        this.zehdSpart = zehdSpart;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and the two int codes are printed bare; a null
        // String shows as 'null' inside the quotes, which looks the same as the text null.
        return "DeviceBaseInfoBean{" +
                "division='" + division + '\'' +
                ", isGsMac=" + isGsMac +
                ", macEnergyType=" + macEnergyType +
                ", macType='" + macType + '\'' +
                ", serialNo='" + serialNo + '\'' +
                ", zehdSpart='" + zehdSpart + '\'' +
                '}';
    }
}

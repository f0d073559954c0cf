/*
 * Read-only record for one machine group: division id and name, zehd_spart code and name, a count
 * and a picture string. There are only getters, and toString quotes each string field.
 */
package com.elvinix.home.bean;

public class MachineDetail {
    private String division_id;
    private String division_name;
    private String zehd_spart;
    private String zehd_spart_name;
    /**
     * A primitive int, so a missing count reads as 0.
     */
    private int count;
    /**
     * Returned as stored with no check, so it may be null or empty.
     */
    private String picture;

    public String getDivision_id() {
        return division_id;
    }

    public String getDivision_name() {
        return division_name;
    }

    public String getZehd_spart() {
        return zehd_spart;
    }

    public String getZehd_spart_name() {
        return zehd_spart_name;
    }

    public int getCount() {
        return count;
    }

    public String getPicture() {
        return picture;
    }

    @Override
    public String toString() {
        return "MachineDetail{" +
                "division_id='" + division_id + '\'' +
                ", division_name='" + division_name + '\'' +
                ", zehd_spart='" + zehd_spart + '\'' +
                ", zehd_spart_name='" + zehd_spart_name + '\'' +
                ", count=" + count +
                ", picture='" + picture + '\'' +
                '}';
    }
}

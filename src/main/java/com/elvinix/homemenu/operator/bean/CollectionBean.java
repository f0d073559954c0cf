/*
 * Holds one saved posting as flat fields: record id, job and operator ids, title, working years, a
 * three-level place, monthly pay and update time. Every text field is a String, including years
 * and pay, so values are kept exactly as received.
 */
package com.elvinix.homemenu.operator.bean;

/**
 * 我的收藏（招聘或求职信息）
 */
public class CollectionBean {

    /**
     * The id of this record. jobId and operatorId are separate int ids carried alongside it.
     */
    private int id;
    private int jobId;
    private int operatorId;
    private String title;
    private String workingYears;
    /**
     * The place is split into province, city and district strings, each set on its own. Any
     * joining of them for display happens outside this class.
     */
    private String placeProvince;
    private String placeCity;
    private String placeDistrict;
    private String monthly;
    /**
     * Kept as text, with no date parsing here.
     */
    private String updateTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getJobId() {
        return jobId;
    }

    public void setJobId(int jobId) {
        this.jobId = jobId;
    }

    public int getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(int operatorId) {
        this.operatorId = operatorId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getWorkingYears() {
        return workingYears;
    }

    public void setWorkingYears(String workingYears) {
        this.workingYears = workingYears;
    }

    public String getPlaceProvince() {
        return placeProvince;
    }

    public void setPlaceProvince(String placeProvince) {
        this.placeProvince = placeProvince;
    }

    public String getPlaceCity() {
        return placeCity;
    }

    public void setPlaceCity(String placeCity) {
        this.placeCity = placeCity;
    }

    public String getPlaceDistrict() {
        return placeDistrict;
    }

    public void setPlaceDistrict(String placeDistrict) {
        this.placeDistrict = placeDistrict;
    }

    public String getMonthly() {
        return monthly;
    }

    public void setMonthly(String monthly) {
        this.monthly = monthly;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}

/*
 * Gathers one query of job postings: a page number and page size, plus six optional String filters
 * for title, hoped-for monthly pay, hoped-for city, machinery number, model number and working
 * years.
 */
package com.elvinix.homemenu.operator.bean;

/**
 * 招聘信息的筛选条件（操作手找工作）
 */
public class OperInfoSearch {

    /**
     * The paging ints default to 0 and have no bounds in this class.
     */
    private int pageNo;
    private int pageSize;
    private String title;
    /**
     * The pay and city fields are named hopeMonthly and hopePlaceCity, where JobSeachInput uses
     * payMonthly and workPlaceCity. The two classes therefore cannot be filled by one routine that
     * matches field names.
     */
    private String hopeMonthly;
    private String hopePlaceCity;
    private String machineryNumber;
    private String modelNumber;
    private String workingYears;

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHopeMonthly() {
        return hopeMonthly;
    }

    public void setHopeMonthly(String hopeMonthly) {
        this.hopeMonthly = hopeMonthly;
    }

    public String getHopePlaceCity() {
        return hopePlaceCity;
    }

    public void setHopePlaceCity(String hopePlaceCity) {
        this.hopePlaceCity = hopePlaceCity;
    }

    public String getMachineryNumber() {
        return machineryNumber;
    }

    public void setMachineryNumber(String machineryNumber) {
        this.machineryNumber = machineryNumber;
    }

    public String getModelNumber() {
        return modelNumber;
    }

    public void setModelNumber(String modelNumber) {
        this.modelNumber = modelNumber;
    }

    public String getWorkingYears() {
        return workingYears;
    }

    public void setWorkingYears(String workingYears) {
        this.workingYears = workingYears;
    }
}

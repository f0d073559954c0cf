/*
 * Gathers one query of operator listings: a page number and page size, plus six optional text
 * filters for title, monthly pay, work city, machinery number, model number and working years.
 * Each filter is held as a String with a getter and setter.
 */
package com.elvinix.homemenu.operator.bean;

/**
 * 操作手信息的筛选条件（雇主找操作手）
 */
public class JobSeachInput {

    /**
     * Both paging ints are 0 until set, and this class puts no lower or upper bound on them.
     */
    private int pageNo;
    private int pageSize;
    private String title;
    private String payMonthly;
    private String workPlaceCity;
    /**
     * These fields share names with Machine and MachineModel, so a picked Machine's
     * machineryNumber and a MachineModel's modelNumber can be copied straight in.
     */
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

    public String getPayMonthly() {
        return payMonthly;
    }

    public void setPayMonthly(String payMonthly) {
        this.payMonthly = payMonthly;
    }

    public String getWorkPlaceCity() {
        return workPlaceCity;
    }

    public void setWorkPlaceCity(String workPlaceCity) {
        this.workPlaceCity = workPlaceCity;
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

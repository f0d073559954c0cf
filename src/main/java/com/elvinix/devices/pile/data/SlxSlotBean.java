/*
 * Holds one Slx slot history row. It carries the same kinds of keys the Slx detail fetch takes
 * (serialNo, reportId, and start and end times), though the times here are Long values while the
 * fetch takes Strings.
 */
package com.elvinix.devices.pile.data;

import java.io.Serializable;

public class SlxSlotBean implements Serializable {

    /**
     * reportId : 报告编号
     * companyName : 公司名称
     * constructionSite : 施工地点
     * constructionSlotNumber : 施工槽孔编号
     * phoneName : 手机名称
     * startTime : 开始时间
     * endTime : 结束时间
     */

    private String reportId;
    private String companyName;
    private String constructionSite;
    /**
     * Kept as a String, like slotNo in LxqzdSlotBean.
     */
    private String constructionSlotNumber;
    private String phoneName;
    /**
     * Boxed Long, so a start time missing from the response reads as null and must be checked
     * before unboxing.
     */
    private Long startTime;
    /**
     * Same null rule as startTime.
     */
    private Long endTime;
    /**
     * Has no entry in the field notes above, but is set and read like the other fields.
     */
    private String serialNo;

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getConstructionSite() {
        return constructionSite;
    }

    public void setConstructionSite(String constructionSite) {
        this.constructionSite = constructionSite;
    }

    public String getConstructionSlotNumber() {
        return constructionSlotNumber;
    }

    public void setConstructionSlotNumber(String constructionSlotNumber) {
        this.constructionSlotNumber = constructionSlotNumber;
    }

    public String getPhoneName() {
        return phoneName;
    }

    public void setPhoneName(String phoneName) {
        this.phoneName = phoneName;
    }

    public String getReportId() {
        return reportId;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }
}

/*
 * Stores one gear history record: a report month, a login id, a serial number, total work time and
 * three gear-load categories, each with a duration field and a ratio field. All ten values are
 * Strings, copied in and out through getters and setters without checks. The class does not derive
 * any ratio from its duration or from totalWorkTime, so the three pairs and the total stay
 * consistent only if whoever fills the bean sets them that way.
 */
package com.elvinix.devices.operator.bean;

import java.io.Serializable;

public class GearHistoryInfoBean implements Serializable {

    /**
     *  报表日期,数据时间
     */
    private String reportMonth;

    /**
     * 登录id
     */
    private String loginId;

    /**
     * 高档位低负载时长
     */
    private String highGearLowLoadWorktime;

    /**
     * 工作时长
     */
    private String totalWorkTime;

    /**
     * 低档位高负载时长占比
     */
    private String lowGearHighLoadWorktimeRatio;

    /**
     * 长时间不工作档位时长占比
     */
    private String longTimeNonWorkingGearWorktimeRatio;

    /**
     * 长时间不工作档位时长
     */
    private String longTimeNonWorkingGearWorktime;

    /**
     * 高档位低负载时长占比
     */
    private String highGearLowLoadWorktimeRatio;

    /**
     * 低档位高负载时长
     */
    private String lowGearHighLoadWorktime;

    /**
     * 序列号
     */
    private String serialNo;

    /**
     * reportMonth is kept as a String, so its format is whatever the caller provides, and nothing
     * here sorts or compares it as a date.
     */
    public String getReportMonth() {
        return reportMonth;
    }

    public void setReportMonth(String reportMonth) {
        this.reportMonth = reportMonth;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getHighGearLowLoadWorktime() {
        return highGearLowLoadWorktime;
    }

    public void setHighGearLowLoadWorktime(String highGearLowLoadWorktime) {
        this.highGearLowLoadWorktime = highGearLowLoadWorktime;
    }

    public String getTotalWorkTime() {
        return totalWorkTime;
    }

    public void setTotalWorkTime(String totalWorkTime) {
        this.totalWorkTime = totalWorkTime;
    }

    /**
     * Ratio setters accept any String, including null or non-numeric text; nothing here bounds the
     * value to a range or to a percentage or fraction form.
     */
    public String getLowGearHighLoadWorktimeRatio() {
        return lowGearHighLoadWorktimeRatio;
    }

    public void setLowGearHighLoadWorktimeRatio(String lowGearHighLoadWorktimeRatio) {
        this.lowGearHighLoadWorktimeRatio = lowGearHighLoadWorktimeRatio;
    }

    public String getLongTimeNonWorkingGearWorktimeRatio() {
        return longTimeNonWorkingGearWorktimeRatio;
    }

    public void setLongTimeNonWorkingGearWorktimeRatio(String longTimeNonWorkingGearWorktimeRatio) {
        this.longTimeNonWorkingGearWorktimeRatio = longTimeNonWorkingGearWorktimeRatio;
    }

    public String getLongTimeNonWorkingGearWorktime() {
        return longTimeNonWorkingGearWorktime;
    }

    public void setLongTimeNonWorkingGearWorktime(String longTimeNonWorkingGearWorktime) {
        this.longTimeNonWorkingGearWorktime = longTimeNonWorkingGearWorktime;
    }

    public String getHighGearLowLoadWorktimeRatio() {
        return highGearLowLoadWorktimeRatio;
    }

    public void setHighGearLowLoadWorktimeRatio(String highGearLowLoadWorktimeRatio) {
        this.highGearLowLoadWorktimeRatio = highGearLowLoadWorktimeRatio;
    }

    public String getLowGearHighLoadWorktime() {
        return lowGearHighLoadWorktime;
    }

    public void setLowGearHighLoadWorktime(String lowGearHighLoadWorktime) {
        this.lowGearHighLoadWorktime = lowGearHighLoadWorktime;
    }

    /**
     * serialNo and loginId are independent Strings; the class neither pairs nor validates them.
     */
    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    /**
     * Prints the fields in declaration order, which differs from the getter order, under the label
     * GearInfoBean rather than the class name; each value is single-quoted, so a null field prints
     * as 'null'.
     */
    @Override
    public String toString() {
        return "GearInfoBean{" +
                "reportMonth='" + reportMonth + '\'' +
                ", loginId='" + loginId + '\'' +
                ", highGearLowLoadWorktime='" + highGearLowLoadWorktime + '\'' +
                ", totalWorkTime='" + totalWorkTime + '\'' +
                ", lowGearHighLoadWorktimeRatio='" + lowGearHighLoadWorktimeRatio + '\'' +
                ", longTimeNonWorkingGearWorktimeRatio='" + longTimeNonWorkingGearWorktimeRatio + '\'' +
                ", longTimeNonWorkingGearWorktime='" + longTimeNonWorkingGearWorktime + '\'' +
                ", highGearLowLoadWorktimeRatio='" + highGearLowLoadWorktimeRatio + '\'' +
                ", lowGearHighLoadWorktime='" + lowGearHighLoadWorktime + '\'' +
                ", serialNo='" + serialNo + '\'' +
                '}';
    }
}

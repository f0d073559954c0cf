/*
 * Holds one set of average-work-time figures and their city, province and nation ranks as six
 * independent String fields, each read and written only through its own getter and setter pair. No
 * field is parsed, checked or derived from another, so the day average is not recomputed from
 * total time and work days. Whatever a caller sets is what it gets back and what toString prints.
 */
package com.elvinix.devices.operator.bean;

import java.io.Serializable;

/**
 * 排名
 */
public class AvgWorkTimeRankBean implements Serializable {

    /**
     *  日均工作时间
     */
    private String dayAvgWorktime;

    /**
     * 市级日均工作时长排名
     */
    private String cityDayAvgWorktimeRank;

    /**
     * 工作时长
     */
    private String totalWorktime;

    /**
     * 工作天数
     */
    private String workDay;

    /**
     * 省级日均工作时长排名
     */
    private String provinceDayAvgWorktimeRank;

    /**
     *  全国日均工作时长排名
     */
    private String nationDayAvgWorktimeRank;

    /**
     * Getters return the stored reference unchanged, and setters replace it without validation, so
     * null or an empty String is kept as given.
     */
    public String getDayAvgWorktime() {
        return dayAvgWorktime;
    }

    public void setDayAvgWorktime(String dayAvgWorktime) {
        this.dayAvgWorktime = dayAvgWorktime;
    }

    public String getCityDayAvgWorktimeRank() {
        return cityDayAvgWorktimeRank;
    }

    public void setCityDayAvgWorktimeRank(String cityDayAvgWorktimeRank) {
        this.cityDayAvgWorktimeRank = cityDayAvgWorktimeRank;
    }

    public String getTotalWorktime() {
        return totalWorktime;
    }

    public void setTotalWorktime(String totalWorktime) {
        this.totalWorktime = totalWorktime;
    }

    public String getWorkDay() {
        return workDay;
    }

    public void setWorkDay(String workDay) {
        this.workDay = workDay;
    }

    public String getProvinceDayAvgWorktimeRank() {
        return provinceDayAvgWorktimeRank;
    }

    public void setProvinceDayAvgWorktimeRank(String provinceDayAvgWorktimeRank) {
        this.provinceDayAvgWorktimeRank = provinceDayAvgWorktimeRank;
    }

    public String getNationDayAvgWorktimeRank() {
        return nationDayAvgWorktimeRank;
    }

    public void setNationDayAvgWorktimeRank(String nationDayAvgWorktimeRank) {
        this.nationDayAvgWorktimeRank = nationDayAvgWorktimeRank;
    }

    /**
     * Prints every field in declaration order, each wrapped in single quotes; a null field shows
     * as 'null', which looks the same as the text null set on purpose.
     */
    @Override
    public String toString() {
        return "AvgWorkTimeRankBean{" +
                "dayAvgWorktime='" + dayAvgWorktime + '\'' +
                ", cityDayAvgWorktimeRank='" + cityDayAvgWorktimeRank + '\'' +
                ", totalWorktime='" + totalWorktime + '\'' +
                ", workDay='" + workDay + '\'' +
                ", provinceDayAvgWorktimeRank='" + provinceDayAvgWorktimeRank + '\'' +
                ", nationDayAvgWorktimeRank='" + nationDayAvgWorktimeRank + '\'' +
                '}';
    }
}

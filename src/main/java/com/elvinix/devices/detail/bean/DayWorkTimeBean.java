/*
 * Holds strings for one day's work summary as title and value pairs: day work time, idle time,
 * idle percentage, smash working hour with its rate, and the effective working hour ratio, plus a
 * lone effective working hour value. Every field is a String, so any number arrives as text and
 * nothing is computed, parsed or checked here; getters return exactly what setters stored. Unlike
 * AdCodeRequestBean, CraneBean and DeviceBaseInfoBean, it does not implement Serializable.
 */
package com.elvinix.devices.detail.bean;

public class DayWorkTimeBean {
    //表头12:00-8:00
    private String dayWorkTimeTitle;
    /**
     * Each title field pairs with a value field; the two are set independently, so a value can
     * exist without its title.
     */
    private String dayWorkTimeValue;

    private String idleTimeTitle;     //怠速时间
    private String idleTimeValue;     //1h3min

    private String idlePercentTitle;  //怠速比例
    private String idlePercentValue;  //99.99%

    /**
     * The only field here without a matching title field; it is not printed by toString.
     */
    private String effectiveWorkingHourValue; //有效作业时间

    /**
     * The rate, title and value are separate Strings; the rate is not derived from the value.
     */
    private String smashWorkingHourRate;      //作业比例
    private String smashWorkingHourTitle;     //有效作业时间
    private String smashWorkingHourValue;     //01:23:45

    private String effectiveWorkingHourRatioTitle;  //有效作业比例
    private String effectiveWorkingHourRatioValue;

    public String getEffectiveWorkingHourValue() {
        return effectiveWorkingHourValue;
    }

    public void setEffectiveWorkingHourValue(String effectiveWorkingHourValue) {
        this.effectiveWorkingHourValue = effectiveWorkingHourValue;
    }

    /**
     * Returns the stored rate text unchanged; no percent sign is added or removed.
     */
    public String getSmashWorkingHourRate() {
        return smashWorkingHourRate;
    }

    public void setSmashWorkingHourRate(String smashWorkingHourRate) {
        this.smashWorkingHourRate = smashWorkingHourRate;
    }

    public String getSmashWorkingHourTitle() {
        return smashWorkingHourTitle;
    }

    public void setSmashWorkingHourTitle(String smashWorkingHourTitle) {
        this.smashWorkingHourTitle = smashWorkingHourTitle;
    }

    public String getSmashWorkingHourValue() {
        return smashWorkingHourValue;
    }

    public void setSmashWorkingHourValue(String smashWorkingHourValue) {
        this.smashWorkingHourValue = smashWorkingHourValue;
    }

    public String getEffectiveWorkingHourRatioTitle() {
        return effectiveWorkingHourRatioTitle;
    }

    public void setEffectiveWorkingHourRatioTitle(String effectiveWorkingHourRatioTitle) {
        this.effectiveWorkingHourRatioTitle = effectiveWorkingHourRatioTitle;
    }

    public String getEffectiveWorkingHourRatioValue() {
        return effectiveWorkingHourRatioValue;
    }

    public void setEffectiveWorkingHourRatioValue(String effectiveWorkingHourRatioValue) {
        this.effectiveWorkingHourRatioValue = effectiveWorkingHourRatioValue;
    }

    /**
     * Returns the title text as set; a null title stays null.
     */
    public String getDayWorkTimeTitle() {
        return dayWorkTimeTitle;
    }

    public void setDayWorkTimeTitle(String dayWorkTimeTitle) {
        this.dayWorkTimeTitle = dayWorkTimeTitle;
    }

    public String getDayWorkTimeValue() {
        return dayWorkTimeValue;
    }

    public void setDayWorkTimeValue(String dayWorkTimeValue) {
        this.dayWorkTimeValue = dayWorkTimeValue;
    }

    public String getIdleTimeTitle() {
        return idleTimeTitle;
    }

    public void setIdleTimeTitle(String idleTimeTitle) {
        this.idleTimeTitle = idleTimeTitle;
    }

    public String getIdleTimeValue() {
        return idleTimeValue;
    }

    public void setIdleTimeValue(String idleTimeValue) {
        this.idleTimeValue = idleTimeValue;
    }

    public String getIdlePercentTitle() {
        return idlePercentTitle;
    }

    public void setIdlePercentTitle(String idlePercentTitle) {
        this.idlePercentTitle = idlePercentTitle;
    }

    public String getIdlePercentValue() {
        return idlePercentValue;
    }

    public void setIdlePercentValue(String idlePercentValue) {
        this.idlePercentValue = idlePercentValue;
    }

    @Override
    public String toString() {
        // Prints only the day work, idle time, idle percent and effective ratio pairs; the smash
        // fields and effectiveWorkingHourValue do not appear.
        return "DayWorkTimeBean{" +
                "dayWorkTimeTitle='" + dayWorkTimeTitle + '\'' +
                ", dayWorkTimeValue='" + dayWorkTimeValue + '\'' +
                ", idleTimeTitle='" + idleTimeTitle + '\'' +
                ", idleTimeValue='" + idleTimeValue + '\'' +
                ", idlePercentTitle='" + idlePercentTitle + '\'' +
                ", idlePercentValue='" + idlePercentValue + '\'' +
                ", effectiveWorkingHourRatioTitle='" + effectiveWorkingHourRatioTitle + '\'' +
                ", effectiveWorkingHourRatioValue='" + effectiveWorkingHourRatioValue + '\'' +
                '}';
    }
}

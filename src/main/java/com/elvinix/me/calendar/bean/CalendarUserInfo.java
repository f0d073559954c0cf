/*
 * Getter-only holder; unset fields keep Java defaults, so sex and birthdayType read 0, a value
 * outside both documented codes, and the two timestamps read 0.
 */
package com.elvinix.me.calendar.bean;

import java.io.Serializable;

/**
 * 日历用户信息：姓名、性别（1 男，2 女）、生日类型（1 公历，2 农历）和生日
 */
public class CalendarUserInfo implements Serializable {
    private String realName;
    private int sex;
    private int birthdayType;
    private String birthdayStr;
    private long createTime;
    private long updateTime;

    public String getRealName() {
        return realName;
    }

    public int getSex() {
        return sex;
    }

    public int getBirthdayType() {
        return birthdayType;
    }

    public String getBirthdayStr() {
        return birthdayStr;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }
}

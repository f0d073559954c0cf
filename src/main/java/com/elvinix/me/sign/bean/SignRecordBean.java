/*
 * Read-only. The record dates are kept as strings, so comparing them as dates needs parsing first.
 */
package com.elvinix.me.sign.bean;

import java.util.List;

/**
 * 签到记录：day 为可补签的天数，record 为已签到的日期（yyyy-MM-dd）
 */
public class SignRecordBean {

    private int day;
    private List<String> record;

    public int getDay() {
        return day;
    }

    public List<String> getRecord() {
        return record;
    }
}

/*
 * One sign-in record from the record list; the activity parses sign_date as yyyy-MM-dd to mark
 * calendar days, while days and points are only carried through getters and setters.
 */
package com.elvinix.me.sign;

import java.io.Serializable;

public class SignRecordBean implements Serializable {

    private int days;
    private String sign_date;
    private int points;

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public String getSign_date() {
        return sign_date;
    }

    public void setSign_date(String sign_date) {
        this.sign_date = sign_date;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }
}

/*
 * Holds four integer counters (history, day and bonus points plus login days), each read and
 * written through a plain getter and setter with no validation or derived values.
 */
package com.elvinix.homemenu.market.bean;

public class IntegralTotalBean {
    private int history_points;

    private int day_points;

    private int bonus_points;

    private int login_days;

    public int getHistory_points() {
        return history_points;
    }

    public void setHistory_points(int history_points) {
        this.history_points = history_points;
    }

    public int getDay_points() {
        return day_points;
    }

    public void setDay_points(int day_points) {
        this.day_points = day_points;
    }

    public int getBonus_points() {
        return bonus_points;
    }

    public void setBonus_points(int bonus_points) {
        this.bonus_points = bonus_points;
    }

    public int getLogin_days() {
        return login_days;
    }

    public void setLogin_days(int login_days) {
        this.login_days = login_days;
    }
}

/*
 * Holds one points record: a user code, a type, a display name, a signed amount and an update
 * time, with accessors and a toString for logging.
 */
package com.elvinix.me.points.bean;

public class PointsDetailData {

    private String user_uniquecode;
    /**
     * Boxed, so it can stay null when unset, unlike integral_num, which defaults to 0.
     */
    private Integer integral_type;
    private String integral_name;
    /**
     * Signed: RecyclerViewAdapter shows non-negative values with a leading plus.
     */
    private int integral_num;
    /**
     * RecyclerViewAdapter passes this to TimeUtils.parseTimeChina for display.
     */
    private long update_time;

    public String getUser_uniquecode() {
        return user_uniquecode;
    }

    public void setUser_uniquecode(String user_uniquecode) {
        this.user_uniquecode = user_uniquecode;
    }

    public Integer getIntegral_type() {
        return integral_type;
    }

    public void setIntegral_type(Integer integral_type) {
        this.integral_type = integral_type;
    }

    public String getIntegral_name() {
        return integral_name;
    }

    public void setIntegral_name(String integral_name) {
        this.integral_name = integral_name;
    }

    public int getIntegral_num() {
        return integral_num;
    }

    public void setIntegral_num(int integral_num) {
        this.integral_num = integral_num;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    @Override
    public String toString() {
        return "PointsDetailData{" +
                "user_uniquecode='" + user_uniquecode + '\'' +
                ", integral_type=" + integral_type +
                ", integral_name='" + integral_name + '\'' +
                ", integral_num=" + integral_num +
                ", update_time=" + update_time +
                '}';
    }
}

/*
 * Mutable holder for one reward row, with unchecked getters and setters. ContinueSignActivity
 * shows a list of these, and on an item click it sends the row's reward_mark and incessancy_days
 * to the presenter; SignInSummary holds a single one in its reward field.
 */
package com.elvinix.me.sign.bean;

public class RewardBean {

    /**
     * All int fields default to 0 until their setter is called.
     */
    private int reward_mark;
    private int incessancy_days;
    private int integral;
    private int lottery_num;
    private int received;
    private long update_time;

    public int getReward_mark() {
        return reward_mark;
    }

    public void setReward_mark(int reward_mark) {
        this.reward_mark = reward_mark;
    }

    public int getIncessancy_days() {
        return incessancy_days;
    }

    public void setIncessancy_days(int incessancy_days) {
        this.incessancy_days = incessancy_days;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public int getLottery_num() {
        return lottery_num;
    }

    public void setLottery_num(int lottery_num) {
        this.lottery_num = lottery_num;
    }

    public int getReceived() {
        return received;
    }

    public void setReceived(int received) {
        this.received = received;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    @Override
    public String toString() {
        // ContinueSignActivity logs this string when a row is clicked, so it lists all six fields
        // in declaration order.
        return "RewardBean{" +
                "reward_mark=" + reward_mark +
                ", incessancy_days=" + incessancy_days +
                ", integral=" + integral +
                ", lottery_num=" + lottery_num +
                ", received=" + received +
                ", update_time=" + update_time +
                '}';
    }
}

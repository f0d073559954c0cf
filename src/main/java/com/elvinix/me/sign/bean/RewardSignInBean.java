/*
 * Holds the same six values as RewardBean under camelCase names, with unchecked getters and
 * setters. SignInSummaryBean carries one in its reward field, in the same way that SignInSummary
 * carries a RewardBean.
 */
package com.elvinix.me.sign.bean;

public class RewardSignInBean {

    private int rewardMark;
    private int incessancyDays;
    private int integral;
    private int lotteryNum;
    private int received;
    /**
     * Kept as long, matching RewardBean.update_time, so values beyond the int range fit.
     */
    private long updateTime;

    public int getRewardMark() {
        return rewardMark;
    }

    public void setRewardMark(int rewardMark) {
        this.rewardMark = rewardMark;
    }

    public int getIncessancyDays() {
        return incessancyDays;
    }

    public void setIncessancyDays(int incessancyDays) {
        this.incessancyDays = incessancyDays;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public int getLotteryNum() {
        return lotteryNum;
    }

    public void setLotteryNum(int lotteryNum) {
        this.lotteryNum = lotteryNum;
    }

    public int getReceived() {
        return received;
    }

    public void setReceived(int received) {
        this.received = received;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public String toString() {
        // Prints the camelCase field names, so its output differs from RewardBean.toString even
        // for equal values.
        return "RewardSignInBean{" +
                "rewardMark=" + rewardMark +
                ", incessancyDays=" + incessancyDays +
                ", integral=" + integral +
                ", lotteryNum=" + lotteryNum +
                ", received=" + received +
                ", updateTime=" + updateTime +
                '}';
    }
}

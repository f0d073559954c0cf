/*
 * Bundles one user's sign-in state: scalar counters, a list of ListPrizeBean entries and a single
 * RewardBean, all set and read through plain accessors with no checks or derived values. Its
 * camelCase counterpart is SignInSummaryBean, which uses RewardSignInBean for the reward instead.
 */
package com.elvinix.me.sign.bean;

import java.util.List;

public class SignInSummary {

    /**
     * curIntegral and curLotteryNum are separate from integral and lottery_num. Nothing here keeps
     * the two pairs in step, so each must be set on its own.
     */
    private int curIntegral;

    private int curLotteryNum;

    private String user_uniquecode;
    /**
     * An int rather than a boolean, stored without any range check.
     */
    private int isSigned;
    private int incessancy_days;
    private int total_days;
    private int integral;
    private int lottery_num;
    private List<ListPrizeBean> listPrize;
    private RewardBean reward;

    public int getCurIntegral() {
        return curIntegral;
    }

    public void setCurIntegral(int curIntegral) {
        this.curIntegral = curIntegral;
    }

    public int getCurLotteryNum() {
        return curLotteryNum;
    }

    public void setCurLotteryNum(int curLotteryNum) {
        this.curLotteryNum = curLotteryNum;
    }

    public String getUser_uniquecode() {
        return user_uniquecode;
    }

    public void setUser_uniquecode(String user_uniquecode) {
        this.user_uniquecode = user_uniquecode;
    }

    public int getIsSigned() {
        return isSigned;
    }

    public void setIsSigned(int isSigned) {
        this.isSigned = isSigned;
    }

    public int getIncessancy_days() {
        return incessancy_days;
    }

    public void setIncessancy_days(int incessancy_days) {
        this.incessancy_days = incessancy_days;
    }

    public int getTotal_days() {
        return total_days;
    }

    public void setTotal_days(int total_days) {
        this.total_days = total_days;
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

    public List<ListPrizeBean> getListPrize() {
        return listPrize;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getListPrize.
     */
    public void setListPrize(List<ListPrizeBean> listPrize) {
        this.listPrize = listPrize;
    }

    public RewardBean getReward() {
        return reward;
    }

    public void setReward(RewardBean reward) {
        this.reward = reward;
    }

    @Override
    public String toString() {
        // Leaves out curIntegral and curLotteryNum, so those two never appear in logged output.
        // The nested listPrize and reward print through their own toString, or as null.
        return "SignInSummary{" +
                "user_uniquecode='" + user_uniquecode + '\'' +
                ", isSigned=" + isSigned +
                ", incessancy_days=" + incessancy_days +
                ", total_days=" + total_days +
                ", integral=" + integral +
                ", lottery_num=" + lottery_num +
                ", listPrize=" + listPrize +
                ", reward=" + reward +
                '}';
    }
}

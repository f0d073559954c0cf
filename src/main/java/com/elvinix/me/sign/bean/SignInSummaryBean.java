/*
 * Carries a user's sign-in summary under camelCase names: scalar counters, one RewardSignInBean
 * and a list of ListPrizeSignInBean. Each field sits behind a plain getter and setter that store
 * the value unchanged. Unlike SignInSummary, it has no curIntegral or curLotteryNum fields.
 */
package com.elvinix.me.sign.bean;

import java.util.List;

public class SignInSummaryBean {

    private String userUniquecode;
    /**
     * Stored as an int, not a boolean, like SignInSummary.isSigned.
     */
    private int isSigned;
    private int incessancyDays;
    private int totalDays;
    private int integral;
    private int lotteryNum;
    private RewardSignInBean reward;
    /**
     * Typed with ListPrizeSignInBean, not ListPrizeBean, so a list taken from SignInSummary cannot
     * be assigned here directly.
     */
    private List<ListPrizeSignInBean> listPrize;

    public String getUserUniquecode() {
        return userUniquecode;
    }

    public void setUserUniquecode(String userUniquecode) {
        this.userUniquecode = userUniquecode;
    }

    public int getIsSigned() {
        return isSigned;
    }

    public void setIsSigned(int isSigned) {
        this.isSigned = isSigned;
    }

    public int getIncessancyDays() {
        return incessancyDays;
    }

    public void setIncessancyDays(int incessancyDays) {
        this.incessancyDays = incessancyDays;
    }

    public int getTotalDays() {
        return totalDays;
    }

    public void setTotalDays(int totalDays) {
        this.totalDays = totalDays;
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

    public List<ListPrizeSignInBean> getListPrize() {
        return listPrize;
    }

    /**
     * Keeps the passed list reference, so the caller and this object share one list.
     */
    public void setListPrize(List<ListPrizeSignInBean> listPrize) {
        this.listPrize = listPrize;
    }

    public RewardSignInBean getReward() {
        return reward;
    }

    public void setReward(RewardSignInBean reward) {
        this.reward = reward;
    }

    @Override
    public String toString() {
        // Prints every field; list elements and reward use their own toString, and nulls print as
        // null.
        return "SignInSummaryBean{" +
                "userUniquecode='" + userUniquecode + '\'' +
                ", isSigned=" + isSigned +
                ", incessancyDays=" + incessancyDays +
                ", totalDays=" + totalDays +
                ", integral=" + integral +
                ", lotteryNum=" + lotteryNum +
                ", listPrize=" + listPrize +
                ", reward=" + reward +
                '}';
    }
}

/*
 * Java-serializable record of one lottery prize: an int id, a description, a probability and an
 * image URL string, set and read through plain accessors.
 */
package com.elvinix.devices.detail.bean;

import java.io.Serializable;

public class LotteryInfoBean implements Serializable {


    /**
     * description : 劳保手套
     * id : 82
     * lotteryProbability : 0.5
     * lotteryUrl : 奖品图片地址
     */

    private String description;
    private int id;
    /**
     * Stored as given. Nothing here checks that the value lies between 0 and 1, or that the
     * probabilities of several prizes add up to any total.
     */
    private double lotteryProbability;
    private String lotteryUrl;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getLotteryProbability() {
        return lotteryProbability;
    }

    public void setLotteryProbability(double lotteryProbability) {
        this.lotteryProbability = lotteryProbability;
    }

    public String getLotteryUrl() {
        return lotteryUrl;
    }

    public void setLotteryUrl(String lotteryUrl) {
        this.lotteryUrl = lotteryUrl;
    }

    /**
     * Prints the probability through double-to-string conversion, so 0.5 appears as 0.5 and an
     * unset value as 0.0.
     */
    @Override
    public String toString() {
        return "LotteryInfoBean{" +
                "description='" + description + '\'' +
                ", id=" + id +
                ", lotteryProbability=" + lotteryProbability +
                ", lotteryUrl='" + lotteryUrl + '\'' +
                '}';
    }
}

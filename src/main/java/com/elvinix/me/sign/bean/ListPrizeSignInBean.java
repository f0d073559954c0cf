/*
 * Read-only prize entry whose fields all have getters only. The identifiers, counts and lottery
 * proportion are ints, while updateTime is a long, the only field here wide enough for values
 * beyond int range.
 */
package com.elvinix.me.sign.bean;

/**
 * camelCase counterpart of ListPrizeBean, one prize entry in SignInSummaryBean.listPrize.
 */
public class ListPrizeSignInBean {

    private int prizeMark;
    private int prizeId;
    private int prizeType;
    private String prizePicture;
    private int prizeNum;
    private int lotteryProportion;
    private long updateTime;

    public int getPrizeMark() {
        return prizeMark;
    }

    public int getPrizeId() {
        return prizeId;
    }

    public int getPrizeType() {
        return prizeType;
    }

    public String getPrizePicture() {
        return prizePicture;
    }

    public int getPrizeNum() {
        return prizeNum;
    }

    public int getLotteryProportion() {
        return lotteryProportion;
    }

    public long getUpdateTime() {
        return updateTime;
    }
}

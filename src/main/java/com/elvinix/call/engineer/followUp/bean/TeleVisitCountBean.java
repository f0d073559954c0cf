/*
 * Holds four counters for visit records: total, pending, visited and in progress, each a plain int
 * starting at 0. Nothing here ties totalNum to the sum of the other three, so each value is
 * whatever its setter last received.
 */
package com.elvinix.call.engineer.followUp.bean;

import java.io.Serializable;

public class TeleVisitCountBean implements Serializable {

    private int totalNum; //总记录
    private int unVisitNum; //待回访
    private int visitedNum;  // 已回访
    private int visitingNum;  // 回访中

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public int getUnVisitNum() {
        return unVisitNum;
    }

    public void setUnVisitNum(int unVisitNum) {
        this.unVisitNum = unVisitNum;
    }

    public int getVisitedNum() {
        return visitedNum;
    }

    public void setVisitedNum(int visitedNum) {
        this.visitedNum = visitedNum;
    }

    public int getVisitingNum() {
        return visitingNum;
    }

    public void setVisitingNum(int visitingNum) {
        this.visitingNum = visitingNum;
    }

    /**
     * Prints all four counters by name, in declaration order.
     */
    @Override
    public String toString() {
        return "TeleVisitCountBean{" +
                "totalNum=" + totalNum +
                ", unVisitNum=" + unVisitNum +
                ", visitedNum=" + visitedNum +
                ", visitingNum=" + visitingNum +
                '}';
    }
}

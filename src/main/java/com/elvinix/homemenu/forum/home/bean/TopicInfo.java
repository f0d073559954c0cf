package com.elvinix.homemenu.forum.home.bean;

/**
 * Statistics of one topic (topics/statistic): how many posts it has and how many users took part.
 */
public class TopicInfo {

    private int postNum;    // 贴子数
    private int userNum;    // 参与人数

    public int getPostNum() {
        return postNum;
    }

    public int getUserNum() {
        return userNum;
    }
}

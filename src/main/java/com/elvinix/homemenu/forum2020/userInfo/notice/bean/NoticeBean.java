package com.elvinix.homemenu.forum2020.userInfo.notice.bean;

/**
 * One tab of the notice list: its name and how many unread notices it has.
 */
public class NoticeBean {

    private String noticeName;            // 消息类型名称
    private int    noticeCount;           // 未读数量

    public String getNoticeName() {
        return noticeName;
    }

    public void setNoticeName(String noticeName) {
        this.noticeName = noticeName;
    }

    public void setNoticeCount(int noticeCount) {
        this.noticeCount = noticeCount;
    }
}

package com.elvinix.homemenu.forum2020.detail.bean;

import com.elvinix.homemenu.forum2020.home.bean.PostBean;

import java.util.List;

/**
 * A community post (the fields of PostBean) with my thumb-down, the thumb-down count and its page of
 * comments (post/replyList). Nickname and content arrive URL-encoded.
 */
public class PostDetailBean extends PostBean {

    private Integer         thumbDown;             // 我是否点踩，1为已踩
    private Integer         thumbDownCount;        // 点踩数
    private List<ReplyBean> communityPostReplyDTOList; // 评论列表

    public Integer getThumbDown() {
        return thumbDown;
    }

    public void setThumbDown(Integer thumbDown) {
        this.thumbDown = thumbDown;
    }

    public Integer getThumbDownCount() {
        return thumbDownCount;
    }

    public void setThumbDownCount(Integer thumbDownCount) {
        this.thumbDownCount = thumbDownCount;
    }

    public List<ReplyBean> getCommunityPostReplyDTOList() {
        return communityPostReplyDTOList;
    }
}

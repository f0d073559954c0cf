package com.elvinix.homemenu.forum.create.bean;

import com.elvinix.homemenu.forum.home.bean.PostBean;

/**
 * Answer of post/update: the saved post and a result type whose value tells the screen what to
 * show before going on to the post (3: the points message, 4: the campaign).
 */
public class NewPostResponseBean {

    private ResultType resultType;  // 发帖结果
    private PostBean forumPost;     // 发布的贴子

    public ResultType getResultType() {
        return resultType;
    }

    public PostBean getForumPost() {
        return forumPost;
    }

    public static class ResultType {

        private int value;      // 结果类型
        private String msg;     // 提示信息

        public int getValue() {
            return value;
        }

        public String getMsg() {
            return msg;
        }
    }
}

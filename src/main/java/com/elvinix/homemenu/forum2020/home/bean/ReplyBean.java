/*
 * Holds the fields of a reply to a post, with plain getters and setters: the text, the post's
 * code, the parent reply's code and two author codes. Because the class is Serializable, Java
 * serialization writes every one of its non-transient fields, including those that have no
 * accessor.
 */
package com.elvinix.homemenu.forum2020.home.bean;

import java.io.Serializable;

public class ReplyBean implements Serializable {

    private String content;                // 内容
    private String postUniquecode;         // 提交评论的帖子ID
    private String replyUniquecode;        // 回复评论的父ID
    private String userCodeOriginal;       // 回复作者id
    private String userUniquecodeOriginal; // 提交评论的作者ID
    /**
     * Starts at 1 and has no getter or setter here, but it is still written out with the other
     * fields when the object is serialized.
     */
    private int isCaptchaVersion = 1;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPostUniquecode() {
        return postUniquecode;
    }

    public void setPostUniquecode(String postUniquecode) {
        this.postUniquecode = postUniquecode;
    }

    public String getUserCodeOriginal() {
        return userCodeOriginal;
    }

    public void setUserCodeOriginal(String userCodeOriginal) {
        this.userCodeOriginal = userCodeOriginal;
    }

    public String getReplyUniquecode() {
        return replyUniquecode;
    }

    public void setReplyUniquecode(String replyUniquecode) {
        this.replyUniquecode = replyUniquecode;
    }

    public String getUserUniquecodeOriginal() {
        return userUniquecodeOriginal;
    }

    public void setUserUniquecodeOriginal(String userUniquecodeOriginal) {
        this.userUniquecodeOriginal = userUniquecodeOriginal;
    }

    @Override
    public String toString() {
        // Prints every field except userCodeOriginal and isCaptchaVersion.
        return "ReplyBean{" +
                "content='" + content + '\'' +
                ", postUniquecode='" + postUniquecode + '\'' +
                ", replyUniquecode='" + replyUniquecode + '\'' +
                ", userUniquecodeOriginal='" + userUniquecodeOriginal + '\'' +
                '}';
    }
}

package com.elvinix.homemenu.forum.home.bean;

/**
 * An advertisement row shown among the posts of a list.
 */
public class ForumAdBean {

    private String title;   // 标题

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

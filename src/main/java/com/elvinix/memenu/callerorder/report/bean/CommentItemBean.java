/*
 * Selectable comment option that pairs an integer id with a display name, both readable and
 * writable through plain accessors.
 */
package com.elvinix.memenu.callerorder.report.bean;

/**
 * 可选的评论项：id 与名称
 */
public class CommentItemBean {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

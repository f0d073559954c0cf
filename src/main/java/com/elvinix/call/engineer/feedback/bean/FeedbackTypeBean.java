/*
 * Feedback type whose id and name are read-only and whose selected flag is flipped locally and
 * read by FeedbackTypeAdapter.
 */
package com.elvinix.call.engineer.feedback.bean;

/**
 * 工程师反馈类型；id 为 1 时是产品反馈。selected 只在本地记录选中
 */
public class FeedbackTypeBean {

    private int id;
    private String name;
    //是否选中
    private boolean selected;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

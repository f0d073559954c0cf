/*
 * Read-only id and display name for one feedback category.
 */
package com.elvinix.me.settings.feedback;

/**
 * 意见反馈类型
 */
public class AdviceTypeBean {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

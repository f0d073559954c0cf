package com.elvinix.devices.detail.feedback.bean;

import java.io.Serializable;

/**
 * One working-condition feedback type a user can pick.
 */
public class SmashFeedbackTypeBean implements Serializable {

    private int id;
    private String typeDesc;

    public int getId() {
        return id;
    }

    public String getTypeDesc() {
        return typeDesc;
    }
}

/*
 * Serializable request body for creating a feedback entry. It carries the submitter's text,
 * machine details, contact, user code, a type id and an images string. CreateFeedbackPresenter
 * passes it to createEngineerFeedback in one of two ways. createFeedback sends it as the caller
 * filled it in. createFeedbackWithImages first overwrites feedback_images with the uploaded paths
 * joined into one string, or with an empty string when the upload yields none.
 */
package com.elvinix.call.engineer.feedback.bean;

import java.io.Serializable;

public class SubmitEngineerFeedbackBean implements Serializable {

    private String feedback_content;
    private String mac_model;
    private String mac_position;
    private String mac_type;
    private String mobile;
    private String real_name;
    private String user_uniquecode;

    /**
     * Primitive int, so a type id that was never set reads as 0.
     */
    private int feedback_type_id;
    /**
     * Set by createFeedbackWithImages before sending. On the plain createFeedback path it stays
     * whatever the caller set, which is null by default.
     */
    private String feedback_images;

    public String getFeedback_content() {
        return feedback_content;
    }

    public void setFeedback_content(String feedback_content) {
        this.feedback_content = feedback_content;
    }

    public String getMac_model() {
        return mac_model;
    }

    public void setMac_model(String mac_model) {
        this.mac_model = mac_model;
    }

    public String getMac_position() {
        return mac_position;
    }

    public void setMac_position(String mac_position) {
        this.mac_position = mac_position;
    }

    public String getMac_type() {
        return mac_type;
    }

    public void setMac_type(String mac_type) {
        this.mac_type = mac_type;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getUser_uniquecode() {
        return user_uniquecode;
    }

    public void setUser_uniquecode(String user_uniquecode) {
        this.user_uniquecode = user_uniquecode;
    }

    public int getFeedback_type_id() {
        return feedback_type_id;
    }

    public void setFeedback_type_id(int feedback_type_id) {
        this.feedback_type_id = feedback_type_id;
    }

    public String getFeedback_images() {
        return feedback_images;
    }

    public void setFeedback_images(String feedback_images) {
        this.feedback_images = feedback_images;
    }

    @Override
    public String toString() {
        // feedback_type_id and feedback_images are left out of this text.
        return "SubmitEngineerFeedbackBean{" +
                "feedback_content='" + feedback_content + '\'' +
                ", mac_model='" + mac_model + '\'' +
                ", mac_position='" + mac_position + '\'' +
                ", mac_type='" + mac_type + '\'' +
                ", mobile='" + mobile + '\'' +
                ", real_name='" + real_name + '\'' +
                ", user_uniquecode='" + user_uniquecode + '\'' +
                '}';
    }
}

/*
 * Serializable record of one feedback entry: its content, unique code, status, machine model,
 * position and type, the submitter's contact details, the reply text and reply author code, a type
 * id, an images string and two timestamps. Field names are snake_case, and the getters and setters
 * keep those names as written (getFeedback_content), so anything that maps by bean property name
 * sees them in that form. Implementing Serializable lets an instance be written whole, for example
 * into an Intent or Bundle extra.
 */
package com.elvinix.call.engineer.feedback.bean;

import java.io.Serializable;

public class EngineerFeedbackBean implements Serializable {

    private String feedback_content;
    private String feedback_uniquecode;
    /**
     * Boxed Integer, so an absent status stays null rather than 0. Unboxing it into an int when it
     * is null throws a NullPointerException.
     */
    private Integer is_status;
    private String mac_model;
    private String mac_position;
    private String mac_type;
    private String mobile;
    private String real_name;
    private String reply_content;
    /**
     * update_time and create_time are primitive longs, so an unset value reads as 0, never null.
     * Nothing here fixes their unit.
     */
    private long update_time;
    private long create_time;
    private String user_uniquecode;
    private String user_uniquecode_reply;
    /**
     * Primitive int, so it reads as 0 when never set.
     */
    private int feedback_type_id;
    /**
     * Held as one string, not a list. Any splitting into separate images happens elsewhere.
     */
    private String feedback_images;
    private String name;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFeedback_content() {
        return feedback_content;
    }

    public void setFeedback_content(String feedback_content) {
        this.feedback_content = feedback_content;
    }

    public String getFeedback_uniquecode() {
        return feedback_uniquecode;
    }

    public void setFeedback_uniquecode(String feedback_uniquecode) {
        this.feedback_uniquecode = feedback_uniquecode;
    }

    public Integer getIs_status() {
        return is_status;
    }

    public void setIs_status(Integer is_status) {
        this.is_status = is_status;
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

    public String getReply_content() {
        return reply_content;
    }

    public void setReply_content(String reply_content) {
        this.reply_content = reply_content;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public String getUser_uniquecode() {
        return user_uniquecode;
    }

    public void setUser_uniquecode(String user_uniquecode) {
        this.user_uniquecode = user_uniquecode;
    }

    public String getUser_uniquecode_reply() {
        return user_uniquecode_reply;
    }

    public void setUser_uniquecode_reply(String user_uniquecode_reply) {
        this.user_uniquecode_reply = user_uniquecode_reply;
    }

    @Override
    public String toString() {
        // feedback_type_id, feedback_images and name are left out, so logs of this bean do not
        // show them.
        return "EngineerFeedbackBean{" +
                "feedback_content='" + feedback_content + '\'' +
                ", feedback_uniquecode='" + feedback_uniquecode + '\'' +
                ", is_status=" + is_status +
                ", mac_model='" + mac_model + '\'' +
                ", mac_position='" + mac_position + '\'' +
                ", mac_type='" + mac_type + '\'' +
                ", mobile='" + mobile + '\'' +
                ", real_name='" + real_name + '\'' +
                ", reply_content='" + reply_content + '\'' +
                ", update_time=" + update_time +
                ", create_time=" + create_time +
                ", user_uniquecode='" + user_uniquecode + '\'' +
                ", user_uniquecode_reply='" + user_uniquecode_reply + '\'' +
                '}';
    }
}

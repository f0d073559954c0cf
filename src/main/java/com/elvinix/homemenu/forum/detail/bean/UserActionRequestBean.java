/*
 * Carries three strings, options, otherReason and postCode, for a user action on a post. The
 * getters and setters neither check nor change the values; toString lists all three and prints
 * unset fields as null.
 */
package com.elvinix.homemenu.forum.detail.bean;

public class UserActionRequestBean {

    private String options;
    /**
     * 其他原因
     */
    private String otherReason;
    /**
     * 帖子唯一标识
     */
    private String postCode;

    public String getOptions() {
        return options;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    public String getOtherReason() {
        return otherReason;
    }

    public void setOtherReason(String otherReason) {
        this.otherReason = otherReason;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    /**
     * Each value is wrapped in single quotes, so an empty string shows as '' while null prints as
     * null.
     */
    @Override
    public String toString() {
        return "UserActionRequestBean{" +
                "options='" + options + '\'' +
                ", otherReason='" + otherReason + '\'' +
                ", postCode='" + postCode + '\'' +
                '}';
    }
}

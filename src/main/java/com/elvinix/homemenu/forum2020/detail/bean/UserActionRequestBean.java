/*
 * Carries three strings for one request about a post: the chosen options, the free-text
 * otherReason and the target postCode. Each is set and read back unchanged, and toString lists all
 * three.
 */
package com.elvinix.homemenu.forum2020.detail.bean;

/**
 * desc   : 用户投诉请求对象
 */
public class UserActionRequestBean {

    private String options;
    private String otherReason;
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

    @Override
    public String toString() {
        return "UserActionRequestBean{" + "options='" + options + '\'' + ", otherReason='" + otherReason + '\'' + ", postCode='" + postCode + '\'' + '}';
    }
}

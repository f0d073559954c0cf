package com.elvinix.devices.history.bean;

/**
 * One health item of a pile driver report: its name and score, the hidden-danger notice and its
 * details, and whether the item is the selected one.
 */
public class HealthDataBean {

    private String name;
    private String score;
    private String faultNotice;
    private String faultDetails;
    private boolean selected;

    public String getName() {
        return name;
    }

    public String getScore() {
        return score;
    }

    public String getFaultNotice() {
        return faultNotice;
    }

    public String getFaultDetails() {
        return faultDetails;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setFaultNotice(String faultNotice) {
        this.faultNotice = faultNotice;
    }

    public void setFaultDetails(String faultDetails) {
        this.faultDetails = faultDetails;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

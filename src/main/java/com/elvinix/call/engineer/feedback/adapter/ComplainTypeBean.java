/*
 * Value object pairing an id string with a display label and a mutable selection flag. The flag
 * starts false because the constructor sets only the id and the label, and callers change it
 * through setSelected.
 */
package com.elvinix.call.engineer.feedback.adapter;

public class ComplainTypeBean {

    private String complainTypeId;
    private String complainType;
    private boolean isSelected;

    public ComplainTypeBean(String complainTypeId, String complainType) {
        this.complainTypeId = complainTypeId;
        this.complainType = complainType;
    }

    public String getComplainType() {
        return complainType;
    }

    public void setComplainType(String complainType) {
        this.complainType = complainType;
    }

    public String getComplainTypeId() {
        return complainTypeId;
    }

    public void setComplainTypeId(String complainTypeId) {
        this.complainTypeId = complainTypeId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public String toString() {
        // The id is left out, so log output shows only the label and the selection flag.
        return "ComplainTypeBean{" +
                "complainType='" + complainType + '\'' +
                ", isSelected=" + isSelected +
                '}';
    }
}

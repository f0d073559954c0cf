/*
 * Holds one selectable complaint category: an id, a display label, and a selection flag that
 * starts false and only changes through setSelected.
 */
package com.elvinix.memenu.complain.create.adapter;

public class ComplainTypeBean {

    private String complainType;
    private String complainTypeId;

    private boolean isSelected;

    /**
     * Takes the id first and the label second, the reverse of the field order, so swapped
     * arguments compile without complaint.
     */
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
        // Leaves out complainTypeId, so two entries with the same label and selection print alike.
        return "ComplainTypeBean{" +
                "complainType='" + complainType + '\'' +
                ", isSelected=" + isSelected +
                '}';
    }
}

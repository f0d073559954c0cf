/*
 * Pairs one fault-type label with a mutable selection flag, which starts false and changes only
 * through setSelected.
 */
package com.elvinix.call.create.adapter;

/**
 * @description 故障类型
 */
public class MalfunctionTypeBean {

    // 故障类型
    private String malfunctionType;

    // 是否被选中
    private boolean isSelected;

    /**
     * Leaves the label null and the flag false until the setters run.
     */
    public MalfunctionTypeBean() {
    }

    /**
     * Sets only the label; the item starts unselected.
     */
    public MalfunctionTypeBean(String malfunctionType) {
        this.malfunctionType = malfunctionType;
    }

    public String getMalfunctionType() {
        return malfunctionType;
    }

    public void setMalfunctionType(String malfunctionType) {
        this.malfunctionType = malfunctionType;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public String toString() {
        // The label is wrapped in single quotes, so a null label prints as 'null'.
        return "MalfunctionTypeBean{" +
                "malfunctionType='" + malfunctionType + '\'' +
                ", isSelected=" + isSelected +
                '}';
    }
}

package com.elvinix.homemenu.forum.home.bean;

/**
 * One business division (post/divisionDef) that a post can be filed under, and whether it is
 * picked.
 */
public class DivisionBean {

    private int id;                 // 事业部id
    private String divisionName;    // 事业部名称
    private boolean isSelected;     // 是否选中

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDivisionName() {
        return divisionName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}

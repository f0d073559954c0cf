package com.elvinix.homemenu.forum.home.bean;

/**
 * One way to sort the post list (1 post time, 2 reply time, 3 reply count, 4 like count), and
 * whether it is the chosen one.
 */
public class SortTypeBean {

    private int sortTypeId;         // 排序id
    private String sortTypeName;    // 排序名称
    private boolean isSelected;     // 是否选中

    public SortTypeBean(int sortTypeId, String sortTypeName) {
        this.sortTypeId = sortTypeId;
        this.sortTypeName = sortTypeName;
    }

    public int getSortTypeId() {
        return sortTypeId;
    }

    public String getSortTypeName() {
        return sortTypeName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}

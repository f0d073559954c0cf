package com.elvinix.homemenu.forum2020.home.bean;

/**
 * One content interest the user can choose (post/interest/list), and whether it is chosen.
 */
public class InterestBean {

    private int     interestId;            // 兴趣id
    private boolean selected;              // 是否选中

    public int getInterestId() {
        return interestId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

/*
 * The selection state is an int rather than a boolean, and only the name and the selection can be
 * changed, so the type id stays as received.
 */
package com.elvinix.me.points.bean;

/**
 * 积分类型（也用作底部选择框中的一项）；type_id 为 0 表示全部，select 为 1 表示选中
 */
public class PointsTypeBean {

    private int type_id;
    private String type_name;
    private int select;

    public int getType_id() {
        return type_id;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }
}

/*
 * Mutable row data for the permission list. Every field has a setter, so entries can be built in
 * code; the image is stored as an int id.
 */
package com.elvinix.me.settings.permission;

/**
 * 已授予的一项系统权限：图标、名称、用途说明
 */
public class PermissionManageBean {

    private int imgId;
    private String title;
    private String description;

    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}

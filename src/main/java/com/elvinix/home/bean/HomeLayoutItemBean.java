/*
 * Read-only home icon entry; it implements Serializable so instances, and the group lists holding
 * them, can be put into an Intent or Bundle.
 */
package com.elvinix.home.bean;

import java.io.Serializable;

/**
 * 新版首页图标：名称、图标和跳转配置
 */
public class HomeLayoutItemBean implements Serializable {
    private int id;
    private String name;
    private String picture;
    private String redirectCode;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    public String getRedirectCode() {
        return redirectCode;
    }
}

/*
 * Read-only group of icons; it can travel in a Bundle only if the items list it holds is itself
 * serializable, and items may be null.
 */
package com.elvinix.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 新版首页图标分组
 */
public class SecondHomeLayoutGroupBean implements Serializable {
    private String groupName;
    private List<HomeLayoutItemBean> items;

    public String getGroupName() {
        return groupName;
    }

    public List<HomeLayoutItemBean> getItems() {
        return items;
    }
}

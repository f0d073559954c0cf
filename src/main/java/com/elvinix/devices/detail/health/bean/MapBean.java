/*
 * Describes one row of the foldable alarm code list, either a parent or a child according to
 * TYPE_PARENT or TYPE_CHILD, which FoldAdapter uses directly as its view type. A parent row also
 * carries its child beans and its expanded state.
 */
package com.elvinix.devices.detail.health.bean;

import java.io.Serializable;
import java.util.List;

/**
 *  告警代码弹出层列表中的可折叠的item的Bean
 *
 */
public class MapBean implements Serializable {
    public final static int TYPE_PARENT = 0;
    public final static int TYPE_CHILD = 1;
    private String caption;

    //区分布局类型
    private int viewType;

    private boolean expand = false;//展开折叠标志
    /**
     * Null until setChildList is called; FoldAdapter reads its size whenever a parent is tapped.
     */
    private List<MapBean> childList;

    public MapBean(String caption, int viewType) {
        this.caption = caption;
        this.viewType = viewType;
    }

    public int getViewType() {
        return viewType;
    }

    public String getCaption() {
        return caption;
    }

    public void setChildList(List<MapBean> childList) {
        this.childList = childList;
    }

    public List<MapBean> getChildList() {
        return childList;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }
}

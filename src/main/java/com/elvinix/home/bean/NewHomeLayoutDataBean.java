/*
 * Holds two lists for the home layout, flat HomeLayoutItemBean entries and
 * SecondHomeLayoutGroupBean groups, each set and returned by reference with no copy.
 */
package com.elvinix.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页图标列表实体
 */
public class NewHomeLayoutDataBean implements Serializable {

    /**
     * Java serialization of this bean succeeds only if each list and every element in it are
     * serializable; a null list serializes without trouble.
     */
    private List<HomeLayoutItemBean> firstHomeLayout;
    private List<SecondHomeLayoutGroupBean> secondHomeLayout;

    public List<HomeLayoutItemBean> getFirstHomeLayout() {
        return firstHomeLayout;
    }

    public void setFirstHomeLayout(List<HomeLayoutItemBean> firstHomeLayout) {
        this.firstHomeLayout = firstHomeLayout;
    }

    public List<SecondHomeLayoutGroupBean> getSecondHomeLayout() {
        return secondHomeLayout;
    }

    public void setSecondHomeLayout(List<SecondHomeLayoutGroupBean> secondHomeLayout) {
        this.secondHomeLayout = secondHomeLayout;
    }

    @Override
    public String toString() {
        return "NewHomeLayoutBean{" +
                "firstHomeLayout=" + firstHomeLayout +
                ", secondHomeLayout=" + secondHomeLayout +
                '}';
    }
}

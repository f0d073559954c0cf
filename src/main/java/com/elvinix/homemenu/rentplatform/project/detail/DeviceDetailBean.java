/*
 * Adds the publisher's name, profile text, collection record and a row selection flag to a device
 * list item. It is Serializable through DeviceListBean, so Java serialization also writes the
 * UserCollectionBean held in collect.
 */
package com.elvinix.homemenu.rentplatform.project.detail;

import com.elvinix.homemenu.rentplatform.device.detail.UserCollectionBean;
import com.elvinix.homemenu.rentplatform.project.list.DeviceListBean;

/**
 * 租机详情（机器信息）：列表中的一条机器，加上发布人、简介、收藏记录和选中标记
 */
public class DeviceDetailBean extends DeviceListBean {

    private String realName;
    private String profile;
    private UserCollectionBean collect;//收藏记录，status 为 1 表示已收藏
    /**
     * Stays 0 unless set, because an int field defaults to 0, and 0 reads as not selected.
     */
    private int select;//列表选中标记：1 选中

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public UserCollectionBean getCollect() {
        return collect;
    }

    public void setCollect(UserCollectionBean collect) {
        this.collect = collect;
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }
}

/*
 * Describes a user's collection record for one item, carried inside ProjectDetailBean as
 * isCollect. The detail screen reads only id and status: it sends both back with a collect request
 * and treats status "1" as collected. It is Serializable because the enclosing bean is serialized
 * into a Bundle.
 */
package com.elvinix.homemenu.rentplatform.device.detail;

import java.io.Serializable;

/**
 * 收藏Bean
 */
public class UserCollectionBean implements Serializable {
    /**
     * Sent as the record id when a collect request changes an existing record.
     */
    private long id;
    private String user_uniquecode;
    private String collect_id;
    /**
     * Any other value, or no record at all, is shown as not collected.
     */
    private String status;//状态 1：已收藏
    private String type;//2：项目
    private String updateTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUser_uniquecode() {
        return user_uniquecode;
    }

    public void setUser_uniquecode(String user_uniquecode) {
        this.user_uniquecode = user_uniquecode;
    }

    public String getCollect_id() {
        return collect_id;
    }

    public void setCollect_id(String collect_id) {
        this.collect_id = collect_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public String toString() {
        return "UserCollectionBean{" +
                "id=" + id +
                ", user_uniquecode='" + user_uniquecode + '\'' +
                ", collect_id='" + collect_id + '\'' +
                ", status='" + status + '\'' +
                ", type='" + type + '\'' +
                ", updateTime='" + updateTime + '\'' +
                '}';
    }
}

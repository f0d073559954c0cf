/*
 * Extends the publish input bean with the fields the server adds to a device the user has
 * published. DevicePublishActivity passes the parent bean through putSerializable, so the parent
 * is Serializable. This subclass is therefore Serializable as well, and its six fields are
 * included.
 */
package com.elvinix.homemenu.rentplatform.device.my.publish;

import com.elvinix.homemenu.rentplatform.device.publish.DevicePublishInputBean;

/**
 * 我发布的机器：发布时填写的内容，加上编号、机器名称、图片、状态、审核状态和更新时间
 */
public class MyPublishDeviceBean extends DevicePublishInputBean {

    /**
     * A primitive long, so an unset id reads as 0 rather than null.
     */
    private long id;
    private String machineryName;
    private String defaultImg;
    private String status;
    private String checkStatus;
    /**
     * Kept as received text; nothing here parses it as a time.
     */
    private String updateTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMachineryName() {
        return machineryName;
    }

    public void setMachineryName(String machineryName) {
        this.machineryName = machineryName;
    }

    public String getDefaultImg() {
        return defaultImg;
    }

    public void setDefaultImg(String defaultImg) {
        this.defaultImg = defaultImg;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}

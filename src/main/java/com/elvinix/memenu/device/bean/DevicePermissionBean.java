/*
 * One shape serves both directions: userMobile and serialNoList have only setters and go out in
 * the request, while watchList has only a getter and is read from the reply.
 */
package com.elvinix.memenu.device.bean;

import java.util.List;

/**
 * 设备权限：请求时带用户手机号与设备编号列表，返回时 watchList 为可查看的联系人
 */
public class DevicePermissionBean {

    private String userMobile;
    private List<String> serialNoList;
    private List<String> watchList;

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public void setSerialNoList(List<String> serialNoList) {
        this.serialNoList = serialNoList;
    }

    public List<String> getWatchList() {
        return watchList;
    }
}

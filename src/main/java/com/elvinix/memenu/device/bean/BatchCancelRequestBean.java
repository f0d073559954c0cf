/*
 * Write-only request that carries the list of device ids to unfollow in one call.
 */
package com.elvinix.memenu.device.bean;

import java.util.List;

/**
 * 批量取消关注：设备编号列表
 */
public class BatchCancelRequestBean {

    private List<String> macIds;

    public void setMacIds(List<String> macIds) {
        this.macIds = macIds;
    }
}

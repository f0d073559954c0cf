/*
 * Fixes the three RentPlatformMePop targets for the device-owner side and adds no behavior of its
 * own.
 */
package com.elvinix.homemenu.rentplatform.device.pop;

import android.content.Context;

import com.elvinix.homemenu.rentplatform.RentPlatformMePop;
import com.elvinix.homemenu.rentplatform.device.collection.ProjectCollectionActivity;
import com.elvinix.homemenu.rentplatform.device.my.publish.MyPublishDeviceListActivity;

/**
 * 租机一方（找工程）的“我的”菜单：我发布的机器、我收藏的工程、租机留言（type 1）。
 */
public class DeviceListMePop extends RentPlatformMePop {

    public DeviceListMePop(Context context) {
        // "1" reaches ChatListActivity as the "type" extra when the message entry is tapped.
        super(context, MyPublishDeviceListActivity.class, ProjectCollectionActivity.class, "1");
    }
}

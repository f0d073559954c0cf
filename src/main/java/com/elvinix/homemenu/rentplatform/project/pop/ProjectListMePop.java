/*
 * Fills the shared rental "me" menu for the project side by passing the published-projects screen,
 * the device collection screen and the type code "2" to the RentPlatformMePop constructor.
 */
package com.elvinix.homemenu.rentplatform.project.pop;

import android.content.Context;

import com.elvinix.homemenu.rentplatform.RentPlatformMePop;
import com.elvinix.homemenu.rentplatform.project.collection.DeviceCollectionActivity;
import com.elvinix.homemenu.rentplatform.project.my.publish.MyPublishProjectListActivity;

/**
 * 工程一方（找机器）的“我的”菜单：我发布的工程、我收藏的机器、工程留言（type 2）。
 */
public class ProjectListMePop extends RentPlatformMePop {

    public ProjectListMePop(Context context) {
        super(context, MyPublishProjectListActivity.class, DeviceCollectionActivity.class, "2");
    }
}

package com.elvinix.devices.diggers.list;

import android.content.Context;

import com.elvinix.data.bean.DiggerGroupsBean;
import com.elvinix.devices.list.DeviceListRecyclerViewAdapter;

import java.util.ArrayList;

/**
 * Grouped machine list of the digger list screen: the grouped machine list of the device list,
 * with a text header per group and one machine row per child.
 */
public class DiggerListRecyclerViewAdapter extends DeviceListRecyclerViewAdapter {

    public DiggerListRecyclerViewAdapter(Context context, ArrayList<DiggerGroupsBean> groups) {
        super(context, groups);
    }
}

package com.elvinix.devices.diggers.list;

public class DiggerListRecyclerViewAdapter {
}

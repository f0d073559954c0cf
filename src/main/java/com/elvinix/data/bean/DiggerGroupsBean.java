package com.elvinix.data.bean;

import com.elvinix.devices.list.data.MachineData;

import java.util.ArrayList;

/**
 * One group of a grouped device list: the header text (the group name), a footer text, and the
 * devices of the group.
 */
public class DiggerGroupsBean {

    private String header;
    private String footer;
    private ArrayList<MachineData> children;

    public DiggerGroupsBean(String header, String footer, ArrayList<MachineData> children) {
        this.header = header;
        this.footer = footer;
        this.children = children;
    }

    public String getHeader() {
        return header;
    }

    public ArrayList<MachineData> getChildren() {
        return children;
    }
}

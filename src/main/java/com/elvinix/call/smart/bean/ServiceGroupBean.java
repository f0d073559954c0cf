/*
 * One group of nearby engineers for a grouped list. The header, footer and engineer list are fixed
 * by the constructor, and the header and children are read back.
 */
package com.elvinix.call.smart.bean;

import java.util.ArrayList;

/**
 * 附近服务的一组工程师：组头文字和组内工程师
 */
public class ServiceGroupBean {

    private String header;
    private String footer;
    private ArrayList<NearbyServiceBean.NearbyEngineerBean> children;

    public ServiceGroupBean(String header, String footer, ArrayList<NearbyServiceBean.NearbyEngineerBean> children) {
        this.header = header;
        this.footer = footer;
        this.children = children;
    }

    public String getHeader() {
        return header;
    }

    public ArrayList<NearbyServiceBean.NearbyEngineerBean> getChildren() {
        return children;
    }
}

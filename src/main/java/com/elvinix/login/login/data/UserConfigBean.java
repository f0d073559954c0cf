/*
 * Bundles one user's settings: user code, crmid, device counts, vip level, roles, division
 * entries, marks, two layout lists, an activity list and a time format type. Apart from
 * timeFormatType, no method here writes a field, so the rest keep their defaults unless filled
 * from outside these methods. Only the activity list getter swaps null for an empty list.
 */
package com.elvinix.login.login.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户配置
 */
public class UserConfigBean {

    private String user_uniquecode;
    private String crmid;
    private MachineStatisticBean machine_statistic;
    /**
     * Starts at 0, and with no setter that stays the value unless written from outside this
     * class's methods.
     */
    private int vip = 0;
    /**
     * The role, division, mark and layout lists are returned as stored and may be null, so callers
     * check before iterating.
     */
    private List<UserRoleBean> listRole;
    private List<DZBean> listDZ;
    private List<String> listMark;
    private List<HomeLayoutBean> homeLayoutList;
    private List<MeLayoutBean> meLayoutList;
    private List<HomeListBean> homeActivityList;
    /**
     * The only field with a setter here; it is absent from toString.
     */
    private int timeFormatType;



    public String getUser_uniquecode() {
        return user_uniquecode;
    }

    public String getCrmid() {
        return crmid;
    }

    public MachineStatisticBean getMachine_statistic() {
        return machine_statistic;
    }

    public int getVip() {
        return vip;
    }

    public List<UserRoleBean> getListRole() {
        return listRole;
    }

    public List<DZBean> getListDZ() {
        return listDZ;
    }

    public List<String> getListMark() {
        return listMark;
    }

    public List<HomeLayoutBean> getHomeLayoutList() {
        return homeLayoutList;
    }

    public List<MeLayoutBean> getMeLayoutList() {
        return meLayoutList;
    }

    /**
     * A missing list yields a new empty ArrayList each call, not stored, so a for-each over the
     * result never throws.
     */
    public List<HomeListBean> getHomeActivityList() {
        return homeActivityList == null ? new ArrayList<>() : homeActivityList;
    }

    public int getTimeFormatType() {
        return timeFormatType;
    }

    public void setTimeFormatType(int timeFormatType) {
        this.timeFormatType = timeFormatType;
    }

    /**
     * Nested beans and lists print through their own toString, so one call can produce a long
     * line.
     */
    @Override
    public String toString() {
        return "UserConfigBean{" +
                "user_uniquecode='" + user_uniquecode + '\'' +
                ", crmid='" + crmid + '\'' +
                ", machine_statistic=" + machine_statistic +
                ", vip=" + vip +
                ", listRole=" + listRole +
                ", listDZ=" + listDZ +
                ", listMark=" + listMark +
                ", homeLayoutList=" + homeLayoutList +
                ", meLayoutList=" + meLayoutList +
                ", homeActivityList=" + homeActivityList +
                '}';
    }

}

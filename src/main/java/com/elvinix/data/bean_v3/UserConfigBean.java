/*
 * Holds a user's configuration: identifiers, role list, layout and function id lists, a machine
 * statistic object, a vip flag, a marker list and a DZBean list. There is no constructor and only
 * vip and listMark have setters, so the other private fields can only be filled by code that
 * writes fields directly, such as a reflection-based parser. Every getter returns the stored
 * reference, so changing a returned list changes this bean.
 */
package com.elvinix.data.bean_v3;

import com.elvinix.home.bean.MachineStatisticBean;

import java.util.List;

public class UserConfigBean {
    private String user_uniquecode;
    private List<UserRoleBean> listRole;
    private String crmid;
    /**
     * layout_home_id and layout_me_id have no getter, so only toString reads them; the _1 variants
     * are the ones exposed.
     */
    private List<String> layout_home_id;
    private List<String> layout_home_id_1;
    private List<String> layout_me_id;
    private List<String> layout_me_id_1;
    private List<String> functions;
    private List<String> functions_me;
    private MachineStatisticBean machine_statistic;
    private int vip;//0普通账户//1 VIP账户
    private List<String> listMark;//预留标识位
    private List<DZBean> listDZ;//代理申请订单bean

    public String getUser_uniquecode() {
        return user_uniquecode;
    }

    public List<UserRoleBean> getListRole() {
        return listRole;
    }

    public String getCrmid() {
        return crmid;
    }

    public List<String> getLayout_home_id_1() {
        return layout_home_id_1;
    }

    public List<String> getLayout_me_id_1() {
        return layout_me_id_1;
    }

    public List<String> getFunctions() {
        return functions;
    }

    public List<String> getFunctions_me() {
        return functions_me;
    }

    public MachineStatisticBean getMachine_statistic() {
        return machine_statistic;
    }

    /**
     * Being an int, vip reads 0 when it was never filled or set.
     */
    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public List<String> getListMark() {
        return listMark;
    }

    public void setListMark(List<String> listMark) {
        this.listMark = listMark;
    }

    public List<DZBean> getListDZ() {
        return listDZ;
    }

    @Override
    public String toString() {
        // Prints every field except listDZ. Each list uses its own toString, so role entries
        // appear in UserRoleBean's format.
        return "UserConfigBean{" +
                "user_uniquecode='" + user_uniquecode + '\'' +
                ", listRole=" + listRole +
                ", crmid='" + crmid + '\'' +
                ", layout_home_id=" + layout_home_id +
                ", layout_home_id_1=" + layout_home_id_1 +
                ", layout_me_id=" + layout_me_id +
                ", layout_me_id_1=" + layout_me_id_1 +
                ", functions=" + functions +
                ", functions_me=" + functions_me +
                ", machine_statistic=" + machine_statistic +
                ", vip=" + vip +
                ", listMark=" + listMark +
                '}';
    }
}

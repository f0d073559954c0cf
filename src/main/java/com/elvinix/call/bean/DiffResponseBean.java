/*
 * A serializable response that holds an int chooseFlag, one ServiceEngineerBean, and a list of
 * DiffServiceBean entries, each of which holds its own DiffItemBean list.
 */
package com.elvinix.call.bean;

import com.elvinix.call.intelligence.fight.bean.ServiceEngineerBean;

import java.io.Serializable;
import java.util.List;

public class DiffResponseBean implements Serializable {
    /**
     * The int defaults to 0 when the response does not set it.
     */
    private int chooseFlag;
    private ServiceEngineerBean info;
    private List<DiffServiceBean> serviceList;

    public int getChooseFlag() {
        return chooseFlag;
    }

    public void setChooseFlag(int chooseFlag) {
        this.chooseFlag = chooseFlag;
    }

    public ServiceEngineerBean getInfo() {
        return info;
    }

    public void setInfo(ServiceEngineerBean info) {
        this.info = info;
    }

    public List<DiffServiceBean> getServiceList() {
        return serviceList;
    }

    public void setServiceList(List<DiffServiceBean> serviceList) {
        this.serviceList = serviceList;
    }

    @Override
    public String toString() {
        // The nested service list is printed by calling each DiffServiceBean's own toString.
        return "DiffResponseBean{" +
                "chooseFlag=" + chooseFlag +
                ", info=" + info +
                ", serviceList=" + serviceList +
                '}';
    }
}

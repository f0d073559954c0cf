/*
 * A serializable entry in DiffResponseBean's service list. It holds a pre-order number, a title
 * code and name, sort and default-choice ints, a ServiceEngineerBean, and the DiffItemBean items
 * for this entry.
 */
package com.elvinix.call.bean;

import com.elvinix.call.intelligence.fight.bean.ServiceEngineerBean;

import java.io.Serializable;
import java.util.List;

public class DiffServiceBean implements Serializable {
    private String preOrderNo;
    private String titleCode;
    private String titleName;
    /**
     * Nothing in this class orders the list by this value; it is only stored.
     */
    private int sort;
    private int chooseDefault;
    /**
     * This is a per-service engineer, separate from the one on DiffResponseBean.
     */
    private ServiceEngineerBean info;
    /**
     * This is null until set, since the field has no initializer.
     */
    private List<DiffItemBean> items;

    public String getPreOrderNo() {
        return preOrderNo;
    }

    public void setPreOrderNo(String preOrderNo) {
        this.preOrderNo = preOrderNo;
    }

    public String getTitleCode() {
        return titleCode;
    }

    public void setTitleCode(String titleCode) {
        this.titleCode = titleCode;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getChooseDefault() {
        return chooseDefault;
    }

    public void setChooseDefault(int chooseDefault) {
        this.chooseDefault = chooseDefault;
    }

    public ServiceEngineerBean getInfo() {
        return info;
    }

    public void setInfo(ServiceEngineerBean info) {
        this.info = info;
    }

    public List<DiffItemBean> getItems() {
        return items;
    }

    public void setItems(List<DiffItemBean> items) {
        this.items = items;
    }

    /**
     * The output leaves out preOrderNo and titleCode, and the items are printed through
     * DiffItemBean's toString.
     */
    @Override
    public String toString() {
        return "DiffServiceBean{" +
                "titleName='" + titleName + '\'' +
                ", sort=" + sort +
                ", chooseDefault=" + chooseDefault +
                ", info=" + info +
                ", items=" + items +
                '}';
    }
}

/*
 * Serializable holder for one warehouse's stock result: a stock flag, warehouse code and display
 * name, and the list of parts that are short. TechImpStoreAdapter shows one row per instance.
 */
package com.elvinix.call.engineer.preorder.TechImp.bean;

import java.io.Serializable;
import java.util.List;

public class TechImpStoreBean implements Serializable {

    /**
     * The adapter only checks whether this equals 0; every other value takes the same out-of-stock
     * path.
     */
    private int stockFlag;
    private String wareHouse;
    private String wareHouseName;
    /**
     * May be null; the adapter checks for null and for an empty list before reading entries.
     */
    private List<TechImpPartBean> infos;

    public int getStockFlag() {
        return stockFlag;
    }

    public void setStockFlag(int stockFlag) {
        this.stockFlag = stockFlag;
    }

    public String getWareHouse() {
        return wareHouse;
    }

    public void setWareHouse(String wareHouse) {
        this.wareHouse = wareHouse;
    }

    public String getWareHouseName() {
        return wareHouseName;
    }

    public void setWareHouseName(String wareHouseName) {
        this.wareHouseName = wareHouseName;
    }

    public List<TechImpPartBean> getInfos() {
        return infos;
    }

    public void setInfos(List<TechImpPartBean> infos) {
        this.infos = infos;
    }

    @Override
    public String toString() {
        return "TechImpStoreBean{" +
                "stockFlag=" + stockFlag +
                ", wareHouse='" + wareHouse + '\'' +
                ", wareHouseName='" + wareHouseName + '\'' +
                ", infos=" + infos +
                '}';
    }

}

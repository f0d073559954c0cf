/*
 * Plain holder for one tip group: a type name, a single tip string and a list of tip strings. Each
 * value is stored and returned as given.
 */
package com.elvinix.aiservice.bean;

import java.util.List;

public class TipBean {

    private String tipTypeName;
    private String tipStr;
    /**
     * Null until set; nothing here defaults it to an empty list.
     */
    private List<String>tipList;
    public String getTipTypeName() {
        return tipTypeName;
    }

    public void setTipTypeName(String tipTypeName) {
        this.tipTypeName = tipTypeName;
    }

    public String getTipStr() {
        return tipStr;
    }

    public void setTipStr(String tipStr) {
        this.tipStr = tipStr;
    }

    public List<String> getTipList() {
        return tipList;
    }

    public void setTipList(List<String> tipList) {
        this.tipList = tipList;
    }

    @Override
    public String toString() {
        // The list is printed through List.toString, so its element strings appear in order.
        return "TipBean{" +
                "tipTypeName='" + tipTypeName + '\'' +
                ", tipStr='" + tipStr + '\'' +
                ", tipList=" + tipList +
                '}';
    }
}

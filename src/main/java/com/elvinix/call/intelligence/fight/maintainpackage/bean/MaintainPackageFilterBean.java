/*
 * Carries three string arrays of filter choices; the popup fills its device model, emission and
 * engine model grids from them, in that order. The accessors are plain, with no checks.
 */
package com.elvinix.call.intelligence.fight.maintainpackage.bean;

import java.io.Serializable;
import java.util.Arrays;

/**
 * desc:    保养包对话框过滤数据
 */
public class MaintainPackageFilterBean implements Serializable {

    private String[] etJqvo;
    private String[] etPf;
    private String[] etFdjno;

    public String[] getEtJqvo() {
        return etJqvo;
    }

    public void setEtJqvo(String[] etJqvo) {
        this.etJqvo = etJqvo;
    }

    public String[] getEtPf() {
        return etPf;
    }

    public void setEtPf(String[] etPf) {
        this.etPf = etPf;
    }

    public String[] getEtFdjno() {
        return etFdjno;
    }

    public void setEtFdjno(String[] etFdjno) {
        this.etFdjno = etFdjno;
    }

    /**
     * Arrays.toString prints each array's contents, or "null" for an array that was never set.
     */
    @Override
    public String toString() {
        return "MaintainPackageFilterBean{" +
                "etJqvo=" + Arrays.toString(etJqvo) +
                ", etPf=" + Arrays.toString(etPf) +
                ", etFdjno=" + Arrays.toString(etFdjno) +
                '}';
    }
}

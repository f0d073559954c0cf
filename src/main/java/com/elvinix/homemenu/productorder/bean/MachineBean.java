/*
 * Holds one fixed name for the picker's first column; whatever is passed, including null, is kept
 * unchanged.
 */
package com.elvinix.homemenu.productorder.bean;

/**
 * 机型选择器第一列的一项（机械类别）。
 */
public class MachineBean {

    private String name;

    public MachineBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * 选择器按 toString 显示选项。
     */
    @Override
    public String toString() {
        return name;
    }
}

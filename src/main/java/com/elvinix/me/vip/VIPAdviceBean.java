/*
 * Read-only id and display name for one VIP suggestion category.
 */
package com.elvinix.me.vip;

/**
 * VIP 建议类型
 */
public class VIPAdviceBean {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

/*
 * Exposes only a getter, so title stays null unless filled from outside this class.
 */
package com.elvinix.me.bean;

/**
 * 发票抬头
 */
public class InvoiceTitleBean {

    private String title;

    public String getTitle() {
        return title;
    }
}

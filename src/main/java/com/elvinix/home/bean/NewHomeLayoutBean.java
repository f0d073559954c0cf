/*
 * Serializable wrapper around a single NewHomeLayoutDataBean. Serializing it also serializes that
 * nested object, which implements Serializable.
 */
package com.elvinix.home.bean;

import java.io.Serializable;

public class NewHomeLayoutBean implements Serializable {

    private NewHomeLayoutDataBean newHomeLayout;

    public NewHomeLayoutDataBean getNewHomeLayout() {
        return newHomeLayout;
    }

    public void setNewHomeLayout(NewHomeLayoutDataBean newHomeLayout) {
        this.newHomeLayout = newHomeLayout;
    }

    @Override
    public String toString() {
        return "NewHomeLayoutBean{" +
                "newHomeLayout=" + newHomeLayout +
                '}';
    }
}

package com.elvinix.homemenu.serviceEvaluate.bean;

/**
 * One evaluation tag of a service order, and whether the user has picked it.
 */
public class ServiceEvaluateBean {

    private String name;
    private boolean selected;

    public ServiceEvaluateBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

package com.elvinix.web.ds.bean;

/**
 * A web page's request to open another page: {"url":..,"title":..,"withNativeNavbar":..}, the last
 * telling whether the app's title bar is shown above it.
 */
public class OpenUrlBean {
    private String url;
    private String title;
    private boolean withNativeNavbar;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public boolean isWithNativeNavbar() {
        return withNativeNavbar;
    }
}

/*
 * Pairs a search keyword with a userUniquecode string, the same user-code field name that
 * MessageInfo uses.
 */
package com.elvinix.homemenu.operator.bean;

/**
 * 搜索词（热门搜索、搜索历史）
 */
public class SearchBean {

    private String searchKey;
    private String userUniquecode;

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public String getUserUniquecode() {
        return userUniquecode;
    }

    public void setUserUniquecode(String userUniquecode) {
        this.userUniquecode = userUniquecode;
    }
}

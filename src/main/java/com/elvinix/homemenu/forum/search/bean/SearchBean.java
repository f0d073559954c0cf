package com.elvinix.homemenu.forum.search.bean;

/**
 * Body of the post search (post/globalSearch): the keyword and the page to fetch.
 */
public class SearchBean {

    private String keyword;     // 关键字
    private int page;           // 页码
    private int pageSize;       // 每页数量

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}

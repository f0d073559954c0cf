package com.elvinix.homemenu.forum2020.search.bean;

/**
 * Body of the community post search (post/search): the keyword and the page to fetch.
 */
public class SearchBean {

    private String keyword;               // 关键字
    private int    currentPage;           // 页码
    private int    pageSize;              // 每页数量

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}

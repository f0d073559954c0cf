package com.elvinix.devices.pile.CFA.bean;

import java.io.Serializable;

/**
 * Page of a paged request: page number (from 1) and page size.
 */
public class Pagination implements Serializable {

    private int pageNumber;
    private int pageSize;

    public Pagination(int pageNumber, int pageSize) {
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }
}

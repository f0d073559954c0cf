/*
 * Wraps a list of search result records; the list is null until filled from outside, and toString
 * prints it through the list's own toString.
 */
package com.elvinix.home.search.data;

import java.util.List;

public class SearchDiggerListBean {

    private List<SearchDiggerBean> diggerlist;

    public List<SearchDiggerBean> getDiggerlist() {
        return diggerlist;
    }

    @Override
    public String toString() {
        return "SearchDiggerListBean{" +
                "diggerlist=" + diggerlist +
                '}';
    }
}

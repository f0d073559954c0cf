// Stand-in for the Baidu Map SDK's ShareUrlSearch (not served): the short-link search for sharing a place;
// its callers only create it.
package com.baidu.mapapi.search.share;

public class ShareUrlSearch {

    private ShareUrlSearch() {
    }

    public static ShareUrlSearch newInstance() {
        return new ShareUrlSearch();
    }
}

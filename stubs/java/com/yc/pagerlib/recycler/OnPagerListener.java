// Stand-in for com.yc.pagerlib's OnPagerListener (not served): told when the first page has been laid
// out, when a page leaves the screen, and when paging settles on a page.
package com.yc.pagerlib.recycler;

public interface OnPagerListener {

    void onInitComplete();

    void onPageRelease(boolean isNext, int position);

    void onPageSelected(int position, boolean isBottom);
}

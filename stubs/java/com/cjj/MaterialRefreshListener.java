// Stand-in for MaterialRefreshLayout's MaterialRefreshListener (not served): what a MaterialRefreshLayout
// calls when the user pulls down to refresh or pulls up to load more.
package com.cjj;

public abstract class MaterialRefreshListener {

    public abstract void onRefresh(MaterialRefreshLayout materialRefreshLayout);

    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
    }
}

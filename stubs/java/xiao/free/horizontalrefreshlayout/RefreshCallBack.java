// Stand-in for HorizontalRefreshLayout's RefreshCallBack (not served): told when the user pulls the content
// past its left or its right edge.
package xiao.free.horizontalrefreshlayout;

public interface RefreshCallBack {

    void onLeftRefreshing();

    void onRightRefreshing();
}

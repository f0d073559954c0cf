/*
 * Shows the service order number from the fragment's arguments and the estimated travel time of
 * the first route in the navigation SDK's current route result. newInstance must be used so that
 * getArguments holds the order number before initData reads it. If there is no route result or no
 * first item, the time text is left unchanged.
 */
package com.elvinix.memenu.serverorder.detail;

import android.os.Bundle;
import android.widget.TextView;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.struct.BNRoutePlanItem;
import com.elvinix.R;
import com.elvinix.base.BaseFragment;

import java.util.ArrayList;

/**
 * 路线规划结果：服务单号与第一条路线的预计用时
 */
public class ServerOrderDrivingFragment extends BaseFragment {

    /**
     * Bundle keys written by newInstance.
     */
    private static final String SRV_NO = "srvno";
    private static final String ROUTE_PLAN_NODE = "routePlanNode";

    private TextView tv_srvno;
    private TextView tv_time;

    public static ServerOrderDrivingFragment newInstance(String srvno, BNRoutePlanNode routePlanNode) {
        ServerOrderDrivingFragment fragment = new ServerOrderDrivingFragment();
        Bundle args = new Bundle();
        args.putString(SRV_NO, srvno);
        args.putParcelable(ROUTE_PLAN_NODE, routePlanNode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.frag_server_order_driving);
        tv_srvno = (TextView) getView(R.id.tv_srvno);
        tv_time = (TextView) getView(R.id.tv_time);
    }

    @Override
    protected void initData() {
        // getArguments is non-null only when the fragment was built through newInstance.
        tv_srvno.setText("服务单号：" + getArguments().getString(SRV_NO));
        // Reads the route result that the navigation SDK holds from its last plan; null means
        // there is none, so the time text stays as it was.
        Bundle routeInfo = BaiduNaviManagerFactory.getRouteResultManager().getRouteInfo();
        if (routeInfo == null) {
            return;
        }
        ArrayList<BNRoutePlanItem> items = routeInfo.getParcelableArrayList("info_tab");
        if (items != null && items.size() > 0 && items.get(0) != null) {
            // The cast applies to getPassTime, then integer division truncates: a value of 1,250
            // gives 20, and anything under 60 gives 0.
            int min = (int) items.get(0).getPassTime() / 60;
            tv_time.setText("预计" + min + "分钟到达");
        }
    }

    @Override
    protected void setListener() {
    }
}

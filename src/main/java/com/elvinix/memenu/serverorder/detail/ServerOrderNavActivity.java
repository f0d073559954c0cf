/*
 * Turns the engineer and device coordinates from the launching intent into a driving route. If the
 * navigation SDK is already initialised, planning starts at once; otherwise the SDK is initialised
 * first and planning begins from initSuccess. The route planner reports back through the
 * main-thread handler, which on success opens ServerOrderDrivingActivity with the end node and the
 * order number. When that activity returns, its result code is passed to this activity's caller
 * and this screen closes, and onDestroy drops any messages still pending.
 */
package com.elvinix.memenu.serverorder.detail;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.IBaiduNaviManager;
import com.baidu.navisdk.adapter.struct.BNaviInitConfig;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务工单导航：初始化导航 SDK，规划从工程师位置到设备位置的驾车路线，
 * 规划成功后打开路线页 ServerOrderDrivingActivity；路线页返回时带回其结果并关闭
 */
public class ServerOrderNavActivity extends BaseActivity {

    /**
     * Folder name given to the SDK config together with the external storage root.
     */
    private static final String APP_FOLDER_NAME = "EVI";
    /**
     * Request code that ties onActivityResult back to the route screen.
     */
    private static final int REQUEST_CODE_DRIVING = 301;
    /**
     * 路线规划成功
     */
    private static final int MSG_ROUTE_PLAN_SUCCESS = 1002;

    private TextView tv_nav_status;
    private String srvno;
    /**
     * An extra missing from the intent leaves 0, which is then planned like any other coordinate.
     */
    private double diggerLatitude, diggerLongitude, myLatitude, myLongitude;
    /**
     * Kept as a field because routePlan builds it and the handler later hands it to the route
     * screen.
     */
    private BNRoutePlanNode endNode;

    /**
     * Bound to the main looper, so the planner's messages are handled on the UI thread whichever
     * thread sends them.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only the success code is acted on; any other message is ignored and leaves the
            // status text as it was.
            if (msg.what == MSG_ROUTE_PLAN_SUCCESS) {
                Intent intent = new Intent(ServerOrderNavActivity.this, ServerOrderDrivingActivity.class);
                Bundle bundle = new Bundle();
                // The keys routePlanNode and srvno are the same strings that
                // ServerOrderDrivingFragment uses for its arguments.
                bundle.putParcelable("routePlanNode", endNode);
                intent.putExtras(bundle);
                intent.putExtra("srvno", srvno);
                // Started for a result so that onActivityResult can forward the outcome and then
                // close this screen.
                startActivityForResult(intent, REQUEST_CODE_DRIVING);
            }
        }
    };

    @Override
    protected void initView() {
        setContentView(R.layout.act_server_order_nav);
        initToolbar("导航");
        tv_nav_status = (TextView) getView(R.id.tv_nav_status);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // All coordinates are read here, before any planning starts, so routePlan always sees the
        // launch values.
        srvno = intent.getStringExtra("srvno");
        diggerLatitude = intent.getDoubleExtra("diggerLatitude", 0);
        diggerLongitude = intent.getDoubleExtra("diggerLongitude", 0);
        myLatitude = intent.getDoubleExtra("myLatitude", 0);
        myLongitude = intent.getDoubleExtra("myLongitude", 0);

        // This text stays until initialisation fails; on success the flow simply opens the next
        // screen.
        tv_nav_status.setText("正在规划路线…");
        // If the SDK was initialised earlier, planning starts at once and no second init is made.
        if (BaiduNaviManagerFactory.getBaiduNaviManager().isInited()) {
            routePlan();
            return;
        }
        // Config for first-time initialisation, in which the listener moves the flow on only from
        // initSuccess, while initFailed just shows an error text.
        BNaviInitConfig config = new BNaviInitConfig.Builder()
                .sdcardRootPath(Environment.getExternalStorageDirectory().toString())
                .appFolderName(APP_FOLDER_NAME)
                .naviInitListener(new IBaiduNaviManager.INaviInitListener() {
                    @Override
                    public void onAuthResult(int status, String msg) {
                    }

                    @Override
                    public void initStart() {
                    }

                    @Override
                    public void initSuccess() {
                        // Planning waits for a successful init because the route planner is used
                        // only after it.
                        routePlan();
                    }

                    @Override
                    public void initFailed(int errCode) {
                        tv_nav_status.setText("导航初始化失败");
                    }
                })
                .build();
        // The flow continues from the listener's callbacks, not after this call returns.
        BaiduNaviManagerFactory.getBaiduNaviManager().init(this, config);
    }

    /**
     * 起点为工程师位置，终点为设备位置
     */
    private void routePlan() {
        // The start node is built from the engineer's position and the end node from the device's,
        // both with empty names and descriptions.
        BNRoutePlanNode startNode = new BNRoutePlanNode.Builder()
                .latitude(myLatitude)
                .longitude(myLongitude)
                .name("")
                .description("")
                .build();
        endNode = new BNRoutePlanNode.Builder()
                .latitude(diggerLatitude)
                .longitude(diggerLongitude)
                .name("")
                .description("")
                .build();
        List<BNRoutePlanNode> nodes = new ArrayList<>();
        nodes.add(startNode);
        nodes.add(endNode);
        Bundle bundle = new Bundle();
        // Options bundle sent with the plan request, holding the vehicle type under
        // calc_route_vehicle_type.
        bundle.putInt("calc_route_vehicle_type", 1);
        // The handler is given to the planner, which reports its outcome as messages to it.
        BaiduNaviManagerFactory.getRoutePlanManager().routePlan(nodes, 1, bundle, handler);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code, cancel included, is passed on unchanged, and this screen finishes so
        // the user does not come back to it.
        if (requestCode == REQUEST_CODE_DRIVING) {
            setResult(resultCode);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Dropping queued messages stops a late success from opening the route screen after this
        // activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}

/*
 * Hosts the driving route screen. It attaches the Baidu navigation map to the map_container view
 * and adds a route fragment built from the order number and the start node in the launching
 * Intent. The map manager follows the activity's resume, pause and destroy. Any result from a
 * child activity is passed back to the caller, and the screen closes.
 */
package com.elvinix.memenu.serverorder.detail;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;

public class ServerOrderDrivingActivity extends BaseActivity {

    public boolean isGuideFragment = false;

    @Override
    protected void initView() {
        setContentView(R.layout.act_order_driving);
        initToolbar("路线规划");
        ViewGroup group = findViewById(R.id.map_container);
        //初始化地图控制器
        BaiduNaviManagerFactory.getMapManager().attach(group);
        // Runs after the map is attached, so the map is already bound to its container when the
        // fragment is added.
        initFragment();
    }

    @Override
    protected void initData() {

    }

    private void initFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The key here is lowercase "srvno". getExtras() is dereferenced directly, so launching
        // without extras would throw, and the parcelable is cast to BNRoutePlanNode.
        ServerOrderDrivingFragment serverOrderDrivingFragment = ServerOrderDrivingFragment.newInstance(
                getIntent().getStringExtra("srvno"),
                (BNRoutePlanNode) getIntent()
                .getExtras().getParcelable("routePlanNode"));
        transaction.add(R.id.fragment_content,serverOrderDrivingFragment,"RouteResult");
        transaction.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the lifecycle to the navigation map manager.
        BaiduNaviManagerFactory.getMapManager().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        BaiduNaviManagerFactory.getMapManager().onPause();
    }

    @Override
    protected void onDestroy() {
        // Detaches from the same container before super.onDestroy, while the view still exists.
        ViewGroup group = findViewById(R.id.map_container);
        BaiduNaviManagerFactory.getMapManager().detach(group);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // For any requestCode, the child's resultCode is passed on unchanged. The Intent carries
        // no extras, only ServerOrderNavActivity as its component.
        setResult(resultCode, new Intent(ServerOrderDrivingActivity.this, ServerOrderNavActivity.class));
        finish();
    }

}

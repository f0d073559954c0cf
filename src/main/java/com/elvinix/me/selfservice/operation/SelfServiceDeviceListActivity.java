/*
 * Hosts two SelfServiceDeviceListFragment pages, created with 1 and 2 and titled in that order, in
 * a ViewPager driven by a sliding tab layout. The screen also has header entries for the device
 * list and the order list, and a toolbar icon that opens a uni-app page. initView binds the views
 * and sets their colors, initData builds the fragments and the pager adapter, and setListener
 * sends clicks to onClick. Activity results are passed on to every fragment the support fragment
 * manager holds.
 */
package com.elvinix.me.selfservice.operation;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.base.BaseFragment;
import com.elvinix.enums.UniAppOpenIdEnum;
import com.elvinix.me.selfservice.operation.adapter.OperationListPagerAdapter;
import com.elvinix.util.UniAppManager;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @des 自助服务设备列表
 */
public class SelfServiceDeviceListActivity extends BaseActivity {

    private static final int REQUEST_CODE_SELF_SERVICE_DEVICE = 0x8B;
    private SlidingTabLayout stl_device_list;
    private TextView tv_device_list;
    private TextView tv_order_list;
    private LinearLayout ll_device_list;
    private LinearLayout ll_order_list;
    private ViewPager vg_device_list_pager;
    private List<BaseFragment> fragmentList;
    private OperationListPagerAdapter operationListPagerAdapter;
    public String searchContent;
    private String mState;
    private ImageView iv_toolbar_insurance;
    /**
     * Tracks the selected tab index through onTabSelect.
     */
    private int currentPosition = 0;
    /**
     * Read from Hawk under "uniquecode" and passed to the uni-app page as "uid".
     */
    public String uid;

    @Override
    protected void initView() {
        setContentView(R.layout.act_self_service_device_list);

        initToolbar();
        stl_device_list = getView(R.id.stl_device_list);
        tv_device_list = getView(R.id.tv_device_list);
        tv_order_list = getView(R.id.tv_order_list);
        ll_device_list = getView(R.id.ll_device_list);
        ll_order_list = getView(R.id.ll_order_list);
        vg_device_list_pager = getView(R.id.vg_device_list_pager);
        iv_toolbar_insurance = getView(R.id.iv_toolbar_right);
        iv_toolbar_insurance.setImageResource(R.mipmap.ic_xiuc_auth);
        iv_toolbar_insurance.setVisibility(View.VISIBLE);

        // Later calls override earlier ones, so the final state is device text white, order text
        // red, device background red and order background white.
        tv_device_list.setTextColor(getResources().getColor(R.color.md_white));
        tv_order_list.setTextColor(getResources().getColor(R.color.md_white));
        ll_device_list.setBackgroundColor(getResources().getColor(R.color.md_white));
        ll_order_list.setBackgroundColor(getResources().getColor(R.color.md_white));
        tv_order_list.setTextColor(getResources().getColor(R.color.important_red));
        ll_device_list.setBackgroundColor(getResources().getColor(R.color.important_red));

    }

    @Override
    protected void initData() {
        List<String> titleList = new ArrayList<>();
        titleList.add("认证设备");
        titleList.add("授权设备");
        uid = (String) Hawk.get("uniquecode");
        // Keeps pages up to two positions away alive, so neither fragment is destroyed when the
        // user switches tabs.
        vg_device_list_pager.setOffscreenPageLimit(2);
        fragmentList = new ArrayList<>();
        // The arguments 1 and 2 line up with titleList by index, so page 0 is "认证设备" and page 1 is
        // "授权设备".
        SelfServiceDeviceListFragment certDeviceListFragment = SelfServiceDeviceListFragment.Instance(1);
        SelfServiceDeviceListFragment cerAuthDeviceListFragment = SelfServiceDeviceListFragment.Instance(2);
        fragmentList.add(certDeviceListFragment);
        fragmentList.add(cerAuthDeviceListFragment);
        operationListPagerAdapter = new OperationListPagerAdapter(this, fragmentList, titleList, getSupportFragmentManager());
        vg_device_list_pager.setAdapter(operationListPagerAdapter);
        // The titles array is built from titleList, so the tab labels keep the same order as
        // fragmentList.
        stl_device_list.setViewPager(vg_device_list_pager, titleList.toArray(new String[titleList.size()]));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void setListener() {
        super.setListener();
        // The activity is the click listener, and onClick tells the views apart by their id.
        ll_device_list.setOnClickListener(this);
        ll_order_list.setOnClickListener(this);
        iv_toolbar_insurance.setOnClickListener(this);
        stl_device_list.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                currentPosition = position;
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.ll_device_list) {
            // 当前页面，无需处理
        } else if (id == R.id.ll_order_list) {
            // The order list is started as a new activity; this screen stays underneath it.
            startAnimActivity(new Intent(this, SelfServiceOrderListActivity.class));
        } else if (id == R.id.iv_toolbar_right) {
            // The uni-app page receives only the uid parameter.
            Map<String, Object> params = new HashMap<>();
            params.put("uid", uid);
            UniAppManager.getInstance().showUniApp("pages/selfService/selfServiceAuth", params, UniAppOpenIdEnum.UNI_APP_ID_SERVER_TOOLS.getValue());
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns early when the manager's fragment list is null or empty, and otherwise hands the
        // same requestCode, resultCode and data to each fragment in turn.
        if (getSupportFragmentManager().getFragments() == null) {
            return;
        }
        if (getSupportFragmentManager().getFragments().size() <= 0) {
            return;
        }
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}

/*
 * Shows a paged list of maintenance orders for the `respFlag` passed to `Instance`. The list loads
 * lazily, the first time the views are ready and the fragment is visible. Each page from the
 * presenter is appended to `orderList`, its device extras are requested, and orders without an
 * address are reverse-geocoded; the adapter is refreshed when every order's address has settled. A
 * generation counter drops geocode replies from an earlier pass, so they cannot touch a newer
 * list. Item taps open the map screen, dial the last engineer after the CALL_PHONE permission is
 * granted, show the extra text in a dialog, or go to SIS through the host activity.
 */
package com.elvinix.call.engineer.preorder.maintenance;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.elvinix.R;
import com.elvinix.base.BaseLazyFragment;
import com.elvinix.call.engineer.preorder.PreOrderListActivity;
import com.elvinix.call.engineer.preorder.maintenance.adapter.MaintainGrabOrderAdapter;
import com.elvinix.call.onekey.bean.DeviceExtraBean;
import com.elvinix.call.onekey.bean.GrabOrderBean;
import com.elvinix.call.onekey.engineer.grabOrder.GrabOrderMapActivity;
import com.elvinix.common.search.SearchActivity;
import com.elvinix.util.BaiduUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.util.permission.PermissionInterceptor;
import com.elvinix.view.SpaceItemDecoration;
import com.elvinix.view.WarningDialog;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

/**
 * @desction: 维保工单 - 工单列表
 */
public class SysMaintenanceListFragment extends BaseLazyFragment implements SysMaintenanceListContract.View  {

    /**
     * Created in `initData`; the presenter's constructor also calls `setPresenter` with itself, so
     * both paths store the same object.
     */
    private SysMaintenanceListContract.Presenter mPresenter;
    private PreOrderListActivity preOrderListActivity;
    /**
     * `respFlag` comes from the fragment arguments and is passed unchanged to every list request.
     */
    private String respFlag, uid;

    /**
     * Accumulates every loaded page and is replaced when page 1 arrives; geocode callbacks read it
     * through `getOrderList`, so they see the current list.
     */
    private List<GrabOrderBean> orderList;
    private MaterialRefreshLayout mrl_refresh;
    private RecyclerView rl_pre_order;
    private TextView tv_notice, tv_null_data, tv_toolbar_search;

    private MaintainGrabOrderAdapter maintainGrabOrderAdapter;
    /**
     * Holds the tapped order across the asynchronous permission request, so `call()` knows which
     * number to dial once the permission is granted.
     */
    private GrabOrderBean selectedOrder;
    /**
     * `rowStart` is a 1-based page number, not a row offset; `pageSize` is also the threshold that
     * decides whether load-more stays enabled.
     */
    private int rowStart = 1, pageSize = 10;

    /**
     * `deviceCount` counts the orders visited in the current address pass, and `addressCount`
     * counts those whose address is settled; the adapter updates only when the two are equal.
     */
    private int addressCount, deviceCount;
    /**
     * Incremented at the start of each address pass; a callback whose captured value differs from
     * this field is ignored.
     */
    private int addressGeneration;
    private LinearLayout ll_toolbar_search;

    // 视图是否已初始化完成
    private boolean isPrepared;
    // 是否首次加载完成，加载完成就不刷新
    private boolean mHasLoadedOnce;

    /**
     * Request code for the search screen; the map screen uses the literal 300.
     */
    private static final int REQUEST_CODE_SEARCH_DEVICE = 102;

    public List<GrabOrderBean> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<GrabOrderBean> orderList) {
        this.orderList = orderList;
    }

    /**
     * Stores `respFlag` in the arguments bundle so it survives fragment recreation; `initData`
     * reads it back.
     */
    public static final SysMaintenanceListFragment Instance(String respFlag) {
        SysMaintenanceListFragment preOrderListFragment = new SysMaintenanceListFragment();
        Bundle bundle = new Bundle(1);
        bundle.putString("respFlag", respFlag);
        preOrderListFragment.setArguments(bundle);
        return preOrderListFragment;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.frag_pre_order_list);
        mrl_refresh = (MaterialRefreshLayout) getView(R.id.mrl_refresh);
        // 数据的上拉加载使能
        mrl_refresh.setLoadMore(true);

        rl_pre_order = (RecyclerView) getView(R.id.rl_pre_order);

        tv_notice = (TextView) getView(R.id.tv_notice);
        tv_null_data = (TextView) getView(R.id.tv_null_data);

        ll_toolbar_search = (LinearLayout) getView(R.id.ll_toolbar_search);
        // Shown here because its click opens the search screen in `onClick`.
        ll_toolbar_search.setVisibility(View.VISIBLE);

        tv_toolbar_search = (TextView) getView(R.id.tv_toolbar_search);
        tv_toolbar_search.setText("请输入机号或者区县名称");

        tv_notice.setText("温馨提示:以下设备临近保养节点，请及时处理");

        // Gates `setlazyLoad`, so it must be set only after every view has been bound.
        isPrepared = true;
    }

    @Override
    protected void initData() {

        // Relies on the arguments set by `Instance`; a fragment created another way has no bundle.
        Bundle bundle = getArguments();
        respFlag = bundle.getString("respFlag");
        uid = (String) Hawk.get("uniquecode");
        mPresenter = new SysMaintenanceListPresenter(this);

        // Kept so the host can be refreshed when the map screen returns RESULT_OK.
        preOrderListActivity = ((PreOrderListActivity) getActivity());

        orderList = new ArrayList<>();
        // Starts with an empty list; later updates replace the list through `setDataList`.
        maintainGrabOrderAdapter = new MaintainGrabOrderAdapter(getActivity(), orderList);
        rl_pre_order.setAdapter(maintainGrabOrderAdapter);
        rl_pre_order.setLayoutManager(new LinearLayoutManager(getActivity()));
        rl_pre_order.addItemDecoration(new SpaceItemDecoration(8));
        // 1、维保列表
        setlazyLoad();
    }

    @Override
    protected void setListener() {
        // The fragment is the listener, and `onClick` handles only this view.
        ll_toolbar_search.setOnClickListener(this);

        maintainGrabOrderAdapter.setOnItemClickListener(new MaintainGrabOrderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, GrabOrderBean orderBean) {
                Intent intent = new Intent(getActivity(), GrabOrderMapActivity.class);
                intent.putExtra("grabOrderBean", orderBean);
                // Request code 300 is matched in `onActivityResult` to refresh the host activity.
                startActivityForResult(intent, 300);

            }

            @Override
            public void onCallPreviousEngineer(View view, int position, GrabOrderBean orderBean) {
                // Orders without a virtual number ignore the tap, so no permission prompt appears.
                if (StringUtils.isEmpty(orderBean.getLastContactSrvVirtualTel())) {
                    return;
                }

                // Stored before the permission request because the grant callback runs later and
                // `call()` reads this field.
                selectedOrder = orderBean;
                getPermission();
            }

            @Override
            public void onOrderExtraClickListener(View view, int position, String text) {

                final WarningDialog dialog = new WarningDialog(getActivity(), true);
                dialog.setTitle(R.string.common_tips);
                dialog.setContent(text);
                // The confirm button only dismisses the dialog.
                dialog.setPositive(getResources().getString(R.string.common_confirm), v -> {
                    dialog.dismiss();
                });
            }

            @Override
            public void onSisClickListener(View view, int position, GrabOrderBean orderBean) {
                // 去SIS
                ((PreOrderListActivity) getActivity()).navigateToSis(orderBean.getSerialNo());
            }
        });

        mrl_refresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Pull-to-refresh restarts at page 1, which makes `showMaintainSystemList` discard
                // the old list.
                rowStart = 1;
                mPresenter.fetchMaintainSystemList(rowStart, pageSize, respFlag, "");
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // The page number is advanced before the request: after pages 1 and 2 are loaded,
                // the next request asks for page 3.
                rowStart++;
                mPresenter.fetchMaintainSystemList(rowStart, pageSize, respFlag, "");
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_toolbar_search) {
            // 搜索
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.setClass(getActivity(), SearchActivity.class);
            intent.putExtra("searchType", 0);
            intent.putExtras(bundle);
            startActivityForResult(intent, REQUEST_CODE_SEARCH_DEVICE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE_SEARCH_DEVICE:
                // Opens the result screen with the keyword the search screen returned under
                // `SEARCH_CONTENT`.
                if (data != null) {
                    String searchContent = data.getStringExtra("SEARCH_CONTENT");

                    // 搜索结果列表
                    Intent mIntent = new Intent(getActivity(), SysMaintainSearchResultActivity.class);
                    mIntent.putExtra("searchKeyWord", searchContent);
                    startActivity(mIntent);
                }
                break;
            case 300:
                if (resultCode == Activity.RESULT_OK) {
                    preOrderListActivity.refreshView();
                }
                break;
            default:
                break;
        }
    }

    private void showAddressDetail() {
        // Example: with 3 orders, one still waiting on geocoding, the counts are 3 and 2, so
        // nothing happens until that callback raises `addressCount` to 3. During the loop it can
        // also fire early, whenever every order visited so far has already settled.
        if (addressCount == deviceCount) {
            maintainGrabOrderAdapter.setDataList(orderList);
        }
    }

    public void getPermission() {

        // Goes through XXPermissions only when CALL_PHONE is not yet granted; otherwise it dials
        // straight away.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            XXPermissions.with(this)
                    .permission(Manifest.permission.CALL_PHONE)
                    .interceptor(new PermissionInterceptor())
                    .request (new OnPermissionCallback() {

                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            call();

                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            ToastUtils.show("您拒绝了权限的申请,无法使用！");
                        }
                    });
        } else {
            // 已经获得了该权限
            call();

        }
    }

    private void call() {
        // Checks the order and number again, since this can run after the asynchronous grant.
        if (selectedOrder != null && !StringUtils.isEmpty(selectedOrder.getLastContactSrvVirtualTel())) {
            String originCode = selectedOrder.getLastContactSrvVirtualTel();
            //用intent启动拨打电话
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + originCode));
            startActivity(intent);
        }
    }

    private void initOrderAddressDetail() {
        // Each pass walks the whole `orderList`, not just the new page; orders from earlier pages
        // that already have an address settle at once.
        deviceCount = 0;
        addressCount = 0;
        // Captured for the callbacks, so replies that arrive after a newer pass has started are
        // dropped.
        final int generation = ++addressGeneration;
        for (int i = 0; i < orderList.size(); i++) {
            deviceCount++;
            final GrabOrderBean orderBean = orderList.get(i);

            // An existing address counts as settled at once; addresses filled by earlier geocoding
            // also skip the lookup on later passes.
            if (!StringUtils.isEmpty(orderBean.getDeviceAddress())) {
                addressCount++;
                showAddressDetail();
            } else {
                if (StringUtils.isEmpty(orderBean.getLocation())) {
                    addressCount++;
                    showAddressDetail();
                } else {
                    // The location string is read as "longitude,latitude": for "121.47,31.23",
                    // index 1 gives latitude 31.23 and index 0 gives longitude 121.47.
                    double latitude = Double.parseDouble(orderBean.getLocation().split(",")[1]);
                    double logitude = Double.parseDouble(orderBean.getLocation().split(",")[0]);

                    // A zero on either axis is treated as no position and counts as settled
                    // without a lookup.
                    if (latitude != 0 && logitude != 0) {

                        final int finalI = i;
                        BaiduUtils.getInstance().getAddressDetail_V3(latitude, logitude, new BaiduUtils.CallBack() {
                            @Override
                            public void getAddressDetail(ReverseGeoCodeResult geoCodeResult) {
                                if (generation != addressGeneration) {
                                    return;
                                }

                                // Counted before the null check, so a failed lookup still settles
                                // its order and lets the adapter update.
                                addressCount++;
                                if (geoCodeResult == null) {
                                    showAddressDetail();
                                    return;
                                }
                                try {
                                    // Index `finalI` is still valid here because the generation
                                    // check has confirmed this pass is current.
                                    List<GrabOrderBean> dataTempList = getOrderList();
                                    GrabOrderBean grabOrderBean = dataTempList.get(finalI);
                                    // 详细地址
                                    String address = geoCodeResult.getAddress() + geoCodeResult.getSematicDescription();
                                    grabOrderBean.setDeviceAddress(address);
                                } catch (Exception e) {
                                }
                                showAddressDetail();
                            }

                            @Override
                            public void getGeoCode(GeoCodeResult geoCodeResult) {
                            }
                        });
                    } else {
                        addressCount++;
                        showAddressDetail();
                    }
                }
            }
        }
    }

    @Override
    public void setPresenter(SysMaintenanceListContract.Presenter presenter) {
        // Called from the presenter's constructor.
        mPresenter = presenter;
    }

    @Override
    public void showDialog() {
        showProgressDialog();
    }

    @Override
    public void hideDialog() {
        hideProgressDialog();
    }

    @Override
    public void refreshListDate() {
        rowStart = 1;
        mPresenter.fetchMaintainSystemList(rowStart, pageSize, respFlag, "");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void showMaintainSystemList(List<GrabOrderBean> maintainSystemList) {
        // Marks the first load, so later visibility changes do not reload the list through
        // `setlazyLoad`.
        if (!mHasLoadedOnce) {
            mHasLoadedOnce = true;
        }

        if (rowStart == 1) {
            // An empty first page hides the refresh layout and shows the empty-data text.
            if (maintainSystemList == null || maintainSystemList.size() == 0) {
                mrl_refresh.setVisibility(View.GONE);
                tv_null_data.setVisibility(View.VISIBLE);
            }
            orderList = new ArrayList<>();
        }

        // Null is normalized only after the page-1 check, so the steps below can use the list
        // safely.
        if (maintainSystemList == null) {
            maintainSystemList = new ArrayList<>();
        }

        if (maintainSystemList.size() > 0) {
            tv_null_data.setVisibility(View.GONE);
            mrl_refresh.setVisibility(View.VISIBLE);
        }

        // 更新页数控制上拉加载
        if (maintainSystemList.size() < pageSize) {
            mrl_refresh.setLoadMore(false);
        } else {
            mrl_refresh.setLoadMore(true);
        }

        // Both finish calls are made because the response may answer either a refresh or a
        // load-more.
        mrl_refresh.finishRefresh();
        mrl_refresh.finishRefreshLoadMore();
        orderList.addAll(maintainSystemList);
        // Extras are requested only for this page's serial numbers; `showDeviceExtra` later merges
        // them into the whole `orderList`.
        fetchDeviceExtra(maintainSystemList);
        maintainGrabOrderAdapter.setDataList(orderList);

        // Geocoding runs after the adapter already shows the new rows, then updates them again
        // once every address has settled.
        initOrderAddressDetail();
    }

    private void fetchDeviceExtra(List<GrabOrderBean> maintainSystemList) {

        // An empty page sends no extras request.
        if (maintainSystemList == null || maintainSystemList.isEmpty()) {
            return;
        }

        List<String> serialNoList = new ArrayList<>();
        for (GrabOrderBean bean : maintainSystemList) {
            serialNoList.add(bean.getSerialNo());
        }

        mPresenter.fetchDeviceExtraData(serialNoList);
    }

    @Override
    public void showDeviceExtra(List<DeviceExtraBean> deviceExtraBeanList) {
        if (deviceExtraBeanList == null || deviceExtraBeanList.isEmpty()) {
            return;
        }

        for (DeviceExtraBean bean : deviceExtraBeanList) {
            // Matches by serial number, so each extras entry is applied to every order with that
            // serial; the work grows as extras times orders.
            for (GrabOrderBean orderBean : orderList) {
                if (orderBean.getSerialNo().equals(bean.getSerialNo())) {
                    orderBean.setExtras(bean.getExtras());
                }
            }
        }

        maintainGrabOrderAdapter.setDataList(orderList);
    }

    @Override
    public void showCrmUserName(String userName, String deviceNo) {
    }

    @Override
    public void goToSisSystem(String sisUrl) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
    }

    @Override
    protected void setlazyLoad() {
        super.setlazyLoad();
        // `isVisible` comes from the base class; data loads only when the views are ready, the
        // fragment is visible, and no load has finished yet.
        if (isPrepared && isVisible) {
            if (!mHasLoadedOnce) {// 页面完成初始化同时页面可见的时候，进行加载数据
                refreshListDate();
            }
        }
    }
}

/*
 * Shows the maintenance-item pre-order search results for the keyword passed in the intent, paged
 * through a SysMaintenanceListContract presenter. Pages are requested on start, on pull-to-refresh
 * and on load-more, and each response is merged into orderList and shown through
 * MaintainGrabOrderAdapter. The list is then enriched in two ways: warning extras are fetched by
 * serial number, and street addresses are reverse-geocoded from each entry's location. Item
 * actions open the order map, dial the last engineer's virtual number after a CALL_PHONE check,
 * show an extra-notes dialog, or chain two presenter requests that end by opening the SIS web
 * page. rowStart is shared state: it is reset to 1 for a fresh list, incremented for load-more,
 * and read by showMaintainSystemList to decide whether to start a new list.
 */
package com.elvinix.call.engineer.preorder.maintenance;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.elvinix.R;
import com.elvinix.base.BaseRxActivity;
import com.elvinix.call.engineer.preorder.maintenance.adapter.MaintainGrabOrderAdapter;
import com.elvinix.call.onekey.bean.DeviceExtraBean;
import com.elvinix.call.onekey.bean.GrabOrderBean;
import com.elvinix.call.onekey.engineer.grabOrder.GrabOrderMapActivity;
import com.elvinix.call.smart.bean.EngineerInfoBean;
import com.elvinix.util.BaiduUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.util.permission.PermissionInterceptor;
import com.elvinix.view.SpaceItemDecoration;
import com.elvinix.view.WarningDialog;
import com.elvinix.web.TcWebViewActivity;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

/**
 * 预派单——保养项目搜索结果
 */
public class SysMaintainSearchResultActivity extends BaseRxActivity implements SysMaintenanceListContract.View {
    private RecyclerView rl_pre_order;
    private MaterialRefreshLayout mrl_refresh;
    private MaintainGrabOrderAdapter maintainGrabOrderAdapter;
    private TextView tv_null_data;
    private SysMaintenanceListContract.Presenter  mPresenter;
    private int rowStart = 1;                     //开始页，默认第1页
    private int pageSize = 10;                    //每页请求的数量
    private String uid;                           //工程师的唯一码
    private List<GrabOrderBean> orderList;      //列表数据
    /**
     * deviceCount counts the entries visited in the current address pass, and addressCount counts
     * those whose address is settled; the adapter is refreshed only when the two are equal.
     */
    private int addressCount;                   //用于百度地址解析完成后数据刷新
    private int deviceCount;                   //用于百度地址解析完成后数据刷新
    private String searchKeyWord;                 //搜索关键字
    private int addressGeneration;              //地址解析批次，用于忽略过期回调
    /**
     * The order whose number is dialled; it is set before the permission check because the grant
     * arrives in a later callback that has no access to the tapped item.
     */
    private GrabOrderBean selectedOrder;

    @Override
    protected void initView() {
        setContentView(R.layout.act_sys_maintain_order_list);
        mrl_refresh = (MaterialRefreshLayout) getView(R.id.mrl_refresh);
        mrl_refresh.setLoadMore(true);                                   //开启上拉加载更多
        rl_pre_order = (RecyclerView) getView(R.id.rl_pre_order);
        tv_null_data = (TextView) getView(R.id.tv_null_data);
    }

    @Override
    protected void initData() {
        uid = (String) Hawk.get("uniquecode");
        mPresenter = new SysMaintenanceListPresenter(this);
        searchKeyWord = getIntent().getStringExtra("searchKeyWord");
        initToolbar("搜索"+ StringUtils.checkEmpty(searchKeyWord));

        orderList = new ArrayList<>();
        // The adapter is built with the initial list, and later lists are handed over through
        // setDataList because showMaintainSystemList replaces orderList with a new instance on the
        // first page.
        maintainGrabOrderAdapter = new MaintainGrabOrderAdapter(this,orderList);
        rl_pre_order.setAdapter(maintainGrabOrderAdapter);
        rl_pre_order.setLayoutManager(new LinearLayoutManager(this));
        rl_pre_order.addItemDecoration(new SpaceItemDecoration(8));

        //请求列表
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                rowStart = 1;    //重置开始页面
                mPresenter.fetchMaintainSystemList(rowStart,pageSize,"", StringUtils.checkEmpty(searchKeyWord));
            }
        }, 500);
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
    protected void setListener() {
        //Item子项按钮点击事件
        maintainGrabOrderAdapter.setOnItemClickListener(new MaintainGrabOrderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, GrabOrderBean data) {
                Intent intent = new Intent(SysMaintainSearchResultActivity.this, GrabOrderMapActivity.class);
                intent.putExtra("grabOrderBean",data);
                startActivity(intent);
            }

            @Override
            public void onCallPreviousEngineer(View view, int position,GrabOrderBean data) {
                // Entries without a virtual number ignore the tap, so no permission is requested
                // for them.
                if (StringUtils.isEmpty(data.getLastContactSrvVirtualTel())){
                    return;
                }
                // 打电话
                selectedOrder = data;
                // 判断是否拥有该权限
                getPermission();
            }

            @Override
            public void onOrderExtraClickListener(View view, int position, String extra) {
                WarningDialog warningDialog = new WarningDialog(SysMaintainSearchResultActivity.this, true);
                warningDialog.setTitle(R.string.common_tips);
                warningDialog.setContent(extra);
                // The positive button only dismisses the dialog, and the text shown is the extra
                // string passed by the adapter.
                warningDialog.setPositive(getResources().getString(R.string.common_confirm), v -> warningDialog.dismiss());
            }

            @Override
            public void onSisClickListener(View view, int position, GrabOrderBean data) {
                // The SIS flow starts only when cached engineer info exists with a non-empty
                // srvBp; otherwise the tap does nothing. The presenter answers in showCrmUserName,
                // which requests the SIS URL, and goToSisSystem opens it.
                if (Hawk.contains("engineer_info")) {
                    EngineerInfoBean engineerInfo = (EngineerInfoBean) Hawk.get("engineer_info");
                    if (engineerInfo != null) {
                        if (!StringUtils.isEmpty(engineerInfo.getSrvBp())) {
                            mPresenter.fetchCRMUserName(engineerInfo.getSrvBp(),data.getSerialNo());
                        }
                    }
                }
            }
        });

        //mrl_refresh事件监听
        mrl_refresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                rowStart = 1;    //重置开始页面
                mPresenter.fetchMaintainSystemList(rowStart,pageSize,"", StringUtils.checkEmpty(searchKeyWord));
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // Load-more asks for the next page number, and the response is appended because
                // rowStart is no longer 1.
                rowStart ++ ;
                mPresenter.fetchMaintainSystemList(rowStart,pageSize,"", StringUtils.checkEmpty(searchKeyWord));
            }
        });
    }
    public void getPermission() {
        // When CALL_PHONE is already granted, call() runs directly. Otherwise XXPermissions asks
        // the user, call() runs only from onGranted, and a denial shows a toast.
        if (ContextCompat.checkSelfPermission(mContext,Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            XXPermissions.with(this)
                    .permission(Manifest.permission.CALL_PHONE)
                    .interceptor(new PermissionInterceptor())
                    .request(new OnPermissionCallback() {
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
            call();
        }
    }

    // 调用系统打电话
    private void call() {
        // Checked again because call() can run later from the asynchronous permission grant.
        if (selectedOrder == null || StringUtils.isEmpty(selectedOrder.getLastContactSrvVirtualTel())){
            return;
        }

        String phoneNumber = selectedOrder.getLastContactSrvVirtualTel();
        // ACTION_CALL dials at once instead of opening the dialer, which is why CALL_PHONE must be
        // granted first.
        Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+ phoneNumber));
        startActivity(intent);
    }


    /**
     * 展示地址信息
     */
    private void showAddressDetail() {
        // Refreshes only when every entry visited so far has a settled address; while a
        // reverse-geocode lookup is pending, addressCount stays lower and the refresh waits for
        // its callback.
        if (addressCount == deviceCount){
            //刷新列表
            maintainGrabOrderAdapter.setDataList(orderList);
        }
    }

    /**
     *更新设备详细地址信息
     */
    private void initOrderAddressDetail() {
        // Each pass restarts both counters and bumps the generation, so callbacks from an earlier
        // pass cannot complete this one. Example: with three entries where only the second needs a
        // lookup, the first makes both counts 1 and refreshes, the second leaves deviceCount at 2
        // and addressCount at 1, the third makes them 3 and 2, and only the lookup's callback
        // brings addressCount to 3 and triggers the refresh.
        deviceCount = 0 ;
        addressCount = 0 ;
        addressGeneration ++ ;
        final int generation = addressGeneration;
        for (int i = 0; i < orderList.size(); i++) {
            deviceCount ++ ;
            GrabOrderBean data = orderList.get(i);
            // An address already present needs no lookup, and this includes addresses written
            // during an earlier pass.
            if (!StringUtils.isEmpty(data.getDeviceAddress())) {
                addressCount ++ ;
                showAddressDetail();
            } else {
                // With no location the address cannot be resolved, so the entry counts as settled
                // and is skipped.
                if (StringUtils.isEmpty(data.getLocation())) {
                    addressCount ++ ;
                    showAddressDetail();
                    continue;
                }

                // The location string is read as "longitude,latitude": for "121.5,31.2" the
                // latitude is 31.2 and the longitude is 121.5.
                double latitude = Double.parseDouble(data.getLocation().split(",")[1]);
                double longitude = Double.parseDouble(data.getLocation().split(",")[0]);
                // A zero in either coordinate is treated as no position, and the entry is settled
                // without a lookup.
                if (latitude == 0 || longitude == 0){
                    addressCount ++ ;
                    showAddressDetail();
                }else {
                    int finalI = i;
                    BaiduUtils.getInstance().getAddressDetail_V3(latitude, longitude, new BaiduUtils.CallBack() {
                        @Override
                        public void getAddressDetail(ReverseGeoCodeResult result) {
                            // Callbacks from an earlier pass are ignored. The count is raised
                            // before the null check, so a failed lookup still completes the count.
                            if (generation != addressGeneration) {
                                return;
                            }
                            addressCount ++ ;
                            if (result == null) {
                                showAddressDetail();
                                return;
                            }
                            // finalI still points at the right entry here, because every call to
                            // showMaintainSystemList starts a new pass, so any callback that
                            // passes the generation check belongs to the current orderList.
                            orderList.get(finalI).setDeviceAddress(result.getAddress());
                            showAddressDetail();
                        }

                        @Override
                        public void getGeoCode(GeoCodeResult result) {

                        }
                    });
                }
            }
        }
    }

    @Override
    public void showCrmUserName(String crmUserName, String serialNo) {
        // A null name stops the SIS chain; otherwise the name is lowercased and sent with app type
        // 4 and no area.
        if (crmUserName == null) {
            return;
        }
        mPresenter.fetchSISNewH5Url(crmUserName.toLowerCase(), serialNo,4, null);
    }

    @Override
    public void goToSisSystem(String sisUrl) {
        Intent intent = new Intent(this, TcWebViewActivity.class);
        intent.putExtra("home_item_url", sisUrl);
        intent.putExtra("home_item_title", "SIS系统");
        startActivity(intent);
    }

    @Override
    public void setPresenter(SysMaintenanceListContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void showMaintainSystemList(List<GrabOrderBean> grabOrderList) {
        // On the first page, an empty response hides the refresh layout and shows the empty text,
        // and orderList is replaced so earlier pages are dropped; later pages are appended to the
        // existing list.
        if (rowStart == 1) {
            if (grabOrderList == null || grabOrderList.size() == 0) {
                mrl_refresh.setVisibility(View.GONE);
                tv_null_data.setVisibility(View.VISIBLE);
            }
            orderList = new ArrayList<>();
        }
        if (grabOrderList == null) {
            grabOrderList = new ArrayList<>();
        }

        if (grabOrderList.size() > 0){
            tv_null_data.setVisibility(View.GONE);
            mrl_refresh.setVisibility(View.VISIBLE);
        }

        //如果条数小于每页数量，则不支持加载更多
        if (grabOrderList.size() < pageSize) {
            mrl_refresh.setLoadMore(false);
        } else {
            mrl_refresh.setLoadMore(true);
        }

        mrl_refresh.finishRefresh();
        mrl_refresh.finishRefreshLoadMore();
        orderList.addAll(grabOrderList);   //数据刷新
        // Only the new page's serial numbers are sent, and the answer comes back in
        // showDeviceExtra.
        fetchDeviceExtra(grabOrderList);   //获取预警说明
        maintainGrabOrderAdapter.setDataList(orderList);
        // Starts a new address pass over the whole list, not just the new page; entries that
        // already have addresses settle at once.
        initOrderAddressDetail();
    }

    private void fetchDeviceExtra(List<GrabOrderBean> grabOrderList) {
        if (grabOrderList == null || grabOrderList.isEmpty()){
            return;
        }
        List<String> serialNoList = new ArrayList<>();
        for (GrabOrderBean grabOrderBean : grabOrderList){
            serialNoList.add(grabOrderBean.getSerialNo());
        }
        mPresenter.fetchDeviceExtraData(serialNoList);
    }

    @Override
    public void showDeviceExtra(List<DeviceExtraBean> deviceExtraBeanList) {
        if (deviceExtraBeanList == null || deviceExtraBeanList.isEmpty()){
            return;
        }
        for (DeviceExtraBean deviceExtraBean : deviceExtraBeanList){
            for (GrabOrderBean grabOrderBean : orderList){
                // Each returned extra is copied to every order with the same serial number, across
                // all loaded pages.
                if (grabOrderBean.getSerialNo().equals(deviceExtraBean.getSerialNo())){
                    grabOrderBean.setExtras(deviceExtraBean.getExtras());
                }
            }
        }
        maintainGrabOrderAdapter.setDataList(orderList);
    }

    @Override
    public void refreshListDate() {

    }
}

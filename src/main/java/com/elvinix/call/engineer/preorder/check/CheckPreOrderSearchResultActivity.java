/*
 * Shows the pre-orders that match a search keyword as a paged list with pull-to-refresh, and fills
 * in missing device addresses by reverse geocoding. The presenter delivers each page to
 * showCheckPreOrderList. That method appends the page to orderList and starts an address lookup
 * pass. Lookup replies raise a shared counter, and the adapter is redrawn when every counted order
 * has finished. Rows also open the order on a map, phone the last contact engineer once CALL_PHONE
 * is granted, or start a CRM user name lookup for the SIS page.
 */
package com.elvinix.call.engineer.preorder.check;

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
import com.elvinix.call.engineer.preorder.check.adapter.CheckPreOrderAdapter;
import com.elvinix.call.engineer.preorder.check.bean.CheckPreOrderBean;
import com.elvinix.call.engineer.preorder.grab.GrabSysOrderMapActivity;
import com.elvinix.call.smart.bean.EngineerInfoBean;
import com.elvinix.util.BaiduUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.util.permission.PermissionInterceptor;
import com.elvinix.view.SpaceItemDecoration;
import com.elvinix.web.TcWebViewActivity;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class CheckPreOrderSearchResultActivity extends BaseRxActivity implements CheckPreOrderListContract.View {

    private RecyclerView rl_pre_order;
    private CheckPreOrderAdapter maintainGrabOrderAdapter;
    private MaterialRefreshLayout mrl_refresh;
    /**
     * Page number sent to the presenter, starting at 1. Refresh resets it and load-more increments
     * it, and showCheckPreOrderList reads it to tell a first page from a later one.
     */
    private int rowStart = 1;
    /**
     * Rows requested per page; a reply shorter than this turns load-more off.
     */
    private int pageSize = 10;

    private CheckPreOrderListContract.Presenter mPresenter;

    /**
     * addressCount counts orders whose address step has finished, and deviceCount counts orders
     * visited by the current pass. The lookup path redraws the adapter only when the two are
     * equal.
     */
    private int addressCount;
    private int deviceCount;
    /**
     * Incremented on each lookup pass so that geocode replies from an older pass can be recognised
     * and dropped.
     */
    private int addressGeneration;
    private List<CheckPreOrderBean> orderList;
    private String uid;
    private TextView tv_null_data;
    private String searchKeyWord;
    /**
     * Order whose last contact is being phoned. It is kept here because the call may only happen
     * after the asynchronous permission answer.
     */
    private CheckPreOrderBean selectedOrder;

    @Override
    protected void initView() {
        setContentView(R.layout.act_sys_maintain_order_list);

        mrl_refresh = (MaterialRefreshLayout) getView(R.id.mrl_refresh);
        mrl_refresh.setLoadMore(true);
        rl_pre_order = (RecyclerView) getView(R.id.rl_pre_order);
        tv_null_data = (TextView) getView(R.id.tv_null_data);
    }

    @Override
    protected void initData() {
        uid = (String) Hawk.get("uniquecode");
        mPresenter = new CheckPreOrderListPresenter(this);
        searchKeyWord = getIntent().getStringExtra("searchKeyWord");
        initToolbar("搜索"+StringUtils.checkEmpty(searchKeyWord));

        orderList = new ArrayList<CheckPreOrderBean>();
        maintainGrabOrderAdapter = new CheckPreOrderAdapter(CheckPreOrderSearchResultActivity.this, orderList);
        rl_pre_order.setAdapter(maintainGrabOrderAdapter);
        rl_pre_order.setLayoutManager(new LinearLayoutManager(this));

        rl_pre_order.addItemDecoration(new SpaceItemDecoration(8));

        // The first page is requested 500 ms later. rowStart is set to 1 again so the reply is
        // treated as a fresh list.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                rowStart = 1;
                mPresenter.fetchCheckPreOrderList(rowStart, pageSize, StringUtils.checkEmpty(searchKeyWord));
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
    public void showCrmUserName(String crmUserName, String deviceNo) {
        // Without a CRM user name, no SIS request is made.
        if (crmUserName == null) {
            return;
        }
        // The name is lower-cased and passed with the device number and the fixed arguments 4 and
        // null.
        mPresenter.fetchSISNewH5Url(crmUserName.toLowerCase(), deviceNo, 4, null);
    }

    @Override
    public void goToSisSystem(String sisUrl) {
        // Opens the given SIS address in the app's web view, passing it under home_item_url with a
        // fixed home_item_title.
        Intent sisWebView = new Intent(this, TcWebViewActivity.class);
        sisWebView.putExtra("home_item_url", sisUrl);
        sisWebView.putExtra("home_item_title", "SIS系统");
        startActivity(sisWebView);
    }

    @Override
    protected void setListener() {
        maintainGrabOrderAdapter.setOnItemClickListener(new CheckPreOrderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, CheckPreOrderBean data) {
                // A row tap opens the map screen with the whole order bean and source 3, under
                // request code 300.
                Intent intent = new Intent(CheckPreOrderSearchResultActivity.this, GrabSysOrderMapActivity.class);
                intent.putExtra("grabOrderBean", data);
                intent.putExtra("preOrderSource", 3);
                startActivityForResult(intent, 300);
            }

            @Override
            public void onCallPreviousEngineer(View view, int position, CheckPreOrderBean data) {
                // Rows without a virtual number do nothing. Otherwise the order is stored before
                // the permission check, since call() reads it afterwards.
                if (StringUtils.isEmpty(data.getLastContactSrvVirtualTel())) {
                    return;
                }
                selectedOrder = data;
                getPermission();
            }

            @Override
            public void onSisClickListener(View view, int position, CheckPreOrderBean data) {
                // The SIS lookup needs a stored engineer with a non-empty getSrvBp value; if
                // either is missing, the tap is ignored.
                if (Hawk.contains("engineer_info")) {
                    EngineerInfoBean engineerInfo = Hawk.get("engineer_info");
                    if (engineerInfo != null && !StringUtils.isEmpty(engineerInfo.getSrvBp())) {
                        mPresenter.fetchCRMUserName(engineerInfo.getSrvBp(),data.getSerialNo());
                    }
                }
            }
        });
        mrl_refresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Pull-to-refresh restarts from page 1, so showCheckPreOrderList replaces
                // orderList instead of appending.
                rowStart = 1;
                mPresenter.fetchCheckPreOrderList(rowStart, pageSize, StringUtils.checkEmpty(searchKeyWord));
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // Asks for the next page; after pages 1 and 2 it requests page 3, and the reply is
                // appended.
                rowStart++;
                mPresenter.fetchCheckPreOrderList(rowStart, pageSize, StringUtils.checkEmpty(searchKeyWord));
            }
        });
    }

    /**
     * Calls at once when CALL_PHONE is already granted. Otherwise it asks through XXPermissions
     * with the shared interceptor, calls only on a grant, and shows a toast on denial.
     */
    public void getPermission() {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            XXPermissions.with(this)
                    .permission(Manifest.permission.CALL_PHONE)
                    .interceptor(new PermissionInterceptor())
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean isAll) {
                            call();
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                            ToastUtils.show("您拒绝了权限的申请,无法使用！");
                        }
                    });
        } else {
            call();
        }
    }

    /**
     * selectedOrder is checked again because this can run later from the permission callback.
     * ACTION_CALL places the call directly rather than opening the dialer.
     */
    private void call() {
        if (selectedOrder != null && !StringUtils.isEmpty(selectedOrder.getLastContactSrvVirtualTel())) {
            String phoneNum = selectedOrder.getLastContactSrvVirtualTel();
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum)));
        }
    }

    /**
     * Pushes orderList to the adapter only when every order counted so far has finished its
     * address step, so replies are redrawn in batches.
     */
    private void showAddressDetail() {
        if (addressCount == deviceCount) {
            maintainGrabOrderAdapter.setDataList(orderList);
        }
    }

    private void initOrderAddressDetail() {
        deviceCount = 0;
        addressCount = 0;
        // The captured generation ties every callback of this pass to the freshly reset counters.
        final int generation = ++addressGeneration;
        for (int i = 0; i < orderList.size(); i++) {
            deviceCount++;
            CheckPreOrderBean bean = orderList.get(i);
            // Orders that already carry an address, or have no location text, finish at once
            // without a lookup.
            if (!StringUtils.isEmpty(bean.getDeviceAddress())) {
                addressCount++;
                showAddressDetail();
                continue;
            }

            if (StringUtils.isEmpty(bean.getLocation())) {
                addressCount++;
                showAddressDetail();
                continue;
            }
            // Location is read as "lat,lng", so "31.2,121.5" gives lat 31.2 and lng 121.5. Text
            // without a comma, or with non-numeric parts, throws here.
            double lng = Double.parseDouble(bean.getLocation().split(",")[1]);
            double lat = Double.parseDouble(bean.getLocation().split(",")[0]);
            // A zero in either coordinate counts as no position and skips the lookup.
            if (lng == 0 || lat == 0) {
                addressCount++;
                showAddressDetail();
                continue;
            }
            final int finalI = i;
            BaiduUtils.getInstance().getAddressDetail_V3(lng, lat, new BaiduUtils.CallBack() {
                @Override
                public void getAddressDetail(ReverseGeoCodeResult result) {
                    // A reply from an earlier pass is discarded, so it neither moves the counters
                    // nor writes into a list that a refresh has replaced.
                    if (generation != addressGeneration) {
                        return;
                    }
                    addressCount++;
                    // A failed lookup still counts as finished, so the final redraw is not held
                    // back.
                    if (result == null) {
                        showAddressDetail();
                        return;
                    }
                    String address = result.getAddress();
                    orderList.get(finalI).setDeviceAddress(address);
                    showAddressDetail();
                }

                @Override
                public void getGeoCode(GeoCodeResult result) {

                }
            });
        }
    }

    @Override
    public void setPresenter(CheckPreOrderListContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void showCheckPreOrderList(List<CheckPreOrderBean> grabOrderList) {
        // On page 1 the list is rebuilt from scratch. An empty or null first page swaps the list
        // for the empty-data message.
        if (rowStart == 1) {
            if (grabOrderList == null || grabOrderList.size() == 0) {
                mrl_refresh.setVisibility(View.GONE);
                tv_null_data.setVisibility(View.VISIBLE);
            }
            orderList = new ArrayList<CheckPreOrderBean>();
        }
        // A null page is treated as empty so that the size checks and addAll below work.
        if (grabOrderList == null) {
            grabOrderList = new ArrayList<CheckPreOrderBean>();
        }

        if (grabOrderList.size() > 0) {
            tv_null_data.setVisibility(View.GONE);
            mrl_refresh.setVisibility(View.VISIBLE);
        }
        // Load-more stays on only when a full page came back. With pageSize 10, a reply of 7 rows
        // turns it off and 10 keeps it on.
        if (grabOrderList.size() < pageSize) {
            mrl_refresh.setLoadMore(false);
        } else {
            mrl_refresh.setLoadMore(true);
        }
        // Both spinners are stopped, whichever kind of request this reply answers.
        mrl_refresh.finishRefresh();
        mrl_refresh.finishRefreshLoadMore();
        orderList.addAll(grabOrderList);
        // The adapter receives the current list reference, since page 1 replaced it. A new lookup
        // pass then runs over the whole list, not just the new page.
        maintainGrabOrderAdapter.setDataList(orderList);

        initOrderAddressDetail();
    }

    @Override
    public void refreshListDate() {

    }
}

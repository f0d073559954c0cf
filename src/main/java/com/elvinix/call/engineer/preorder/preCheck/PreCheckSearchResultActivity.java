/*
 * Shows the pre-check orders that match a search keyword from the launching intent, fetched page
 * by page through the list presenter into a pull-to-refresh list. Each page result arrives in
 * showCheckPreOrderList, which adds it to orderList and then fills in missing device addresses by
 * reverse geocoding each order's location through BaiduUtils. Tapping an order opens its map
 * screen. The SIS button starts a CRM user-name lookup, showCrmUserName passes a name on to
 * fetchSISNewH5Url, and goToSisSystem opens a given address in a web view.
 */
package com.elvinix.call.engineer.preorder.preCheck;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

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
import com.elvinix.view.SpaceItemDecoration;
import com.elvinix.web.TcWebViewActivity;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class PreCheckSearchResultActivity extends BaseRxActivity implements PreCheckPreOrderListContract.View {
    private PreCheckPreOrderListContract.Presenter mPresenter;
    private TextView tv_null_data;
    private RecyclerView rl_pre_order;
    private CheckPreOrderAdapter maintainGrabOrderAdapter;
    private MaterialRefreshLayout mrl_refresh;
    /**
     * Page number of the latest request, starting at 1. Each load-more adds one, and a refresh or
     * the first load resets it. showCheckPreOrderList reads it to tell a first page from a later
     * one.
     */
    private int rowStart = 1;
    /**
     * Rows asked for per page; a page shorter than this turns load-more off.
     */
    private int pageSize = 10;
    private String uid;//身份标识
    private String searchKeyWord;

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
        mPresenter = new PreCheckPreOrderListPresenter(this);

        // The keyword comes from the intent extra searchKeyWord, goes into the toolbar title and
        // is sent with every page request.
        searchKeyWord = getIntent().getStringExtra("searchKeyWord");
        initToolbar("搜索" + StringUtils.checkEmpty(searchKeyWord));

        // orderList and the adapter start out sharing one empty list; showCheckPreOrderList later
        // replaces orderList and hands each new list to the adapter with setDataList.
        orderList = new ArrayList<>();
        maintainGrabOrderAdapter = new CheckPreOrderAdapter(this, orderList);

        rl_pre_order.setAdapter(maintainGrabOrderAdapter);
        rl_pre_order.setLayoutManager(new LinearLayoutManager(this));
        rl_pre_order.addItemDecoration(new SpaceItemDecoration(8));

        // The first page is requested half a second after setup, through a handler on this
        // thread's looper. rowStart is reset to 1 so the result is handled as a first page.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                rowStart = 1;
                mPresenter.fetchCheckPreOrderList(rowStart, pageSize, StringUtils.checkEmpty(searchKeyWord));
            }
        }, 500);
    }


    @Override
    public void showCrmUserName(String crmUserName, String deviceNo) {
        // With no user name nothing is requested; otherwise the name is lower-cased before the SIS
        // address request.
        if (crmUserName == null) {
            return;
        }
        mPresenter.fetchSISNewH5Url(crmUserName.toLowerCase(), deviceNo, 4, null);
    }

    @Override
    public void goToSisSystem(String data) {
        // Opens the given address in TcWebViewActivity, titled through the home_item_title extra.
        Intent intent = new Intent(this, TcWebViewActivity.class);
        intent.putExtra("home_item_url", data);
        intent.putExtra("home_item_title", "SIS系统");
        startActivity(intent);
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
        maintainGrabOrderAdapter.setOnItemClickListener(new CheckPreOrderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, CheckPreOrderBean grabOrderBean) {
                // Opens the map screen for the tapped order, tagged with preOrderSource 5, and
                // expects a result under request code 300.
                Intent intent = new Intent(PreCheckSearchResultActivity.this, GrabSysOrderMapActivity.class);
                intent.putExtra("grabOrderBean", grabOrderBean);
                intent.putExtra("preOrderSource", 5);
                startActivityForResult(intent, 300);
            }

            @Override
            public void onSisClickListener(View view, int position, CheckPreOrderBean mData) {
                // Starts the CRM user-name lookup with the stored engineer's srvBp and the order's
                // serial number. Without stored engineer_info, or with an empty srvBp, the tap
                // does nothing.
                if (Hawk.contains("engineer_info")) {
                    EngineerInfoBean engineerInfoBean = (EngineerInfoBean) Hawk.get("engineer_info");
                    if (engineerInfoBean != null && !StringUtils.isEmpty(engineerInfoBean.getSrvBp())) {
                        mPresenter.fetchCRMUserName(engineerInfoBean.getSrvBp(), mData.getSerialNo());
                    }
                }
            }

            @Override
            public void onCallPreviousEngineer(View view, int position, CheckPreOrderBean checkPreOrderBean) {

            }


        });


        mrl_refresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // A pull-down refresh starts again from page 1, so showCheckPreOrderList drops the
                // rows already loaded.
                rowStart = 1;
                mPresenter.fetchCheckPreOrderList(rowStart, pageSize, StringUtils.checkEmpty(searchKeyWord));
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // Load-more asks for the next page number, for example page 3 after pages 1 and 2,
                // and its rows are appended.
                rowStart++;
                mPresenter.fetchCheckPreOrderList(rowStart, pageSize, StringUtils.checkEmpty(searchKeyWord));
            }
        });

    }

    /**
     * Counters for one address pass. deviceCount counts orders visited, addressCount counts orders
     * whose address is settled, and addressPass numbers the passes so that late geocode callbacks
     * from an older pass can be told apart.
     */
    private int deviceCount;
    private int addressCount;
    private int addressPass;

    /**
     * Pushes orderList to the adapter when every order counted so far has a settled address. It is
     * also called while the loop is still running, so the list can be pushed several times in one
     * pass, for example after each of the leading orders that already have an address.
     */
    private void showAddressDetail() {
        if (addressCount == deviceCount) {
            maintainGrabOrderAdapter.setDataList(orderList);
        }
    }

    /**
     * Runs one pass over the whole list, not just the newest page. An order with a device address,
     * with no location, or with a zero coordinate counts as settled at once. Any other order gets
     * a reverse geocode, whose callback stores the address and counts the order. Example: with
     * three orders, the first with an address, the second with no location and the third with a
     * location, addressCount reaches 2 during the loop. The geocode callback then makes it 3 of 3
     * and pushes the list again.
     */
    private void initOrderAddressDetail() {
        deviceCount = 0;
        addressCount = 0;
        // A new pass makes callbacks still pending from an earlier pass return early. This matters
        // because orderList may since have been replaced, and finalI could then point at a
        // different order.
        addressPass++;
        final int pass = addressPass;

        for (int i = 0; i < orderList.size(); i++) {
            deviceCount++;

            CheckPreOrderBean preOrderBean = orderList.get(i);
            if (!StringUtils.isEmpty(preOrderBean.getDeviceAddress())) {
                addressCount++;
                showAddressDetail();
            } else {
                if (StringUtils.isEmpty(preOrderBean.getLocation())) {
                    addressCount++;
                    showAddressDetail();
                } else {
                    // The location string is read as latitude, then longitude, separated by a
                    // comma. So "31.2,121.5" gives lat 31.2 and lng 121.5, and the lookup is
                    // called with longitude first.
                    double lng = Double.parseDouble(preOrderBean.getLocation().split(",")[1]);
                    double lat = Double.parseDouble(preOrderBean.getLocation().split(",")[0]);
                    if (lng != 0 && lat != 0) {
                        int finalI = i;
                        BaiduUtils.getInstance().getAddressDetail_V3(lng, lat, new BaiduUtils.CallBack() {
                            @Override
                            public void getAddressDetail(ReverseGeoCodeResult result) {
                                // Results from an earlier pass are ignored.
                                if (pass != addressPass) {
                                    return;
                                }
                                addressCount++;
                                if (result == null) {
                                    showAddressDetail();
                                    return;
                                }
                                // The address stays on the order bean, so the next pass settles
                                // this order without a new lookup.
                                orderList.get(finalI).setDeviceAddress(result.getAddress());
                                showAddressDetail();
                            }

                            @Override
                            public void getGeoCode(GeoCodeResult result) {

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
    public void setPresenter(PreCheckPreOrderListContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    private List<CheckPreOrderBean> orderList;

    @Override
    public void showCheckPreOrderList(List<CheckPreOrderBean> grabOrderList) {
        // On a first page the old rows are dropped. A null or empty first page shows the
        // empty-data text in place of the list and carries on with an empty list.
        if (rowStart == 1) {
            if (grabOrderList == null || grabOrderList.size() == 0) {
                mrl_refresh.setVisibility(View.GONE);
                tv_null_data.setVisibility(View.VISIBLE);
                grabOrderList = new ArrayList<>();
            }
            orderList = new ArrayList<>();
        }

        // Any non-empty page brings the list back into view.
        if (grabOrderList.size() > 0) {
            tv_null_data.setVisibility(View.GONE);
            mrl_refresh.setVisibility(View.VISIBLE);
        }

        // A full page of 10 rows leaves load-more on. A page of 7 rows means this was the last
        // page, so load-more is turned off.
        if (grabOrderList.size() < pageSize) {
            mrl_refresh.setLoadMore(false);
        } else {
            mrl_refresh.setLoadMore(true);
        }

        // Both spinners are stopped, whichever kind of request this result answers.
        mrl_refresh.finishRefresh();
        mrl_refresh.finishRefreshLoadMore();

        orderList.addAll(grabOrderList);
        maintainGrabOrderAdapter.setDataList(orderList);

        // The adapter first shows the rows with whatever addresses they already hold, and the
        // geocoding pass then refreshes it as addresses come in.
        initOrderAddressDetail();
    }

    @Override
    public void refreshListDate() {

    }

}

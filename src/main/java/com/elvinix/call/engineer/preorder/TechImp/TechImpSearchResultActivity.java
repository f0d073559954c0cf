/*
 * Shows the technical-improvement service orders that match a search keyword, fetched a page at a
 * time through the presenter and shown with TechImpPreOrderAdapter. Each page is added to
 * orderList, and the adapter is handed that list. Then every order that has coordinates but no
 * address is reverse geocoded, and the list is redrawn once all are counted. Tapping an order
 * opens the map screen. The SIS button looks up the engineer's CRM user name and then the SIS URL,
 * which opens in a web view.
 */
package com.elvinix.call.engineer.preorder.TechImp;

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
import com.elvinix.call.engineer.preorder.TechImp.adapter.TechImpPreOrderAdapter;
import com.elvinix.call.engineer.preorder.check.bean.CheckPreOrderBean;
import com.elvinix.call.smart.bean.EngineerInfoBean;
import com.elvinix.util.BaiduUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.view.SpaceItemDecoration;
import com.elvinix.web.TcWebViewActivity;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

/**
 * 技改-服务单搜索结果
 */
public class TechImpSearchResultActivity extends BaseRxActivity
        implements TechImpPreOrderListContract.View {

    private RecyclerView rl_pre_order;
    private MaterialRefreshLayout mrl_refresh;
    private TechImpPreOrderListContract.Presenter mPresenter;
    private TextView tv_null_data;
    /**
     * Page number sent to the presenter, starting at 1, not a row offset. Refresh resets it to 1
     * and load-more adds 1.
     */
    private int rowStart = 1;
    private int pageSize = 10;
    private TechImpPreOrderAdapter maintainGrabOrderAdapter;
    /**
     * Accumulates all pages shown so far. It is replaced with a new list when page 1 arrives, and
     * the adapter is re-pointed at it after each page.
     */
    private List<CheckPreOrderBean> orderList;
    private String uid;
    private String searchKeyWord;

    /**
     * addressCount counts items whose address is settled in the current pass, and deviceCount
     * counts items visited. The adapter is redrawn when the two are equal.
     */
    private int addressCount;
    private int deviceCount;
    /**
     * Raised on every geocoding pass so that callbacks from an earlier pass can recognise they are
     * stale.
     */
    private int addressRound;

    @Override
    protected void initView() {
        setContentView(R.layout.act_sys_maintain_order_list);
        mrl_refresh = (MaterialRefreshLayout) getView(R.id.mrl_refresh);
        // Load-more starts enabled; each page result then switches it on or off depending on how
        // many rows came back.
        mrl_refresh.setLoadMore(true);
        rl_pre_order = (RecyclerView) getView(R.id.rl_pre_order);
        tv_null_data = (TextView) getView(R.id.tv_null_data);
    }

    @Override
    protected void initData() {
        uid = (String) Hawk.get("uniquecode");
        mPresenter = new TechImpPreOrderListPresenter(this);

        searchKeyWord = getIntent().getStringExtra("searchKeyWord");

        initToolbar("搜索" + StringUtils.checkEmpty(searchKeyWord));

        orderList = new ArrayList<CheckPreOrderBean>();
        maintainGrabOrderAdapter = new TechImpPreOrderAdapter(this, orderList);
        rl_pre_order.setAdapter(maintainGrabOrderAdapter);
        rl_pre_order.setLayoutManager(new LinearLayoutManager(this));
        rl_pre_order.addItemDecoration(new SpaceItemDecoration(8));

        // The first page is requested 500 ms after setup, through a Handler on the thread that
        // runs initData, with the same keyword argument as refresh and load-more.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                rowStart = 1;
                mPresenter.fetchTechImpPreOrderList(rowStart, pageSize, StringUtils.checkEmpty(searchKeyWord));
            }
        },500);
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
    public void showCrmUserName(String crmUserName,String deviceNo) {
        // The CRM user name is lowercased before the SIS URL is requested. A null name skips
        // the request.
        if (crmUserName == null) {
            return;
        }
        mPresenter.fetchSISNewH5Url(crmUserName.toLowerCase(),deviceNo,4,null);
    }

    @Override
    public void goToSisSystem(String sisUrl) {
        // Opens the SIS URL in the in-app web view with a fixed title; this runs once the
        // presenter has produced the URL.
        Intent intent = new Intent(this, TcWebViewActivity.class);
        intent.putExtra("home_item_url", sisUrl);
        intent.putExtra("home_item_title", "SIS系统");
        startActivity(intent);
    }

    @Override
    protected void setListener() {
        maintainGrabOrderAdapter.setOnItemClickListener(new TechImpPreOrderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, CheckPreOrderBean data) {
                // A plain item tap passes the whole bean to the map screen under request code 300.
                Intent intent = new Intent(TechImpSearchResultActivity.this, GrabTechImpOrderMapActivity.class);
                intent.putExtra("grabOrderBean",data);
                startActivityForResult(intent, 300);
            }

            @Override
            public void onSisClickListener(View view, int position, CheckPreOrderBean data) {
                // The SIS lookup needs engineer info stored in Hawk with a non-empty service BP.
                // Without it the tap does nothing. The order's serial number goes along as the
                // device number.
                if(Hawk.contains("engineer_info")){
                    EngineerInfoBean infoBean = (EngineerInfoBean)Hawk.get("engineer_info");
                    if(infoBean != null && !StringUtils.isEmpty(infoBean.getSrvBp())){
                        mPresenter.fetchCRMUserName(infoBean.getSrvBp(),data.getSerialNo());
                    }
                }
            }
        });
        mrl_refresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Pull-to-refresh starts again at page 1, so showTechImpPreOrderList replaces the
                // list instead of appending to it.
                rowStart = 1;
                mPresenter.fetchTechImpPreOrderList(rowStart, pageSize, StringUtils.checkEmpty(searchKeyWord));
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // Load-more asks for the next page; for example, after pages 1 and 2 it requests
                // rowStart 3 with the same pageSize of 10.
                rowStart = rowStart + 1;
                mPresenter.fetchTechImpPreOrderList(rowStart, pageSize, StringUtils.checkEmpty(searchKeyWord));
            }
        });
    }

    @Override
    public void setPresenter(TechImpPreOrderListContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void showTechImpPreOrderList(List<CheckPreOrderBean> grabOrderList) {
        // A null result is handled like an empty page, so the size checks below never see null.
        if (grabOrderList == null) {
            grabOrderList = new ArrayList<>();
        }
        // For page 1, an empty result hides the list and shows the no-data text. A new list is
        // started either way, so earlier rows are dropped.
        if (rowStart == 1) {
            if (grabOrderList == null || grabOrderList.size() == 0) {
                mrl_refresh.setVisibility(View.GONE);
                tv_null_data.setVisibility(View.VISIBLE);
            }
            orderList = new ArrayList<>();
        }
        // Any non-empty page brings the list back, even if an earlier empty page 1 had hidden it.
        if(grabOrderList.size() > 0){
            tv_null_data.setVisibility(View.GONE);
            mrl_refresh.setVisibility(View.VISIBLE);
        }
        // A short page means no more data: with pageSize 10, a page of 7 turns load-more off,
        // while a page of exactly 10 keeps it on.
        if (grabOrderList.size() < pageSize) {
            mrl_refresh.setLoadMore(false);
        } else {
            mrl_refresh.setLoadMore(true);
        }
        // Both refresh and load-more spinners are stopped, whichever one started the request.
        mrl_refresh.finishRefresh();
        mrl_refresh.finishRefreshLoadMore();
        orderList.addAll(grabOrderList);
        maintainGrabOrderAdapter.setDataList(orderList);
        // Address resolution runs over the whole accumulated list after every page, not just the
        // new rows.
        initOrderAddressDetail();
    }

    @Override
    public void refreshListDate() {

    }
    private void showAddressDetail(){
        // The counts match only when every item visited so far is settled. Items settled without a
        // callback call this during the loop, while deviceCount still excludes later items, so a
        // redraw can also happen partway through.
        if(addressCount == deviceCount){
            maintainGrabOrderAdapter.setDataList(orderList);
        }
    }
    // Fills in missing device addresses by reverse geocoding; the list is refreshed once every item is resolved
    private void initOrderAddressDetail(){
        // Counters restart for each pass. Capturing the round in a final local lets each callback
        // compare it with the current addressRound.
        deviceCount = 0;
        addressCount = 0;
        addressRound = addressRound + 1;
        final int round = addressRound;
        for(int i=0;i<orderList.size();i++){
            deviceCount = deviceCount + 1;
            CheckPreOrderBean item = orderList.get(i);
            final int finalI = i;
            // An item that already has an address counts as settled at once.
            if(!StringUtils.isEmpty(item.getDeviceAddress())){
                addressCount = addressCount + 1;
                showAddressDetail();
            }else{
                // An item with no location cannot be geocoded and is counted as settled without an
                // address.
                if(StringUtils.isEmpty(item.getLocation())){
                    addressCount = addressCount + 1;
                    showAddressDetail();
                    continue;
                }
                // Location must read "latitude,longitude": index 1 is taken as longitude and index
                // 0 as latitude. A value without a comma or with non-numeric parts throws here.
                double longitude = Double.parseDouble(item.getLocation().split(",")[1]);
                double latitude = Double.parseDouble(item.getLocation().split(",")[0]);
                // A zero for either coordinate is treated as unknown and is counted as settled
                // without a geocoding request.
                if (longitude == 0 || latitude == 0) {
                    addressCount = addressCount + 1;
                    showAddressDetail();
                }else{
                    BaiduUtils.getInstance().getAddressDetail_V3(longitude, latitude, new BaiduUtils.CallBack() {
                        @Override
                        public void getAddressDetail(ReverseGeoCodeResult address) {
                            // A callback from an older pass is ignored, since orderList may have
                            // been replaced and finalI may point at a different item.
                            if (round != addressRound) {
                                return;
                            }
                            addressCount = addressCount + 1;
                            // A null result still counts toward the total, so the final redraw is
                            // not held back by a failed lookup.
                            if(address == null){
                                showAddressDetail();
                                return;
                            }
                            // The address is written into the bean itself, so later passes find it
                            // set and skip geocoding for that item.
                            orderList.get(finalI).setDeviceAddress(address.getAddress());
                            showAddressDetail();
                        }
                        @Override
                        public void getGeoCode(GeoCodeResult geoCodeResult) {
                        }
                    });
                }
            }
        }
    }

}

/*
 * Shows a paged list of orders waiting to be grabbed and resolves a readable address for each
 * entry. The presenter delivers each page to showGrabRecord. That method appends the page to
 * dataList, sets the refresh and load-more state, and starts initOrderAddressDetail. That pass
 * fills missing device addresses from stored coordinates through reverse geocoding. It pushes the
 * list to the adapter once every visited entry is settled. Tapping an entry opens its own map
 * screen, and the toolbar icon opens a map of all loaded entries.
 */
package com.elvinix.call.onekey.engineer.grabOrder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.elvinix.R;
import com.elvinix.base.BaseRxActivity;
import com.elvinix.call.onekey.adapter.EngineerGrabOrderAdapter;
import com.elvinix.call.onekey.bean.GrabOrderBean;
import com.elvinix.util.BaiduUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.view.GrabOrderDialog;
import com.elvinix.view.SpaceItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GrabOrderRecordActivity extends BaseRxActivity implements GrabOrderRecordContract.View {

    private GrabOrderRecordActivity mActivity;
    private RecyclerView rl_pre_order;
    private EngineerGrabOrderAdapter mAdapter;

    /**
     * Page number sent to the presenter, starting at 1; it is reset to 1 on resume and on
     * pull-to-refresh, and raised by one on each load-more.
     */
    private int currentPage = 1;
    private int pageSize = 10;
    private List<GrabOrderBean> dataList;
    private GrabOrderRecordContract.Presenter mPresenter;

    private MaterialRefreshLayout mrl_refresh;
    /**
     * Counters for one address pass: deviceCount counts entries visited and addressCount counts
     * entries whose address is settled; the adapter is refreshed when the two are equal.
     */
    private int deviceCount, addressCount;
    /**
     * Number of the latest address pass; callbacks carrying an older number are dropped, so a late
     * geocode answer cannot touch a list rebuilt by a newer page load.
     */
    private int addressRound;
    private ImageView iv_map;
    private TextView tv_null_data;
    private String userCode;

    @Override
    protected void initView() {
        setContentView(R.layout.act_engineer_grab_order);
        mActivity = this;
        initToolbar("待抢预订单");
        rl_pre_order = getView(R.id.rl_grab_order);

        tv_null_data = getView(R.id.tv_null_data);
        iv_map = getView(R.id.iv_toolbar_right);
        iv_map.setImageResource(R.mipmap.ic_device_map_black);
        iv_map.setVisibility(View.VISIBLE);

        mrl_refresh = getView(R.id.mrl_refresh);
        mrl_refresh.setLoadMore(true);
    }

    @Override
    protected void initData() {
        dataList = new ArrayList<>();
        mAdapter = new EngineerGrabOrderAdapter(mActivity, dataList);
        rl_pre_order.setAdapter(mAdapter);
        rl_pre_order.setLayoutManager(new LinearLayoutManager(mActivity));
        rl_pre_order.addItemDecoration(new SpaceItemDecoration(8));

        // The presenter constructor also calls setPresenter with itself, so mPresenter holds the
        // same instance either way.
        mPresenter = new GrabOrderRecordPresenter(mActivity);

        //通知弹框
        boolean showNotice = getIntent().getBooleanExtra("showNotice", false);
        if (showNotice) {
            final GrabOrderDialog grabOrderDialog = new GrabOrderDialog(this);
            grabOrderDialog.setDealNewOrder(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    grabOrderDialog.dismiss();
                }
            });
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from the first page every time the screen returns to the front, for example
        // after coming back from a map screen.
        currentPage = 1;
        mPresenter.fetchGrabOrder(currentPage, pageSize);
    }

    @Override
    protected void setListener() {
        super.setListener();
        iv_map.setOnClickListener(this);

        mrl_refresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                currentPage = 1;
                mPresenter.fetchGrabOrder(currentPage, pageSize);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // The page is advanced before fetching; because currentPage is then above 1,
                // showGrabRecord appends the result instead of replacing the list.
                currentPage++;
                mPresenter.fetchGrabOrder(currentPage, pageSize);
            }
        });

        mAdapter.setOnGrabOrderClickListener(new EngineerGrabOrderAdapter.OnGrabOrderClickListener() {
            @Override
            public void OnItemClick(View view, int postion, GrabOrderBean data) {
                Intent intent = new Intent(mActivity, GrabOrderMapActivity.class);
                intent.putExtra("grabOrderBean", data);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_toolbar_right) {
            Intent intent = new Intent(this, GrabOrderDeviceMapActivity.class);
            Bundle bundle = new Bundle();
            // dataList is always created as an ArrayList, so the cast to Serializable holds; the
            // map screen receives every page loaded so far.
            bundle.putSerializable("grabOrderList", (Serializable) dataList);
            intent.putExtras(bundle);
            startActivity(intent);
        }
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
    public void showGrabRecord(List<GrabOrderBean> preCallOrderBeans) {

        // A first-page result replaces the list instead of appending to it; an empty first page
        // hides the list and shows the empty-data text.
        if (currentPage == 1) {
            if (preCallOrderBeans == null || preCallOrderBeans.size() == 0) {
                mrl_refresh.setVisibility(View.GONE);
                tv_null_data.setVisibility(View.VISIBLE);
            }
            dataList = new ArrayList<>();
        }
        if (preCallOrderBeans == null) {
            preCallOrderBeans = new ArrayList<>();
        }
        if (preCallOrderBeans.size() > 0) {
            tv_null_data.setVisibility(View.GONE);
            mrl_refresh.setVisibility(View.VISIBLE);
        }
        // A short page means nothing more can be loaded: with pageSize 10, a page of 7 turns
        // load-more off and a page of 10 keeps it on.
        if (preCallOrderBeans.size() < pageSize) {
            mrl_refresh.setLoadMore(false);
        } else {
            mrl_refresh.setLoadMore(true);
        }
        // Both spinners are stopped because this method answers either a refresh or a load-more.
        mrl_refresh.finishRefresh();
        mrl_refresh.finishRefreshLoadMore();
        dataList.addAll(preCallOrderBeans);
        mAdapter.setDataList(dataList);

        // Address resolution walks the whole list, so entries from earlier pages are visited again
        // on every load.
        initOrderAddressDetail();

    }

    /**
     * 初始化并显示地址详情
     */
    private void initOrderAddressDetail() {

        deviceCount = 0;
        addressCount = 0;
        // Each call starts a new round; the callback compares its captured round with addressRound
        // to ignore answers from an earlier round.
        final int round = ++addressRound;

        for (int i = 0; i < dataList.size(); i++) {
            // The anonymous callback needs an effectively final copy of the loop variable to know
            // which entry to update.
            int index = i;
            deviceCount++;
            final GrabOrderBean bean = dataList.get(index);
            // An entry that already has an address, or that has no location at all, counts as
            // settled at once.
            if (!StringUtils.isEmpty(bean.getDeviceAddress())) {
                addressCount++;
                showAddressDetail();
            } else {
                if (StringUtils.isEmpty(bean.getLocation())) {
                    addressCount++;
                    showAddressDetail();
                } else {
                    // location is read as "longitude,latitude": for "116.40,39.91" the latitude is
                    // 39.91 and the longitude is 116.40.
                    double latitude = Double.parseDouble(bean.getLocation().split(",")[1]);
                    double longitude = Double.parseDouble(bean.getLocation().split(",")[0]);
                    // 坐标为0 直接跳过
                    if (latitude == 0.000000 || longitude == 0.000000) {
                        addressCount++;
                        showAddressDetail();
                        continue;
                    }
                    BaiduUtils.getInstance().getAddressDetail_V3(
                            latitude,
                            longitude,
                            new BaiduUtils.CallBack() {

                                @Override
                                public void getGeoCode(GeoCodeResult result) {
                                }

                                @Override
                                public void getAddressDetail(ReverseGeoCodeResult result) {
                                    if (round != addressRound) {
                                        return;
                                    }

                                    addressCount++;
                                    // A null result still counts as settled so that the counters
                                    // can meet, and that entry's address stays empty.
                                    if (result == null) {
                                        showAddressDetail();
                                        return;
                                    }
                                    // The stored address is the geocoded address followed directly
                                    // by its semantic description, with no separator.
                                    String addressDetail = result.getAddress() + result.getSematicDescription();
                                    dataList.get(index).setDeviceAddress(addressDetail);

                                    showAddressDetail();
                                }
                            }
                    );
                }
            }
        }
    }

    /**
     * 添加地址到具体的view中
     */
    private void showAddressDetail() {
        // The adapter gets the list only when every entry visited so far is settled; an entry
        // still waiting for its geocode answer holds the refresh back until its callback arrives.
        if (addressCount == deviceCount) {
            mAdapter.setDataList(dataList);
        }
    }


    @Override
    public void callCustomer(String virtualNo) {

    }

    @Override
    public void setPresenter(GrabOrderRecordContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tells the presenter to unsubscribe when the screen goes away; the presenter adds each
        // request's Disposable to its composite.
        mPresenter.unsubscribe();
    }
}

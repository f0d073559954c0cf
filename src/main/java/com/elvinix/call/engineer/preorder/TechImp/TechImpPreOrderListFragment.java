/*
 * Shows a paged list of TechImp pre-orders by driving a presenter that fetches pages and feeding
 * the results into a RecyclerView adapter. Pull-to-refresh and onResume reload page 1, and
 * load-more asks for the next page. Each delivered page goes into orderList, and then a second
 * pass fills in missing device addresses by reverse geocoding coordinates through Baidu. Counters
 * and a generation number coordinate these asynchronous lookups so that the adapter is refreshed
 * once every row is settled. Search and row taps start other activities, whose results come back
 * through onActivityResult.
 */
package com.elvinix.call.engineer.preorder.TechImp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.elvinix.R;
import com.elvinix.base.BaseLazyFragment;
import com.elvinix.call.engineer.preorder.PreOrderListActivity;
import com.elvinix.call.engineer.preorder.TechImp.adapter.TechImpPreOrderAdapter;
import com.elvinix.call.engineer.preorder.check.bean.CheckPreOrderBean;
import com.elvinix.common.search.SearchActivity;
import com.elvinix.util.BaiduUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.view.SpaceItemDecoration;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class TechImpPreOrderListFragment extends BaseLazyFragment implements TechImpPreOrderListContract.View {
    /**
     * Separates the search screen's result from the map screen, which uses request code 300.
     */
    private static final int REQUEST_CODE_SEARCH_DEVICE = 0x0066;

    private TechImpPreOrderAdapter maintainGrabOrderAdapter;
    private RecyclerView rl_pre_order;
    private MaterialRefreshLayout mrl_refresh;
    private PreOrderListActivity preOrderListActivity;
    private TechImpPreOrderListContract.Presenter mPresenter;
    private List<CheckPreOrderBean> orderList;
    private TextView tv_notice, tv_null_data;
    private LinearLayout ll_toolbar_search;
    private boolean isPrepared;
    /**
     * Page number sent as pageStart. It is reset to 1 on refresh and resume and incremented on
     * load-more. showTechImpPreOrderList reads it to decide whether to replace the list or append
     * to it.
     */
    private int rowStart = 1;
    private int pageSize = 10;
    private String respFlag;
    private String uid;

    /**
     * Stores respFlag in the arguments, and initData reads it back from there.
     */
    public static final TechImpPreOrderListFragment Instance(String respFlag) {
        TechImpPreOrderListFragment checkPreOrderListFragment = new TechImpPreOrderListFragment();
        Bundle bundle = new Bundle(1);
        bundle.putString("respFlag", respFlag);
        checkPreOrderListFragment.setArguments(bundle);
        return checkPreOrderListFragment;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.frag_pre_order_list);
        mrl_refresh = (MaterialRefreshLayout) getView(R.id.mrl_refresh);
        mrl_refresh.setLoadMore(true);
        rl_pre_order = getView(R.id.rl_pre_order);
        tv_notice = (TextView) getView(R.id.tv_notice);
        tv_null_data = (TextView) getView(R.id.tv_null_data);
        ll_toolbar_search = (LinearLayout) getView(R.id.ll_toolbar_search);
        ll_toolbar_search.setVisibility(View.VISIBLE);
        tv_notice.setText("温馨提示:系统为以下设备自动创建技改订单，请及时处理");
        // Marks the views as ready, and setlazyLoad checks this flag.
        isPrepared = true;
    }

    /**
     * A TextView only scrolls as a marquee while it is single-line and selected, which is why
     * setSelected(true) is needed here.
     */
    public void setMarquee() {
        tv_notice.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tv_notice.setSingleLine(true);
        tv_notice.setSelected(true);
        tv_notice.setFocusable(true);
        tv_notice.setFocusableInTouchMode(true);
    }

    @Override
    protected void initData() {
        respFlag = getArguments().getString("respFlag");
        uid = Hawk.get("uniquecode");
        // The presenter's constructor also calls setPresenter(this), so mPresenter is assigned the
        // same object twice.
        mPresenter = new TechImpPreOrderListPresenter(this);
        preOrderListActivity = (PreOrderListActivity) getActivity();
        orderList = new ArrayList<>();
        // Dereferences rl_pre_order, so the views from initView must already exist when this runs.
        maintainGrabOrderAdapter = new TechImpPreOrderAdapter(getActivity(), orderList);
        rl_pre_order.setAdapter(maintainGrabOrderAdapter);
        rl_pre_order.setLayoutManager(new LinearLayoutManager(getActivity()));
        rl_pre_order.addItemDecoration(new SpaceItemDecoration(8));
        setlazyLoad();
    }

    @Override
    public void onClick(View view) {
        // Opens the search screen, and the typed keyword comes back under
        // REQUEST_CODE_SEARCH_DEVICE.
        if (view.getId() == R.id.ll_toolbar_search) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.setClass(getActivity(), SearchActivity.class);
            intent.putExtra("searchType", 0);
            intent.putExtras(bundle);
            startActivityForResult(intent, REQUEST_CODE_SEARCH_DEVICE);
        }
    }

    @Override
    protected void setListener() {
        ll_toolbar_search.setOnClickListener(this);
        maintainGrabOrderAdapter.setOnItemClickListener(new TechImpPreOrderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, CheckPreOrderBean data) {
                // The tapped order is passed as an extra. Request code 300 lets a RESULT_OK from
                // the map screen trigger a refresh of the host activity.
                Intent intent = new Intent(getActivity(), GrabTechImpOrderMapActivity.class);
                intent.putExtra("grabOrderBean", data);
                startActivityForResult(intent, 300);
            }

            @Override
            public void onSisClickListener(View view, int position, CheckPreOrderBean data) {
                ((PreOrderListActivity) getActivity()).navigateToSis(data.getSerialNo());
            }
        });
        mrl_refresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Restarting at page 1 makes showTechImpPreOrderList replace the list instead of
                // appending to it.
                rowStart = 1;
                mPresenter.fetchTechImpPreOrderList(rowStart, pageSize, "");
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // Asks for the next page, for example page 3 after pages 1 and 2 are loaded, and
                // the rows returned are appended.
                rowStart++;
                mPresenter.fetchTechImpPreOrderList(rowStart, pageSize, "");
            }
        });
    }

    /**
     * deviceCount is the number of rows visited in the current walk, and addressCount is the
     * number of those rows whose address is settled.
     */
    private int deviceCount, addressCount;
    /**
     * Raised on every walk of the list; a geocode callback from an earlier walk is ignored.
     */
    private int addressGeneration;

    /**
     * Pushes the list only when every visited row is settled, so a pending lookup holds back the
     * update. With 3 rows where only the middle one needs a lookup: row 1 gives 1/1 and pushes,
     * row 2 gives 2/1, row 3 gives 3/2 with no push, and the callback later brings it to 3/3 and
     * pushes.
     */
    private void showAddressDetail() {
        if (addressCount == deviceCount) {
            maintainGrabOrderAdapter.setDataList(orderList);
        }
    }

    private void initOrderAddressDetail() {
        deviceCount = 0;
        addressCount = 0;
        // Captured by this walk's callbacks so they can recognise themselves as current.
        final int generation = ++addressGeneration;
        //根据经纬度显示地址
        for (int i = 0; i < orderList.size(); i++) {
            deviceCount++;
            CheckPreOrderBean checkPreOrderBean = orderList.get(i);
            // A row that already has an address, or that has no location, settles at once without
            // a lookup.
            if (!StringUtils.isEmpty(checkPreOrderBean.getDeviceAddress())) {
                addressCount++;
                showAddressDetail();
            } else if (StringUtils.isEmpty(checkPreOrderBean.getLocation())) {//经纬度为空，则不调用百度地图获取逻辑
                addressCount++;
                showAddressDetail();
            } else {
                // The location is read as "lng,lat": the second field is the latitude and the
                // first is the longitude.
                double destLat = Double.parseDouble(checkPreOrderBean.getLocation().split(",")[1]);
                double destLng = Double.parseDouble(checkPreOrderBean.getLocation().split(",")[0]);
                // A zero in either coordinate counts as having no position, so the row settles
                // without a lookup.
                if (destLat != 0 && destLng != 0) {
                    // Copies the index for the callback, which writes the address back into the
                    // same row of orderList.
                    final int finalI = i;
                    BaiduUtils.getInstance().getAddressDetail_V3(destLat, destLng, new BaiduUtils.CallBack() {
                        @Override
                        public void getAddressDetail(ReverseGeoCodeResult reverseGeoCodeResult) {
                            // A newer page or refresh has already replaced orderList and reset the
                            // counters, so changing them here would throw the count off.
                            if (generation != addressGeneration) {
                                return;
                            }
                            // Counted before the null check and the try block, so a failed lookup
                            // still settles its row and cannot stall the final push.
                            addressCount++;
                            if (reverseGeoCodeResult == null) {
                                showAddressDetail();
                                return;
                            }
                            try {
                                // Stores the address followed by its semantic description, and any
                                // exception here is swallowed.
                                orderList.get(finalI).setDeviceAddress(reverseGeoCodeResult.getAddress() + reverseGeoCodeResult.getSematicDescription());
                            } catch (Exception e) {

                            }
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

    @Override
    public void setPresenter(TechImpPreOrderListContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 300:
                if (resultCode == Activity.RESULT_OK) {
                    // The host activity reloads after the map screen reports success.
                    preOrderListActivity.refreshView();
                }
                break;
            case REQUEST_CODE_SEARCH_DEVICE: {
                //跳转到搜索结果界面
                if (data != null) {
                    String searchCondition = data.getStringExtra("SEARCH_CONTENT");
                    Intent intent = new Intent(getActivity(), TechImpSearchResultActivity.class);
                    intent.putExtra("searchKeyWord", searchCondition);
                    startActivity(intent);
                }
                break;
            }
        }
    }

    @Override
    public void showDialog() {
        showProgressDialog();
    }

    @Override
    public void hideDialog() {
        hideProgressDialog();
        // Also stops both refresh indicators, so a failed request does not leave a spinner
        // running.
        mrl_refresh.finishRefresh();
        mrl_refresh.finishRefreshLoadMore();
    }

    /**
     * ***************************************TechImpPreOrderListContract.View********************************
     */
    @Override
    public void refreshListDate() {
        // Resetting to page 1 keeps showTechImpPreOrderList in replace mode.
        rowStart = 1;
        mPresenter.fetchTechImpPreOrderList(1, pageSize,"");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 on every resume, including when returning from the search or map screens.
        refreshListDate();
    }

    private boolean mHasLoadedOnce;

    @Override
    public void showTechImpPreOrderList(List<CheckPreOrderBean> grabOrderList) {
        if (!mHasLoadedOnce) {
            mHasLoadedOnce = true;
        }
        // On the first page, an empty result swaps the list for the empty-data text, and the list
        // is reset so the new page replaces the old rows.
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
        // The notice shows the update time of the first item, and any non-empty page brings the
        // list view back.
        if (grabOrderList.size() > 0) {
            tv_notice.setText("温馨提示:系统为以下设备自动创建技改订单，请及时处理；数据更新时间：" + grabOrderList.get(0).getUpdateTime());
            setMarquee();
            tv_null_data.setVisibility(View.GONE);
            mrl_refresh.setVisibility(View.VISIBLE);
        }
        // Load-more stays on only after a full page: with pageSize 10, a page of 7 rows turns it
        // off and a page of 10 leaves it on.
        if (grabOrderList.size() < pageSize) mrl_refresh.setLoadMore(false);
        else mrl_refresh.setLoadMore(true);
        mrl_refresh.finishRefresh();
        mrl_refresh.finishRefreshLoadMore();
        orderList.addAll(grabOrderList);
        // Shows the rows at once with whatever addresses they already have, and
        // initOrderAddressDetail pushes again once the lookups finish.
        maintainGrabOrderAdapter.setDataList(orderList);

        //根据经纬度显示地址
        initOrderAddressDetail();
    }

    @Override
    public void showCrmUserName(String data,String deviceNo) {}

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
        // Returns early until the views are prepared and the fragment is visible, and nothing
        // follows the check.
        if (!isPrepared || !isVisible) {
            return;
        }
    }

    @Override
    public void goToSisSystem(String sisPath) {

    }
}

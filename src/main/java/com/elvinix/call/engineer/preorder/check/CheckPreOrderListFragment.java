/*
 * Shows a paged list of check pre-orders and fills in device addresses by reverse geocoding before
 * the list is shown again. Each refresh, load-more or resume asks the presenter for a page, and
 * the presenter hands it back to showCheckPreOrderList. rowStart decides whether that page
 * replaces orderList or is added to it, and initOrderAddressDetail then counts per-order address
 * results against the order count. Row taps open the map screen, the call action dials the last
 * engineer's number once CALL_PHONE is granted, and the toolbar search passes its keyword on to a
 * search-result screen.
 */
package com.elvinix.call.engineer.preorder.check;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.elvinix.call.engineer.preorder.check.adapter.CheckPreOrderAdapter;
import com.elvinix.call.engineer.preorder.check.bean.CheckPreOrderBean;
import com.elvinix.call.engineer.preorder.grab.GrabSysOrderMapActivity;
import com.elvinix.common.search.SearchActivity;
import com.elvinix.util.BaiduUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.util.permission.PermissionInterceptor;
import com.elvinix.view.SpaceItemDecoration;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class CheckPreOrderListFragment extends BaseLazyFragment implements CheckPreOrderListContract.View {

    /**
     * Request code for the search screen; onActivityResult turns its keyword into a search-result
     * screen.
     */
    private static final int REQUEST_CODE_SEARCH_DEVICE = 102;

    private String respFlag;
    private String uid;
    private PreOrderListActivity preOrderListActivity;

    private CheckPreOrderListContract.Presenter mPresenter;

    private MaterialRefreshLayout mrl_refresh;
    private RecyclerView rl_pre_order;
    private TextView tv_notice;
    private TextView tv_null_data;
    private LinearLayout ll_toolbar_search;

    /**
     * Rows gathered across pages; page 1 swaps in a new list, so the adapter must be handed the
     * list again through setDataList.
     */
    private List<CheckPreOrderBean> orderList;

    private CheckPreOrderAdapter maintainGrabOrderAdapter;
    /**
     * Page number sent to the presenter, starting at 1; pageSize also decides whether load-more
     * stays enabled.
     */
    private int rowStart = 1;
    private int pageSize = 10;

    public List<CheckPreOrderBean> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<CheckPreOrderBean> orderList) {
        this.orderList = orderList;
    }

    /**
     * initData reads respFlag with getArguments() without a null check, so the fragment has to be
     * built through this factory.
     */
    public static final CheckPreOrderListFragment Instance(String respFlag) {
        CheckPreOrderListFragment f = new CheckPreOrderListFragment();
        Bundle b = new Bundle(1);
        b.putString("respFlag", respFlag);
        f.setArguments(b);
        return f;
    }


    @Override
    protected void initView() {
        setContentView(R.layout.frag_pre_order_list);
        mrl_refresh = (MaterialRefreshLayout) getView(R.id.mrl_refresh);
        mrl_refresh.setLoadMore(true);

        rl_pre_order = (RecyclerView) getView(R.id.rl_pre_order);
        tv_notice = (TextView) getView(R.id.tv_notice);
        tv_null_data = (TextView) getView(R.id.tv_null_data);
        ll_toolbar_search = (LinearLayout) getView(R.id.ll_toolbar_search);

        ll_toolbar_search.setVisibility(View.VISIBLE);
        tv_notice.setText("温馨提示:系统为以下设备自动创建巡检订单，请及时处理");
        // Marks the views as ready; setlazyLoad returns early until both this flag and isVisible
        // are true.
        isPrepared = true;
    }

    /**
     * A TextView marquee only scrolls when it is single-line and selected, hence setSelected(true)
     * after the ellipsize mode.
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
        Bundle bundle = getArguments();
        respFlag = bundle.getString("respFlag");

        // Cast assumes a String is stored under this Hawk key.
        uid = (String) Hawk.get("uniquecode");

        // The presenter constructor calls setPresenter on this view, so mPresenter ends up holding
        // the same object either way.
        mPresenter = new CheckPreOrderListPresenter(this);
        // Cast assumes the host is PreOrderListActivity; onActivityResult relies on it to refresh
        // the host.
        preOrderListActivity = (PreOrderListActivity) getActivity();

        orderList = new ArrayList<>();
        // The adapter starts on this list instance, but page 1 later replaces orderList, which is
        // why every update calls setDataList.
        maintainGrabOrderAdapter = new CheckPreOrderAdapter(getActivity(), orderList);

        rl_pre_order.setAdapter(maintainGrabOrderAdapter);
        rl_pre_order.setLayoutManager(new LinearLayoutManager(getActivity()));
        rl_pre_order.addItemDecoration(new SpaceItemDecoration(8));

        setlazyLoad();
    }

    @Override
    protected void setListener() {
        ll_toolbar_search.setOnClickListener(this);

        maintainGrabOrderAdapter.setOnItemClickListener(new CheckPreOrderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, CheckPreOrderBean data) {
                // Source 3 is passed to the map screen; request code 300 is checked in
                // onActivityResult, and RESULT_OK refreshes the host activity.
                Intent i = new Intent(getActivity(), GrabSysOrderMapActivity.class);
                i.putExtra("grabOrderBean", data);
                i.putExtra("preOrderSource", 3);
                startActivityForResult(i, 300);
            }

            @Override
            public void onCallPreviousEngineer(View view, int position, CheckPreOrderBean data) {
                // Without a virtual number the tap does nothing; otherwise the order is kept in
                // selectedOrder because call() may run later, from the permission callback.
                if (StringUtils.isEmpty(data.getLastContactSrvVirtualTel())) {
                    return;
                }
                selectedOrder = data;
                getPermission();
            }

            @Override
            public void onSisClickListener(View view, int position, CheckPreOrderBean data) {
                ((PreOrderListActivity) getActivity()).navigateToSis(data.getSerialNo());
            }
        });

        mrl_refresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Back to page 1 so showCheckPreOrderList replaces the list instead of appending
                // to it.
                rowStart = 1;
                mPresenter.fetchCheckPreOrderList(rowStart, pageSize, "");
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // Page advances before the request, e.g. after pages 1 and 2 the next request asks
                // for page 3; an empty serial number means no search filter.
                rowStart++;
                mPresenter.fetchCheckPreOrderList(rowStart, pageSize, "");
            }
        });
    }


    private CheckPreOrderBean selectedOrder;

    public void getPermission() {
        // If already granted, call() runs at once; otherwise XXPermissions asks, a grant leads to
        // call() and a denial only shows a toast.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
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

    private void call() {
        // Checked again because call() can run after the permission dialog; ACTION_CALL places the
        // call directly, which is what needs CALL_PHONE.
        if (selectedOrder != null && !StringUtils.isEmpty(selectedOrder.getLastContactSrvVirtualTel())) {
            String phone = selectedOrder.getLastContactSrvVirtualTel();
            Intent dialIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
            startActivity(dialIntent);
        }
    }

    //搜索
    @Override
    public void onClick(View v) {
        // The empty bundle adds no extras; searchType 0 is the device serial search named in the
        // comment below.
        if (v.getId() == R.id.ll_toolbar_search) {
            //搜索
            Intent intent4 = new Intent();
            Bundle b4 = new Bundle();
            intent4.setClass(getActivity(), SearchActivity.class);
            intent4.putExtra("searchType", 0);
            intent4.putExtras(b4);
            //0代表设备序列号的搜索 不是订单号搜索
            startActivityForResult(intent4, REQUEST_CODE_SEARCH_DEVICE);
        }
    }

    //-----------------地址显示-----------------
    private int deviceCount;//总的设备数
    private int addressCount;//返回地址的设备数
    /**
     * Each batch bumps this counter, so geocode callbacks from an older batch can recognise
     * themselves and drop out.
     */
    private int addressRequestId;//当前地址转换批次

    /**
     * Orders that need no geocoding are counted as done at once, while orders with coordinates
     * wait for the Baidu callback. Because deviceCount grows inside the loop, the counters can
     * match early: with two orders that both have addresses, the adapter is updated after the
     * first (1 == 1) and again after the second (2 == 2).
     */
    private void initOrderAddressDetail() {
        deviceCount = 0;
        addressCount = 0;
        // After a refresh during pending lookups, batch 1 callbacks see requestId 1 against
        // addressRequestId 2 and return without touching the counts or the new list.
        final int requestId = ++addressRequestId;
        for (int i = 0; i < orderList.size(); i++) {
            deviceCount += 1;
            CheckPreOrderBean orderBean = orderList.get(i);
            if (!StringUtils.isEmpty(orderBean.getDeviceAddress())) {
                //地址字段存在
                addressCount += 1;
                showAddressDetail();
            } else {
                //地址字段不存在 从经纬度中转
                if (StringUtils.isEmpty(orderBean.getLocation())) {
                    //经纬度字段也没有 不去转换
                    addressCount += 1;
                    showAddressDetail();
                } else {
                    // Location is read as longitude then latitude, e.g. "116.40,39.91" gives
                    // longitude 116.40 and latitude 39.91; a value without two comma-separated
                    // numbers makes parseDouble or the index throw.
                    double latitude = Double.parseDouble(orderBean.getLocation().split(",")[1]);
                    double longitude = Double.parseDouble(orderBean.getLocation().split(",")[0]);
                    // A zero in either coordinate counts as no location, so the order is marked
                    // done without a lookup.
                    if (latitude != 0 && longitude != 0) {
                        //百度地图转换
                        int finalI = i;
                        BaiduUtils.getInstance().getAddressDetail_V3(latitude, longitude, new BaiduUtils.CallBack() {
                            @Override
                            public void getAddressDetail(ReverseGeoCodeResult reverseGeoCodeResult) {
                                if (requestId != addressRequestId) {
                                    return;
                                }
                                // Counted even when the result is null, so one failed lookup does
                                // not stop the counters from meeting.
                                addressCount += 1;
                                if (reverseGeoCodeResult != null) {
                                    try {
                                        // Stored address is the street address followed by the
                                        // semantic description.
                                        orderList.get(finalI).setDeviceAddress(reverseGeoCodeResult.getAddress() + reverseGeoCodeResult.getSematicDescription());
                                    } catch (Exception e) {
                                    }
                                }
                                showAddressDetail();
                            }

                            @Override
                            public void getGeoCode(GeoCodeResult geoCodeResult) {
                                return;
                            }
                        });
                    } else {
                        //经纬度有一个是0 不去转换
                        addressCount += 1;
                        showAddressDetail();
                    }
                }
            }
        }
    }

    private void showAddressDetail() {
        // Pushes the list only when every order counted so far has its address result.
        if (addressCount == deviceCount) {
            maintainGrabOrderAdapter.setDataList(orderList);
        }
    }


    @Override
    public void setPresenter(CheckPreOrderListContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_SEARCH_DEVICE:
                // Without result data no search-result screen is opened.
                if (data != null) {
                    String searchKeyWord = data.getStringExtra("SEARCH_CONTENT");
                    Intent intent = new Intent(getActivity(), CheckPreOrderSearchResultActivity.class);
                    intent.putExtra("searchKeyWord", searchKeyWord);
                    startActivity(intent);
                }
                break;
            case 300:
                if (resultCode == Activity.RESULT_OK) {
                    preOrderListActivity.refreshView();
                }

                break;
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
    public void refreshListDate() {
        rowStart = 1;
        mPresenter.fetchCheckPreOrderList(rowStart, pageSize, "");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to this fragment reloads page 1 and replaces the list.
        refreshListDate();
    }

    @Override
    public void showCheckPreOrderList(List<CheckPreOrderBean> grabOrderList) {
        if (!mHasLoadedOnce) {
            mHasLoadedOnce = true;
        }

        // Page 1 starts a new list; an empty first page hides the refresh layout and shows the
        // no-data view.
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

        if (grabOrderList.size() > 0) {
            // The notice shows the update time of the first row of the latest page.
            tv_notice.setText("温馨提示:系统为以下设备自动创建巡检订单，请及时处理；数据更新时间："+grabOrderList.get(0).getUpdateTime());
            setMarquee();
            tv_null_data.setVisibility(View.GONE);
            mrl_refresh.setVisibility(View.VISIBLE);
        }

        // A short page means there are no more pages: 7 rows against pageSize 10 turns load-more
        // off, while exactly 10 keeps it on even if the next page turns out empty.
        if (grabOrderList.size() < pageSize) {
            mrl_refresh.setLoadMore(false);
        } else {
            mrl_refresh.setLoadMore(true);
        }


        mrl_refresh.finishRefresh();
        mrl_refresh.finishRefreshLoadMore();

        // Rows show at once with the addresses they arrived with; initOrderAddressDetail then
        // resolves addresses over the whole list, earlier pages included.
        orderList.addAll(grabOrderList);
        maintainGrabOrderAdapter.setDataList(orderList);
        initOrderAddressDetail();
    }

    @Override
    public void showCrmUserName(String userName, String deviceNo) {

    }

    @Override
    public void goToSisSystem(String redirectUrl) {

    }

    private boolean isPrepared;
    private boolean mHasLoadedOnce;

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

        if (!isPrepared || !isVisible) {
            return;
        }
    }
}

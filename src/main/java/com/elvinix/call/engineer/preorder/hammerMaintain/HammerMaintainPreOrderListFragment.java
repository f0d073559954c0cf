/*
 * Shows a paged list of pre-orders and keeps it in step with a presenter. The presenter is created
 * in initData and registers itself through setPresenter. onResume and pull-to-refresh request page
 * 1, and load-more requests the next page. Each page reaches showCheckPreOrderList, which replaces
 * or extends orderList and then fills in missing addresses by reverse geocoding, pushing the list
 * to the adapter again as items settle. Item taps open a map screen, the call button dials the
 * last contact's virtual number after the CALL_PHONE permission, and the search bar forwards its
 * keyword to a result screen.
 */
package com.elvinix.call.engineer.preorder.hammerMaintain;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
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
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class HammerMaintainPreOrderListFragment extends BaseLazyFragment implements HammerMaintainPreOrderListContract.View {

    /**
     * Matched in onActivityResult. The map screen uses the literal request code 300 instead.
     */
    private static final int REQUEST_CODE_SEARCH_DEVICE = 102;

    private MaterialRefreshLayout mrl_refresh;
    private RecyclerView rl_pre_order;
    private TextView tv_notice;
    private TextView tv_null_data;
    private String respFlag;
    private String uid;

    /**
     * One-based page number sent to the presenter. showCheckPreOrderList reads it to decide
     * whether a page replaces the list or is appended.
     */
    private int rowStart = 1;
    private int pageSize = 10;
    /**
     * Handed to the adapter at creation, then replaced by a fresh list on every page 1 and pushed
     * again through setDataList.
     */
    private List<CheckPreOrderBean> orderList;
    /**
     * Counts the items walked in the current address pass. addressCount counts the items whose
     * address is settled.
     */
    private int deviceCount;
    private int addressCount;
    /**
     * Incremented at the start of each address pass so geocode callbacks from an earlier pass can
     * recognise themselves and be dropped.
     */
    private int addressGeneration;
    /**
     * Set before the permission request so call() can still find the number after the asynchronous
     * grant.
     */
    private CheckPreOrderBean selectedOrder;
    private CheckPreOrderAdapter maintainGrabOrderAdapter;

    private HammerMaintainPreOrderListContract.Presenter mPresenter;
    private PreOrderListActivity preOrderListActivity;
    private LinearLayout ll_toolbar_search;
    private boolean isPrepared;
    private boolean mHasLoadedOnce;

    public List<CheckPreOrderBean> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<CheckPreOrderBean> orderList) {
        this.orderList = orderList;
    }

    /**
     * Stores respFlag in the arguments, and initData reads it back. getArguments is only filled
     * when the fragment is built here.
     */
    public static final HammerMaintainPreOrderListFragment Instance(String respFlag) {
        HammerMaintainPreOrderListFragment fragment = new HammerMaintainPreOrderListFragment();
        final Bundle bundle = new Bundle(1);
        bundle.putString("respFlag", respFlag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.frag_pre_order_list);
        mrl_refresh = getView(R.id.mrl_refresh);
        // Load-more starts enabled. showCheckPreOrderList then switches it by page size.
        mrl_refresh.setLoadMore(true);
        rl_pre_order = getView(R.id.rl_pre_order);
        tv_notice = getView(R.id.tv_notice);
        tv_null_data = getView(R.id.tv_null_data);
        ll_toolbar_search = getView(R.id.ll_toolbar_search);
        ll_toolbar_search.setVisibility(View.VISIBLE);
        String noticeStr = "温馨提示:系统为以下设备自动创建巡检订单，请及时处理";
        tv_notice.setText(noticeStr);

        // Marks the views as ready, which setlazyLoad checks.
        isPrepared = true;
    }

    /**
     * Marquee scrolling needs single-line mode and a selected, focusable view. It is applied only
     * once a non-empty page arrives.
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

        // The presenter constructor calls setPresenter(this), so mPresenter ends up holding the
        // same object twice over.
        mPresenter = new HammerMaintainPreOrderListPresenter(this);
        // The cast requires the host activity to be PreOrderListActivity. It is used to refresh
        // the host after the map screen returns.
        preOrderListActivity = (PreOrderListActivity) getActivity();
        orderList = new ArrayList<>();
        maintainGrabOrderAdapter = new CheckPreOrderAdapter(getActivity(), orderList);
        maintainGrabOrderAdapter.showHammerMaintainInfo();
        rl_pre_order.setAdapter(maintainGrabOrderAdapter);
        rl_pre_order.setLayoutManager(new LinearLayoutManager(getActivity()));
        rl_pre_order.addItemDecoration(new SpaceItemDecoration(8));
        //懒加载
        setlazyLoad();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_toolbar_search) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.setClass(getActivity(), SearchActivity.class);
            intent.putExtra("searchType", 0);
            intent.putExtras(bundle);
            // The result arrives under REQUEST_CODE_SEARCH_DEVICE and carries the typed keyword.
            startActivityForResult(intent, REQUEST_CODE_SEARCH_DEVICE);
        }
    }

    @Override
    protected void setListener() {
        ll_toolbar_search.setOnClickListener(this);
        maintainGrabOrderAdapter.setOnItemClickListener(new CheckPreOrderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, CheckPreOrderBean data) {
                Intent intent = new Intent(getActivity(), GrabSysOrderMapActivity.class);
                intent.putExtra("grabOrderBean", data);
                intent.putExtra("preOrderSource", 3);
                // Request 300 makes the host activity refresh when the map screen returns
                // RESULT_OK.
                startActivityForResult(intent, 300);
            }

            @Override
            public void onSisClickListener(View v, int position, CheckPreOrderBean data) {

            }

            @Override
            public void onCallPreviousEngineer(View v, int position, CheckPreOrderBean data) {
                // Items without a virtual number do nothing when the call button is pressed.
                if (StringUtils.isEmpty(data.getLastContactSrvVirtualTel())) {
                    return;
                }
                selectedOrder = data;
                getPermission();
            }
        });
        mrl_refresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Pull-to-refresh restarts at page 1 with an empty serial filter.
                rowStart = 1;
                mPresenter.fetchCheckPreOrderList(rowStart, pageSize, "");
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // Advances the page before fetching. For example, with pages 1 and 2 shown,
                // rowStart goes from 2 to 3.
                rowStart = rowStart + 1;
                mPresenter.fetchCheckPreOrderList(rowStart, pageSize, "");
            }
        });
    }

    /**
     * Dials at once when CALL_PHONE is already granted. Otherwise XXPermissions asks, dialling on
     * grant and showing a toast on denial.
     */
    public void getPermission() {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            XXPermissions.with(this)
                    .permission(Permission.CALL_PHONE)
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
        if (selectedOrder != null && !StringUtils.isEmpty(selectedOrder.getLastContactSrvVirtualTel())) {
            String salerPhone = selectedOrder.getLastContactSrvVirtualTel();
            // ACTION_CALL places the call directly rather than opening the dialer, which is why
            // CALL_PHONE is required.
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + salerPhone));
            startActivity(intent);
        }
    }

    /**
     * Pushes the list whenever every item walked so far is settled. This can happen mid-loop, for
     * example when the first item already has an address (1 == 1), and happens again once the last
     * pending geocode answers.
     */
    private void showAddressDetail() {
        if (addressCount == deviceCount) {
            maintainGrabOrderAdapter.setDataList(orderList);
        }
    }

    /**
     * 根据经纬度加载地址
     */
    private void initOrderAddressDetail() {
        // Counters reset per pass, and the captured generation ties this pass's callbacks to it.
        deviceCount = 0;
        addressCount = 0;
        final int generation = ++addressGeneration;
        for (int i = 0; i < orderList.size(); i++) {
            deviceCount += 1;
            CheckPreOrderBean recycledOrderBean = orderList.get(i);
            // Items that already have an address, no location, or a zero coordinate count as
            // settled without a lookup.
            if (!StringUtils.isEmpty(recycledOrderBean.getDeviceAddress())) {
                addressCount += 1;
                showAddressDetail();
            } else {
                if (StringUtils.isEmpty(recycledOrderBean.getLocation())) {
                    addressCount += 1;
                    showAddressDetail();
                } else {
                    // Location is read as "longitude,latitude". For "116.4,39.9", latitude is 39.9
                    // and longitude is 116.4.
                    double latitude = Double.parseDouble(recycledOrderBean.getLocation().split(",")[1]);
                    double longitude = Double.parseDouble(recycledOrderBean.getLocation().split(",")[0]);
                    if (latitude == 0 || longitude == 0) {
                        addressCount += 1;
                        showAddressDetail();
                    } else {
                        // Captures the index so the callback writes back to the same item.
                        final int finalI = i;
                        BaiduUtils.getInstance().getAddressDetail_V3(latitude, longitude, new BaiduUtils.CallBack() {
                            @Override
                            public void getAddressDetail(ReverseGeoCodeResult result) {
                                // A newer pass, started by a newer page, has replaced orderList,
                                // so this answer would hit the wrong list.
                                if (generation != addressGeneration) {
                                    return;
                                }
                                // Counted even when the result is null, so the final refresh still
                                // happens.
                                addressCount += 1;
                                if (result == null) {
                                    showAddressDetail();
                                } else {
                                    try {
                                        // The address is stored as the street address followed by
                                        // the semantic description. The item counts as settled
                                        // whether or not the write succeeds.
                                        orderList.get(finalI).setDeviceAddress(
                                                result.getAddress() + result.getSematicDescription());
                                    } catch (Exception e) {
                                    }
                                    showAddressDetail();
                                }
                            }

                            @Override
                            public void getGeoCode(GeoCodeResult result) {

                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    public void setPresenter(HammerMaintainPreOrderListContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_SEARCH_DEVICE:
                // Cancelling the search returns no data, and then nothing opens.
                if (data != null) {
                    String searchContent = data.getStringExtra("SEARCH_CONTENT");
                    Intent intent = new Intent(getActivity(), HammerMaintainPreOrderSearchResultActivity.class);
                    intent.putExtra("searchKeyWord", searchContent);
                    startActivity(intent);
                }
                break;
            case 300:
                if (resultCode == FragmentActivity.RESULT_OK) {
                    preOrderListActivity.refreshView();
                }
                break;
            default:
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
        // Ends both the pull and the load-more indicators, so a failed fetch does not leave either
        // spinning.
        mrl_refresh.finishRefresh();
        mrl_refresh.finishRefreshLoadMore();
    }

    @Override
    public void refreshListDate() {
        rowStart = 1;
        mPresenter.fetchCheckPreOrderList(rowStart, pageSize, "");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads page 1, which covers returning from the map, search and call
        // screens.
        refreshListDate();
    }

    @Override
    public void showCheckPreOrderList(List<CheckPreOrderBean> grabOrderList) {
        if (!mHasLoadedOnce) {
            mHasLoadedOnce = true;
        }

        // Page 1 starts a new list. An empty or missing page 1 hides the list and shows the
        // empty-data text.
        if (rowStart == 1) {
            if (grabOrderList == null || grabOrderList.size() == 0) {
                mrl_refresh.setVisibility(View.GONE);
                tv_null_data.setVisibility(View.VISIBLE);
            }
            orderList = new ArrayList<>();
        }
        // A missing page is handled like an empty one
        if (grabOrderList == null) {
            grabOrderList = new ArrayList<>();
        }
        if (grabOrderList.size() > 0) {
            // The notice shows the update time of the first item in this page.
            String noticeStr = "温馨提示:系统为以下设备自动创建巡检订单，请及时处理；" + "数据更新时间：" + grabOrderList.get(0).getUpdateTime();
            tv_notice.setText(noticeStr);
            setMarquee();
            tv_null_data.setVisibility(View.GONE);
            mrl_refresh.setVisibility(View.VISIBLE);
        }
        // A short page means there is no next page. For example, with pageSize 10, a page of 7
        // items turns load-more off.
        if (grabOrderList.size() < pageSize) {
            mrl_refresh.setLoadMore(false);
        } else {
            mrl_refresh.setLoadMore(true);
        }
        mrl_refresh.finishRefresh();
        mrl_refresh.finishRefreshLoadMore();
        orderList.addAll(grabOrderList);
        // The list is shown at once with raw data, and the geocoded addresses replace it as the
        // lookups return.
        maintainGrabOrderAdapter.setDataList(orderList);
        initOrderAddressDetail();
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
        // isVisible is inherited from the base fragment. After these checks nothing is fetched
        // here, because loading happens through onResume.
        if (!isPrepared || !isVisible) {
            return;
        }
        if (mHasLoadedOnce) {
            return;
        }
    }
}

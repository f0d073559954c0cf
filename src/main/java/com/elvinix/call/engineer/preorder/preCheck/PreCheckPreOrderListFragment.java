/*
 * Shows a paged list of automatically created pre-acceptance device orders, with pull-to-refresh,
 * load-more, search and an item detail screen. initData creates the presenter, which registers
 * itself back here. Every fetch returns through showCheckPreOrderList, which rebuilds or extends
 * orderList and then fills missing device addresses by reverse-geocoding each entry's location.
 * rowStart is shared by the refresh listeners, refreshListDate and showCheckPreOrderList, which
 * reads it to decide whether an arriving page replaces or appends. Page 1 is reloaded on every
 * onResume.
 */
package com.elvinix.call.engineer.preorder.preCheck;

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
import com.elvinix.call.engineer.preorder.check.adapter.CheckPreOrderAdapter;
import com.elvinix.call.engineer.preorder.check.bean.CheckPreOrderBean;
import com.elvinix.call.engineer.preorder.grab.GrabSysOrderMapActivity;
import com.elvinix.common.search.SearchActivity;
import com.elvinix.util.BaiduUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.view.SpaceItemDecoration;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class PreCheckPreOrderListFragment extends BaseLazyFragment implements PreCheckPreOrderListContract.View {

    /**
     * Request code for the search screen; its result opens the search result activity with the
     * typed keyword.
     */
    private static final int REQUEST_CODE_SEARCH_DEVICE = 0x66;
    private boolean mHasLoadedOnce; //是否已被加载过一次
    private boolean isPrepared;//标志位，标志已经初始化完成。

    private LinearLayout ll_toolbar_search;
    private MaterialRefreshLayout mrl_refresh;
    private TextView tv_null_data;
    private TextView tv_notice;


    private PreOrderListActivity preOrderListActivity;
    private RecyclerView rl_pre_order;
    private CheckPreOrderAdapter maintainGrabOrderAdapter;
    /**
     * Page counter sent to the presenter: reset to 1 on refresh and raised by one on each
     * load-more, so the third load-more asks for page 4 with pageSize 10.
     */
    private int rowStart = 1;
    /**
     * A returned page shorter than this turns load-more off.
     */
    private int pageSize = 10;
    private String uid;

    /**
     * Backing list handed to the adapter; replaced by a new list when page 1 arrives and appended
     * to for later pages.
     */
    private List<CheckPreOrderBean> orderList;
    private String respFlag;
    private PreCheckPreOrderListContract.Presenter mPresenter;
    /**
     * deviceCount and addressCount track how many entries the current address pass has visited and
     * how many have a settled address; the adapter is refreshed when they are equal.
     */
    private int deviceCount;
    private int addressCount;
    /**
     * Incremented at the start of each address pass, so lookups from an earlier pass can tell they
     * are stale.
     */
    private int addressGeneration;

    /**
     * Stores respFlag in the arguments bundle, and initData reads it back, so the fragment must be
     * created this way or getArguments() is null there.
     */
    public static final PreCheckPreOrderListFragment Instance(String respFlag) {
        PreCheckPreOrderListFragment frag = new PreCheckPreOrderListFragment();
        Bundle bundle = new Bundle(1);
        bundle.putString("respFlag", respFlag);
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.frag_pre_order_list);
        mrl_refresh = getView(R.id.mrl_refresh);
        // Load-more starts enabled; showCheckPreOrderList later switches it on or off by page
        // size.
        mrl_refresh.setLoadMore(true);
        rl_pre_order = getView(R.id.rl_pre_order);
        tv_notice = getView(R.id.tv_notice);
        tv_null_data = getView(R.id.tv_null_data);
        ll_toolbar_search = getView(R.id.ll_toolbar_search);
        ll_toolbar_search.setVisibility(View.VISIBLE);
        tv_notice.setText("温馨提示:系统为以下设备自动创建预验收订单，请及时处理");
        // Marks the views as ready for the check in setlazyLoad.
        isPrepared = true;
    }

    /**
     * 设置文字跑马灯效果
     */
    public void setMarquee() {
        // A TextView marquee only scrolls when it is single-line and selected, so these settings
        // work together; they are applied once a page with data arrives.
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
        // The presenter's constructor calls setPresenter with itself, so mPresenter ends up
        // holding this same instance.
        mPresenter = new PreCheckPreOrderListPresenter(PreCheckPreOrderListFragment.this);
        // The hosting activity must be a PreOrderListActivity or this cast throws; its refreshView
        // is called after a detail screen returns OK.
        preOrderListActivity = (PreOrderListActivity) getActivity();
        orderList = new ArrayList<>();
        // The adapter starts on the initial empty list; later lists reach it through setDataList.
        maintainGrabOrderAdapter = new CheckPreOrderAdapter(getActivity(), orderList);
        rl_pre_order.setAdapter(maintainGrabOrderAdapter);
        rl_pre_order.setLayoutManager(new LinearLayoutManager(getActivity()));
        rl_pre_order.addItemDecoration(new SpaceItemDecoration(8));
        setlazyLoad();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_toolbar_search) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.setClass(getActivity(), SearchActivity.class);
            // Search type 0 is passed as-is to SearchActivity; the result returns to
            // onActivityResult under REQUEST_CODE_SEARCH_DEVICE.
            intent.putExtra("searchType", 0);
            intent.putExtras(bundle);
            startActivityForResult(intent, REQUEST_CODE_SEARCH_DEVICE);
        }
    }

    @Override
    protected void setListener() {
        ll_toolbar_search.setOnClickListener(this);

        maintainGrabOrderAdapter.setOnItemClickListener(new CheckPreOrderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, CheckPreOrderBean data) {
                //订单详情
                Intent intent = new Intent(getActivity(), GrabSysOrderMapActivity.class);
                // Opens the order detail with source value 5 and request code 300, which
                // onActivityResult matches to refresh the host activity.
                intent.putExtra("grabOrderBean", data);
                intent.putExtra("preOrderSource", 5);
                startActivityForResult(intent, 300);
            }

            // Hands the entry's serial number to the host activity's navigateToSis.
            @Override
            public void onSisClickListener(View view, int position, CheckPreOrderBean data) {
                //打开sis
                ((PreOrderListActivity) getActivity()).navigateToSis(data.getSerialNo());
            }

            @Override
            public void onCallPreviousEngineer(View view, int position, CheckPreOrderBean data) {
                //不作处理
            }
        });

        mrl_refresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Pull-to-refresh restarts at page 1, so showCheckPreOrderList replaces the list
                // instead of appending.
                rowStart = 1;
                mPresenter.fetchCheckPreOrderList(rowStart, pageSize, "");
            }

            //加载
            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // Advances the page before the request, so showCheckPreOrderList sees rowStart
                // above 1 and appends.
                rowStart = rowStart + 1;
                mPresenter.fetchCheckPreOrderList(rowStart, pageSize, "");
            }
        });
    }

    @Override
    public void goToSisSystem(String url) {
        //nothing to do
    }

    @Override
    public void showCrmUserName(String userName, String psCode) {
        //nothing to do
    }

    private void showAddressDetail() {
        // Updates the adapter only when addressCount has caught up with deviceCount. Because
        // deviceCount grows during the loop, this can also fire midway through a pass, and again
        // when the last pending lookup completes.
        if (addressCount == deviceCount) {
            maintainGrabOrderAdapter.setDataList(orderList);
        }
    }

    /**
     * Fills in a readable address for each entry of orderList. An entry counts as done at once if
     * it already has a device address, has no location, or has a zero coordinate. Any other entry
     * is reverse-geocoded through BaiduUtils and counts as done when the callback runs, whether or
     * not the callback carries a result.
     */
    private void initOrderAddressDetail() {
        deviceCount = 0;
        addressCount = 0;
        // Captures this pass's generation; callbacks from an earlier pass compare against it and
        // return without touching the counters or the list.
        final int generation = ++addressGeneration;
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
                    // location holds longitude first, then latitude: for "121.5,31.2", lng is
                    // 121.5 and lat is 31.2.
                    final double lat = Double.parseDouble(preOrderBean.getLocation().split(",")[1]);
                    final double lng = Double.parseDouble(preOrderBean.getLocation().split(",")[0]);
                    // A zero in either coordinate is treated as no location and skips the lookup.
                    if (lat == 0 || lng == 0) {
                        addressCount++;
                        showAddressDetail();
                    } else {
                        // Keeps the index so the callback writes into the same entry of orderList.
                        final int finalI = i;
                        BaiduUtils.getInstance().getAddressDetail_V3(lat, lng, new BaiduUtils.CallBack() {
                            @Override
                            public void getAddressDetail(ReverseGeoCodeResult address) {
                                // Drops results that arrive after a newer pass started, since
                                // orderList may have been replaced and finalI would point at a
                                // different entry.
                                if (generation != addressGeneration) {
                                    return;
                                }
                                addressCount++;
                                // A null result still counts the entry as done, so the adapter
                                // refresh is not held back.
                                if (address == null) {
                                    showAddressDetail();
                                } else {
                                    try {
                                        // The address is the geocoder's formatted address followed
                                        // by its semantic description. Any exception while
                                        // building or storing it is ignored, and the entry keeps
                                        // its empty address.
                                        String deviceAddress = (address.getAddress()
                                                + address.getSematicDescription());
                                        orderList.get(finalI).setDeviceAddress(deviceAddress);
                                    } catch (Exception e) {
                                    }
                                    showAddressDetail();
                                }
                            }

                            @Override
                            public void getGeoCode(GeoCodeResult address) {

                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    public void setPresenter(PreCheckPreOrderListContract.Presenter presenter) {
        // Called from the presenter's constructor.
        mPresenter = presenter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_SEARCH_DEVICE:
                // Without returned data nothing opens; otherwise the SEARCH_CONTENT keyword is
                // forwarded to the search result screen.
                if (data != null) {
                    String searchKeyWord = data.getStringExtra("SEARCH_CONTENT");
                    Intent goSearchResultIntent = new Intent(getActivity(), PreCheckSearchResultActivity.class);
                    goSearchResultIntent.putExtra("searchKeyWord", searchKeyWord);
                    startActivity(goSearchResultIntent);
                }
                break;

            case 300:
                // Only a successful detail screen makes the host activity refresh; this list also
                // reloads page 1 in onResume.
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
        // Closes the dialog and ends any running refresh or load-more animation, so it covers
        // either gesture.
        hideProgressDialog();
        mrl_refresh.finishRefresh();
        mrl_refresh.finishRefreshLoadMore();
    }

    @Override
    public void refreshListDate() {
        // Reloads from page 1; because onResume calls this, returning to the screen discards pages
        // loaded earlier.
        rowStart = 1;
        mPresenter.fetchCheckPreOrderList(rowStart, pageSize, "");
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshListDate();
    }

    @Override
    public void showCheckPreOrderList(List<CheckPreOrderBean> orderBeans) {
        // Records that at least one page has been delivered.
        if (!mHasLoadedOnce) {
            mHasLoadedOnce = true;
        }

        //清除原有数据
        if (rowStart == 1) {
            // On page 1 the old entries are dropped by starting a new list; a null or empty first
            // page also swaps the list for the no-data text.
            if (orderBeans == null || orderBeans.size() == 0) {
                mrl_refresh.setVisibility(View.GONE);
                tv_null_data.setVisibility(View.VISIBLE);
            }
            orderList = new ArrayList<>();
        }

        // a missing list is handled as an empty page
        if (orderBeans == null) {
            orderBeans = new ArrayList<>();
        }

        // Any non-empty page shows the first entry's update time in the notice, starts the marquee
        // and brings the list back into view.
        if (orderBeans.size() > 0) {
            tv_notice.setText("温馨提示:系统为以下设备自动创建预验收订单，请及时处理；数据更新时间：" + orderBeans.get(0).getUpdateTime());
            setMarquee();
            tv_null_data.setVisibility(View.GONE);
            mrl_refresh.setVisibility(View.VISIBLE);
        }

        //update pull to refresh status
        if (orderBeans.size() < pageSize) {
            // A page shorter than pageSize is taken as the last page: 7 entries with pageSize 10
            // turns load-more off. Exactly 10 leaves it on, and the next load-more may return an
            // empty page.
            mrl_refresh.setLoadMore(false);
        } else {
            mrl_refresh.setLoadMore(true);
        }

        // Stops both animations here as well; the presenter's onComplete then calls hideDialog,
        // which stops them again.
        mrl_refresh.finishRefresh();
        mrl_refresh.finishRefreshLoadMore();

        // Appends the page and shows it at once with the addresses it already has. It then starts
        // an address pass that refreshes the adapter again as lookups complete.
        orderList.addAll(orderBeans);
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
        // Stops here until initView has set isPrepared and the fragment is visible; the list
        // itself is loaded from onResume.
        if (!isPrepared || !isVisible) {
            return;
        }
    }

}

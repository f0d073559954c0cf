/*
 * Shows a paged, filterable list of rental devices and opens a device's detail page when a row is
 * tapped. Three filter checkboxes each open a drop-down popup, and each popup's selection is
 * stored in this activity's filter fields and sent to the presenter together with every other
 * current filter. The presenter calls back into showDeviceList, which either replaces or extends
 * the adapter's list depending on rowStart. rowStart is the shared page number: filter selections
 * and pull-to-refresh reset it to 1, and load-more increments it before requesting.
 */
package com.elvinix.homemenu.rentplatform.project.list;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.homemenu.rentplatform.project.detail.DeviceDetailActivity;
import com.elvinix.homemenu.rentplatform.project.pop.ProjectListAddrPop;
import com.elvinix.homemenu.rentplatform.project.pop.ProjectListMePop;
import com.elvinix.homemenu.rentplatform.project.pop.ProjectListOtherPop;
import com.elvinix.homemenu.rentplatform.project.pop.types.DeviceListTypesPop;
import com.elvinix.homemenu.rentplatform.project.search.SearchDeviceActivity;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.LogUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.view.SpaceItemDecoration;
import com.orhanobut.hawk.Hawk;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 设备大厅列表界面
 */

public class DeviceListActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, DeviceListContract.View {

    /**
     * Hidden and replaced by tv_list_empty when the first page comes back empty.
     */
    private MaterialRefreshLayout refreshLayout;
    private RecyclerView rv_device_list;
    private TextView tv_list_empty;
    private DeviceListContract.Presenter mPresenter;
    /**
     * Rows backing the adapter; showDeviceList replaces it on page 1 and hands the same list to
     * the adapter, so both share it afterwards.
     */
    private ArrayList<DeviceListBean> mData;
    private RecyclerViewAdapter mAdapter;

    /**
     * One-based page number sent as pageNo; it also tells showDeviceList whether to start a new
     * list or append.
     */
    private int rowStart = 1;
    /**
     * Page size sent with each request; a page shorter than this turns load-more off.
     */
    private int pageSize = 10;

    private Toolbar mToolbar;
    private ImageView iv_toolbar_right;
    /**
     * The filter checkbox whose popup is open, so the shared dismiss listener knows which one to
     * uncheck.
     */
    private CheckBox cb;
    private CheckBox cb_addr;
    private CheckBox cb_device;
    private CheckBox cb_other;
    private RelativeLayout rl_filter;
    private View pop_shadow;
    private LinearLayout ll_toolbar_search;

    private ProjectListAddrPop addrPop;
    private DeviceListTypesPop typePop;
    private ProjectListOtherPop otherPop;
    private ProjectListMePop mePop;


    /**
     * Filter values kept between requests; the selection listeners only fill the machinery, model,
     * price and place fields.
     */
    private Object id;
    private String userUniquecode;
    private String realName;
    private String mobileTel;
    private String machineryNumber;
    private String modelNumber;
    private String modelBrand;
    private String sellYears;
    private String dayMonthly;
    private String placeProvince;
    private String placeCity;
    private String placeDistrict;
    private String marketType;
    private String profile;

    /**
     * Percent-encodes a value for a URL, returning null for empty input or on failure; for example
     * "a b" becomes "a+b". The model filter is stored in this encoded form.
     */
    public static String URLEncoded(String paramString) {
        if (StringUtils.isEmpty(paramString)) {
            return null;
        }
        try {
            String str = new String(paramString.getBytes(), "UTF-8");
            str = URLEncoder.encode(str, "UTF-8");
            return str;
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        return null;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.act_device_list);
        initDeviceToolbar();

        cb_addr = (CheckBox) getView(R.id.cb_addr);
        cb_device = (CheckBox) getView(R.id.cb_device);
        cb_other = (CheckBox) getView(R.id.cb_other);
        pop_shadow = getView(R.id.pop_shadow);
        rl_filter = (RelativeLayout) getView(R.id.rl_filter);

        rv_device_list = (RecyclerView) getView(R.id.rv_device_list);
        tv_list_empty = (TextView) getView(R.id.tv_list_empty);
        refreshLayout = (MaterialRefreshLayout) getView(R.id.refresh);
        // Load-more starts enabled; showDeviceList switches it off once a short page arrives.
        refreshLayout.setLoadMore(true);

    }

    private void initDeviceToolbar() {
        mToolbar = initToolbarSearch();
        ll_toolbar_search = (LinearLayout) getView(R.id.ll_toolbar_search);
        iv_toolbar_right = (ImageView) getView(R.id.iv_toolbar_insurance);
        iv_toolbar_right.setVisibility(View.VISIBLE);
        iv_toolbar_right.setImageResource(R.mipmap.ic_me_head);
        // Uses the head icon of the first cached user entry when there is one; otherwise the
        // default head image stays.
        if (Hawk.get("user_info_v3") != null) {
            List<UserBeanV3.UserDetail> detailBean = Hawk.get("user_info_v3");
            if (!StringUtils.isEmpty(detailBean.get(0).getHead_ico())) {
                GlideUtil.LoadTestImage(this, detailBean.get(0).getHead_ico(), R.mipmap.ic_me_head, iv_toolbar_right);
            }
        }
    }

    @Override
    protected void initData() {
        addrPop = new ProjectListAddrPop(this);
        typePop = new DeviceListTypesPop(this);
        otherPop = new ProjectListOtherPop(this);
        mePop = new ProjectListMePop(this);
        mPresenter = new DeviceListPresenter(this);

        // Requests the first page with no filters; the adapter is created right after, before any
        // result is shown.
        mPresenter.getDeviceList(null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, rowStart, pageSize);

        initRecyclerView();
    }

    private void initRecyclerView() {
        mData = new ArrayList<>();
        mAdapter = new RecyclerViewAdapter(this, mData);
        rv_device_list.setAdapter(mAdapter);
        rv_device_list.setLayoutManager(new LinearLayoutManager(this));
        //设置recyclerview item上下间距
        rv_device_list.addItemDecoration(new SpaceItemDecoration(12));
        rv_device_list.setItemAnimator(null);
    }

    @Override
    protected void setListener() {
        ll_toolbar_search.setOnClickListener(this);
        iv_toolbar_right.setOnClickListener(this);

        // Passes the row's id and owner code to the detail page.
        mAdapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, DeviceListBean data) {
                Intent intent = new Intent(DeviceListActivity.this, DeviceDetailActivity.class);
                intent.putExtra("ID", data.getId());
                intent.putExtra("otherUniquecode", data.getUserUniquecode());
                startActivity(intent);
            }
        });

        cb_addr.setOnCheckedChangeListener(this);
        cb_device.setOnCheckedChangeListener(this);
        cb_other.setOnCheckedChangeListener(this);
        addrPop.setOnDismissListener(dismissListener);
        typePop.setOnDismissListener(dismissListener);
        otherPop.setOnDismissListener(dismissListener);
        mePop.setOnDismissListener(dismissListener);
        // Each selection resets to page 1 and resends all stored filters, so filters from the
        // different popups combine.
        addrPop.setOnSelectListener(new ProjectListAddrPop.OnSelectListener() {
            @Override
            public void OnSelectListener(String selectedProvince, String selectedCity, String selectedDistrict) {
                rowStart = 1;
                placeProvince = selectedProvince;
                placeCity = selectedCity;
                placeDistrict = selectedDistrict;

                LogUtils.e(selectedProvince + selectedCity + selectedDistrict);

                mPresenter.getDeviceList(null, null, null, null,
                        machineryNumber, modelNumber, null, null, dayMonthly,
                        placeProvince, placeCity, placeDistrict, null, null, rowStart, pageSize);
            }
        });

        typePop.setOnSelectListener(new DeviceListTypesPop.OnSelectListener() {
            @Override
            public void OnSelectListener(String machine, String models) {
                rowStart = 1;
                machineryNumber = machine;
                modelNumber = models;

                LogUtils.e(machine + models);

                // The stored model number is replaced by its encoded form, and later refresh,
                // load-more and other-filter requests reuse that encoded value.
                modelNumber = URLEncoded(modelNumber);

                mPresenter.getDeviceList(null, null, null, null,
                        machineryNumber, modelNumber, null, null, dayMonthly,
                        placeProvince, placeCity, placeDistrict, null, null, rowStart, pageSize);
            }
        });
        otherPop.setOnSelectListener(new ProjectListOtherPop.OnSelectListener() {
            @Override
            public void OnSelectListener(String salary) {
                rowStart = 1;
                LogUtils.e(salary);
                dayMonthly = salary;
                mPresenter.getDeviceList(null, null, null, null, machineryNumber,
                        modelNumber, null, null, dayMonthly,
                        placeProvince, placeCity, placeDistrict, null, null, rowStart, pageSize);

            }
        });
        //刷新 加载更多
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // The spinner is stopped at once; progress is shown by the presenter's dialog
                // instead.
                refreshLayout.finishRefresh();
                rowStart = 1;
                // Clears the visible rows before page 1 is fetched again, so the list is empty
                // while the request runs.
                mData.clear();
                mAdapter.notifyDataSetChanged();
                mPresenter.getDeviceList(null, null, null, null, machineryNumber,
                        modelNumber, null, null, dayMonthly,
                        placeProvince, placeCity, placeDistrict, null, null, rowStart, pageSize);
            }

            @Override
            public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                refreshLayout.finishRefreshLoadMore();
                // Advances to the next page before requesting; showDeviceList then appends because
                // rowStart is no longer 1.
                rowStart++;
                mPresenter.getDeviceList(null, null, null, null, machineryNumber,
                        modelNumber, null, null, dayMonthly,
                        placeProvince, placeCity, placeDistrict, null, null, rowStart, pageSize);
            }
        });
    }

    /**
     * Shared by all four popups: unchecks the checkbox that opened the popup and hides the dim
     * overlay.
     */
    private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            if (cb != null) {
                cb.setChecked(false);
            }
            pop_shadow.setVisibility(View.GONE);
        }
    };

    @Override
    public void onClick(View view) {
        com.dynatrace.android.callback.Callback.onClick_enter(view);
        try {
            int i = view.getId();
            if (i == R.id.ll_toolbar_search) {
                Intent intent = new Intent(mContext, SearchDeviceActivity.class);
                intent.putExtra("userUniquecode", userUniquecode);
                // Passes the current userUniquecode field to the search screen.
                startActivityForResult(intent, 0);

            } else if (i == R.id.iv_toolbar_insurance) {
                pop_shadow.setVisibility(View.VISIBLE);
                mePop.setAnimationStyle(R.style.popview_anim_style);
                // The user popup drops below the toolbar rather than the filter bar.
                mePop.showAsDropDown(mToolbar);
            }
        } finally {
            com.dynatrace.android.callback.Callback.onClick_exit();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only a checked state opens a popup; the uncheck done by the dismiss listener reaches
        // here with false and only gets tracked.
        if (cb_addr == buttonView) {
            if (isChecked) {
                cb = cb_addr;
                showFilterPopupWindow(addrPop);
            }
        } else if (cb_device == buttonView) {
            if (isChecked) {
                cb = cb_device;
                showFilterPopupWindow(typePop);
            }
        } else if (cb_other == buttonView) {
            if (isChecked) {
                cb = cb_other;
                showFilterPopupWindow(otherPop);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

    /**
     * If the popup is already showing it is dismissed and not shown again; otherwise the overlay
     * is shown and the popup drops below the filter bar.
     */
    public void showFilterPopupWindow(PopupWindow pop) {
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
            pop = null;
        }
        if (pop != null) {
            pop_shadow.setVisibility(View.VISIBLE);
            pop.setAnimationStyle(R.style.popview_anim_style);
            pop.showAsDropDown(rl_filter);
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
    public void showDeviceList(List<DeviceListBean> bean) {
        // A non-empty page on rowStart 1 starts a new list; a later page is appended to the
        // existing rows.
        if (bean != null && bean.size() > 0) {
            if (rowStart == 1) {
                mData = new ArrayList<>();
            }
            mData.addAll(bean);
            mAdapter.setDataList(mData);
            refreshLayout.setVisibility(View.VISIBLE);
            tv_list_empty.setVisibility(View.GONE);
            // With pageSize 10, a page of 7 turns load-more off, and a full page of 10 leaves it
            // on.
            if (bean.size() != pageSize) {
                refreshLayout.setLoadMore(false);
            } else {
                refreshLayout.setLoadMore(true);
            }
        } else {
            // An empty first page shows the empty text; an empty later page changes nothing, so
            // the loaded rows stay.
            if (rowStart == 1) {
                //数据为空时显示的布局
                refreshLayout.setVisibility(View.GONE);
                tv_list_empty.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setPresenter(DeviceListContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    protected void onDestroy() {
        // Cancels pending requests before the activity is torn down, so no result reaches a
        // destroyed view.
        mPresenter.unsubscribe();
        super.onDestroy();
    }
}

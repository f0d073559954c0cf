/*
 * Shows a paged, filterable list of listings with pull-to-refresh and load-more, handing every
 * fetch to a ProjectListContract presenter that calls back into showProjectList. Filter state
 * (machine type, model, pay, province, city, district) lives in fields here. Each filter popup's
 * select callback updates its own part of that state, resets the page counter to 1 and re-queries
 * with all stored filters, so selections combine. rowStart is shared by the refresh, load-more and
 * filter paths, and showProjectList reads it to decide whether to replace or append. Checking a
 * filter checkbox opens its popup, and a shared dismiss listener unchecks it and hides the shadow
 * overlay.
 */
package com.elvinix.homemenu.rentplatform.device.list;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.homemenu.rentplatform.device.detail.ProjectDetailActivity;
import com.elvinix.homemenu.rentplatform.device.pop.DeviceListMePop;
import com.elvinix.homemenu.rentplatform.device.search.SearchProjectActivity;
import com.elvinix.homemenu.rentplatform.project.pop.ProjectListAddrPop;
import com.elvinix.homemenu.rentplatform.project.pop.ProjectListOtherPop;
import com.elvinix.homemenu.rentplatform.project.pop.types.DeviceListTypesPop;
import com.elvinix.util.EmojiFilter;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.LogUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.view.CustomListView;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class ProjectListActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener,ProjectListContract.View {

    private ProjectListAddrPop addrPop;
    private DeviceListTypesPop typePop;
    private ProjectListOtherPop otherPop;
    private DeviceListMePop  mePop;
    private ImageView iv_toolbar_right;
    private RelativeLayout rl_filter;// 筛选条件
    /**
     * cb holds whichever filter checkbox opened the current popup, so the shared dismiss listener
     * knows which one to uncheck; it is null until a filter is first opened.
     */
    private CheckBox cb_addr, cb_device, cb_other,cb;// 地区、设备、其他按钮
    private View pop_shadow;// 阴影
    private CustomListView lv_project;// 数据列表
    private MaterialRefreshLayout refreshLayout;// 自定义刷新加载布局
    private ProjectListAdapter mProjectListAdapter;// adapter
    private List<ProjectListBean> mProjectDataList;// 数据源
    private LinearLayout ll_toolbar_search;// 搜索按钮
    private Toolbar mToolbar;
    private ProjectListContract.Presenter mPresenter;
    private String userUniquecode;

    private String machineryNumber;//机械编号
    private String modelNumber;//型号
    private String dayMonthly;//工资
    private Object id;
    private String mobileTel;//电话

    private String profile;//个人描述
    private String realName;
    private String sellYears;
    private String modelBrand;
    /**
     * placeProvince, placeCity and placeDistrict are set together by the address popup and sent
     * with every later query until replaced.
     */
    private String placeProvince;
    private String placeCity;
    private String placeDistrict;
    private String marketType;

    @Override
    protected void initView() {
        setContentView(R.layout.act_project_list);
        initDeviceToolbar();
        cb_addr = (CheckBox) getView(R.id.cb_addr);
        cb_device = (CheckBox) getView(R.id.cb_device);
        cb_other = (CheckBox) getView(R.id.cb_other);
        pop_shadow = getView(R.id.pop_shadow);
        rl_filter = (RelativeLayout) getView(R.id.rl_filter);
        lv_project = (CustomListView) getView(R.id.lv_project);
        refreshLayout = (MaterialRefreshLayout) getView(R.id.refresh);
        // Load-more starts enabled; showProjectList turns it off once a page comes back short.
        refreshLayout.setLoadMore(true);
    }

    private void initDeviceToolbar() {
        mToolbar = initToolbarSearch();
        ll_toolbar_search = (LinearLayout) getView(R.id.ll_toolbar_search);
        iv_toolbar_right = (ImageView) getView(R.id.iv_toolbar_insurance);
        iv_toolbar_right.setVisibility(View.VISIBLE);
        iv_toolbar_right.setImageResource(R.mipmap.ic_me_head);
        // Reads the cached user list and uses only its first entry's head icon. An empty icon
        // keeps the default image set just above, and a stored list must hold at least one entry
        // for get(0).
        if(Hawk.get("user_info_v3")!=null) {
            List<UserBeanV3.UserDetail> user_list = Hawk.get("user_info_v3");//获取用户信息
            if (!StringUtils.isEmpty(user_list.get(0).getHead_ico())) {
                GlideUtil.LoadTestImage(this, user_list.get(0).getHead_ico(), R.mipmap.ic_me_head, iv_toolbar_right);
            }
        }
    }

    @Override
    protected void initData() {
        addrPop = new ProjectListAddrPop(this);
        typePop = new DeviceListTypesPop(this);
        otherPop = new ProjectListOtherPop(this);
        mePop = new DeviceListMePop(this);
        mPresenter=new ProjectListPresenter(this);
        // First fetch is page rowStart (1) of pageSize (10) rows, with every filter null.
        mPresenter.getProjectList(null,null,null,null,null,null,null,null,null,null,null,rowStart,pageSize);
        mProjectDataList = new ArrayList<>();
        mProjectListAdapter = new ProjectListAdapter(this, mProjectDataList);
        lv_project.setAdapter(mProjectListAdapter);
    }

    @Override
    protected void setListener() {
        ll_toolbar_search.setOnClickListener(this);
        iv_toolbar_right.setOnClickListener(this);
        // Looks the row up in mProjectDataList by position. showProjectList hands the adapter that
        // same list, so positions match. The listing's id and owner code go to the detail screen
        // as the "ID" and "otherUniquecode" extras.
        lv_project.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ProjectListActivity.this, ProjectDetailActivity.class);
                ProjectListBean bean = mProjectDataList.get(position);
                intent.putExtra("ID",bean.getId());
                intent.putExtra("otherUniquecode",bean.getUserUniquecode());
                startActivity(intent);
            }
        });
        // Only checking a box opens a popup (see onCheckedChanged). The unchecking done by the
        // dismiss listener is ignored, so the two don't loop.
        cb_addr.setOnCheckedChangeListener(this);
        cb_device.setOnCheckedChangeListener(this);
        cb_other.setOnCheckedChangeListener(this);
        addrPop.setOnDismissListener(dismissListener);
        typePop.setOnDismissListener(dismissListener);
        otherPop.setOnDismissListener(dismissListener);
        mePop.setOnDismissListener(dismissListener);
        addrPop.setOnSelectListener(new ProjectListAddrPop.OnSelectListener() {
            @Override
            public void OnSelectListener(String province, String city, String district) {
                // Resetting rowStart to 1 makes showProjectList replace the list instead of
                // appending the filtered results to old rows.
                rowStart=1;
                placeProvince=province;
                placeCity=city;
                placeDistrict=district;
                LogUtils.e("---->"+placeProvince+placeCity+placeDistrict);
                mPresenter.getProjectList(null,null,null,null,machineryNumber,modelNumber,dayMonthly,placeProvince,placeCity,placeDistrict,null,rowStart,pageSize);
            }
        });
        typePop.setOnSelectListener(new DeviceListTypesPop.OnSelectListener() {
            @Override
            public void OnSelectListener(String types,String names) {
                rowStart=1;
                machineryNumber=types;
                modelNumber=names;
                LogUtils.e(types+names);
                //这里需要转义
                modelNumber = EmojiFilter.urlEncoded(modelNumber);
                // modelNumber now holds the encoded form, and that encoded value is what this and
                // every later refresh, load-more and filter query sends.
                mPresenter.getProjectList(null,null,null,null,machineryNumber,modelNumber,dayMonthly,placeProvince,placeCity,placeDistrict,null,rowStart,pageSize);
            }
        });
        otherPop.setOnSelectListener(new ProjectListOtherPop.OnSelectListener() {
            @Override
            public void OnSelectListener(String salary) {
                rowStart=1;
                LogUtils.e(salary);
                dayMonthly=salary;
                mPresenter.getProjectList(null,null,null,null,machineryNumber,modelNumber,dayMonthly,placeProvince,placeCity,placeDistrict,null,rowStart,pageSize);
            }
        });

        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // The spinner is stopped at once, not when data arrives. The list is cleared and
                // redrawn empty before page 1 is requested again with the current filters.
                refreshLayout.finishRefresh();
                rowStart=1;
                mProjectDataList.clear();
                mProjectListAdapter.notifyDataSetChanged();
                mPresenter.getProjectList(null,null,null,null,machineryNumber,modelNumber,dayMonthly,placeProvince,placeCity,placeDistrict,null,rowStart,pageSize);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                refreshLayout.finishRefreshLoadMore();
                // rowStart advances by one per load-more, so it counts pages: after two load-mores
                // the request is page 3 of size 10.
                rowStart++;
                mPresenter.getProjectList(null,null,null,null,machineryNumber,modelNumber,dayMonthly,placeProvince,placeCity,placeDistrict,null,rowStart,pageSize);
            }
        });
    }
    //popwindow状态监控
    private int rowStart=1;
    private int pageSize=10;
    /**
     * Shared by all four popups: unchecks the filter box recorded in cb and hides the shadow.
     * onCheckedChanged does nothing for an unchecked state, so this causes no reopen.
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
    public void onClick(View v) {
        int i = v.getId();
        // The search screen is started with request code 0 and receives userUniquecode as an
        // extra.
        if (i == R.id.ll_toolbar_search) {
            Intent intent = new Intent(mContext, SearchProjectActivity.class);
            intent.putExtra("userUniquecode",userUniquecode);
            startActivityForResult(intent, 0);
        } else if (i == R.id.iv_toolbar_insurance) {
            // The avatar opens the personal popup below the toolbar, with the shadow shown first;
            // dismissListener hides it again.
            pop_shadow.setVisibility(View.VISIBLE);
            mePop.setAnimationStyle(R.style.popview_anim_style);
            mePop.showAsDropDown(mToolbar);
        }
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each box records itself in cb before its popup opens, so dismissal unchecks the right
        // one.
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
    }

    /**
     * Acts as a toggle. A popup already showing is dismissed and the local reference nulled, so
     * the second block skips re-showing it. Otherwise the shadow is shown and the popup drops
     * below the filter bar. A null pop does nothing.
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
    public void showProjectList(List<ProjectListBean> bean) {
        // On page 1 a fresh list replaces the old one, and later pages append. A page shorter than
        // pageSize, for example 7 of 10, disables load-more, while exactly 10 keeps it on.
        if (bean != null && bean.size() > 0) {
            if(rowStart==1){
                mProjectDataList =new ArrayList<ProjectListBean>();
            }
            mProjectDataList.addAll(bean);
            mProjectListAdapter.setDataList(mProjectDataList);
            refreshLayout.setVisibility(View.VISIBLE);
            getView(R.id.tv_list_empty).setVisibility(View.GONE);
            if(bean.size()!=pageSize){
                refreshLayout.setLoadMore(false);
            }else{
                refreshLayout.setLoadMore(true);
            }
        } else {
            // A null or empty result switches to the empty view only on page 1; an empty later
            // page leaves the list and load-more state as they were.
            if(rowStart==1){
                refreshLayout.setVisibility(View.GONE);
                getView(R.id.tv_list_empty).setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void setPresenter(ProjectListContract.Presenter  presenter) {
        // Replaces the presenter created in initData. The filter, refresh and load-more callbacks
        // read mPresenter at call time, so they use whichever was set last.
        this.mPresenter=presenter;
    }

    @Override
    protected void onDestroy() {
        // The presenter is unsubscribed before the base class teardown runs.
        mPresenter.unsubscribe();
        super.onDestroy();
    }
}

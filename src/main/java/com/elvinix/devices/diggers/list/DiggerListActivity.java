/*
 * Shows the user's machines as a grouped list and routes taps either to a detail screen or to a
 * health-report web page. Data comes from the presenter through showDeviceList, or from a list
 * passed in the launch extras when is_show_filter_result is set. Both paths run initHeatProvinceId
 * and initGroupsData, which refill the groups list the adapter draws. deviceListData keeps the
 * last full server list, and the filter popup derives filterResultDeviceListData from it.
 * isShowFilterDevice decides which of the two lists the map screen receives, along with the
 * province codes that reverse geocoding gathers into provinceIdSet.
 */
package com.elvinix.devices.diggers.list;

import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mobstat.StatService;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.elvinix.R;
import com.elvinix.base.BaseRxActivity;
import com.elvinix.data.bean.DiggerGroupsBean;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.devices.diggers.detail.DiggerDetailActivity;
import com.elvinix.devices.diggers.list.pop.DeviceFilterPop;
import com.elvinix.devices.diggers.map.DiggerMapActivity;
import com.elvinix.devices.diggers.search.DiggerSearchActivity;
import com.elvinix.devices.piledriver.detail.PileDriverDetailActivity;
import com.elvinix.util.BaiduUtils;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.LogUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.SpaceItemDecoration;
import com.elvinix.view.rv.OnRVScrollListener;
import com.elvinix.web.WebViewActivity;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DiggerListActivity extends BaseRxActivity implements DiggerListContract.View {
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Holds the last full list from the server; it is replaced on each successful fetch and is the
     * source for filtering and for the search screen.
     */
    private ArrayList<MachineRtListBean.MachineData> deviceListData = new ArrayList<>();
    /**
     * Holds the filtered subset, either rebuilt by the filter popup from deviceListData or
     * replaced by the list passed in the launch extras.
     */
    private ArrayList<MachineRtListBean.MachineData> filterResultDeviceListData = new ArrayList<>();
    /**
     * True while the subset is shown; it disables pull-to-refresh and makes the map button send
     * the subset instead of the full list.
     */
    private boolean isShowFilterDevice = false;
    /**
     * Set from the launch extras. When either report flag is true, taps open a health report page
     * instead of the detail screen and the map button is made invisible.
     */
    private boolean is_healthy_report_read = false;
    private boolean is_healthy_report_white = false;
    private DiggerListRecyclerViewAdapter mDeviceRecyclerViewAdapter;
    private ImageView iv_maps;
    private LinearLayout ll_search;
    private ImageView iv_select;
    private DeviceFilterPop filterPop;
    private View pop_shadow;
    private String uid;
    /**
     * The adapter is constructed with this same list object, and initGroupsData clears and refills
     * it in place before calling setDataList.
     */
    private ArrayList<DiggerGroupsBean> groups;//每个组
    private DiggerListContract.Presenter mPresenter;
    private List<UserBeanV3.UserDetail> serverData = new ArrayList<>();
    /**
     * Stores two-digit province prefixes padded to six digits, collected from reverse geocoding;
     * because it is a set, a province shared by many machines is stored once.
     */
    private Set<String> provinceIdSet = new HashSet<>();
    /**
     * Filled from provinceIdSet when the map button is tapped.
     */
    ArrayList<String> provinceIds = new ArrayList<>();

    @Override
    protected void initView() {
        setContentView(R.layout.act_digger_list);

        initToolbar(R.string.dlf_toolbar_title);

        iv_maps = getView(R.id.iv_toolbar_right);
        ll_search = getView(R.id.ll_search);
        iv_select = getView(R.id.iv_select);
        pop_shadow = getView(R.id.pop_shadow);

        iv_maps.setImageResource(R.mipmap.ic_map);
        iv_maps.setVisibility(View.VISIBLE);

        mRecyclerView = getView(R.id.rv);
        mSwipeRefreshLayout = getView(R.id.swipe_refresh_layout);

        // 顶部刷新的样式
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);

        initRecycleView();
    }

    private void initRecycleView() {
        // 设置布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);

        // 设置条目间距和适配器
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(4));

        groups = new ArrayList<>();
        mDeviceRecyclerViewAdapter = new DiggerListRecyclerViewAdapter(mContext, groups);
        mRecyclerView.setAdapter(mDeviceRecyclerViewAdapter);
    }

    @Override
    protected void initData() {
        // Both flags default to false when the extras are absent, which leaves the normal
        // detail-screen flow.
        is_healthy_report_read = getIntent().getBooleanExtra("is_healthy_report_read", false);
        is_healthy_report_white = getIntent().getBooleanExtra("is_healthy_report_white", false);

        //  根据不同type决定是否显示机器地图定位按钮
        iv_maps.setVisibility(is_healthy_report_white || is_healthy_report_read ?
                View.INVISIBLE : View.VISIBLE);

        // The presenter must exist before initListData, which may call fetchMachineRtList on it.
        mPresenter = new DiggerListPresenter(this);

        // This is the account passed to every list fetch, read from Hawk storage.
        uid = Hawk.get("uniquecode");

        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            isShowFilterDevice = bundle.getBoolean("is_show_filter_result", false); // 是否过滤

            // In this mode no fetch happens, so deviceListData stays empty. Picking 工作 or 即将保养
            // from the popup then yields an empty list until 全部 loads the full list.
            if (isShowFilterDevice) { // 选中之后过滤数据
                filterResultDeviceListData.clear();
                filterResultDeviceListData = (ArrayList<MachineRtListBean.MachineData>) bundle.getSerializable("digger_list_data");
            }
        }

        initListData(isShowFilterDevice);

        // setListener dereferences filterPop and the adapter, so both must already be built when
        // it runs.
        filterPop = new DeviceFilterPop(this);

    }

    /**
     * Chooses the data source. When the list is not filtered, it re-enables pull-to-refresh and
     * asks the presenter for the list with isAll 0; the result comes back through showDeviceList.
     * When it is filtered, it disables refresh and groups filterResultDeviceListData directly.
     */
    private void initListData(boolean isShowFilterDevice) {
        if (!isShowFilterDevice) {
            mSwipeRefreshLayout.setEnabled(true);
            mPresenter.fetchMachineRtList(uid, 0);
        } else {
            mSwipeRefreshLayout.setEnabled(false);
            initHeatProvinceId(filterResultDeviceListData);
            initGroupsData(filterResultDeviceListData);
        }
    }

    @Override
    protected void setListener() {
        iv_maps.setOnClickListener(this);
        ll_search.setOnClickListener(this);
        iv_select.setOnClickListener(this);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.fetchMachineRtList(uid, 0);
            }
        });

        filterPop.setOnSelectListener(new DeviceFilterPop.OnSelectListener() {
            @Override
            public void OnSelectListener(String key) {
                // The subset is rebuilt from scratch on every selection, so earlier filters do not
                // stack.
                filterResultDeviceListData.clear();
                //工作设备位1
                if ("工作".equals(key)) {
                    // Keeps machines whose state is 1; for example, from three machines with
                    // states 1, 0 and 1, the subset holds the first and third.
                    for (MachineRtListBean.MachineData machineData : deviceListData) {
                        // 1 工作
                        if (machineData.getState() == 1) filterResultDeviceListData.add(machineData);
                    }
                    isShowFilterDevice = true;
                    StatService.onEvent(mContext, "V3_Home_2018_DiggerFilter2", "首页-设备列表-筛选工作", 1);
                } else if ("即将保养".equals(key)) {
                    for (MachineRtListBean.MachineData machineData : deviceListData) {
                        // 即将保养
                        if (machineData.getMaintenance() == 1)
                            filterResultDeviceListData.add(machineData);
                    }
                    isShowFilterDevice = true;
                    StatService.onEvent(mContext, "V3_Home_2018_DiggerFilter3", "首页-设备列表-筛选即将保养", 1);
                } else if ("全部".equals(key)) {
                    // Choosing 全部 drops the filter, so initListData below fetches the full list
                    // from the server again rather than reusing deviceListData.
                    isShowFilterDevice = false;
                    StatService.onEvent(mContext, "V3_Home_2018_DiggerFilter1", "首页-设备列表-筛选全部", 1);
                }

                // Any other key leaves isShowFilterDevice unchanged. If the screen was filtered,
                // it is redrawn with the now-empty subset.
                initListData(isShowFilterDevice);
            }
        });

        filterPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Hides the dimming overlay that showFilterPopupWindow turned on.
                pop_shadow.setVisibility(View.GONE);
            }
        });

        //recycleview item的点击事件
        mDeviceRecyclerViewAdapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(GroupedRecyclerViewAdapter adapter, final BaseViewHolder holder,
                                     int groupPosition, int childPosition) {

                // groupPosition and childPosition index the same groups list the adapter was
                // given, so they map straight to one machine.
                final MachineRtListBean.MachineData deviceItem = groups.get(groupPosition).getChildren().get(childPosition);
                // The read flag is checked first, so it wins when both flags are set.
                if (is_healthy_report_read) {
                    // 客户查看健康报告
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent(DiggerListActivity.this, WebViewActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    StatService.onEvent(mContext, "V3_Home_2018_UserDiagnosis", "[首页-2018用户设备健康诊断书]", 1);
                    intent.putExtra("url", "http://app.example/health_book/" + deviceItem.getSerialno() + "/");
                    intent.putExtra("title", "健康诊断书");
                    // The attached bundle is empty; the page receives only the url and title
                    // extras.
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (is_healthy_report_white) {
                    // 工程师填写健康报告
                    serverData = Hawk.get("user_info_v3");

                    // Precondition: Hawk must hold a non-empty user_info_v3 list, because only its
                    // first entry is read for the engineer name and id.
                    String real_name = serverData.get(0).getReal_name();
                    String srvengineer_cid = serverData.get(0).getSrvengineer_cid();

                    Bundle bundle = new Bundle();
                    Intent intent = new Intent(DiggerListActivity.this, WebViewActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    StatService.onEvent(mContext, "V3_Home_2018_ServerDiagnosis", "首页-2018工程师填写诊断书", 1);

                    // The path joins the serial number, engineer name, engineer id and the
                    // machine's spart value in that order, each followed by a slash.
                    intent.putExtra("url", "http://app.example/online_diagnosis/" +
                            deviceItem.getSerialno() + "/" + real_name + "/" +
                            srvengineer_cid + "/" + deviceItem.getZehd_spart() + "/");

                    intent.putExtra("title", "健康诊断书");
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    // Outside report mode, a machine opens only when rtDataExist is 1; otherwise a
                    // toast says its real-time data cannot be viewed.
                    if (deviceItem.getRtDataExist() == 1) {
                        skip2DeviceDetailActivity(deviceItem);
                    } else {
                        ToastUtils.show("暂时无法查看该设备实时工况数据！");
                    }
                }
            }
        });

        mRecyclerView.addOnScrollListener(new OnRVScrollListener() {
            @Override
            public void onLoadMore() {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_toolbar_right:
                Intent intent = new Intent();
                Bundle bundle = new Bundle();

                // The map screen gets whichever list is on display, under the same keys that
                // initData reads back.
                if (isShowFilterDevice) {
                    bundle.putBoolean("is_show_filter_result", true);
                    bundle.putSerializable("digger_list_data", filterResultDeviceListData);
                } else {
                    bundle.putBoolean("is_show_filter_result", false);
                    bundle.putSerializable("digger_list_data", deviceListData);
                }
                // 热力图数据
                provinceIds.addAll(provinceIdSet);
                bundle.putStringArrayList("digger_province_id", provinceIds);
                intent.setClass(this, DiggerMapActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                // This screen is finished after the map starts, so it is not left on the back
                // stack behind it.
                this.finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

                // Logs a map-view event tagged with the current role from EVIUtils.getRoles.
                Map<String, String> map = new HashMap<>();
                map.put("角色", EVIUtils.getRoles());
                StatService.onEvent(this, "V3_Home_DiggersMap_Work", "机群地图-查看工况", 1, map);
                break;
            case R.id.ll_search:
                // 搜索
                StatService.onEvent(this, "V3_Home_2018_DiggerSearch", "首页-设备列表-搜索", 1);
                Intent intent1 = new Intent();
                Bundle bundle1 = new Bundle();
                // Search always receives the full list, even while a filter is active.
                bundle1.putSerializable("digger_list_data", deviceListData);
                intent1.setClass(this, DiggerSearchActivity.class);
                intent1.putExtras(bundle1);
                startAnimActivity(intent1);
                break;
            case R.id.iv_select:
                showFilterPopupWindow(filterPop);
                break;
        }
    }

    /**
     * Toggles the popup. If it is showing, it is dismissed and the local reference is set to null,
     * so the second check skips reopening it. If it is hidden, it is shown below the search bar
     * with the shadow overlay made visible.
     */
    public void showFilterPopupWindow(PopupWindow pop) {
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
            pop = null;
        }

        if (pop != null) {
            pop_shadow.setVisibility(View.VISIBLE);
            pop.setAnimationStyle(R.style.popview_anim_style);
            pop.showAsDropDown(ll_search);
        }
    }

    @Override
    public void setPresenter(DiggerListContract.Presenter presenter) {
        // The presenter's constructor calls this, so mPresenter is set here and again by the
        // assignment in initData, both times to the same object.
        mPresenter = presenter;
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
    public void showDeviceList(MachineRtListBean data) {
        // 搜索
        if (data.getData() != null && data.getData().size() > 5) {
            ll_search.setVisibility(View.VISIBLE);
        } else {
            ll_search.setVisibility(View.GONE);
        }

        // Stops the pull-to-refresh spinner once data arrives.
        mSwipeRefreshLayout.setRefreshing(false);
        // A null list becomes an empty one, so the geocoding and grouping loops below run without
        // a null check.
        deviceListData = data.getData() != null ? data.getData() : new ArrayList<MachineRtListBean.MachineData>();

        initHeatProvinceId(deviceListData);

        initGroupsData(deviceListData);
    }

    /**
     * 对机群数据分组
     */
    private void initGroupsData(ArrayList<MachineRtListBean.MachineData> dataList) {
        Map<String, ArrayList<MachineRtListBean.MachineData>> map = new HashMap<>();
        for (MachineRtListBean.MachineData devices : dataList) {
            // Machines with no group name are renamed in place to 尚未分组, so they collect into one
            // group and the new name stays on the data objects.
            if (devices.getMachine_group_name() == null) {
                devices.setMachine_group_name("尚未分组");
            }
            // Buckets machines by group name; for example, machines in groups A, B and A give
            // group A with two machines and group B with one.
            ArrayList<MachineRtListBean.MachineData> list = map.get(devices.getMachine_group_name());
            if (list == null) {
                list = new ArrayList<>();
                list.add(devices);
                map.put(devices.getMachine_group_name(), list);
            } else
                list.add(devices);
        }

        groups.clear();
        // Groups come out in HashMap iteration order, not the order of the input list.
        for (String key : map.keySet()) {
            DiggerGroupsBean groupBean = new DiggerGroupsBean(key, "", map.get(key));
            groups.add(groupBean);
        }

        mDeviceRecyclerViewAdapter.setDataList(groups);

    }

    // 根据不同挖机跳转
    private void skip2DeviceDetailActivity(MachineRtListBean.MachineData machineData) {
        // Checks run in order, and the first failure shows a toast and returns: no view
        // permission, then gps 0, then gps 2.
        if (machineData.getFunction_machine_view() != 1) {// 没有查看设备的权限
            ToastUtils.showLong(R.string.dlf_toast_no_perssion);
            return;
        }
        if (machineData.getGps() == 0) {
            ToastUtils.showLong(R.string.dlf_toast_gps_error);
            return;
        }

        if (machineData.getGps() == 2) {
            ToastUtils.showLong(R.string.dlf_toast_not_rising);
            return;
        }

        //跳转到详情
        Bundle bundle = new Bundle();
        bundle.putSerializable("deviceBean", machineData);
        Intent intent = new Intent();
        intent.putExtras(bundle);

        // Only division 01 with spart 28 or 41 opens a screen; any other combination passes every
        // check yet starts nothing.
        if ("01".equals(machineData.getDivision()) && "28".equals(machineData.getZehd_spart())) {// 挖机
            intent.setClass(this, DiggerDetailActivity.class);
            startActivity(intent);
        }

        if ("01".equals(machineData.getDivision()) && "41".equals(machineData.getZehd_spart())) {// 打桩机
            intent.setClass(this, PileDriverDetailActivity.class);
            startActivity(intent);
        }
    }

    // 通过经纬度转换为能判断区域
    private void initHeatProvinceId(ArrayList<MachineRtListBean.MachineData> data) {
        for (MachineRtListBean.MachineData bean : data) {
            // A latitude of exactly 0 counts as no GPS fix and the machine is skipped; longitude
            // is not checked.
            if (bean.getLatitude() == 0) {
                continue;// 没有GPS数据的设备直接跳过
            }

            // 通过百度反地理编码获取行政区划代码
            BaiduUtils.getInstance()
                    .getAddressDetail_V3(bean.getLatitude(), bean.getLongitude(), new BaiduUtils.CallBack() {
                        @Override
                        public void getGeoCode(GeoCodeResult geoCodeResult) {

                        }

                        @Override
                        public void getAddressDetail(ReverseGeoCodeResult geoCodeResult) {
                            // A null result is ignored and adds no province.
                            if (geoCodeResult == null)
                                return;
                            LogUtils.e("DiggerListAct->" + String.valueOf(geoCodeResult.getAdcode()));
                            StringBuilder stringBuilder = new StringBuilder();
                            stringBuilder.append(String.valueOf(geoCodeResult.getAdcode()));

                            // Keeps the first two digits of the adcode and pads them with 0000 to
                            // get the province-level code, so 370102 becomes 370000. Codes of two
                            // digits or fewer are dropped.
                            if (stringBuilder.length() > 2) {
                                stringBuilder.replace(2, stringBuilder.length(), "0000");
                                LogUtils.e("DiggerListAct->" + stringBuilder.toString());
                                provinceIdSet.add(stringBuilder.toString());
                            }
                        }
                    });


        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.unsubscribe();
    }
}

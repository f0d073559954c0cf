/*
 * Shows the signed-in user's machines as a pull-to-refresh list grouped by machine group, and
 * opens a diagnosis web page for the machine the user taps. The presenter fetches the list, then
 * calls back showDeviceList, which rebuilds the groups and the adapter through initGroupsData. A
 * search works by storing the search text and mState, then fetching again; when the result
 * arrives, showDeviceList sees mState and replaces the full grouping with the filtered one. The
 * three boolean extras read in initData decide which page a tap opens, and fault diagnosis is
 * checked first.
 */
package com.elvinix.devices.list.wanlixing;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.baidu.mobstat.StatService;
import com.elvinix.R;
import com.elvinix.base.BaseRxActivity;
import com.elvinix.call.engineer.followUp.bean.FollowUpContactBean;
import com.elvinix.call.onekey.bean.PhoneBindingBean;
import com.elvinix.call.smart.bean.EngineerInfoBean;
import com.elvinix.common.search.SearchActivity;
import com.elvinix.data.bean.DiggerGroupsBean;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.devices.detail.bean.weather.WeatherNowBean;
import com.elvinix.devices.detail.bean.weather.WeatherWarningBean;
import com.elvinix.devices.list.DeviceListContract;
import com.elvinix.devices.list.DeviceListPresenter;
import com.elvinix.devices.list.data.CustomerInfoBean;
import com.elvinix.devices.list.data.DeviceTopBean;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.devices.list.data.MachineRtListBean;
import com.elvinix.http.URL_V3;
import com.elvinix.login.login.data.UserConfigBean;
import com.elvinix.login.login.data.UserRoleBean;
import com.elvinix.memenu.device.bean.MachineListBean;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.SpaceItemDecoration;
import com.elvinix.web.ReactWebViewActivity;
import com.elvinix.web.WebViewActivity;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceListActivityForWanliXing extends BaseRxActivity implements DeviceListContract.View {
    /**
     * Shared by onClick and onActivityResult so that only results coming back from SearchActivity
     * are treated as search input.
     */
    private static final int REQUEST_CODE_SEARCH_DEVICE = 0x84;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private RecyclerViewAdapterForWanLiXingAdapter mDeviceRecyclerViewAdapter;
    private DeviceListContract.Presenter mPresenter;
    /**
     * Read by the adapter and by the child-click listener, so a tapped position always refers to
     * the grouping that was last built, whether filtered or not.
     */
    private ArrayList<DiggerGroupsBean> groups = new ArrayList<>();
    /**
     * Holds either "搜索" after a search or an empty string after a pull-to-refresh; showDeviceList
     * filters only when it is non-empty.
     */
    private String mState;
    //设备列表数据
    private ArrayList<MachineData> deviceListData;
    //查询结果设备列表数据
    private ArrayList<MachineData> filterResultDeviceListData = new ArrayList<>();

    /**
     * Read from Hawk storage and used for every fetch, including refreshes and searches.
     */
    private String uid;
    /**
     * These three flags come from the launching intent, and the tap handler checks them in a fixed
     * order: fault diagnosis, then read, then white.
     */
    private boolean is_healthy_report_read = false;
    private boolean is_healthy_report_white = false;
    private boolean is_fault_diagnosis = false;
    private List<UserBeanV3.UserDetail> serverData = new ArrayList<>();

    private LinearLayout ll_search;
    /**
     * Holds the last search text; showFilterDeviceList matches it in lower-case and upper-case
     * forms.
     */
    private String mSearchContent = "";

    @Override
    public void setPresenter(DeviceListContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.act_digger_list_for_wan_li_xing);
        initToolbar(R.string.dlf_toolbar_title);
        mRecyclerView = (RecyclerView) getView(R.id.rv);
        ll_search = (LinearLayout) getView(R.id.ll_search);
        // 初始化下拉刷新的样式
        mSwipeRefreshLayout = (SwipeRefreshLayout) getView(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        initRecycleView();
    }

    private void initRecycleView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        int space = 4;
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(space));
    }

    @Override
    protected void initData() {
        is_healthy_report_read = getIntent().getBooleanExtra("is_healthy_report_read", false);
        is_healthy_report_white = getIntent().getBooleanExtra("is_healthy_report_white", false);
        is_fault_diagnosis = getIntent().getBooleanExtra("is_fault_diagnosis", false);
        // The presenter is built here, so setPresenter is not needed for the fetch below.
        mPresenter = new DeviceListPresenter(this);
        //根据uid.请求机械设备列表
        if (Hawk.contains("uniquecode")) {
            // The first fetch happens only if the user code is stored; otherwise uid stays null
            // and no list is requested.
            uid = Hawk.get("uniquecode");
            mPresenter.fetchMachineRtList(uid, 0, 0, 0);
        }
    }

    @Override
    protected void setListener() {
        //设置下拉刷新数据监听
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            // Clearing the state makes the next showDeviceList show the full list, which drops any
            // search filter.
            mState = "";
            mPresenter.fetchMachineRtList(uid, 0, 0, 0);
        });

        // The activity is the listener, and onClick acts only on the search bar's id.
        ll_search.setOnClickListener(this);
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
    public void preCreateResult(String engineerPhoneNo) {

    }

    @Override
    public void show4008BindingSuccess(String phone) {
    }

    @Override
    public void do4008Call(PhoneBindingBean phoneBindingBean) {
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void engineerDoUserAction() {

    }

    /**
     * Groups the items by machine group name into a map, turns each entry into a group bean, then
     * replaces the adapter. The child-click listener is attached to each new adapter.
     */
    private void initGroupsData(ArrayList<MachineData> machineListChildBeans) {
        Map<String, ArrayList<MachineData>> map = new HashMap<>();
        //对数据进行重新组装
        for (MachineData machineListChildBean : machineListChildBeans) {
            // Writes the default name into the item itself, so the item keeps that name in later
            // groupings too.
            if (machineListChildBean.getMachine_group_name() == null) {
                machineListChildBean.setMachine_group_name("默认分组");
            }
            ArrayList<MachineData> machineListChildBeans1 = map.get(machineListChildBean.getMachine_group_name());
            if (machineListChildBeans1 == null) {
                ArrayList<MachineData> machineListChildBeans2 = new ArrayList<>();
                machineListChildBeans2.add(machineListChildBean);
                map.put(machineListChildBean.getMachine_group_name(), machineListChildBeans2);
            } else {
                machineListChildBeans1.add(machineListChildBean);
            }
        }
        // Cleared before refilling so no groups from the previous result remain. Group order
        // follows HashMap iteration, not the order the items arrived in.
        groups.clear();
        for (String key : map.keySet()) {
            DiggerGroupsBean diggerGroupsBean = new DiggerGroupsBean(key, "", map.get(key));
            groups.add(diggerGroupsBean);
        }

        // A new adapter is built on every call, and the click listener is set on it again below.
        mDeviceRecyclerViewAdapter = new RecyclerViewAdapterForWanLiXingAdapter(mContext, groups);
        mRecyclerView.setAdapter(mDeviceRecyclerViewAdapter);
        //监听器
        mDeviceRecyclerViewAdapter.setOnChildClickListener((adapter, holder, groupPosition, childPosition) -> {
            // Looked up in groups at tap time, so it matches what the adapter is currently
            // drawing.
            MachineData data = groups.get(groupPosition).getChildren().get(childPosition);
            if (is_fault_diagnosis) {
                // Only items whose division equals "01" open the fault-diagnosis page; any other
                // item shows a toast instead.
                if ("01".equals(data.getDivision())) {
                    Intent intent = new Intent(DeviceListActivityForWanliXing.this, ReactWebViewActivity.class);
                    intent.putExtra("home_item_url", URL_V3.REACTJS_WEB_DOMAIN + "faultCode/faultDiagnosis?" + "serialNo=" + data.getSerialno());
                    intent.putExtra("home_item_title", "故障诊断");
                    startActivity(intent);
                } else {
                    ToastUtils.show("仅支持挖机系列查看故障诊断信息");
                }
            } else if (is_healthy_report_read) {
                Bundle bundle = new Bundle();
                Intent intent = new Intent(DeviceListActivityForWanliXing.this, WebViewActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Logs an analytics event before opening the report page.
                StatService.onEvent(mContext, "V3_Home_2018_UserDiagnosis",
                        "[首页-2018用户设备健康诊断书]", 1);
                intent.putExtra("home_item_url", "http://diagnosis.example/health_book/"
                        + data.getSerialno() + "/");
                intent.putExtra("home_item_title", "健康诊断书");
                intent.putExtras(bundle);
                startActivity(intent);
            } else if (is_healthy_report_white) {
                // The first user detail in the stored list supplies the real name and engineer id
                // that go into the engineer URL.
                serverData = Hawk.get("user_info_v3");
                if (serverData != null) {
                    String real_name = serverData.get(0).getReal_name();
                    String srvengineer_cid = serverData.get(0).getSrvengineer_cid();
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent(DeviceListActivityForWanliXing.this, WebViewActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    StatService.onEvent(mContext, "V3_Home_2018_ServerDiagnosis",
                            "首页-2018工程师填写诊断书", 1);
                    UserConfigBean config = Hawk.get("user_config");
                    // Stays false unless a role with group id 3 is found, so users without that
                    // role, or without a stored config, get the read-only report URL.
                    boolean isEngineer = false;
                    if (config != null) {
                        if (config.getListRole() != null && config.getListRole().size() > 0) {
                            for (UserRoleBean roleBean : config.getListRole()) {
                                //看看有没有工程师这个角色，如果有跳入到工程师填写诊断书
                                if (roleBean.getRole_group_id() == 3) {
                                    isEngineer = true;
                                    intent.putExtra("home_item_url", "http://diagnosis.example/online_diagnosis/"
                                            + data.getSerialno() + "/" + real_name + "/"
                                            + srvengineer_cid + "/" + data.getZehd_spart() + "/");
                                    break;
                                }
                            }
                        }
                    }
                    // Fallback URL, the same one the read-only branch uses.
                    if (!isEngineer) {
                        intent.putExtra("home_item_url", "http://diagnosis.example/health_book/"
                                + data.getSerialno() + "/");
                    }
                    intent.putExtra("home_item_title", "健康诊断书");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void showDeviceGuide() {

    }

    @Override
    public void showDeviceTop(String serialNo) {
    }

    @Override
    public void showDeviceUnTop(String serialNo) {
    }

    @Override
    public void showDeviceTopList(List<DeviceTopBean> list) {

    }

    @Override
    public void showCancelFocus(HttpBeanV3<Object> data) {

    }

    @Override
    public void showE7SupportDevice(List<String> machines) {

    }

    @Override
    public void showCustomerInfo(CustomerInfoBean data, String customerPhoneNo) {

    }

    @Override
    public void callCustomer(String customerPhoneNo) {

    }

    @Override
    public void showEditNick(HttpBeanV3<MachineListBean> data) {

    }

    @Override
    public void showDeviceContact(FollowUpContactBean data) {

    }

    @Override
    public void showServiceInfo(EngineerInfoBean data) {

    }

    @Override
    public void showOTAUpdateList(List<String> data) {

    }

    @Override
    public void showOTAUpdateMap(Map<String, String> data) {

    }

    @Override
    public void showPage(boolean isZjEngineer) {

    }

    @Override
    public void showDeviceList(MachineRtListBean data, boolean isEngineer, boolean isHasHourMachine) {
        // Stops the refresh spinner before the list is rebuilt.
        mSwipeRefreshLayout.setRefreshing(false);
        deviceListData = data.getData();
        initGroupsData(deviceListData);
        // The full list is always grouped first. After a search, it is then regrouped as the
        // filtered list, so deviceListData keeps the unfiltered data.
        if (!StringUtils.isEmpty(mState)) {
            showFilterDeviceList(mState);
        }
    }

    @Override
    public void showWeatherInfo(List<WeatherNowBean> data) {

    }

    @Override
    public void showWeatherWarningInfo(List<WeatherWarningBean> data) {

    }

    @Override
    public void hideMachineSuccess(int groupPosition, int childPosition) {

    }

    /**
     * 进行相关条件查询
     */
    private void showFilterDeviceList(String mState) {
        // Cleared so results from an earlier search do not carry over. Any state other than "搜索"
        // leaves it empty.
        filterResultDeviceListData.clear();
        if ("搜索".equals(mState)) {
            for (MachineData data : deviceListData) {
                // A machine matches if its serial number or nickname contains the text in
                // all-lower or all-upper case. For example, "ab" matches "xAB1" and "xab1", but
                // not "xAb1".
                if (data.getSerialno().contains(mSearchContent.toLowerCase()) || data.getMachine_nick_name().contains(mSearchContent.toLowerCase())
                        || data.getSerialno().contains(mSearchContent.toUpperCase()) || data.getMachine_nick_name().contains(mSearchContent.toUpperCase())) {
                    filterResultDeviceListData.add(data);
                }
            }
        }
        // The empty result is still shown below, so the list becomes blank and this message
        // explains why.
        if (filterResultDeviceListData.size() <= 0) {
            ToastUtils.show("没有找到符合条件的设备！");
        }
        // Pull-to-refresh stays on under a filtered list, so a pull brings the full list back.
        mSwipeRefreshLayout.setEnabled(true);
        // Only the filtered list is regrouped here; deviceListData still holds every machine.
        initGroupsData(filterResultDeviceListData);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_search) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.setClass(DeviceListActivityForWanliXing.this, SearchActivity.class);
            // Search type 1 is passed to the search screen as it stands.
            intent.putExtra("searchType", 1);
            intent.putExtras(bundle);
            // The result returns through onActivityResult with this same request code.
            startActivityForResult(intent, REQUEST_CODE_SEARCH_DEVICE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == REQUEST_CODE_SEARCH_DEVICE) {
            if (intent != null) {
                // A blank or missing search text leaves both the state and the list unchanged.
                if (!StringUtils.isEmpty(intent.getStringExtra("SEARCH_CONTENT"))) {
                    mState = "搜索";
                    mSearchContent = intent.getStringExtra("SEARCH_CONTENT");
                    // Fetches again instead of filtering the data already loaded. When the result
                    // arrives, showDeviceList sees the stored state and applies the search.
                    mPresenter.fetchMachineRtList(uid, 0, 0, 0);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter's subscriptions so no callbacks arrive after the screen is gone.
        mPresenter.unsubscribe();
    }
}

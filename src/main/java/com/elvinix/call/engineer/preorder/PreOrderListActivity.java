/*
 * Hosts the engineer's pre-order screen as a pager of tabs, one list fragment per pre-order type,
 * plus the actions those lists lead to. initData gets the engineer profile from the launch extras
 * or asks the presenter for it; showServiceInfo then requests the type list and the device list,
 * showPreOrderType builds the fragments and tabs, and showDeviceList caches the devices. Public
 * methods such as onCreateOrder, navigateToDeviceDetail, contactCustomer and navigateToSis use the
 * shared engineerInfo, machineList, fragmentList and currentPosition. They should run only after
 * showServiceInfo, because machineList is null until then.
 */
package com.elvinix.call.engineer.preorder;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.elvinix.R;
import com.elvinix.base.BaseFragment;
import com.elvinix.base.BaseRxActivity;
import com.elvinix.call.engineer.followUp.bean.FollowUpContactBean;
import com.elvinix.call.engineer.preorder.TechImp.TechImpPreOrderListFragment;
import com.elvinix.call.engineer.preorder.adapter.PreOrderPagerAdapter;
import com.elvinix.call.engineer.preorder.bean.PreOrderTypeBean;
import com.elvinix.call.engineer.preorder.check.CheckPreOrderListFragment;
import com.elvinix.call.engineer.preorder.check.bean.CheckPreOrderBean;
import com.elvinix.call.engineer.preorder.fault.FaultOrderListFragment;
import com.elvinix.call.engineer.preorder.forum.ForumFeedbackListFragment;
import com.elvinix.call.engineer.preorder.hammerMaintain.HammerMaintainPreOrderListFragment;
import com.elvinix.call.engineer.preorder.maintenance.MaintenanceListFragment;
import com.elvinix.call.engineer.preorder.maintenance.SysMaintenanceFragment;
import com.elvinix.call.engineer.preorder.preCheck.PreCheckPreOrderListFragment;
import com.elvinix.call.engineer.preorder.preDiagnose2022.PreOrderDiagnoseMainFragment;
import com.elvinix.call.engineer.preorder.smash.SmashListFragment;
import com.elvinix.call.intelligence.fight.fragment.PreOrderFragment;
import com.elvinix.call.onekey.bean.GrabOrderBean;
import com.elvinix.call.onekey.bean.PhoneBindingBean;
import com.elvinix.call.onekey.engineer.grabOrder.GrabOrderDeviceMapActivity;
import com.elvinix.call.order2019.CreateCheckOrderActivity;
import com.elvinix.call.order2019.bean.CallerBean;
import com.elvinix.call.smart.bean.EngineerInfoBean;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.devices.detail.DeviceDetailActivityRouter;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.util.DialogUtils;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.EngineerFollowUpDialog;
import com.elvinix.view.GrabOrderDialog;
import com.elvinix.view.WarningDialog;
import com.elvinix.web.TcWebViewActivity;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.orhanobut.hawk.Hawk;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the contract's view, so presenter results arrive through the show* and callback methods
 * below. The take-image dialog listener is reused for the call-type dialog built in
 * showDeviceContact: takephotoBtnClicked requests a virtual-number binding and imageboxClicked
 * makes the 4008 call.
 */
public class PreOrderListActivity extends BaseRxActivity implements PreOrderListContract.View,
        DialogUtils.TakeImageDialogClickListener {

    private ViewPager vg_pre_order_pager;
    private SlidingTabLayout stl_pre_order_list;

    private PreOrderListContract.Presenter mPresenter;

    private EngineerInfoBean engineerInfo;

    /**
     * Built in showPreOrderType with exactly one fragment per type, so an index here equals the
     * tab and pager position. onClick relies on that when it casts entries 1 and 4.
     */
    private List<BaseFragment> fragmentList;

    /**
     * Updated by both the tab listener and the page listener. It decides whether the map icon
     * shows and which fragment onClick reads.
     */
    private int currentPosition = 0;
    private ImageView iv_map;

    /**
     * Null until showServiceInfo sets an empty list. showDeviceList replaces it only with a
     * non-empty result.
     */
    private ArrayList<MachineData> machineList;

    private PreOrderPagerAdapter preOrderPagerAdapter;

    private OptionsPickerView mCallerListPickerView;
    private List<CallerBean> mCallerListData = new ArrayList<>();

    private ArrayList<String> serverOptions1Items = new ArrayList<>();
    /**
     * Private and never reassigned here, so it stays true. The synthetic tab 0 is always
     * prepended, and type 3 always maps to SysMaintenanceFragment.
     */
    private boolean isInWhiteList = true;
    /**
     * One shared instance. OnCallClick fills it, then takephotoBtnClicked and imageboxClicked read
     * it when the call-type dialog answers.
     */
    private PhoneBindingBean phoneBindingBean = new PhoneBindingBean();
    private String uid;

    public PreOrderListActivity() {
    }

    public ArrayList<MachineData> getMachineList() {
        return machineList;
    }

    public EngineerInfoBean getEngineerInfo() {
        // Falls back to a new, unstored empty bean so callers can read fields without a null
        // check.
        return engineerInfo != null ? engineerInfo : new EngineerInfoBean();
    }

    /**
     * First step of a two-step chain. The presenter looks up the CRM user name, and
     * showCrmUserName continues. Nothing happens when engineerInfo is null.
     */
    public void navigateToSis(String macid) {
        if (engineerInfo != null) {
            mPresenter.fetchCRMUserName(engineerInfo.getSrvBp(), macid);
        }
    }

    @Override
    public void showCrmUserName(String userName, String macid) {
        // A null name ends the chain quietly. Otherwise the name is lower-cased before the
        // presenter fetches the page URL, which comes back through goToSisSystem.
        if (userName == null) {
            return;
        }
        mPresenter.fetchSISNewH5Url(userName.toLowerCase(), macid, 4, null);
    }

    @Override
    public void goToSisSystem(String url) {
        // Opens the web page with the URL and a fixed title passed under the keys
        // TcWebViewActivity reads.
        Intent intent = new Intent(this, TcWebViewActivity.class);
        intent.putExtra("home_item_url", url);
        intent.putExtra("home_item_title", "SIS系统");
        startActivity(intent);
    }

    /**
     * Persists under the same Hawk key that initData writes. It does not call showServiceInfo, so
     * tabs and devices are not reloaded.
     */
    public void setEngineerInfo(EngineerInfoBean engineerInfo) {
        Hawk.put("engineer_info", engineerInfo);
        this.engineerInfo = engineerInfo;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.act_pre_order_list);
        initToolbar("预订单");

        vg_pre_order_pager = (ViewPager) getView(R.id.vg_pre_order_pager);
        stl_pre_order_list = (SlidingTabLayout) getView(R.id.stl_pre_order_list);
        // The shared toolbar's right-hand icon doubles as the device-map button, handled in
        // onClick.
        iv_map = (ImageView) getView(R.id.iv_toolbar_right);
        iv_map.setImageResource(R.mipmap.ic_device_map_black);
    }

    @Override
    protected void initData() {
        // Read before anything is fetched, because fetchEngineerInfo and fetchMachineRtList both
        // send this uid.
        uid = Hawk.get("uniquecode");

        mPresenter = new PreOrderListPresenter(this);

        boolean isShowNotice = getIntent().getBooleanExtra("showNotice", false);

        // When the showNotice extra is true, a GrabOrderDialog is built whose new-order button
        // only dismisses it.
        if (isShowNotice) {
            GrabOrderDialog grabOrderDialog = new GrabOrderDialog(PreOrderListActivity.this);
            grabOrderDialog.setDealNewOrder(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    grabOrderDialog.dismiss();
                }
            });
        }

        // Prefers the profile passed in the launch bundle, caches it and starts loading at once.
        // If there is no bundle or no engineerInfo entry, the presenter fetches the profile by
        // uid.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            engineerInfo = (EngineerInfoBean) bundle.getSerializable("engineerInfo");

            if (engineerInfo != null) {
                Hawk.put("engineer_info", engineerInfo);
                showServiceInfo(engineerInfo);
            } else {
                mPresenter.fetchEngineerInfo(uid);
            }
        } else {
            mPresenter.fetchEngineerInfo(uid);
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
    public void showPreOrderType(List<PreOrderTypeBean> preOrderTypeList) {
        // Inserts a synthetic type with id 0 at index 0 of the caller's list. Every later index
        // therefore shifts by one against the server's order.
        if (isInWhiteList) {
            PreOrderTypeBean preOrderType = new PreOrderTypeBean();
            preOrderType.setPre_order_type_id(0);
            preOrderType.setPre_order_type_name("预订单");
            preOrderType.isSelected();
            preOrderTypeList.add(0, preOrderType);
        }

        // Each loop pass appends one tab name and exactly one fragment, including BlankFragment
        // for unknown ids. This keeps fragment, title and type indexes aligned. Example: types [0,
        // 3, 10] give [PreOrderFragment, SysMaintenanceFragment, CheckPreOrderListFragment].
        fragmentList = new ArrayList<>();
        String strTabNameList = "";

        for (int i = 0; i < preOrderTypeList.size(); i++) {
            PreOrderTypeBean preOrderType = preOrderTypeList.get(i);
            if (StringUtils.isEmpty(strTabNameList)) {
                strTabNameList = preOrderType.getPre_order_type_name();
            } else {
                strTabNameList = strTabNameList + "," + preOrderType.getPre_order_type_name();
            }
            // Types 0 and 1 use the engineer role constant, types 2 to 5 receive their type bean,
            // and types 10 to 13 receive an empty string.
            switch (preOrderType.getPre_order_type_id()) {
                case 0:
                    fragmentList.add(PreOrderFragment.Instance(PreOrderFragment.ROLE_ENGINEER));
                    break;
                case 1:
                    fragmentList.add(PreOrderDiagnoseMainFragment.Instance(PreOrderFragment.ROLE_ENGINEER));
                    break;
                case 2:
                    fragmentList.add(FaultOrderListFragment.Instance(preOrderType));
                    break;
                case 3:
                    if (isInWhiteList) {
                        fragmentList.add(SysMaintenanceFragment.Instance(""));
                    } else {
                        fragmentList.add(MaintenanceListFragment.Instance(preOrderType));
                    }
                    break;
                case 4:
                    fragmentList.add(ForumFeedbackListFragment.Instance(preOrderType));
                    break;
                case 5:
                    fragmentList.add(SmashListFragment.Instance(preOrderType));
                    break;
                case 10:
                    fragmentList.add(CheckPreOrderListFragment.Instance(""));
                    break;
                case 11:
                    fragmentList.add(TechImpPreOrderListFragment.Instance(""));
                    break;
                case 12:
                    fragmentList.add(PreCheckPreOrderListFragment.Instance(""));
                    break;
                case 13:
                    fragmentList.add(HammerMaintainPreOrderListFragment.Instance(""));
                    break;
                default:
                    fragmentList.add(BlankFragment.Instance());
                    break;
            }

        }

        // Names are joined with commas and split again. The title count matches the fragment count
        // only while no type name contains a comma.
        String[] mTabNameArray = strTabNameList.split(",");

        // Keeps every page alive off screen, so fragments keep their loaded order lists for
        // onClick to read.
        vg_pre_order_pager.setOffscreenPageLimit(preOrderTypeList.size());
        preOrderPagerAdapter = new PreOrderPagerAdapter(this, fragmentList, preOrderTypeList, getSupportFragmentManager());
        vg_pre_order_pager.setAdapter(preOrderPagerAdapter);
        stl_pre_order_list.setViewPager(vg_pre_order_pager, mTabNameArray);

        // 显示未处理预订单列表标示
        for (int i = 0; i < preOrderTypeList.size(); i++) {
            // Shows a dot on each tab whose unhandled amount parses to more than zero. A null or
            // non-numeric amount throws and is skipped, leaving no dot.
            try {
                if (Integer.parseInt(preOrderTypeList.get(i).getPre_order_unhandled_amount()) > 0) {
                    stl_pre_order_list.showDot(i);
                }
            } catch (Exception e) {
            }
        }

        // The naviToMaintain extra opens position 2. Any exception from the tab strip, for example
        // when there are fewer tabs, is swallowed.
        if (getIntent().getBooleanExtra("naviToMaintain", false)) {
            try {
                stl_pre_order_list.setCurrentTab(2);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Lets other code switch tabs. Failures such as an out-of-range index are ignored.
     */
    public void setCurrentTab(int index) {
        try {
            stl_pre_order_list.setCurrentTab(index);
        } catch (Exception e) {
        }
    }

    @Override
    public void showDeviceList(ArrayList<MachineData> machineList) {
        // A null or empty result keeps the current list, which is the empty one set by
        // showServiceInfo.
        if (null != machineList && machineList.size() > 0) {
            this.machineList = machineList;
        }
    }

    @Override
    public void setPresenter(PreOrderListContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    public void onDeviceNoLongClick(String deviceNo) {
        ToastUtils.show("机号已复制");
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("Label", deviceNo);
        cm.setPrimaryClip(mClipData);
    }

    /**
     * Looks in the cached devices for a matching serial number and opens the order form straight
     * away. If none matches, the presenter fetches the device detail and the flow resumes in
     * showMachineDetail. machineList must be non-null here.
     */
    public void onCreateOrder(String deviceNo, int preOrderWay, String preOrderCode) {
        for (int i = 0; i < machineList.size(); i++) {
            if (deviceNo.equals(machineList.get(i).getSerialno())) {
                createOrder(machineList.get(i), preOrderWay, preOrderCode);
                return;
            }
        }

        mPresenter.fetchMachineDetail(deviceNo, preOrderWay, preOrderCode);
    }

    /**
     * Request code 5678 is matched in onActivityResult to refresh the pages after the order form
     * returns.
     */
    public void createOrder(MachineData machineData, int preOrderWay, String preOrderCode) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("deviceBean", machineData);
        bundle.putSerializable("engineerInfo", engineerInfo);
        intent.putExtras(bundle);
        intent.putExtra("isPreOrder", true);
        intent.putExtra("preOrderCode", preOrderCode);
        intent.putExtra("preOrderWay", preOrderWay);
        intent.setClass(PreOrderListActivity.this, CreateCheckOrderActivity.class);
        startActivityForResult(intent, 5678);
    }

    @Override
    public void showMachineDetail(DetailData detail, int preOrderWay, String preOrderCode) {
        // Copies only the fields the order form needs from the fetched detail. The serial number
        // also fills macid, because the detail supplies no separate value here.
        MachineData newMachine = new MachineData();
        newMachine.setSerialno(detail.getSerialno());
        newMachine.setTotalwktime(detail.getTotalwktime());
        newMachine.setUpdatetime(detail.getUpdatetime());
        newMachine.setMaintenance(detail.getMaintenance());
        newMachine.setMacid(detail.getSerialno());
        newMachine.setLongitude(detail.getLongitude());
        newMachine.setLatitude(detail.getLatitude());
        newMachine.setWktime(detail.getWktime());
        newMachine.setDivision(detail.getDivision());
        newMachine.setZehd_spart(detail.getZehd_spart());
        createOrder(newMachine, preOrderWay, preOrderCode);
    }

    @Override
    protected void setListener() {
        iv_map.setOnClickListener(this);

        // The tab and page listeners apply the same rule. The map icon shows only on positions 1
        // and 4, the two positions onClick can read order lists from.
        stl_pre_order_list.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                currentPosition = position;
                if (currentPosition == 1 || currentPosition == 4) {
                    iv_map.setVisibility(View.VISIBLE);
                } else {
                    iv_map.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        vg_pre_order_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;

                if (currentPosition == 1 || currentPosition == 4) {
                    iv_map.setVisibility(View.VISIBLE);
                } else {
                    iv_map.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Position 1 must hold a SysMaintenanceFragment and position 4 a
        // CheckPreOrderListFragment, or the casts throw. This depends on the type order the server
        // returns after tab 0 is prepended. An empty or null list shows a toast instead of opening
        // the map.
        if (v.getId() == R.id.iv_toolbar_right) {
            List<CheckPreOrderBean> checkPreOrderBeanList = new ArrayList<>();
            List<GrabOrderBean> grabOrderList = new ArrayList<>();

            if (1 == currentPosition) {
                grabOrderList = ((SysMaintenanceFragment) fragmentList.get(1)).getOrderList();
                if (null == grabOrderList || grabOrderList.size() == 0) {
                    ToastUtils.show("暂无数据");
                    return;
                }
            } else if (4 == currentPosition) {
                checkPreOrderBeanList = ((CheckPreOrderListFragment) fragmentList.get(4)).getOrderList();
                if (null == checkPreOrderBeanList || checkPreOrderBeanList.size() == 0) {
                    ToastUtils.show("暂无数据");
                    return;
                }
            }

            Intent intent = new Intent(this, GrabOrderDeviceMapActivity.class);
            Bundle bundle = new Bundle();
            // Both lists are always sent. The one not belonging to the current position stays the
            // empty ArrayList created above.
            bundle.putSerializable("grabOrderList", (Serializable) grabOrderList);
            bundle.putSerializable("checkOrderList", (Serializable) checkPreOrderBeanList);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void showServiceInfo(EngineerInfoBean bean) {
        // Stores the profile before the fetches, because its srvBp selects the type list. It also
        // resets machineList to an empty list, so onCreateOrder and navigateToDeviceDetail no
        // longer meet a null.
        this.engineerInfo = bean;
        machineList = new ArrayList<>();

        mPresenter.fetchPreOrderTypeList(engineerInfo.getSrvBp());
        mPresenter.fetchMachineRtList(uid, 0, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return from the order form opened by createOrder refreshes the pager.
        if (resultCode == RESULT_OK) {
            if (requestCode == 5678) {
                preOrderPagerAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The null check covers calls made before initView has bound the tab strip. It returns to tab
     * 0 and hides the map icon, matching the listeners' rule.
     */
    public void refreshView() {
        if (stl_pre_order_list != null) {
            stl_pre_order_list.setCurrentTab(0);
            iv_map.setVisibility(View.GONE);
        }
    }

    public void navigateToDeviceDetail(String macid) {
        // If no cached device has this macid, the checks below run against a blank MachineData.
        // Real-time data availability is checked before view permission.
        MachineData currentMachineData = new MachineData();

        for (MachineData machine : machineList
        ) {
            if (macid.equals(machine.getMacid())) {
                currentMachineData = machine;
                break;
            }
        }

        if (currentMachineData.getRtDataExist() != 1) {
            ToastUtils.show("暂时无法查看该设备实时工况数据！");
        } else if (currentMachineData.getFunction_machine_view() != 1) {
            ToastUtils.showLong(R.string.dlf_toast_no_perssion);
        } else {
            DeviceDetailActivityRouter.showDeviceDetailActivity(PreOrderListActivity.this, currentMachineData, 0);
        }
    }

    public void contactCustomer(String deviceNo) {
        mPresenter.fetchDeviceContact(deviceNo);
    }

    @Override
    public void showDeviceContact(FollowUpContactBean bean) {
        EngineerFollowUpDialog engineerFollowUpDialog = new EngineerFollowUpDialog(PreOrderListActivity.this);
        engineerFollowUpDialog.setNegative(view -> engineerFollowUpDialog.dismiss());
        engineerFollowUpDialog.setCustomerInfo(bean);
        engineerFollowUpDialog.setOnCallClickListener(new EngineerFollowUpDialog.OnCallClickListener() {
            @Override
            public void OnCallClick(String phone) {
                // Runs only when a Hawk user record and the engineer profile both exist. The first
                // user's mobile becomes number A, the engineer's virtual number X, and the tapped
                // phone B.
                if (Hawk.contains("user_info_v3") && null != engineerInfo) {
                    List<UserBeanV3.UserDetail> mobileUserInfo = Hawk.get("user_info_v3");
                    phoneBindingBean.setTelA(mobileUserInfo.get(0).getMobile());
                    phoneBindingBean.setTelX(engineerInfo.getVirtualTel());
                    phoneBindingBean.setTelB(phone);
                    // With no virtual number, the call goes straight through 4008. If the device's
                    // own number contains A, the call-type dialog appears. Otherwise a warning
                    // dialog is built whose continue button leads to that same dialog.
                    if (StringUtils.isEmpty(phoneBindingBean.getTelX())) {
                        do4008Call(phoneBindingBean);
                    } else if (!StringUtils.isEmpty(EVIUtils.getPhoneNo()) && EVIUtils.getPhoneNo().indexOf(phoneBindingBean.getTelA()) > -1) {
                        DialogUtils.showDialog(DialogUtils.GetSelectCallTypeDialog(PreOrderListActivity.this, PreOrderListActivity.this), PreOrderListActivity.this);
                    } else {
                        WarningDialog warningDialogs = new WarningDialog(PreOrderListActivity.this, false);
                        warningDialogs.setTitle("提示");
                        warningDialogs.setContent(new StringBuffer(256).append("请使用与虚拟号绑定的手机号拨打电话，方可转接到客户").toString());
                        warningDialogs.setPositive("继续拨打", v -> {
                            warningDialogs.dismiss();
                            DialogUtils.showDialog(DialogUtils.GetSelectCallTypeDialog(PreOrderListActivity.this, PreOrderListActivity.this), PreOrderListActivity.this);
                        });
                        warningDialogs.setNegative("取消", v -> warningDialogs.dismiss());
                    }
                }
            }
        });
    }

    @Override
    public void do4008Call(PhoneBindingBean telInfo) {
        // Both the caller and the callee number must be non-empty. The presenter's binding result
        // comes back through show4008BindingSuccess.
        if (StringUtils.isEmpty(telInfo.getTelA()) || StringUtils.isEmpty(telInfo.getTelB())) {
            ToastUtils.show("主叫、被叫号码不能为空，请核实");
        } else {
            mPresenter.fetch4008BindEngineer("", telInfo.getTelA(), telInfo.getTelB());
        }
    }

    @Override
    public void takephotoBtnClicked() {
        // Uses the numbers OnCallClick stored in the shared binding bean.
        mPresenter.fetchPhoneBinding(phoneBindingBean);
    }

    @Override
    public void imageboxClicked() {
        do4008Call(phoneBindingBean);
    }

    @Override
    public void show4008BindingSuccess(String virtualNo) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + virtualNo)));
    }

    @Override
    public void callCustomer(String virtualNo) {
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + virtualNo)));
    }

}

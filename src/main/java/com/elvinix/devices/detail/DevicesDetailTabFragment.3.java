package com.elvinix.devices.detail;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.elvinix.R;
import com.elvinix.base.BaseFragment;
import com.elvinix.call.adapter.DeviceDetailMoreToolAdapter;
import com.elvinix.devices.detail.adapter.DeviceLabelAdapter;
import com.elvinix.devices.detail.bean.DeviceDetailToolConditionBean;
import com.elvinix.devices.detail.bean.DeviceLabelBean;
import com.elvinix.devices.detail.bean.DeviceToolItemBean;
import com.elvinix.devices.detail.bean.DevicesInfoBean;
import com.elvinix.devices.detail.bean.IntelligentFunctionBean;
import com.elvinix.devices.detail.intent.DeviceDetailIntent;
import com.elvinix.devices.detail.remote.AcControlDialog;
import com.elvinix.devices.detail.remote.GuardControlDialog;
import com.elvinix.devices.detail.remote.RemoteControlManager;
import com.elvinix.devices.detail.remote.RemoteControlState;
import com.elvinix.devices.detail.viewmodel.DeviceDetailViewModel;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.util.AppUtils;
import com.elvinix.util.DateUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.TimeUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.util.UIUtils;
import com.elvinix.view.NewWorkStateDetailView;
import com.elvinix.view.NewWorkStateView;
import com.elvinix.view.WarningDialog;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.hawk.Hawk;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

public class DevicesDetailTabFragment extends BaseFragment implements DevicesDetailContract.View, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    private List<IntelligentFunctionBean> intelligentFunctionList = new ArrayList<>();
    private List<DevicesInfoBean.WorkStatusBean> mWorkStatuslist = new ArrayList<>();
    private List<DeviceLabelBean> deviceLabelBeanArrayList = new ArrayList<>();
    private DeviceLabelAdapter deviceLabelAdapter2;
    protected DevicesDetailContract.Presenter mPresenter;
    public String uid;
    protected MachineData deviceBean;
    protected String macid;
    private double deviceLat;
    private double deviceLon;

    private int devicesStyle = -1;

    private NewWorkStateView pdwsv_work_time;
    private NewWorkStateDetailView pdwsdv_work_time;

    private RecyclerView gv_search_history;

    private double deviceLatGd;
    private double deviceLonGd;
    private TextView tv_work_day;
    private TextView tv_work_compare;
    private TextView tv_status_two_value;
    private TextView tv_status_three_value;
    private TextView tv_status_one_value;
    private String newWorkingConditionGuide = "new_working_condition_guide";
    private boolean isActivityMode;
    private TextView tv_update_time;
    private TextView tvTollbarTitle;
    private ImageView iv_device_model;
    private DeviceDetailToolConditionBean toolConditionBean;
    private DeviceDetailMoreToolAdapter meMoreFunctionAdapter;
    private GridView tv_me_gridView;
    private LinearLayout ll_mixer_hide;
    private List<DeviceToolItemBean> moreToolLList;
    private RemoteControlManager remoteControlManager;
    private boolean offlineMsgToasted;
    private AcControlDialog acControlDialog;
    private GuardControlDialog guardControlDialog;
    private int state;
    private DeviceDetailViewModel viewModel;

    private void onSatelliteIconClick(View v) {
        // The signal source text is stored as a view tag under the iv_device_satelite key. If
        // there is no tag, no tooltip is shown.
        Object tag = v.getTag(R.id.iv_device_satelite);
        if (tag != null) {
            showSignalSourceTooltip(v, tag.toString());
        }
    }

    private void onWorkStatusItemClick(AdapterView parent, View view, int position, long id) {
        // The position indexes mWorkStatuslist directly, so the adapter must be backed by this
        // same list in the same order.
        DevicesInfoBean.WorkStatusBean workStatus = mWorkStatuslist.get(position);
        onServiceItemClick(workStatus);
    }

    private void copyMachineId(View v) {
        // Only a non-empty toolbar title is copied. The toast is shown before the clipboard is
        // written.
        if (!StringUtils.isEmpty(tvTollbarTitle.getText().toString())) {
            ToastUtils.show("机号已复制");
            ClipboardManager cm = (ClipboardManager) requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("Label", tvTollbarTitle.getText().toString());
            cm.setPrimaryClip(mClipData);
        }
    }

    private void updateTitleBarColor(int scrollY) {
        View targetView;
        // In activity mode the title lives in the host activity's layout; otherwise it is in this
        // fragment's view. If either lookup finds nothing, the method returns without change.
        if (isActivityMode) {
            if (getActivity() == null) return;
            targetView = getActivity().findViewById(R.id.tv_title);
        } else {
            targetView = getView(R.id.tv_title);
        }
        if (targetView == null) return;
        // Alpha rises linearly over the first 120dp of scroll and then stays at 1. For example, if
        // 120dp is 360px, scrollY 180 gives 0.5 and an alpha byte of 127.
        float alpha = Math.min(1f, scrollY / (float) UIUtils.dp2px(120));
        int alphaValue = (int) (alpha * 255);
        // Only the alpha changes; the colour stays white.
        targetView.setBackgroundColor(Color.argb(alphaValue, 255, 255, 255));
    }

    @Override
    protected void initData() {
        // This must be created before the tool list is built and before the state observer is
        // registered, because both read or write it.
        toolConditionBean = new DeviceDetailToolConditionBean();
        //添加标签
        deviceLabelAdapter2 = new DeviceLabelAdapter(requireActivity(), deviceLabelBeanArrayList);
        FlexboxLayoutManager mLayoutManager = new FlexboxLayoutManager(requireActivity());
        //flexDirection：决定主轴的方向，也就是子元素的排列方式。flex容器的主轴默认水平，开始端在左侧
        mLayoutManager.setFlexDirection(FlexDirection.ROW);
        //justifyContent：定义了项目在主轴上的对齐方式(例如，将其在左边对齐，右边对齐，中间放置，或者是将项目之间等比放置)
        mLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        gv_search_history.setLayoutManager(mLayoutManager);
        gv_search_history.setAdapter(deviceLabelAdapter2);

        pdwsv_work_time.clearData();
        pdwsdv_work_time.clearData();
        uid = (String) Hawk.get("uniquecode");
        // With no arguments, an empty Bundle is used, so getInt falls back to 0 and the screen
        // takes the style-0 branches.
        Bundle arguments = getArguments();
        if (arguments == null) {
            arguments = new Bundle();
        }
        deviceBean = (MachineData) arguments.getSerializable("deviceBean");

        devicesStyle = arguments.getInt("devices_style");

        // Style 3 shows only the first status value.
        if (devicesStyle == 3) {
            tv_status_two_value.setVisibility(View.GONE);
            tv_status_three_value.setVisibility(View.GONE);
        }
        // The model image is set only for these styles. Any other style keeps whatever visibility
        // the layout gives it.
        if (devicesStyle == 1
                || devicesStyle == 0
                || devicesStyle == 2
                || devicesStyle == 3
                || devicesStyle == 6
                || devicesStyle == 16) {
            iv_device_model.setVisibility(View.VISIBLE);
            if (devicesStyle == 1) {
                iv_device_model.setImageResource(R.mipmap.ic_digger_o);
            } else if (devicesStyle == 0) {
                iv_device_model.setImageResource(R.mipmap.ic_digger_e);
            } else if (devicesStyle == 2) {
                iv_device_model.setImageResource(R.mipmap.ic_loader_e);
            } else if (devicesStyle == 3) {
                iv_device_model.setImageResource(R.mipmap.ic_loader_o);
            } else if (devicesStyle == 6 || devicesStyle == 16) {
                // Styles 6 and 16 share the same image.
                iv_device_model.setImageResource(R.mipmap.ic_pile_oe);
            }
        }
        if (devicesStyle == 9) {
            ll_mixer_hide.setVisibility(View.GONE);
        }
        if (devicesStyle == 15) {
            tv_work_compare.setVisibility(View.GONE);
        }
        // The tool list depends on devicesStyle, so it has to be built after the style is read
        // from the arguments.
        moreToolLList = ControlModel.getDeviceDetailToolItemList(devicesStyle, toolConditionBean);
        meMoreFunctionAdapter = new DeviceDetailMoreToolAdapter(requireActivity(), moreToolLList);
        tv_me_gridView.setHorizontalSpacing(UIUtils.dp2px(8));
        tv_me_gridView.setVerticalSpacing(UIUtils.dp2px(12));
        tv_me_gridView.setAdapter(meMoreFunctionAdapter);

        macid = deviceBean.getSerialno();
        deviceLat = deviceBean.getLatitude();
        deviceLon = deviceBean.getLongitude();
        deviceLatGd = deviceBean.getLatitude_gd();
        deviceLonGd = deviceBean.getLongitude_gd();
        // This is reset on every initData, so a new load starts with the offline message not yet
        // shown.
        offlineMsgToasted = false;
        mPresenter = new DevicesDetailPresenter(this);
        // The observer is tied to the view lifecycle. Each state emission writes the dedicated
        // consultant into the same toolConditionBean that the tool list was built from, then
        // redraws the tools.
        viewModel.observeState(getViewLifecycleOwner(), s -> {
            toolConditionBean.setDedicatedConsultant(s.getDedicatedConsultant());
            updateMoreToolView();
        });
        // The dedicated consultant is requested only for styles 0 and 1. For other styles the
        // observer still runs on any state it receives.
        if (devicesStyle == 0 || devicesStyle == 1) {
            viewModel.processIntent(DeviceDetailIntent.FetchDedicatedConsultant.INSTANCE);
        }
        if (devicesStyle == 0 && mPresenter != null && !StringUtils.isEmpty(macid)) {
            mPresenter.fetchIsPlugIn(macid);
            mPresenter.fetchHisElectricityConsumptionEntrance(macid);
        }
        if (devicesStyle == 2) {
            mPresenter.fetchLoaderEntrance("BP", macid);
        }

        // Both loader styles, 2 and 3, fetch sub-items; only style 2 also fetches the "BP"
        // entrance.
        if (devicesStyle == 2 || devicesStyle == 3) {
            mPresenter.fetchDeviceSubItems(macid);
        }
        initDeviceLocation();
        mPresenter.fetchIsZjEngineer();
        //调用配件接口查询是否有配件
        mPresenter.fetchAccessoriesInformation(deviceBean.getSerialno());
        if (devicesStyle == 6) {
            // The history health fetch needs the stored flag to exist and be true; a missing key
            // counts as false.
            if (Hawk.contains("showEngineerCall") && Hawk.<Boolean>get("showEngineerCall", false)) {
                mPresenter.fetchHistoryHealthInfo(macid);
            }
        }
        requestDetailData();
        //请求工况智能提醒通知
        mPresenter.fetchWorkingConditionIntelligentReminder(macid);
        mPresenter.fetchMachineBaseInfo(macid);
        mPresenter.fetchProductCertificateInfo(macid);
        tvTollbarTitle.setText(deviceBean.getSerialno());
        tv_update_time.setText(TimeUtils.parseTimeChina(deviceBean.getUpdatetime()));
        tv_work_day.setText(TimeUtils.parseTimeDay(deviceBean.getUpdatetime()));
        // The total work time is left untouched when the bean has none.
        if (deviceBean.getTotalwktime() != null) {
            tv_status_one_value.setText(DateUtils.workTimeFormatTwo(deviceBean.getTotalwktime()));
        }
        //健康报告
        mPresenter.fetchHealthReportData(macid);
        //OTA更新
        if (deviceBean.isNeedOTAUpdate()) {
            mPresenter.fetchUpgradeOTATip(deviceBean.getSerialno());
            // The OTA notice is fetched when AppUtils.isDayFirstDoSomething returns true for this
            // serial under "OTANoticeInfo", or when the caller passes showOta as true. It is only
            // reached when the device needs an OTA update.
            if (AppUtils.isDayFirstDoSomething(requireActivity(), "OTANoticeInfo", deviceBean.getSerialno()) || (getArguments() != null && getArguments().getBoolean("showOta", false))) {
                mPresenter.fetchUpgradeOTANotice(deviceBean.getSerialno());
            }
        }
        //---------------------------卫星--蜂窝--------------------------------
        mPresenter.fetchSignalInfo(macid);
        //---------------------------OTA有奖升级--------------------------------
        mPresenter.fetchOTALotteryInfo(macid);
        // The version check runs only once the guide key has been stored in Hawk, whatever its
        // value.
        if (Hawk.contains(newWorkingConditionGuide)) {
            mPresenter.fetchCheckVersionByFacilityNo(macid);
        }
        //查标签
        mPresenter.fetchDeviceLabelList(macid);
        mPresenter.fetchMachineInfo(macid);
        showGuidePop();
        mPresenter.fetchDeviceIsAttention(macid);

        // 检查是否为智能设备
        mPresenter.fetchIsSmartDevice(macid);

        // 查询智能功能列表（所有设备都查询）
        mPresenter.fetchIntelligentInfo(macid);
    }

    @Override
    public void showIntelligentInfo(List<IntelligentFunctionBean> list) {
        // The field takes the caller's list itself rather than a copy made here.
        this.intelligentFunctionList = list;
        boolean hasSupportRemote = false;
        // Any single entry with supportFlag set is enough to show the remote-control panel. An
        // empty list leaves it as it was, and nothing here hides it again.
        for (IntelligentFunctionBean fun : list) {
            if (fun.supportFlag) {
                hasSupportRemote = true;
                break;
            }
        }
        if (hasSupportRemote) {
            View llRemoteControl = getView(R.id.ll_remote_control);
            if (llRemoteControl != null)
                llRemoteControl.setVisibility(View.VISIBLE);
        }
        // The manager and its listener are created only once. Later calls reuse them and only call
        // init again with the current macid.
        if (hasSupportRemote && remoteControlManager == null) {
            remoteControlManager = new RemoteControlManager();
            remoteControlManager.setListener(new RemoteControlManager.StateChangeListener() {
                @Override
                public void onStateChanged(RemoteControlState state) {
                    updateRemoteControlUi(state);
                    // Open dialogs are refreshed in place; dialogs that are not visible are left
                    // alone.
                    if (acControlDialog != null && acControlDialog.isVisible()) {
                        acControlDialog.updateAcInfo(state.acInfo);
                    }
                    if (guardControlDialog != null && guardControlDialog.isVisible()) {
                        guardControlDialog.updateState(state.guardSwitchOn);
                    }
                }

                @Override
                public void onToast(String msg) {
                    ToastUtils.show(msg, Gravity.CENTER);
                }

                @Override
                public void onWarning(String msg) {
                    // The warning is skipped once the fragment is detached, because
                    // requireActivity would throw.
                    if (getActivity() == null || !isAdded()) return;
                    WarningDialog dialog = new WarningDialog(requireActivity(), true);
                    dialog.setTitle("提示");
                    dialog.setContent(msg);
                    dialog.setPositive("确定", v -> dialog.dismiss());
                }

                @Override
                public void onCommandStart(String type) {
                    // Starting an air-conditioning command closes the AC dialog if it is showing.
                    if ("ac".equals(type) && acControlDialog != null && acControlDialog.isVisible()) {
                        acControlDialog.dismiss();
                    }
                }

                @Override
                public void onCommandFinish(String type, boolean success) {
                }
            });
        }
        // init is skipped when there is no manager or no macid.
        if (remoteControlManager != null && !StringUtils.isEmpty(macid)) {
            remoteControlManager.init(macid);
        }
        // The remote buttons are refreshed on every call, even when no function is supported.
        updateRemoteBtns();
    }

    /**
     * 创建测试用的智能功能数据
     */
    private List<IntelligentFunctionBean> createMockIntelligentData() {
        // Any exception while building or parsing the entries returns an empty list instead of
        // propagating.
        try {
            JSONArray jsonArray = new JSONArray();

            // 添加启机功能
            JSONObject qiji = new JSONObject();
            qiji.put("funCode", "power");
            qiji.put("funName", "启机");
            qiji.put("supportFlag", true);
            qiji.put("activeFlag", true);
            qiji.put("subFlag", true);
            qiji.put("unavailableIcon", "https://static.example/layout/qiji_0_0.png");
            qiji.put("availableIcon", "https://static.example/layout/qiji_2_0.png");
            qiji.put("inUseIcon", "https://static.example/layout/qiji_1_0.png");
            qiji.put("unavailableIconDark", "https://static.example/layout/qiji_0_1.png");
            qiji.put("availableIconDark", "https://static.example/layout/qiji_2_1.png");
            qiji.put("inUseIconDark", "https://static.example/layout/qiji_1_1.png");
            jsonArray.put(qiji);

            // 添加空调功能
            JSONObject ac = new JSONObject();
            ac.put("funCode", "air_condition");
            ac.put("funName", "空调");
            ac.put("supportFlag", true);
            ac.put("activeFlag", true);
            ac.put("subFlag", true);
            ac.put("unavailableIcon", "https://static.example/layout/kongtiao_0_0.png");
            ac.put("availableIcon", "https://static.example/layout/kongtiao_2_0.png");
            ac.put("inUseIcon", "https://static.example/layout/kongtiao_1_0.png");
            ac.put("unavailableIconDark", "https://static.example/layout/kongtiao_0_1.png");
            ac.put("availableIconDark", "https://static.example/layout/kongtiao_2_1.png");
            ac.put("inUseIconDark", "https://static.example/layout/kongtiao_1_1.png");
            jsonArray.put(ac);

            // 添加视频功能
            JSONObject video = new JSONObject();
            video.put("funCode", "remote_video");
            video.put("funName", "视频");
            video.put("supportFlag", true);
            video.put("activeFlag", true);
            video.put("subFlag", true);
            video.put("unavailableIcon", "https://static.example/layout/shipin_0_0.png");
            video.put("availableIcon", "https://static.example/layout/shipin_2_0.png");
            video.put("inUseIcon", "https://static.example/layout/shipin_1_0.png");
            video.put("unavailableIconDark", "https://static.example/layout/shipin_0_1.png");
            video.put("availableIconDark", "https://static.example/layout/shipin_2_1.png");
            video.put("inUseIconDark", "https://static.example/layout/shipin_1_1.png");
            jsonArray.put(video);

            // 添加哨兵功能
            JSONObject sentry = new JSONObject();
            sentry.put("funCode", "sentry_mode");
            sentry.put("funName", "哨兵");
            sentry.put("supportFlag", true);
            sentry.put("activeFlag", true);
            sentry.put("subFlag", true);
            sentry.put("unavailableIcon", "https://static.example/layout/shaobin_0_0.png");
            sentry.put("availableIcon", "https://static.example/layout/shaobin_2_0.png");
            sentry.put("inUseIcon", "https://static.example/layout/shaobin_1_0.png");
            sentry.put("unavailableIconDark", "https://static.example/layout/shaobin_0_1.png");
            sentry.put("availableIconDark", "https://static.example/layout/shaobin_2_1.png");
            sentry.put("inUseIconDark", "https://static.example/layout/shaobin_1_1.png");
            jsonArray.put(sentry);

            // 使用Gson解析JSON字符串
            String jsonString = jsonArray.toString();
            Gson gson = new Gson();
            // A TypeToken is needed so Gson knows the element type of the List, which is erased at
            // runtime.
            return gson.fromJson(jsonString, new TypeToken<List<IntelligentFunctionBean>>(){}.getType());

        } catch (Exception e) {
            // 如果JSON解析失败，返回空列表
            return new ArrayList<>();
        }
    }

}

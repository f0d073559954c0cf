package com.elvinix.devices.detail;

import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mobstat.StatService;
import com.elvinix.R;
import com.elvinix.base.BaseFragment;
import com.elvinix.devices.detail.bean.AdCodeRequestBean;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.devices.detail.bean.DeviceDetailToolConditionBean;
import com.elvinix.devices.detail.bean.DevicesInfoBean;
import com.elvinix.devices.detail.bean.HourDetailBean;
import com.elvinix.devices.detail.bean.MachineWorkDayTimeBean;
import com.elvinix.devices.detail.bean.RemainFuelBean;
import com.elvinix.devices.history.HistoryBean;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.util.BaiduUtils;
import com.elvinix.util.DateUtils;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.LogUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.NewWorkStateDetailView;
import com.elvinix.view.NewWorkStateView;
import com.elvinix.view.VpSwipeRefreshLayout;
import com.elvinix.view.WarningDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Device detail tab. It shows live status, location, weather, work timelines and history. It also
 * receives presenter callbacks, so each callback may run after the view state set by earlier ones.
 */
public class DevicesDetailTabFragment extends BaseFragment implements DevicesDetailContract.View, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    private TextView tv_status_two_value, tv_status_three_value;
    protected DevicesDetailContract.Presenter mPresenter;
    protected MachineData deviceBean;
    private VpSwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout ll_weather, ll_show_detail;
    private TextView tv_db_time, tv_dg_time, tv_qd_time, tv_hz_time, tv_yxz_time, tv_zxz_time,
            tv_location;
    private Button btn_navigation;
    // 设备经纬度   gps,高德
    private double deviceLat, deviceLon, deviceLatGd, deviceLonGd;
    private BottomSheetDialog mMapAppPickerDialog;
    DetailData realTimeData;
    DetailData deviceRealTimeData;
    private List<DevicesInfoBean.WorkStatusBean> mWorkStatuslist = new ArrayList<>();
    private int devicesStyle = -1;
    private DeviceDetailToolConditionBean toolConditionBean;
    private DetailData machineDetailData;
    private List<MachineWorkDayTimeBean> mWorkDayTimes;
    private NewWorkStateView pdwsv_work_time;
    private NewWorkStateDetailView pdwsdv_work_time;
    private RemainFuelBean remainFuelData;
    private String addressDetail, adCode;
    //是否是行驶状态
    private Boolean isDriving = false;
    private boolean isLastPackUp = true; // 是否为收起状态
    private ImageView iv_device_satelite; // 信号源

    /**
     * A latitude or longitude of exactly 0 counts as "no fix". This is the same rule navigation()
     * uses to refuse.
     */
    public void initDeviceLocation() {
        if (deviceLat == 0 || deviceLon == 0) {
            tv_location.setText("GPS信号弱，设备无法定位");
        } else {
            LogUtils.e("trace地址解析开始，经纬度：" + deviceLat + "," + deviceLon);
            BaiduUtils.getInstance().getAddressDetail_V3(deviceLat, deviceLon, new BaiduUtils.CallBack() {
                @Override
                public void getAddressDetail(ReverseGeoCodeResult result) {
                    LogUtils.e("trace地址解析结束kai，经纬度：" + result);
                    if (result == null) {
                        tv_location.setText("GPS信号弱，设备无法定位");
                        btn_navigation.setVisibility(View.GONE);
                        return;
                    }
                    btn_navigation.setVisibility(View.VISIBLE);
                    LogUtils.e("trace地址解析结束，经纬度：" + result.getAddress());
                    // Appending "" turns the result's ad code into a string before the isEmpty
                    // check below.
                    adCode = result.getAdcode() + "";
                    addressDetail = result.getAddress();
                    // The navigation button was made visible above. It is hidden again here when
                    // the address text is empty.
                    if (addressDetail.length() == 0) {
                        tv_location.setText("GPS信号弱，设备无法定位");
                        btn_navigation.setVisibility(View.GONE);
                    } else {
                        tv_location.setText(addressDetail +
                                (result.getSematicDescription().length() == 0 ? "" : result.getSematicDescription()));
                        btn_navigation.setVisibility(View.VISIBLE);
                    }
                    if (!StringUtils.isEmpty(adCode)) {
                        List<String> whrList = new ArrayList<>();
                        whrList.add(adCode);
                        AdCodeRequestBean requestBean = new AdCodeRequestBean();
                        // The weather request always carries a one-element county list built from
                        // this single ad code.
                        requestBean.setCountyCodeList(whrList.toArray(new String[0]));
                        mPresenter.fetchWeatherInfo(requestBean);
                    }
                }

                // Forward geocode results are not used here.
                @Override
                public void getGeoCode(GeoCodeResult result) {

                }
            });
        }
    }


    /**
     * 根据产品组和事业部获取设备类型，无法识别时返回-1，设备为空时返回0
     */
    public int getDeviceType(MachineData deviceData) {
        // Spart codes are checked before division. A device with spart "28" and division "05"
        // therefore returns 1, not 3.
        if (deviceData != null) {
            if ("28".equals(deviceData.getZehd_spart()) || "NE".equals(deviceData.getZehd_spart())) {
                return 1;
            } else if ("41".equals(deviceData.getZehd_spart()) ||
                    "80".equals(deviceData.getZehd_spart()) ||
                    "82".equals(deviceData.getZehd_spart()) ||
                    "AS".equals(deviceData.getZehd_spart()) ||
                    "SD".equals(deviceData.getZehd_spart()) ||
                    "AD".equals(deviceData.getZehd_spart())) {
                return 2;
            } else if ("05".equals(deviceData.getDivision())) {
                return 3;
            } else {
                return -1;
            }
        } else {
            return 0;

        }
    }

    /*导航*/
    private void navigation() {
        if (deviceLat == 0 || deviceLon == 0) {
            ToastUtils.show("设备位置无法确定，无法导航！");
        } else {
            // For state 0, the map app picker opens only after the user confirms the offline
            // warning.
            if (deviceBean.getState() == 0) {
                WarningDialog dialog = new WarningDialog(requireActivity(), true);
                dialog.setTitle("提示");
                dialog.setContent("设备已离线，可能已不在该位置，请与客户联系确认");
                dialog.setPositive("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        mMapAppPickerDialog.show();
                    }
                });
            } else {
                mMapAppPickerDialog.show();
            }
            // The statistics event is recorded whenever coordinates are known, whether or not the
            // picker is finally shown.
            Map<String, String> navigationEvent = new HashMap<>();
            navigationEvent.put("角色", EVIUtils.getRoles());
            StatService.onEvent(requireActivity(), "V3_Home_Digger_Navigation", "工况-一键导航", 1, navigationEvent);
        }
    }


    private void initSwipeRefreshLayout() {
        // 设置下拉刷新的按钮的颜色
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_blue_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
    }

    @Override
    public void showDialog() {
        showProgressDialog();
        stopRequestData();
    }

    /**
     * 展示设备详细信息
     */
    @Override
    public void showMachineDetail(DetailData bean) {
        // Presenter results can arrive after the fragment is detached. Touching views then would
        // fail, so the update is dropped.
        if (!isAdded()) {
            return;
        }
        // Fuel fetched separately is merged into each new detail bean, so a refresh does not lose
        // it.
        if (remainFuelData != null) {
            bean.setRemaining_fuel(remainFuelData.getRemaining_fuel());
        }
        this.machineDetailData = bean;
        this.toolConditionBean.setDeviceBean(bean);
        if (bean != null) {
            if (this.devicesStyle == 3) {
                //隐藏第二、三个状态值
                tv_status_two_value.setVisibility(View.GONE);
                tv_status_three_value.setVisibility(View.GONE);
            }
            if (devicesStyle == 9) {
                //不显示天气
                ll_weather.setVisibility(View.GONE);
                showWarningItems();
            }
            // The coordinates are copied into deviceBean so the nearby branch query and later
            // screens see the latest position.
            deviceBean.setLatitude(bean.getLatitude());
            deviceBean.setLongitude(bean.getLongitude());
            mPresenter.getNearbyBranch(bean.getLatitude(), bean.getLongitude(), deviceBean.getZehd_spart());
        }

        //未获取到经纬度时，除类型10、13、12外都不显示实时位置共享
        if ((bean.getLatitude() == 0 || bean.getLongitude() == 0)
                && devicesStyle != 10 && devicesStyle != 13
                && devicesStyle != 12)
            toolConditionBean.setShowLocationShare(false);
        else
            toolConditionBean.setShowLocationShare(true);
        // Stored coordinates change only when both the GPS pair and the Gd pair are nonzero.
        // Otherwise the previous position and address stay on screen.
        if (bean.getLatitude() != 0 && bean.getLongitude() != 0
                && bean.getLatitude_gd() != 0 && bean.getLongitude_gd() != 0) {
            deviceLat = bean.getLatitude();
            deviceLon = bean.getLongitude();
            deviceLatGd = bean.getLatitude_gd();
            deviceLonGd = bean.getLongitude_gd();
            initDeviceLocation();
        }
        //信号源：1 移动网络终端，2、3 卫星终端
        if (1 == bean.getSignalSource()) {
            iv_device_satelite.setVisibility(View.VISIBLE);
            iv_device_satelite.setImageResource(R.mipmap.ic_device_4g);
            // The text is stored under the view's own id as a tag for the signal source tooltip.
            // For other signal source values, the icon and tag keep their previous state.
            iv_device_satelite.setTag(R.id.iv_device_satelite, "智能终端：通过移动（蜂窝）网络上传工况数据，更新频率高、数据字段丰富");
        } else if (2 == bean.getSignalSource() || 3 == bean.getSignalSource()) {
            iv_device_satelite.setVisibility(View.VISIBLE);
            iv_device_satelite.setImageResource(R.mipmap.ic_device_satelite);
            iv_device_satelite.setTag(R.id.iv_device_satelite, "卫星终端：通过卫星信号上传工况数据，适用于移动（蜂窝）网络无法覆盖的偏远地区，更新频率较低、数据字段有限");
        }
        // This is kept so showMachineDetailTimeLine can fill in idle time and work time from the
        // latest real-time data.
        this.deviceRealTimeData = bean;

        setColorAndText(bean);
        updateMoreToolView();
    }

    // 显示信号源说明浮窗
    private void showSignalSourceTooltip(View anchorView, String text) {
        TextView tvTooltip = new TextView(getContext());
        tvTooltip.setText(text);
        tvTooltip.setTextColor(0xFFFFFFFF);
        tvTooltip.setTextSize(12f);
        // The padding is 10dp horizontally and half that vertically. At density 3.0 this gives
        // 30px and 15px.
        int padding = (int)(10 * getResources().getDisplayMetrics().density);
        tvTooltip.setPadding(padding, padding/2, padding, padding/2);
        
        // 设置半透明圆角背景
        GradientDrawable bg = new GradientDrawable();
        // An alpha of 0xCC (204 of 255) gives about 80% opacity.
        bg.setColor(0xCC333333);
        bg.setCornerRadius(6 * getResources().getDisplayMetrics().density);
        tvTooltip.setBackground(bg);

        // The popup is not focusable, so the anchor screen keeps input focus while the tooltip
        // shows.
        final PopupWindow popupWindow = new PopupWindow(tvTooltip, 
                ViewGroup.LayoutParams.WRAP_CONTENT, 
                ViewGroup.LayoutParams.WRAP_CONTENT, 
                false);
        popupWindow.setOutsideTouchable(true);
        // The vertical offset is 4 raw pixels, not dp.
        popupWindow.showAsDropDown(anchorView, 0, 4);

        // 3秒后自动隐藏
        new Handler().postDelayed(() -> popupWindow.dismiss(), 3000);
    }

    private void updateTimeLineData(DetailData bean) {
        mWorkDayTimes = bean.getMachineWorkDayTime();
        // Styles 10, 12, 13 and 14 draw no day timeline. mWorkDayTimes is still updated for them.
        if (devicesStyle != 10 && devicesStyle != 12 && devicesStyle != 13 && devicesStyle != 14) {
            if (devicesStyle == 0 || devicesStyle == 1) {
                setSmashWorkTimeView(ControlModel.setDayWorkTimeView(devicesStyle, bean));
            } else {
                setWorkTimeView(ControlModel.setDayWorkTimeView(devicesStyle, bean));
            }
            pdwsv_work_time.refreshWorkState(mWorkDayTimes, bean.getIdleTimeLine(), bean.getSmashTimeLine());
        }
    }

    /**
     * 更新时序图
     */
    @Override
    public void updateHourDetailTimeLineData(HourDetailBean data) {
        // Without a loginId the hourly panel is hidden and no history is requested.
        if (!StringUtils.isEmpty(data.getLoginId())) {
            ll_show_detail.setVisibility(View.VISIBLE);
            pdwsdv_work_time.refreshWorkState(data);
            // Start and end date are both today, so only the current day's history is fetched.
            String date = DateUtils.timeStamp2Date(System.currentTimeMillis(), "yyyy-MM-dd");
            mPresenter.fetchMachineHistory(data.getLoginId(), date, date);
        } else {
            ll_show_detail.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMachineHistory(List<HistoryBean.HistoryData> bean) {
        // Only the first history entry is shown. With no entries, the labels appear without
        // values.
        if (bean != null && bean.size() > 0) {
            tv_db_time.setText(Html.fromHtml("动臂动作<br><font color='#FF2800'>" + DateUtils.workTimeFormat(bean.get(0).getDayBoomTime()) + "</font>"));
            tv_dg_time.setText(Html.fromHtml("斗杆动作<br><font color='#FF2800'>" + DateUtils.workTimeFormat(bean.get(0).getDayStickTime()) + "</font>"));
            tv_qd_time.setText(Html.fromHtml("前端动作<br><font color='#FF2800'>" + DateUtils.workTimeFormat(bean.get(0).getDayFrontendWorkTime()) + "</font>"));
            tv_hz_time.setText(Html.fromHtml("回转动作<br><font color='#FF2800'>" + DateUtils.workTimeFormat(bean.get(0).getDayRotationTime()) + "</font>"));
            tv_yxz_time.setText(Html.fromHtml("左行走<br><font color='#FF2800'>" + DateUtils.workTimeFormat(bean.get(0).getDayLeftMovingTime()) + "</font>"));
            tv_zxz_time.setText(Html.fromHtml("右行走<br><font color='#FF2800'>" + DateUtils.workTimeFormat(bean.get(0).getDayRightMovingTime()) + "</font>"));
        } else {
            tv_db_time.setText(Html.fromHtml("动臂动作"));
            tv_dg_time.setText(Html.fromHtml("斗杆动作"));
            tv_qd_time.setText(Html.fromHtml("前端动作"));
            tv_hz_time.setText(Html.fromHtml("回转动作"));
            tv_yxz_time.setText(Html.fromHtml("左行走"));
            tv_zxz_time.setText(Html.fromHtml("右行走"));
        }
    }

    //实时工况，获取详细信息
    @Override
    public void showMachineDetailWithOutTimeLine(DetailData bean) {
        // This is stored before showMachineDetail, which may return early if the fragment is
        // detached.
        this.realTimeData = bean;
        showMachineDetail(bean);
    }

    //实时工况，获取时间线
    @Override
    public void showMachineDetailTimeLine(DetailData bean) {
        // The timeline is drawn only after showMachineDetail has stored real-time data with a
        // positive day work time.
        if (deviceRealTimeData != null && deviceRealTimeData.getDayworktime() != null && deviceRealTimeData.getDayworktime() > 0) {
            if (bean != null && bean.getDayworktime() != null && bean.getDayworktime() > 0) {
                //获取到时间线数据后用deviceRealTimeData补其他的字段
                bean.setIdleTime(deviceRealTimeData.getIdleTime());
                // The real-time work time replaces the timeline's day work time only when it is
                // positive.
                if (deviceRealTimeData.getWktime() > 0) {
                    bean.setDayworktime(deviceRealTimeData.getWktime());
                }
                updateTimeLineData(bean);
            } else {
                //直接展示deviceRealTimeData的数据
                updateTimeLineData(deviceRealTimeData);
            }
        }
    }

    // 收起更多
    private void packUpListCount(List<DevicesInfoBean.WorkStatusBean> newCommonToolList) {
        // isLastPackUp changes only in branches that actually shorten the list.
        mWorkStatuslist.clear();
        if (devicesStyle == 9 && !isDriving) {
            if (newCommonToolList.size() > 6) {
                // 截取前6个元素
                for (int i = 0; i < 6; i++) {
                    mWorkStatuslist.add(newCommonToolList.get(i));
                }
                isLastPackUp = true;
            }
        } else if (devicesStyle == 6 && newCommonToolList.size() > 9) {
            for (int i = 0; i < 8; i++) {
                mWorkStatuslist.add(newCommonToolList.get(i));
            }
            DevicesInfoBean.WorkStatusBean workStatusBean = new DevicesInfoBean.WorkStatusBean();
            workStatusBean.setTitle("更多");
            mWorkStatuslist.add(workStatusBean);
            isLastPackUp = true; // 默认为收起状态
        } else {
            // Other styles with more than 6 items keep 5 plus "更多", 6 rows in total. For example,
            // 10 items become 5 shown plus the expand entry.
            if (newCommonToolList.size() > 6) {
                for (int i = 0; i < 5; i++) {
                    mWorkStatuslist.add(newCommonToolList.get(i));
                }
                DevicesInfoBean.WorkStatusBean workStatusBean = new DevicesInfoBean.WorkStatusBean();
                workStatusBean.setTitle("更多");
                mWorkStatuslist.add(workStatusBean);
                isLastPackUp = true; // 默认为收起状态
            }
        }
    }

    // 展开更多
    private void moreListCount(List<DevicesInfoBean.WorkStatusBean> newCommonToolList) {
        mWorkStatuslist.clear();
        // The full list is followed by a "收起" entry. For example, 10 items become 11 rows. Lists
        // of 6 or fewer items leave mWorkStatuslist empty and isLastPackUp unchanged.
        if (newCommonToolList.size() > 6) {
            for (int i = 0; i < newCommonToolList.size(); i++) {
                mWorkStatuslist.add(newCommonToolList.get(i));
            }
            DevicesInfoBean.WorkStatusBean workStatusBean = new DevicesInfoBean.WorkStatusBean();
            workStatusBean.setTitle("收起");
            mWorkStatuslist.add(workStatusBean);
            isLastPackUp = false;
        }

    }

}

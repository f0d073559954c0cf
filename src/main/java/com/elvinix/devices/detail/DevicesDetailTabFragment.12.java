package com.elvinix.devices.detail;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.baidu.mapapi.map.TextureMapView;
import com.bumptech.glide.Glide;
import com.elvinix.R;
import com.elvinix.base.BaseFragment;
import com.elvinix.call.intelligence.fight.UserDeviceMapActivity;
import com.elvinix.devices.detail.bean.CraneBean;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.devices.detail.bean.IntelligentFunctionBean;
import com.elvinix.devices.detail.bean.MachineRealTimeDataBean;
import com.elvinix.devices.detail.remote.AcControlDialog;
import com.elvinix.devices.detail.remote.GuardControlDialog;
import com.elvinix.devices.detail.remote.PrivacyConfirmDialog;
import com.elvinix.devices.detail.remote.RemoteControlManager;
import com.elvinix.devices.detail.remote.RemoteControlState;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.enums.UniAppOpenIdEnum;
import com.elvinix.home.HomeActivity;
import com.elvinix.util.StringUtils;
import com.elvinix.util.UniAppManager;
import com.elvinix.view.CustomScrollView;
import com.elvinix.view.SmartOrderDialog;
import com.elvinix.view.WarningDialog;
import com.orhanobut.hawk.Hawk;
import com.stx.xhb.xbanner.XBanner;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DevicesDetailTabFragment extends BaseFragment implements DevicesDetailContract.View, SwipeRefreshLayout.OnRefreshListener
        , View.OnClickListener {

    private TextureMapView mMapView;

    public String uid;
    protected String macid;

    private TextView tv_update_time;
    private XBanner xb_banner;
    private ViewFlipper vf_warning_view;
    private ImageView pop_shadow_dark;
    private View pop_shadow;
    private CustomScrollView customScrollView;
    private ViewTreeObserver.OnScrollChangedListener mScrollChangedListener;

    private ImageView iv_device_group_guide01;
    private ImageView iv_device_group_guide02;

    /**
     * 挖机详情信息
     **/
    private DetailData machineDetailData;
    /**
     * 起重机详情信息
     **/
    private CraneBean craneData;
    /**
     * 实时数据详情
     **/
    private MachineRealTimeDataBean machineRealTimeDataBean;

    private List<IntelligentFunctionBean> intelligentFunctionList = new ArrayList<>();

    private RemoteControlManager remoteControlManager;
    private AcControlDialog acControlDialog;
    private GuardControlDialog guardControlDialog;

    /**
     * Keyed by funCode, matching IntelligentFunctionBean.funCode.
     */
    private final Map<String, View> remoteBtnViewMap = new HashMap<>();

    private String newWorkingConditionGuide = "new_working_condition_guide";

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    /**
     * The map view is destroyed before its reference is cleared. The scroll listener is removed
     * from the observer so it does not outlive the fragment.
     */
    @Override
    public void onDestroy() {
        mMapView.onDestroy();
        if (customScrollView != null && mScrollChangedListener != null) {
            customScrollView.getViewTreeObserver().removeOnScrollChangedListener(mScrollChangedListener);
        }
        mMapView = null;
        mPresenter.unsubscribe();
        stopRequestData();

        //释放轮播资源
        xb_banner.stopAutoPlay();
        // The manager is null when remote control was never set up.
        if (remoteControlManager != null) {
            remoteControlManager.release();
        }
        super.onDestroy();
    }

    /**
     * Priority is real-time data, then excavator detail, then crane data. Only the crane uses a
     * different key. Real-time data is reduced to a DetailData with mileage and work value set to
     * 0, and a null total work time becomes 0. Always returns true, so the back press is treated
     * as handled.
     */
    public boolean onBackPressed() {
        //回退时将数据返回上一页
        Intent intent = new Intent();

        Bundle bundle = new Bundle();
        if (machineRealTimeDataBean != null) {
            DetailData detailData = new DetailData();
            detailData.setSerialno(machineRealTimeDataBean.getSerialNo());
            Double totalWorktime = machineRealTimeDataBean.getTotalWorktime();
            detailData.setTotalwktime(totalWorktime == null ? 0 : totalWorktime.floatValue());
            detailData.setTotalMileage(0);
            detailData.setWorkValue(0);
            detailData.setUpdatetime(machineRealTimeDataBean.getReceiveTime());
            detailData.setState(machineRealTimeDataBean.getState());
            bundle.putSerializable("machine_real_data", detailData);
        } else if (machineDetailData != null) {
            bundle.putSerializable("machine_real_data", machineDetailData);
        } else if (craneData != null) {
            bundle.putSerializable("crane_real_data", craneData);
        }
        intent.putExtras(bundle);
        // The previous page receives the bundle under result code 101.
        getActivity().setResult(101, intent);
        getActivity().finish();
        return true;
    }

    public void showPointCostDialog() {
        hideProgressDialog();
        WarningDialog warningDialog = new WarningDialog(getActivity(), false);
        warningDialog.setTitle("提示");
        warningDialog.setContent("查看三一设备历史油耗，每日首次查看需要支付1积分，当日仅需支付一次。");
        warningDialog.setPositive(getResources().getString(R.string.common_confirm), v -> {
            //确认支付积分
            warningDialog.dismiss();
            mPresenter.integralUpdate(uid, 22);
        });
        warningDialog.setNegative(getResources().getString(R.string.common_cancel), v -> warningDialog.dismiss());
    }

    public void showMorePopupWindow2(PopupWindow mMorePopupWindow) {
        try {
            if (mMorePopupWindow != null && mMorePopupWindow.isShowing()) {
                mMorePopupWindow.dismiss();
                mMorePopupWindow = null;
            }
            pop_shadow.setVisibility(View.VISIBLE);
            if (mMorePopupWindow != null) {
                // 设置动画效果
                mMorePopupWindow.setAnimationStyle(R.style.popview_anim_style_down);
                // 以下拉方式显示popupwindow
                mMorePopupWindow.showAsDropDown(tv_update_time);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Only the key's presence is checked, not the stored 1. The first tap on guide 1 stores it, so
     * the guide is shown once per install.
     */
    private void showGuidePop() {
        //如果包含引导页指示则不显示
        if (!Hawk.contains(newWorkingConditionGuide)) {
            iv_device_group_guide01.setVisibility(View.VISIBLE);
            pop_shadow_dark.setVisibility(View.VISIBLE);
            iv_device_group_guide01.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    iv_device_group_guide01.setVisibility(View.GONE);
                    iv_device_group_guide02.setVisibility(View.VISIBLE);
                    Hawk.put(newWorkingConditionGuide, 1);
                }
            });
        }
    }

    /**
     * Requires machineDetailData to be non-null. An alarm counts when its value is non-empty and
     * not "0". The flipper is cleared first so that a refresh does not duplicate items. It is
     * hidden when no alarm counts.
     */
    private void showWarningItems() {
        vf_warning_view.removeAllViews();
        int alarmNumber = 0;
        //开门报警
        if (!"0".equals(machineDetailData.getDoorOpeningAlarm()) && !StringUtils.isEmpty(machineDetailData.getDoorOpeningAlarm())) {
            alarmNumber++;
            addFlipItem("● 开门报警");
        }
        //双闪报警
        if (!"0".equals(machineDetailData.getEmergencyFlasherAlarm()) && !StringUtils.isEmpty(machineDetailData.getEmergencyFlasherAlarm())) {
            alarmNumber++;
            addFlipItem("● 双闪报警");
        }
        //气压过低报警
        if (!"0".equals(machineDetailData.getLowAirPressureAlarm()) && !StringUtils.isEmpty(machineDetailData.getLowAirPressureAlarm())) {
            alarmNumber++;
            addFlipItem("● 气压过低报警");
        }
        //驻车报警
        if (!"0".equals(machineDetailData.getParkingAlarm()) && !StringUtils.isEmpty(machineDetailData.getParkingAlarm())) {
            alarmNumber++;
            addFlipItem("● 驻车报警");
        }
        //安全带报警
        if (!"0".equals(machineDetailData.getSeatbeltAlarm()) && !StringUtils.isEmpty(machineDetailData.getSeatbeltAlarm())) {
            alarmNumber++;
            addFlipItem("● 安全带报警");
        }
        //车道偏离报警
        if (!"0".equals(machineDetailData.getLaneDepartureAlarm()) && !StringUtils.isEmpty(machineDetailData.getLaneDepartureAlarm())) {
            alarmNumber++;
            addFlipItem("● 车道偏离报警");
        }
        if (alarmNumber == 0) {
            vf_warning_view.setVisibility(View.GONE);
        } else {
            vf_warning_view.setVisibility(View.VISIBLE);
        }
    }

    private void addFlipItem(String itemText) {
        TextView textView = new TextView(getActivity());
        // setPadding takes pixels and setTextSize(float) takes sp, so the padding does not scale
        // with density.
        textView.setPadding(26, 8, 28, 8);
        textView.setTextSize(14);
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundResource(R.drawable.bg_digger_warning_yellow);
        textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_weather_notice, 0, 0, 0);
        textView.setCompoundDrawablePadding(6);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setText(itemText);
        vf_warning_view.addView(textView);
    }

    /**
     * Reloads both the detail data and the working-condition reminder for the same macid.
     */
    @Override
    public void onRefresh() {
        requestDetailData();
        mPresenter.fetchWorkingConditionIntelligentReminder(macid);
    }

    /**
     * The one-key path hands the device to HomeActivity through Hawk rather than the intent.
     * CLEAR_TOP reuses an existing HomeActivity and closes the activities above it. The
     * maintenance path passes only the serial number.
     */
    private void skip2CreateOrderActivity(MachineData deviceBean) {
        SmartOrderDialog smartOrderDialog = new SmartOrderDialog(requireActivity());
        smartOrderDialog.setNegative(v -> smartOrderDialog.dismiss());
        smartOrderDialog.setClickOneKey(v -> {
            smartOrderDialog.dismiss();
            Intent intent = new Intent(requireActivity(), HomeActivity.class);
            intent.putExtra("callServiceFromDeviceList", "true");
            Hawk.put("deviceListCallServiceDeviceData", deviceBean);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        });
        smartOrderDialog.setClickMaintain(v -> {
            smartOrderDialog.dismiss();
            Intent intent = new Intent(requireActivity(), UserDeviceMapActivity.class);
            intent.putExtra("selected_device", deviceBean.getSerialno());
            startActivity(intent);
        });
    }

    /**
     * Agreement is stored in Hawk, so once confirmed every later call runs the action directly. On
     * reject nothing runs and the flag stays unset, so the dialog appears again next time.
     */
    private void checkPrivacyAgreed(Runnable action) {
        if (Hawk.get("remote_privacy_agreed", false)) {
            action.run();
            return;
        }
        PrivacyConfirmDialog dialog = new PrivacyConfirmDialog();
        dialog.setListener(new PrivacyConfirmDialog.OnPrivacyListener() {
            @Override
            public void onConfirm() {
                Hawk.put("remote_privacy_agreed", true);
                action.run();
            }

            @Override
            public void onReject() {
            }
        });
        dialog.show(getChildFragmentManager(), "PrivacyConfirmDialog");
    }

    private void showAcControlDialog() {
        if (remoteControlManager == null) {
            return;
        }
        // The dialog and its listener are created once and reused. Later opens only push the
        // current acInfo into the existing instance.
        if (acControlDialog == null) {
            acControlDialog = AcControlDialog.newInstance(remoteControlManager.getState().acInfo);
            acControlDialog.setListener(new AcControlDialog.OnAcControlListener() {
                @Override
                public boolean onPowerSwitch(boolean isChecked) {
                    // The boolean result is handed back to the dialog as-is.
                    return remoteControlManager.setAcSwitch(isChecked);
                }

                @Override
                public void onAcSwitch(boolean isChecked) {
                    remoteControlManager.setAcStatus(isChecked);
                }

                @Override
                public void onTempDown() {
                    remoteControlManager.decreaseAcTemp();
                }

                @Override
                public void onTempUp() {
                    remoteControlManager.increaseAcTemp();
                }

                @Override
                public void onWindMode(int windMode) {
                    remoteControlManager.setAcWindMode(windMode);
                }
            });
        } else {
            acControlDialog.updateAcInfo(remoteControlManager.getState().acInfo);
        }
        acControlDialog.show(getChildFragmentManager(), "AcControlDialog");
    }

    private void showGuardControlDialog() {
        if (remoteControlManager == null) {
            return;
        }
        // Reused like the AC dialog; reopening only refreshes the switch state.
        if (guardControlDialog == null) {
            guardControlDialog = GuardControlDialog.newInstance();
            guardControlDialog.setListener(new GuardControlDialog.OnGuardControlListener() {
                @Override
                public boolean onGuardSwitchClick() {
                    return remoteControlManager.onGuardSwitchClick();
                }

                @Override
                public void onGuardEventClick() {
                    UniAppManager.getInstance().showUniApp("pages/remoteControl/v7HistoryVideos?serialNo=" + macid + "&isGuard=1", null, UniAppOpenIdEnum.UNI_APP_ID_APP_COMMON.getValue());
                }
            });
        } else {
            guardControlDialog.updateState(remoteControlManager.getState().guardSwitchOn);
        }
        guardControlDialog.show(getChildFragmentManager(), "GuardControlDialog");
    }

    /**
     * A function is skipped when it is unsupported, has no status icon, or has no button
     * registered in remoteBtnViewMap under its funCode.
     */
    private void updateRemoteControlUi(RemoteControlState state) {
        for (IntelligentFunctionBean funBean : intelligentFunctionList) {
            if (!funBean.supportFlag) {
                continue;
            }
            String iconUrl = getRemoteStatusIcon(funBean, state);
            if (StringUtils.isEmpty(iconUrl)) {
                continue;
            }
            View btnView = remoteBtnViewMap.get(funBean.funCode);
            if (btnView == null) {
                continue;
            }
            ImageView icon = btnView.findViewById(R.id.iv_remote_icon);
            // && binds tighter than ||, so each function code is paired only with its own busy
            // flag. While one is busy the icon is not reloaded, the spinner keeps running, and
            // continue skips the idle branch below so the spinner is not stopped.
            if ("power".equals(funBean.funCode) && (state.isPoweringOn || state.isPoweringOff)
                    || "air_condition".equals(funBean.funCode) && state.isAcControlling
                    || "sentry_mode".equals(funBean.funCode) && !StringUtils.isEmpty(state.guardSwitchingState)) {
                ImageView ivLoading = btnView.findViewById(R.id.iv_remote_loading);
                startRemoteLoading(ivLoading);
                TextView tvName = btnView.findViewById(R.id.tv_remote_name);
                if ("power".equals(funBean.funCode)) {
                    // isPoweringOn wins if both flags are set.
                    tvName.setText(state.isPoweringOn ? "上电中" : "下电中");
                }
                continue;
            }
            // Only reached when no operation is in progress for this button. The three remote
            // codes also drop their spinner and get their idle label here.
            Glide.with(this).load(iconUrl).into(icon);
            if (("power".equals(funBean.funCode) || "air_condition".equals(funBean.funCode) || "sentry_mode".equals(funBean.funCode))) {
                ImageView ivLoading = btnView.findViewById(R.id.iv_remote_loading);
                stopRemoteLoading(ivLoading);
                TextView tvName = btnView.findViewById(R.id.tv_remote_name);
                if ("power".equals(funBean.funCode)) {
                    // The idle label offers the opposite action: "下电" while RSP is online,
                    // otherwise "上电".
                    if (state.isRspOnline()) {
                        tvName.setText("下电");
                    } else{
                        tvName.setText("上电");
                    }
                }
            }
        }
    }

    /**
     * Returns null for any other code, so updateRemoteControlUi skips it. Power counts as
     * unavailable only when neither RSP nor MCU is online, and as in use only when RSP is online.
     * Sentry mode never shows the unavailable icon.
     */
    private String getRemoteStatusIcon(IntelligentFunctionBean funBean, RemoteControlState state) {
        if ("power".equals(funBean.funCode)) {
            boolean usable = state.isRspOnline() || state.isMcuOnline();
            if (!usable) {
                return funBean.unavailableIcon;
            }
            return state.isRspOnline() ? funBean.inUseIcon : funBean.availableIcon;
        }
        if ("sentry_mode".equals(funBean.funCode)) {
            // guardSwitchOn == 1 only counts as in use while RSP is online; offline it falls back
            // to the available icon.
            return state.isRspOnline() && state.guardSwitchOn == 1 ? funBean.inUseIcon : funBean.availableIcon;
        }
        if ("air_condition".equals(funBean.funCode)) {
            // The AC state in acInfo is read only when RSP is online, so when offline the icon is
            // unavailable whatever that state says.
            if (!state.isRspOnline()) {
                return funBean.unavailableIcon;
            }
            return state.acInfo.airSwitch == 1 ? funBean.inUseIcon : funBean.availableIcon;
        }
        return null;
    }

    private void startRemoteLoading(ImageView ivLoading) {
        // Repeated state updates during a long operation must not stack animators, so a visible
        // spinner is taken as already running.
        if (ivLoading.getVisibility() == View.VISIBLE) {
            return;
        }
        ivLoading.setVisibility(View.VISIBLE);
        // One full turn every 900 ms, repeated until cancelled.
        ObjectAnimator animator = ObjectAnimator.ofFloat(ivLoading, View.ROTATION, 0f, 360f);
        animator.setDuration(900L);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.start();
        // The animator is kept in the view tag so stopRemoteLoading can cancel it later without
        // holding a field per button.
        ivLoading.setTag(animator);
    }

    private void stopRemoteLoading(ImageView ivLoading) {
        Object tag = ivLoading.getTag();
        if (tag instanceof ObjectAnimator) {
            ((ObjectAnimator) tag).cancel();
        }
        // Rotation is reset so the next start begins from 0° and a hidden view does not keep a
        // tilted angle.
        ivLoading.setRotation(0f);
        ivLoading.setVisibility(View.GONE);
    }

    protected DevicesDetailContract.Presenter mPresenter;

    @Override
    public void setPresenter(DevicesDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void hasUnfinishedOrderOrNot(Boolean hasOrNot, double deviceLat, double deviceLon, String macId) {

    }

}

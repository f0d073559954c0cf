package com.elvinix.devices.detail;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.bumptech.glide.Glide;
import com.elvinix.R;
import com.elvinix.base.BaseFragment;
import com.elvinix.call.adapter.DeviceDetailMoreToolAdapter;
import com.elvinix.devices.detail.bean.DeviceDetailToolConditionBean;
import com.elvinix.devices.detail.bean.DeviceToolItemBean;
import com.elvinix.devices.detail.bean.IntelligentFunctionBean;
import com.elvinix.devices.detail.bean.LotteryInfoBean;
import com.elvinix.devices.detail.bean.MachineWorkDayTimeBean;
import com.elvinix.devices.detail.bean.WeatherBean;
import com.elvinix.devices.detail.feedback.DiggerDetailFeedBackActivity;
import com.elvinix.devices.detail.feedback.bean.SmashWorkingConditionBean;
import com.elvinix.devices.detail.mapdetail.DeviceLocationActivity;
import com.elvinix.devices.detail.pop.DeviceDetailMorePopPageGuide;
import com.elvinix.devices.detail.remote.RemoteControlManager;
import com.elvinix.devices.detail.remote.TrialNoticeActivity;
import com.elvinix.devices.detail.remote.TrialSubscribeDialog;
import com.elvinix.devices.detail.weather.WeatherDetailActivity;
import com.elvinix.devices.deviceGuard.V7HistoryVideoActivity;
import com.elvinix.devices.errorReport.EngineerErrorReportActivity;
import com.elvinix.devices.healthReport.HealthReportActivity;
import com.elvinix.devices.history.trace.RealTimeTravelingTraceActivity;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.devices.list.data.UpgradeOTABean;
import com.elvinix.enums.UniAppOpenIdEnum;
import com.elvinix.homemenu.forum.live.LiveHomePageActivity;
import com.elvinix.me.settings.bean.UserPersonalSettingBean;
import com.elvinix.memenu.device.bean.DevicePermissionBean;
import com.elvinix.util.ScreenUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.util.UIUtils;
import com.elvinix.util.UniAppManager;
import com.elvinix.view.BubbleLayout;
import com.elvinix.view.NewWorkStateView;
import com.elvinix.view.WorkTimeDetailsDialog;
import com.elvinix.web.ReactWebViewActivity;
import com.elvinix.wxapi.ShareWeChatDialog;
import com.elvinix.wxapi.WeChatShare;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DevicesDetailTabFragment extends BaseFragment implements DevicesDetailContract.View, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    protected String macid;

    public String uid;

    protected MachineData deviceBean;

    protected DevicesDetailContract.Presenter mPresenter;

    private SmashWorkingConditionBean mSmashWorkingConditionBean;

    private UpgradeOTABean mUpgradeOTABean;

    private List<MachineWorkDayTimeBean> mWorkDayTimes;

    private TextView tv_engineer_upload_error_report;

    private List<WeatherBean> weatherDataList;

    private String adCode, addressDetail;

    private ImageView iv_weather_gif, iv_weather_warning;

    private double deviceLat, deviceLon;

    private NewWorkStateView pdwsv_work_time;

    private TextView tv_location, tv_temperature, tv_work_day, tv_work_status_title, tv_work_compare;

    private RelativeLayout rl_ota, rl_one_key;

    private ImageView iv_health_report, iv_ota_lottery,iv_device_group_guide02;

    private DeviceDetailMorePopPageGuide detailMorePop;

    private DeviceDetailMoreToolAdapter meMoreFunctionAdapter;

    private List<DeviceToolItemBean> moreFunctionBeanList = new ArrayList<>();

    private DeviceDetailToolConditionBean toolConditionBean;
    // 远程控制
    private List<IntelligentFunctionBean> intelligentFunctionList = new ArrayList<>();
    // 远程控制按钮视图缓存
    private final Map<String, View> remoteBtnViewMap = new HashMap<>();

    private RemoteControlManager remoteControlManager;

    private Boolean isDriving = false;


    /**
     * Rebuilds the remote-control row from scratch on every call, so the view map only ever holds
     * buttons for the current intelligentFunctionList.
     */
    private void updateRemoteBtns() {
        if (getView(R.id.ll_remote_btns) == null) {
            return;
        }
        LinearLayout llRemoteBtns = (LinearLayout) getView(R.id.ll_remote_btns);
        if (llRemoteBtns == null) {
            return;
        }
        // Loading animations are stopped before the views are detached, because the old views are
        // discarded right after and nothing else reaches them.
        for (View btnView : remoteBtnViewMap.values()) {
            ImageView ivLoading = btnView.findViewById(R.id.iv_remote_loading);
            stopRemoteLoading(ivLoading);
        }

        llRemoteBtns.removeAllViews();
        remoteBtnViewMap.clear();

        for (final IntelligentFunctionBean bean : intelligentFunctionList) {
            // Functions the device does not support get no button at all, rather than a disabled
            // one.
            if (!bean.supportFlag) continue;

            View itemView = LayoutInflater.from(requireActivity())
                    .inflate(R.layout.item_remote_btn, llRemoteBtns, false);

            ImageView ivIcon = itemView.findViewById(R.id.iv_remote_icon);
            TextView tvName = itemView.findViewById(R.id.tv_remote_name);
            TextView tvBadge = itemView.findViewById(R.id.tv_remote_badge);

            String showIconUrl = bean.availableIcon;
            // Either flag being false switches to the unavailable icon. When both are false, the
            // "not activated" badge wins over "not subscribed", matching the check order in
            // handleRemoteBtnClick.
            if (!bean.activeFlag || !bean.subFlag) {
                showIconUrl = bean.unavailableIcon;
                if(!bean.activeFlag){
                    tvBadge.setText("未激活");
                }else {
                    tvBadge.setText("未订阅");
                }
                tvBadge.setVisibility(View.VISIBLE);
            }

            if (!StringUtils.isEmpty(showIconUrl)) {
                Glide.with(this).load(showIconUrl).into(ivIcon);
            }

            tvName.setText(bean.funName);
            // Every function except power gets a trailing arrow. Power acts straight away on
            // click, while the others open a dialog or another screen.
            if (!"power".equals(bean.funCode)) {
                Drawable drawable = getResources().getDrawable(R.mipmap.ic_fun_arrow);
                // setCompoundDrawables draws using the drawable's own bounds, so the bounds must
                // be set first. These 14 by 21 values are raw pixels, not dp.
                drawable.setBounds(0, 0, 14, 21);
                tvName.setCompoundDrawables(null, null, drawable, null);
                tvName.setCompoundDrawablePadding(UIUtils.dp2px(3));
            }

            itemView.setOnClickListener(v -> handleRemoteBtnClick(bean));
            // Keyed by funCode. If two supported beans share a code, both views are added, but the
            // map keeps only the later one.
            remoteBtnViewMap.put(bean.funCode, itemView);
            llRemoteBtns.addView(itemView);
        }

        TextView tvNotice = (TextView) getView(R.id.tv_remote_notice);
        if (tvNotice != null) {
            tvNotice.setText(Html.fromHtml(
                    "<font color='#999999'>该功能目前为体验版本，试用期限请以官方通知为准。</font>" +
                    "<font color='#FF6B35'> 用户须知 ></font>"));
            tvNotice.setOnClickListener(v -> {
                startActivity(new Intent(requireActivity(), TrialNoticeActivity.class));
            });
        }

    }

    /**
     * The checks run in a fixed order: no device id does nothing, then inactive, then
     * unsubscribed, then busy, then dispatch by funCode. An unknown funCode does nothing.
     */
    private void handleRemoteBtnClick(IntelligentFunctionBean bean) {
        if (StringUtils.isEmpty(macid)) return;
        if (!bean.activeFlag){
            ToastUtils.show("敬请期待");
            return;
        }
        // 检查是否订阅，未订阅则弹窗
        if (!bean.subFlag) {
            showTrialSubscribeDialog(bean);
            return;
        }
        // A non-empty hint means the manager is still handling an earlier command. The click is
        // refused with that hint.
        String busyHint = remoteControlManager.getBusyHint();
        if (!StringUtils.isEmpty(busyHint)) {
            ToastUtils.show(busyHint);
            return;
        }
        // 远程开机
        if ("power".equals(bean.funCode)) {
            remoteControlManager.onWakeClick();
        } else if ("air_condition".equals(bean.funCode)) {
            // 空调
            if (remoteControlManager.onAcClick()) {
                // The dialog opens only when the manager accepts the air-conditioning click.
                showAcControlDialog();
            }
        }else if ("remote_video".equals(bean.funCode)){
            // 进入远程图传界面
            Intent intent=new Intent(getActivity(), V7HistoryVideoActivity.class);
            intent.putExtra("serialNo", macid);
            intent.putExtra("isSentinel",false);
            startActivity(intent);
        }else if ("sentry_mode".equals(bean.funCode)){
            // 先检查隐私协议，同意后再弹出守卫控制弹窗
            checkPrivacyAgreed(this::showGuardControlDialog);
        }
    }

    /**
     * One subscription covers every smart feature, whichever button was clicked.
     */
    private void showTrialSubscribeDialog(IntelligentFunctionBean clickedBean) {
        TrialSubscribeDialog dialog = new TrialSubscribeDialog();
        dialog.setListener(() -> doSubscribeSmartFeatures());
        dialog.show(getChildFragmentManager(), "TrialSubscribeDialog");
    }

    /**
     * Sends {"smart_features":1,"osSource":1} as the user's setting for uid. The result arrives in
     * onSubscribeSmartFeaturesSuccess.
     */
    private void doSubscribeSmartFeatures() {
        Gson gson = new Gson();
        Map<String, Object> map = new HashMap<>();
        map.put("smart_features", 1);
        map.put("osSource", 1);
        mPresenter.setPersonalSetting(new UserPersonalSettingBean(gson.toJson(map), uid));
    }

    @Override
    public void onSubscribeSmartFeaturesSuccess() {
        for (IntelligentFunctionBean bean : intelligentFunctionList) {
            bean.subFlag = true;
        }
        updateRemoteBtns();
        ToastUtils.show("订阅成功");
    }


    /**
     * Requests permissions for this one device only. login_name takes precedence over
     * login_cloud_name; if neither is stored, no mobile is set.
     */
    private void fetchDevicePermission() {
        DevicePermissionBean permissionBean = new DevicePermissionBean();
        List<String> serialNoList = new ArrayList<>();
        serialNoList.add(macid);
        permissionBean.setSerialNoList(serialNoList);
        if (Hawk.contains("login_name")) {
            permissionBean.setUserMobile((String) Hawk.get("login_name"));
        } else if (Hawk.contains("login_cloud_name")) {
            permissionBean.setUserMobile((String) Hawk.get("login_cloud_name"));
        }

        mPresenter.fetchDevicePermission(permissionBean);
    }

    private void updateMoreToolView() {
        // The tool list depends on both devicesStyle and toolConditionBean, so call this again
        // whenever either changes.
        moreFunctionBeanList = ControlModel.getDeviceDetailToolItemList(devicesStyle, toolConditionBean);
        meMoreFunctionAdapter.setDataList(moreFunctionBeanList);
        meMoreFunctionAdapter.notifyDataSetChanged();
    }

    private BubbleLayout bl_notify;
    private ImageView pop_shadow_dark;
    private TextView tv_notify;
    private LinearLayout ll_idle_view,ll_work_detail,ll_show_detail;
    private ImageView iv_show_detail;
    private Button btn_navigation, btn_feedback;

    private LotteryInfoBean lotteryInfoData;

    /**
     * Stays -1 until the device style is known. Style 0 adds the idle-hours disclaimer text.
     */
    private int devicesStyle = -1;
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_location) {
            Intent intent = new Intent();
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("deviceBean", deviceBean);
            intent.setClass(requireActivity(), DeviceLocationActivity.class);
            intent.putExtras(mBundle);
            startActivity(intent);
        } else if (viewId == R.id.iv_toolbar_right) {//分享
            shareClick();
        }else if (viewId==R.id.iv_health_report){
            Intent intent = new Intent();
            intent.putExtra("deviceNo", macid);
            intent.setClass(requireActivity(), HealthReportActivity.class);
            startActivity(intent);
        } else if (viewId == R.id.btn_navigation) {//导航到设备
            // While the machine is moving, the navigation button opens the live trace instead of a
            // route to the parked position.
            if (isDriving) {
                //前往实时轨迹
                Intent intent = new Intent(requireActivity(), RealTimeTravelingTraceActivity.class);
                intent.putExtra("Serialno", deviceBean.getSerialno());
                startActivity(intent);
            } else {
                navigation();
            }
        } else if (viewId == R.id.tv_temperature || viewId == R.id.iv_weather_warning || viewId == R.id.iv_weather_gif) {
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("weatherData", (Serializable) weatherDataList);
            Intent intent = new Intent();
            intent.putExtras(mBundle);
            intent.putExtra("macId", macid);
            intent.putExtra("adCode", adCode);
            intent.putExtra("addressDetail", addressDetail);
            intent.putExtra("longitude", deviceLat);
            intent.putExtra("latitude", deviceLon);
            intent.setClass(requireActivity(), WeatherDetailActivity.class);
            startActivity(intent);
        } else if (viewId == R.id.tv_engineer_upload_error_report) {//工程师人工上传报修
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("deviceBean", deviceBean);
            Intent intent = new Intent();
            intent.putExtras(mBundle);
            intent.setClass(requireActivity(), EngineerErrorReportActivity.class);
            startActivity(intent);
        } else if (viewId == R.id.ll_idle_view) {
            // The bubble is shown only when hidden, so repeated taps do not queue extra hide
            // callbacks. It hides itself 3000 ms later.
            if (bl_notify.getVisibility() == View.GONE) {
                bl_notify.setVisibility(View.VISIBLE);
                if (devicesStyle == 0) {
                    tv_notify.setText("怠速工时仅供参考,细节优化中...");
                }

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bl_notify.setVisibility(View.GONE);
                    }
                }, 3000);
            }
        }else if (viewId == R.id.btn_feedback) {
            // An empty serial number means the feedback page is not opened.
            if (!deviceBean.getSerialno().equals("")) {
                Intent intent = new Intent();
                intent.putExtra("serialNo", deviceBean.getSerialno());
                intent.putExtra("reportTime", mSmashWorkingConditionBean.getReportTime());
                intent.putExtra("smashWorkTime", mSmashWorkingConditionBean.getSmashWorktime());
                intent.setClass(requireActivity(), DiggerDetailFeedBackActivity.class);
                startActivity(intent);
            }
        } else if (viewId == R.id.tv_update_operate_detail || viewId == R.id.rl_ota) {
            // Remark "1" treats paramValue as a web page URL, and remark "2" treats it as a
            // live-room resource id. Any other remark does nothing. With no OTA data or an empty
            // paramValue, the OTA entry is hidden instead.
            if (mUpgradeOTABean != null && !StringUtils.isEmpty(mUpgradeOTABean.getParamValue())){
                if ("1".equals(mUpgradeOTABean.getRemark())){
                    //打开指定url链接
                    Intent intent=new Intent(requireActivity(), ReactWebViewActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("home_item_url",mUpgradeOTABean.getParamValue());
                    intent.putExtra("home_item_title","OTA引导");
                    startActivity(intent);
                }else if ("2".equals(mUpgradeOTABean.getRemark())){
                    //打开指定直播间
                    Intent intent = new Intent();
                    intent.setClass(requireActivity(), LiveHomePageActivity.class);
                    intent.putExtra("resourceId", mUpgradeOTABean.getParamValue());
                    startActivity(intent);
                }
            }else {
                rl_ota.setVisibility(View.GONE);
            }
        } else if (viewId == R.id.iv_ota_lottery) {
            if (lotteryInfoData != null && !StringUtils.isEmpty(lotteryInfoData.getLotteryUrl())){
                Intent intent=new Intent(requireActivity(), ReactWebViewActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The user id is appended as a query parameter. For example, uid 42 adds "?uid=42"
                // to the lottery URL.
                intent.putExtra("home_item_url",lotteryInfoData.getLotteryUrl() + "?uid=" + uid);
                intent.putExtra("home_item_title","OTA抽奖");
                startActivity(intent);
            }

        } else if (viewId == R.id.rl_one_key) {
            showMorePopupWindow2(detailMorePop);
        }else if (viewId == R.id.iv_device_group_guide02) {
            // Closing the guide image also removes the dark overlay behind it, then triggers the
            // version check for this device.
            iv_device_group_guide02.setVisibility(View.GONE);
            pop_shadow_dark.setVisibility(View.GONE);
            mPresenter.fetchCheckVersionByFacilityNo(macid);
        }else if (viewId == R.id.tv_work_status_title) {
            ToastUtils.show("点击时间轴试试吧~~");

        } else if (viewId == R.id.tv_work_compare) {
            // 工作对比
            HashMap<String, Object> map = new HashMap<>();
            UniAppManager.getInstance().showUniApp("pages/CompareWorkingHours", map, UniAppOpenIdEnum.UNI_APP_ID_VUE3_WORK.getValue());
        }else if (viewId == R.id.pdwsv_work_time) {
            // 点击开工时间明细
            if (mWorkDayTimes != null && mWorkDayTimes.size() > 0) {
                WorkTimeDetailsDialog dialog = new WorkTimeDetailsDialog(getActivity(), mWorkDayTimes);
                dialog.setTitle(tv_work_day.getText().toString() + "开工时间明细");
            } else {
                ToastUtils.show("当日无开工明细数据");
            }
        } else if (viewId == R.id.ll_show_detail) {
            // 点击明细
            if (ll_work_detail.getVisibility() == View.GONE) {
                ll_work_detail.setVisibility(View.VISIBLE);
                iv_show_detail.setImageResource(R.mipmap.ic_array_up);
            } else {
                ll_work_detail.setVisibility(View.GONE);
                iv_show_detail.setImageResource(R.mipmap.ic_array_down);
            }
        }
    }

    //分享点击事件
    public void shareClick() {
        // Sharing needs WeChat and storage permission. The shared image is a screenshot of the
        // current activity taken after permission is granted, and a refusal does nothing.
        if (WeChatShare.isWeChatInstalled()) {
            requestStoragePermissions(new PermissionCallBack() {
                @Override
                public void onGranted(List<String> grantedList, boolean isAll) {
                    new ShareWeChatDialog(requireActivity())
                            .shareBitmapNoSound(ScreenUtil.shotActivity(requireActivity()));

                }

                @Override
                public void onDenied(List<String> deniedList, boolean isAll) {

                }

            });

        } else {
            ToastUtils.showLong("需安装微信才能分享！");
        }
    }
}

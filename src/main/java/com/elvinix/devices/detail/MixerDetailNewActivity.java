/*
 * Shows the live working state of one truck mixer. initData reads the device passed in the launch
 * intent and polls the presenter for its detail every 15 seconds. Each response reaches
 * showMachineDetail, which rewrites the text fields, the alarm flipper and the two animated dials.
 * The latest response and its reverse-geocoded address are kept in fields that the location-share
 * dialog and the navigation map picker read; both refuse to act while no response has arrived yet.
 * A driving flag set by each response decides whether the navigation button opens the live trace
 * screen or the map picker, and the polling subscription is disposed in onDestroy.
 */
package com.elvinix.devices.detail;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.call.smart.bean.NearbyServiceBean;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.devices.detail.base.BaseDetailContract;
import com.elvinix.devices.detail.base.BaseDetailPresenter;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.devices.detail.bean.Get2S3CResponseBean;
import com.elvinix.devices.detail.bean.LotteryInfoBean;
import com.elvinix.devices.detail.bean.MachineRealTimeDataBean;
import com.elvinix.devices.detail.bean.NearbyBranchResponseBean;
import com.elvinix.devices.detail.bean.OtaUpgradeBean;
import com.elvinix.devices.detail.bean.SignalBean;
import com.elvinix.devices.detail.bean.weather.WeatherNowBean;
import com.elvinix.devices.detail.bean.weather.WeatherWarningBean;
import com.elvinix.devices.detail.pop.DeviceDetailMorePop;
import com.elvinix.devices.errorReport.list.ErrorFeedbackListActivity;
import com.elvinix.devices.history.trace.ElectronicFenceActivity;
import com.elvinix.devices.history.trace.HistoryTripActivity;
import com.elvinix.devices.history.trace.MixerOilAnalysesActivity;
import com.elvinix.devices.history.trace.RealTimeTravelingTraceActivity;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.devices.list.data.UpgradeOTABean;
import com.elvinix.devices.pile.move.bena.DeviceMovingBean;
import com.elvinix.me.calendar.UpdateUserInfoActivity;
import com.elvinix.me.calendar.UserCalendarActivity;
import com.elvinix.me.points.adapter.GridViewAdapter;
import com.elvinix.me.points.bean.PointsTypeBean;
import com.elvinix.util.BaiduUtils;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.LogUtils;
import com.elvinix.util.NumberUtils;
import com.elvinix.util.ScreenUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.util.TimeUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.CustomGridView;
import com.elvinix.view.WarningDialog;
import com.elvinix.view.dashboard.DashboardView;
import com.elvinix.view.dashboard.DashboardView1;
import com.elvinix.web.ReactWebViewActivity;
import com.elvinix.wxapi.ShareWeChatDialog;
import com.elvinix.wxapi.WeChatShare;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.orhanobut.hawk.Hawk;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 搅拌车最新工况
 */

public class MixerDetailNewActivity extends BaseActivity implements BaseDetailContract.View {

    /**
     * Holds the 15-second polling subscription from fetchDetailData; clearing it in onDestroy is
     * what stops further detail requests once the screen is gone.
     */
    protected CompositeDisposable mDisposable = new CompositeDisposable();
    /**
     * Created in initData before polling starts; fetches go through it, and the results that
     * matter here come back through showMachineDetail and showCalendarUserInfo.
     */
    protected BaseDetailContract.Presenter mPresenter;

    /**
     * 设备对象
     */
    protected MachineData deviceBean;
    /**
     * Street address plus semantic description from the latest reverse geocode; stays null until a
     * lookup returns a result, and the location-share links read it.
     */
    private String addressDetail;
    private ImageView iv_more;
    private DeviceDetailMorePop detailMorePop;
    private ImageView pop_shadow;
    private TextView tv_update_time;
    private TextView tv_work_distance;
    private TextView tv_device_no;
    private TextView tv_work_oil_consumpttion;
    private TextView tv_work_distance_today;
    private TextView tv_work_oil_consumpttion_today;
    private TextView tv_work_time_today;
    private TextView tv_car_state;
    private TextView tv_real_work_data;
    private TextView tv_device_state;
    private TextView tv_device_location;
    private TextView tv_device_navigation;
    /**
     * Most recent detail response, null until the first poll answers; sharing and the map picker
     * check for null and show a toast instead of acting.
     */
    private DetailData machineDetail;
    private TextView tv_device_nick_name;
    private DashboardView dv_oil;
    private DashboardView1 dv_ele;
    private TextView tv_oil;
    private TextView tv_water_temp;
    private TextView tv_ele;
    private TextView tv_work_time;
    private ViewFlipper vf_warning_view;
    private TextView tv_ele_v;
    private TextView tv_scroll_direction;
    private TextView tv_speed;
    private TextView tv_pressure;
    private TextView tv_rpm;
    private TextView tv_open;
    private TextView tv_ji_oil;
    private TextView tv_jb_rpm;
    private TextView tv_ji_pressure;
    private TextView tv_fuel_consume;
    private AppBarLayout tv_title;
    private LinearLayout ll_real_work_data;
    private LinearLayout history_trip;
    private LinearLayout oil_analyses;
    private LinearLayout electric_fence;

    @Override
    protected void initView() {
        setContentView(R.layout.act_mixer_new);
        initToolbar("搅拌车工况");
        // The shared toolbar's right icon becomes the more-menu button; setListener attaches the
        // click that opens it.
        iv_more = getView(R.id.iv_toolbar_right);
        iv_more.setImageResource(R.mipmap.ic_device_more);
        iv_more.setVisibility(View.VISIBLE);
        //顶部
        tv_title = getView(R.id.tv_title);
        tv_update_time = getView(R.id.tv_update_time);
        tv_work_distance = getView(R.id.tv_work_distance);
        tv_device_no = getView(R.id.tv_device_no);
        tv_work_oil_consumpttion = getView(R.id.tv_work_oil_consumpttion);
        tv_work_distance_today = getView(R.id.tv_work_distance_today);
        tv_work_oil_consumpttion_today = getView(R.id.tv_work_oil_consumpttion_today);
        tv_work_time_today = getView(R.id.tv_work_time_today);
        //定位
        tv_car_state = getView(R.id.tv_car_state);
        tv_real_work_data = getView(R.id.tv_real_work_data);
        ll_real_work_data = getView(R.id.ll_real_work_data);
        tv_device_state = getView(R.id.tv_device_state);
        tv_device_location = getView(R.id.tv_device_location);
        tv_device_navigation = getView(R.id.tv_device_navigation);
        // Keeps the layout's own label for the navigation button so initialData can restore it
        // after a driving response has switched the text to the trace label.
        navigationLabel = tv_device_navigation.getText();
        tv_device_nick_name = getView(R.id.tv_device_nick_name);
        //仪表盘
        dv_oil = getView(R.id.dv_oil);
        dv_ele = getView(R.id.dv_ele);
        tv_oil = getView(R.id.tv_oil);
        tv_water_temp = getView(R.id.tv_water_temp);
        tv_ele = getView(R.id.tv_ele);
        tv_work_time = getView(R.id.tv_work_time);
        //发动机数据
        tv_ele_v = getView(R.id.tv_ele_v);
        tv_scroll_direction = getView(R.id.tv_scroll_direction);
        tv_speed = getView(R.id.tv_speed);
        tv_pressure = getView(R.id.tv_pressure);
        vf_warning_view = getView(R.id.vf_warning_view);
        tv_rpm = getView(R.id.tv_rpm);
        tv_open = getView(R.id.tv_open);
        tv_ji_oil = getView(R.id.tv_ji_oil);
        tv_jb_rpm = getView(R.id.tv_jb_rpm);
        tv_ji_pressure = getView(R.id.tv_ji_pressure);
        tv_fuel_consume = getView(R.id.tv_fuel_consume);
        pop_shadow = getView(R.id.pop_shadow);
        //底部菜单
        history_trip = getView(R.id.ll_history_trip);
        oil_analyses = getView(R.id.ll_oil_analyses);
        electric_fence = getView(R.id.ll_electric_fence);
        // The map picker dialog is built here, before any click on the navigation button can ask
        // onClick to show it.
        initMapBottomSheetDialog();
    }

    @Override
    protected void initData() {
        // The presenter must exist before polling starts, because the interval's first tick fires
        // at once and the null check in fetchDetailData would otherwise skip that first fetch.
        mPresenter = new BaseDetailPresenter(this);
        // Precondition: the launch intent must carry a MachineData extra under the key deviceBean;
        // without extras getExtras() returns null and this line throws.
        deviceBean = (MachineData) getIntent().getExtras().getSerializable("deviceBean");
        tvTollbarTitle.setText(deviceBean.getSerialno());
        // Shows the upload time from the list entry until the first detail response overwrites it
        // in initialData.
        tv_update_time.setText("数据上传时间: " + TimeUtils.parseTimeChina(deviceBean.getUpdatetime()));
        //拉取设备详情数据
        fetchDetailData(deviceBean.getMacid());
        //初始化更多弹窗
        detailMorePop = new DeviceDetailMorePop(this);
        detailMorePop.hideSis();
        detailMorePop.hideHealthReport();
        // Menu entries are told apart only by position, so this if-chain must match the order the
        // menu lays out its entries; index 1 asks the presenter whether user info was updated, and
        // the answer arrives in showCalendarUserInfo.
        detailMorePop.setOnSelectListener(position -> {
            if (position == 0) {
                // Screenshot sharing needs WeChat and storage permission; the screenshot is taken
                // only after permission is granted, and a denial does nothing.
                if (WeChatShare.isWeChatInstalled()) {
                    requestStoragePermissions(new PermissionCallBack() {
                        @Override
                        public void onGranted(List<String> permissions, boolean allGranted) {
                            share();
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean doNotAskAgain) {

                        }
                    });
                } else {
                    ToastUtils.showLong("需安装微信才能分享！");
                }
            } else if (1 == position) {
                //历史足迹,日历
                mPresenter.fetchUserInfoUpdatedOrNot();
            } else if (2 == position) {
                //履约保险
                WarningDialog dialog = new WarningDialog(this);
                dialog.setTitle("提示");
                dialog.setContent("保险服务由华新永康保险销售有限公司提供！");
                // Only the positive button asks the presenter for the token; the negative button
                // just closes the dialog.
                dialog.setPositive("确认进入", (View view) -> {
                    dialog.dismiss();
                    mPresenter.fetchInsuranceToken();
                });
                dialog.setNegative(getResources().getString(R.string.common_cancel)
                        , (View view) -> {
                            dialog.dismiss();
                        });
            } else if (3 == position) {
                //故障上报
                Bundle bundle = new Bundle();
                // The whole MachineData is passed on under the same deviceBean key this screen
                // itself reads.
                bundle.putSerializable("deviceBean", deviceBean);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                intent.setClass(this, ErrorFeedbackListActivity.class);
                startAnimActivity(intent);
            } else if (4 == position) {
                //在线答疑
                if (!Hawk.contains("user_info_v3"))
                    return;
                // Reads the cached user list; a missing key or an empty list returns silently, and
                // only the first entry's engineer id is used, together with the device serial
                // number.
                List<UserBeanV3.UserDetail> list = Hawk.get("user_info_v3");
                if (list == null || list.size() <= 0)
                    return;
                // No lookup is made when that engineer id is empty.
                if (!StringUtils.isEmpty(list.get(0).getSrvengineer_cid())) {
                    mPresenter.fetchCRMUserName(list.get(0).getSrvengineer_cid(), deviceBean.getSerialno());
                }
            } else if (5 == position) {
                //位置分享
                if (WeChatShare.isWeChatInstalled()) {
                    // Needs WeChat like index 0, but asks for no storage permission, since no
                    // screenshot is taken on this path.
                    shareLocation();
                } else {
                    ToastUtils.showLong("需安装微信才能分享！");
                }
            } else if (6 == position) {
                Intent intent = new Intent(this, ReactWebViewActivity.class);
                // The page is opened with the device's serial number as its facilityNo parameter
                // and a fixed title, both passed as extras.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("home_item_url", "https://h5.example/mp#/?facilityNo=" + deviceBean.getSerialno());
                intent.putExtra("home_item_title", "OBD健康诊断");
                startActivity(intent);
            }
        });
        // Hides the shadow shown in showMorePopupWindow, so the shadow goes away however the menu
        // is closed.
        detailMorePop.setOnDismissListener(() -> {
            pop_shadow.setVisibility(View.GONE);
        });
    }

    /**
     * 分享
     */
    private void share() {
        ShareWeChatDialog shareWeChatDialog = new ShareWeChatDialog(this);
        // Captures the screen at the moment of sharing, so the image holds whatever the dials and
        // fields show right now.
        Bitmap mbitmap = ScreenUtil.shotActivity(this);
        shareWeChatDialog.shareBitmapNoSound(mbitmap);
    }

    /**
     * 位置分享
     */
    private void shareLocation() {
        // Every share link is built from machineDetail coordinates, so nothing is offered before
        // the first poll has answered.
        if (machineDetail == null) {
            ToastUtils.show("暂无工况信息！");
            return;
        }
        Dialog mShareMapDialog = new Dialog(this, R.style.BottomDialog);
        LinearLayout layout1 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.pop_share_loaction, null);
        layout1.findViewById(R.id.tv_share_map_gd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShareMapDialog.dismiss();
                // The AMap link puts longitude before latitude in position and uses the _gd
                // coordinate pair.
                String mapUrlStr = "https://uri.amap.com/marker?position=" +
                        machineDetail.getLongitude_gd() + "," + machineDetail.getLatitude_gd()
                        + "&name=位置分享&src=com.elvinix&coordinate=gaode&callnative=0";
                new ShareWeChatDialog(MixerDetailNewActivity.this)
                        .shareLocationshareWeb(mapUrlStr, "", "位置分享",
                                addressDetail != null ? addressDetail : "");
            }
        });
        //点击分享百度
        layout1.findViewById(R.id.tv_share_map_bd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShareMapDialog.dismiss();
                // The Baidu link uses the plain latitude/longitude pair, latitude first, and also
                // places addressDetail in the title parameter.
                String mapUrlStr = "http://api.map.baidu.com/marker?location="
                        + machineDetail.getLatitude() + "," + machineDetail.getLongitude()
                        + "&content=位置分享&title=" + addressDetail + "&output=html&src=com.elvinix";
                new ShareWeChatDialog(MixerDetailNewActivity.this)
                        .shareLocationshareWeb(mapUrlStr, "", "位置分享",
                                addressDetail != null ? addressDetail : "");
            }
        });
        //点击分享腾讯
        layout1.findViewById(R.id.tv_share_map_tx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShareMapDialog.dismiss();
                // The Tencent map link reuses the _gd pair, latitude first, inside a coord: value,
                // with the address in addr.
                String mapUrlStr = "https://apis.map.qq.com/uri/v1/marker?marker="
                        + "coord:" + machineDetail.getLatitude_gd() + "," + machineDetail.getLongitude_gd()
                        + ";title:位置分享;addr:" + addressDetail + "&referer=com.elvinix";
                new ShareWeChatDialog(MixerDetailNewActivity.this)
                        .shareLocationshareWeb(mapUrlStr, "", "位置分享",
                                addressDetail != null ? addressDetail : "");

            }
        });
        //点击取消
        layout1.findViewById(R.id.tv_share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShareMapDialog.dismiss();
            }
        });

        mShareMapDialog.setContentView(layout1);
        Window dialogWindow = mShareMapDialog.getWindow();
        // The dialog is pinned to the bottom edge and stretched to the full screen width in
        // pixels.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = getResources().getDisplayMetrics().widthPixels;
        // measure(0, 0) passes UNSPECIFIED specs, so the layout reports its natural height, which
        // then becomes the window height.
        layout1.measure(0, 0);
        lp.height = layout1.getMeasuredHeight();
        lp.alpha = 9f;
        dialogWindow.setAttributes(lp);

        mShareMapDialog.show();
    }


    @Override
    public void showDialog() {
        showProgressDialog();
    }

    @Override
    public void hideDialog() {
        hideProgressDialog();
    }


    /**
     * The presenter is assigned directly in initData, so the one passed here is not stored.
     */
    @Override
    public void setPresenter(BaseDetailContract.Presenter presenter) {
    }

    /**
     * From here to showInsuranceResult the contract callbacks have empty bodies, so data the
     * presenter delivers through them is not shown on this screen.
     */
    @Override
    public void showSignalInfo(SignalBean signalBean) {

    }

    @Override
    public void showNearbyBranch(List<NearbyBranchResponseBean> list) {

    }

    @Override
    public void showWeatherInfo(List<WeatherNowBean> weatherInfo) {

    }

    @Override
    public void showWeatherWarningInfo(WeatherWarningBean response) {

    }

    @Override
    public void showLotteryInfo(List<LotteryInfoBean> lotteryInfoBean) {

    }

    @Override
    public void fuelDataPointPaidOrNot(boolean bean) {

    }

    @Override
    public void showNearbyEngineerList(NearbyServiceBean bean) {
    }

    @Override
    public void showNearby2S3CList(List<Get2S3CResponseBean> response) {

    }

    @Override
    public void showCrmUserName(String crmUserName, String deviceNo) {

    }

    @Override
    public void isZjEngineer(boolean bean) {

    }

    @Override
    public void isAttentionDevice() {

    }

    @Override
    public void showUpgradeOTATip(UpgradeOTABean upgradeOTABean) {

    }

    @Override
    public void showOtaUpgradeDialog(OtaUpgradeBean otaUpgradeBean) {

    }

    @Override
    public void showCheckVersionByFacilityNo(boolean bean) {

    }

    @Override
    public void goToSisSystem(String url) {

    }

    @Override
    public void showCraneDetail(MachineRealTimeDataBean response) {

    }

    @Override
    public void showHealthReport() {

    }

    @Override
    public void showMoveHistory(List<DeviceMovingBean> pointDataBeans) {

    }

    @Override
    public void showInsuranceResult(String response) {

    }

    @Override
    public void showMachineDetail(DetailData response) {
        // Called for each poll response: initialData refreshes the fields, alarms and dials, then
        // initialWorkDayTimes runs with the same data.
        initialData(response);
        initialWorkDayTimes(response);
    }

    @Override
    protected void setListener() {
        // Views registered with this are routed to onClick and told apart by id; the more icon
        // uses its own lambda instead.
        super.setListener();
        tv_device_navigation.setOnClickListener(this);
        history_trip.setOnClickListener(this);
        oil_analyses.setOnClickListener(this);
        electric_fence.setOnClickListener(this);
        iv_more.setOnClickListener(v -> {
            showMorePopupWindow(detailMorePop);
        });
    }

    /**
     * @param popupWindow 弹出菜单
     */
    public void showMorePopupWindow(PopupWindow popupWindow) {
        // When the menu is already open it is dismissed and the local reference cleared, so the
        // null check below skips reopening it in the same call.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        // The shadow is made visible before the menu drops below the app bar with its animation;
        // the dismiss listener from initData hides it again.
        pop_shadow.setVisibility(View.VISIBLE);
        if (popupWindow != null) {
            popupWindow.setAnimationStyle(R.style.popview_anim_style);
            popupWindow.showAsDropDown(tv_title);
        }
    }

    private BottomSheetDialog mMapAppPickerDialog;
    /**
     * Set by each detail response: true only for an online device whose driving state is "1"; it
     * decides what the navigation button does.
     */
    private Boolean isDriving = false;
    private CharSequence navigationLabel;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_device_navigation) {
            // While driving, the button, relabelled by initialData, opens the live trace screen;
            // otherwise it shows the map picker built in initMapBottomSheetDialog.
            if (isDriving) {
                Intent intent = new Intent(this, RealTimeTravelingTraceActivity.class);
                intent.putExtra("Serialno", deviceBean.getSerialno());
                startActivity(intent);
            } else {
                mMapAppPickerDialog.show();
            }
        } else if (id == R.id.ll_history_trip) {
            // The three bottom entries each pass only the serial number, under the key Serialno.
            Intent intent = new Intent(this, HistoryTripActivity.class);
            intent.putExtra("Serialno", deviceBean.getSerialno());
            startActivity(intent);
        } else if (id == R.id.ll_oil_analyses) {
            Intent intent = new Intent(this, MixerOilAnalysesActivity.class);
            intent.putExtra("Serialno", deviceBean.getSerialno());
            startActivity(intent);
        } else if (id == R.id.ll_electric_fence) {
            Intent intent = new Intent(this, ElectronicFenceActivity.class);
            intent.putExtra("Serialno", deviceBean.getSerialno());
            startActivity(intent);
        }
    }

    DecimalFormat df = new DecimalFormat("0.00");

    @Override
    protected void onDestroy() {
        // The presenter is unsubscribed first; clearing mDisposable then disposes the interval, so
        // no new fetch starts after the screen is gone.
        mPresenter.unsubscribe();
        mDisposable.clear();
        super.onDestroy();
    }

    @Override
    public void showCalendarUserInfo(boolean hasUpdatedUserInfo) {
        // Answer to menu index 1: if user info has been updated, the calendar screen opens with
        // the device under the key deviceData, otherwise UpdateUserInfoActivity opens without
        // extras.
        Intent intent;
        if (hasUpdatedUserInfo) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("deviceData", deviceBean);
            intent = new Intent(this, UserCalendarActivity.class);
            intent.putExtras(bundle);
        } else {
            intent = new Intent(this, UpdateUserInfoActivity.class);
        }
        startActivity(intent);
    }

    /**
     * 获取设备详情
     */
    private void fetchDetailData(String macid) {
        // interval(0, 15, SECONDS) ticks at once and then every 15 seconds (ticks 0, 1, 2 at 0 s,
        // 15 s, 30 s) on RxJava's computation scheduler, and each tick asks the presenter for the
        // same macid until the subscription is disposed.
        Observable.interval(0, 15, TimeUnit.SECONDS)
                .doOnNext(aLong -> {
                    if (mPresenter != null) {
                        mPresenter.fetchMachineDetail(macid);
                    }
                })
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the disposable here is what lets onDestroy stop the polling.
                        mDisposable.add(d);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        LogUtils.e("15秒刷新一次 " + aLong);
                    }

                    // If fetchMachineDetail throws inside doOnNext, the error ends the stream here
                    // and polling stops with no retry.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void initMapBottomSheetDialog() {
        // Entry order fixes the grid positions: index 0 is Baidu Map and index 1 is AMap, matching
        // the position checks in the item listener below.
        ArrayList<PointsTypeBean> typeBeans = new ArrayList<>();
        PointsTypeBean bean = new PointsTypeBean();
        bean.setSelect(0);
        bean.setType_name("百度地图");
        typeBeans.add(bean);
        PointsTypeBean bean2 = new PointsTypeBean();
        bean2.setSelect(0);
        bean2.setType_name("高德地图");
        typeBeans.add(bean2);

        mMapAppPickerDialog = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.widget_bottom_points_type_dialog, null);
        CustomGridView gv_type = view.findViewById(R.id.gv_points_type);
        // Two columns put both map choices on one row.
        gv_type.setNumColumns(2);// 设置每行列数
        mMapAppPickerDialog.setContentView(view);

        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText("选择地图");
        GridViewAdapter mAdapter = new GridViewAdapter(this, typeBeans);
        gv_type.setAdapter(mAdapter);

        view.findViewById(R.id.tv_cancel).setOnClickListener(view1 -> {
            if (mMapAppPickerDialog.isShowing()) {
                mMapAppPickerDialog.dismiss();
            }
        });
        gv_type.setOnItemClickListener((parent, view12, position, id) -> {
            // Choosing a map before the first detail response only shows a toast and leaves the
            // picker open.
            if (machineDetail == null) {
                ToastUtils.show("暂无工况信息！");
                return;
            }
            //跳转百度导航，g高德导航
            if (position == 0) {
                // A zero latitude or longitude is treated as having no fix; the return skips the
                // dismiss at the end, so the picker stays open.
                if (machineDetail.getLatitude() == 0 || machineDetail.getLongitude() == 0) {
                    ToastUtils.show("暂时无法定位，请稍后重试");
                    return;
                }
                //百度设备地图
                if (EVIUtils.getPackageNames().contains("com.baidu.BaiduMap")) {
                    startBaiduMapNative(machineDetail.getLatitude(), machineDetail.getLongitude());
                } else {
                    startDownloadBaiduMapApp();
                }
            } else if (1 == position) {
                // This branch also checks the plain pair, although it then navigates with the _gd
                // pair.
                if (machineDetail.getLatitude() == 0 || machineDetail.getLongitude() == 0) {
                    ToastUtils.show("暂时无法定位，请稍后重试");
                    return;
                }
                //高德导航
                if (EVIUtils.getPackageNames().contains("com.autonavi.minimap")) {
                    startAMapNative(machineDetail.getLatitude_gd(), machineDetail.getLongitude_gd());
                } else {
                    startAMapWeb(machineDetail.getLatitude_gd(), machineDetail.getLongitude_gd());
                }
            }
            // Reached only after a navigation or a fallback has started, since the early returns
            // above skip it.
            mMapAppPickerDialog.dismiss();
        });
    }


    private void startBaiduMapNative(double latitude, double longitude) {
        // Asks the Baidu Map app for a driving route to the device, latitude first in the
        // destination value.
        String uri = "baidumap://map/direction?destination=" + latitude + "," + longitude + "&mode=driving";
        Intent intent = new Intent();
        intent.setData(Uri.parse(uri));
        startActivity(intent); // 启动调用
    }

    private void startDownloadBaiduMapApp() {
        WarningDialog dialog = new WarningDialog(this);
        dialog.setTitle("提示");
        dialog.setContent("您尚未安装百度地图app或app版本过低，点击确认安装？");
        // Confirming opens the app market for the Baidu Map package; cancelling only closes the
        // dialog.
        dialog.setPositive(getResources().getString(R.string.common_confirm), (View view) -> {
            dialog.dismiss();
            //准备跳转
            openApplicationMarket("com.baidu.BaiduMap");
        });
        dialog.setNegative(getResources().getString(R.string.common_cancel), (View view) -> {
            dialog.dismiss();
        });
    }

    private void startAMapNative(double latitude, double longitude) {

        String apName = "evi";
        // The destination name is the serial number followed by a Chinese suffix meaning its
        // location.
        String poiname = deviceBean.getSerialno() + "的位置";
        String lat = String.valueOf(latitude);
        String lon = String.valueOf(longitude);
        String dev = "0";
        String style = "0";

        String uri = "amapuri://route/plan?" +
                "sourceApplication=" + apName +
                "&dlat=" + lat +
                "&dlon=" + lon +
                "&dname=" + poiname +
                "&dev=" + dev +
                "&t=" + style;

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // setPackage limits the intent to the AMap app, which the picker has already found among
        // the package names.
        intent.setPackage("com.autonavi.minimap");
        intent.setData(Uri.parse(uri));
        startActivity(intent); // 启动调用
    }

    private void startAMapWeb(double latitude, double longitude) {
        String dlat = String.valueOf(latitude);
        String dlon = String.valueOf(longitude);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        String dname = deviceBean.getSerialno() + "的位置";
        // The web fallback lists longitude, latitude, then the name in the to value, with from
        // left empty.
        intent.setData(Uri
                .parse("http://uri.amap.com/navigation?from=&to=" + dlon + ","
                        + dlat + "," + dname
                        + "&mode=car"));
        startActivity(intent);
    }

    private void openApplicationMarket(String mPackageName) {
        try {
            String str = "market://details?id=" + mPackageName;
            Intent localIntent = new Intent(Intent.ACTION_VIEW);
            localIntent.setData(Uri.parse(str));
            startActivity(localIntent);
        } catch (Exception e) {
            // 打开应用商店失败 可能是没有手机没有安装应用市场
            e.printStackTrace();
            // 调用系统浏览器进入商城
            Toast.makeText(getApplicationContext(), "打开应用商店失败", Toast.LENGTH_SHORT).show();
            openLinkBySystem("http://app.mi.com/detail/163525?ref=search");
        }
    }


    private void openLinkBySystem(String link) {
        // Uses the generic VIEW action, so any browser or handler registered for the link can open
        // it.
        Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(link));
        startActivity(viewIntent);
    }

    private void initialData(DetailData machineDetail) {
        // Stored first, so sharing and navigation see the newest data even if a later step in this
        // method throws.
        this.machineDetail = machineDetail;
        // All updates share one try block: an exception from any step skips the rest of this
        // refresh, and those views keep whatever the previous poll set.
        try {
            tv_update_time.setText("数据上传时间: " + TimeUtils.parseTimeChina(machineDetail.getUpdatetime()));
            // Counters are rounded to zero decimals by NumberUtils.reservedNDecimal before
            // display.
            tv_work_distance.setText(NumberUtils.reservedNDecimal(0, machineDetail.getTotalMileage()));
            tv_work_oil_consumpttion.setText(NumberUtils.reservedNDecimal(0, machineDetail.getTotalFuelConsumption()));
            tv_device_no.setText("机号:" + machineDetail.getSerialno());
            tv_work_distance_today.setText(NumberUtils.reservedNDecimal(0, machineDetail.getDailyMileage()));
            tv_work_oil_consumpttion_today.setText(NumberUtils.reservedNDecimal(0, machineDetail.getFuelConsume()));
            tv_work_time_today.setText(NumberUtils.reservedNDecimal(0, machineDetail.getWorkTime()));
            //地址反查
            BaiduUtils.getInstance().getAddressDetail_V3(machineDetail.getLatitude(), machineDetail.getLongitude(), new BaiduUtils.CallBack() {
                @Override
                public void getAddressDetail(ReverseGeoCodeResult result) {
                    if (result == null) {
                        tv_device_location.setText("无法定位");
                        return;
                    }
                    addressDetail = result.getAddress() + result.getSematicDescription();
                    tv_device_location.setText(result.getAddress() + result.getSematicDescription());
                }

                @Override
                public void getGeoCode(GeoCodeResult result) {

                }
            });
            // State 0 shows the device as offline, restores the button label and hides the
            // real-time rows; otherwise driving state "1" marks it as driving, switches the button
            // to the trace label and shows those rows, and any other value is shown as parked.
            if (machineDetail.getState() == 0) {
                isDriving = false;
                tv_device_navigation.setText(navigationLabel);
                tv_car_state.setText("离线");
                tv_real_work_data.setVisibility(View.GONE);
                ll_real_work_data.setVisibility(View.GONE);
            } else {
                if ("1".equals(machineDetail.getDrivingState())) {
                    isDriving = true;
                    tv_car_state.setText("行驶中");
                    tv_device_navigation.setText("轨迹");
                    tv_real_work_data.setVisibility(View.VISIBLE);
                    ll_real_work_data.setVisibility(View.VISIBLE);
                } else {
                    isDriving = false;
                    tv_device_navigation.setText(navigationLabel);
                    tv_car_state.setText("驻车中");
                    tv_real_work_data.setVisibility(View.GONE);
                    ll_real_work_data.setVisibility(View.GONE);
                }
            }
            tv_device_nick_name.setText(machineDetail.getMachine_nick_name());
            tv_oil.setText(NumberUtils.reservedNDecimal(0, machineDetail.getFuelLevel()) + "%");
            tv_water_temp.setText(NumberUtils.reservedNDecimal(0, machineDetail.getWaterTemperatureGauge()) + "°C");
            // The urea value is shown as its raw string, while the urea dial below parses the same
            // string as an int.
            tv_ele.setText(machineDetail.getUreaLevelSignalCalibration() + "%");
            tv_work_time.setText(NumberUtils.reservedNDecimal(0, machineDetail.getEngineTotalWorktime()));
            tv_ele_v.setText(NumberUtils.reservedNDecimal(0, machineDetail.getBatteryVoltage()));
            // Mixing drum direction: 0 is shown as forward rotation, any other value as reverse.
            tv_scroll_direction.setText(machineDetail.getObdMilMixingDrum() == 0 ? "正转" : "反转");
            tv_speed.setText(NumberUtils.reservedNDecimal(0, machineDetail.getEcuDisplacementSpeed()));
            tv_pressure.setText(NumberUtils.reservedNDecimal(0, machineDetail.getFuelPressure()));
            tv_rpm.setText(NumberUtils.reservedNDecimal(0, machineDetail.getEngineSpeed()));
            tv_open.setText(NumberUtils.reservedNDecimal(0, machineDetail.getPedalThrottleOpening()));
            tv_ji_oil.setText(NumberUtils.reservedNDecimal(0, machineDetail.getOilLevel()) + "%");
            tv_jb_rpm.setText(NumberUtils.reservedNDecimal(0, machineDetail.getMixingDrumSpeed()));
            tv_ji_pressure.setText(NumberUtils.reservedNDecimal(0, machineDetail.getOilPressure()));
            tv_fuel_consume.setText(NumberUtils.reservedNDecimal(0, machineDetail.getInstantFuelConsumption()));
            //处理警告
            showWarningItems();
            //处理仪表盘
            showOilDashboardAnimate(Integer.parseInt(NumberUtils.reservedNDecimal(0, machineDetail.getFuelLevel())));
            // Both dial targets are zero-decimal strings parsed to int; a urea string that is not
            // a whole number makes the inner Integer.parseInt throw, and the catch leaves the urea
            // dial where it was.
            showEleDashboardAnimate(Integer.parseInt(NumberUtils.reservedNDecimal(0, Integer.parseInt(machineDetail.getUreaLevelSignalCalibration()))));
        } catch (Exception ex) {

        }
    }

    private void showWarningItems() {
        // The flipper is emptied and rebuilt on each refresh, so alarms that cleared since the
        // last poll disappear.
        vf_warning_view.removeAllViews();
        int count = 0;
        // An alarm counts when its string is neither "0" nor empty; for example a door alarm of
        // "1" with every other alarm "0" gives one item and count 1, so the flipper is shown.
        if (!"0".equals(machineDetail.getDoorOpeningAlarm()) && !StringUtils.isEmpty(machineDetail.getDoorOpeningAlarm())) {
            count++;
            addFlipItem("● 开门报警");
        }
        if (!"0".equals(machineDetail.getEmergencyFlasherAlarm()) && !StringUtils.isEmpty(machineDetail.getEmergencyFlasherAlarm())) {
            count++;
            addFlipItem("● 双闪报警");
        }
        if (!"0".equals(machineDetail.getLowAirPressureAlarm()) && !StringUtils.isEmpty(machineDetail.getLowAirPressureAlarm())) {
            count++;
            addFlipItem("● 气压过低报警");
        }
        if (!"0".equals(machineDetail.getParkingAlarm()) && !StringUtils.isEmpty(machineDetail.getParkingAlarm())) {
            count++;
            addFlipItem("● 驻车报警");
        }
        if (!"0".equals(machineDetail.getSeatbeltAlarm()) && !StringUtils.isEmpty(machineDetail.getSeatbeltAlarm())) {
            count++;
            addFlipItem("● 安全带报警");
        }
        if (!"0".equals(machineDetail.getLaneDepartureAlarm()) && !StringUtils.isEmpty(machineDetail.getLaneDepartureAlarm())) {
            count++;
            addFlipItem("● 车道偏离报警");
        }
        // With no active alarms the flipper is hidden, not left empty.
        if (count == 0) {
            vf_warning_view.setVisibility(View.GONE);
        } else {
            vf_warning_view.setVisibility(View.VISIBLE);
        }
    }

    private void addFlipItem(String string) {
        // Each alarm becomes a red TextView with 14sp text, added as one child of the flipper.
        TextView textView = new TextView(this);
        textView.setPadding(10, 3, 3, 10);
        textView.setTextSize(14);
        textView.setTextColor(Color.parseColor("#ff2800"));
        textView.setText(string);
        vf_warning_view.addView(textView);
    }

    private void showOilDashboardAnimate(int value) {
        // Animates the fuel dial from its current velocity to the new value over 500 ms at a
        // constant rate; ofInt drives setVelocity through the named property, and the listener
        // also sets each frame's value, so going from 40 to 60 the dial shows 50 at 250 ms.
        ObjectAnimator anim = ObjectAnimator.ofInt(dv_oil, "velocity", dv_oil.getVelocity(),
                value);
        anim.setDuration(500).setInterpolator(new LinearInterpolator());
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int now = (Integer) animation.getAnimatedValue();
                dv_oil.setVelocity(now);
            }
        });
        anim.start();
    }

    private void showEleDashboardAnimate(int value) {
        // Same animation for the urea dial, starting from wherever the previous refresh left it.
        ObjectAnimator anim = ObjectAnimator.ofInt(dv_ele, "velocity", dv_ele.getVelocity(),
                value);
        anim.setDuration(500).setInterpolator(new LinearInterpolator());
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int now = (Integer) animation.getAnimatedValue();
                dv_ele.setVelocity(now);
            }
        });
        anim.start();
    }

    private void initialWorkDayTimes(DetailData machineDetail) {

    }

}

/*
 * Base screen for one machine's detail view, combining a Baidu map of the machine's position, a
 * navigation picker, sharing options, a "more" menu and presenter callbacks. Subclasses supply the
 * detail layout, marker icons and detail data through the abstract init hooks. initView binds
 * shared views and must run before initData, which reads the intent's MachineData, copies its
 * coordinates, creates the presenter, calls the subclass hooks and then places the marker.
 * Presenter results come back through the BaseDetailContract.View callbacks, several of which are
 * empty defaults for subclasses to override. onDestroy tears down the map, the MQTT subscription,
 * the presenter and the Rx disposables.
 */
package com.elvinix.devices.detail.base;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.share.ShareUrlSearch;
import com.baidu.mobstat.StatService;
import com.tortevik.base.mqtt.IMqttClient;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.devices.detail.bean.AdCodeRequestBean;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.devices.detail.bean.DeviceDetailMQTTBean;
import com.elvinix.devices.detail.bean.LotteryInfoBean;
import com.elvinix.devices.detail.bean.MachineRealTimeDataBean;
import com.elvinix.devices.detail.bean.OtaUpgradeBean;
import com.elvinix.devices.detail.bean.SignalBean;
import com.elvinix.devices.detail.mapdetail.DeviceLocationActivity;
import com.elvinix.devices.detail.pop.DeviceDetailMorePop;
import com.elvinix.devices.errorReport.list.ErrorFeedbackListActivity;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.devices.pile.move.bena.DeviceMovingBean;
import com.elvinix.me.calendar.UpdateUserInfoActivity;
import com.elvinix.me.calendar.UserCalendarActivity;
import com.elvinix.me.points.adapter.GridViewAdapter;
import com.elvinix.me.points.bean.PointsTypeBean;
import com.elvinix.util.BaiduUtils;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.LogUtils;
import com.elvinix.util.ScreenUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.CustomGridView;
import com.elvinix.view.WarningDialog;
import com.elvinix.web.ReactWebViewActivity;
import com.elvinix.web.TcWebViewActivity;
import com.elvinix.wxapi.ShareWeChatDialog;
import com.elvinix.wxapi.WeChatShare;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.orhanobut.hawk.Hawk;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Abstract base for device detail activities; concrete screens implement initDetailView,
 * initDetailData, initMapMarker and showMQTTData, and may assign mClient so that onDestroy
 * unsubscribes it.
 */
public abstract class BaseDetailActivity extends BaseActivity implements BaseDetailContract.View {

    /**
     * MQTT client assigned outside this class; when non-null at destroy time it is unsubscribed
     * from MQTT_SUBSCRIBE_TOPIC plus macid and then disconnected.
     */
    public IMqttClient mClient;
    /**
     * Read from Hawk under "uniquecode" in initData and later passed to the presenter's
     * integralUpdate.
     */
    public String uid;
    /**
     * Serial number of the device from the intent's MachineData; it forms the MQTT topic suffix
     * and is the key for the attention query.
     */
    protected String macid;
    /**
     * MachineData passed in the launching intent's extras under "deviceBean"; initData assumes it
     * is present and dereferences it without a null check.
     */
    protected MachineData deviceBean;
    private TextView tv_location;
    private ImageView iv_more, iv_baidu_screen_shot;
    /**
     * Latest detail data; onBackPressed returns it to the caller in preference to craneData.
     */
    private DetailData machineDetailData;
    private MachineRealTimeDataBean craneData; // 吊车数据、随车吊数据

    public DetailData getMachineDetailData() {
        return machineDetailData;
    }

    public void setMachineDetailData(DetailData machineDetailData) {
        this.machineDetailData = machineDetailData;
    }

    public MachineRealTimeDataBean getCraneData() {
        return craneData;
    }

    public void setCraneData(MachineRealTimeDataBean craneData) {
        this.craneData = craneData;
    }
    // 百度地图
    private TextureMapView mMapView;
    private BaiduMap mBaiduMap;
    private Marker deviceMarker;
    /**
     * The plain pair is in the coordinate system the Baidu map and Baidu links use, while the Gd
     * pair feeds the AMap and Tencent links; a zero in deviceLat or deviceLon is treated as no
     * position fix throughout.
     */
    private double deviceLat, deviceLon, deviceLatGd, deviceLonGd;
    private double latitude_gps, longitude_gps;
    /**
     * Filled by the reverse geocode callback in initDeviceLocation; stays null until that callback
     * succeeds.
     */
    private String adCode, addressDetail;

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public double getDeviceLat() {
        return deviceLat;
    }

    public void setDeviceLat(double deviceLat) {
        this.deviceLat = deviceLat;
    }

    public double getDeviceLon() {
        return deviceLon;
    }

    public void setDeviceLon(double deviceLon) {
        this.deviceLon = deviceLon;
    }

    public double getDeviceLatGd() {
        return deviceLatGd;
    }

    public void setDeviceLatGd(double deviceLatGd) {
        this.deviceLatGd = deviceLatGd;
    }

    public double getDeviceLonGd() {
        return deviceLonGd;
    }

    public void setDeviceLonGd(double deviceLonGd) {
        this.deviceLonGd = deviceLonGd;
    }

    /**
     * Marker icons that the subclass must set in initMapMarker; initData calls initMapMarker
     * before initDeviceLocation so that the marker is built with a non-null icon.
     */
    protected BitmapDescriptor onlineMarker, offlineMarker;

    /**
     * Holds Rx subscriptions and is cleared in onDestroy.
     */
    protected CompositeDisposable mDisposable = new CompositeDisposable();
    private ShareUrlSearch mShareUrlSearch = ShareUrlSearch.newInstance();
    private View pop_shadow;
    private FrameLayout fl_map_view;
    /**
     * Bottom sheet offering Baidu Maps or AMap for navigation; built once in initView and shown by
     * navigation().
     */
    private BottomSheetDialog mMapAppPickerDialog;
    private Button btn_navigation;
    private DeviceDetailMorePop detailMorePop;
    private AppBarLayout tv_title;
    private ImageView iv_device_weather_guide;
    /**
     * Prefix for the per-device MQTT topic; onDestroy appends macid to it to unsubscribe.
     */
    public static final String MQTT_SUBSCRIBE_TOPIC = "Witsight/SUBSCRIBE/evicloud/subscribe/";
    /**
     * Created in initData and replaceable through setPresenter; every presenter call in this class
     * goes through this field.
     */
    protected BaseDetailContract.Presenter mPresenter;

    @Override
    protected void initView() {
        // Subclass views are bound first, then the map and navigation picker, so that the marker
        // click listener and picker dialog exist before initData places the marker.
        initDetailView();
        initMapView();
        initMapBottomSheetDialog();

        tv_location = (TextView) getView(R.id.tv_location);
        iv_more = (ImageView) getView(R.id.iv_toolbar_right);
        fl_map_view = (FrameLayout) getView(R.id.fl_map_view);
        // The share-only icon is used only when the concrete subclass's simple name is
        // ElectricDiggerDetailActivity; initData, initDeviceLocation and showInfoWindow branch on
        // the same name check.
        if (!getClass().getSimpleName().equals("ElectricDiggerDetailActivity")) {
            iv_more.setImageResource(R.mipmap.ic_device_more);
        } else {
            iv_more.setImageResource(R.mipmap.ic_share_black);
        }
        iv_more.setVisibility(View.VISIBLE);
        iv_baidu_screen_shot = (ImageView) getView(R.id.iv_baidu_screen_shot);
        tv_title = (AppBarLayout) getView(R.id.tv_title);
        iv_device_weather_guide = (ImageView) getView(R.id.iv_device_weather_guide);
        // Tapping the address text opens the full location screen with the same MachineData; the
        // map click listener does the same.
        tv_location.setOnClickListener(view -> {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("deviceBean", deviceBean);
            intent.setClass(this, DeviceLocationActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        });

        // Tapping a non-empty toolbar title copies its text to the clipboard as plain text and
        // shows a toast that the machine number was copied.
        if (tvTollbarTitle != null) {
            tvTollbarTitle.setOnClickListener(view -> {
                if (!StringUtils.isEmpty(tvTollbarTitle.getText().toString())) {
                    ToastUtils.show("机号已复制");
                    ClipboardManager cm = (ClipboardManager) getSystemService(this.CLIPBOARD_SERVICE);
                    ClipData mClipData = ClipData.newPlainText("Label", tvTollbarTitle.getText().toString());
                    cm.setPrimaryClip(mClipData);
                }
            });
        }

        pop_shadow = getView(R.id.pop_shadow);
        // Three analytics events with count 1 are sent each time the view is initialised.
        StatService.onEvent(BaseDetailActivity.this, "V9_Device_Loc", "定位-实时工况-设备定位", 1);
        StatService.onEvent(BaseDetailActivity.this, "V9_Fuel_Device_Detail", "油耗-实时工况-设备油耗", 1);
        StatService.onEvent(BaseDetailActivity.this, "V9_Work_Device_Detail", "开工-实时工况-工作时间", 1);
    }

    protected abstract void initDetailView();

    @Override
    protected void initData() {
        // Both reads assume their data exists: a missing intent extras bundle or "deviceBean"
        // entry makes the following lines throw.
        uid = (String) Hawk.get("uniquecode");
        deviceBean = (MachineData) getIntent().getExtras().getSerializable("deviceBean");
        macid = deviceBean.getSerialno();

        deviceLat = deviceBean.getLatitude();
        deviceLon = deviceBean.getLongitude();
        deviceLatGd = deviceBean.getLatitude_gd();
        deviceLonGd = deviceBean.getLongitude_gd();
        latitude_gps = deviceBean.getLatitude_gps();
        longitude_gps = deviceBean.getLongitude_gps();

        // The presenter must exist before initDetailData and initDeviceLocation, since the reverse
        // geocode callback calls fetchWeatherInfo on it.
        mPresenter = new BaseDetailPresenter(this);
        initDetailData();
        initMapMarker();
        initDeviceLocation();

        // On the electric digger screen the button shares a screenshot of the activity after
        // storage permission is granted; on other screens it toggles the more popup. A denied
        // permission does nothing.
        iv_more.setOnClickListener(view -> {
            if (!getClass().getSimpleName().equals("ElectricDiggerDetailActivity")) {
                showMorePopupWindow(detailMorePop);
            } else {
                if (WeChatShare.isWeChatInstalled()) {
                    requestStoragePermissions(new PermissionCallBack() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            ShareWeChatDialog shareWeChatDialog = new ShareWeChatDialog(BaseDetailActivity.this);
                            shareWeChatDialog.shareBitmapNoSound(ScreenUtil.shotActivity(BaseDetailActivity.this));
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                        }
                    });
                } else {
                    ToastUtils.showLong("需安装微信才能分享！");
                }
            }
        });

        // Created after the click listener above is set; the listener reads the field only when
        // clicked, so it sees this instance.
        detailMorePop = new DeviceDetailMorePop(this);
        // Menu positions map as follows: 0 share a screenshot with the map, 1 user calendar, 2
        // insurance notice then token fetch, 3 feedback list, 4 SIS, 5 location sharing, 6 health
        // report. Any other position does nothing.
        detailMorePop.setOnSelectListener(position -> {
            if (position == 0) {
                if (WeChatShare.isWeChatInstalled()) {
                    requestStoragePermissions(new PermissionCallBack() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            share();
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                        }
                    });
                } else {
                    ToastUtils.showLong("需安装微信才能分享！");
                }

            } else if (1 == position) {
                userCalendar();
            } else if (2 == position) {
                // Confirming dismisses the notice and asks the presenter for an insurance token;
                // cancelling only dismisses it.
                WarningDialog dialog = new WarningDialog(BaseDetailActivity.this);
                dialog.setTitle("提示");
                dialog.setContent("保险服务由华新永康保险销售有限公司提供！");
                dialog.setPositive("确认进入", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                        mPresenter.fetchInsuranceToken();

                    }
                });
                dialog.setNegative(getResources().getString(R.string.common_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            } else if (3 == position) {
                workingConditionFeedback();
            } else if (4 == position) {
                sis();
            } else if (5 == position) {
                shareLocationSelect();
            } else if (6 == position) {
                diagnosisReport();
            }
        });
        // The shadow overlay shown by showMorePopupWindow is hidden whenever the popup closes,
        // however it is dismissed.
        detailMorePop.setOnDismissListener(() -> {
            pop_shadow.setVisibility(View.GONE);
        });

        // Its result arrives through isAttentionDevice.
        mPresenter.fetchDeviceIsAttention(macid);
    }

    /**
     * Presenter callback for the attention query started at the end of initData; it shows the
     * watermark.
     */
    @Override
    public void isAttentionDevice() {
        showWaterMark();
    }

    /**
     * The presenter replies through showCalendarUserInfo, which chooses between the calendar and
     * the profile form.
     */
    protected void userCalendar() {
        mPresenter.fetchUserInfoUpdatedOrNot();
    }

    protected void workingConditionFeedback() {
        Bundle bundle1 = new Bundle();
        bundle1.putSerializable("deviceBean", deviceBean);
        Intent intent = new Intent();
        intent.putExtras(bundle1);
        intent.setClass(BaseDetailActivity.this, ErrorFeedbackListActivity.class);
        startActivity(intent);
    }

    protected void sis() {
        // Nothing happens when no "user_info_v3" entry is stored or the stored list is null or
        // empty.
        if (Hawk.contains("user_info_v3")) {

            List<UserBeanV3.UserDetail> userBeanV3List = (List<UserBeanV3.UserDetail>) Hawk.get("user_info_v3");
            // When the first stored user has a service engineer cid, the CRM name is looked up
            // first and the SIS URL is fetched later in showCrmUserName with type 4. Otherwise the
            // mobile number of the first stored user, if there is one, is sent with type 1.
            if (userBeanV3List != null && userBeanV3List.size() > 0 && !StringUtils.isEmpty(userBeanV3List.get(0).getSrvengineer_cid())) {
                // Example: with a stored cid the presenter looks up the CRM name; when a name such
                // as "ABC" arrives, showCrmUserName requests the SIS URL with "abc" and type 4.
                mPresenter.fetchCRMUserName(userBeanV3List.get(0).getSrvengineer_cid(), deviceBean.getSerialno());
            } else if (userBeanV3List != null && userBeanV3List.size() > 0) {
                mPresenter.fetchSISNewH5Url((userBeanV3List.get(0).getMobile()), deviceBean.getSerialno(), 1, null);
            }
        }
    }

    protected void shareLocationSelect() {
        // Without WeChat installed a toast explains that WeChat is required and no dialog opens.
        if (WeChatShare.isWeChatInstalled()) {
            shareLocation();
        } else {
            ToastUtils.showLong("需安装微信才能分享！");
        }
    }

    protected void diagnosisReport() {
        //OBD健康诊断

        Intent intent = new Intent(this, ReactWebViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The serial number is appended unencoded as the facilityNo query value of the report page
        // URL.
        intent.putExtra("home_item_url", "https://app.example/mp#/?facilityNo=" + deviceBean.getSerialno());
        intent.putExtra("home_item_title", "OBD健康诊断");
        startActivity(intent);

    }

    /**
     * Acts as a toggle. A showing popup is dismissed and the local reference nulled, so it is not
     * reopened. A hidden one is shown below the app bar with the shadow overlay and the top
     * animation style.
     */
    public void showMorePopupWindow(PopupWindow pop) {
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
            pop = null;
        }
        if (pop != null) {
            pop_shadow.setVisibility(View.VISIBLE);
            pop.setAnimationStyle(R.style.popview_anim_style);
            pop.showAsDropDown(tv_title);
        }
    }

    /**
     * Same toggle as showMorePopupWindow, but opens with the downward animation style.
     */
    public void showMorePopupWindow2(PopupWindow pop) {
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
            pop = null;
        }
        if (pop != null) {
            pop_shadow.setVisibility(View.VISIBLE);
            pop.setAnimationStyle(R.style.popview_anim_style_down);
            pop.showAsDropDown(tv_title);
        }
    }

    private void initMapView() {
        mMapView = (TextureMapView) getView(R.id.map_view);
        // 是否显示比例尺控件
        mMapView.showScaleControl(true);
        // logo位置及是否显示缩放控件
        mMapView.setLogoPosition(LogoPosition.logoPostionRightBottom);
        mMapView.showZoomControls(false);
        // The marker and map click listeners are registered here, before any marker exists, so
        // they work once initDeviceLocation adds deviceMarker.
        mBaiduMap = mMapView.getMap();
        // Only the device marker opens the info window, but every marker click returns true.
        mBaiduMap.setOnMarkerClickListener(marker -> {
            if (marker == deviceMarker) {
                showInfoWindow();
            }
            return true;
        });
        // 地图点击事件监听
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng point) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("deviceBean", deviceBean);
                intent.setClass(BaseDetailActivity.this, DeviceLocationActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onMapPoiClick(MapPoi mapPoi) {
            }
        });
    }

    /**
     * Builds the map app picker once. Its two grid entries, Baidu Maps at index 0 and AMap at
     * index 1, must keep the order the item click handler relies on.
     */
    private void initMapBottomSheetDialog() {
        ArrayList<PointsTypeBean> typeBeans = new ArrayList<>();
        PointsTypeBean baiduBean = new PointsTypeBean();
        baiduBean.setSelect(0);
        baiduBean.setType_name("百度地图");
        typeBeans.add(baiduBean);

        PointsTypeBean aMapBean = new PointsTypeBean();
        aMapBean.setSelect(0);
        aMapBean.setType_name("高德地图");
        typeBeans.add(aMapBean);

        mMapAppPickerDialog = new BottomSheetDialog(BaseDetailActivity.this);
        View pickerDialogView = LayoutInflater.from(BaseDetailActivity.this).inflate(R.layout.widget_bottom_points_type_dialog, null);
        CustomGridView gv_points_type = (CustomGridView) pickerDialogView.findViewById(R.id.gv_points_type);
        gv_points_type.setNumColumns(2);

        mMapAppPickerDialog.setContentView(pickerDialogView);
        TextView tv_title = (TextView) pickerDialogView.findViewById(R.id.tv_title);
        tv_title.setText("选择地图");
        GridViewAdapter typeAdapter = new GridViewAdapter(BaseDetailActivity.this, typeBeans);
        gv_points_type.setAdapter(typeAdapter);
        pickerDialogView.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            if (mMapAppPickerDialog.isShowing()) {
                mMapAppPickerDialog.dismiss();
            }
        });
        // Both entries require a non-zero deviceLat and deviceLon, even though the AMap entry
        // routes to the Gd pair. Without a fix a toast is shown and the early return leaves the
        // picker open.
        gv_points_type.setOnItemClickListener((parent, view, position, id) -> {
            if (position == 0) {
                if (deviceLat != 0 && deviceLon != 0) {
                    // Baidu Maps opens its own app when its package is installed; otherwise a
                    // dialog offers to open the app market.
                    if (EVIUtils.getPackageNames().contains("com.baidu.BaiduMap")) {
                        startBaiduMapNative(deviceLat, deviceLon);
                    } else {
                        startDownloadBaiduMapApp();
                    }

                } else {
                    ToastUtils.show("暂时无法定位，请稍后重试");
                    return;
                }
            } else if (1 == position) {
                if (deviceLat != 0 && deviceLon != 0) {
                    // AMap opens natively when its package is installed; otherwise the web
                    // navigation page opens in a browser.
                    if (EVIUtils.getPackageNames().contains("com.autonavi.minimap")) {
                        startAMapNative(deviceLatGd, deviceLonGd);
                    } else {
                        startAMapWeb(deviceLatGd, deviceLonGd);
                    }
                } else {
                    ToastUtils.show("暂时无法定位，请稍后重试");
                    return;
                }
            }
            mMapAppPickerDialog.dismiss();

        });
    }

    /**
     * With a fix, the address is reverse geocoded asynchronously while the marker is added and the
     * camera animated right away. Without a fix, the map frame is hidden and the address text
     * explains the weak GPS signal.
     */
    public void initDeviceLocation() {
        if (deviceLat != 0 && deviceLon != 0) {
            // The map frame is never made visible on the electric digger screen, which shows
            // navigation through its own button instead.
            if (fl_map_view != null && !(getClass().getSimpleName().equals("ElectricDiggerDetailActivity"))) {
                fl_map_view.setVisibility(View.VISIBLE);
            }

            LogUtils.e("nova地址解析开始，经纬度：" + deviceLat + "," + deviceLon);
            // The callback can arrive after the marker code below has run, so tv_location shows
            // the address only once geocoding finishes.
            BaiduUtils.getInstance().getAddressDetail_V3(deviceLat, deviceLon,
                    new BaiduUtils.CallBack() {
                        @Override
                        public void getAddressDetail(ReverseGeoCodeResult result) {
                            LogUtils.e("nova地址解析结束kai，经纬度：" + result);
                            if (result == null) {
                                tv_location.setText("无法定位");
                            } else {
                                LogUtils.e("nova地址解析结束，经纬度：" + result.getAddress());
                                // The adcode is turned into a string so that it can be sent as a
                                // one-element county code list to fetch the weather for the
                                // device's area.
                                adCode = result.getAdcode() + "";
                                addressDetail = result.getAddress();
                                tv_location.setText(addressDetail);
                                if (!StringUtils.isEmpty(adCode)) {
                                    List<String> list = new ArrayList<>();
                                    list.add(adCode);
                                    AdCodeRequestBean requestBean = new AdCodeRequestBean();
                                    requestBean.setCountyCodeList(list.toArray(new String[]{}));
                                    mPresenter.fetchWeatherInfo(requestBean);
                                }
                            }
                        }

                        @Override
                        public void getGeoCode(GeoCodeResult result) {

                        }
                    });

            LatLng point = new LatLng(deviceLat, deviceLon);
            MarkerOptions ooA = null;
            // A state of 0 means offline and selects offlineMarker; any other state uses
            // onlineMarker.
            if (deviceBean.getState() == 0) {
                ooA = new MarkerOptions().position(point).icon(offlineMarker);

            } else {
                ooA = new MarkerOptions().position(point).icon(onlineMarker);
            }
            ooA.animateType(MarkerOptions.MarkerAnimateType.grow);
            // Kept so that the marker click listener can compare it by identity.
            deviceMarker = (Marker) (mBaiduMap.addOverlay(ooA));

            // The camera animates over 3000 ms to zoom 15 centred on the device, and the
            // navigation info window opens at once.
            MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                    .target(point).zoom(15.0f).build());
            mBaiduMap.animateMapStatus(msu, 3000);
            showInfoWindow();
        } else {
            // This text is replaced below, so the GPS weak-signal message is what the user finally
            // sees.
            tv_location.setText("无法定位");

            // A fixed fallback point at zoom 16 keeps the camera defined even though the map frame
            // is hidden just below.
            LatLng point = new LatLng(31.406315, 121.070582);
            MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                    .target(point).zoom(16f).build());
            mBaiduMap.animateMapStatus(msu, 3000);
            if (fl_map_view != null) {
                fl_map_view.setVisibility(View.GONE);
            }
            tv_location.setText("GPS信号弱，设备无法定位");
        }
    }

    /**
     * Maps the device's spart and division codes to a category. Example: spart "80" gives 2, spart
     * "NE" gives 1, division "05" with another spart gives 3, any other device gives -1, and a
     * null bean gives 0.
     */
    public int getDeviceType(MachineData deviceBean) {
        int deviceType = 0;
        if (deviceBean != null) {
            if ("28".equals(deviceBean.getZehd_spart()) || "NE".equals(deviceBean.getZehd_spart())) {
                deviceType = 1;
            } else if ("41".equals(deviceBean.getZehd_spart()) || "80".equals(deviceBean.getZehd_spart()) || "82".equals(deviceBean.getZehd_spart()) || "AS".equals(deviceBean.getZehd_spart()) || "SD".equals(deviceBean.getZehd_spart()) || "AD".equals(deviceBean.getZehd_spart())) {
                deviceType = 2;
            } else if ("05".equals(deviceBean.getDivision())) {
                deviceType = 3;
            } else {
                deviceType = -1;
            }
        }
        return deviceType;
    }

    /**
     * 跳转至百度地图、高德地图系统APP
     */
    private void navigation() {
        // The info window is hidden first so that it does not stay open behind the picker.
        mBaiduMap.hideInfoWindow();
        // Example: deviceLat 0 shows the toast and returns before any dialog or analytics event.
        if (deviceLat == 0 || deviceLon == 0) {
            ToastUtils.show("设备位置无法确定，无法导航！");
            return;
        }
        // An offline device, state 0, first gets a warning that it may have moved; the picker
        // appears only after the user confirms.
        if (deviceBean.getState() == 0) {
            WarningDialog dialog = new WarningDialog(this, true);
            dialog.setTitle("提示");
            dialog.setContent("设备已离线，可能已不在该位置，请与客户联系确认");
            dialog.setPositive("确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    mMapAppPickerDialog.show();
                }
            });
        } else {
            mMapAppPickerDialog.show();
        }
        // The event records the user's roles and is sent whether the picker opened directly or
        // waits behind the offline warning.
        Map<String, String> eventInfo = new HashMap<String, String>();
        eventInfo.put("角色", EVIUtils.getRoles());
        StatService.onEvent(this, "V3_Home_Digger_Navigation", "工况-一键导航", 1, eventInfo);
    }

    /**
     * On the electric digger screen navigation is wired to a layout button; on other screens a
     * "navigate" text bubble is drawn as a map info window at the device position.
     */
    private void showInfoWindow() {

        if (getClass().getSimpleName().equals("ElectricDiggerDetailActivity")) {
            btn_navigation = (Button) getView(R.id.btn_navigation);
            btn_navigation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    navigation();
                }
            });
        } else {
            //创建InfoWindow展示的view
            TextView tv_info_window = new TextView(mContext);
            tv_info_window.setBackgroundResource(R.mipmap.popup);
            tv_info_window.setTextColor(mContext.getResources().getColor(R.color.md_red_400));
            tv_info_window.setPadding(20, 20, 20, 20);
            tv_info_window.setText("导航 >");
            tv_info_window.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            //定义用于显示该InfoWindow的坐标点
            LatLng pt = new LatLng(deviceLat, deviceLon);
            //创建InfoWindow的点击事件监听者
            InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
                @Override
                public void onInfoWindowClick() {
                    navigation();
                }
            };
            //创建InfoWindow
            InfoWindow mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(tv_info_window), pt, -55, listener);
            //显示InfoWindow
            mBaiduMap.showInfoWindow(mInfoWindow);
        }
    }

    private void startBaiduMapNative(double mCurrentLatitude, double mCurrentLongtitude) {
        // Example: lat 31.2 and lon 121.5 give a driving route whose destination is "31.2,121.5",
        // latitude first.
        String baidu_map_uri = "baidumap://map/direction?destination=" + mCurrentLatitude + "," + mCurrentLongtitude + "&mode=driving";
        Intent intent = new Intent();
        intent.setData(Uri.parse(baidu_map_uri));
        startActivity(intent);
    }

    private void startDownloadBaiduMapApp() {
        WarningDialog dialog = new WarningDialog(this);
        dialog.setTitle("提示");
        dialog.setContent("您尚未安装百度地图app或app版本过低，点击确认安装？");
        dialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                openApplicationMarket("com.baidu.BaiduMap");
            }
        });
        dialog.setNegative(getResources().getString(R.string.common_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void startAMapNative(double latitude, double longitude) {
        // 高德：lat 为纬度，lon 为经度
        String poiName = deviceBean.getSerialno() + "的位置";
        // The AMap route URI takes the destination as separate dlat and dlon values, with the
        // serial number plus a location suffix as its display name.
        String url = "amapuri://route/plan?sourceApplication=" + "evi" + "&dlat=" + latitude + "&dlon="
                + longitude + "&dname=" + poiName + "&dev=" + 0 + "&t=" + 0;

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Pinning the package sends the intent only to the AMap app, which the caller has already
        // checked is installed.
        intent.setPackage("com.autonavi.minimap");
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    private void startAMapWeb(double latitude, double longitude) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        String poiName = deviceBean.getSerialno() + "的位置";
        // The web route lists longitude before latitude. Example: lat 31.2 and lon 121.5 give a
        // destination of "121.5,31.2" followed by the place name.
        String url = "http://uri.amap.com/navigation?from=&to="
                + longitude + "," + latitude + "," + poiName + "&mode=car";
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    private void share() {
        // The map snapshot is put into an image view and the live map is hidden while the activity
        // screenshot is taken; afterwards both views are restored.
        mBaiduMap.snapshot(snapshot -> {
            mMapView.setVisibility(View.INVISIBLE);
            iv_baidu_screen_shot.setVisibility(View.VISIBLE);
            iv_baidu_screen_shot.setImageBitmap(snapshot);
            ShareWeChatDialog shareWeChatDialog = new ShareWeChatDialog(this);
            shareWeChatDialog.shareBitmapNoSound(ScreenUtil.shotActivity(BaseDetailActivity.this));
            iv_baidu_screen_shot.setVisibility(View.INVISIBLE);
            mMapView.setVisibility(View.VISIBLE);
        });
    }

    /**
     * Offers AMap, Baidu and Tencent location links for WeChat sharing; each option dismisses the
     * dialog before building its link.
     */
    private void shareLocation() {
        final Dialog mShareMapDialog = new Dialog(this, R.style.BottomDialog);
        LinearLayout shareContentView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.pop_share_loaction, null);
        shareContentView.findViewById(R.id.tv_share_map_gd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShareMapDialog.dismiss();
                // The AMap marker link takes longitude first and uses the Gd pair.
                String gdShareUrl = "https://uri.amap.com/marker?" +
                        "position=" + deviceLonGd + "," + deviceLatGd +
                        "&name=" + "位置分享" +
                        "&src=" + "com.elvinix" +
                        "&coordinate=gaode&callnative=0";
                ShareWeChatDialog shareWeChatDialog = new ShareWeChatDialog(BaseDetailActivity.this);
                shareWeChatDialog.shareLocationshareWeb(gdShareUrl, "", "位置分享", addressDetail != null ? addressDetail : "");
            }
        });
        shareContentView.findViewById(R.id.tv_share_map_bd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShareMapDialog.dismiss();
                // The Baidu link uses the Baidu coordinate pair, latitude first.
                String bdShareUrl = "http://api.map.baidu.com/marker?" +
                        "location=" + deviceLat + "," + deviceLon +
                        "&content=" + "位置分享" +
                        "&title=" + addressDetail +
                        "&output=html" +
                        "&src=" + "com.elvinix";
                ShareWeChatDialog shareWeChatDialog = new ShareWeChatDialog(BaseDetailActivity.this);
                shareWeChatDialog.shareLocationshareWeb(bdShareUrl, "", "位置分享", addressDetail != null ? addressDetail : "");
            }
        });
        shareContentView.findViewById(R.id.tv_share_map_tx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShareMapDialog.dismiss();
                // The Tencent link uses the Gd pair, latitude first.
                String txShareUrl = "https://apis.map.qq.com/uri/v1/marker?" +
                        "marker=coord:" + deviceLatGd + "," + deviceLonGd +
                        ";title:" + "位置分享" +
                        ";addr:" + addressDetail +
                        "&referer=" + "com.elvinix";
                ShareWeChatDialog shareWeChatDialog = new ShareWeChatDialog(BaseDetailActivity.this);
                shareWeChatDialog.shareLocationshareWeb(txShareUrl, "", "位置分享", addressDetail != null ? addressDetail : "");
            }
        });
        shareContentView.findViewById(R.id.tv_share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShareMapDialog.dismiss();
            }
        });
        mShareMapDialog.setContentView(shareContentView);
        // The window is anchored to the bottom with zero offsets, the full screen width and the
        // content's unconstrained measured height.
        Window dialogWindow = mShareMapDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = getResources().getDisplayMetrics().widthPixels;
        // Measuring with 0, 0 gives the view its wrap-content size before the window height is
        // set.
        shareContentView.measure(0, 0);
        lp.height = shareContentView.getMeasuredHeight();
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

    @Override
    public void setPresenter(BaseDetailContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    protected abstract void initMapMarker();

    protected abstract void initDetailData();

    /**
     * Empty default for the detail callback; subclasses override it to render data.
     */
    @Override
    public void showMachineDetail(DetailData machineDetail) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The map view is forwarded the activity's pause and resume so that it can stop and
        // restart rendering with the screen.
        mMapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onDestroy() {
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        // The map is destroyed and nulled before the MQTT teardown; later map access from this
        // activity would fail.
        mMapView.onDestroy();
        mMapView = null;
        // Unsubscribing comes before disconnecting, and any exception from either is swallowed so
        // that the rest of the teardown still runs.
        try {
            if (mClient != null) {
                mClient.unsubscribe(MQTT_SUBSCRIBE_TOPIC + macid, null);
                mClient.disconnect(null);
            }
        } catch (Exception e) {

        }
        // The presenter is unsubscribed and the disposables cleared before super.onDestroy, so
        // that no pending result reaches the destroyed view.
        mPresenter.unsubscribe();
        mDisposable.clear();
        super.onDestroy();
    }

    @Override
    public void showCalendarUserInfo(boolean isUpdate) {
        // Presenter result for userCalendar: true opens the calendar with the device data under
        // "deviceData", and false opens the profile form.
        if (isUpdate) {
            Bundle bundle_info = new Bundle();
            bundle_info.putSerializable("deviceData", deviceBean);
            Intent intent_info = new Intent(BaseDetailActivity.this, UserCalendarActivity.class);
            intent_info.putExtras(bundle_info);
            startActivity(intent_info);
        } else {
            //跳转到填写个人信息界面
            Intent intent_info = new Intent(BaseDetailActivity.this, UpdateUserInfoActivity.class);
            startActivity(intent_info);
        }
    }

    @Override
    public void showLotteryInfo(List<LotteryInfoBean> lotteryInfoBean) {

    }

    @Override
    public void showOtaUpgradeDialog(OtaUpgradeBean otaUpgradeBean) {

    }

    @Override
    public void showInsuranceResult(String isInsurance) {
    }

    @Override
    public void showMoveHistory(List<DeviceMovingBean> bean) {

    }

    /**
     * Shows the weather guide image once per install. Its top margin is the given top minus 45,
     * with an 8 right margin. Tapping it hides it and the shadow and stores a Hawk flag, so later
     * calls skip it. Exceptions are ignored.
     */
    public void showWeatherGuidePop(int top) {
        try {
            if (!Hawk.contains("device_weather_guide_checked")) {
                pop_shadow.setVisibility(View.VISIBLE);
                iv_device_weather_guide.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_device_weather_guide.getLayoutParams();
                layoutParams.setMargins(0, top - 45, 8, 0);
                iv_device_weather_guide.setLayoutParams(layoutParams);
                iv_device_weather_guide = (ImageView) getView(R.id.iv_device_weather_guide);
                iv_device_weather_guide.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        iv_device_weather_guide.setVisibility(View.GONE);
                        pop_shadow.setVisibility(View.GONE);
                        Hawk.put("device_weather_guide_checked", 1);
                    }
                });
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void showSignalInfo(SignalBean signalBean) {

    }

    protected abstract void showMQTTData(DeviceDetailMQTTBean deviceDetailMQTTBean);

    /**
     * Any progress dialog is hidden first. Confirming reports points use through integralUpdate
     * with the user id and type 22; cancelling only dismisses the dialog.
     */
    public void showPointCostDialog() {
        hideProgressDialog();
        WarningDialog dialog = new WarningDialog(BaseDetailActivity.this, false);
        dialog.setTitle("提示");
        dialog.setContent("查看恒远设备历史油耗，每日首次查看需要支付1积分，当日仅需支付一次。");
        dialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mPresenter.integralUpdate(uid, 22);
            }
        });
        dialog.setNegative(getResources().getString(R.string.common_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Returns result code 101 with the detail data under "machine_real_data", or with the crane
     * data under "crane_real_data" when no detail data exists. When both are null an empty bundle
     * is returned.
     */
    @Override
    public void onBackPressed() {
        /**
         * 将当前页面的数据回传给上一页面
         */
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        if (machineDetailData != null) {
            bundle.putSerializable("machine_real_data", machineDetailData);
        } else if (craneData != null) {
            bundle.putSerializable("crane_real_data", craneData);
        }
        intent.putExtras(bundle);
        setResult(101, intent);
        finish();
    }

    /**
     * Second step of sis(): the CRM name is lowercased and sent with type 4. The result arrives
     * through goToSisSystem.
     */
    @Override
    public void showCrmUserName(String crmName, String deviceNo) {
        mPresenter.fetchSISNewH5Url(crmName.toLowerCase(), deviceNo, 4, null);
    }

    @Override
    public void goToSisSystem(String url) {
        Intent intent = new Intent(this, TcWebViewActivity.class);
        intent.putExtra("home_item_url", url);
        intent.putExtra("home_item_title", "SIS系统");
        startActivity(intent);
    }

    // 打开应用市场
    private void openApplicationMarket(String packageName) {
        try {
            String str = "market://details?id=" + packageName;
            Intent localIntent = new Intent(Intent.ACTION_VIEW);
            localIntent.setData(Uri.parse(str));
            startActivity(localIntent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "打开应用商店失败", Toast.LENGTH_SHORT).show();
            openLinkBySystem("http://app.mi.com/detail/163525?ref=search");
        }
    }

    // 打开系统浏览器打开链接（非app内置浏览器）
    private void openLinkBySystem(String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        startActivity(intent);
    }
}

/*
 * Shows one machine's position on a Baidu map, asks the presenter for nearby service branches and
 * 2S3C shops around it, and lets the user open a marker to see details, phone a contact or hand
 * the destination to an external navigation app. initView binds the views and builds the map-app
 * picker, and initData reads the device from the intent extras, sets up the location client, draws
 * the device marker and starts the nearby requests. The presenter answers through the show*
 * callbacks, which add markers tagged with a Bundle whose "type" and "wdId" keys the marker click
 * listener reads to find the matching bean. navigationLat and navigationLon hold the current
 * navigation target, shared by info-window taps, the detail panel and the picker dialog.
 */
package com.elvinix.devices.detail.mapdetail;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mobstat.StatService;
import com.elvinix.R;
import com.elvinix.base.BaseRxActivity;
import com.elvinix.call.smart.bean.NearbyServiceBean;
import com.elvinix.devices.detail.bean.Get2S3CResponseBean;
import com.elvinix.devices.detail.bean.NearbyBranchResponseBean;
import com.elvinix.devices.detail.bean.NearbyScvCarResponseBean;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.me.points.adapter.GridViewAdapter;
import com.elvinix.me.points.bean.PointsTypeBean;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.LocationUtils;
import com.elvinix.util.ScreenUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.CustomGridView;
import com.elvinix.view.WarningDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the View side of DeviceLocationContract, so the presenter pushes results back through
 * the show* methods and showDialog/hideDialog.
 */
public class DeviceLocationActivity extends BaseRxActivity implements DeviceLocationContract.View {

    /**
     * Each of these strings goes under the "type" key of a marker's extra Bundle, and the click
     * listener compares against them to pick its branch; the device marker uses the literal
     * "mapMarkerDevice" instead.
     */
    public static final String MAP_MARKER_TYPE_STATION = "mapMarkerStation";//地图标注点类型--服务站
    public static final String MAP_MARKER_TYPE_2S3C = "mapMarker2S3C";//地图标注点类型--2S3C
    public static final String MAP_MARKER_TYPE_NEARBY_BRANCH = "mapMarkerNearbyBranch";//附近服务网点
    public static final String MAP_MARKER_TYPE_NEARBY_SCV_CAR = "mapMarkerNearbyScvCar";//服务车

    private TextureMapView mMapView;
    private BaiduMap mBaiduMap;
    private DeviceLocationContract.Presenter mPresenter;
    private ImageView iv_my_location;//当前位置
    private TextView tv_map_type_normal;//普通地图
    private TextView tv_map_type_satellite;//卫星地图
    /**
     * Read from the "deviceBean" intent extra in initData; the marker callbacks and AMap launchers
     * read its fields directly, so they expect it to have been set by then.
     */
    protected MachineData deviceBean;
    private BottomSheetDialog mMapAppPickerDialog;
    /**
     * Each of these three lists is replaced by the latest non-empty presenter response; marker
     * taps search them by id to fill the detail panel.
     */
    private List<Get2S3CResponseBean> m2S3CResponseList;
    private List<NearbyBranchResponseBean> mNearbyBranchResponseList;
    private List<NearbyScvCarResponseBean> mNearbyScvCarResponseList;

    /**
     * Starts true in initData and lets each map-type button return early when its type is already
     * shown.
     */
    private boolean isNormalMap;
    /**
     * Assigned by initMarker just before the device marker is drawn; the device state decides
     * which of the pair is used.
     */
    private BitmapDescriptor onlineMarker;
    private BitmapDescriptor offlineMarker;
    private LinearLayout ll_detail;
    private LinearLayout ll_station_address;
    private LinearLayout ll_contact;
    private TextView tv_agent_name;
    private TextView tv_station_name_label;
    private TextView tv_station_name;
    private TextView tv_station_address_label;
    private TextView tv_station_address;
    private TextView tv_contact_label;
    private TextView tv_contact;

    /**
     * Filled by showNearbyEngineerList; the station branch of the click listener matches its
     * entries by integer srvId.
     */
    private List<NearbyServiceBean.NearbyStationBean> stationList;

    /**
     * Zero in either field means no usable target: the picker and info-window taps refuse to
     * navigate and show a toast instead.
     */
    private double navigationLat;//目的地纬度
    private double navigationLon;//目的地经度
    /**
     * Set only when a 2S3C or branch marker is tapped, and kept until another such tap, so the
     * address and contact rows always act on the last selected place.
     */
    private double currentStationLat;
    private double currentStationLon;
    private String currentStationTel;
    private String uid;
    private NearbyServiceBean.NearbyStationBean selectedStation;
    private boolean stationClicked;//是否选择的附近服务站
    /**
     * Reset to false right after the map is cleared in the location listener, so the "my position"
     * pin is re-added after each clear.
     */
    private boolean myLocationAdded;//判断我的位置坐标是否已添加标记
    /**
     * Stays null when construction throws in initData; every use in this class checks for null
     * first, apart from being handed on to getCurrentLocation.
     */
    private LocationClient mLocClient;
    public MyLocationListener myListener = new MyLocationListener();
    private double mCurrentLat;//当前纬度
    private double mCurrentLon;//当前经度

    /**
     * Binds views and configures the map widget; initMapBottomSheetDialog runs first so the picker
     * exists before any marker tap can show it.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.act_device_location);
        initToolbar("附近服务");
        initMapBottomSheetDialog();
        mMapView = getView(R.id.map_view);
        // 显示地图上比例尺
        mMapView.showScaleControl(true);
        // 修改logo位置方法
        // logoPosition: logo的位置取值，具体定义见LogoPosition类
        mMapView.setLogoPosition(LogoPosition.logoPostionRightBottom);
        // 显示地图缩放控件（按钮控制栏）
        mMapView.showZoomControls(true);
        // All overlays, info windows, camera moves and map-type changes go through this map
        // object, so it must be taken after mMapView is bound.
        mBaiduMap = mMapView.getMap();
        iv_my_location = getView(R.id.iv_my_location);
        tv_map_type_normal = getView(R.id.tv_map_type_normal);
        tv_map_type_satellite = getView(R.id.tv_map_type_satellite);
        ll_detail = getView(R.id.ll_detail);
        ll_station_address = getView(R.id.ll_station_address);
        ll_contact = getView(R.id.ll_contact);

        tv_agent_name = getView(R.id.tv_agent_name);
        tv_station_name_label = getView(R.id.tv_station_name_label);
        tv_station_name = getView(R.id.tv_station_name);
        tv_station_address_label = getView(R.id.tv_station_address_label);
        tv_station_address = getView(R.id.tv_station_address);
        tv_contact_label = getView(R.id.tv_contact_label);
        tv_contact = getView(R.id.tv_contact);
        // Logs a statistics event each time this screen's views are built.
        StatService.onEvent(this, "V9_Device_Loc_Full", "定位-实时工况-设备定位-全屏", 1);
    }

    @Override
    protected void initData() {
        // Reads the value stored under "uniquecode" through Hawk.
        uid = Hawk.get("uniquecode");
        // Created here so the device requests below have a presenter; setPresenter can later
        // replace it.
        mPresenter = new DeviceLocationPresenter(this);
        isNormalMap = true;
        stationList = new ArrayList<>();
        m2S3CResponseList = new ArrayList<>();
        mNearbyBranchResponseList = new ArrayList<>();
        mNearbyScvCarResponseList = new ArrayList<>();
        //定位初始化
        try {
            // If the constructor throws, the exception is swallowed and location setup below is
            // skipped because mLocClient stays null.
            mLocClient = new LocationClient(this);
        } catch (Exception e) {
        }
        if (mLocClient != null) {
            //注册监听函数
            mLocClient.registerLocationListener(myListener);
            //通过LocationClientOption设置LocationClient相关参数
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);
            // bd09ll fixes share the coordinate system of the map markers, so the user's pin and
            // the device marker line up without conversion.
            option.setCoorType("bd09ll"); //可选，默认gcj02，设置返回的定位结果坐标系
            option.setScanSpan(1000); //可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
            mLocClient.setLocOption(option);//设置定位参数
        }
        // The serialized machine record passed by the launching screen; when it is null nothing is
        // drawn and no nearby request is sent.
        deviceBean = (MachineData) getIntent().getExtras().getSerializable("deviceBean");
        if (deviceBean != null) {
            // The device marker is drawn before the requests so the marker callbacks can include
            // its point when fitting the camera.
            initDiggerListLocation();
            mPresenter.getNearbyBranch(deviceBean.getLatitude(), deviceBean.getLongitude(), deviceBean.getZehd_spart());
            mPresenter.getNearby2S3CList(deviceBean.getLatitude(), deviceBean.getLongitude());
        }

    }

    /**
     * Maps the record's spart code (and, as a fallback, its division) to a type: the first spart
     * list gives 1, the second 2, division "05" gives 3, anything else -1, and a null record 0.
     * The spart checks run first, so a record with division "05" and spart "28" yields 1, while
     * division "05" with spart "79" passes both spart lists and yields 3.
     */
    public int getDeviceType(MachineData deviceData) {

        int type = 0;
        if (deviceData != null) {
            // 2 表示桩、3 表示抓斗
            if ("28".equals(deviceData.getZehd_spart())
                    || "NE".equals(deviceData.getZehd_spart())) {

                type = 1;

            } else if ("41".equals(deviceData.getZehd_spart())
                    || "80".equals(deviceData.getZehd_spart())
                    || "82".equals(deviceData.getZehd_spart())
                    || "AS".equals(deviceData.getZehd_spart())
                    || "SD".equals(deviceData.getZehd_spart())
                    || "AD".equals(deviceData.getZehd_spart())) { // 桩

                type = 2;

            } else if ("05".equals(deviceData.getDivision())) { //抓斗

                type = 3;

            } else {

                type = -1;
            }

        }
        return type;
    }

    /**
     * Coordinates used by showDevicePoint to fit the camera; it gains one entry per
     * initDiggerListLocation call and one per handled location fix, and entries with a zero
     * latitude or longitude are skipped when fitting.
     */
    List<LatLng> points = new ArrayList<>();

    /**
     * Copy of the device coordinates made each time the device marker is drawn.
     */
    double diggerLat;
    double diggerLon;

    /**
     * Draws the device marker, tags it so the click listener can recognise it, and then moves the
     * camera over every point collected so far.
     */
    private void initDiggerListLocation() {

        Bundle diggerBundle = new Bundle();
        // This key is what the marker click listener checks to take the device branch.
        diggerBundle.putString("type", "mapMarkerDevice");

        List<OverlayOptions> options = new ArrayList<OverlayOptions>();
        diggerLat = deviceBean.getLatitude();
        diggerLon = deviceBean.getLongitude();
        LatLng diggerPoint = new LatLng(diggerLat, diggerLon);
        points.add(diggerPoint);

        // Must run before the icon choice below, since it sets onlineMarker and offlineMarker for
        // this machine's kind.
        initMarker(deviceBean);

        //在地图上标出标注点
        MarkerOptions diggerOptions;
        //在地图上标出车辆标注点
        if (deviceBean.getState() == 0) {
            diggerOptions = new MarkerOptions().position(diggerPoint)
                    .icon(offlineMarker);
        } else {
            diggerOptions = new MarkerOptions().position(diggerPoint)
                    .icon(onlineMarker);
        }
        //生长动画效果
        diggerOptions.animateType(MarkerOptions.MarkerAnimateType.grow);
        options.add(diggerOptions);
        //在地图上添加标注点
        Marker diggerMarker = (Marker) mBaiduMap.addOverlay(diggerOptions);
        diggerMarker.setExtraInfo(diggerBundle);
        // A zero latitude or longitude is treated as "no fix", so the marker is added but hidden.
        if (diggerMarker.getPosition().longitude == 0 || diggerMarker.getPosition().latitude == 0) {
            diggerMarker.setVisible(false);
        }

        // Called here and again from onMapLoaded, because before layout the map view's width and
        // height are zero and the fit below would have no area to work with.
        showDevicePoint();
    }

    /**
     * 视野所有标注点
     */
    private void showDevicePoint() {
        // Only points with both coordinates non-zero are included, so an unlocated device does not
        // pull the view towards (0,0).
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : points) {
            if (point.latitude != 0 && point.longitude != 0)
                builder = builder.include(point);
        }
        // The bounds are fitted into an area half the view's width and height, which leaves a
        // margin; the animation runs for 1500 ms.
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLngBounds(builder.build(), mMapView.getWidth() / 2, mMapView.getHeight() / 2);
        mBaiduMap.animateMapStatus(u, 1500);
        // Places the scale and zoom controls 100 px from the right edge, for example at x 980 on a
        // 1080 px wide screen, at heights 20 and 80.
        mMapView.setScaleControlPosition(new Point(ScreenUtil.getScreenWidth(this) - 100, 20));
        mMapView.setZoomControlsPosition(new Point(ScreenUtil.getScreenWidth(this) - 100, 80));
    }

    /**
     * Picks the online/offline icon pair from the division and spart codes; branches are tested in
     * order and the first match wins, with a default pair when none matches.
     */
    private void initMarker(MachineData deviceData) {

        String division = deviceData.getDivision();
        String zehd_spart = deviceData.getZehd_spart();
        if ("02".equals(division) && "29".equals(zehd_spart)) {
            onlineMarker = BitmapDescriptorFactory
                    .fromResource(R.mipmap.ic_marker_online_qcqzj_s);
            offlineMarker = BitmapDescriptorFactory
                    .fromResource(R.mipmap.ic_marker_offline_qcqzj_s);
        } else if ("03".equals(division) && "11".equals(zehd_spart)) {
            onlineMarker = BitmapDescriptorFactory
                    .fromResource(R.mipmap.ic_marker_online_tb_s);
            offlineMarker = BitmapDescriptorFactory
                    .fromResource(R.mipmap.ic_marker_offline_tb_s);
        } else if ("03".equals(division) && "12".equals(zehd_spart)) {
            onlineMarker = BitmapDescriptorFactory
                    .fromResource(R.mipmap.ic_marker_online_bc_s);
            offlineMarker = BitmapDescriptorFactory
                    .fromResource(R.mipmap.ic_marker_offline_bc_s);
        } else if ("03".equals(division) && "14".equals(zehd_spart)) {
            onlineMarker = BitmapDescriptorFactory
                    .fromResource(R.mipmap.ic_marker_online_czb_s);
            offlineMarker = BitmapDescriptorFactory
                    .fromResource(R.mipmap.ic_marker_offline_czb_s);
        } else if ("03".equals(division) && "17".equals(zehd_spart)) {
            onlineMarker = BitmapDescriptorFactory
                    .fromResource(R.mipmap.ic_marker_online_jbz_s);
            offlineMarker = BitmapDescriptorFactory
                    .fromResource(R.mipmap.ic_marker_offline_jbz_s);
        } else if ("03".equals(division) && "18".equals(zehd_spart)) {
            onlineMarker = BitmapDescriptorFactory
                    .fromResource(R.mipmap.ic_marker_online_jbc_s);
            offlineMarker = BitmapDescriptorFactory
                    .fromResource(R.mipmap.ic_marker_offline_jbc_s);
        } else if ("01".equals(division) && ("41".equals(zehd_spart)
                || "80".equals(zehd_spart)
                || "82".equals(zehd_spart)
                || "AS".equals(zehd_spart)
                || "SD".equals(zehd_spart)
                || "AD".equals(zehd_spart))) { // 桩机
            onlineMarker = BitmapDescriptorFactory
                    .fromResource(R.mipmap.ic_marker_pile_driver_online);
            offlineMarker = BitmapDescriptorFactory
                    .fromResource(R.mipmap.ic_marker_pile_driver_offline);
            // Within that group, "AS" then replaces the pair just set, so "01"/"AS" ends with the
            // AS icons.
            if ("AS".equals(zehd_spart)) {
                onlineMarker = BitmapDescriptorFactory
                        .fromResource(R.mipmap.ic_marker_as_online);
                offlineMarker = BitmapDescriptorFactory
                        .fromResource(R.mipmap.ic_marker_as_offline);
            }
        } else if ("BA".equals(zehd_spart)
                || "33".equals(zehd_spart)
                || "EL".equals(zehd_spart)) { // 装载机
            onlineMarker = BitmapDescriptorFactory
                    .fromResource(R.mipmap.ic_marker_loader_online);
            offlineMarker = BitmapDescriptorFactory
                    .fromResource(R.mipmap.ic_marker_loader_offline);
        } else if ("05".equals(division)
                && "79".equals(zehd_spart)) { // 抓斗

            onlineMarker = BitmapDescriptorFactory
                    .fromResource(R.mipmap.ic_marker_grab_online);
            offlineMarker = BitmapDescriptorFactory
                    .fromResource(R.mipmap.ic_marker_grab_offline);
        } else if ("100234831".equals(division)
                && "scm001".equals(zehd_spart)) { // division 100234831 粉碎机

            onlineMarker = BitmapDescriptorFactory
                    .fromResource(R.mipmap.ic_marker_crush_online);
            offlineMarker = BitmapDescriptorFactory
                    .fromResource(R.mipmap.ic_marker_crush_offline);
        } else if ("SL".equals(zehd_spart)) {
            onlineMarker = BitmapDescriptorFactory
                    .fromResource(R.mipmap.ic_marker_sl_online);
            offlineMarker = BitmapDescriptorFactory
                    .fromResource(R.mipmap.ic_marker_sl_offline);
        } else {
            onlineMarker = BitmapDescriptorFactory
                    .fromResource(R.mipmap.ic_marker_digger);
            offlineMarker = BitmapDescriptorFactory
                    .fromResource(R.mipmap.ic_marker_digger_offline);
        }
    }

    /**
     * Routes the five tappable views to onClick and installs the map callbacks that drive marker
     * selection.
     */
    @Override
    protected void setListener() {
        iv_my_location.setOnClickListener(this);
        tv_map_type_normal.setOnClickListener(this);
        tv_map_type_satellite.setOnClickListener(this);
        ll_station_address.setOnClickListener(this);
        ll_contact.setOnClickListener(this);

        // Fires once the map has rendered, when the view size is known, so the camera fit done
        // earlier in initData is repeated with real dimensions.
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                showDevicePoint();
            }
        });
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {

            }
        });

        // Dispatches on the "type" stored in the tapped marker's Bundle; returning true marks the
        // tap as handled.
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(final Marker marker) {
                Bundle bundle = marker.getExtraInfo();
                // The detail panel is hidden on every tap and shown again only by the 2S3C and
                // branch cases, so device and station taps never leave stale details on screen.
                ll_detail.setVisibility(View.GONE);
                if (bundle != null) {
                    String type = bundle.getString("type", "");
                    if ("mapMarkerDevice".equals(type)) {
                        stationClicked = false;
                        String id = "";
                        // With a machine id, tapping the device clears every overlay and redraws
                        // the device marker and nearby lists around the device's own position;
                        // without one, id stays empty and only the info window is shown.
                        if (!StringUtils.isEmpty(deviceBean.getMacid())) {
                            id = deviceBean.getMacid();
                            mBaiduMap.clear();
                            initDiggerListLocation();
                            mPresenter.getNearbyBranch(deviceBean.getLatitude(), deviceBean.getLongitude(), deviceBean.getZehd_spart());
                            mPresenter.getNearby2S3CList(deviceBean.getLatitude(), deviceBean.getLongitude());
                        }
                        // The window text is the machine id, a line break and a "navigate" label;
                        // tapping it opens the map-app picker for the device position.
                        showInfoWindow(deviceBean.getLatitude(), deviceBean.getLongitude(), id + "\n" + "导航 >");

                    } else if (MAP_MARKER_TYPE_STATION.equals(type)) {
                        // Engineer stations store their id as an int, so a missing key reads as 0
                        // and skips the lookup.
                        int wdId = bundle.getInt("wdId", 0);
                        String name = bundle.getString("name", "");
                        if (wdId != 0) {
                            for (NearbyServiceBean.NearbyStationBean bean : stationList) {
                                if (wdId == bean.getSrvId()) {
                                    stationClicked = true;
                                    selectedStation = bean;
                                    //展示信息窗口
                                    if (!StringUtils.isEmpty(bean.getWdLatLon())) {
                                        mBaiduMap.hideInfoWindow();
                                        // wdLatLon holds "lat,lon"; for example "31.2,121.5" gives
                                        // latitude 31.2 and longitude 121.5.
                                        String[] wdLatLon = bean.getWdLatLon().split(",");
                                        double lat = Double.parseDouble(wdLatLon[0]);
                                        double lon = Double.parseDouble(wdLatLon[1]);
                                        showInfoWindow(lat, lon, name);
                                    } else {
                                        ToastUtils.show("设备位置无法确定，无法导航！");
                                    }
                                    // Stops at the first station with a matching srvId.
                                    break;
                                }
                            }
                        }
                    } else if (MAP_MARKER_TYPE_2S3C.equals(type)) {
                        // Any service-car markers from a previously chosen branch are removed
                        // before showing this shop.
                        removeScvCarMarker();
                        String id = bundle.getString("wdId", "");
                        String name = bundle.getString("name", "");
                        if (!StringUtils.isEmpty(id)) {
                            for (Get2S3CResponseBean bean : m2S3CResponseList) {
                                if (id.equals(bean.getId())) {
                                    //展示信息窗口
                                    ll_detail.setVisibility(View.VISIBLE);
                                    tv_agent_name.setText(bean.getSrvAgtName());
                                    tv_station_name_label.setText("2S3C店名称");
                                    tv_station_name.setText(bean.getShopName());
                                    tv_station_address_label.setText("2S3C店地址");
                                    tv_station_address.setText(bean.getAddress());
                                    tv_contact_label.setText("联系人");
                                    tv_contact.setText(bean.getFirstRespName());
                                    // Stores this shop's position and phone so the address and
                                    // contact rows in the panel act on it.
                                    currentStationLat = bean.getLat();
                                    currentStationLon = bean.getLon();
                                    currentStationTel = bean.getFirstRespTel();
                                    // Only the latitude is tested here; a zero latitude gives a
                                    // toast instead of an info window.
                                    if (bean.getLat() != 0) {
                                        mBaiduMap.hideInfoWindow();
                                        showInfoWindow(bean.getLat(), bean.getLon(), name);
                                    } else {
                                        ToastUtils.show("设备位置无法确定，无法导航！");
                                    }
                                    break;
                                }
                            }
                        }
                    } else if (MAP_MARKER_TYPE_NEARBY_BRANCH.equals(type)) {
                        // Clears the car markers of any earlier branch before new ones are
                        // requested for this branch.
                        removeScvCarMarker();
                        String id = bundle.getString("wdId", "");
                        String name = bundle.getString("name", "");
                        if (!StringUtils.isEmpty(id)) {
                            for (NearbyBranchResponseBean bean : mNearbyBranchResponseList) {
                                if (id.equals(bean.getId())) {
                                    //展示信息窗口
                                    ll_detail.setVisibility(View.VISIBLE);
                                    tv_agent_name.setText(bean.getSrvAgentName());
                                    tv_station_name_label.setText("网点名称");
                                    tv_station_name.setText(bean.getSrvSiteName());
                                    tv_station_address_label.setText("网点地址");
                                    tv_station_address.setText(bean.getSrvSiteAddr());
                                    tv_contact_label.setText("服务主任");
                                    tv_contact.setText(bean.getFwzrName());
                                    currentStationLat = bean.getSiteLatitude();
                                    currentStationLon = bean.getSiteLongitude();
                                    currentStationTel = bean.getFwzrTel();
                                    if (bean.getSiteLatitude() != 0) {
                                        mBaiduMap.hideInfoWindow();
                                        showInfoWindow(bean.getSiteLatitude(), bean.getSiteLongitude(), name);
                                        // Requests service cars around this branch's site; they
                                        // arrive in showNearbyScvCar and are removed again by the
                                        // next shop or branch tap.
                                        mPresenter.getNearbyScvCar(bean.getSiteLatitude(), bean.getSiteLongitude());
                                    } else {
                                        ToastUtils.show("设备位置无法确定，无法导航！");
                                    }
                                    break;
                                }
                            }
                        }
                    } else if (MAP_MARKER_TYPE_NEARBY_SCV_CAR.equals(type)) {

                    }
                }
                return true;
            }
        });
    }

    /**
     * Removes the car markers from the map only when the last car response held entries, and
     * empties that response list; mScvCarOverlayList itself is emptied when the next batch arrives
     * in showNearbyScvCar.
     */
    private void removeScvCarMarker() {
        if (mNearbyScvCarResponseList != null && mNearbyScvCarResponseList.size() > 0) {
            if (mScvCarOverlayList != null && mScvCarOverlayList.size() > 0) {
                mBaiduMap.removeOverLays(mScvCarOverlayList);
            }
            mNearbyScvCarResponseList.clear();
        }
    }

    /**
     * Holds the car markers added in showNearbyScvCar so they can be removed together with
     * removeOverLays.
     */
    List<Overlay> mScvCarOverlayList = new ArrayList<>();

    /**
     * Sets the navigation target to the given point, even when it is zero, and shows a text bubble
     * there; only one info window is shown at a time, so this replaces any earlier one.
     */
    private void showInfoWindow(double lat, double lon, String name) {
        navigationLat = lat;
        navigationLon = lon;
        TextView textView = new TextView(mContext);
        textView.setBackgroundResource(R.mipmap.ic_popup);
        textView.setTextColor(mContext.getResources().getColor(R.color.black));
        textView.setPadding(20, 20, 20, 20);
        textView.setText(name);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
        InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
            public void onInfoWindowClick() {
                mBaiduMap.hideInfoWindow();
                // Uses this window's own coordinates, so a bubble for an unlocated place shows a
                // toast rather than the picker.
                if (lat != 0 && lon != 0) {
                    mMapAppPickerDialog.show();
                } else {
                    ToastUtils.show("设备位置无法确定，无法导航！");
                }
            }
        };
        LatLng ll = new LatLng(lat, lon);
        // The bubble is drawn from a bitmap of the TextView and shifted 138 px upward so it sits
        // above the marker icon.
        InfoWindow infoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(textView), ll, -138, listener);
        //显示信息窗口
        mBaiduMap.showInfoWindow(infoWindow);
    }

    /**
     * Builds the bottom-sheet picker once; item position 0 is the Baidu map app and position 1 the
     * AMap app, and the click handler relies on that order.
     */
    private void initMapBottomSheetDialog() {
        ArrayList<PointsTypeBean> typeData = new ArrayList<>();
        PointsTypeBean bean3 = new PointsTypeBean();
        bean3.setSelect(0);
        bean3.setType_name("百度地图");
        typeData.add(bean3);
        PointsTypeBean bean4 = new PointsTypeBean();
        bean4.setSelect(0);
        bean4.setType_name("高德地图");
        typeData.add(bean4);


        mMapAppPickerDialog = new BottomSheetDialog(this);
        View rootView = LayoutInflater.from(this).inflate(R.layout.widget_bottom_points_type_dialog, null);
        CustomGridView gvList = (CustomGridView) rootView.findViewById(R.id.gv_points_type);
        gvList.setNumColumns(2);
        mMapAppPickerDialog.setContentView(rootView);
        TextView tv_title = rootView.findViewById(R.id.tv_title);
        tv_title.setText("选择地图");
        GridViewAdapter dialogAdapter = new GridViewAdapter(this, typeData);
        gvList.setAdapter(dialogAdapter);
        // Cancel only dismisses; the navigation target stays as it was.
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(view -> {
            if (mMapAppPickerDialog.isShowing()) {
                mMapAppPickerDialog.dismiss();
            }
        });
        gvList.setOnItemClickListener((adapterView, view, i, l) -> {
            // With no target the dialog stays open and a toast asks the user to retry.
            if (navigationLat != 0 && navigationLon != 0) {
                if (i == 0) {
                    // Checks installed package names; without the Baidu map app the user is
                    // offered a store download instead.
                    if (EVIUtils.getPackageNames().contains("com.baidu.BaiduMap")) {
                        startBaiduMapNative(navigationLat, navigationLon);
                    } else {
                        //下载百度地图应用
                        startDownloadBaiduMapApp();
                    }
                } else if (1 == i) {
                    //坐标转换
                    LatLng latLng = LocationUtils.bd2gd(navigationLat, navigationLon);
                    //高德地图
                    if (EVIUtils.getPackageNames().contains("com.autonavi.minimap")) {
                        startAMapNative(latLng.latitude, latLng.longitude);
                    } else {
                        // Without the AMap app installed, the same route opens as a web link.
                        startAMapWeb(latLng.latitude, latLng.longitude);
                    }
                }
                mMapAppPickerDialog.dismiss();
            } else {
                ToastUtils.show("暂时无法定位，请稍后重试");
            }
        });
    }

    private void startBaiduMapNative(double navigationLat, double navigationLon) {
        StringBuilder builder = new StringBuilder();
        builder.append("baidumap://map/direction?")
                .append("destination=").append(navigationLat).append(",").append(navigationLon)
                .append("&mode=driving");
        String url = builder.toString();

        Intent intent = new Intent();
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * Prepares a confirm/cancel dialog; confirm dismisses it and opens the app-store page for the
     * Baidu map package, cancel only dismisses it.
     */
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

    /**
     * Builds a route-plan URI with the destination and a label of the machine serial number plus
     * "的位置", and pins the intent to the AMap package so no other handler takes it.
     */
    private void startAMapNative(double navigationLat, double navigationLon) {
        StringBuilder builder = new StringBuilder();
        String name = deviceBean.getSerialno() + "的位置";
        builder.append("amapuri://route/plan?")
                .append("sourceApplication=evi")
                .append("&dlat=").append(navigationLat)
                .append("&dlon=").append(navigationLon)
                .append("&dname=" + name)
                .append("&dev=0")
                .append("&t=0");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage("com.autonavi.minimap");
        intent.setData(Uri.parse(builder.toString()));
        startActivity(intent);
    }

    /**
     * Builds a web navigation link with an empty start; note that "to" takes longitude before
     * latitude, so 31.2/121.5 becomes "to=121.5,31.2,<label>".
     */
    private void startAMapWeb(double navigationLat, double navigationLon) {
        StringBuilder builder = new StringBuilder();
        String name = deviceBean.getSerialno() + "的位置";
        builder.append("http://uri.amap.com/navigation?")
                .append("from=")
                .append("&to=").append(navigationLon).append(",").append(navigationLat).append(",").append(name)
                .append("&mode=car");
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        String url = builder.toString();
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        startActivity(intent);
    }

    /**
     * Delegates to the base activity's progress dialog for the presenter's loading state.
     */
    @Override
    public void showDialog() {
        showProgressDialog();
    }

    @Override
    public void hideDialog() {
        hideProgressDialog();
    }

    /**
     * An empty or null response leaves the previous list and markers untouched; otherwise it
     * replaces the list and adds one marker per shop with a non-zero latitude.
     */
    @Override
    public void showNearby2S3CList(List<Get2S3CResponseBean> data) {
        if (data != null && data.size() > 0) {
            m2S3CResponseList = data;
            // This local list shadows the field, so the camera here fits only the device and these
            // shops, not the user's position.
            List<LatLng> points = new ArrayList<>();
            List<OverlayOptions> options = new ArrayList<OverlayOptions>();
            LatLng diggerPoint = new LatLng(deviceBean.getLatitude(), deviceBean.getLongitude());
            points.add(diggerPoint);
            for (Get2S3CResponseBean station : data) {
                //在地图上标出标注点
                if (station.getLat() != 0) {
                    Bundle stationBundle = new Bundle();
                    stationBundle.putString("type", MAP_MARKER_TYPE_2S3C);
                    String stationName = StringUtils.isEmpty(station.getSrvAgtName()) ? "" : station.getSrvAgtName();
                    // Marker label is agent name, line break, shop name, with a missing part shown
                    // as empty; for example agent "A" and no shop name give "A\n".
                    stationName += "\n" + (StringUtils.isEmpty(station.getShopName()) ? "" : station.getShopName());
                    stationBundle.putString("name", stationName);
                    double stationLat = station.getLat();
                    double stationLon = station.getLon();
                    LatLng markPoint = new LatLng(stationLat, stationLon);
                    points.add(markPoint);
                    //定制化图标
                    BitmapDescriptor bitmap = BitmapDescriptorFactory
                            .fromResource(R.mipmap.ic_2s3c_loc_icon);
                    MarkerOptions option = new MarkerOptions()
                            .position(markPoint)
                            .icon(bitmap);
                    //生长动画效果
                    option.animateType(MarkerOptions.MarkerAnimateType.grow);
                    options.add(option);
                    //在地图上添加标注点
                    Marker stationMarker = (Marker) mBaiduMap.addOverlay(option);
                    // Shops use a String id under "wdId", read back with getString in the click
                    // listener.
                    stationBundle.putString("wdId", station.getId());
                    stationMarker.setExtraInfo(stationBundle);
                    if (stationMarker.getPosition().longitude == 0 || stationMarker.getPosition().latitude == 0) {
                        stationMarker.setVisible(false);
                    }
                }
            }
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (LatLng point : points) {
                if (point.latitude != 0 && point.longitude != 0)
                    builder = builder.include(point);
            }
            LatLngBounds bounds = builder.build();
            // The response can arrive after onDestroy has set mMapView to null, so the camera move
            // is skipped then.
            if (mMapView != null) {
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLngBounds(bounds, mMapView.getWidth() / 2, mMapView.getHeight() / 2);
                mBaiduMap.animateMapStatus(u, 500);
            }
        }
    }

    /**
     * Same flow as the 2S3C callback but for service branches: replaces the list on a non-empty
     * response, marks each site with a non-zero latitude, and fits the camera over the device and
     * the sites.
     */
    @Override
    public void showNearbyBranch(List<NearbyBranchResponseBean> data) {
        if (data != null && data.size() > 0) {
            mNearbyBranchResponseList = data;
            List<LatLng> points = new ArrayList<>();
            List<OverlayOptions> options = new ArrayList<OverlayOptions>();
            LatLng diggerPoint = new LatLng(deviceBean.getLatitude(), deviceBean.getLongitude());
            points.add(diggerPoint);
            for (NearbyBranchResponseBean station : data) {
                //在地图上标出标注点
                if (station.getSiteLatitude() != 0) {
                    Bundle stationBundle = new Bundle();
                    stationBundle.putString("type", MAP_MARKER_TYPE_NEARBY_BRANCH);
                    String stationName = StringUtils.isEmpty(station.getSrvAgentName()) ? "" : station.getSrvAgentName();
                    stationName += "\n" + (StringUtils.isEmpty(station.getSrvSiteName()) ? "" : station.getSrvSiteName());
                    stationBundle.putString("name", stationName);
                    double stationLat = station.getSiteLatitude();
                    double stationLon = station.getSiteLongitude();
                    LatLng markPoint = new LatLng(stationLat, stationLon);
                    points.add(markPoint);
                    //定制化图标
                    BitmapDescriptor bitmap = BitmapDescriptorFactory
                            .fromResource(R.mipmap.ic_smart_station);
                    MarkerOptions option = new MarkerOptions()
                            .position(markPoint)
                            .icon(bitmap);
                    //生长动画效果
                    option.animateType(MarkerOptions.MarkerAnimateType.grow);
                    options.add(option);
                    //在地图上添加标注点
                    Marker stationMarker = (Marker) mBaiduMap.addOverlay(option);
                    stationBundle.putString("wdId", station.getId());
                    stationMarker.setExtraInfo(stationBundle);
                    if (stationMarker.getPosition().longitude == 0 || stationMarker.getPosition().latitude == 0) {
                        stationMarker.setVisible(false);
                    }
                }
            }
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (LatLng point : points) {
                if (point.latitude != 0 && point.longitude != 0)
                    builder = builder.include(point);
            }
            // Animation time is 500 ms here, shorter than the 1500 ms used for the initial device
            // fit.
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLngBounds(builder.build(), mMapView.getWidth() / 2, mMapView.getHeight() / 2);
            mBaiduMap.animateMapStatus(u, 500);
        }
    }

    /**
     * Draws the cars found around a tapped branch and records each marker so removeScvCarMarker
     * can take them off later.
     */
    @Override
    public void showNearbyScvCar(List<NearbyScvCarResponseBean> data) {
        if (data != null && data.size() > 0) {
            // Only the tracking list is emptied here; markers from an earlier batch are removed by
            // removeScvCarMarker before a new request.
            mScvCarOverlayList.clear();
            mNearbyScvCarResponseList = data;
            List<LatLng> points = new ArrayList<>();
            List<OverlayOptions> options = new ArrayList<OverlayOptions>();
            LatLng diggerPoint = new LatLng(deviceBean.getLatitude(), deviceBean.getLongitude());
            points.add(diggerPoint);
            for (NearbyScvCarResponseBean station : data) {
                //在地图上标出标注点
                if (station.getLocation() != null && station.getLocation().size() == 2) {
                    if (station.getLocation().get(0) != 0 && station.getLocation().get(1) != 0) {
                        Bundle stationBundle = new Bundle();
                        stationBundle.putString("type", MAP_MARKER_TYPE_NEARBY_SCV_CAR);
                        // location 为 [经度, 纬度]
                        double stationLat = station.getLocation().get(1);
                        double stationLon = station.getLocation().get(0);
                        LatLng markPoint = new LatLng(stationLat, stationLon);
                        points.add(markPoint);
                        //定制化图标
                        BitmapDescriptor bitmap = BitmapDescriptorFactory
                                .fromResource(R.mipmap.ic_server_car);
                        MarkerOptions option = new MarkerOptions()
                                .position(markPoint)
                                .icon(bitmap);
                        //生长动画效果
                        option.animateType(MarkerOptions.MarkerAnimateType.grow);
                        options.add(option);
                        //在地图上添加标注点
                        Marker stationMarker = (Marker) mBaiduMap.addOverlay(option);
                        stationBundle.putString("wdId", station.getId());
                        stationMarker.setExtraInfo(stationBundle);
                        if (stationMarker.getPosition().longitude == 0 || stationMarker.getPosition().latitude == 0) {
                            stationMarker.setVisible(false);
                        }
                        mScvCarOverlayList.add(stationMarker);
                    }
                }
            }
            // The fit covers the device and the cars, not the branch that was tapped.
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (LatLng point : points) {
                if (point.latitude != 0 && point.longitude != 0)
                    builder = builder.include(point);
            }
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLngBounds(builder.build(), mMapView.getWidth() / 2, mMapView.getHeight() / 2);
            mBaiduMap.animateMapStatus(u, 500);
        }
    }

    /**
     * A null list is ignored, but an empty one still replaces stationList and re-fits the camera
     * to the device alone.
     */
    @Override
    public void showNearbyEngineerList(NearbyServiceBean data) {
        if (data != null && data.getEsWDAroundList() != null) {
            stationList = data.getEsWDAroundList();
            List<LatLng> points = new ArrayList<>();
            List<OverlayOptions> options = new ArrayList<OverlayOptions>();
            LatLng diggerPoint = new LatLng(deviceBean.getLatitude(), deviceBean.getLongitude());
            points.add(diggerPoint);
            for (NearbyServiceBean.NearbyStationBean station : data.getEsWDAroundList()) {
                //在地图上标出标注点
                if (!StringUtils.isEmpty(station.getWdLatLon())) {
                    Bundle stationBundle = new Bundle();
                    stationBundle.putString("type", MAP_MARKER_TYPE_STATION);
                    String[] wdLatLon = station.getWdLatLon().split(",");
                    double stationLat = Double.parseDouble(wdLatLon[0]);
                    double stationLon = Double.parseDouble(wdLatLon[1]);
                    LatLng markPoint = new LatLng(stationLat, stationLon);
                    points.add(markPoint);
                    //定制化图标
                    BitmapDescriptor bitmap = BitmapDescriptorFactory
                            .fromResource(R.mipmap.ic_smart_station);
                    MarkerOptions option = new MarkerOptions()
                            .position(markPoint)
                            .icon(bitmap);
                    //生长动画效果
                    option.animateType(MarkerOptions.MarkerAnimateType.grow);
                    options.add(option);
                    //在地图上添加标注点
                    Marker stationMarker = (Marker) mBaiduMap.addOverlay(option);
                    // Stations store their id as an int, unlike the other marker kinds, which is
                    // why the station click branch reads it with getInt.
                    stationBundle.putInt("wdId", station.getSrvId());
                    stationMarker.setExtraInfo(stationBundle);
                    if (stationMarker.getPosition().longitude == 0 || stationMarker.getPosition().latitude == 0) {
                        stationMarker.setVisible(false);
                    }
                }
            }
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (LatLng point : points) {
                if (point.latitude != 0 && point.longitude != 0)
                    builder = builder.include(point);
            }
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLngBounds(builder.build(), mMapView.getWidth() / 2, mMapView.getHeight() / 2);
            mBaiduMap.animateMapStatus(u, 500);
        }
    }


    /**
     * Replaces the presenter created in initData.
     */
    @Override
    public void setPresenter(DeviceLocationContract.Presenter presenter) {
        mPresenter = presenter;
    }


    /**
     * Handles the five views registered in setListener by their id.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_my_location) {
            getCurrentLocation(mBaiduMap, mLocClient);
        } else if (i == R.id.tv_map_type_normal) {
            // Tapping the already active type does nothing, so no duplicate statistics event is
            // logged.
            if (isNormalMap) {
                return;
            }
            StatService.onEvent(this, "V9_Device_Loc_Full_Normal", "定位-实时工况-全屏定位-普通地图", 1);
            //普通地图
            mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
            tv_map_type_normal.setBackgroundResource(R.drawable.shape_red_round_circle_border);
            tv_map_type_normal.setTextColor(Color.parseColor("#FFFFFF"));
            tv_map_type_satellite.setBackgroundResource(R.drawable.shape_white_round_circle_border);
            tv_map_type_satellite.setTextColor(Color.parseColor("#333333"));
            isNormalMap = true;
        } else if (i == R.id.tv_map_type_satellite) {
            if (!isNormalMap) {
                return;
            }
            StatService.onEvent(this, "V9_Device_Loc_Full_Satellite", "定位-实时工况-全屏定位-普通地图", 1);
            //卫星地图
            mBaiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
            tv_map_type_normal.setBackgroundResource(R.drawable.shape_white_round_circle_border);
            tv_map_type_normal.setTextColor(Color.parseColor("#333333"));
            tv_map_type_satellite.setBackgroundResource(R.drawable.shape_red_round_circle_border);
            tv_map_type_satellite.setTextColor(Color.parseColor("#FFFFFF"));
            isNormalMap = false;
        } else if (i == R.id.ll_station_address) {
            // Only latitude is tested; a zero means no shop or branch with a position has been
            // selected yet.
            if (currentStationLat == 0) {
                ToastUtils.show("位置无法确定，暂时无法导航！");
                return;
            }
            // Copies the selected place into the navigation target, because the picker reads only
            // navigationLat and navigationLon.
            navigationLat = currentStationLat;
            navigationLon = currentStationLon;
            mMapAppPickerDialog.show();

        } else if (i == R.id.ll_contact) {
            if (StringUtils.isEmpty(currentStationTel)) {
                ToastUtils.show("暂无联系人电话");
            } else {
                // ACTION_DIAL opens the dialer with the number filled in; the user still places
                // the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + currentStationTel));
                startActivity(intent);
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view follows the activity lifecycle, as the Baidu map SDK requires.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The my-location layer is turned off before the map is destroyed.
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        if (mLocClient != null) {
            mLocClient.stop();
        }
        // Setting the field to null after destruction is how the location listener and
        // showNearby2S3CList know to stop drawing.
        mMapView = null;
        super.onDestroy();
    }

    /**
     * 打开应用商店
     *
     * @param packageName 要跳转到应用市场中的应用包名
     */
    private void openApplicationMarket(String packageName) {
        try {
            String str = "market://details?id=" + packageName;
            Intent localIntent = new Intent(Intent.ACTION_VIEW);
            localIntent.setData(Uri.parse(str));
            startActivity(localIntent);
        } catch (Exception e) {
            // 打开应用商店失败 可能是没有手机没有安装应用市场
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "打开应用商店失败", Toast.LENGTH_SHORT).show();

            // 调用系统浏览器进入商城
            String url = "http://app.mi.com/detail/163525?ref=search";
            openLinkBySystem(url);
        }
    }

    /**
     * 通过系统浏览器打开链接
     */
    private void openLinkBySystem(String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        startActivity(intent);
    }

    /**
     * Receives fixes from mLocClient and redraws the map around the user's position.
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            //mapView 销毁后不在处理新接收的位置
            if (location == null || mMapView == null)
                return;
            // The request and pin below use these coordinates, so nearby lists now centre on the
            // user rather than the device.
            mCurrentLat = location.getLatitude();
            mCurrentLon = location.getLongitude();
            // Clearing removes every overlay, including the device, shop, branch and car markers,
            // so they are requested or redrawn below.
            mBaiduMap.clear();
            myLocationAdded = false;
            mPresenter.getNearbyBranch(mCurrentLat, mCurrentLon, deviceBean.getZehd_spart());
            mPresenter.getNearby2S3CList(mCurrentLat, mCurrentLon);
            LatLng point = new LatLng(mCurrentLat, mCurrentLon);
            MarkerOptions options = new MarkerOptions().position(point)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_ding));
            // clear() above removed any earlier marker, so myLocationAdded is reset and each
            // handled fix adds this marker again.
            if (!myLocationAdded) {
                mBaiduMap.addOverlay(options);
                myLocationAdded = true;
            }
            LatLng currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            // Adds the user's position to the shared list so the next camera fit covers both the
            // user and the device.
            points.add(currentLatLng);
            // Stops after the first handled fix, so the 1000 ms scan interval does not keep
            // redrawing the map.
            if (mLocClient != null && mLocClient.isStarted())
                mLocClient.stop();
            // Redraws the device marker removed by clear(), which also fits the camera; without a
            // device the camera is fitted directly.
            if (deviceBean != null) {
                initDiggerListLocation();
            } else {
                showDevicePoint();
            }
        }

    }

    /**
     * Handles the answer to location permission request code 0; only the first grant result is
     * checked.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 0) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) { // Permission Granted
                // On a grant the location request is retried with the same map and client.
                getCurrentLocation(mBaiduMap, mLocClient);
            } else { // Permission Denied
                // If the system still allows a rationale, the user only denied once, so the
                // explanation is shown; otherwise the user is sent towards the system settings.
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    // 用户点击了拒绝, 但没有勾选不再询问的情况
                    showRequestPermissionRationale(
                            getResources().getString(R.string.sa_p_location_rationale), requestCode);
                } else { // 用户勾选了不再询问的情况
                    skip2SystemSettingsDialog(
                            getResources().getString(R.string.sa_p_location_enforce));
                }
            }
        }
    }
}

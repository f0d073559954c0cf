/*
 * Lets the user pick a service order destination by moving a Baidu map, where the map centre is
 * the candidate point. The shared fields diggerLatitude, diggerLongitude and diggerAddress hold
 * the current choice. Finished map moves, the device marker or tip, a location fix and the initial
 * lookup all write them, each through an asynchronous reverse geocode, so whichever reply lands
 * last wins. initData reads the start point from the intent and asks the presenter for the device,
 * and the presenter's reply draws the marker. Confirm sends the choice to the presenter and
 * returns it to the caller as the activity result.
 */
package com.elvinix.memenu.serverorder.address;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.baidu.mobstat.StatService;
import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.animator.AnimatorUtils;
import com.elvinix.animator.Animators;
import com.elvinix.base.BaseActivity;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.memenu.serverorder.bean.OrderTrackBean;
import com.elvinix.memenu.serverorder.bean.ServerOrderData;
import com.elvinix.memenu.serverorder.detail.ServerOrderDetailActivity;
import com.elvinix.util.BaiduUtils;
import com.elvinix.util.LogUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.TimeUtils;
import com.orhanobut.hawk.Hawk;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * @ClassName: ChangeAddressActivity
 * @Description: 修改目的地
 */
public class ChangeAddressActivity extends BaseActivity implements ChangeAddressContract.View {

    /**
     * Created in initData; setPresenter can replace it.
     */
    private ChangeAddressContract.Presenter mPresenter;

    private TextView tv_address, tv_confirm, tv_tips;
    private ImageView iv_ding, iv_my_location;
    private TextureMapView mMapView;
    private BaiduMap mBaiduMap;
    private LocationClient mLocClient;
    /**
     * Created with the activity and registered on the location client in initData.
     */
    public MyLocationListener myListener = new ChangeAddressActivity.MyLocationListener();
    private RelativeLayout rl_search;
    private EditText et_search;

    private String srvno, deviceId;
    /**
     * The current destination. It is sent to the presenter and returned to the caller on confirm.
     */
    private double diggerLatitude, diggerLongitude; // 百度BD09坐标系
    private ServerOrderData mServerOrderData; // 订单数据

    /**
     * Set only by queryAddressDetail for the starting point, and null until that reply arrives.
     * search uses it to narrow suggestions.
     */
    private String targetCity; // 目标城市
    private BitmapDescriptor deviceMarker; // 设备
    /**
     * Null until showMachineDetail runs. While it is null, locationToDevice does nothing.
     */
    private DetailData deviceData; // 设备信息

    /**
     * Starts empty, so confirming before any reverse-geocode reply sends and returns an empty
     * address.
     */
    private String diggerAddress = "";

    /**
     * A new instance is made on each search call.
     */
    private SuggestionSearch mSuggestionSearch;
    /**
     * Read from Hawk storage under the key "uniquecode" and passed to the presenter on confirm.
     */
    private String userCode;


    @Override
    protected void initView() {
        setContentView(R.layout.act_change_address);

        tv_address = (TextView) getView(R.id.tv_address);
        tv_confirm = (TextView) getView(R.id.tv_confirm);
        iv_ding = (ImageView) getView(R.id.iv_ding);
        // Map setup: scale bar on, logo bottom-right, zoom buttons hidden. Zooming is left to
        // gestures.
        mMapView = (TextureMapView) getView(R.id.map_view);
        // 开启比例尺
        mMapView.showScaleControl(true);
        // 设置logo位置
        mMapView.setLogoPosition(LogoPosition.logoPostionRightBottom);
        mMapView.showZoomControls(false);
        // 获取BaiduMap
        mBaiduMap = mMapView.getMap();
        tv_tips = (TextView) getView(R.id.tv_tips);
        rl_search = (RelativeLayout) getView(R.id.rl_search);
        et_search = (EditText) getView(R.id.et_search);
        iv_my_location = (ImageView) getView(R.id.iv_my_location);
        // 设置可获得焦点
        et_search.setFocusable(true);
        et_search.setFocusableInTouchMode(true);
        // 请求获得焦点
        et_search.requestFocus();
        // Plays a one-second tada animation on the centre pin to draw attention to it.
        AnimatorUtils.with(Animators.TadaAnimator)
                .duration(1000)
                .playOn(iv_ding);

        StatService.onEvent(this, "V9_Srv_Order_Edit_Add", "服务-工程师-编辑目的地", 1);
    }

    @Override
    protected void initData() {
        mPresenter = new ChangeAddressPresenter(this);
        // Missing coordinate extras default to 0, which makes the starting point (0, 0).
        srvno = getIntent().getStringExtra("srvno");
        deviceId = getIntent().getStringExtra("deviceId");
        diggerLatitude = getIntent().getDoubleExtra("diggerLatitude", 0);
        diggerLongitude = getIntent().getDoubleExtra("diggerLongitude", 0);
        // Needs mBaiduMap, which initView sets, so initView must run before this method.
        updateMapView();
        // Fills in the starting address and targetCity.
        queryAddressDetail(this.diggerLatitude, this.diggerLongitude);

        userCode = Hawk.get("uniquecode");

        mPresenter.fetchMachineDetail(deviceId);

        // If creating the client throws, the error is swallowed and mLocClient stays null. The
        // location setup below is then skipped.
        try {
            mLocClient = new LocationClient(this);
        } catch (Exception e) {
        }
        if (mLocClient == null) {
            return;
        }
        mLocClient.registerLocationListener(myListener);
        // The client uses GPS, bd09ll coordinates (the same system as the map) and a 1000 ms scan
        // interval. It is configured here but not started.
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
    }

    /**
     * 显示设备信息
     *
     * @param machineData
     */
    @Override
    public void showMachineDetail(DetailData machineData) {

        deviceData = machineData;

        // 标记物 图标
        BitmapDescriptor online_icon = null, offline_icon = null;
        // Picks the marker icons from the division and zehd_spart pair. For example, "01" with
        // "AS" enters the pile-driver branch and is then switched to the AS icons. "02" with "SL"
        // gets the SL icons, because SL is checked without looking at the division. Any pair that
        // matches no branch gets the digger icons.
        String division = machineData.getDivision();
        String zehd_spart = machineData.getZehd_spart();
        if ("01".equals(division) &&
                ("41".equals(zehd_spart) ||
                        "80".equals(zehd_spart) ||
                        "82".equals(zehd_spart) ||
                        "AS".equals(zehd_spart) ||
                        "SD".equals(zehd_spart) ||
                        "AD".equals(zehd_spart)
                )) { // 桩机
            online_icon = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_pile_driver_online);
            offline_icon = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_pile_driver_offline);
            if ("AS".equals(zehd_spart)) { // 旋挖
                online_icon = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_as_online);
                offline_icon = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_as_offline);
            }
        } else if ("01".equals(division) &&
                ("BA".equals(zehd_spart) ||
                        "33".equals(zehd_spart) ||
                        "EL".equals(zehd_spart)
                )) { // 装载机
            online_icon = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_loader_online);
            offline_icon = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_loader_offline);
        } else if ("05".equals(division) &&
                ("79".equals(zehd_spart)
                )) {
            online_icon = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_grab_online);
            offline_icon = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_grab_offline);
        } else if ("100234831".equals(division) &&
                ("scm001".equals(zehd_spart)
                )) {
            online_icon = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_crush_online);
            offline_icon = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_crush_offline);
        } else if ("SL".equals(zehd_spart)) {
            online_icon = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_sl_online);
            offline_icon = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_sl_offline);
        } else { // 挖掘机-ic_marker_digger
            online_icon = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_digger);
            offline_icon = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_digger_offline);
        }


        // 清空所有图层
        mBaiduMap.clear();
        // The map is cleared before this check, so a device with either coordinate at 0 leaves the
        // map with no marker and leaves tv_tips as it was.
        if (machineData.getLatitude() == 0 || machineData.getLongitude() == 0) {
            return;
        }

        LatLng point = new LatLng(machineData.getLatitude(), machineData.getLongitude());
        MarkerOptions option = null;
        String tipName = "";
        // State 0 means offline, and any other value is shown as working.
        if (machineData.getState() == 0) { // 离线
            tipName = "离线";
            option = new MarkerOptions().position(point).icon(offline_icon);
        } else {
            tipName = "工作";
            option = new MarkerOptions().position(point).icon(online_icon);
        }
        // 在地图上添加Marker，并显示
        mBaiduMap.addOverlay(option);
        // 显示定位设备的提示
        tv_tips.setVisibility(View.VISIBLE);
        // The tip tells the user to tap it to jump to the device, which onClick handles through
        // locationToDevice.
        tv_tips.setText("该订单设备当前状态为：" + tipName
                + "，数据更新时间为：" + TimeUtils.parseTimeChina(machineData.getUpdatetime())
                + "；点击此处可快速定位到设备位置。");


    }


    /**
     * 更新地图中心点
     */
    private void updateMapView() {

        LogUtils.e("dev_updateMapView:2222222");
        // Posted to the UI thread. The Runnable reads diggerLatitude and diggerLongitude when it
        // runs, not when it is posted.
        this.runOnUiThread(new Runnable() {

            @Override
            public void run() {

                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(new LatLng(diggerLatitude, diggerLongitude));
                builder.zoom(15);
                MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(builder.build());
                // Animates to the point at zoom 15 over 1500 ms.
                mBaiduMap.animateMapStatus(u, 1500);

            }
        });
    }

    @Override
    protected void setListener() {
        tv_confirm.setOnClickListener(this);
        iv_my_location.setOnClickListener(this);
        iv_ding.setOnClickListener(this);
        tv_tips.setOnClickListener(this);

        // Returning true consumes the marker click. The only overlay added is the device marker,
        // so every marker tap goes to the device.
        mBaiduMap.setOnMarkerClickListener(marker -> {
            locationToDevice();
            return true;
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

            // Each finished map change resets the destination to the map centre and looks up its
            // address.
            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                LogUtils.e("dev_onMapStatusChangeFinish:111111");
                updateMapState(mapStatus);
            }
        });

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. Blank text still consumes the
                // action but starts no search, and the key is trimmed before searching.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String searchKey = v.getText().toString();
                    if (!StringUtils.isEmpty(searchKey)) {
                        hideSoftKeyboard();
                        search(searchKey.trim());
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 点击设备，标记跳转到设备
     */
    private void locationToDevice() {
        // Sets the destination to the device position and looks up its address. The map is moved
        // without animation at zoom 15. targetCity is left unchanged.
        if (deviceData != null) {
            diggerLatitude = deviceData.getLatitude();
            diggerLongitude = deviceData.getLongitude();
            BaiduUtils.getInstance().getAddressDetail_V3(diggerLatitude, diggerLongitude, new BaiduUtils.CallBack() {
                @Override
                public void getAddressDetail(ReverseGeoCodeResult addressDetailBean) {

                    if (addressDetailBean != null) {
                        diggerAddress = addressDetailBean.getAddress() + addressDetailBean.getSematicDescription();
                        tv_address.setText(diggerAddress);
                    }
                }

                @Override
                public void getGeoCode(GeoCodeResult getGeoCodeBean) {

                }

            });

            LatLng point = new LatLng(deviceData.getLatitude(), deviceData.getLongitude());
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(point).zoom(15);
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(builder.build());
            mBaiduMap.setMapStatus(mapStatusUpdate);
        }
    }

    /*
     * 根据sug结果移动地图
     */
    protected void search(String searchKey) {
        // Uses the first suggestion that has a point. If none has one, the builder gets no target,
        // so the map only zooms to 15 around its current centre. This method moves the map but
        // does not set the destination itself.
        OnGetSuggestionResultListener listener = new OnGetSuggestionResultListener() {
            @Override
            public void onGetSuggestionResult(SuggestionResult res) {

                if (res == null || res.getAllSuggestions() == null) {
                    // 未找到相关结果
                    return;
                }

                List<SuggestionResult.SuggestionInfo> suggestionInfo = res.getAllSuggestions();

                MapStatus.Builder target = new MapStatus.Builder();

                if (suggestionInfo.size() > 0) {
                    for (int i = 0; i < suggestionInfo.size(); i++) {
                        SuggestionResult.SuggestionInfo info = suggestionInfo.get(i);
                        if (info.pt != null) {
                            target.target(new LatLng(suggestionInfo.get(i).pt.latitude, suggestionInfo.get(i).pt.longitude));
                            break;
                        }

                    }

                }
                target.zoom(15);

                MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(target.build());
                mBaiduMap.animateMapStatus(u, 1500);


            }
        };

        // 初始化建议搜索模块
        mSuggestionSearch = SuggestionSearch.newInstance();
        // 注册事件监听
        mSuggestionSearch.setOnGetSuggestionResultListener(listener);
        // 发起查询
        mSuggestionSearch.requestSuggestion((new SuggestionSearchOption())
                .keyword(searchKey)
                .city(targetCity));



    }

    @Override
    public void onClick(View v) {
        Callback.onClick_enter(v);
        try {
            switch (v.getId()) {
                case R.id.tv_confirm:
                    // Confirm sends the destination to the presenter, then returns it at once
                    // without waiting for a reply. The intent only carries the result extras
                    // through setResult and is never started.
                    mPresenter.fetchOrderTrackDestination(userCode, srvno, diggerLongitude, diggerLatitude, diggerAddress);
                    Intent intent = new Intent(this, ServerOrderDetailActivity.class);
                    intent.putExtra("diggerAddress", diggerAddress);
                    intent.putExtra("latitude", diggerLatitude);
                    intent.putExtra("longitude", diggerLongitude);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                case R.id.iv_my_location:
                    // Can receive a null client when its creation failed in initData.
                    getCurrentLocation(mBaiduMap, mLocClient);
                    break;
                case R.id.tv_tips:
                    locationToDevice();
                    break;
            }
        } finally {
            Callback.onClick_exit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * 查询地址详情
     *
     * @param latitude
     * @param longitude
     */
    private void queryAddressDetail(double latitude, double longitude) {
        BaiduUtils.getInstance().getAddressDetail_V3(latitude, longitude, new BaiduUtils.CallBack() {
            @Override
            public void getAddressDetail(ReverseGeoCodeResult addressDetailBean) {
                if (addressDetailBean == null) {
                    return;
                }
                // 获取地址详情
                ReverseGeoCodeResult.AddressComponent addressDetail = addressDetailBean.getAddressDetail();
                targetCity = addressDetail.city;
                // 获取完整的地址信息
                diggerAddress = addressDetailBean.getAddress() + addressDetailBean.getSematicDescription();
                tv_address.setText(diggerAddress);

            }

            @Override
            public void getGeoCode(GeoCodeResult getGeoCodeBean) {

            }

        });


    }

    /**
     * 根据地图变化来更新地址详情
     *
     * @param mapStatus
     */
    private void updateMapState(MapStatus mapStatus) {
        // 中心点坐标
        LatLng target = mapStatus.target;
        diggerLatitude = target.latitude;
        diggerLongitude = target.longitude;
        BaiduUtils.getInstance().getAddressDetail_V3(diggerLatitude, diggerLongitude, new BaiduUtils.CallBack() {
            @Override
            public void getAddressDetail(ReverseGeoCodeResult addressDetailBean) {
                if (addressDetailBean != null) {
                    diggerAddress = addressDetailBean.getAddress() + addressDetailBean.getSematicDescription();
                    tv_address.setText(diggerAddress);
                }
            }

            @Override
            public void getGeoCode(GeoCodeResult getGeoCodeBean) {

            }

        });

    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListener extends BDAbstractLocationListener {

        /**
         * Handles a location fix: it makes the fix the destination, looks up its address and
         * recentres the map at zoom 15, then stops the client so each start gives a single fix.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {

            // onDestroy sets mMapView to null, so a fix that arrives after destruction is ignored.
            if (location == null || mMapView == null) {
                return;
            }
            diggerLatitude = location.getLatitude();
            diggerLongitude = location.getLongitude();
            BaiduUtils.getInstance().getAddressDetail_V3(diggerLatitude, diggerLongitude, new BaiduUtils.CallBack() {
                @Override
                public void getAddressDetail(ReverseGeoCodeResult addressDetailBean) {

                    if (addressDetailBean != null) {
                        diggerAddress = addressDetailBean.getAddress() + addressDetailBean.getSematicDescription();
                        tv_address.setText(diggerAddress);
                    }
                }

                @Override
                public void getGeoCode(GeoCodeResult getGeoCodeBean) {

                }

            });


            LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(point).zoom(15);
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(builder.build());
            mBaiduMap.setMapStatus(mapStatusUpdate);
            if (mLocClient != null && mLocClient.isStarted()) {
                // 关闭定位功能
                mLocClient.stop();
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时必须调用mMapView. onResume ()
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时必须调用mMapView. onPause ()
        mMapView.onPause();
    }

    /**
     * Stops the map's own location layer, destroys the map view and stops the client. It then
     * clears mMapView so late location callbacks return early, and destroys the last suggestion
     * search.
     */
    @Override
    protected void onDestroy() {
        // 退出时销毁定位
        mBaiduMap.setMyLocationEnabled(false);
        // 在activity执行onDestroy时必须调用mMapView.onDestroy()
        mMapView.onDestroy();
        if (mLocClient != null) {
            mLocClient.stop();
        }
        mMapView = null;
        if (mSuggestionSearch != null) {
            mSuggestionSearch.destroy();
        }
        super.onDestroy();


    }

    /**
     * Replaces the presenter created in initData.
     */
    @Override
    public void setPresenter(ChangeAddressContract.Presenter presenter) {
        this.mPresenter = presenter;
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
    public void showOrderTrack(OrderTrackBean data) {
        data.getResult();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Request code 0 is the location request. An empty grantResults, which is what a
            // cancelled request gives, is treated as a denial.
            case 0:
                // 对于允许和拒绝的处理
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // On grant, locating is tried again with the same map and client.
                    getCurrentLocation(mBaiduMap, mLocClient);
                } else {
                    // If the user can still be asked again, the rationale is shown. Otherwise the
                    // user is pointed to system settings, since the system will no longer show the
                    // request.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        showRequestPermissionRationale(getResources().getString(R.string.sa_p_location_rationale), requestCode);
                    } else {
                        skip2SystemSettingsDialog(getResources().getString(R.string.sa_p_location_enforce));
                    }
                }
                break;
            default:
                break;
        }
    }

}

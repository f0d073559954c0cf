/*
 * Shows a customer's machines on a Baidu map so that one of them can be picked for a repair call
 * order. The order arrives as the "callPreOrder" extra, and initData asks the presenter for either
 * one machine or the customer's machine list. The presenter's results come back through
 * showMachineDetail or showDeviceList, which place one marker per device and pre-select the device
 * whose serial number matches the order. The user can change the selection by tapping a device
 * marker or by picking from the selection screen, and each selection fills the bottom panel and
 * centres the map. The next-step button then forwards the order and the selected machine to
 * EngineerCreateOrderActivity. A location client adds the user's own position to the shared points
 * list, which showDevicePoint uses to frame the map around the user and the devices together.
 */
package com.elvinix.call.onekey.engineer;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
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
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.call.onekey.bean.PreCallOrderBean;
import com.elvinix.call.smart.bean.NearbyServiceBean;
import com.elvinix.common.deviceSelect.DeviceSelectActivity;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.util.BaiduUtils;
import com.elvinix.util.DateUtils;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

/**
 * View side of CustomerDeviceMapContract; the presenter reports progress and machine data back
 * through showDialog, hideDialog, showMachineDetail and showDeviceList.
 */
public class CustomerDeviceMapActivity extends BaseActivity implements CustomerDeviceMapContract.View {

    /**
     * Type tag written into each device marker's extra Bundle; the marker click handler ignores
     * any marker without this tag, such as the user's own location pin, which carries no extra
     * info.
     */
    public static final String MAP_MARKER_TYPE_DEVICE = "mapMarkerDevice";
    /**
     * Request code for the device selection screen; onActivityResult only reads a result that
     * carries this code.
     */
    private static final int REQUEST_CODE_SELECT_DEVICE=401;

    private List<NearbyServiceBean.NearbyEngineerBean> engineerList;
    private List<NearbyServiceBean.NearbyStationBean> totalStationList, stationList;

    /**
     * Map controller taken from mMapView in initView; every overlay, info window and camera change
     * in this class goes through it.
     */
    private BaiduMap mBaiduMap;
    /**
     * 纬度
     */
    private double mCurrentLat;
    /**
     * 经度
     */
    private double mCurrentLon;
    private RelativeLayout rl_root_view;
    private LinearLayout ll_header_view, layout_order_operate;
    private TextureMapView mMapView;
    private ImageView iv_my_location,iv_arrow;
    private TextView tv_map_type_normal, tv_map_type_satellite
            , tv_device_no, tv_device_work_time_value, tv_device_location_value, tv_device_list
            , tv_appointment_date;
    private AppCompatButton bt_next_step;

    private ImageView iv_device;
    private boolean isNormalMap;
    /**
     * Stays null if the LocationClient constructor throws in initData; it is still passed to
     * getCurrentLocation in that case.
     */
    private LocationClient mLocClient;
    private BottomSheetDialog mMapAppPickerDialog;
    private CustomerDeviceMapContract.Presenter mPresenter;

    private float mDensity;
    private boolean searchCurrentLocation;
    /**
     * Set after the own-location pin is first added, so that later location fixes do not stack
     * extra pins on the map.
     */
    private boolean myLocationAdded;
    /**
     * Most recent info window; each selection replaces it with a new one.
     */
    private InfoWindow mInfoWindow;
    /**
     * Icon pair for the device currently being processed; initMarker overwrites both fields for
     * every device, so they must be read right after that call.
     */
    private BitmapDescriptor onlineMarker;
    private BitmapDescriptor offlineMarker;
    private String uid;
    /**
     * Position of the last tapped device marker, written by getDeviceAddress.
     */
    private double diggerLatitude;
    private double diggerLongitude;
    /**
     * Holds one marker per entry of deviceList, in the same order, so that an index found here
     * also indexes deviceList in the marker click handler.
     */
    private ArrayList<Marker> markerList;
    private ArrayList<Marker> stationMarkerList;
    private NearbyServiceBean.NearbyStationBean selectedStation;
    /**
     * Device that the next-step button sends on; it is set by a serial-number match in
     * showDeviceList, by a marker tap, or by the selection screen's result.
     */
    private MachineData mMachineDataSelected;
    private NearbyServiceBean.NearbyEngineerBean selectedEngineer;
    /**
     * Reverse-geocoded address of the last tapped marker; a null geocode result leaves the
     * previous value in place.
     */
    private String targetAddress;
    private List<UserBeanV3.UserDetail> userBean;

    /**
     * Cleared on every location fix.
     */
    private MachineData selectedDevice;
    private ArrayList<MachineData> deviceList;
    /**
     * Repair call order from the launching intent; its serial number is overwritten with the
     * chosen device before the next screen is opened.
     */
    private PreCallOrderBean mPreCallOrderBean;
    private CustomerDeviceMapActivity mActivity;


    /**
     * Binds views and configures the map. initData and setListener use mActivity, mBaiduMap and
     * the views bound here, so this has to run before them.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.act_customer_device_map);
        mActivity = this;
        initToolbar(" ");
        rl_root_view = (RelativeLayout) getView(R.id.rl_root_view);
        ll_header_view = (LinearLayout) getView(R.id.ll_header_view);
        mMapView = (TextureMapView) getView(R.id.map_view);
        iv_my_location = (ImageView) getView(R.id.iv_my_location);

        iv_arrow = (ImageView) getView(R.id.iv_arrow);
        layout_order_operate=(LinearLayout)getView(R.id.layout_order_operate);

        //显示比例尺
        mMapView.showScaleControl(true);
        mMapView.setLogoPosition(LogoPosition.logoPostionRightBottom);
        mMapView.showZoomControls(true);
        // Map controller used by every map operation below; it comes from the map view, so it can
        // only be read after mMapView is bound.
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        tv_map_type_normal = (TextView) getView(R.id.tv_map_type_normal);
        tv_map_type_satellite = (TextView) getView(R.id.tv_map_type_satellite);

        // Must come after ll_header_view is bound, because initHeader sets that view's top
        // padding.
        initHeader();

        mDensity = getResources().getDisplayMetrics().density;

        // The next-step button starts hidden; it is shown only once a device is selected, by
        // showDeviceList, by a marker tap or by onActivityResult.
        bt_next_step = (AppCompatButton) getView(R.id.bt_next_step);
        tv_device_no = (TextView) getView(R.id.tv_device_no);
        tv_device_work_time_value = (TextView) getView(R.id.tv_device_work_time_value);
        tv_device_location_value = (TextView) getView(R.id.tv_device_location_value);
        tv_appointment_date = (TextView) getView(R.id.tv_appointment_date);
        tv_device_list = (TextView) getView(R.id.tv_device_list);

        iv_device = (ImageView) getView(R.id.iv_device);

        // 一键呼修机器呼修工单，默认不操作
        bt_next_step.setVisibility(View.GONE);
    }


    /**
     * Creates the presenter, reads the order, sets up location tracking, then starts the machine
     * fetch whose result arrives through the View callbacks.
     */
    @Override
    protected void initData() {
        mPresenter=new CustomerDeviceMapPresenter(mActivity);
        mPreCallOrderBean=(PreCallOrderBean)getIntent().getSerializableExtra("callPreOrder");
        // Unique code read from Hawk storage.
        uid = (String) Hawk.get("uniquecode");

        isNormalMap = true;

        markerList = new ArrayList<>();
        stationMarkerList = new ArrayList<>();
        // 定位初始化
        try {
            // Any exception from construction is swallowed, which leaves mLocClient null; the null
            // check below then skips the listener and option setup entirely.
            mLocClient = new LocationClient(this);
        } catch (Exception e) {

        }
        if (mLocClient != null) {
            // myListener is a field initialised when the activity object is created, so it is
            // already non-null when it is registered here.
            mLocClient.registerLocationListener(myListener);
            LocationClientOption option = new LocationClientOption();
            // bd09ll asks for Baidu latitude/longitude, the coordinate system the Baidu map uses.
            // A 1000 ms scan span requests a fix every second; the listener stops the client after
            // it handles a fix.
            option.setOpenGps(true);// 打开gps
            option.setCoorType("bd09ll"); // 设置坐标类型
            // 设置定位模式，小于1秒则一次定位;大于等于1秒则定时定位
            option.setScanSpan(1000);
            // 设置 locationClientOption
            mLocClient.setLocOption(option);
        }

        // 判断呼修单有未绑定机器的可能
        if(StringUtils.isEmpty(mPreCallOrderBean.getUserUniquecode())){
            // An order with no customer unique code has no customer whose machines can be listed,
            // so the device list button is hidden and only the machine for the order's serial
            // number is fetched.
            tv_device_list.setVisibility(View.GONE);
            mPresenter.fetchMachineDetail(mPreCallOrderBean.getSerialNo());
        }else{
            mPresenter.fetchMachineRtList(mPreCallOrderBean.getUserUniquecode(),0, 1);
        }

    }

    /**
     * Installs the toolbar as the action bar with a back arrow and no title, and makes the window
     * lay out under the status bar.
     */
    private void initHeader() {
        Toolbar toolbar = (Toolbar) getView(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Converts 20 dp to pixels and rounds up; for example, density 2.625 gives 52.5, so the
        // padding is 53 px. Because the window is laid out full screen on the next line, this
        // padding keeps the header below the status bar.
        int statusBarHeight = (int) Math.ceil(20 * getResources().getDisplayMetrics().density);
        ll_header_view.setPadding(0,statusBarHeight,0,0);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /**
     * Wires the view clicks to onClick and registers the map callbacks. Device markers only react
     * to taps after this call.
     */
    @Override
    protected void setListener() {
        super.setListener();
        // mActivity and this refer to the same object, so every click goes to onClick.
        bt_next_step.setOnClickListener(mActivity);
        iv_my_location.setOnClickListener(this);
        iv_arrow.setOnClickListener(this);
        tv_map_type_normal.setOnClickListener(this);
        tv_map_type_satellite.setOnClickListener(this);
        tv_device_list.setOnClickListener(mActivity);

        // newLatLngBounds in showDevicePoint needs the map view's width and height, so the first
        // framing waits until the map has loaded.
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
        // Returning true consumes every marker tap, including taps on markers that have no Bundle
        // or whose type is not the device tag.
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(final Marker marker) {
                Bundle bundle = marker.getExtraInfo();
                if (null != bundle) {
                    String type = bundle.getString("type", "");
                    if (!MAP_MARKER_TYPE_DEVICE.equals(type)) {
                        return true;
                    }
                    searchCurrentLocation = false;
                    // Finds the tapped marker by identity. Its index in markerList selects the
                    // matching device in deviceList, which relies on initDiggerListLocation adding
                    // markers in the same order as the devices.
                    for (Marker m : markerList) {
                        if (m == marker) {
                            // Starts a separate reverse geocode that stores the position in
                            // diggerLatitude/diggerLongitude and the address in targetAddress.
                            getDeviceAddress(marker.getPosition());//获取设备所在位置数据
                            int markerIndex = markerList.indexOf(m);
                            // The popup layout is inflated without attaching it to the root; it is
                            // only rendered into a bitmap for the InfoWindow.
                            final View view = mInflater.inflate(R.layout.pop_map_marker_bg, rl_root_view, false);
                            // This local shadows the field of the same name, which is why the
                            // bottom-panel update below qualifies the field with
                            // CustomerDeviceMapActivity.this.
                            TextView tv_device_no = (TextView) view.findViewById(R.id.tv_device_no);
                            TextView tv_device_nick_name = (TextView) view.findViewById(R.id.tv_device_nick_name);
                            final TextView tv_device_location = (TextView) view.findViewById(R.id.tv_device_location);
                            tv_device_location.setVisibility(View.GONE);
                            final MachineData deviceBean = deviceList.get(markerIndex);
                            // 机器编号
                            tv_device_no.setText(deviceBean.getSerialno());
                            // An empty nick name hides its row instead of showing a blank line.
                            if (!StringUtils.isEmpty(deviceBean.getMachine_nick_name())) {
                                tv_device_nick_name.setVisibility(View.VISIBLE);
                                tv_device_nick_name.setText(deviceBean.getMachine_nick_name());
                            } else {
                                tv_device_nick_name.setVisibility(View.GONE);
                            }

                            final LatLng latLng = marker.getPosition();
                            // The address is looked up from the device's stored coordinates. These
                            // are the same values the marker was placed at, because
                            // initDiggerListLocation built the marker from them.
                            BaiduUtils.getInstance().getAddressDetail_V3(deviceBean.getLatitude(), deviceBean.getLongitude(), new BaiduUtils.CallBack() {
                                @Override
                                public void getAddressDetail(ReverseGeoCodeResult mResult) {

                                    // Tapping the info window centres the map on the marker again
                                    // at zoom 15.
                                    InfoWindow.OnInfoWindowClickListener listener = () -> {
                                        MapStatus mMapStatus1 = new MapStatus.Builder().target(marker.getPosition()).zoom(15.0f).build();
                                        //定义MapStatusUpdate,以定位地图要显示的坐标
                                        MapStatusUpdate mMapUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus1);
                                        mBaiduMap.setMapStatus(mMapUpdate);
                                    };
                                    String address = "";
                                    // With a null geocode result, the popup keeps its location row
                                    // hidden and the bottom panel keeps its previous address. The
                                    // window is then drawn at the marker with a y offset of -60.
                                    if (null != mResult) {
                                        tv_device_location.setVisibility(View.VISIBLE);
                                        tv_device_location.setText("" + mResult.getAddress() + mResult.getSematicDescription());
                                        address = mResult.getAddress() + mResult.getSematicDescription();

                                        tv_device_location_value.setText(address);
                                    }
                                    // 创建bitmap窗口并展示
                                    mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(view), latLng, -60, listener);
                                    //显示InfoWindow
                                    mBaiduMap.showInfoWindow(mInfoWindow);

                                    // 设置选中的设备
                                    mMachineDataSelected = deviceBean;
                                    // The selection and the bottom panel are only updated once the
                                    // geocode callback runs, so until then the previous device
                                    // stays selected.
                                    CustomerDeviceMapActivity.this.tv_device_no.setText(mMachineDataSelected.getSerialno());


                                    bt_next_step.setVisibility(View.VISIBLE);

                                    // Total work time is converted to float and formatted by
                                    // DateUtils.workTimeFormat for display.
                                    tv_device_work_time_value.setText(DateUtils.workTimeFormat(mMachineDataSelected.getTotalwktime().floatValue()));
                                    // 设置机器的图片
                                    GlideUtil.LoadCircleYellowImage(mContext, StringUtils.checkEmpty(mMachineDataSelected.getMachine_ico()), R.mipmap.img_default_sany, iv_device);

                                    // Centres the map on the tapped device at zoom 15.
                                    MapStatus mMapStatus = new MapStatus.Builder().target(marker.getPosition()).zoom(15.0f).build();
                                    //定义MapStatusUpdate,以定位地图要显示的坐标
                                    MapStatusUpdate mMapUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
                                    mBaiduMap.setMapStatus(mMapUpdate);

                                }

                                @Override
                                public void getGeoCode(GeoCodeResult geoCodeResult) {

                                }
                            });

                            // The loop stops after the first identity match, since a marker
                            // appears in markerList only once.
                            break;
                        }
                    }
                }
                return true;
            }
        });
    }




    @Override
    public void onClick(View v) {
        // 点击事件添加到此处进行统一处理
        super.onClick(v);
        // All view clicks land here, after the base class's own handling.
        int vId = v.getId();
        if (vId == R.id.iv_my_location) {
            // Passes the map and the location client, which may be null, to getCurrentLocation.
            getCurrentLocation(mBaiduMap, mLocClient);
        } else if (vId == R.id.bt_next_step) {
            // A tap is ignored until some device has been selected.
            if(null == mMachineDataSelected) return;
            // Writes the chosen serial number into the order so that the next screen receives the
            // order and the machine consistently.
            mPreCallOrderBean.setSerialNo(mMachineDataSelected.getSerialno());
            Intent mIntent=new Intent(mActivity, EngineerCreateOrderActivity.class);
            mIntent.putExtra("callPreOrder",mPreCallOrderBean);
            mIntent.putExtra("machineData",mMachineDataSelected);
            startActivity(mIntent);
        } else if (vId == R.id.tv_device_list) {
            Intent mIntent = new Intent(this, DeviceSelectActivity.class);
            // The candidate devices travel through Hawk under "select_device_data" instead of as
            // an intent extra. The single-select result comes back in onActivityResult under
            // REQUEST_CODE_SELECT_DEVICE.
            Hawk.put("select_device_data",deviceList);//待选数据放入到Hawk中
            mIntent.putExtra("macClass",-1);
            mIntent.putExtra("multiSelect",false);//单选
            mIntent.putExtra("mOperateType","1");
            mIntent.putExtra("mCustomerUid",mPreCallOrderBean.getUserUniquecode());
            startActivityForResult(mIntent, REQUEST_CODE_SELECT_DEVICE);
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

    /**
     * Wraps a single machine's detail as a one-element list so that it follows the same path as a
     * full device list. The serial number is used as both serial and machine id, and the nick
     * name, icon and state are not copied.
     */
    @Override
    public void showMachineDetail(DetailData detailBean) {
        MachineData mData=new MachineData();
        mData.setSerialno(detailBean.getSerialno());
        mData.setMacid(detailBean.getSerialno());
        mData.setTotalwktime(detailBean.getTotalwktime());
        mData.setWktime(detailBean.getWktime());
        mData.setLatitude(detailBean.getLatitude());
        mData.setLongitude(detailBean.getLongitude());
        mData.setDivision(detailBean.getDivision());
        mData.setZehd_spart(detailBean.getZehd_spart());
        mData.setUpdatetime(detailBean.getUpdatetime());
       ArrayList<MachineData> mArray=new ArrayList<>();
        mArray.add(mData);
        showDeviceList(mArray);
    }

    /**
     * Stores the list, selects the device whose serial matches the order, and then either places
     * markers and centres on the selection or, if no usable position exists, falls back to the
     * user's location.
     */
    @Override
    public void showDeviceList(ArrayList<MachineData> bean) {
        deviceList = bean;
        // This local shadows the field of the same name. It only records whether any device has a
        // non-zero latitude, ending with the last such value.
        double diggerLatitude = 0;
        if (null != deviceList && deviceList.size() > 0) {
            for (MachineData deviceBean : deviceList) {
                if (deviceBean.getSerialno().equals(mPreCallOrderBean.getSerialNo())) {
                    // The order's location string is read as "longitude,latitude": for
                    // "113.2,28.1", index 1 gives latitude 28.1 and index 0 gives longitude 113.2.
                    // The matched device's coordinates are replaced with these values.
                    if(mPreCallOrderBean!=null&&!StringUtils.isEmpty(mPreCallOrderBean.getLocation())){
                        deviceBean.setLatitude(Double.parseDouble(mPreCallOrderBean.getLocation().split(",")[1]));
                        deviceBean.setLongitude(Double.parseDouble(mPreCallOrderBean.getLocation().split(",")[0]));
                    }
                    // If several devices share the order's serial number, the last one in the list
                    // is the one selected.
                    mMachineDataSelected = deviceBean;
                    bt_next_step.setVisibility(View.VISIBLE);
                }
                if (deviceBean.getLatitude() != 0) {
                    diggerLatitude = deviceBean.getLatitude();
                }
            }
            // When every device has latitude 0, no markers are placed and the user is told there
            // is no device GPS data. Otherwise initDiggerListLocation adds the markers and the map
            // centres on a device.
            if (diggerLatitude != 0) {
                // 机器集合
                initDiggerListLocation();//初始化数据
                // 呼修单没有位置时使用选中设备的位置
                if (!StringUtils.isEmpty(mPreCallOrderBean.getLocation())) {
                    // The order's own location takes precedence over the device. When the order
                    // location is set and a device matched, the device already carries the same
                    // coordinates from the overwrite above.
                    locateCurrentDeviceLocation(Double.parseDouble(mPreCallOrderBean.getLocation().split(",")[1]), Double.parseDouble(mPreCallOrderBean.getLocation().split(",")[0]));
                } else if (null != mMachineDataSelected) {
                    locateCurrentDeviceLocation(mMachineDataSelected.getLatitude(), mMachineDataSelected.getLongitude());
                }
            } else {
                // 设备位置还没有数据
                ToastUtils.show(R.string.dmf_no_device_gps_tips);
                // No device has a usable latitude, so the map falls back to the user's position.
                getCurrentLocation(mBaiduMap, mLocClient);
            }
        } else {
            // An empty or null list reaches here.
            ToastUtils.show(R.string.dmf_no_device_tips);
            getCurrentLocation(mBaiduMap, mLocClient);
        }
    }

    /**
     * Replaces the presenter that initData created.
     */
    @Override
    public void setPresenter(CustomerDeviceMapContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * The map view is destroyed before the base class's teardown, and the presenter's
     * subscriptions are released afterwards.
     */
    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        super.onDestroy();
        mPresenter.unsubscribe();
    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListener extends BDAbstractLocationListener {

        /**
         * Receives each fix from the location client registered in initData.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {

            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null)
                return;
            // The fix is kept as the current position in mCurrentLat/mCurrentLon.
            mCurrentLat = location.getLatitude();
            mCurrentLon = location.getLongitude();

            LatLng latLng = new LatLng(mCurrentLat, mCurrentLon);
            // The pin has no extra Bundle, so the marker click handler treats it as a non-device
            // marker.
            MarkerOptions options = new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_ding));
            if (!myLocationAdded) {
                mBaiduMap.addOverlay(options);
                myLocationAdded = true;
            }
            searchCurrentLocation = true;
            selectedDevice = null;
            LatLng target = new LatLng(location.getLatitude(), location.getLongitude());
            // Each fix is appended to points, so the next framing includes the user's position
            // along with the devices.
            points.add(target);
            // Stopping the client after a fix ends the one-second periodic updates set in
            // initData. The map is then reframed with showDevicePoint to include the new point.
            if (null != mLocClient && mLocClient.isStarted())
                mLocClient.stop();
            // 修改地图显示比例尺
            showDevicePoint();
        }
    }

    /**
     * Created with the activity object, so it exists before initData registers it.
     */
    public MyLocationListener myListener = new MyLocationListener();

    /**
     * Coordinates the camera frames: device positions added by initDiggerListLocation and user
     * fixes added by the listener. Nothing in this class removes entries.
     */
    List<LatLng> points = new ArrayList<>();

    /**
     * Builds bounds from every point whose latitude and longitude are both non-zero, then animates
     * the camera to fit them within the map view's size.
     */
    private void showDevicePoint() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : points) {
            // A zero coordinate is treated as "no position": for example, (28.1, 0) is left out of
            // the bounds.
            if (point.latitude != 0 && point.longitude != 0) {
                builder = builder.include(point);
            }
        }

        // This uses the map view's current pixel size, which is why it is only called after the
        // map has loaded or after a location fix.
        MapStatusUpdate bounds =
                MapStatusUpdateFactory.newLatLngBounds(builder.build(), mMapView.getWidth(), mMapView.getHeight());
        // The camera moves over 1500 ms.
        mBaiduMap.animateMapStatus(bounds, 1500);
        // Moves the scale control and zoom controls to fixed pixel positions, (15, 180) and (20,
        // 240).
        mMapView.setScaleControlPosition(new Point(15, 180));
        mMapView.setZoomControlsPosition(new Point(20, 240));
    }


    /**
     * 获取设备所在位置的地址信息
     *
     * @param pos 设备位置
     */
    private void getDeviceAddress(LatLng pos) {
        diggerLatitude = pos.latitude;
        diggerLongitude = pos.longitude;
        BaiduUtils.getInstance().getAddressDetail_V3(diggerLatitude, diggerLongitude, new BaiduUtils.CallBack() {
            @Override
            public void getAddressDetail(ReverseGeoCodeResult mResult) {
                if (null != mResult) {
                    targetAddress = mResult.getAddress() + mResult.getSematicDescription();
                }
            }

            @Override
            public void getGeoCode(GeoCodeResult geoCodeResult) {

            }
        });
    }

    /**
     * Scratch fields holding the current device's coordinates while initDiggerListLocation loops.
     */
    double diggerLat, diggerLon;

    /**
     * Adds one marker per device, collects their positions for framing, and then requests the
     * user's location.
     */
    private void initDiggerListLocation() {
        // Clearing the list keeps its indices aligned with the new deviceList.
        markerList.clear();
        Bundle b;
        b = new Bundle();
        // One Bundle instance is shared by every marker; the click handler only reads its type.
        b.putString("type", MAP_MARKER_TYPE_DEVICE);
        List<MarkerOptions> options = new ArrayList<>();
        for (MachineData item : deviceList) {
            diggerLat = item.getLatitude();
            diggerLon = item.getLongitude();
            //add marker overlay
            LatLng llA = new LatLng(diggerLat, diggerLon);
            // Every device position goes into points; showDevicePoint later skips the ones with a
            // zero coordinate.
            points.add(llA);
            // Must run before the icon is chosen, because it sets onlineMarker and offlineMarker
            // for this device.
            initMarker(item);
            MarkerOptions ooA;
            // State 0 gets the offline icon, and any other value gets the online icon.
            if (item.getState() == 0) {//离线
                ooA = new MarkerOptions().position(llA).icon(offlineMarker);
            } else {
                ooA = new MarkerOptions().position(llA).icon(onlineMarker);
            }
            ooA.animateType(MarkerOptions.MarkerAnimateType.grow);
            options.add(ooA);
            // addOverlay returns a general Overlay; the cast holds because the options are
            // MarkerOptions.
            Marker mMarker = (Marker) mBaiduMap.addOverlay(ooA);
            mMarker.setExtraInfo(b);
            // Every device gets a marker here, even one without a position, so the marker index
            // still matches the device index.
            markerList.add(mMarker);
            // A marker with a zero coordinate stays in the list for index alignment but is hidden
            // from view.
            if (mMarker.getPosition().longitude == 0 || mMarker.getPosition().latitude == 0) {
                mMarker.setVisible(false);
            }

        }
        // Requested after the markers are placed, so the user's fix is framed together with them.
        getCurrentLocation(mBaiduMap, mLocClient);
    }

    /**
     * 初始化不同设备覆盖物（Marker）的在线/离线样式
     *
     * @param bean 机器信息
     */
    private void initMarker(MachineData bean) {
        String division = bean.getDivision();
        String zehd_spart = bean.getZehd_spart();

        // Example: division "03" with zehd_spart "12" fails the first two checks and takes the
        // third pair.
        if ("02".equals(division) && "29".equals(zehd_spart)) {// 汽车起重机分类
            onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_online_qcqzj_s);//在线汽车起重机色块
            offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_offline_qcqzj_s);//离线汽车起重机色块
        } else if ("03".equals(division) && "11".equals(zehd_spart)) {// 塔式起重机分类
            onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_online_tb_s);//在线塔吊色块
            offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_offline_tb_s);//离线塔吊色块
        } else if ("03".equals(division) && "12".equals(zehd_spart)) {
            onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_online_bc_s);//在线混凝土泵色块
            offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_offline_bc_s);//离线混凝土泵色块
        } else if ("03".equals(division) && "14".equals(zehd_spart)) {   // 混凝土搅拌车
            onlineMarker = BitmapDescriptorFactory.fromResource(
                    R.mipmap.ic_marker_online_czb_s);//混凝土搅拌车图标
            offlineMarker = BitmapDescriptorFactory.fromResource(
                    R.mipmap.ic_marker_offline_czb_s);//混凝土搅拌车图标
        } else if ("03".equals(division) && "17".equals(zehd_spart)) {   // 搅拌主机
            onlineMarker = BitmapDescriptorFactory.fromResource(
                    R.mipmap.ic_marker_online_jbz_s);//搅拌主机图标
            offlineMarker = BitmapDescriptorFactory.fromResource(
                    R.mipmap.ic_marker_offline_jbz_s);//搅拌主机图标
        } else if ("03".equals(division) && "18".equals(zehd_spart)) {   // 输送车-混凝土
            onlineMarker = BitmapDescriptorFactory.fromResource(
                    R.mipmap.ic_marker_online_jbc_s);//输送车-混凝土图标
            offlineMarker = BitmapDescriptorFactory.fromResource(
                    R.mipmap.ic_marker_offline_jbc_s);//输送车-混凝土图标
        } else if ("100234831".equals(division) && "scm001".equals(zehd_spart)) {   // 压路机-震动压路机
            onlineMarker = BitmapDescriptorFactory.fromResource(
                    R.mipmap.ic_marker_crush_online);//压路机-震动压路机图标
            offlineMarker = BitmapDescriptorFactory.fromResource(
                    R.mipmap.ic_marker_crush_offline);//压路机-震动压路机图标
        } else if ("01".equals(division) && ("41".equals(zehd_spart) || "80".equals(
                zehd_spart) || "82".equals(zehd_spart) || "AS".equals(zehd_spart) || "SD".equals(
                zehd_spart) || "AD".equals(zehd_spart))) {// 打桩机
            onlineMarker = BitmapDescriptorFactory.fromResource(
                    R.mipmap.ic_marker_pile_driver_online);//打桩机色块
            offlineMarker = BitmapDescriptorFactory.fromResource(
                    R.mipmap.ic_marker_pile_driver_offline);//打桩机色块
            if ("AS".equals(zehd_spart)) {
                onlineMarker = BitmapDescriptorFactory.fromResource(
                        R.mipmap.ic_marker_as_online);
                offlineMarker = BitmapDescriptorFactory.fromResource(
                        R.mipmap.ic_marker_as_offline);
            }
        } else if ("01".equals(division) && ("BA".equals(zehd_spart) || "33".equals(
                zehd_spart) || "EL".equals(zehd_spart))) {// 装载机
            onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_loader_online);//装载机色块
            offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_loader_offline);//装载机色块
        } else if ("05".equals(division) && "79".equals(zehd_spart)) {
            onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_grab_online);
            offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_grab_offline);
        } else if ("SL".equals(zehd_spart)) {
            onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_sl_online);
            offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_sl_offline);
        } else {
            onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_digger);//挖掘机色块
            offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_digger_offline);//挖掘机色块
        }
    }


    /**
     * 在地图上显示选中设备的信息窗口
     *
     * @param lat 纬度
     * @param lon 经度
     */
    private void locateCurrentDeviceLocation(double lat, double lon) {
        final LatLng latLng = new LatLng(lat, lon);
        final View view = mInflater.inflate(R.layout.pop_map_marker_bg, rl_root_view, false);
        final TextView tv_device_no = (TextView) view.findViewById(R.id.tv_device_no);
        TextView tv_device_nick_name = (TextView) view.findViewById(R.id.tv_device_nick_name);
        final TextView tv_device_location = (TextView) view.findViewById(R.id.tv_device_location);

        tv_device_location.setVisibility(View.GONE);
        if (null != mMachineDataSelected) {
            // 机器编号
            tv_device_no.setText(mMachineDataSelected.getSerialno());
            // The nick name is set as-is in this path.
            tv_device_nick_name.setText(mMachineDataSelected.getMachine_nick_name());


            BaiduUtils.getInstance().getAddressDetail_V3(mMachineDataSelected.getLatitude(),
                    mMachineDataSelected.getLongitude(), new BaiduUtils.CallBack() {
                        @Override
                        public void getAddressDetail(ReverseGeoCodeResult mResult) {

                            // Tapping the info window centres the map on lat/lon again at zoom 15.
                            InfoWindow.OnInfoWindowClickListener listener = () -> {
                                MapStatus mMapStatus1 =
                                        new MapStatus.Builder().target(latLng).zoom(15.0f).build();
                                //定义MapStatusUpdate,以定位地图要显示的坐标
                                MapStatusUpdate mMapUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus1);
                                mBaiduMap.setMapStatus(mMapUpdate);
                            };
                            String address = "";
                            // A null geocode result leaves the popup's location row hidden and the
                            // bottom panel's address unchanged.
                            if (null != mResult) {
                                tv_device_location.setVisibility(View.VISIBLE);
                                tv_device_location.setText(
                                        "" + mResult.getAddress() + mResult.getSematicDescription());
                                address = mResult.getAddress() + mResult.getSematicDescription();
                                tv_device_location_value.setText(address);
                            }
                            // 创建bitmap窗口并展示
                            mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(view), latLng, -60, listener);
                            //显示InfoWindow
                            mBaiduMap.showInfoWindow(mInfoWindow);

                            // The field is qualified because a local with the same name is used
                            // for the popup.
                            CustomerDeviceMapActivity.this.tv_device_no.setText(mMachineDataSelected.getSerialno());
                            tv_device_work_time_value.setText(DateUtils.workTimeFormat(mMachineDataSelected.getTotalwktime().floatValue()));

                            // 设置机器的图片
                            GlideUtil.LoadCircleYellowImage(mContext, StringUtils.checkEmpty(
                                    mMachineDataSelected.getMachine_ico()), R.mipmap.img_default_sany, iv_device);

                            // Centres on the given position at zoom 15, independently of the
                            // framing done in showDevicePoint.
                            MapStatus mMapStatus = new MapStatus.Builder().target(latLng).zoom(15.0f).build();
                            //定义MapStatusUpdate,以定位地图要显示的坐标
                            MapStatusUpdate mMapUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
                            mBaiduMap.setMapStatus(mMapUpdate);

                        }

                        @Override
                        public void getGeoCode(GeoCodeResult geoCodeResult) {

                        }
                    });
        }
    }


    /**
     * Handles only an OK result for the device selection request that carries extras.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode==REQUEST_CODE_SELECT_DEVICE&& null != data && null != data.getExtras()) {
            ArrayList<MachineData> mList = (ArrayList<MachineData>) data.getExtras().getSerializable("selectedDevices");
            // Only the first device of "selectedDevices" is used, in line with the single-select
            // request; an empty or null list leaves the previous selection in place.
            if (null != mList && mList.size() > 0) {
                mMachineDataSelected=mList.get(0);
                bt_next_step.setVisibility(View.VISIBLE);
                // The picked device is shown at its own coordinates. No marker is added for it
                // here.
                locateCurrentDeviceLocation(mMachineDataSelected.getLatitude(),
                        mMachineDataSelected.getLongitude());

            }

        }
    }

    /**
     * Request code 0 is handled as the location permission request.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If permission is granted, location is requested again. If it is denied, a rationale is
        // shown when the system allows it; otherwise the user is offered a dialog that leads to
        // system settings.
        if (requestCode == 0) {
            // Request for location permission.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // permission has been granted, continue as usual.
                getCurrentLocation(mBaiduMap, mLocClient);
            } else {
                // Permission request was denied.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.ACCESS_FINE_LOCATION)) {
                    // Provide an additional rationale to the user if the permission was not granted
                    // and the user would benefit from additional context for the use of the permission.
                    showRequestPermissionRationale(
                            getResources().getString(R.string.sa_p_location_rationale), requestCode);
                } else {
                    // This branch is reached when the system advises against showing a rationale.
                    skip2SystemSettingsDialog(
                            getResources().getString(R.string.sa_p_location_enforce));
                }
            }
        }
    }

    /**
     * Overrides the base hook with an empty body and no super call, so no status bar change is
     * made here; initHeader handles the layout under the status bar instead.
     */
    @Override
    protected void statusBarModification() {

    }


}

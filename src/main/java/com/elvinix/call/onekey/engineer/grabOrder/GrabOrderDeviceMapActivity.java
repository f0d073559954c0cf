/*
 * Shows grab-order and check-order devices as markers on a Baidu map, together with the engineer's
 * own position, and fills a bottom panel with details of the selected order. initData reads the
 * two order lists from the intent, sets up a location client and builds the markers. markerList
 * and markerOrderList are filled in step, so a tapped marker's index finds its order. Every device
 * point and each received own position is added to points, and showDevicePoint fits the camera to
 * those points. locateCurrentDeviceLocation selects an order, reverse-geocodes its coordinates and
 * shows an info window plus the panel fields; tapping the panel opens a detail map screen for that
 * order.
 */
package com.elvinix.call.onekey.engineer.grabOrder;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.call.engineer.preorder.check.bean.CheckPreOrderBean;
import com.elvinix.call.engineer.preorder.grab.GrabSysOrderMapActivity;
import com.elvinix.call.onekey.bean.GrabOrderBean;
import com.elvinix.util.BaiduUtils;
import com.elvinix.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class GrabOrderDeviceMapActivity extends BaseActivity {

    private RelativeLayout rl_root_view;
    private LinearLayout ll_main_view;
    private LinearLayout ll_header_view;
    private TextureMapView mMapView;
    private ImageView iv_my_location;
    private TextView tv_map_type_normal;
    private TextView tv_map_type_satellite;
    private BaiduMap mBaiduMap;
    private LocationClient mLocClient;
    /**
     * Guards the own-position marker so it is added once, even if more than one location fix
     * arrives.
     */
    private boolean myLocationAdded;
    /**
     * Last latitude and longitude delivered by MyLocationListener.
     */
    private double mCurrentLat;
    private double mCurrentLon;
    private InfoWindow mInfoWindow;
    /**
     * Registered with mLocClient in initData; it is the only receiver of location fixes in this
     * activity.
     */
    public MyLocationListener myListener = new MyLocationListener();
    private List<GrabOrderBean> grabOrderList;
    /**
     * Parallel to markerOrderList: the marker at index i was built from the order at index i. Both
     * lists are cleared together and appended together in showMachineMarkers.
     */
    private ArrayList<Marker> markerList;
    /**
     * Holds GrabOrderBean and CheckPreOrderBean objects mixed, so readers must test the type of
     * each entry, as the marker click listener does.
     */
    private List<Object> markerOrderList;
    private List<CheckPreOrderBean> checkOrderList;
    private ImageView iv_arrow;
    /**
     * Set by marker taps and by locateCurrentDeviceLocation. When it is non-null, onClick and the
     * geocode callback use it ahead of selectedCheckOrderData.
     */
    private GrabOrderBean selectedGrabOrderData;
    private CheckPreOrderBean selectedCheckOrderData;

    private TextView tv_device_no;
    private TextView tv_device_location_value;
    private TextView tv_order_type;
    private TextView tv_engineer_name_value;
    private TextView tv_start_time_str;
    private TextView tv_startime_value;
    private TextView tv_device_maintain;
    private TextView tv_device_maintain_value;
    private LinearLayout ll_handle_time;
    private TextView tv_maintain_state;
    private LinearLayout ll_maintain;
    private LinearLayout ll_distance;
    private TextView tv_distance;

    @Override
    protected void initView() {
        // The layout must be set before any getView lookup below, or those lookups find no views.
        setContentView(R.layout.act_grab_order_device_map);
        initToolbar(" ");
        rl_root_view = getView(R.id.rl_root_view);
        ll_header_view = getView(R.id.ll_header_view);
        mMapView = getView(R.id.map_view);
        iv_my_location = getView(R.id.iv_my_location);
        iv_arrow = getView(R.id.iv_arrow);

        tv_maintain_state = getView(R.id.tv_maintain_state);

        mMapView.showScaleControl(true);
        mMapView.setLogoPosition(LogoPosition.logoPostionRightBottom);
        mMapView.showZoomControls(true);

        // Every later map call goes through mBaiduMap, so it must be taken from mMapView here,
        // before setListener and initData run.
        mBaiduMap = mMapView.getMap();

        ll_main_view = getView(R.id.ll_main_view);
        ll_maintain = getView(R.id.ll_maintain);

        // 地图初始化
        mBaiduMap.setMyLocationEnabled(true);
        tv_map_type_normal = getView(R.id.tv_map_type_normal);
        tv_map_type_satellite = getView(R.id.tv_map_type_satellite);

        initHeader();

        tv_device_no = getView(R.id.tv_device_no);
        tv_device_location_value = getView(R.id.tv_device_location);
        tv_order_type = getView(R.id.tv_order_type);
        // The view found by id tv_customer_name is filled with the selected order's user name in
        // the geocode callback.
        tv_engineer_name_value = getView(R.id.tv_customer_name);
        tv_start_time_str = getView(R.id.tv_start_time_str);
        tv_startime_value = getView(R.id.tv_startime_value);
        tv_device_maintain = getView(R.id.tv_device_maintain);
        tv_device_maintain_value = getView(R.id.tv_device_maintain_value);
        ll_handle_time = getView(R.id.ll_handle_time);
        ll_distance = getView(R.id.ll_distance);
        tv_distance = getView(R.id.tv_distance);
    }

    @Override
    protected void initData() {
        // The casts are unchecked. Either extra may be absent, which leaves the list null;
        // showMachineMarkers and locateCurrentDeviceLocation both test for null before use.
        grabOrderList = (List<GrabOrderBean>) getIntent().getSerializableExtra("grabOrderList");
        checkOrderList = (List<CheckPreOrderBean>) getIntent().getSerializableExtra("checkOrderList");

        markerList = new ArrayList<Marker>();
        markerOrderList = new ArrayList<Object>();

        // Any exception from creating the client is swallowed and mLocClient stays null. The null
        // check below then skips listener and option setup.
        try {
            mLocClient = new LocationClient(this);
        } catch (Exception e) {
        }
        if (mLocClient != null) {
            mLocClient.registerLocationListener(myListener);
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);// 打开gps
            // bd09ll coordinates match the map's coordinate system, so own fixes and device points
            // can share one bounds calculation.
            option.setCoorType("bd09ll"); // 设置坐标类型
            // A 1000 ms scan span asks for repeating fixes, but MyLocationListener stops the
            // client after the first one it handles.
            option.setScanSpan(1000);
            mLocClient.setLocOption(option);
        }
        // Runs after both lists are read, because it builds markers from them.
        showMachineMarkers();
    }

    private void initHeader() {
        Toolbar toolbar = getView(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Converts 20 dp to pixels, rounded up. For example, a density of 2.75 gives ceil(55.0) =
        // 55 px of top padding.
        int statusBarHeight = (int) Math.ceil(20 * getResources().getDisplayMetrics().density);
        ll_header_view.setPadding(0, statusBarHeight, 0, 0);
        // The layout-fullscreen flag lets content draw under the status bar; the padding above
        // keeps the header clear of it.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    @Override
    protected void setListener() {
        super.setListener();
        iv_my_location.setOnClickListener(this);
        iv_arrow.setOnClickListener(this);
        tv_map_type_normal.setOnClickListener(this);
        tv_map_type_satellite.setOnClickListener(this);
        ll_main_view.setOnClickListener(this);
        // Fitting the camera waits for the map to load, because showDevicePoint sizes the bounds
        // from the view's width and height.
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                showDevicePoint();
            }
        });
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

            @Override
            public boolean onMarkerClick(final Marker marker) {
                // Markers are compared by identity, so only the exact Marker object returned by
                // addOverlay matches.
                for (final Marker b : markerList) {
                    if (b == marker) {//如果是同一个对象
                        // The position in markerList indexes markerOrderList, which holds the
                        // order each marker was built from.
                        int pos = markerList.indexOf(b);
                        Object order = markerOrderList.get(pos);
                        // The tapped marker's own order is selected.
                        if(order instanceof GrabOrderBean){
                            selectedGrabOrderData = (GrabOrderBean) order;
                            // The location is split as "longitude,latitude": index 1 gives the
                            // latitude and index 0 the longitude. For example, "116.40,39.91"
                            // yields latitude 39.91 and longitude 116.40.
                            locateCurrentDeviceLocation(selectedGrabOrderData.getSerialNo(), Double.parseDouble(selectedGrabOrderData.getLocation().split(",")[1]), Double.parseDouble(selectedGrabOrderData.getLocation().split(",")[0]));
                        }else if(order instanceof CheckPreOrderBean){
                            selectedCheckOrderData = (CheckPreOrderBean) order;
                            locateCurrentDeviceLocation(selectedCheckOrderData.getSerialNo(), Double.parseDouble(selectedCheckOrderData.getLocation().split(",")[1]), Double.parseDouble(selectedCheckOrderData.getLocation().split(",")[0]));
                        }

                        break;
                    }
                }
                // Returns true whether or not a match was found, which reports the tap as handled.
                return true;
            }
        });
        // Every callback is empty, so camera moves trigger no reload or refit.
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
    }

    //设备位置
    List<LatLng> points = new ArrayList<>();

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Asks for a fresh own position through the base-class helper, using this activity's map
        // and client.
        if (id == R.id.iv_my_location) {
            getCurrentLocation(mBaiduMap, mLocClient);
        } else if (id == R.id.ll_main_view) {
            // A selected grab order takes precedence. A check order opens a different screen,
            // passed under the same "grabOrderBean" key together with a preOrderSource of 3.
            if(selectedGrabOrderData != null){
                Intent intent = new Intent(GrabOrderDeviceMapActivity.this, GrabOrderMapActivity.class);
                intent.putExtra("grabOrderBean", selectedGrabOrderData);
                startActivity(intent);
            }else if (selectedCheckOrderData != null){
                Intent intent = new Intent(this, GrabSysOrderMapActivity.class);
                intent.putExtra("grabOrderBean", selectedCheckOrderData);
                intent.putExtra("preOrderSource", 3);
                startActivity(intent);
            }
        }
    }


    /**
     * 显示挖机点
     */
    public void showMachineMarkers() {
        // Clearing both lists together keeps marker indexes matched to order indexes.
        markerList.clear();
        markerOrderList.clear();
        List<OverlayOptions> overlayOptionsList = new ArrayList<>();
        if (grabOrderList != null && grabOrderList.size() > 0) {
            for (GrabOrderBean machine : grabOrderList) {
                // Orders without a location get no marker and no list entry, so they cannot be
                // tapped.
                if (StringUtils.isEmpty(machine.getLocation()))
                    continue;
                final LatLng point = new LatLng(Double.parseDouble(machine.getLocation().split(",")[1]), Double.parseDouble(machine.getLocation().split(",")[0]));
                points.add(point);
                MarkerOptions ooA = null;
                // Serial type 2 gets the pile-driver icon; any other value, including null, gets
                // the digger icon.
                if(machine.getSerialType() != null && machine.getSerialType() == 2){
                    ooA = new MarkerOptions().position(point).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_pile_driver_online));
                }else{
                    ooA = new MarkerOptions().position(point).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_digger));
                }
                ooA.animateType(MarkerOptions.MarkerAnimateType.grow);
                overlayOptionsList.add(ooA);
                Marker b = (Marker) mBaiduMap.addOverlay(ooA);
                // The marker and its order are appended at the same position, which the click
                // listener relies on.
                markerList.add(b);
                markerOrderList.add(machine);
                // A zero latitude or longitude hides the marker, but it stays in both lists so the
                // later indexes stay aligned.
                if(b.getPosition().longitude == 0.0 || b.getPosition().latitude == 0.0){
                    //经纬度为0,则隐藏点
                    b.setVisible(false);
                }
            }
            // Asks for the own position so it can join the points that set the camera bounds.
            getCurrentLocation(mBaiduMap, mLocClient);

            // Opens the info window for the first order 500 ms later, after the markers and the
            // location request. Nothing is opened when the first entry has an empty location.
            if (!StringUtils.isEmpty(grabOrderList.get(0).getLocation())) {
                final double latitude = Double.parseDouble(grabOrderList.get(0).getLocation().split(",")[1]);
                final double longitude = Double.parseDouble(grabOrderList.get(0).getLocation().split(",")[0]);

                new Handler().postDelayed(new Runnable() {
                    public void run() {
                       // Passes the serial number; locateCurrentDeviceLocation looks the order up
                       // again by that number.
                       locateCurrentDeviceLocation(grabOrderList.get(0).getSerialNo(), latitude, longitude);
                    }

                }, 500);
            }

        }

        // Check orders are handled after grab orders, so their markers follow them in the same
        // parallel lists.
        if (checkOrderList != null && checkOrderList.size() > 0) {
            for (CheckPreOrderBean machine : checkOrderList) {
                if (StringUtils.isEmpty(machine.getLocation()))
                    continue;
                final LatLng point = new LatLng(Double.parseDouble(machine.getLocation().split(",")[1]), Double.parseDouble(machine.getLocation().split(",")[0]));
                points.add(point);
                MarkerOptions ooA = null;
                // Type 2 gets the pile-driver icon and any other value gets the digger icon, as
                // for grab orders.
                if(machine.getSerialType() == 2){
                    ooA = new MarkerOptions().position(point).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_pile_driver_online));
                }else{
                    ooA = new MarkerOptions().position(point).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_digger));
                }
                ooA.animateType(MarkerOptions.MarkerAnimateType.grow);
                overlayOptionsList.add(ooA);
                Marker b = (Marker) mBaiduMap.addOverlay(ooA);
                markerList.add(b);
                markerOrderList.add(machine);
                if(b.getPosition().longitude == 0.0 || b.getPosition().latitude == 0.0){
                    //经纬度为0,则隐藏点
                    b.setVisible(false);
                }
            }
            getCurrentLocation(mBaiduMap, mLocClient);

            // Like the grab branch, this schedules an info window for the first check order 500 ms
            // later, only when that entry has a location.
            if (!StringUtils.isEmpty(checkOrderList.get(0).getLocation())) {
                final double latitude = Double.parseDouble(checkOrderList.get(0).getLocation().split(",")[1]);
                final double longitude = Double.parseDouble(checkOrderList.get(0).getLocation().split(",")[0]);

                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        locateCurrentDeviceLocation(checkOrderList.get(0).getSerialNo(), latitude, longitude);
                    }

                }, 500);
            }

        }
    }

    @Override
    protected void onDestroy() {
        if (mLocClient != null) {
            // The location client is stopped before the map is torn down, so no further fixes are
            // requested.
            mLocClient.stop();
        }
        if (mMapView != null) {
            mBaiduMap.setMyLocationEnabled(false);
            mMapView.onDestroy();
            // Setting mMapView to null makes MyLocationListener ignore any fix that arrives after
            // destruction.
            mMapView = null;
        }
        super.onDestroy();

    }

    /**
     * 设置图标显示区域（所有订单位置+自身位置）
     */
    private void showDevicePoint() {
        // The builder collects every usable point, covering device points and own fixes alike.
        LatLngBounds.Builder b = new LatLngBounds.Builder();
        for (LatLng p : points) {
            // Points with a zero latitude or longitude are left out, so hidden markers do not
            // stretch the view.
            if(p.latitude == 0.0 || p.longitude == 0.0){
                //将经纬度为0的点过滤
            }else{
                b = b.include(p);
            }
        }
        // The bounds are fitted inside the map view's size minus a margin. For example, a 1080 x
        // 1920 view gives a 1060 x 1870 fitting area.
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLngBounds(b.build(), mMapView.getWidth() - 20, mMapView.getHeight() - 50);
        // The camera moves to the fitted bounds over a 1500 ms animation.
        mBaiduMap.animateMapStatus(u, 1500);

        // 设置比例尺显示位置
        mMapView.setScaleControlPosition(new Point(15, 180));
        mMapView.setZoomControlsPosition(new Point(20, 240));
    }

    /**
     * Builds a popup view for the device, selects the matching order by serial number, fills the
     * status label, then reverse-geocodes the point. The info window and the bottom panel are
     * filled only in the geocode callback.
     */
    private void locateCurrentDeviceLocation(final String deviceId, double latitude, double longitude) {
        LatLng ll = new LatLng(latitude, longitude);
        // Inflated without attaching to the parent; it is later turned into a bitmap for the info
        // window.
        final View markerView = mInflater.inflate(R.layout.pop_map_marker_bg, rl_root_view, false);
        TextView tv_device_no = (TextView) markerView.findViewById(R.id.tv_device_no);
        TextView tv_device_nick_name = (TextView) markerView.findViewById(R.id.tv_device_nick_name);
        final TextView tv_device_location = (TextView) markerView.findViewById(R.id.tv_device_location);

        // Stays hidden unless the geocode returns a result.
        tv_device_location.setVisibility(View.GONE);

        // The grab list is searched whenever it is non-empty; otherwise the check list is
        // searched. If no serial number matches, the previous selection is kept.
        if(grabOrderList != null && grabOrderList.size() > 0){
            for(GrabOrderBean temp : grabOrderList){
                if(deviceId.equals(temp.getSerialNo())){
                    selectedGrabOrderData = temp;
                    break;
                }
            }
            tv_device_no.setText(selectedGrabOrderData.getSerialNo());
            tv_device_nick_name.setText(selectedGrabOrderData.getSerialNo());
        }else if(checkOrderList != null && checkOrderList.size() > 0){
            for(CheckPreOrderBean temp : checkOrderList){
                if(deviceId.equals(temp.getSerialNo())){
                    selectedCheckOrderData = temp;
                    break;
                }
            }
            tv_device_no.setText(selectedCheckOrderData.getSerialNo());
            tv_device_nick_name.setText(selectedCheckOrderData.getSerialNo());
        }

        //设备安全程度
        tv_maintain_state.setVisibility(View.GONE);
        // Level 0, level 1 and every other value each pick their own border, label and colour. A
        // null level leaves the label hidden.
        if(selectedGrabOrderData != null){
            if(selectedGrabOrderData.getLevel() != null){
                tv_maintain_state.setVisibility(View.VISIBLE);
                if(selectedGrabOrderData.getLevel() == 0){
                    tv_maintain_state.setBackgroundResource(R.drawable.shape_border_green_bg);
                    tv_maintain_state.setText("抢先下单");
                    tv_maintain_state.setTextColor(Color.parseColor("#64cc6d"));
                }else if(1 == selectedGrabOrderData.getLevel()){
                    tv_maintain_state.setBackgroundResource(R.drawable.shape_border_yellow_bg);
                    tv_maintain_state.setText("立即下单");
                    tv_maintain_state.setTextColor(Color.parseColor("#f4ad40"));
                } else {
                    tv_maintain_state.setBackgroundResource(R.drawable.shape_border_red_bg);
                    tv_maintain_state.setText("即将超期");
                    tv_maintain_state.setTextColor(Color.parseColor("#ff2800"));
                }
            }
        }

        // The result arrives asynchronously, so the popup and panel are updated inside the
        // callback, not right after this call.
        BaiduUtils.getInstance().getAddressDetail_V3(latitude, longitude, new BaiduUtils.CallBack() {
            @Override
            public void getAddressDetail(ReverseGeoCodeResult reverseGeoCodeResult) {
                if (reverseGeoCodeResult != null) {
                    tv_device_location.setVisibility(View.VISIBLE);
                    // The panel shows the formatted address with the semantic description appended
                    // after it.
                    tv_device_location.setText(reverseGeoCodeResult.getAddress() + reverseGeoCodeResult.getSematicDescription());
                    //page bottom
                    tv_device_location_value.setText(reverseGeoCodeResult.getAddress() + reverseGeoCodeResult.getSematicDescription());
                }

                // The popup is drawn 60 px above the point, and no click listener is attached to
                // it.
                mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(markerView), ll, -60, null);
                mBaiduMap.showInfoWindow(mInfoWindow);

                // A selected grab order wins over a selected check order, matching the precedence
                // in onClick.
                if(selectedGrabOrderData != null){
                    if(selectedGrabOrderData != null && !StringUtils.isEmpty(selectedGrabOrderData.getUserName())){
                        tv_engineer_name_value.setText(selectedGrabOrderData.getUserName());
                    }

                    // A reservation time is shown first; the creation time appears only when there
                    // is none. If both are empty, the time row keeps its previous visibility.
                    if(selectedGrabOrderData != null && !StringUtils.isEmpty(selectedGrabOrderData.getReserveTime())){ //有无预约时间
                        ll_handle_time.setVisibility(View.VISIBLE);
                        tv_start_time_str.setText("预约时间");
                        tv_startime_value.setText(selectedGrabOrderData.getReserveTime());
                    } else if(selectedGrabOrderData != null && !StringUtils.isEmpty(selectedGrabOrderData.getCreateTime())){ //有无发起时间
                        tv_start_time_str.setText("发起时间");
                        ll_handle_time.setVisibility(View.VISIBLE);
                        tv_startime_value.setText(selectedGrabOrderData.getCreateTime());
                    }

                    if(selectedGrabOrderData != null && !StringUtils.isEmpty(selectedGrabOrderData.getMaintainStep())){
                        ll_maintain.setVisibility(View.VISIBLE);
                        // The maintenance step is shown with an hours unit appended.
                        tv_device_maintain_value.setText(selectedGrabOrderData.getMaintainStep() + "小时");
                    }else {
                        ll_maintain.setVisibility(View.GONE);
                    }

                    // The distance row is hidden first, then shown again only if this order has a
                    // distance, so a value from an earlier selection does not linger.
                    ll_distance.setVisibility(View.GONE);
                    tv_distance.setVisibility(View.GONE);
                    if(selectedGrabOrderData != null && !StringUtils.isEmpty(selectedGrabOrderData.getNavigateDistance())){
                        ll_distance.setVisibility(View.VISIBLE);
                        tv_distance.setVisibility(View.VISIBLE);
                        tv_distance.setText(selectedGrabOrderData.getNavigateDistance());
                    }

                    if(selectedGrabOrderData != null && !StringUtils.isEmpty(selectedGrabOrderData.getNavigateDistance())){
                        ll_distance.setVisibility(View.VISIBLE);
                        tv_distance.setVisibility(View.VISIBLE);
                        tv_distance.setText(selectedGrabOrderData.getNavigateDistance());
                    }

                    // Qualified with the activity, because a local variable of the same name in
                    // the outer method refers to the popup's view.
                    GrabOrderDeviceMapActivity.this.tv_device_no.setText(selectedGrabOrderData.getSerialNo());

                } else if(selectedCheckOrderData != null){
                    if(selectedCheckOrderData != null && !StringUtils.isEmpty(selectedCheckOrderData.getUserName())){
                        tv_engineer_name_value.setText(selectedCheckOrderData.getUserName());
                    }

                    // Check orders have no time or maintenance rows, so those rows are hidden
                    // outright.
                    ll_handle_time.setVisibility(View.GONE);
                    ll_maintain.setVisibility(View.GONE);
                    ll_distance.setVisibility(View.GONE);
                    tv_distance.setVisibility(View.GONE);
                    if(selectedCheckOrderData != null && !StringUtils.isEmpty(selectedCheckOrderData.getNavigateDistance())){
                        ll_distance.setVisibility(View.VISIBLE);
                        tv_distance.setVisibility(View.VISIBLE);
                        tv_distance.setText(selectedCheckOrderData.getNavigateDistance());
                    }

                    if(selectedCheckOrderData != null && !StringUtils.isEmpty(selectedCheckOrderData.getNavigateDistance())){
                        ll_distance.setVisibility(View.VISIBLE);
                        tv_distance.setVisibility(View.VISIBLE);
                        tv_distance.setText(selectedCheckOrderData.getNavigateDistance());
                    }

                    GrabOrderDeviceMapActivity.this.tv_device_no.setText(selectedCheckOrderData.getSerialNo());
                }

            }

            @Override
            public void getGeoCode(GeoCodeResult geoCodeResult) {

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 0 is handled.
        switch (requestCode) {
            case 0: {
                // A granted result retries the location request at once.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getCurrentLocation(mBaiduMap, mLocClient);
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, ACCESS_FINE_LOCATION)) { // 拒绝
                    showRequestPermissionRationale(getResources().getString(R.string.sa_p_location_rationale), requestCode);
                } else {// 不再提示
                    skip2SystemSettingsDialog(getResources().getString(R.string.sa_p_location_enforce));
                }
                break;
            }
        }
    }

    /**
     * Handles each location fix by storing it, adding the own-position marker once, adding the
     * point to the bounds set, stopping the client and refitting the camera.
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不再处理新接收的位置
            if (location == null || mMapView == null) {
                return;
            }

            mCurrentLat = location.getLatitude();
            mCurrentLon = location.getLongitude();
            LatLng ll = new LatLng(mCurrentLat, mCurrentLon);

            //更新自身位置
            MarkerOptions ooA = new MarkerOptions().position(ll).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_ding));
            // A later fix updates the stored coordinates but does not move or add a marker.
            if (!myLocationAdded) {
                mBaiduMap.addOverlay(ooA);
                myLocationAdded = true;
            }

            //设置图标显示范围
            LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
            // Adding the own position makes the camera fit cover both the devices and the
            // engineer.
            points.add(point);

            // Stopping after the first handled fix turns the 1000 ms scan into a single request.
            // The my-location button or a granted permission starts a new one.
            if (mLocClient != null && mLocClient.isStarted()) {
                mLocClient.stop();
            }
            //重新设置显示范围
            showDevicePoint();
        }
    }

    /**
     * The empty body means any status-bar change the base class would make here does not run;
     * initHeader handles the status bar for this screen.
     */
    @Override
    protected void statusBarModification(){
    }

}

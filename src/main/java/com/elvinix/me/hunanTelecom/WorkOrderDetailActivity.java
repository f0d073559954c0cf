/*
 * Displays one work order that arrives as a serialized WorkOrderListBean in the launching intent.
 * It fills the text views from the bean and puts cable and device markers on a Baidu map, then
 * fits the view around them. initData converts the bean's WGS-84 coordinates to BD-09 for the map
 * and for Baidu navigation, and to GCJ-02 for AMap. It relies on the views and mBaiduMap created
 * in initView, so initView has to run first. The points list is shared by initData,
 * showDevicePoint and the location listener, and onDestroy nulls mMapView so late location
 * callbacks are ignored.
 */
package com.elvinix.me.hunanTelecom;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.me.hunanTelecom.bean.WorkOrderListBean;
import com.elvinix.me.points.adapter.GridViewAdapter;
import com.elvinix.me.points.bean.PointsTypeBean;
import com.elvinix.util.CoordinateTransformUtil;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.RegexUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.TimeUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.CustomGridView;
import com.elvinix.view.WarningDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

/*
 *
 * 湖南电信工单详情类
 *
 */
public class WorkOrderDetailActivity extends BaseActivity {

    private ImageView iv_call;
    private ImageView iv_head_icon;
    private LinearLayout ll_deal;
    private TextView tv_device_no;
    private TextView tv_boss_tel;
    private TextView tv_order_status;
    private TextView tv_alarm_time;
    private TextView tv_identification_point_name_value;
    private TextView tv_identification_point_id_value;
    private TextView tv_optical_cable_name_value;
    private TextView tv_optical_cable_section_name_value;
    private TextView tv_region_value;
    private TextView tv_inspector_value;
    /**
     * Work order read from the intent in initData; click handlers read it, and the handling button
     * forwards it unchanged to WorkOrderDealActivity.
     */
    private WorkOrderListBean transferBean;
    private BitmapDescriptor deviceMarker;
    private BitmapDescriptor opticalCableMarker;
    /**
     * Built once in initMapBottomSheetDialog and shown by the navigation row; its grid offers
     * Baidu Maps and AMap.
     */
    private BottomSheetDialog mMapAppPickerDialog;
    private TextureMapView mMapView;
    private LinearLayout ll_navigation;
    private ImageView iv_my_location;
    // 地图相关
    private BaiduMap mBaiduMap = null;
    // 定位相关
    private LocationClient mLocClient;
    /**
     * Gets fixes from mLocClient; initData registers it only when the client was created.
     */
    public MyLocationListener myListener = new MyLocationListener();
    // 是否已添加当前位置标记
    private boolean myLocationAdded;
    // 当前定位点
    private double mCurrentLat;
    /**
     * Latest fix from the listener, in bd09ll because of the client option set in initData.
     */
    private double mCurrentLon;
    //光缆的经纬度
    private double cableLongitude;
    private double cableLatitude;
    //设备的经纬度
    private double machineLongitude;
    private double machineLatitude;
    /**
     * BD-09 copies of the device position, used for the map marker and for Baidu Maps navigation.
     */
    private double machineLongitude_bd;
    private double machineLatitude_bd;
    /**
     * GCJ-02 copies of the device position, used only when navigating with AMap.
     */
    private double machineLongitude_gd;
    private double machineLatitude_gd;
    /**
     * Device position as a Baidu LatLng, which takes latitude first.
     */
    private LatLng ll_machine;
    //光缆和设备点
    private List<LatLng> points = new ArrayList<LatLng>();

    @Override
    protected void initView() {
        setContentView(R.layout.activity_work_order_detail);
        initToolbar(" ");
        tv_device_no = (TextView) getView(R.id.tv_device_no);
        tv_boss_tel = (TextView) getView(R.id.tv_boss_tel);
        iv_call = (ImageView) getView(R.id.iv_call);
        iv_head_icon = (ImageView) getView(R.id.iv_head_icon);
        tv_order_status = (TextView) getView(R.id.tv_order_status);
        tv_alarm_time = (TextView) getView(R.id.tv_alarm_time);
        tv_identification_point_name_value = (TextView) getView(R.id.tv_identification_point_name_value);
        tv_optical_cable_name_value = (TextView) getView(R.id.tv_optical_cable_name_value);
        tv_optical_cable_section_name_value = (TextView) getView(R.id.tv_optical_cable_section_name_value);
        tv_identification_point_id_value = (TextView) getView(R.id.tv_identification_point_id_value);
        tv_region_value = (TextView) getView(R.id.tv_region_value);
        tv_inspector_value = (TextView) getView(R.id.tv_inspector_value);
        ll_deal = (LinearLayout) getView(R.id.ll_deal);
        ll_navigation = (LinearLayout) getView(R.id.ll_navigation);
        iv_my_location = (ImageView) getView(R.id.iv_my_location);
        // Only builds the picker here; the device coordinates are read when an item is tapped,
        // after initData has set them.
        initMapBottomSheetDialog();

        mMapView = (TextureMapView) getView(R.id.map_view);
        mMapView.showScaleControl(true);
        mMapView.setLogoPosition(LogoPosition.logoPostionRightBottom);
        mMapView.showZoomControls(true);
        mBaiduMap = mMapView.getMap();
        // Turns on the location layer; onDestroy turns it off before destroying the view.
        mBaiduMap.setMyLocationEnabled(true);
    }

    @Override
    protected void statusBarModification() {

    }

    @Override
    protected void initData() {
        // Read under the same key the handling button uses when it forwards the bean.
        transferBean = (WorkOrderListBean) getIntent().getExtras().getSerializable("workOrderListBeans");
        // getOrderStatus() is checked for null first because == 1 unboxes it. Status 1 hides the
        // handling row, the same state onActivityResult sets after a successful handling.
        if (transferBean.getOrderStatus()!=null && transferBean.getOrderStatus() == 1) {
            ll_deal.setVisibility(View.GONE);
        }

        //光缆的经纬度
        cableLongitude = transferBean.getCableLongitude();
        cableLatitude = transferBean.getCableLatitude();
        //设备的经纬度
        machineLongitude = transferBean.getMachineLongitude();
        machineLatitude = transferBean.getMachineLatitude();
        // CoordinateTransformUtil returns [longitude, latitude], so index 0 is stored as longitude
        // and index 1 as latitude.
        machineLongitude_bd = CoordinateTransformUtil.wgs84tobd09(machineLongitude, machineLatitude)[0];
        machineLatitude_bd = CoordinateTransformUtil.wgs84tobd09(machineLongitude, machineLatitude)[1];
        machineLongitude_gd = CoordinateTransformUtil.wgs84togcj02(machineLongitude, machineLatitude)[0];
        machineLatitude_gd = CoordinateTransformUtil.wgs84togcj02(machineLongitude, machineLatitude)[1];
        ll_machine = new LatLng(machineLatitude_bd, machineLongitude_bd);
        // Order matters: index 0 is the cable point and index 1 the device, which the icon choice
        // below depends on. The array indices are swapped because LatLng takes latitude first.
        // Location fixes are appended after these two.
        points.add(new LatLng(CoordinateTransformUtil.wgs84tobd09(cableLongitude, cableLatitude)[1], CoordinateTransformUtil.wgs84tobd09(cableLongitude, cableLatitude)[0]));
        points.add(ll_machine);
        for (int i = 0; i < points.size(); i++) {
            List<MarkerOptions> options = new ArrayList<MarkerOptions>();
            //构造MarkerOptions，用于在地图上添加Marker
            MarkerOptions markerOptions = null;
            BitmapDescriptor textureBitmap = null;
            // The icon is chosen by position, so only indices 0 and 1 get one; this loop runs
            // before any fix is appended.
            if (i == 0) {
                textureBitmap = BitmapDescriptorFactory.fromResource(R.mipmap.ic_optical_cable);
            } else if (i == 1) {
                textureBitmap = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_digger);
            }
            markerOptions = new MarkerOptions().position(points.get(i)).icon(textureBitmap);
            markerOptions.animateType(MarkerOptions.MarkerAnimateType.grow);
            options.add(markerOptions);
            // 在地图上添加Marker，并显示
            Marker marker = (Marker) mBaiduMap.addOverlay(markerOptions);
            // A converted coordinate of zero is treated as a missing position: the marker is still
            // added but hidden, and the bounds loops skip the same points.
            if (marker.getPosition().longitude == 0 || marker.getPosition().latitude
                    == 0) {//经纬度为0点坐标设为不可见
                marker.setVisible(false);
            }
        }
        // Bounds include only points with both coordinates non-zero, so hidden markers do not
        // widen the view.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // 循环points
        for (LatLng xy : points) {
            if (xy.latitude != 0 && xy.longitude != 0) {
                builder.include(xy);
            }

        }
        // 重新设置地图缩放级别
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLngBounds(builder.build(), mMapView.getWidth() / 2, mMapView.getHeight() / 2);
        mBaiduMap.animateMapStatus(u, 500);
        //加载图片
        GlideUtil.LoadTestImage(this, transferBean.getMacIco(), R.mipmap.ic_work_order_dig, iv_head_icon);
        // Each field is set only when the bean has a value, so a missing value leaves the layout's
        // default text.
        if (!StringUtils.isEmpty(transferBean.getSerialNo())) {
            tv_device_no.setText(transferBean.getSerialNo());
        }
        if (!StringUtils.isEmpty(transferBean.getOrderStatusDesc())) {
            tv_order_status.setText(transferBean.getOrderStatusDesc());
        }
        if (transferBean.getCalTime() != null) {
            tv_alarm_time.setText(TimeUtils.parseTimeChina(transferBean.getCalTime()));
        }
        // Values of 11 or more characters are masked, keeping the first three characters and
        // everything from index 7: 13812345678 shows as 138****5678. Shorter values are shown
        // whole, and the call button is disabled if RegexUtils rejects them as a phone number.
        if (!StringUtils.isEmpty(transferBean.getMobileMacOwner()) && transferBean.getMobileMacOwner().length() >= 11) {
            tv_boss_tel.setText(transferBean.getMobileMacOwner().substring(0, 3) + "****" + transferBean.getMobileMacOwner().substring(7));
        } else if (!StringUtils.isEmpty(transferBean.getMobileMacOwner()) && transferBean.getMobileMacOwner().length() < 11) {
            tv_boss_tel.setText(transferBean.getMobileMacOwner());
            if (!RegexUtils.checkPhone(transferBean.getMobileMacOwner())) {//判断是否为手机号，不是不可跳电话界面
                iv_call.setClickable(false);
                iv_call.setEnabled(false);
            }
        }
        if (!StringUtils.isEmpty(transferBean.getIdentificationPointName())) {
            tv_identification_point_name_value.setText(transferBean.getIdentificationPointName());
        }
        if (!StringUtils.isEmpty(transferBean.getIdentificationPointId())) {
            tv_identification_point_id_value.setText(transferBean.getIdentificationPointId());
        }
        if (!StringUtils.isEmpty(transferBean.getOpticalCableName())) {
            tv_optical_cable_name_value.setText(transferBean.getOpticalCableName());
        }
        if (!StringUtils.isEmpty(transferBean.getOpticalCableSegmentName())) {
            tv_optical_cable_section_name_value.setText(transferBean.getOpticalCableSegmentName());
        }
        if (!StringUtils.isEmpty(transferBean.getRegion())) {
            tv_region_value.setText(transferBean.getRegion());
        }
        if (!StringUtils.isEmpty(transferBean.getRealNamePatrol())) {
            tv_inspector_value.setText(transferBean.getRealNamePatrol());
        }
        // 初始化图标
        opticalCableMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_optical_cable);
        deviceMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_digger);
        // 定位初始化
        try {
            // If construction throws, mLocClient stays null and the location setup below is
            // skipped. onDestroy and the listener both check for null before using it.
            mLocClient = new LocationClient(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mLocClient == null) {
            return;
        }

        // The listener adds one marker, appends each fix to points, refits the view and stops the
        // client.
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        // bd09ll fixes share the map's datum, so they are plotted and added to the bounds without
        // conversion.
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Asks for a fix every 1000 ms while the client runs; the listener stops it after the
        // first fix it handles.
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
    }

    /**
     *
     * 将所有有效点位显示在地图可视范围内
     */
    private void showDevicePoint() {
        // Runs when the map finishes loading and after each location fix, so the view also takes
        // in the user's position once it is appended to points.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        // 循环points
        for (LatLng xy : points) {
            if (xy.latitude != 0 && xy.longitude != 0) {
                builder.include(xy);
            }

        }
        // 重新设置地图缩放级别
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLngBounds(builder.build(), mMapView.getWidth() / 2, mMapView.getHeight() / 2);
        // A 1500 ms animation, compared with the 500 ms fit in initData.
        mBaiduMap.animateMapStatus(u, 1500);

        // 设置比例尺和缩放控件的位置
        mMapView.setScaleControlPosition(new Point(15, 180));
        mMapView.setZoomControlsPosition(new Point(20, 240));
    }

    @Override
    protected void setListener() {
        super.setListener();
        // 拨打电话
        iv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in. It passes the full
                // unmasked value from the bean, not the masked text shown on screen.
                if (!StringUtils.isEmpty(transferBean.getMobileMacOwner())) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + transferBean.getMobileMacOwner());
                    intent.setData(data);
                    startActivity(intent);
                } else {
                    ToastUtils.show("手机号码为空");
                }
            }
        });
        //定位到当前位置
        iv_my_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getCurrentLocation is inherited; mLocClient is null here if its construction
                // threw in initData.
                getCurrentLocation(mBaiduMap, mLocClient);
            }
        });
        //导航
        ll_navigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMapAppPickerDialog.show();
            }
        });
        //处理工单
        ll_deal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // Forwarded under the same key this screen was launched with.
                bundle.putSerializable("workOrderListBeans", transferBean);
                intent.putExtras(bundle);
                intent.setClass(WorkOrderDetailActivity.this, WorkOrderDealActivity.class);
                // Request code 100; onActivityResult checks only the result code.
                startActivityForResult(intent, 100);
            }
        });

        // 地图加载完成后显示点位
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {

            @Override
            public void onMapLoaded() {
                // Repeats the bounds fit from initData once the map has loaded.
                showDevicePoint();
            }
        });
    }

    /**
     * 初始化底部选择框
     */
    private void initMapBottomSheetDialog() {
        // List order sets the grid positions: 0 is Baidu Maps and 1 is AMap, matching the branches
        // in the item click handler.
        ArrayList<PointsTypeBean> typeBeans = new ArrayList<>();
        PointsTypeBean typeBean = new PointsTypeBean();
        typeBean.setSelect(0);
        typeBean.setType_name("百度地图");
        typeBeans.add(typeBean);

        PointsTypeBean typeBean1 = new PointsTypeBean();
        typeBean1.setSelect(0);
        typeBean1.setType_name("高德地图");
        typeBeans.add(typeBean1);
        mMapAppPickerDialog = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.widget_bottom_points_type_dialog, null);
        CustomGridView gv_points_type = view.findViewById(R.id.gv_points_type);
        // Two columns, one for each map app.
        gv_points_type.setNumColumns(2);
        mMapAppPickerDialog.setContentView(view);
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText("选择地图");
        GridViewAdapter adapter = new GridViewAdapter(this, typeBeans);
        gv_points_type.setAdapter(adapter);

        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMapAppPickerDialog.isShowing()) {
                    mMapAppPickerDialog.dismiss();
                }
            }
        });
        // Each branch refuses to navigate while the device coordinate in that app's datum is zero.
        // It returns before dismiss, so the picker stays open. Otherwise the installed-package
        // list decides between the app and a fallback.
        gv_points_type.setOnItemClickListener((parent, view1, position, id) -> {
           if(position==0){
               if(machineLatitude_bd==0||machineLongitude_bd==0){
                   ToastUtils.show("暂时无法定位，请稍后重试");
                   return;
               }
                List<String> packageNames = EVIUtils.getPackageNames();
                if (packageNames.contains("com.baidu.BaiduMap")) {
                    //启动百度地图
                    startBaiduMapNative(machineLatitude_bd, machineLongitude_bd);
                } else {
                    //下载百度地图
                    startDownloadBaiduMapApp();
                }
           }else if(1==position){
               if(machineLatitude_gd==0||machineLongitude_gd==0){
                   ToastUtils.show("暂时无法定位，请稍后重试");
                   return;
               }
               List<String> packageNames = EVIUtils.getPackageNames();
               if (packageNames.contains("com.autonavi.minimap")) {
                   //启动高德地图
                   startAMapNative(machineLatitude_gd, machineLongitude_gd);
               } else {
                   //启动浏览器
                   startAMapWeb(machineLatitude_gd, machineLongitude_gd);
               }
           }
           // Reached once the app or its fallback has been started, or for a position other than 0
           // or 1.
           mMapAppPickerDialog.dismiss();
        });
    }

    /**
     * 启动百度地图导航(Native)
     */
    private void startBaiduMapNative(double endLatitude, double endLongitude) {
        // The destination is latitude then longitude, in BD-09 values, with driving mode.
        String para = "baidumap://map/direction?destination=" + endLatitude + "," + endLongitude + "&mode=driving";
        Intent intent = new Intent();
        intent.setData(Uri.parse(para));
        startActivity(intent);

    }

    /**
     * 下载百度地图
     */
    private void startDownloadBaiduMapApp() {
        // Confirm dismisses the dialog and opens the Baidu Maps market page; cancel only
        // dismisses.
        WarningDialog warningDialog = new WarningDialog(this);
        warningDialog.setTitle("提示");
        warningDialog.setContent("您尚未安装百度地图app或app版本过低，点击确认安装？");
        warningDialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                warningDialog.dismiss();
                openApplicationMarket("com.baidu.BaiduMap");
            }
        });
        warningDialog.setNegative(getResources().getString(R.string.common_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                warningDialog.dismiss();
            }
        });
    }

    /**
     * 启动高德地图导航(Native)
     */
    private void startAMapNative(double endLatitude, double endLongitude) {
        String sname = transferBean.getSerialNo()+"的位置";
        // The GCJ-02 values are passed as dlat and dlon, and the label is the serial number
        // followed by a location suffix.
        String paramToMapAMapNative="amapuri://route/plan?sourceApplication=evi&dlat="+endLatitude+"&dlon="+endLongitude+"&dname="+sname+"&dev=0&t=0";
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Limits the intent to the AMap package, which the caller found in the installed list.
        intent.setPackage("com.autonavi.minimap");
        intent.setData(Uri.parse(paramToMapAMapNative));
        startActivity(intent);
    }

    /**
     * 启动高德地图导航(Web)
     */
    private void startAMapWeb(double endLatitude, double endLongitude) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        String sname = transferBean.getSerialNo()+"的位置";
        // The web URL lists longitude before latitude, the reverse of the native URI, followed by
        // the same label.
        String paramToMapAMapWeb="http://uri.amap.com/navigation?from=&to="+"" + endLongitude + "," + endLatitude+","+sname+"&mode=car";
        Uri uri = Uri.parse(paramToMapAMapWeb);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * 根据包名打开应用市场的app
     *
     * @param packageName
     */
    private void openApplicationMarket(String packageName) {
        // If no app handles the market URI, startActivity throws; the catch shows a toast and
        // opens a fixed store page in the browser instead.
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
     * 调用系统浏览器打开链接
     *
     * @param url
     */
    private void openLinkBySystem(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The Baidu map view needs the activity's resume and pause passed on to it.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();

    }

    @Override
    protected void onDestroy() {
        // Null when LocationClient construction failed in initData.
        if (mLocClient != null) {
            mLocClient.stop();
        }
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        // With mMapView null, any later location callback returns early.
        mMapView = null;
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK alone marks the order handled on screen. The bean is not reloaded, so only the
        // row and the status text change.
        if (resultCode == Activity.RESULT_OK) {
            ll_deal.setVisibility(View.GONE);
            tv_order_status.setText("已处理");
        }
    }

    /**
     * 定位回调监听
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
            MarkerOptions options = new MarkerOptions().position(ll).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_ding));
            // myLocationAdded limits the screen to a single position marker. Later fixes do not
            // move it but are still appended to points and counted in the bounds.
            if (!myLocationAdded) {
                mBaiduMap.addOverlay(options);
                myLocationAdded = true;
            }
            LatLng myLocation = new LatLng(location.getLatitude(), location.getLongitude());
            points.add(myLocation);
            // Stopping here makes each start of the client give one fix; isStarted keeps stop from
            // being called on a client that is not running.
            if (mLocClient != null && mLocClient.isStarted()) {
                mLocClient.stop();
            }
            // Refits the view to the cable, device and appended positions, skipping any with a
            // zero coordinate.
            showDevicePoint();
        }
    }
}

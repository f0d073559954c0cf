/*
 * Shows one geofence on a Baidu map: its center marker and radius circle, a marker for each bound
 * device, and its name, device count and alarm type. The toolbar offers edit and soft delete, and
 * a link opens the fence's alarm records. Loading runs in a fixed order: initData takes the device
 * list from the Hawk cache or asks the presenter for it, showDeviceList stores it and requests the
 * fence by the intent's fenceCode, and showFenceDetail then draws everything, looking each device
 * up in that stored list. Device positions and location fixes share the points list, which the
 * camera is fitted to once a fix arrives.
 */
package com.elvinix.devices.fence.detail;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.elvinix.R;
import com.elvinix.base.BaseRxActivity;
import com.elvinix.devices.fence.bean.FenceBean;
import com.elvinix.devices.fence.bean.FenceDeviceBean;
import com.elvinix.devices.fence.edit.FenceMapActivity;
import com.elvinix.devices.fence.notice.FenceNoticeListActivity;
import com.elvinix.devices.fence.notice.bean.FenceNoticeBean;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.util.LogUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.WarningDialog;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements FenceDetailContract.View; its overrides below take the fetched device list, fence,
 * notice list and update result and put them on screen.
 */
public class FenceDetailActivity extends BaseRxActivity implements FenceDetailContract.View {

    private MapView mv_map_view;
    private BaiduMap mBaiduMap;
    private ImageView iv_edit, iv_delete, iv_my_location;
    private LinearLayout ll_fence_notice;
    private TextView tv_fence_name, tv_device_count, tv_fence_type, tv_fence_record;

    /**
     * Online and offline icons for the device being drawn; initMarker overwrites both for each
     * device, so afterwards they hold only the last device's icons.
     */
    private BitmapDescriptor selectedMarker, onlineMarker, offlineMarker;
    /**
     * Markers for the fence's devices, in the same order as fenceBean.getMachineInfoList(); the
     * marker tap handler turns an index here into an index into that list.
     */
    private ArrayList<Marker> markerList;
    /**
     * Every position the camera should frame: device positions added while drawing plus each
     * location fix; it is never cleared, so a later redraw adds entries again.
     */
    List<LatLng> points = new ArrayList<LatLng>();
    /**
     * Scratch values reused by initDiggerListLocation for the device being parsed.
     */
    double diggerLat, diggerLon;
    private Marker fenceCenterMarker;

    /**
     * Fence radius in whole kilometres, set in showFenceDetail before getZoom reads it.
     */
    private int circleRadius;
    /**
     * Ensures the my-location marker is added only on the first fix.
     */
    private boolean myLocationAdded;
    private LocationClient mLocClient;
    public MyLocationListener myListener = new MyLocationListener();
    private String fenceCode, uid;
    /**
     * Null until showFenceDetail runs; the edit, delete and record actions and marker taps all
     * read it.
     */
    private FenceBean fenceBean;

    private FenceDetailContract.Presenter mPresenter;
    /**
     * Device list searched by getAllDeviceData; it must be set before showFenceDetail draws
     * devices.
     */
    private ArrayList<MachineData> diggerListData;
    private double mCurrentLat, mCurrentLon;

    @Override
    protected void initView() {
        setContentView(R.layout.act_fence_detail);
        initToolbar("围栏详情");

        mv_map_view = (MapView) findViewById(R.id.mv_map_view);
        mBaiduMap = mv_map_view.getMap();

        tv_fence_name = (TextView) findViewById(R.id.tv_fence_name);
        tv_device_count = (TextView) findViewById(R.id.tv_device_count);
        tv_fence_type = (TextView) findViewById(R.id.tv_fence_type);

        // The toolbar's right-hand and insurance image slots are reused as edit and delete
        // buttons; onClick tells them apart by these ids.
        iv_edit = (ImageView) findViewById(R.id.iv_toolbar_right);
        iv_edit.setImageResource(R.mipmap.icon_edit2);
        iv_edit.setVisibility(View.VISIBLE);
        iv_delete = (ImageView) findViewById(R.id.iv_toolbar_insurance);
        iv_delete.setImageResource(R.mipmap.ic_market_delete_black);
        iv_delete.setVisibility(View.VISIBLE);

        iv_my_location = getView(R.id.iv_my_location);

        ll_fence_notice = (LinearLayout) findViewById(R.id.ll_fence_notice);
        tv_fence_record = (TextView) findViewById(R.id.tv_fence_record);
    }

    @Override
    protected void initData() {
        uid = (String) Hawk.get("uniquecode");

        markerList = new ArrayList<>();
        mPresenter = new FenceDetailPresenter(this);
        fenceCode = getIntent().getStringExtra("fenceCode");
        /// 先加载上一个页面缓存过来的设备数据
        if (Hawk.contains("digger_list_data")) {
            diggerListData = (ArrayList<MachineData>) Hawk.get("digger_list_data");
            showDeviceList(diggerListData);
        } else {
            mPresenter.fetchMachineRtList(uid, 0, 0);
        }

        // A failure creating the client is swallowed; mLocClient then stays null, the rest of
        // setup is skipped and the listener is never registered.
        try {
            mLocClient = new LocationClient(this);
        } catch (Exception e) {
        }
        if (mLocClient == null) {
            return;
        }
        //注册监听函数
        mLocClient.registerLocationListener(myListener);
        //声明LocationClientOption对象
        LocationClientOption option = new LocationClientOption();
        // GPS on, coordinates in bd09ll to match the map, repeated requests every 1000 ms; the
        // client is not started here, and the listener stops it after its first fix.
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
    }

    /**
     * Adds one marker per fence device, picking the icon by device type and online state and
     * hiding markers at zero coordinates; markerList is rebuilt, but points only grows.
     */
    private void initDiggerListLocation() {
        markerList.clear();
        List<OverlayOptions> overlayList = new ArrayList<>();
        for (FenceDeviceBean deviceBean : fenceBean.getMachineInfoList()) {
            // Coordinates arrive as strings; a null or non-numeric value throws from parseDouble
            // and stops the drawing.
            diggerLat = Double.parseDouble(deviceBean.getLatitude());
            diggerLon = Double.parseDouble(deviceBean.getLongitude());

            LatLng latLng = new LatLng(diggerLat, diggerLon);
            points.add(latLng);
            OverlayOptions option;
            // initMarker must run before the options are built, because it sets the shared icon
            // fields for this device.
            MachineData machineBean = getAllDeviceData(deviceBean);
            initMarker(machineBean);
            // 根据机型/工种显示不同的icon
            if (machineBean.getState() == 0) {
                /// 设备不在线
                option = new MarkerOptions()
                        .position(latLng)
                        .icon(offlineMarker);
            } else {
                option = new MarkerOptions()
                        .position(latLng)
                        .icon(onlineMarker);
            }
            /// 设置动画
            ((MarkerOptions) option).animateType(MarkerOptions.MarkerAnimateType.none);
            overlayList.add(option);
            // Added in list order, so markerList index i is machine i; the tap handler depends on
            // this.
            Marker marker = (Marker) mBaiduMap.addOverlay(option);
            markerList.add(marker);

            /// 设备经纬度为0点的设备默认隐藏
            if (marker.getPosition().longitude == 0 || marker.getPosition().latitude == 0)
                marker.setVisible(false);
        }
    }

    /// 查找设备详情, 获取设备经纬度
    private MachineData getAllDeviceData(FenceDeviceBean devBean) {
        // Linear search by serial number that returns the first match; with no match or an empty
        // list, a new empty MachineData is returned rather than null. Throws if diggerListData or
        // an entry's serial number is null.
        MachineData machineBean = new MachineData();
        for (MachineData machineData : diggerListData) {
            if (machineData.getSerialno().equals(devBean.getSerialNo())) {
                machineBean = machineData;
                break;
            }
        }
        return machineBean;
    }

    /**
     * Sets onlineMarker and offlineMarker from the division and work type pair; the constant-first
     * equals calls let a null division or work type fall through to the default icons. Branches
     * are checked in order, so "SL" applies only when no division-specific pair matched first.
     */
    private void initMarker(MachineData machineInfo) {
        String division = machineInfo.getDivision();
        String workType = machineInfo.getZehd_spart();
        /// 汽车起重机
        if ("02".equals(division) && "29".equals(workType)) {
            onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_online_qcqzj_s);
            offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_offline_qcqzj_s);
        } else if ("03".equals(division) && "11".equals(workType)) {
            onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_online_tb_s);
            offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_offline_tb_s);
        } else if ("03".equals(division) && "12".equals(workType)) {
            /// 泵车
            onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_online_bc_s);
            offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_offline_bc_s);
        } else if ("03".equals(division) && "14".equals(workType)) {
            /// 车载泵
            onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_online_czb_s);
            offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_offline_czb_s);
        } else if ("03".equals(division) && "17".equals(workType)) {
            onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_online_jbz_s);
            offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_offline_jbz_s);
        } else if ("03".equals(division) && "18".equals(workType)) {
            onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_online_jbc_s);
            offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_offline_jbc_s);
        } else if ("01".equals(division) && ("41".equals(workType) || "80".equals(workType) || "82".equals(workType) || "AS".equals(workType) || "SD".equals(workType) || "AD".equals(workType))) {
            /// 桩工机械
            onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_pile_driver_online);
            offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_pile_driver_offline);
            // Within this branch "AS" gets its own icons, replacing the ones just set; e.g.
            // division "01" with "AS" ends with the as icons.
            if ("AS".equals(workType)) {
                onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_as_online);
                offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_as_offline);
            }
        } else if ("01".equals(division) && ("BA".equals(workType) || "33".equals(workType) || "EL".equals(workType))) {
            /// 装载机
            onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_loader_online);
            offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_loader_offline);
        } else if ("05".equals(division) && "79".equals(workType)) {
            /// 抓斗
            onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_grab_online);
            offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_grab_offline);
        } else if ("100234831".equals(division) && "scm001".equals(workType)) {
            /// 破碎机
            onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_crush_online);
            offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_crush_offline);
        } else if ("SL".equals(workType)) {
            onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_sl_online);
            offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_sl_offline);
        } else {
            onlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_digger);
            offlineMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_digger_offline);
        }
    }

    @Override
    protected void setListener() {
        iv_edit.setOnClickListener(this);
        iv_delete.setOnClickListener(this);
        tv_fence_record.setOnClickListener(this);
        iv_my_location.setOnClickListener(this);
        // Only device markers are in markerList; a tap on the fence center or my-location marker
        // finds no match and shows nothing, yet still returns true.
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

            @Override
            public boolean onMarkerClick(final Marker marker) {

                for (final Marker item : markerList) {
                    if (item == marker) {
                        // Because markers were added in machine-list order, this index also picks
                        // the device in fenceBean's machine list.
                        int machineInfoIndex = markerList.indexOf(item);
                        MachineData deviceBean = getAllDeviceData(fenceBean.getMachineInfoList().get(machineInfoIndex));
                        TextView markerView = new TextView(mContext);
                        markerView.setBackgroundResource(R.mipmap.popup);
                        markerView.setTextColor(mContext.getResources().getColor(R.color.md_red_400));
                        markerView.setPadding(20, 20, 20, 20);
                        markerView.setText(deviceBean.getSerialno() + "(" + deviceBean.getMachine_nick_name() + ")");
                        markerView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                        // The window is anchored at the matched MachineData coordinates, not the
                        // fence device's parsed strings, and drawn above that point by the -55 y
                        // offset.
                        LatLng ll = new LatLng(deviceBean.getLatitude(), deviceBean.getLongitude());
                        InfoWindow mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(markerView), ll, -55, null);
                        mBaiduMap.showInfoWindow(mInfoWindow);
                    }
                }
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The location request goes through the inherited getCurrentLocation with this activity's
        // map and client.
        if (id == R.id.iv_my_location) {
            getCurrentLocation(mBaiduMap, mLocClient);
        } else if (id == R.id.iv_toolbar_right) {
            // Edit passes the whole FenceBean as a Serializable extra under "fenceDetail"; it is
            // null if the detail has not loaded yet.
            Intent fenceIntent = new Intent();
            Bundle b = new Bundle();
            b.putSerializable("fenceDetail", fenceBean);
            fenceIntent.putExtras(b);
            fenceIntent.setClass(this, FenceMapActivity.class);
            startAnimActivity(fenceIntent);
        } else if (id == R.id.iv_toolbar_insurance) {
            // Deletion is a soft delete: confirming marks the bean with isDelete 1 and sends it
            // through updateFence, and updateFenceSuccess then closes the screen.
            final WarningDialog dialog = new WarningDialog(this);
            dialog.setTitle("提示");
            dialog.setContent("是否确认删除此电子围栏？");
            dialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    fenceBean.setIsDelete(1);
                    mPresenter.updateFence(fenceBean);
                }
            });
            dialog.setNegative(getResources().getString(R.string.common_cancel), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        } else if (id == R.id.tv_fence_record) {
            // Alarm records are opened by the fence code taken from the loaded bean.
            Intent intent = new Intent();
            intent.putExtra("fenceCode", fenceBean.getFenceCode());
            intent.setClass(this, FenceNoticeListActivity.class);
            startAnimActivity(intent);
        }
    }

    /**
     * Draws devices, the center marker and the radius circle, then animates the camera to the
     * center at a zoom from getZoom, so circleRadius must already be set.
     */
    private void updateFenceCircle(LatLng point) {
        // Without a machine list no device markers are drawn.
        if (fenceBean.getMachineInfoList() != null) {
            initDiggerListLocation();
        }

        OverlayOptions option = new MarkerOptions()
                .position(point)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_fence_point));
        // 设置marker动画效果
        ((MarkerOptions) option).animateType(MarkerOptions.MarkerAnimateType.grow);
        fenceCenterMarker = (Marker) mBaiduMap.addOverlay(option);

        mBaiduMap.addOverlay(option);

        // The circle radius is maxDistance in metres truncated to int, e.g. 2500.7 gives 2500; the
        // fill is a translucent form of the stroke colour.
        OverlayOptions fenceOptions = new CircleOptions()
                .center(point)
                .radius((int) fenceBean.getMaxDistance().doubleValue())
                .fillColor(0x33FF2900)
                .stroke(new Stroke(1, 0xFFFF2900));
        mBaiduMap.addOverlay(fenceOptions);

        // This camera move is replaced by showDevicePoint's bounds fit once a location fix
        // arrives.
        MapStatusUpdate mapFenceStatus = MapStatusUpdateFactory
                .newMapStatus(new MapStatus.Builder()
                        .target(point)
                        .zoom(getZoom())
                        .build());
        mBaiduMap.animateMapStatus(mapFenceStatus);
    }

    @Override
    protected void onPause() {
        // MapView must follow the activity's lifecycle, so each of these callbacks is forwarded to
        // it.
        mv_map_view.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mv_map_view.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        mv_map_view.onDestroy();
        super.onDestroy();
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
    public void showFenceDetail(FenceBean bean) {
        fenceBean = bean;
        /// 围栏半径，单位公里
        circleRadius = (int) fenceBean.getMaxDistance().doubleValue() / 1000;
        // Coordinates come as "[lon,lat]": brackets are stripped and the pair split on the comma,
        // so "[116.4,39.9]" yields latitude 39.9 from index 1 and longitude 116.4 from index 0.
        String coords = fenceBean.getCoordinates().replace("[", "").replace("]", "");
        String centerX_Y[] = coords.split(",");
        LatLng centerPoint = new LatLng(Double.parseDouble(centerX_Y[1]), Double.parseDouble(centerX_Y[0]));
        // The radius must be set before this call, since the zoom is derived from it.
        updateFenceCircle(centerPoint);
        tv_fence_name.setText(bean.getFenceName());
        int deviceCount = 0;
        // The device count is the number of comma-separated serial numbers, e.g. "A1,B2,C3" gives
        // 3; an empty value gives 0.
        if (!StringUtils.isEmpty(fenceBean.getSerialnos())) {
            deviceCount = fenceBean.getSerialnos().split(",").length;
        }
        tv_device_count.setText(deviceCount + "台");
        tv_fence_type.setText(getAlarmType(bean));
        // Notices are fetched, first page of 10, only when the fence has an id, though the request
        // is keyed by its code.
        if (!StringUtils.isEmpty(fenceBean.getFenceId())) {
            mPresenter.fetchFenceNotice(fenceBean.getFenceCode(), 1, 10);
        }
    }

    @Override
    public void updateFenceSuccess(FenceBean bean) {
        // The only update this screen sends is the delete, hence the delete message.
        ToastUtils.show("删除成功");
        finish();
    }

    @Override
    public void showFenceNoticeList(List<FenceNoticeBean> beanList) {
        // The notice row is only ever shown, never hidden; a null or empty list leaves it as laid
        // out.
        if (beanList != null && beanList.size() > 0) {
            ll_fence_notice.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Maps fenceUse and areaAlarm to a label: fenceUse 1 gives area labels (0 in and out, 1 in, 2
     * out); any other use gives speed labels (0 high and low, 1 over, 2 low); other areaAlarm
     * values give an empty string.
     */
    private String getAlarmType(FenceBean item) {
        if (1 == item.getFenceUse()) {
            if (item.getAreaAlarm() == 0) {
                return "出入";
            } else if (2 == item.getAreaAlarm()) {
                return "出";
            } else if (1 == item.getAreaAlarm()) {
                return "入";
            }
        } else {
            if (item.getAreaAlarm() == 0) {
                return "高低速";
            } else if (1 == item.getAreaAlarm()) {
                return "超速";
            } else if (2 == item.getAreaAlarm()) {
                return "低速";
            }
        }
        return "";
    }

    /**
     * Larger fences get lower zoom levels: under 5 km 14, under 10 km 13, under 20 km 12, under 40
     * km 11, under 80 km 10, otherwise 9. Example: 4500 m is 4 km and zooms to 14; 30000 m is 30
     * km and zooms to 11.
     */
    private float getZoom() {
        float zoom = 14;
        if (circleRadius < 5) {
            zoom = 14;
        } else if (circleRadius < 10) {
            zoom = 13;
        } else if (circleRadius < 20) {
            zoom = 12;
        } else if (circleRadius < 40) {
            zoom = 11;
        } else if (circleRadius < 80) {
            zoom = 10;
        } else {
            zoom = 9;
        }
        return zoom;
    }

    /**
     * Handles each fix from the location client: adds the my-location marker once, appends the fix
     * to points, stops the client and refits the camera to all points.
     */
    public class MyLocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Returns early on a null location or before the map view is bound.
            if (location == null || mv_map_view == null) {
                return;
            }
            mCurrentLat = location.getLatitude();
            mCurrentLon = location.getLongitude();
            LatLng point = new LatLng(mCurrentLat, mCurrentLon);
            OverlayOptions option = new MarkerOptions()
                    .position(point)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_ding));
            if (!myLocationAdded) {
                mBaiduMap.addOverlay(option);
                myLocationAdded = true;
            }
            // Every handled fix is appended, so points may hold several of the user's positions.
            LatLng p = new LatLng(location.getLatitude(), location.getLongitude());
            points.add(p);
            // Stopping after the first handled fix turns the 1000 ms scan into a single lookup per
            // start.
            if (mLocClient != null && mLocClient.isStarted())
                mLocClient.stop();

            /// 显示地图包含我的定位和设备
            showDevicePoint();
        }
    }

    /**
     * Fits the camera to a bounds box around every point with non-zero latitude and longitude,
     * matching the rule that hides zero-coordinate markers. The fit is sized to the map view's
     * current width and height and animates over 1500 ms.
     */
    private void showDevicePoint() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : points) {
            if (point.latitude == 0 || point.longitude == 0) continue;
            builder.include(point);
        }
        LatLngBounds latLngBounds = builder.build();
        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngBounds(latLngBounds,
                mv_map_view.getWidth(), mv_map_view.getHeight());
        mBaiduMap.animateMapStatus(msu, 1500);
        LogUtils.e("onMapLoaded_robin");
    }

    @Override
    public void setPresenter(FenceDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showDeviceList(ArrayList<MachineData> machineList) {
        // Stores the list that getAllDeviceData searches, then requests the fence; fetching only
        // after the list is set keeps device lookups from running against a null list. Without a
        // fenceCode nothing more loads.
        diggerListData = machineList;
        if (!StringUtils.isEmpty(fenceCode)) {
            mPresenter.fetchFenceDetail(fenceCode);
        }
    }

    /**
     * Only request code 0 is handled: a grant retries the location lookup; a denial shows the
     * rationale when the system says it should, otherwise a dialog sending the user to system
     * settings.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 0) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission has been granted.
                getCurrentLocation(mBaiduMap, mLocClient);
            } else {
                // Permission request was denied.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    // Provide an additional rationale to the user.
                    showRequestPermissionRationale(getResources().getString(R.string.sa_p_location_rationale),requestCode);
                } else {
                    // Request was previously denied and "Don't ask again" was checked.
                    skip2SystemSettingsDialog(getResources().getString(R.string.sa_p_location_enforce));
                }
            }
        }
    }
}

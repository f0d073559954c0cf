/*
 * Shows a list of machines as markers on a Baidu map and can switch to a heat map of work time by
 * province. initData reads the machine list, the filter flag and the province ids from the intent
 * extras. If there are no machines, or no machine has a nonzero latitude, it centers the map on a
 * fixed point; otherwise it draws markers and asks the presenter for heat data. The presenter
 * answers through showHeatData, which caches the data to a file. The heat-map button then builds
 * the heat map from that cache on a worker thread and adds it on the main thread, with
 * isWaitSuccess, isSaveSuccess and isShowHeatMap tracking the waiting state, whether the data is
 * cached and which layer is shown.
 */
package com.elvinix.devices.diggers.map;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.HeatMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.map.WeightedLatLng;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mobstat.StatService;
import com.elvinix.R;
import com.elvinix.base.BaseRxActivity;
import com.elvinix.devices.diggers.detail.DiggerDetailActivity;
import com.elvinix.devices.diggers.list.DiggerListActivity;
import com.elvinix.devices.diggers.list.MachineRtListBean;
import com.elvinix.devices.piledriver.detail.PileDriverDetailActivity;
import com.elvinix.util.FileCacheUtils;
import com.elvinix.util.LogUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.MarqueTextView;
import com.elvinix.view.WarningDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DiggerMapActivity extends BaseRxActivity implements DiggerMapContract.View {

    //百度地图控件
    private TextureMapView mMapView;
    private BaiduMap mBaiduMap;
    /**
     * Overwritten for every machine in initDiggerListLocation, so it ends with the last machine's
     * coordinates.
     */
    double diggerLat;//纬度
    double diggerLon;//经度
    /**
     * Replaced by the intent extra in initData; when it is null or empty, the heat-map button only
     * shows a toast.
     */
    private ArrayList<String> provinceIds = new ArrayList<>();
    /**
     * Machine list from the intent; entry i matches marker i in markerList, and the marker click
     * handler relies on that order.
     */
    private ArrayList<MachineRtListBean.MachineData> diggerListData;

    private ImageView iv_maps;
    private ImageView iv_heat_data;

    /**
     * Whether this map was opened from a filter result; it is passed back to the list screen.
     */
    private boolean isShowFilterDevice = false;

    /**
     * Positions of the added markers; the map-loaded callback fits the camera to them, skipping
     * zero coordinates.
     */
    List<LatLng> points = new ArrayList<LatLng>();
    private MarqueTextView tv_tips;
    private DiggerMapContract.Presenter mPresenter;
    /**
     * Markers in the same order as diggerListData.
     */
    private ArrayList<Marker> markerList;
    private InfoWindow mInfoWindow;
    private TextView tv_toolbar_title;
    private HeatMap heatmap;
    /**
     * True when the user confirmed the heat map before the data was saved; saveHeatData2Local then
     * shows the map and clears the flag.
     */
    private boolean isWaitSuccess = false;
    /**
     * Set in onDestroy so the worker thread's result is not added to the map after teardown.
     */
    private boolean isDestroy = false;
    /**
     * Weighted heat points; filled from the file cache only while the list is empty.
     */
    private List<WeightedLatLng> latlngList = new ArrayList<WeightedLatLng>();
    /**
     * True while the heat layer is shown instead of markers; the heat button uses it as a toggle.
     */
    private boolean isShowHeatMap = false;
    /**
     * True once heat data was written to the file cache, so confirming can show the heat map
     * without waiting.
     */
    private boolean isSaveSuccess = false;

    @Override
    protected void initView() {
        setContentView(R.layout.act_digger_map);
        initToolbar(R.string.dmf_toolbar_title);
        iv_maps = (ImageView) getView(R.id.iv_toolbar_right);
        iv_heat_data = (ImageView) getView(R.id.iv_heat_data);
        tv_tips = (MarqueTextView) getView(R.id.tv_tips);
        // The marquee stays off until the map finishes rendering; see the render callback in
        // setListener.
        tv_tips.setEllipsize(null);
        tv_toolbar_title = (TextView) getView(R.id.tv_toolbar_title);
        tv_tips.setVisibility(View.GONE);
        iv_maps.setImageResource(R.mipmap.ic_map);
        iv_maps.setVisibility(View.VISIBLE);
        mMapView = (TextureMapView) getView(R.id.map_view);
        // Hides the built-in zoom and scale controls on the map view.
        mMapView.showZoomControls(false);
        mMapView.showScaleControl(false);
        mBaiduMap = mMapView.getMap();
    }

    @Override
    protected void initData() {
        mPresenter = new DiggerMapPresenter(this);
        Bundle extras = getIntent().getExtras();
        // Unchecked cast; the extras must hold an ArrayList of MachineData under this key.
        diggerListData = (ArrayList<MachineRtListBean.MachineData>) extras.getSerializable("digger_list_data");
        isShowFilterDevice = extras.getBoolean("is_show_filter_result", false);
        provinceIds.clear();
        provinceIds = extras.getStringArrayList("digger_province_id");
        markerList = new ArrayList<Marker>();
        // A missing or empty list gives a toast and the default view, and no heat data is
        // requested.
        if (!(diggerListData != null && diggerListData.size() > 0)) {
            ToastUtils.show(R.string.dmf_no_device_tips);
            showChinaCenter();
        } else {
            // This local copy only tests whether any machine has a nonzero latitude and leaves the
            // field unchanged. Example: latitudes 0, 31.2, 0 leave it at 31.2, so markers are
            // drawn.
            double diggerLat = 0;
            for (MachineRtListBean.MachineData diggerData : diggerListData) {
                double diggerLatitude = diggerData.getLatitude();
                if (diggerLatitude != 0) {
                    diggerLat = diggerLatitude;
                }
            }
            if (diggerLat == 0) {
                ToastUtils.show(R.string.dmf_no_device_gps_tips);
                showChinaCenter();
            } else {
                initDiggerListLocation();
                // Heat data is requested up front so it may already be cached when the user taps
                // the heat-map button.
                if (provinceIds != null && provinceIds.size() > 0) {
                    LogUtils.e("provinceIds size" + provinceIds.size());
                    mPresenter.fetchHeatDataProvince(provinceIds);
                }
            }
        }
    }

    //将地图定位到中国中心
    private void showChinaCenter() {
        // Fixed center shown at zoom 5 when there is no position to show.
        LatLng p = new LatLng(35.563611, 103.388611);
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                .target(p)
                .zoom(5)
                .build());

        mBaiduMap.setMapStatus(mapStatusUpdate);
    }

    //加载挖掘机gps
    private void initDiggerListLocation() {
        // Only the list is reset here; this method does not remove overlays already on the map.
        markerList.clear();//集合归空
        // Four icons, picked by machine type and online state.
        BitmapDescriptor onlineDiggerBitmap = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_digger_online);
        BitmapDescriptor offlineDiggerBitmap = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_digger_offline);
        BitmapDescriptor onlinePileDriverBitmap = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_pile_driver_online);
        BitmapDescriptor offlinePileDriverBitmap = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_pile_driver_offline);
        List<MarkerOptions> options = new ArrayList<MarkerOptions>();
        MarkerOptions option1 = null;
        double latitude = 0;
        double longitude = 0;
        Marker marker;
        for (MachineRtListBean.MachineData diggerData : diggerListData) {
            //定义Maker坐标点
            latitude = diggerData.getLatitude();
            longitude = diggerData.getLongitude();
            diggerLat = latitude;
            diggerLon = longitude;
            LatLng point = new LatLng(latitude, longitude);
            points.add(point);
            // Division "01" with spart "28" gets a digger icon; every other combination gets a
            // pile driver icon.
            if ("01".equals(diggerData.getDivision()) && "28".equals(diggerData.getZehd_spart())) {//挖掘机
                // State 0 means offline; any other value means online.
                if (diggerData.getState() == 0) {//离线
                    option1 = new MarkerOptions().position(point).icon(offlineDiggerBitmap);
                } else {//在线
                    option1 = new MarkerOptions().position(point).icon(onlineDiggerBitmap);
                }
            } else {//打桩机
                if (diggerData.getState() == 0) {//离线
                    option1 = new MarkerOptions().position(point).icon(offlinePileDriverBitmap);
                } else {//在线
                    option1 = new MarkerOptions().position(point).icon(onlinePileDriverBitmap);
                }
            }
            //设置Marker生长动画
            option1.animateType(MarkerOptions.MarkerAnimateType.grow);
            //在地图上添加Marker，并显示
            options.add(option1);
            // Markers are added in list order, so an index in markerList finds the same machine in
            // diggerListData.
            marker = (Marker) (mBaiduMap.addOverlay(option1));
            markerList.add(marker);
            // Markers with a zero coordinate stay in the list to keep the indexes aligned, but are
            // hidden.
            if (marker.getPosition().longitude == 0 || marker.getPosition().latitude == 0)
                marker.setVisible(false);
        }
        // Fitting the camera waits for the map to load because it needs the view's width and
        // height.
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
                for (LatLng latLng : points) {
                    //判断经纬度是否为零
                    if (latLng.latitude != 0 && latLng.longitude != 0)
                        boundsBuilder = boundsBuilder.include(latLng);
                }
                // The bounds cover only nonzero points, and the camera animates to them over 1500
                // ms.
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLngBounds(boundsBuilder.build(),
                        mMapView.getWidth(), mMapView.getHeight());
                mBaiduMap.animateMapStatus(u, 1500);
                LogUtils.e("onMapLoaded");
            }
        });
    }

    @Override
    protected void setListener() {
        // Both buttons are handled by onClick below.
        iv_maps.setOnClickListener(this);
        iv_heat_data.setOnClickListener(this);

        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Searches the list for the tapped marker; its index selects the machine data
                // shown and opened.
                for (Marker markerItem : markerList) {
                    if (markerItem == marker) {
                        LogUtils.e(marker.toString());
                        final int pos = markerList.indexOf(markerItem);
                        TextView textView = new TextView(mContext);
                        textView.setBackgroundResource(R.mipmap.popup);
                        textView.setTextColor(mContext.getResources().getColor(R.color.important_red));//设置标记弹窗中字体的颜色
                        textView.setPadding(10, 10, 10, 10);//设置标记弹窗中字体的距离外面框的距离
                        // The info window shows the machine's serial number.
                        textView.setText(diggerListData.get(pos).getSerialno());//设置标记弹窗中字体的内容
                        InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
                            public void onInfoWindowClick() {
                                //标记弹窗的点击事件：先隐藏此弹窗，再打开对应的设备详情
                                mBaiduMap.hideInfoWindow();//隐藏标记弹窗
                                // Checks run in order: function_machine_view must be 1, then gps 0
                                // or 2 is rejected. Each rejection shows a toast and opens
                                // nothing; for example, gps 1 with view 1 passes.
                                if (!(diggerListData.get(pos).getFunction_machine_view() == 1)) {
                                    ToastUtils.showLong(R.string.dlf_toast_no_perssion);
                                    return;
                                }
                                if (diggerListData.get(pos).getGps() == 0) {
                                    ToastUtils.showLong(R.string.dlf_toast_gps_error);
                                    return;
                                }
                                if (diggerListData.get(pos).getGps() == 2) {
                                    ToastUtils.showLong(R.string.dlf_toast_not_rising);
                                    return;
                                }
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("deviceBean", (Serializable) diggerListData.get(pos));
                                Intent gsp_intent = new Intent();
                                gsp_intent.putExtras(bundle);

                                // Division 01 with spart 28 opens the digger detail and 01 with
                                // spart 41 opens the pile driver detail; any other code opens
                                // nothing.
                                if ("01".equals(diggerListData.get(pos).getDivision()) && "28".equals(diggerListData.get(pos).getZehd_spart())) {//挖掘机
                                    gsp_intent.setClass(DiggerMapActivity.this, DiggerDetailActivity.class);
                                    startActivity(gsp_intent);
                                }
                                if ("01".equals(diggerListData.get(pos).getDivision()) && "41".equals(diggerListData.get(pos).getZehd_spart())) {//打桩机
                                    gsp_intent.setClass(DiggerMapActivity.this, PileDriverDetailActivity.class);
                                    startActivity(gsp_intent);
                                }
                            }
                        };
                        LatLng ll = marker.getPosition();
                        // Anchored at the marker position with a y offset of -60 relative to it.
                        mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(textView), ll, -60, listener);
                        mBaiduMap.showInfoWindow(mInfoWindow);//显示此标记弹窗
                    }
                }
                // Returning true marks the marker click as handled.
                return true;
            }
        });
        // Any camera movement stops the marquee; onMapRenderFinished turns it back on.
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
                tv_tips.setEllipsize(null);
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
                tv_tips.setEllipsize(null);
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
                tv_tips.setEllipsize(null);
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {

            }
        });
        mBaiduMap.setOnMapRenderCallbadk(new BaiduMap.OnMapRenderCallback() {
            @Override
            public void onMapRenderFinished() {
                LogUtils.e("onMapRenderFinished");
                tv_tips.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            }
        });
    }

    @Override
    public void onClick(View view) {
        Intent intent = null;
        Bundle bundle = null;
        switch (view.getId()) {
            // The map icon goes back to the list screen, passing the list only when this map
            // showed a filter result, and finishes this activity with a fade.
            case R.id.iv_toolbar_right:
                intent = new Intent();
                bundle = new Bundle();
                if (isShowFilterDevice) {
                    bundle.putBoolean("is_show_filter_result", true);
                    bundle.putSerializable("digger_list_data", diggerListData);
                } else {
                    bundle.putBoolean("is_show_filter_result", false);
                }
                intent.putExtras(bundle);
                intent.setClass(DiggerMapActivity.this, DiggerListActivity.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case R.id.iv_heat_data:
                // With no province ids no heat data was requested, so only a toast is shown.
                if (provinceIds == null || provinceIds.size() == 0) {
                    ToastUtils.show("无相关设备信息，无法查看工时热区图。");
                    return;
                }
                // Toggling off removes the heat layer and draws the markers again from
                // diggerListData.
                if (isShowHeatMap) {
                    tv_tips.setVisibility(View.GONE);
                    heatmap.removeHeatMap();
                    initDiggerListLocation();
                    isShowHeatMap = false;
                    tv_toolbar_title.setText(R.string.dmf_toolbar_title);
                } else {
                    showAddHeatMapDialog();
                }

                break;
        }
    }

    /**
     * On confirm, shows the heat map at once if the data is already cached. Otherwise it disables
     * the button, shows progress and sets isWaitSuccess so that saveHeatData2Local finishes once
     * the data arrives.
     */
    private void showAddHeatMapDialog() {

        final WarningDialog dialog = new WarningDialog(DiggerMapActivity.this, false);
        dialog.setTitle("提示");
        dialog.setContent("查看示例设备省份工时热区图，请支付0积分。此优惠活动2018年12月31日截止。");
        dialog.setPositive(getResources().getString(R.string.common_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records a statistics event before switching layers.
                StatService.onEvent(mContext, "V3_Home_HotZoneMap", "首页-机群地图-工时热区图", 1);
                dialog.dismiss();
                if (isSaveSuccess) {
                    markerList.clear();
                    iv_heat_data.setEnabled(true);
                    // Clears every overlay, markers included, before the heat layer is added.
                    mBaiduMap.clear();
                    addHeatMap();
                    tv_tips.setVisibility(View.VISIBLE);
                    tv_toolbar_title.setText("工时热区图");
                } else {
                    isWaitSuccess = true;
                    iv_heat_data.setEnabled(false);
                    showProgressDialog();//显示加载效果
                    tv_tips.setVisibility(View.GONE);
                    tv_toolbar_title.setText(R.string.dmf_toolbar_title);
                }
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
     * The Handler is created on the calling UI thread, so handleMessage touches the map there. The
     * worker thread only loads the points and builds the HeatMap.
     */
    private void addHeatMap() {
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Skips adding the layer when the activity was destroyed while the thread ran.
                if (!isDestroy) {
                    mBaiduMap.addHeatMap(heatmap);
                    isShowHeatMap = true;
                }
            }
        };
        //在子线程中操作
        new Thread() {
            public void run() {
                super.run();
                // Reads the cache only when the list is empty; later calls reuse the points
                // already loaded.
                if (latlngList != null && latlngList.size() > 0) {
                    LogUtils.e("latlnglist");
                } else {
                    initlatlngList();
                }
                heatmap = new HeatMap.Builder().weightedData(latlngList).build();
                handler.sendEmptyMessage(0);
            }
        }.start();
    }

    /**
     * When the cache is still valid, appends one WeightedLatLng per cached record, weighted by
     * work time. Example: a record at (30.5, 114.3) with work time 8 becomes a point of weight 8.
     * An expired or unreadable cache leaves the list unchanged.
     */
    private List<WeightedLatLng> initlatlngList() {
        boolean cacheDataFailure = FileCacheUtils.isCacheDataFailure(mContext, "heat_data_bean");
        if (!cacheDataFailure) {//缓存未失效
            Object heatDataBean = FileCacheUtils.readObject(mContext, "heat_data_bean");
            if (heatDataBean != null) {
                for (HeatDataBean.HeatData heatData : ((HeatDataBean) heatDataBean).getBody()) {
                    latlngList.add(new WeightedLatLng(new com.baidu.mapapi.model.LatLng(heatData.getLatitude(), heatData.getLongitude()), heatData.getWorkTime()));
                }
            }
        }
        return latlngList;
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Set first so a heat map still being built is not added afterwards.
        isDestroy = true;
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
        // No map calls may follow once the view is released.
        mMapView = null;
        mPresenter.unsubscribe();
        super.onDestroy();
    }

    @Override
    public void showHeatData(HeatDataBean heatDataBean) {
        // A null or empty body ends any wait without caching anything.
        if (heatDataBean.getBody() != null && heatDataBean.getBody().size() > 0) {
            saveHeatData2Local(heatDataBean);
        } else {
            cancelHeatWait();
        }
    }

    private void saveHeatData2Local(HeatDataBean heatDataBean) {
        // On success, marks the data as available and shows the heat layer at once if the user is
        // already waiting; a failed save ends the wait as empty data does.
        boolean isSaveHeatData2Local = FileCacheUtils.saveObject(mContext, "heat_data_bean", heatDataBean);
        if (isSaveHeatData2Local) {
            isSaveSuccess = true;
            iv_heat_data.setEnabled(true);
            if (isWaitSuccess) {
                isWaitSuccess = false;
                mBaiduMap.clear();
                hideProgressDialog();
                addHeatMap();
                tv_toolbar_title.setText("工时热区图");
                tv_tips.setVisibility(View.VISIBLE);
            }
        } else {
            cancelHeatWait();
        }

    }

    private void cancelHeatWait() {
        // Acts only while the user waits: it hides the progress dialog and enables the button
        // again, leaving the marker view as it is.
        if (isWaitSuccess) {
            isWaitSuccess = false;
            hideProgressDialog();
            iv_heat_data.setEnabled(true);
        }
    }

    @Override
    public void setPresenter(DiggerMapContract.Presenter presenter) {
        // Replaces the presenter created in initData.
        mPresenter = presenter;
    }

    @Override
    public void showDialog() {
    }

    @Override
    public void hideDialog() {

    }
}

/*
 * Shows one excavator's live status, starting from the device passed in the starting intent and
 * then polling the presenter every 15 seconds for fresh detail. The device is marked on a Baidu
 * map with a pop-up that starts navigation. Each poll result comes back through showMachineDetail.
 * That method recolours the status widgets and splits the day's work segments into 0–12 and 12–24
 * halves for two dial views. It then animates the summed hours. Sharing snapshots the map, swaps
 * the snapshot into an ImageView so a whole-screen capture includes it, saves that as a PNG and
 * opens a share dialog.
 */
package com.elvinix.devices.diggers.detail;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaActionSound;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mobstat.StatService;
import com.elvinix.R;
import com.elvinix.base.BaseRxActivity;
import com.elvinix.devices.diggers.detail.bean.DeviceDetailBean;
import com.elvinix.devices.diggers.detail.bean.MachineWorkDayTimeBean;
import com.elvinix.devices.diggers.history.DiggerHistoryActivity;
import com.elvinix.devices.diggers.list.MachineRtListBean;
import com.elvinix.util.BaiduUtils;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.LogUtils;
import com.elvinix.util.NumberUtils;
import com.elvinix.util.ScreenUtil;
import com.elvinix.util.TimeUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.util.UIUtils;
import com.elvinix.view.WorkStateView;
import com.elvinix.wxapi.ShareWeChatDialog;
import com.elvinix.wxapi.WXShare;
import com.orhanobut.hawk.Hawk;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 挖掘机详情
 */
public class DiggerDetailActivity extends BaseRxActivity implements DiggerDetailContract.View {


    /**
     * Holds the polling subscription; it is created in initData before fetchDetailData subscribes,
     * and onDestroy clears it to stop the 15-second requests.
     */
    private CompositeDisposable mDisposable;
    private ImageView iv_share;
    private ImageView iv_baidu_screen_shot;
    private TextureMapView map_view;
    private ImageView iv_work_state;
    private TextView tv_digger_serial_number, tv_work_state, tv_location, tv_update_time, tv_work_total_time, tv_steppos;
    private ImageView iv_water_temp;
    private TextView tv_oillev;

    private WorkStateView wsv_day, wsv_night;
    private DiggerDetailContract.Presenter mPresenter;

    /**
     * Device passed in under the "deviceBean" extra; it supplies the first texts, the coordinates
     * and the marker's online or offline icon before any poll returns.
     */
    private MachineRtListBean.MachineData diggerBean;

    private List<MachineWorkDayTimeBean> mWorkDayTimes;
    /**
     * Latest water temperature and oil level, overwritten by setColorAndText on each poll and read
     * by its threshold checks.
     */
    private float waterTemp, oilLev;

    private InfoWindow mInfoWindow;
    private BaiduMap mBaiduMap;
    private LinearLayout ll_work_time;
    /**
     * Coordinates of the passed-in device; a zero in either one is treated as an unknown position,
     * both when placing the marker and when navigating.
     */
    private double diggerLat, diggerLon;
    private Marker diggerMarker;
    /**
     * Reused across polls: showMachineDetail clears both lists before refilling them so segments
     * never pile up; dayTime gets 0:00–11:59 pieces, nightTime 12:00–23:59 pieces.
     */
    private List<MachineWorkDayTimeBean> dayTime = new ArrayList<>();
    private List<MachineWorkDayTimeBean> nightTime = new ArrayList<>();
    private TextView tv_day_work_total_time;
    private String uid;
    private MediaActionSound mCameraSound;
    /**
     * Uses US symbols so the "." decimal separator survives the Double.parseDouble and
     * Float.parseFloat round trips in showMachineDetail on devices whose locale writes a comma.
     */
    DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
    private String macid;


    @Override
    protected void initView() {
        setContentView(R.layout.act_digger_detail);
        initToolbar(R.string.ddf_toolbar_title);
        iv_share = (ImageView) getView(R.id.iv_toolbar_right);
        iv_share.setImageResource(R.drawable.selector_share);
        iv_share.setVisibility(View.VISIBLE);
        // Share stays unclickable until the map reports it has loaded, because the share flow
        // starts from a map snapshot.
        iv_share.setClickable(false);

        iv_baidu_screen_shot = (ImageView) getView(R.id.iv_baidu_screen_shot);
        tv_digger_serial_number = (TextView) getView(R.id.tv_digger_serial_number);
        tv_update_time = (TextView) getView(R.id.tv_update_time);
        tv_work_total_time = (TextView) getView(R.id.tv_work_total_time);
        tv_work_state = (TextView) getView(R.id.tv_work_state);
        tv_location = (TextView) getView(R.id.tv_location);
        tv_steppos = (TextView) getView(R.id.tv_steppos);

        iv_water_temp = (ImageView) getView(R.id.iv_water_temp);
        tv_oillev = (TextView) getView(R.id.tv_oillev);
        tv_day_work_total_time = (TextView) getView(R.id.tv_day_work_time);

        iv_work_state = (ImageView) getView(R.id.iv_work_state);
        ll_work_time = (LinearLayout) getView(R.id.ll_work_time);

        wsv_day = (WorkStateView) getView(R.id.wsv_day);
        wsv_night = (WorkStateView) getView(R.id.wsv_night);
        // Only the second dial uses the night scale, since it shows the segments from 12:00
        // onward.
        wsv_night.setNightScale(true);

        map_view = (TextureMapView) getView(R.id.map_view);
        map_view.showScaleControl(false);
        map_view.showZoomControls(false);
        mBaiduMap = map_view.getMap();

    }

    @Override
    protected void initData() {
        // Must exist before fetchDetailData runs, because its onSubscribe adds the polling
        // subscription to this container.
        mDisposable = new CompositeDisposable();
        //camera
        mCameraSound = new MediaActionSound();
        // Loaded up front so the shutter sound can play as soon as a screenshot is taken.
        mCameraSound.load(MediaActionSound.SHUTTER_CLICK);

        uid = Hawk.get("uniquecode");
        mPresenter = new DiggerDetailPresenter(this);

        // Precondition: the starting intent must carry a MachineData under "deviceBean"; an intent
        // without extras makes this line throw.
        diggerBean = (MachineRtListBean.MachineData) getIntent().getExtras().getSerializable("deviceBean");
        macid = diggerBean.getSerialno();
        // Polling starts at once, while the lines below fill the screen from the passed-in device
        // so it shows data before the first response arrives.
        fetchDetailData(macid);
        tv_digger_serial_number.setText(diggerBean.getSerialno());
        tv_update_time.setText("每15秒更新一次，上次更新时间: " + TimeUtils.parseTimeChina(diggerBean.getUpdatetime()));

        DecimalFormat format = new DecimalFormat("0.00");
        tv_work_total_time.setText(format.format (diggerBean.getTotalwktime()) + "h");
        diggerLat = diggerBean.getLatitude();
        diggerLon = diggerBean.getLongitude();
        initDiggerListLocation(diggerLat, diggerLon);
        //地图加载完成后方可分享
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                iv_share.setClickable(true);
            }
        });

    }

    private void fetchDetailData(final String macId) {
        // interval(0, 15, SECONDS) emits immediately and then every 15 seconds; each tick sends a
        // detail request in doOnNext, and the presenter delivers the result through
        // showMachineDetail.
        Observable.interval(0, 15, TimeUnit.SECONDS)
                .doOnNext(aLong -> {
                    // Recreates the presenter if it has been cleared, so a tick never calls
                    // through null.
                    if (mPresenter == null) {
                        mPresenter = new DiggerDetailPresenter(this);
                    }
                    mPresenter.fetchMachineDetail(macId);
                }).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Registering the subscription here is what lets onDestroy's clear() stop the
                // interval.
                mDisposable.add(d);
            }

            @Override
            public void onNext(Long aLong) {
                LogUtils.e("long" + aLong);

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Places the device marker, centres the map on it, requests its street address and opens the
     * navigation pop-up, or shows a no-location message when either coordinate is zero.
     */
    private void initDiggerListLocation(double diggerLat, double diggerLon) {
        BitmapDescriptor online_bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_digger_online);
        BitmapDescriptor offline_bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_digger_offline);
        MarkerOptions option = null;
        // The reverse-geocode result arrives asynchronously through this callback and replaces the
        // location text; a null result leaves the text as it was.
        BaiduUtils.CallBack callBack = new BaiduUtils.CallBack() {
            @Override
            public void getAddressDetail(ReverseGeoCodeResult result) {
                if (result == null) {
                    return;
                }
                tv_location.setText(result.getAddress());
            }

            @Override
            public void getGeoCode(GeoCodeResult geoCodeResult) {
                //不做处理
            }
        };
        if (diggerLat != 0 && diggerLon != 0) {
            BaiduUtils.getInstance().getAddressDetail_V3(diggerLat, diggerLon, callBack);
            LatLng point = new LatLng(diggerLat, diggerLon);
            // State 0 gets the offline icon; any other state value, including 2, gets the online
            // icon.
            if (diggerBean.getState() == 0) {
                option = new MarkerOptions().position(point).icon(offline_bitmap);
            } else {
                option = new MarkerOptions().position(point).icon(online_bitmap);
            }
            //设置marker动画
            option.animateType(MarkerOptions.MarkerAnimateType.grow);
            diggerMarker = (Marker) mBaiduMap.addOverlay(option);

            //移动地图中心至设备位置
            MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                    .target(point)
                    .zoom(15).build());
            // Pans and zooms to level 15 over 3000 ms while the pop-up below opens on the device
            // position.
            mBaiduMap.animateMapStatus(update, 3000);
            showInfoWindow(diggerLat, diggerLon);
        } else {
            //设备位置未获取或者该设备经纬度有问题

            tv_location.setText("无法定位");
        }
    }

    /**
     * Renders a styled TextView into a bitmap with fromView and shows it as a clickable InfoWindow
     * at the given point; the marker click listener calls this again to reopen the pop-up after a
     * click hides it.
     */
    private void showInfoWindow(final double diggerLat, final double diggerLon) {

        //初始化布局
        TextView popView = new TextView(mContext);

        //设置背景
        popView.setBackgroundResource(R.mipmap.popup);
        //设置文字和颜色
        popView.setTextColor(mContext.getResources().getColor(R.color.md_red_400));
        //设置padding
        popView.setPadding(20, 20, 20, 20);
        popView.setText("一键导航");
        //设置textView字体大小
        popView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);


        InfoWindow.OnInfoWindowClickListener listener = null;
        //定义infoWindow被点击响应事件
        listener = new InfoWindow.OnInfoWindowClickListener() {
            public void onInfoWindowClick() {
                mBaiduMap.hideInfoWindow();
                // A zero coordinate means there is no destination, so a toast is shown instead of
                // navigating.
                if (diggerLat != 0 && diggerLon != 0) {
                    //跳转至百度地图APP导航，设施无经纬度则不可跳转
                    if (EVIUtils.getPackageNames().contains("com.baidu.BaiduMap")) {
                        //导航到百度地图APP
                        startBaiduMapNative(diggerLat, diggerLon);
                    } else {
                        //如果没百度APP跳转到网页
                        startBaiduMapWeb(diggerLat, diggerLon);

                    }

                    //百度统计点击事件
                    Map<String, String> map = new HashMap<>();
                    // The statistics event carries the user's roles and is only sent when
                    // navigation was started.
                    map.put("角色",EVIUtils.getRoles());
                    StatService.onEvent(DiggerDetailActivity.this, "V3_Home_Digger_Navigation", "工况-一键导航", 1,map);

                } else {
                    ToastUtils.show("设备位置无法确定，无法导航！");
                }
            }
        };
        LatLng ll = new LatLng(diggerLat, diggerLon);
        mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(popView), ll, -68, listener);
        //显示InfoWindow
        mBaiduMap.showInfoWindow(mInfoWindow);
    }

    /**
     * Opens the map app through an implicit intent whose data is a direction URI with the
     * destination as "lat,lon" and driving mode; for example, 31.2, 121.5 gives
     * destination=31.2,121.5.
     */
    private void startBaiduMapNative(double diggerLat, double diggerLon) {
        String uri = "baidumap://map/direction?destination=" + diggerLat + "," + diggerLon + "&mode=driving";
        Intent intent = new Intent();
        intent.setData(Uri.parse(uri));
        startActivity(intent);

    }

    private void startBaiduMapWeb(double diggerLat, double diggerLon) {
        // The start point comes from coordinates stored in Hawk under "latitude" and "longitude";
        // both must be present as Double values for these casts to unbox.
        double latitude = (double) Hawk.get("latitude");
        double longitude = (double) Hawk.get("longitude");
        LatLng startLtLng = new LatLng(latitude, longitude);
        LatLng endLtlng = new LatLng(diggerLat, diggerLon);
        NaviParaOption para = new NaviParaOption().startPoint(startLtLng).endPoint(endLtlng);

        // Any exception from the web navigation call is caught and reported as a toast.
        try {
            BaiduMapNavigation.openWebBaiduMapNavi(para, this);
        } catch (Exception e) {
            ToastUtils.show("需安装百度地图客户端");
        }
    }


    @Override
    protected void setListener() {
        ll_work_time.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        // Returning true consumes every marker click, but only the device marker reopens the
        // pop-up.
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                if (marker == diggerMarker) {
                    showInfoWindow(diggerLat, diggerLon);
                }
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_toolbar_right:
                // Sharing requires the WeChat client; the statistics event below is sent whether
                // or not it is installed.
                if (WXShare.isWeChatInstalled()) {
                    share();
                } else {
                    ToastUtils.showLong("需安装微信才能分享！");
                }
                //百度统计点击事件
                Map<String, String> map = new HashMap<>();
                map.put("角色",EVIUtils.getRoles());
                StatService.onEvent(DiggerDetailActivity.this, "V3_Home_Digger_WorkShare", "工况-实时分享", 1,map);
                break;
            case R.id.ll_work_time:
                // The history screen receives the device serial number under "mac_id".
                Intent intent = new Intent(this, DiggerHistoryActivity.class);
                intent.putExtra("mac_id", macid);
                startActivity(intent);
                break;
        }
    }

    private void share() {
        // The share runs in a chain: shotBaiduMap captures the map, then saveToFile writes the
        // screen image and opens the share dialog.
        shotBaiduMap();
    }

    /**
     * @description 保存图片到sd卡
     */
    private void saveToFile(Bitmap bitmap) throws IOException {
        /**
         * 保存图片到sd卡上
         */
        //建立一个空文件
        File file = new File(Environment.getExternalStorageDirectory() + File.separator + "evi");
        // Only the single "evi" folder is created; if that fails, opening the FileOutputStream
        // below throws IOException, which shotBaiduMap reports as a save failure.
        if (!file.exists()) {
            file.mkdir();
        }
        // The name comes from the current time through parseTimeDay; a later share that yields the
        // same name replaces the earlier file, which is deleted first.
        String fileName = TimeUtils.parseTimeDay(System.currentTimeMillis());
        File tempFile = new File(file, fileName);
        //创建一个空文件
        try {
            if (tempFile.exists()) {
                tempFile.delete();
            }
            tempFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        //初始化文件输出流
        FileOutputStream fos = new FileOutputStream(tempFile);
        //压缩文件
        //把位图的压缩信息写入到一个指定的输出流中
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        //调用flush()方法，更新BufferStream
        fos.flush();
        //结束OutputStream
        fos.close();
        //存储图库
        MediaStore.Images.Media.insertImage(getContentResolver(), tempFile.getAbsolutePath(), fileName, null);
        // After the gallery insert, a media-scan broadcast for the file itself is sent as well.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(tempFile));
        sendBroadcast(intent);

        // Undoes the view swap made in shotBaiduMap so the live map is visible again, then offers
        // the saved file for sharing.
        iv_baidu_screen_shot.setVisibility(View.INVISIBLE);
        map_view.setVisibility(View.VISIBLE);
        showShareDialog(tempFile);
    }

    /**
     * Once the SDK delivers the map snapshot, the map view is hidden and the snapshot is shown in
     * its place, so the following whole-activity capture contains the map image; this swap must
     * come before shotActivity.
     */
    private void shotBaiduMap() {
        //百度地图截屏
        mBaiduMap.snapshot(new BaiduMap.SnapshotReadyCallback() {

            @Override
            public void onSnapshotReady(Bitmap bitmap) {
                map_view.setVisibility(View.INVISIBLE);
                iv_baidu_screen_shot.setVisibility(View.VISIBLE);
                iv_baidu_screen_shot.setImageBitmap(bitmap);
                Bitmap bp = ScreenUtil.shotActivity(DiggerDetailActivity.this);
                mCameraSound.play(MediaActionSound.SHUTTER_CLICK);
                try {
                    saveToFile(bp);
                } catch (IOException e) {
                    e.printStackTrace();
                    // The swap is undone here because saveToFile did not reach its own restore
                    // step.
                    iv_baidu_screen_shot.setVisibility(View.INVISIBLE);
                    map_view.setVisibility(View.VISIBLE);
                    ToastUtils.show("截图保存失败，无法分享");
                }
            }
        });
    }

    /**
     * Wires the two share targets: each passes the same file to shareImage with a different
     * integer argument (0 or 1), then closes the dialog.
     */
    private void showShareDialog(final File file) {
        final ShareWeChatDialog shareDialog = new ShareWeChatDialog(this);
        shareDialog.getWeChatView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.shareImage(file, 0);
                shareDialog.dismiss();
            }
        });
        shareDialog.getWeChatMomentsView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.shareImage(file, 1);
                shareDialog.dismiss();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view needs the activity's lifecycle calls forwarded to it.
        map_view.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        map_view.onPause();
    }

    @Override
    protected void onDestroy() {
        // Clearing first stops the polling, so no further requests are issued while the rest is
        // torn down.
        mDisposable.clear();
        if (mCameraSound != null) {
            mCameraSound.release();
        }
        mBaiduMap.setMyLocationEnabled(false);
        map_view.onDestroy();
        map_view = null;
        mPresenter.unsubscribe();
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

    /**
     * Called with each poll result: it refreshes the status widgets, splits the work segments into
     * the two halves, feeds each half to its dial and animates the summed hours; a null segment
     * list leaves the dials and total unchanged.
     */
    @Override
    public void showMachineDetail(DeviceDetailBean.DetailData machineDetail) {


        setColorAndText(machineDetail);


        machineDetail.getMachineWorkDayTime();
        mWorkDayTimes = machineDetail.getMachineWorkDayTime();
        if (mWorkDayTimes != null) {
            //筛选白天与晚上工作时间段
            dayTime.clear();
            nightTime.clear();
            for (MachineWorkDayTimeBean mWorkDayTime : mWorkDayTimes) {
                // A segment that starts before noon and ends at or after noon is split: for
                // example, 9:30–14:15 becomes 9:30–11:59 in dayTime and 12:00–14:15 in nightTime.
                if (mWorkDayTime.getShour() < 12 && mWorkDayTime.getEhour() >= 12) {
                    //跨越12点，拆分为白天和晚上两段
                    MachineWorkDayTimeBean mWorkDayTimes1 = new MachineWorkDayTimeBean();
                    mWorkDayTimes1.setShour(mWorkDayTime.getShour());
                    mWorkDayTimes1.setSmin(mWorkDayTime.getSmin());
                    mWorkDayTimes1.setEhour(11);
                    mWorkDayTimes1.setEmin(59);
                    dayTime.add(mWorkDayTimes1);

                    MachineWorkDayTimeBean mWorkDayTimes2 = new MachineWorkDayTimeBean();
                    mWorkDayTimes2.setShour(12);
                    mWorkDayTimes2.setSmin(0);
                    mWorkDayTimes2.setEhour(mWorkDayTime.getEhour());
                    mWorkDayTimes2.setEmin(mWorkDayTime.getEmin());
                    nightTime.add(mWorkDayTimes2);

                } else if (mWorkDayTime.getShour() < 24 && mWorkDayTime.getEhour() < mWorkDayTime.getShour()) {
                    //跨越24点，拆分为晚上和白天两段
                    MachineWorkDayTimeBean mWorkDayTimes1 = new MachineWorkDayTimeBean();
                    // A segment that ends earlier than it starts crosses midnight: for example,
                    // 22:00–3:30 becomes 22:00–23:59 in nightTime and 0:00–3:30 in dayTime.
                    mWorkDayTimes1.setShour(mWorkDayTime.getShour());
                    mWorkDayTimes1.setSmin(mWorkDayTime.getSmin());
                    mWorkDayTimes1.setEhour(23);
                    mWorkDayTimes1.setEmin(59);
                    nightTime.add(mWorkDayTimes1);

                    MachineWorkDayTimeBean mWorkDayTimes2 = new MachineWorkDayTimeBean();
                    mWorkDayTimes2.setShour(0);
                    mWorkDayTimes2.setSmin(0);
                    mWorkDayTimes2.setEhour(mWorkDayTime.getEhour());
                    mWorkDayTimes2.setEmin(mWorkDayTime.getEmin());
                    dayTime.add(mWorkDayTimes2);
                } else {
                    // A segment inside one half goes to that list unchanged; a segment that
                    // matches neither test is added to neither list.
                    if (mWorkDayTime.getShour() >= 0 && mWorkDayTime.getEhour() < 12) {
                        dayTime.add(mWorkDayTime);
                    }
                    if (mWorkDayTime.getShour() >= 12 && mWorkDayTime.getEhour() < 24) {
                        nightTime.add(mWorkDayTime);
                    }
                }
            }

            if (dayTime != null) {
                wsv_day.time2Angle(dayTime);
            }
            if (nightTime != null) {
                wsv_night.time2Angle(nightTime);
            }
            //扇形图动画
            double a = Double.parseDouble(calculateTime(dayTime));
            double b = Double.parseDouble(calculateTime(nightTime));
            double total= a+b;
            float work_day_total_time1 = Float.parseFloat(df.format(total));
            setWorkDayTimeText(work_day_total_time1);
        }

    }
    public void setWorkDayTimeText(float work_day_total_time1) {
        // Counts the displayed total up from 0 to the target over 1000 ms on an accelerating
        // curve, showing each frame to two decimals.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, work_day_total_time1);
        valueAnimator.setDuration(1000);
        valueAnimator.setInterpolator(new AccelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                tv_day_work_total_time.setText(NumberUtils.reservedNDecimal(2, Double.parseDouble(animation.getAnimatedValue().toString())));
            }
        });
        valueAnimator.start();
    }

    /**
     * Sums end minus start in minutes and converts the sum to hours with two decimals; for
     * example, 9:30–11:59 gives 719 − 570 = 149 minutes, shown as "2.48". An empty list gives
     * "0.00".
     */
    private String calculateTime(List<MachineWorkDayTimeBean> list) {
        Double sum = 0.0;
        for (int i = 0; i < list.size(); i++) {
            int time1 = list.get(i).getShour() * 60 + list.get(i).getSmin();

            int time2 = list.get(i).getEhour() * 60 + list.get(i).getEmin();
            sum += time2 - time1;
        }
        return df.format(sum / 60);
    }

    @Override
    public void setPresenter(DiggerDetailContract.Presenter presenter) {
        // Replaces the presenter that the polling ticks call.
        mPresenter = presenter;
    }

    /**
     * Maps state 0 (offline), 1 (working) and 2 (powered on) to colours and icons; any other value
     * changes no colours, but the gear, oil, update time and total hours below are still written.
     */
    private void setColorAndText(DeviceDetailBean.DetailData machineDetail) {
        waterTemp = machineDetail.getWaterTemperature();
        oilLev = machineDetail.getOillev();
        switch (machineDetail.getState()) {
            case 0:
                tv_work_state.setTextColor(UIUtils.getColor(R.color.important_grey));
                tv_steppos.setTextColor(UIUtils.getColor(R.color.important_grey));
                iv_water_temp.setImageResource(R.mipmap.ic_water_temp_offline);
                tv_oillev.setTextColor(UIUtils.getColor(R.color.important_grey));
                iv_work_state.setImageResource(R.mipmap.ic_gps_offline);
                tv_work_state.setText("离线");
                break;
            case 1:
                tv_work_state.setTextColor(UIUtils.getColor(R.color.md_green_500));
                tv_steppos.setTextColor(UIUtils.getColor(R.color.md_green_500));
                // While working, a water temperature above 110 shows the high icon, 95 to 110 the
                // warning icon and anything lower the normal icon; oil above 10 is green,
                // otherwise red.
                if (waterTemp > 110) {
                    iv_water_temp.setImageResource(R.mipmap.ic_water_temp_high);
                } else if (waterTemp <= 110 && waterTemp >= 95) {
                    iv_water_temp.setImageResource(R.mipmap.ic_water_temp_warning);
                } else {
                    iv_water_temp.setImageResource(R.mipmap.ic_water_temp_normal);
                }
                tv_oillev.setTextColor(oilLev > 10 ? UIUtils.getColor(R.color.md_green_500) : UIUtils.getColor(R.color.important_red));
                iv_work_state.setImageResource(R.mipmap.ic_work_state);
                tv_work_state.setText("工作");
                break;
            case 2:
                tv_work_state.setTextColor(UIUtils.getColor(R.color.md_orange_800));
                // In the powered-on state, 110 itself already counts as high, whereas in the
                // working state exactly 110 shows the warning icon.
                if (waterTemp >= 110) {
                    iv_water_temp.setImageResource(R.mipmap.ic_water_temp_high);
                } else if (waterTemp < 110 && waterTemp >= 95) {
                    iv_water_temp.setImageResource(R.mipmap.ic_water_temp_warning);
                } else {
                    iv_water_temp.setImageResource(R.mipmap.ic_water_temp_normal);
                }
                tv_steppos.setTextColor(UIUtils.getColor(R.color.md_orange_800));
                tv_oillev.setTextColor(UIUtils.getColor(R.color.md_orange_800));
                iv_work_state.setImageResource(R.mipmap.ic_boot);
                tv_work_state.setText("上电");
                break;
            default:
                break;
        }

        tv_steppos.setText(machineDetail.getSteppos() + "档");
        // The oil level is truncated to an integer, so 45.9 shows as "45%".
        tv_oillev.setText((int) oilLev + "%");
        tv_update_time.setText("每15秒更新一次，上次更新时间: " + TimeUtils.parseTimeChina(machineDetail.getUpdatetime()));
        DecimalFormat format = new DecimalFormat("0.00");
        tv_work_total_time.setText( format.format (machineDetail.getTotalwktime()) +"h");
    }

}

/*
 * Shows one pile driver's live status: readings, a map marker with a navigation popup, and two
 * half-day work dials. The device snapshot arrives as the serializable intent extra "deviceBean";
 * its serial number drives a 15-second polling loop through the presenter, which calls back into
 * showMachineDetail to refresh the readings and dials. The map is set up once from the snapshot's
 * coordinates, not from later refreshes. Sharing captures the map, overlays it on the window,
 * saves a full-window PNG, registers it with the media store and offers a WeChat share dialog. The
 * polling subscription, shutter sound, map view and presenter are all released in onDestroy.
 */
package com.elvinix.devices.piledriver.detail;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaActionSound;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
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
import com.elvinix.base.BaseActivity;
import com.elvinix.devices.diggers.detail.bean.DeviceDetailBean;
import com.elvinix.devices.diggers.detail.bean.MachineWorkDayTimeBean;
import com.elvinix.devices.diggers.list.MachineRtListBean;
import com.elvinix.util.BaiduUtils;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.LogUtils;
import com.elvinix.util.NumberUtils;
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

public class PileDriverDetailActivity extends BaseActivity implements PileDriverDetailContract.View {

    private TextView tv_serial_number;
    private TextView tv_update_time;
    private TextView tv_work_total_time;
    private TextView tv_work_total_time_unit;
    private TextView tv_oil_average;
    private TextView tv_oil_average_unit;
    private TextView tv_work_state;
    //步进位置
    private TextView tv_step_pos;
    private TextView tv_step_pos_unit;
    //主机牵引力
    private TextView tv_zj_pull;
    private TextView tv_zj_pull_unit;
    //转速
    private TextView tv_zhuansu;
    private TextView tv_zhuansu_unit;
    //油量
    private TextView tv_oil;
    private TextView tv_oil_unit;
    //主机速度
    private TextView tv_zj_speed;
    private TextView tv_zj_speed_unit;
    //穿孔深度
    private TextView tv_hole_depth;
    private TextView tv_hole_depth_unit;
    private ImageView iv_oil_warning;
    private ImageView iv_lali_warning;
    private TextView tv_location;
    private TextView tv_day_work_total_time;
    private WorkStateView wsv_day;
    private WorkStateView wsv_night;
    /**
     * Latest segment list from the server. Each refresh replaces it and splits its segments into
     * dayTime (hours 0–11) and nightTime (hours 12–23).
     */
    private List<MachineWorkDayTimeBean> mWorkDayTimes;
    /**
     * Reused across refreshes: cleared only when a non-null segment list arrives, so a null list
     * leaves the dials on their previous data.
     */
    private List<MachineWorkDayTimeBean> dayTime = new ArrayList<>();
    private List<MachineWorkDayTimeBean> nightTime = new ArrayList<>();
    /**
     * Created in initData and recreated by the polling loop if it is ever null; setPresenter can
     * replace it.
     */
    private PileDriverDetailContract.Presenter mPresenter;
    /**
     * Holds the polling subscription so onDestroy can stop it.
     */
    private CompositeDisposable mDisposable;
    /**
     * Snapshot passed in the intent; the serial number, first update time, coordinates and online
     * state for the marker come from it.
     */
    private MachineRtListBean.MachineData deviceBean;
    private String macid;

    private TextureMapView map_view;
    private BaiduMap mBaiduMap;
    /**
     * Device coordinates from the snapshot. A value of 0 in either is treated as having no
     * position.
     */
    private double pdLat, pdLng;
    private Marker pdMarker;
    private InfoWindow mInfoWindow;
    private ImageView iv_share;
    /**
     * Image view placed where the map is; during sharing it shows the map snapshot so the window
     * capture contains the map as a plain image.
     */
    private ImageView iv_baidu_screen_shot;
    private MediaActionSound mCameraSound;
    /**
     * US symbols force "." as the decimal separator, so calculateTime's output and the total built
     * from it can go back through Double.parseDouble and Float.parseFloat in any device locale.
     */
    DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));

    @Override
    protected void initView() {
        setContentView(R.layout.act_pile_driver_detail);
        initToolbar("实时工况");
        tv_serial_number = getView(R.id.tv_serial_number);
        tv_update_time = getView(R.id.tv_update_time);
        tv_work_total_time = getView(R.id.tv_work_total_time);
        tv_work_total_time_unit = getView(R.id.tv_work_total_time_unit);
        tv_oil_average = getView(R.id.tv_oil_average);
        tv_oil_average_unit = getView(R.id.tv_oil_average_unit);

        tv_work_state = getView(R.id.tv_work_state);

        tv_step_pos = getView(R.id.tv_step_pos);
        tv_step_pos_unit = getView(R.id.tv_step_pos_unit);

        tv_zj_pull = getView(R.id.tv_zj_pull);
        tv_zj_pull_unit = getView(R.id.tv_zj_pull_unit);

        tv_zhuansu = getView(R.id.tv_zhuansu);
        tv_zhuansu_unit = getView(R.id.tv_zhuansu_unit);

        tv_oil = getView(R.id.tv_oil);
        tv_oil_unit = getView(R.id.tv_oil_unit);

        tv_zj_speed = getView(R.id.tv_zj_speed);
        tv_zj_speed_unit = getView(R.id.tv_zj_speed_unit);

        tv_hole_depth = getView(R.id.tv_hole_depth);
        tv_hole_depth_unit = getView(R.id.tv_hole_depth_unit);

        iv_oil_warning = getView(R.id.iv_oil_warning);
        iv_lali_warning = getView(R.id.iv_lali_warning);
        tv_location = getView(R.id.tv_location);

        tv_day_work_total_time = getView(R.id.tv_day_work_time);
        wsv_day = getView(R.id.wsv_day);
        wsv_night = getView(R.id.wsv_night);
        // The night dial is flagged to use its night scale, matching the 12–23 hour segments it
        // receives.
        wsv_night.setNightScale(true);

        iv_share = getView(R.id.iv_toolbar_right);
        iv_share.setImageResource(R.drawable.selector_share);
        iv_share.setVisibility(View.VISIBLE);
        iv_baidu_screen_shot = getView(R.id.iv_baidu_screen_shot);
        //百度地图
        map_view = getView(R.id.map_view);
        map_view.showScaleControl(false);  //不显示比例尺
        map_view.showZoomControls(false);  //不显示缩放图标
        // mBaiduMap is used by initData, the marker and info window code, sharing and onDestroy,
        // so initView must run before them.
        mBaiduMap = map_view.getMap();

    }

    @Override
    protected void initData() {
        // The presenter and disposable container must exist before fetchDetailData, because the
        // first poll fires at once.
        mPresenter = new PileDriverDetailPresenter(this);
        mDisposable = new CompositeDisposable();
        //挖机快照信息
        deviceBean = (MachineRtListBean.MachineData) this.getIntent().getExtras().getSerializable("deviceBean");
        tv_serial_number.setText(deviceBean.getSerialno());
        // Shows the snapshot's time until the first refresh replaces it in initialData.
        tv_update_time.setText("每15秒更新一次，上次更新时间: " + TimeUtils.parseTimeChina(deviceBean.getUpdatetime()));

        macid = deviceBean.getSerialno();
        //请求数据
        fetchDetailData(macid);
        //拍照声音
        mCameraSound = new MediaActionSound();
        // The shutter sound is loaded ahead of time so share() can play it without delay.
        mCameraSound.load(MediaActionSound.SHUTTER_CLICK);

        //初始化桩机位置
        initPileDriverLocation();

        //百度地图加载后才能点击分享
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                // Share becomes clickable only once the map has loaded, since sharing needs a map
                // snapshot.
                iv_share.setClickable(true);
            }
        });
    }

    private void fetchDetailData(String macid) {
        // Emits 0 at once and then every 15 seconds. Each tick asks the presenter for fresh
        // details, and results come back through showMachineDetail; the loop runs until onDestroy
        // clears mDisposable.
        Observable
                .interval(0, 15, TimeUnit.SECONDS)
                .doOnNext(aLong -> {
                    if (mPresenter == null) {
                        mPresenter = new PileDriverDetailPresenter(this);
                    }
                    mPresenter.fetchMachineDetail(macid);
                })
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored so the interval can be disposed with the activity.
                        mDisposable.add(d);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        LogUtils.e("15秒刷新一次 " + aLong);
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
     * Places the device on the map once, from the snapshot: looks up a street address, adds a
     * marker whose icon follows the online state, moves the camera there and attaches the
     * navigation popup.
     */
    private void initPileDriverLocation() {
        //工作Marker
        final BitmapDescriptor pdMarkerIcon = BitmapDescriptorFactory
                .fromResource(R.mipmap.ic_marker_pile_driver_online);
        //离线Marker
        final BitmapDescriptor pdMarkerIconOff = BitmapDescriptorFactory
                .fromResource(R.mipmap.ic_marker_pile_driver_offline);

        pdLat = deviceBean.getLatitude();
        pdLng = deviceBean.getLongitude();
        // A zero latitude or longitude counts as no position: the label says so, and no address
        // lookup, marker or popup is created.
        if (pdLat == 0 || pdLng == 0) {
            tv_location.setText("无法定位");
            return;
        }
        BaiduUtils.getInstance().getAddressDetail_V3(pdLat, pdLng, new BaiduUtils.CallBack() {
            @Override
            public void getAddressDetail(ReverseGeoCodeResult result) {
                // A null reverse-geocode result leaves the location label unchanged.
                if (result == null) {
                    return;
                }
                tv_location.setText(result.getAddress());
            }

            @Override
            public void getGeoCode(GeoCodeResult result) {

            }
        });

        // add bigger marker
        LatLng latLngMarker = new LatLng(pdLat, pdLng);
        MarkerOptions bigOption;
        // State 0 is offline and gets the offline icon; any other state gets the online icon.
        if (deviceBean.getState() == 0) {
            bigOption = new MarkerOptions().position(latLngMarker).icon(pdMarkerIconOff);
        } else {
            bigOption = new MarkerOptions().position(latLngMarker).icon(pdMarkerIcon);
        }
        bigOption.animateType(MarkerOptions.MarkerAnimateType.grow);
        pdMarker = (Marker) (mBaiduMap.addOverlay(bigOption));
        MapStatus mMapStatus = new MapStatus.Builder()
                .target(latLngMarker)
                .zoom(15)
                .build();
        // Centres on the device at zoom 15, animated over 3000 ms.
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mMapStatus), 3000);

        showInfoWindow();

    }

    /**
     * Builds a text view styled as a popup, turns it into a bitmap and shows it as an info window
     * at the device position, offset -68 on the y axis. Tapping it hides the window, starts
     * navigation and logs a statistics event with the user's role.
     */
    private void showInfoWindow() {
        //创建InfoWindow展示的view
        TextView textView = new TextView(mContext);
        textView.setBackgroundResource(R.mipmap.popup);
        textView.setTextColor(mContext.getResources().getColor(R.color.md_red_400));
        textView.setPadding(20, 20, 20, 20);
        textView.setText("一键导航");
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

        //定义用于显示该InfoWindow的坐标点
        LatLng pt = new LatLng(pdLat, pdLng);
        //创建InfoWindow的点击事件监听者
        InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick() {
                //隐藏InfoWindow
                mBaiduMap.hideInfoWindow();
                // Repeats the zero-coordinate check, so navigation is never started for a device
                // without a position.
                if (pdLat == 0 || pdLng == 0) {
                    ToastUtils.show("设备位置无法确定，无法导航！");
                    return;
                }
                // Prefers the installed Baidu Maps app when its package is present; otherwise
                // falls back to web navigation.
                if (EVIUtils.getPackageNames().contains("com.baidu.BaiduMap")) {
                    startBaiduMapNative();
                } else {// 系统中没有安装该程序
                    startBaiduMapWeb();// 调用百度地图网页版
                }
                Map<String, String> map = new HashMap<>();
                map.put("角色", EVIUtils.getRoles());
                StatService.onEvent(PileDriverDetailActivity.this, "V3_Home_Digger_Navigation", "工况-一键导航", 1, map);
            }
        };
        //创建InfoWnidow
        mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(textView), pt, -68, listener);
        //显示InfoWindow
        mBaiduMap.showInfoWindow(mInfoWindow);
    }

    private void startBaiduMapNative() {
        String mapUrl = "baidumap://map/direction?" + "destination=" + pdLat + "," + pdLng + "&mode=driving";
        Intent it = new Intent();
        it.setData(Uri.parse(mapUrl));
        startActivity(it);
    }

    /**
     * Opens web navigation from the user's last known position, read from Hawk under "latitude"
     * and "longitude", to the device. Any exception from the navigation call ends in a toast
     * rather than a crash.
     */
    private void startBaiduMapWeb() {

        double myLatitude = (double) Hawk.get("latitude");
        double myLongitude = (double) Hawk.get("longitude");
        LatLng startLatLng = new LatLng(myLatitude, myLongitude);
        LatLng endLatLng = new LatLng(pdLat, pdLng);
        NaviParaOption para = new NaviParaOption().startPoint(startLatLng).endPoint(endLatLng);
        try {
            BaiduMapNavigation.openWebBaiduMapNavi(para, PileDriverDetailActivity.this);
        } catch (Exception e) {
            ToastUtils.show("需安装百度地图客户端");
        }
    }

    @Override
    protected void setListener() {
        iv_share.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the toolbar's right icon, used as the share button, is handled; sharing needs
            // WeChat installed.
            case R.id.iv_toolbar_right:
                //检测微信是否安装
                if (WXShare.isWeChatInstalled()) {
                    share();
                } else {
                    ToastUtils.showLong("需安装微信才能分享！");
                }
                break;
        }
    }

    /**
     * Takes an asynchronous map snapshot. In the callback it hides the map, shows the snapshot in
     * its place, plays the shutter sound and captures the whole window. saveToFile then swaps the
     * views back and opens the share dialog, so these steps must stay in this order.
     */
    private void share() {
        //截屏分享
        mBaiduMap.snapshot(new BaiduMap.SnapshotReadyCallback() {
            @Override
            public void onSnapshotReady(Bitmap snapshot) {

                map_view.setVisibility(View.INVISIBLE);
                iv_baidu_screen_shot.setVisibility(View.VISIBLE);
                iv_baidu_screen_shot.setImageBitmap(snapshot);
                mCameraSound.play(MediaActionSound.SHUTTER_CLICK);
                try {
                    saveToFile(shotScreen());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /* 截屏 包括状态栏 */
    private Bitmap shotScreen() {
        // Captures the decor view, which includes the status bar. The drawing cache is enabled and
        // built, copied to a bitmap of the view's measured size, and then disabled and destroyed.
        View view = this.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setDrawingCacheEnabled(false);
        view.destroyDrawingCache();
        return bitmap;
    }

    /**
     * Writes the capture as a PNG into an "evi" folder in external storage, named by
     * TimeUtils.parseTimeDay of the current time. An existing file with that name is deleted and
     * recreated first, so a later capture with the same name replaces it.
     */
    private void saveToFile(Bitmap bmp) throws IOException {

        File file = new File(Environment.getExternalStorageDirectory() + File.separator + "evi");
        if (!file.exists()) {
            file.mkdir();
        }
        String mFileName = TimeUtils.parseTimeDay(System.currentTimeMillis());
        File f = new File(file, mFileName);
        try {
            if (f.exists()) {
                f.delete();
            }
            f.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        FileOutputStream fos = new FileOutputStream(f);
        // Quality 100 is given, but PNG compression is lossless and ignores that value.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        fos.flush();
        fos.close();

        //保存图片后发送广播通知更新数据库
        Uri uri = Uri.fromFile(f);
        // Adds the image to the media store and broadcasts a media scan for the file so gallery
        // apps can find it.
        MediaStore.Images.Media.insertImage(getContentResolver(), f.getAbsolutePath(), mFileName, null);
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        // Restores the live map that share() hid behind the snapshot image.
        iv_baidu_screen_shot.setVisibility(View.INVISIBLE);
        map_view.setVisibility(View.VISIBLE);
        showShareDialog(f);
    }

    /**
     * Wires the dialog's two targets to the saved file. Type 0 shares to a WeChat friend and type
     * 1 to Moments, and each closes the dialog after sharing.
     */
    private void showShareDialog(final File f) {
        final ShareWeChatDialog shareDialog = new ShareWeChatDialog(this);
        shareDialog.getWeChatView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //微信好友
                shareDialog.shareImage(f, 0);
                shareDialog.dismiss();
            }
        });
        shareDialog.getWeChatMomentsView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //朋友圈
                shareDialog.shareImage(f, 1);
                shareDialog.dismiss();
            }
        });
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
     * Called on each poll result. initialData first animates the day total from the server's
     * dayworktime; initialWorkDayTimes then starts a second animation on the same label with the
     * total computed from the work segments.
     */
    @Override
    public void showMachineDetail(DeviceDetailBean.DetailData detailData) {
        //数据填充
        initialData(detailData);
        //两个表盘数据填充
        initialWorkDayTimes(detailData);
    }

    /**
     * Splits each segment at the noon or midnight boundary so each dial gets only its own half of
     * the day. Example: 10:30–14:15 becomes day 10:30–11:59 and night 12:00–14:15, and 22:00–03:20
     * becomes night 22:00–23:59 and day 00:00–03:20.
     */
    private void initialWorkDayTimes(DeviceDetailBean.DetailData detailData) {
        mWorkDayTimes = detailData.getMachineWorkDayTime();
        if (mWorkDayTimes != null) {
            dayTime.clear();
            nightTime.clear();
        } else {
            return;
        }
        for (MachineWorkDayTimeBean bean : mWorkDayTimes
                ) {
            // Segment starts before noon and ends at or after noon, so it crosses noon.
            if (bean.getShour() < 12 && bean.getEhour() >= 12) {
                MachineWorkDayTimeBean dayBean = new MachineWorkDayTimeBean();
                dayBean.setShour(bean.getShour());
                dayBean.setSmin(bean.getSmin());
                dayBean.setEhour(11);
                dayBean.setEmin(59);
                dayTime.add(dayBean);

                MachineWorkDayTimeBean nightBean = new MachineWorkDayTimeBean();
                nightBean.setShour(12);
                nightBean.setSmin(0);
                nightBean.setEhour(bean.getEhour());
                nightBean.setEmin(bean.getEmin());
                nightTime.add(nightBean);
            } else if (bean.getShour() < 24 && bean.getEhour() < bean.getShour()) {
                MachineWorkDayTimeBean dayBean = new MachineWorkDayTimeBean();
                dayBean.setShour(bean.getShour());
                dayBean.setSmin(bean.getSmin());
                dayBean.setEhour(23);
                dayBean.setEmin(59);
                nightTime.add(dayBean);

                MachineWorkDayTimeBean nightBean = new MachineWorkDayTimeBean();
                nightBean.setShour(0);
                nightBean.setSmin(0);
                nightBean.setEhour(bean.getEhour());
                nightBean.setEmin(bean.getEmin());
                dayTime.add(nightBean);
            } else {
                // A segment inside one half goes to that half's list; one that fits neither test
                // is dropped.
                if (bean.getShour() >= 0 && bean.getEhour() < 12) {
                    dayTime.add(bean);
                }
                if (bean.getShour() >= 12 && bean.getEhour() < 24) {
                    nightTime.add(bean);
                }
            }
        }
        if (dayTime != null) {
            wsv_day.time2Angle(dayTime);
        }
        if (nightTime != null) {
            wsv_night.time2Angle(nightTime);
        }
        // The two half-day totals are added and rounded again through df. With the 10:30–14:15
        // example this is 1.48 + 2.25 = 3.73.
        double time = Double.parseDouble(calculateTime(dayTime)) + Double.parseDouble(calculateTime(nightTime));
        setWorkDayTimeText(Float.parseFloat(df.format(time)));
    }

    /**
     * Animates the label from 0 to the given hours over 1000 ms, speeding up, and shows each frame
     * with two decimals.
     */
    public void setWorkDayTimeText(float time) {
        ValueAnimator animator = ValueAnimator.ofFloat(0, time);
        animator.setDuration(1000);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                tv_day_work_total_time.setText(NumberUtils.reservedNDecimal(2, Double.parseDouble(String.valueOf(animation.getAnimatedValue()))));
            }
        });
        animator.start();
    }

    /**
     * Adds up each segment's minutes as (end hour×60 + end minute) − (start hour×60 + start
     * minute) and returns hours as a two-decimal string. Example: 10:30–11:59 gives 719 − 630 = 89
     * minutes, that is "1.48"; an empty list gives "0.00".
     */
    private String calculateTime(List<MachineWorkDayTimeBean> beanLists) {
        Double wkTime = 0d;
        for (int i = 0; i < beanLists.size(); i++) {
            int start = beanLists.get(i).getShour() * 60 + beanLists.get(i).getSmin();
            int end = beanLists.get(i).getEhour() * 60 + beanLists.get(i).getEmin();
            int wkTimeMin = end - start;
            wkTime += wkTimeMin;
        }

        return df.format(wkTime / 60);
    }

    /**
     * Fills the readings from a refresh, then colours them by work state. States other than 0, 1
     * and 2 leave the state label and colours as they were.
     */
    private void initialData(DeviceDetailBean.DetailData detailData) {
        //时间
        tv_update_time.setText("每15秒更新一次，上次更新时间: " + TimeUtils.parseTimeChina(detailData.getUpdatetime()));
        //累计工作时长
        tv_work_total_time.setText(NumberUtils.reservedNDecimal(2, detailData.getTotalwktime()));

        //平均油耗
        tv_oil_average.setText(NumberUtils.reservedNDecimal(1, detailData.getAverageFuelConsumption()));

        //步进位置
        tv_step_pos.setText(changStepPos2Text(detailData.getSteppos()));

        //主机牵引力
        tv_zj_pull.setText(NumberUtils.reservedNDecimal(2, detailData.getZjPull()));

        //主机速度
        tv_zj_speed.setText(NumberUtils.reservedNDecimal(1, detailData.getZjSpeed()));

        //穿孔深度
        tv_hole_depth.setText(NumberUtils.reservedNDecimal(2, detailData.getHoleDepth()));

        // Power-head speed is truncated to a whole number for display.
        int zhuanSu = (int) detailData.getPowerHeadSpeed();
        tv_zhuansu.setText("" + zhuanSu);

        setWorkDayTimeText(detailData.getDayworktime());

        // Oil level is truncated to an int. The state switch decides whether and how it is shown.
        int oilLev = (int) detailData.getOillev();

        //工作状态
        switch (detailData.getState()) {
            // Powered state: every reading uses the same orange, and the raw oil level is shown
            // without the low-oil check.
            case 2:
                tv_work_state.setTextColor(UIUtils.getColor(R.color.md_orange_800));
                tv_work_state.setText("上电");
                //步进位置
                tv_step_pos.setTextColor(UIUtils.getColor(R.color.md_orange_800));
                tv_step_pos_unit.setTextColor(UIUtils.getColor(R.color.md_orange_800));
                //主机牵引力
                tv_zj_pull.setTextColor(UIUtils.getColor(R.color.md_orange_800));
                tv_zj_pull_unit.setTextColor(UIUtils.getColor(R.color.md_orange_800));

                //转速
                tv_zhuansu.setTextColor(UIUtils.getColor(R.color.md_orange_800));
                tv_zhuansu_unit.setTextColor(UIUtils.getColor(R.color.md_orange_800));

                //油量
                tv_oil.setTextColor(UIUtils.getColor(R.color.md_orange_800));
                tv_oil_unit.setTextColor(UIUtils.getColor(R.color.md_orange_800));

                //主机速度
                tv_zj_speed.setTextColor(UIUtils.getColor(R.color.md_orange_800));
                tv_zj_speed_unit.setTextColor(UIUtils.getColor(R.color.md_orange_800));

                //穿孔深度
                tv_hole_depth.setTextColor(UIUtils.getColor(R.color.md_orange_800));
                tv_hole_depth_unit.setTextColor(UIUtils.getColor(R.color.md_orange_800));
                tv_oil.setText("" + oilLev);
                break;
            // Working state: readings are shown in the working colour, then the oil reading is
            // recoloured and its warning icon toggled by the level.
            case 1:
                tv_work_state.setTextColor(Color.parseColor("#39bd63"));
                tv_work_state.setText("工作");
                //步进位置
                tv_step_pos.setTextColor(Color.parseColor("#39bd63"));
                tv_step_pos_unit.setTextColor(Color.parseColor("#39bd63"));
                //主机牵引力
                tv_zj_pull.setTextColor(Color.parseColor("#39bd63"));
                tv_zj_pull_unit.setTextColor(Color.parseColor("#39bd63"));

                //转速
                tv_zhuansu.setTextColor(Color.parseColor("#39bd63"));
                tv_zhuansu_unit.setTextColor(Color.parseColor("#39bd63"));

                //油量
                tv_oil.setTextColor(Color.parseColor("#39bd63"));
                tv_oil_unit.setTextColor(Color.parseColor("#39bd63"));

                //主机速度
                tv_zj_speed.setTextColor(Color.parseColor("#39bd63"));
                tv_zj_speed_unit.setTextColor(Color.parseColor("#39bd63"));

                //穿孔深度
                tv_hole_depth.setTextColor(Color.parseColor("#39bd63"));
                tv_hole_depth_unit.setTextColor(Color.parseColor("#39bd63"));
                //oillev 0-100

                tv_oil.setTextColor(Color.parseColor(oilLev > 10 ? "#39bd63" : "#ff2800"));
                tv_oil_unit.setTextColor(Color.parseColor(oilLev > 10 ? "#39bd63" : "#ff2800"));
                iv_oil_warning.setVisibility(oilLev > 10 ? View.GONE : View.VISIBLE);
                //百分比小于0.5显示0
                oilLev = (oilLev > 100 ? 100 : oilLev);
                oilLev = (oilLev < 0.5 ? 0 : oilLev);
                tv_oil.setText("" + oilLev);

                break;
            // Offline state: readings turn grey and the oil text is not updated, so it keeps its
            // last value.
            case 0:
                tv_work_state.setTextColor(Color.parseColor("#888888"));
                tv_work_state.setText("离线");
                //步进位置
                tv_step_pos.setTextColor(Color.parseColor("#888888"));
                tv_step_pos_unit.setTextColor(Color.parseColor("#888888"));
                //主机牵引力
                tv_zj_pull.setTextColor(Color.parseColor("#888888"));
                tv_zj_pull_unit.setTextColor(Color.parseColor("#888888"));

                //转速
                tv_zhuansu.setTextColor(Color.parseColor("#888888"));
                tv_zhuansu_unit.setTextColor(Color.parseColor("#888888"));

                //油量
                tv_oil.setTextColor(Color.parseColor("#888888"));
                tv_oil_unit.setTextColor(Color.parseColor("#888888"));

                //主机速度
                tv_zj_speed.setTextColor(Color.parseColor("#888888"));
                tv_zj_speed_unit.setTextColor(Color.parseColor("#888888"));

                //穿孔深度
                tv_hole_depth.setTextColor(Color.parseColor("#888888"));
                tv_hole_depth_unit.setTextColor(Color.parseColor("#888888"));
                break;
        }

    }

    @Override
    public void setPresenter(PileDriverDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void onResume() {
        super.onResume();
        map_view.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        map_view.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops the polling loop first, so no new fetch starts while the map and presenter are
        // being torn down.
        mDisposable.clear();
        if (mCameraSound != null) {
            mCameraSound.release();
        }
        //关闭图层定位
        mBaiduMap.setMyLocationEnabled(false);
        map_view.onDestroy();
        map_view = null;

        mPresenter.unsubscribe();

        super.onDestroy();
    }

    /**
     * Maps step-position codes 0–6 to their labels. Any other code, like 0, shows "空".
     */
    private String changStepPos2Text(int stepPos) {
        String value = "空";
        switch (stepPos) {
            case 0:
                //空
                value = "空";
                break;
            case 1:
                //I
                value = "I";
                break;
            case 2:
                //L
                value = "L";
                break;
            case 3:
                //E1
                value = "E1";
                break;
            case 4:
                //E2
                value = "E2";
                break;
            case 5:
                //H
                value = "H";
                break;
            case 6:
                //P
                value = "P";
                break;
            default:
                break;

        }
        return value;
    }
}

/*
 * Shows a machine's work history one week at a time. The week the calendar shows, at first layout
 * or after each page change, becomes a start and end date string sent to the presenter, and
 * results arrive through showMachineHistory. That method draws one bar per returned entry from its
 * total work time. It also places a map marker for each entry whose coordinates are both non-zero,
 * and joins the markers with a polyline once the Baidu map has loaded. points, markerList and
 * timeList grow together, so index i in each describes the same entry, and the marker tap handler
 * relies on this. Sharing snapshots the map, captures the screen with the snapshot in the map's
 * place, saves a PNG and offers WeChat targets.
 */
package com.elvinix.devices.diggers.history;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaActionSound;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mobstat.StatService;
import com.elvinix.R;
import com.elvinix.base.BaseRxActivity;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.ScreenUtil;
import com.elvinix.util.TimeUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.WorkStateBarChart;
import com.elvinix.wxapi.ShareWeChatDialog;
import com.elvinix.wxapi.WXShare;
import com.jeek.calendar.widget.calendar.OnCalendarClickListener;
import com.jeek.calendar.widget.calendar.week.OnWeekViewScrollListener;
import com.jeek.calendar.widget.calendar.week.WeekCalendarView;
import com.jeek.calendar.widget.calendar.week.WeekView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

public class DiggerHistoryActivity extends BaseRxActivity
        implements OnCalendarClickListener,
        OnWeekViewScrollListener,
        DiggerHistoryContract.View {


    private RelativeLayout rl_history;
    private ImageView iv_share;
    private ImageView iv_baidu_screen_shot;
    private TextView tv_title_year;
    private TextView tv_title_month;
    private WeekCalendarView wcvCalendar;
    private WorkStateBarChart wsbc;
    private TextureMapView mMapView;
    /**
     * Holds one value per history entry, in response order. It is rebuilt on every
     * showMachineHistory and passed to the bar chart as an array.
     */
    private ArrayList<Float> totalWorkTimeList = new ArrayList<>();
    /**
     * Always has the same length and order as points and markerList, so entry i is the label for
     * marker i.
     */
    private ArrayList<String> timeList = new ArrayList<>(); //和坐标相关联的时间点
    private BaiduMap mBaiduMap;
    /**
     * Holds only entries whose latitude and longitude are both non-zero; it feeds the markers, the
     * polyline and the bounds fit.
     */
    List<LatLng> points = new ArrayList<>();
    /**
     * Becomes true when the map's load callback fires, and decides whether initLocation draws the
     * polyline at once or waits for that callback.
     */
    boolean isMapLoaded = false;
    /**
     * Scratch values overwritten for each entry in initLocation. After a load they hold the last
     * entry's coordinates, zero or not.
     */
    double diggerLat; // 设备纬度
    double diggerLon; // 设备经度
    private MediaActionSound mCameraSound;
    private String macid;
    private DiggerHistoryContract.Presenter mPresenter;
    private int mCurrentSelectYear;
    private int mCurrentSelectMonth;
    private int mCurrentSelectDay;
    private InfoWindow mInfoWindow;
    /**
     * Holds the Marker objects returned by addOverlay, in the order added; the tap handler finds a
     * tapped marker's index here.
     */
    private ArrayList<Marker> markerList = new ArrayList<>();

    @Override
    protected void initView() {
        // The layout must be set before any getView lookup, because every lookup searches this
        // content view.
        setContentView(R.layout.act_digger_history_work);
        rl_history = (RelativeLayout) getView(R.id.rl_history);
        iv_baidu_screen_shot = (ImageView) getView(R.id.iv_baidu_screen_shot);

        initToolbar(R.string.dha_toolbar_title);
        iv_share = (ImageView) getView(R.id.iv_toolbar_right);
        iv_share.setImageResource(R.drawable.selector_share);
        iv_share.setVisibility(View.VISIBLE);
        iv_share.setClickable(false);

        tv_title_year = (TextView) getView(R.id.tv_title_year);
        tv_title_month = (TextView) getView(R.id.tv_title_month);
        wcvCalendar = (WeekCalendarView) getView(R.id.wcvCalendar);
        wsbc = (WorkStateBarChart) getView(R.id.wsbc);
        mMapView = (TextureMapView) getView(R.id.map_view);
        mMapView.showScaleControl(false);//去掉比例尺
        mMapView.showZoomControls(false);//去掉放缩按钮
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setCompassEnable(false);//去除罗盘，去掉指南针
    }


    @Override
    protected void initData() {
        //快门声音
        mCameraSound = new MediaActionSound();
        // The shutter sound is loaded ahead of time so it can play at the moment the screenshot is
        // taken.
        mCameraSound.load(MediaActionSound.SHUTTER_CLICK);

        // The "mac_id" extra is passed unchanged to every history request for this screen.
        macid = getIntent().getStringExtra("mac_id");

        mPresenter = new DiggerHistoryPresenter(this);

        // Calendar.MONTH is zero-based, so the first month is stored as 0; setCurrentSelectDate
        // adds 1 only for the header text.
        Calendar calendar = Calendar.getInstance();
        setCurrentSelectDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));

        //监听布局加载完成(监听当前界面所有控件是否创建完成)，拿到周历控件
        wcvCalendar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the first-week request is sent once and
                // not on every later layout pass.
                wcvCalendar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                WeekView weekView = wcvCalendar.getCurrentWeekView();
                DateTime startDate = weekView.getStartDate();
                int startYear = startDate.getYear();
                int startMonthOfYear = startDate.getMonthOfYear();
                int startDateOfMonth = startDate.getDayOfMonth();
                // The parts are joined without zero padding, so month 3, day 5 ends in "-3-5". The
                // end date below uses the same form.
                String startDateString = startYear + "-" + startMonthOfYear + "-" + startDateOfMonth;

                DateTime endDate = weekView.getEndDate();
                int endYear = endDate.getYear();
                int endMonthOfYear = endDate.getMonthOfYear();
                int endDayOfMonth = endDate.getDayOfMonth();
                String endDateString = endYear + "-" + endMonthOfYear + "-" + endDayOfMonth;
                // MONTH gets +1 to match Joda's one-based getMonthOfYear, so today's string can be
                // compared with the week start string.
                String todatCurrent = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DATE);
                // When today is the first day of the shown week, only a toast appears and no
                // request is sent. The chart and map stay empty until the week is paged.
                if (todatCurrent.equals(startDateString)) {
                    ToastUtils.showLong("暂无本周历史工况信息!");
                } else {
                    mPresenter.fetchMachineHistory(macid, startDateString, endDateString);
                }

            }
        });
        // This callback only records the load and enables the share button. initLocation may later
        // register a callback of its own that also draws the polyline when data arrives before the
        // map is ready.
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                isMapLoaded = true;
                iv_share.setClickable(true);
            }
        });
    }

    @Override
    protected void setListener() {
        iv_share.setOnClickListener(this);
        wcvCalendar.setOnCalendarClickListener(this);
        wcvCalendar.setOnWeekViewScrollListener(this);
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(final Marker marker) {
                // The tapped marker is found by identity, and its index in markerList selects the
                // time at the same index in timeList; that works only because initLocation fills
                // both lists together. The popup is a TextView drawn to a bitmap, and tapping it
                // hides it. Returning true marks the tap as handled.
                for (Marker m : markerList) {
                    if (m == marker) {
                        int i = markerList.indexOf(m);//获取当前mapMarker对象的索引
                        TextView tv = new TextView(mContext);
                        tv.setBackgroundResource(R.mipmap.popup);
                        tv.setTextColor(mContext.getResources().getColor(R.color.important_red));
                        tv.setPadding(10, 10, 10, 10);
                        tv.setText(timeList.get(i));
                        InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
                            @Override
                            public void onInfoWindowClick() {
                                mBaiduMap.hideInfoWindow();
                            }
                        };
                        LatLng ll = marker.getPosition();
                        mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(tv), ll, -60, listener);
                        mBaiduMap.showInfoWindow(mInfoWindow);
                    }
                }

                return true;
            }
        });
    }

    /**
     * The month is stored zero-based and shown plus one, so 0 displays as "1月". Only the header
     * labels change here; no data is fetched.
     */
    private void setCurrentSelectDate(int year, int month, int day) {
        mCurrentSelectYear = year;
        mCurrentSelectMonth = month;
        mCurrentSelectDay = day;

        tv_title_year.setText(mCurrentSelectYear + "年");
        tv_title_month.setText((mCurrentSelectMonth + 1) + "月");
    }

    @Override
    public void onClickDate(int year, int month, int day) {
        setCurrentSelectDate(year, month, day);
    }

    // 周历翻页回调
    @Override
    public void onPageChange(int year, int month, int day) {
        // Only the header changes; the request for the new week comes from onWeekViewPageChange.
        setCurrentSelectDate(year, month, day);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_toolbar_right) {
            //判断是否安装微信
            if (WXShare.isWeChatInstalled()) {
                share();
            } else {
                ToastUtils.showLong("需安装微信才能分享！");
            }
            // The usage event is logged on every tap of the share button, whether or not sharing
            // started.
            Map<String, String> roleEvent = new HashMap<>();
            roleEvent.put("角色", EVIUtils.getRoles());
            StatService.onEvent(this, "V3_Home_Digger_HisWorkShare", "工况-历史分享", 1, roleEvent);
        }
    }


    /**
     * 分享
     */
    private void share() {
        // Sharing begins with the map snapshot; saving and the share dialog follow from its
        // callback.
        shotBaiduMap();
    }

    /**
     * 调用百度Api截屏
     */
    private void shotBaiduMap() {
        mBaiduMap.snapshot(new BaiduMap.SnapshotReadyCallback() {
            @Override
            public void onSnapshotReady(Bitmap bitmap) {
                // The map view is hidden and the snapshot image shown in its place before
                // ScreenUtil.shotActivity runs, so the screen capture shows the map as a still
                // image.
                mMapView.setVisibility(View.INVISIBLE);
                iv_baidu_screen_shot.setVisibility(View.VISIBLE);
                iv_baidu_screen_shot.setImageBitmap(bitmap);
                Bitmap bitmap1 = ScreenUtil.shotActivity(DiggerHistoryActivity.this);
                // The shutter sound plays after the capture has been taken.
                mCameraSound.play(MediaActionSound.SHUTTER_CLICK);
                // On success saveToFile puts the live map back itself; this catch does that only
                // when saving fails.
                try {
                    saveToFile(bitmap1);
                } catch (IOException e) {
                    e.printStackTrace();
                    iv_baidu_screen_shot.setVisibility(View.INVISIBLE);
                    mMapView.setVisibility(View.VISIBLE);
                    ToastUtils.showLong("保存截图失败！");
                }
            }

        });
    }


    /**
     * 将Bitmap存到本地
     *
     * @param bitmap
     * @throws IOException
     */
    private void saveToFile(Bitmap bitmap) throws IOException {
        // The "evi" folder under external storage is created when absent; mkdir creates only this
        // last level.
        File file = new File(Environment.getExternalStorageDirectory() + File.separator + "evi");
        if (!file.exists()) {
            file.mkdir();
        }

        // The file name comes from TimeUtils.parseTimeDay of the current time. When two shots get
        // the same name, the older file is deleted and replaced.
        String timeZone = TimeUtils.parseTimeDay(System.currentTimeMillis());
        File photo = new File(file, timeZone);

        try {
            if (photo.exists()) {
                photo.delete();
            }
            // A failure to create the file is only logged here. Opening the stream below still
            // throws if the file can't be written, and that exception goes to shotBaiduMap's
            // catch.
            photo.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        FileOutputStream os = new FileOutputStream(photo);
        // PNG is lossless, so the quality argument 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        os.flush();
        os.close();

        // The file is inserted into MediaStore under the same generated name, and a scan broadcast
        // for it follows so the gallery lists the image.
        MediaStore.Images.Media.insertImage(getContentResolver(), photo.getAbsolutePath(), timeZone, null);
        //发送系统广播，刷新相册
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(photo));
        sendBroadcast(intent);
        // The live map comes back only after the file is written, so it stays hidden for the whole
        // save.
        iv_baidu_screen_shot.setVisibility(View.INVISIBLE);
        mMapView.setVisibility(View.VISIBLE);
        showShareDialog(photo);
    }

    /**
     * 显示分享给微信好友对话框
     */
    private void showShareDialog(final File file) {
        // The WeChat option passes 0 to shareImage and the Moments option passes 1; each one
        // dismisses the dialog after sharing the same saved file.
        final ShareWeChatDialog shareDialog = new ShareWeChatDialog(this);

        shareDialog.getWeChatView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareDialog.shareImage(file, 0);
                shareDialog.dismiss();
            }
        });
        shareDialog.getWeChatMomentsView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareDialog.shareImage(file, 1);
                shareDialog.dismiss();
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The map view gets the activity's pause and resume right after the base class handles
        // them.
        mMapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onDestroy() {
        // Releases the preloaded shutter sound before the map and presenter are torn down.
        if (mCameraSound != null) {
            mCameraSound.release();
        }
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
        mPresenter.unsubscribe();
        super.onDestroy();
    }

    @Override
    public void onWeekViewPageChange(String startDate, String endDate) {
        // The week calendar formats these date strings itself, unlike the first week, whose
        // strings initData builds; the first-day-of-week check is not applied here.
        mPresenter.fetchMachineHistory(macid, startDate, endDate);
        Map<String, String> roleEvent = new HashMap<>();
        roleEvent.put("角色", EVIUtils.getRoles());
        StatService.onEvent(this, "V3_Home_Digger_HisWeekChange", "工况-历史周切换", 1, roleEvent);
    }

    @Override
    public void setPresenter(DiggerHistoryContract.Presenter presenter) {
        // Lets a presenter register itself with this view; initData also assigns mPresenter
        // directly.
        mPresenter = presenter;
    }

    //显示进度条Dialog
    @Override
    public void showDialog() {
        showProgressDialog();
    }

    @Override
    public void hideDialog() {
        hideProgressDialog();
    }

    /**
     * 显示历史工况
     *
     * @param diggerHistoryBean
     */
    @Override
    public void showMachineHistory(DiggerHistoryBean diggerHistoryBean) {
        // The chart list is cleared and refilled in response order, so a week with 7 entries gives
        // 7 bars.
        totalWorkTimeList.clear();
        List<DiggerHistoryBean.HistoryData> historyDataList = diggerHistoryBean.getData();
        for (DiggerHistoryBean.HistoryData historyData : historyDataList) {
            totalWorkTimeList.add(historyData.getTotalwktime());
        }
        wsbc.setData(totalWorkTimeList.toArray(new Float[totalWorkTimeList.size()]));

        // The chart and map are updated before result is checked, so a result other than 1 still
        // draws whatever data came with it and then shows the message.
        initLocation(historyDataList);

        if (diggerHistoryBean.getResult() != 1) {
            ToastUtils.show(diggerHistoryBean.getMessage());
        }
    }

    /**
     * 初始化百度地图 标记点
     */
    private void initLocation(List<DiggerHistoryBean.HistoryData> historyDataList) {
        //清除地图上的覆盖物
        mBaiduMap.clear();
        // mBaiduMap.clear removes the old markers and polyline. The three parallel lists are
        // cleared with it, so indexes start again at 0.
        points.clear();
        markerList.clear(); //清除点数据
        timeList.clear(); //清除点对应的时间数据
        // 创建图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.mipmap.ic_location_marker);

        // 添加覆盖物
        List<OverlayOptions> options = new ArrayList<>();
        // An entry with either coordinate exactly 0 gets a chart bar but no marker, so marker i
        // need not match bar i. In the sample response every coordinate is 0, so no markers would
        // be placed.
        for (DiggerHistoryBean.HistoryData data : historyDataList) {
            diggerLat = data.getLatitude();
            diggerLon = data.getLongitude();
            if (diggerLat != 0 && diggerLon != 0) {
                LatLng point = new LatLng(diggerLat, diggerLon);
                points.add(point);
                timeList.add(TimeUtils.parseTimeDay(data.getUpdatetime()));

                OverlayOptions option = new MarkerOptions()
                        .position(point)
                        .icon(bitmap);
                ((MarkerOptions) option).animateType(MarkerOptions.MarkerAnimateType.grow);
                options.add(option);
                Marker marker = (Marker) mBaiduMap.addOverlay(option);
                // The marker and its time are appended in the same pass as the point, which keeps
                // index i aligned across points, timeList and markerList.
                markerList.add(marker);

                //移动到第一个点
                if (points.size() == 1 && (points.get(0).latitude != 0)) {
                    // Only the first valid point moves the camera, as an 1800 ms animation toward
                    // it; later points don't move it again.
                    MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(points.get(0));
                    mBaiduMap.animateMapStatus(msu, 1800);
                }
            }
        }

        // 添加折线
        if (isMapLoaded) {
            // When the map has not loaded yet, drawing waits for a callback that also sets the
            // loaded flag and enables sharing.
            addPolyline();
        } else {
            mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {
                    isMapLoaded = true;
                    iv_share.setClickable(true);
                    addPolyline();
                }
            });
        }
    }

    private void addPolyline() {
        // A line needs at least two points, so with zero or one valid entry nothing is drawn and
        // the camera stays where the first-point move left it.
        if (points.size() > 1) {
            OverlayOptions ooLine = new PolylineOptions()
                    .width(3)
                    .color(0xAAFF0000)
                    .points(points).visible(true);

            mBaiduMap.addOverlay(ooLine);

            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (LatLng point : points) {
                // Every point already passed the non-zero check in initLocation, so this filter
                // keeps all of them.
                if (point.latitude != 0 && point.longitude != 0) {
                    builder = builder.include(point);
                }
            }
            MapStatusUpdate update;
            // The camera is fitted to the bounds of all plotted points, with half the map view's
            // width and height passed to newLatLngBounds.
            update = MapStatusUpdateFactory.newLatLngBounds(builder.build(), mMapView.getWidth() / 2, mMapView.getHeight() / 2);
            mBaiduMap.setMapStatus(update);
        }
    }
}

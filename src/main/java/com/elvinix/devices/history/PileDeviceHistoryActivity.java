/*
 * Shows one machine's work history in a single screen, driven by a week calendar. A week is chosen
 * and fetched first: its daily totals fill a bar chart, and its recorded positions become map
 * markers and a track. A day is chosen next: its work-state strip, fuel line chart and
 * drilling-depth line chart are fetched. All requests go through the presenter, and the
 * HistoryContract.View callbacks draw whatever data is passed back to them. Both line charts share
 * the axis reset in initLeftYAxisValue, so each chart keeps the other's Y maximum when it redraws.
 * The parallel lists markerList and timeList pair each marker with its time label, and the share
 * button only turns clickable once the map has loaded.
 */
package com.elvinix.devices.history;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mobstat.StatService;
import com.elvinix.R;
import com.elvinix.base.BaseRxActivity;
import com.elvinix.devices.detail.bean.MachineWorkDayTimeBean;
import com.elvinix.devices.history.bean.DayWorkTimeBean;
import com.elvinix.devices.history.bean.DrillDepthBean;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.devices.piledriver.fuelconsume.bean.FuelConsumeBean;
import com.elvinix.devices.piledriver.fuelconsume.bean.FuelConsumeData;
import com.elvinix.devices.piledriver.fuelconsume.view.LineChartMarkerView;
import com.elvinix.functionGuide.FunctionGuideActivity;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.NumberUtils;
import com.elvinix.util.ScreenUtil;
import com.elvinix.util.TimeUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.PileDriverWorkStateView;
import com.elvinix.view.WorkStateBarChart;
import com.elvinix.wxapi.ShareWeChatDialog;
import com.elvinix.wxapi.WeChatShare;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.jeek.calendar.widget.calendar.OnCalendarClickListener;
import com.jeek.calendar.widget.calendar.week.OnWeekViewScrollListener;
import com.jeek.calendar.widget.calendar.week.WeekCalendarView;
import com.jeek.calendar.widget.calendar.week.WeekView;
import com.orhanobut.hawk.Hawk;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

/**
 * Acts as its own calendar, week-scroll and click listener, and as the view half of
 * HistoryContract.
 */
public class PileDeviceHistoryActivity extends BaseRxActivity implements OnCalendarClickListener,
        OnWeekViewScrollListener, HistoryContract.View {

    private WorkStateBarChart wsbc;

    private TextView tv_title_year, tv_title_month, tv_data_day, tv_day_work_time;
    private WeekCalendarView wcvCalendar;
    private PileDriverWorkStateView pdwsv_work_time;

    /**
     * Holds the work-time entries from the most recent showDayWorkTime call, replaced on each
     * call.
     */
    private ArrayList<MachineWorkDayTimeBean> mWorkDayTimes;
    /**
     * Daily total work times for the current week, cleared and refilled by showMachineHistory
     * before they go to the bar chart.
     */
    private ArrayList<Float> totalWorkTimeList = new ArrayList<>();
    /**
     * Time labels matching markerList one for one, because initLocation adds to both in the same
     * loop iteration.
     */
    private ArrayList<String> timeList = new ArrayList<>();

    protected XAxis fuelXAxis, depthXAxis;
    protected YAxis fuelLeftYAxis, depthLeftYAxis;
    protected LineChart lc_fuel_summary;
    private LineChart lc_depth_summary;


    private TextureMapView mMapView;
    private BaiduMap mBaiduMap;
    private ImageView iv_share;
    private ImageView iv_baidu_screen_shot;
    private RelativeLayout rl_history;

    private String macid;
    protected MachineData deviceBean;

    /**
     * The selected date; the month is zero-based, as in Calendar.MONTH, and day is the day of the
     * month.
     */
    private int mCurrentSelectYear;
    private int mCurrentSelectMonth;
    private int mCurrentSelectDay;

    private InfoWindow mInfoWindow;
    // 地图上的点（经纬度坐标组成）
    List<LatLng> points = new ArrayList<>();
    //标记地图是否加载完毕
    boolean isMapLoaded = false;
    //存放地图上所有的标注
    private ArrayList<Marker> markerList = new ArrayList<>();

    private final RectF onValueSelectedRectF = new RectF();
    /**
     * Coordinates of the history entry that initLocation handled last, including entries it
     * skipped for having a zero value.
     */
    double diggerLat, diggerLon;

    private HistoryContract.Presenter mPresenter;

    /**
     * Builds the view tree and sets up the map and charts; the share icon stays unclickable until
     * a map-loaded callback enables it.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.act_pile_history_work);
        rl_history = (RelativeLayout) getView(R.id.rl_history);
        iv_baidu_screen_shot = (ImageView) getView(R.id.iv_baidu_screen_shot);
        initToolbar(R.string.dha_toolbar_title);
        iv_share = (ImageView) getView(R.id.iv_toolbar_right);
        iv_share.setImageResource(R.drawable.selector_share);
        iv_share.setVisibility(View.VISIBLE);
        // The share flow takes a map snapshot, so sharing stays disabled until isMapLoaded is set.
        iv_share.setClickable(false);

        tv_title_year = (TextView) getView(R.id.tv_title_year);
        tv_title_month = (TextView) getView(R.id.tv_title_month);
        wcvCalendar = (WeekCalendarView) getView(R.id.wcvCalendar);
        tv_data_day = (TextView) getView(R.id.tv_data_day);

        wsbc = (WorkStateBarChart) getView(R.id.wsbc);

        tv_day_work_time = (TextView) getView(R.id.tv_day_work_time);
        pdwsv_work_time = (PileDriverWorkStateView) getView(R.id.pdwsv_work_time);

        mMapView = (TextureMapView) getView(R.id.map_view);
        mMapView.showScaleControl(true);
        mMapView.setLogoPosition(LogoPosition.logoPostionRightBottom);
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setCompassEnable(false);

        lc_depth_summary = (LineChart) getView(R.id.lc_depth_summary);
        lc_fuel_summary = (LineChart) getView(R.id.lc_fuel_summary);

        // initLineChart must run first because it assigns depthXAxis and depthLeftYAxis; the
        // inverted Y axis draws greater depth lower down.
        initLineChart();
        //钻孔深度
        depthXAxis.setPosition(XAxis.XAxisPosition.TOP);
        depthLeftYAxis.setInverted(true);
    }

    /**
     * Reads the device from the intent extras, which must hold a MachineData under "deviceBean",
     * or this throws; then it selects today and waits for layout before loading the week.
     */
    @Override
    protected void initData() {
        deviceBean = (MachineData) getIntent().getExtras().getSerializable("deviceBean");
        macid = deviceBean.getMacid();
        // The presenter must exist before setCurrentSelectDate, because that method calls the
        // presenter's fetch methods at once.
        mPresenter = new HistoryPresenter(this);

        Calendar c2 = Calendar.getInstance();
        // Selecting today fetches the day data at once, while the week history waits for the
        // calendar's first layout pass.
        setCurrentSelectDate(c2.get(Calendar.YEAR), c2.get(Calendar.MONTH), c2.get(Calendar.DAY_OF_MONTH));
        final Calendar calendar = c2;
        // 等日历布局完成后再取当前周的起止日期
        wcvCalendar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes the week fetch run only once, not on every
                // later layout pass.
                wcvCalendar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                WeekView weekView = wcvCalendar.getCurrentWeekView();
                DateTime startDate = weekView.getStartDate();
                String startStr = startDate.getYear() + "-" + startDate.getMonthOfYear() + "-" + startDate.getDayOfMonth();
                DateTime endDate = weekView.getEndDate();
                String endStr = endDate.getYear() + "-" + endDate.getMonthOfYear() + "-" + endDate.getDayOfMonth();
                // Adding one converts Calendar's zero-based month to match Joda's one-based
                // getMonthOfYear; none of the three strings is zero-padded, so they compare in the
                // same form.
                String nowStr = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
                // When today is the first day of the shown week, there is no past day to show, so
                // a toast appears and the request is skipped.
                if (nowStr.equals(startStr)) {
                    ToastUtils.showLong("暂无本周历史工况信息!");
                } else
                    mPresenter.fetchMachineHistory(macid, startStr, endStr);
            }
        });

        // initLocation can replace this callback with one that also draws the track, if week data
        // arrives before the map loads.
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                isMapLoaded = true;
                iv_share.setClickable(true);
            }
        });

        // The guide screen opens until the "guide_device_history" key exists in Hawk storage; this
        // code never writes that key.
        if (!Hawk.contains("guide_device_history")) {
            Intent intent = new Intent();
            intent.putExtra("guideType", "0");
            intent.setClass(this, FunctionGuideActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Wires the share click, the calendar day and week callbacks, and marker taps, which show an
     * info window.
     */
    @Override
    protected void setListener() {
        iv_share.setOnClickListener(this);
        wcvCalendar.setOnCalendarClickListener(this);
        wcvCalendar.setOnWeekViewScrollListener(this);

        //标注的点击事件
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Matching by reference finds the tapped marker's position, and that same index
                // picks its label from timeList.
                for (Marker mMarker : markerList) {
                    if (mMarker == marker) {
                        int index = markerList.indexOf(mMarker);
                        TextView textView = new TextView(mContext);
                        textView.setBackgroundResource(R.mipmap.popup);
                        textView.setTextColor(mContext.getResources().getColor(R.color.important_red));//字体颜色
                        textView.setPadding(10, 10, 10, 10);
                        // This stays in range because initLocation fills markerList and timeList
                        // together, one entry each per shown point.
                        textView.setText(timeList.get(index));

                        InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
                            public void onInfoWindowClick() {
                                mBaiduMap.hideInfoWindow();
                            }
                        };
                        //定义用于显示该InfoWindow的坐标点
                        LatLng p = marker.getPosition();
                        //创建InfoWindow, 传入 view， 地理坐标， y 轴偏移量
                        mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(textView), p, -60, listener);
                        //显示InfoWindow
                        mBaiduMap.showInfoWindow(mInfoWindow);
                    }
                }

                //消息处理完毕
                return true;
            }
        });

    }

    /**
     * Sets the same base styling on both charts: no right axis, no legend, no description, dashed
     * grid lines, and an orange no-data text.
     */
    private void initLineChart() {
        //燃油消耗
        lc_fuel_summary.setDrawGridBackground(false);
        lc_fuel_summary.setDrawBorders(true);

        lc_fuel_summary.setDragEnabled(true);
        lc_fuel_summary.setTouchEnabled(true);
        lc_fuel_summary.setDrawBorders(false);
        //禁止右边Y
        lc_fuel_summary.getAxisRight().setEnabled(false);
        lc_fuel_summary.getLegend().setEnabled(false);//隐藏底部图例

        Description description = new Description();
        description.setEnabled(false);
        // 设置描述

        lc_fuel_summary.setDescription(description);
        //无数据时线表显示内容
        lc_fuel_summary.setNoDataText("暂无数据");
        //无数据时字体颜色
        lc_fuel_summary.setNoDataTextColor(Color.parseColor("#FFA819"));
        //设置图表背景色
        lc_fuel_summary.setBackgroundColor(Color.WHITE);

        fuelXAxis = lc_fuel_summary.getXAxis();
        //设置时间坐标在底部显示
        fuelXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        fuelXAxis.setAxisMinimum(0);
        fuelXAxis.setGranularity(1f);
        fuelXAxis.setDrawGridLines(true);//x轴绘制线
        // Forcing seven labels with a step of one keeps the X labels on whole indices, which the
        // index-based formatters need.
        fuelXAxis.setLabelCount(7, true);
        fuelXAxis.enableGridDashedLine(10f, 10f, 0f);//X轴绘制线为虚线

        fuelLeftYAxis = lc_fuel_summary.getAxisLeft();
        fuelLeftYAxis.setDrawGridLines(true);//y轴绘制线
        fuelLeftYAxis.enableGridDashedLine(10f, 10f, 0f);//Y轴绘制线为虚线

        //钻孔深度
        lc_depth_summary.setDrawGridBackground(false);
        lc_depth_summary.setDrawBorders(true);
        lc_depth_summary.setDragEnabled(true);
        lc_depth_summary.setTouchEnabled(true);
        lc_depth_summary.setDrawBorders(false);
        //禁止右边Y
        lc_depth_summary.getAxisRight().setEnabled(false);
        lc_depth_summary.getLegend().setEnabled(false);//隐藏底部图例

        Description d = new Description();
        d.setEnabled(false);
        lc_depth_summary.setDescription(d);

        lc_depth_summary.setNoDataText("暂无数据");
        lc_depth_summary.setNoDataTextColor(Color.parseColor("#FFA819"));
        //设置图表背景色
        lc_depth_summary.setBackgroundColor(Color.WHITE);

        depthXAxis = lc_depth_summary.getXAxis();
        depthXAxis.setPosition(XAxis.XAxisPosition.TOP);//时间在顶部
        depthXAxis.setAxisMinimum(0);
        depthXAxis.setGranularity(1f);
        depthXAxis.setDrawGridLines(true);//x轴绘制线
        depthXAxis.setLabelCount(7, true);
        depthXAxis.enableGridDashedLine(10f, 10f, 0f);//x轴绘制线为虚线

        depthLeftYAxis = lc_depth_summary.getAxisLeft();
        depthLeftYAxis.setDrawGridLines(true);
        depthLeftYAxis.enableGridDashedLine(10f, 10f, 0f);

        // Sets both Y axes to their default range of 0 to 60, with five labels each.
        initLeftYAxisValue();
    }

    /**
     * 设置Y轴的参数
     */
    private void initLeftYAxisValue() {
        //设置成从底部开始
        fuelLeftYAxis.setAxisMinimum(0f);
        //设置轴的最高值
        fuelLeftYAxis.setAxisMaximum(60f);
        //设置浮点值的形式
        fuelLeftYAxis.setValueFormatter(new IAxisValueFormatter() {
            // Formats each Y label to one decimal place, so 12 shows as 12.0.
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                DecimalFormat mFormat = new DecimalFormat("0.0");
                return mFormat.format(value);
            }
        });

        // Forcing five labels on 0 to 60 places ticks at 0, 15, 30, 45 and 60.
        fuelLeftYAxis.setLabelCount(5, true);//5个部分

        depthLeftYAxis.setAxisMinimum(0f);
        depthLeftYAxis.setAxisMaximum(60f);
        depthLeftYAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                DecimalFormat mFormat = new DecimalFormat("0.0");
                return mFormat.format(value);
            }
        });
        depthLeftYAxis.setLabelCount(5, true);
    }

    /**
     * Stores the selected date, updates the headings, clears both line charts and the work-state
     * strip, then requests that day's work time, fuel use and drilling depth.
     */
    private void setCurrentSelectDate(int year, int month, int day) {
        mCurrentSelectYear = year;
        mCurrentSelectMonth = month;
        mCurrentSelectDay = day;
        tv_title_year.setText(mCurrentSelectYear + "年");
        // Month is zero-based here, so index 2 is shown as 3月.
        tv_title_month.setText(mCurrentSelectMonth + 1 + "月");

        String currentSelectDateNumber = mCurrentSelectYear + "";
        String currentSelectDateStr = mCurrentSelectYear + "年";
        // Builds a yyyyMMdd request key and a matching label; month index 2 with day 5 gives the
        // suffix "0305" and the label "03月05日".
        int i = mCurrentSelectMonth + 1;
        if (i < 10) {
            currentSelectDateNumber += "0" + i;
            currentSelectDateStr += "0" + i + "月";
        } else {
            currentSelectDateNumber += i;
            currentSelectDateStr += i + "月";
        }

        if (mCurrentSelectDay < 10) {
            currentSelectDateNumber += "0" + mCurrentSelectDay;
            currentSelectDateStr += "0" + mCurrentSelectDay + "日";
        } else {
            currentSelectDateNumber += mCurrentSelectDay;
            currentSelectDateStr += mCurrentSelectDay + "日";

        }
        tv_data_day.setText(currentSelectDateStr + " 工况统计");

        // The charts are emptied before the requests, so a day that returns no data does not keep
        // the last day's lines.
        if (lc_fuel_summary != null)
            if (!lc_fuel_summary.isEmpty())
                lc_fuel_summary.clearValues();
        if (lc_depth_summary != null)
            if (!lc_depth_summary.isEmpty())
                lc_depth_summary.clearValues();

        // Like the presenter, pdwsv_work_time must already exist, which initView ensures before
        // initData runs.
        pdwsv_work_time.clearData();
        mPresenter.fetchDayWorkTime(macid, currentSelectDateNumber);
        mPresenter.fetchFuelConsumeByDay(macid, currentSelectDateNumber);
        mPresenter.fetchDrillDepth(currentSelectDateNumber, macid);
    }


    /**
     * A tapped day reloads all the per-day data.
     */
    @Override
    public void onClickDate(int year, int month, int day) {
        setCurrentSelectDate(year, month, day);
    }

    /**
     * A calendar page change selects the date it passes in, just as a tap does.
     */
    @Override
    public void onPageChange(int year, int month, int day) {
        setCurrentSelectDate(year, month, day);
    }

    /**
     * The analytics event below is sent on every share tap, whether or not WeChat is installed.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_toolbar_right:
                if (WeChatShare.isWeChatInstalled()) {
                    share();
                } else {
                    ToastUtils.showLong("需安装微信才能分享！");
                }

                // The event carries the user's roles, taken from EVIUtils, as a parameter.
                Map<String, String> map = new HashMap<>();
                map.put("角色", EVIUtils.getRoles());
                StatService.onEvent(this, "V3_Home_Digger_HisWorkShare", "工况-历史分享", 1, map);
                break;
        }
    }

    /**
     * Shares a picture of the whole page, map included, taken only after the map snapshot arrives.
     */
    private void share() {
        final PileDeviceHistoryActivity activity = this;
        // The map's own snapshot bitmap is shown in an ImageView in the map's place, so the
        // full-page capture holds the map as a plain image.
        mBaiduMap.snapshot(bitmap -> {
            //用地图截图替换地图后再截取整个页面
            mMapView.setVisibility(View.INVISIBLE);
            iv_baidu_screen_shot.setVisibility(View.VISIBLE);
            iv_baidu_screen_shot.setImageBitmap(bitmap);
            // The page is captured while the snapshot image covers the map's place, and then the
            // dialog opens with that bitmap.
            Bitmap bitmap1 = ScreenUtil.shotActivity(activity);
            new ShareWeChatDialog(activity).shareBitmap(bitmap1);
            // The map and the placeholder are swapped back right after the capture.
            iv_baidu_screen_shot.setVisibility(View.INVISIBLE);
            mMapView.setVisibility(View.VISIBLE);

        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    /**
     * The map view is destroyed and dropped, and the presenter unsubscribes, before the base class
     * teardown.
     */
    @Override
    protected void onDestroy() {
        mBaiduMap.setMyLocationEnabled(false);// 不开启定位图层
        mMapView.onDestroy();
        mMapView = null;
        // Unsubscribing ends the presenter's pending requests as the activity closes.
        mPresenter.unsubscribe();
        super.onDestroy();
    }

    /**
     * Each week swipe requests that week's history and logs an analytics event carrying the user's
     * roles.
     */
    @Override
    public void onWeekViewPageChange(String start, String end) {
        mPresenter.fetchMachineHistory(macid, start, end);
        Map<String, String> map = new HashMap<>();
        map.put("角色", EVIUtils.getRoles());
        StatService.onEvent(this, "V3_Home_Digger_HisWeekChange", "工况-历史周切换", 1, map);
    }

    /**
     * Replaces the presenter created in initData, so later fetch and unsubscribe calls go to this
     * one.
     */
    @Override
    public void setPresenter(HistoryContract.Presenter presenter) {
        mPresenter = presenter;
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
     * Fills the week's bar chart and map even when the result code is not 1, then shows the server
     * message in that case.
     */
    @Override
    public void showMachineHistory(HistoryBean bean) {
        totalWorkTimeList.clear();
        List<HistoryBean.HistoryData> historyData = bean.getData();
        //汇总每天的总工作时长
        for (HistoryBean.HistoryData historyData_ : historyData) {
            // Float.valueOf throws on a null or non-numeric total, which would stop the bar chart
            // and map from updating.
            totalWorkTimeList.add(Float.valueOf(historyData_.getTotalwktime()));
        }
        wsbc.setData(totalWorkTimeList.toArray(new Float[totalWorkTimeList.size()]));
        // Rebuilds the map markers and track from the same per-day entries.
        initLocation(historyData);

        // A result other than 1 is shown as a toast after the data has been drawn.
        if (bean.getResult() != 1) {
            ToastUtils.show(bean.getMessage());
        }
    }

    /**
     * 设定历史轨迹集合
     */
    private void initLocation(List<HistoryBean.HistoryData> historyCoordinate) {
        // The map overlays and all three parallel lists are cleared, so the marker indices start
        // at zero again.
        mBaiduMap.clear();
        points.clear();
        markerList.clear();
        timeList.clear();
        // One icon, chosen by device type, is used for every marker.
        BitmapDescriptor bdB = initMarker();
        List<MarkerOptions> markerList_ = new ArrayList<>();
        for (HistoryBean.HistoryData cor : historyCoordinate) {
            diggerLat = cor.getLatitude();
            diggerLon = cor.getLongitude();
            // Entries where either coordinate is zero get no marker, no label and no track point.
            if (diggerLat == 0 || diggerLon == 0)
                continue;
            LatLng p1 = new LatLng(diggerLat, diggerLon);
            points.add(p1);
            // The label is added in the same step as the marker below, so marker index i matches
            // label index i.
            timeList.add(TimeUtils.parseTimeDay(cor.getUpdatetime()));

            MarkerOptions option1 = new MarkerOptions().position(p1).icon(bdB);
            option1.animateType(MarkerOptions.MarkerAnimateType.grow);
            markerList_.add(option1);
            Marker mMarker1 = (Marker) mBaiduMap.addOverlay(option1);
            markerList.add(mMarker1);

            // Only the first valid point pans the map, over 1800 ms; the track drawing later
            // refits the view to all points.
            if (points.size() == 1 && points.get(0).latitude != 0) {
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(points.get(0)), 1800);

            }
        }
        //判断地图是否加载完毕
        if (isMapLoaded) {
            // The track can only be drawn once the map has loaded; until then the callback below
            // takes over from the one set in initData and draws it on load.
            addPolyline();
        } else {
            //如果没有加载完毕，就设置加载完毕监听
            mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
                // Besides marking the map loaded and enabling share, this callback draws the track
                // for the points gathered above.
                @Override
                public void onMapLoaded() {
                    isMapLoaded = true;
                    iv_share.setClickable(true);
                    addPolyline();
                }
            });
        }
    }

    /**
     * 初始化Marker
     */
    protected BitmapDescriptor initMarker() {
        // The first matching pair of division and zehd_spart codes picks the icon, and any pair
        // not listed falls back to the digger icon.
        String division = deviceBean.getDivision();
        String zehd_spart = deviceBean.getZehd_spart();

        // This pair gives the same icon as the fallback case.
        if ("01".equals(division) && "28".equals(zehd_spart))
            return BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_digger);
        if ("41".equals(zehd_spart) || "80".equals(zehd_spart) || "82".equals(zehd_spart))
            return BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_pile_driver_online);
        if ("02".equals(division) && "29".equals(zehd_spart))
            return BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_online_qcqzj_s);
        if ("03".equals(division) && "11".equals(zehd_spart))
            return BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_online_tb_s);
        if ("03".equals(division) && "12".equals(zehd_spart))
            return BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_online_bc_s);
        if ("03".equals(division) && "14".equals(zehd_spart))
            return BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_online_czb_s);
        if ("03".equals(division) && "17".equals(zehd_spart))
            return BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_online_jbz_s);
        if ("03".equals(division) && "18".equals(zehd_spart))
            return BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_online_jbc_s);

        else
            return BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_digger);

    }

    /**
     * 添加折线
     */
    private void addPolyline() {
        // A single point has no line and no bounds to fit, so at least two points are needed.
        if (points.size() > 1) {
            //绘制轨迹折线
            PolylineOptions ooPolyline = new PolylineOptions().width(3)
                    .color(0xaaFF0000).points(points).visible(true);
            mBaiduMap.addOverlay(ooPolyline);
            //自适应缩放级别  缩放到能包含所有马克点的最大级别
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            // Points with a zero coordinate are left out of the bounds, although initLocation
            // already removes them.
            for (LatLng l : points) {
                if (l.latitude != 0 && l.longitude != 0) {
                    builder = builder.include(l);
                }
            }
            // Fits the view to the points' bounds, with padding of half the map view's width and
            // height.
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(builder.build(), mMapView.getWidth() / 2,
                    mMapView.getHeight() / 2);
            mBaiduMap.setMapStatus(mapStatusUpdate);
        }
    }

    /**
     * Draws the day's drilling depth per period, with the Y maximum set to the largest depth plus
     * 10, and at least 40.
     */
    @Override
    public void showDrillDepthChart(List<DrillDepthBean> list) {
        // An empty or null list leaves the chart as cleared by setCurrentSelectDate.
        if (list == null || list.size() == 0) {
            return;
        }
        // A zero-depth point labelled "24:00" is added to the caller's list, so the line always
        // ends at the end of the day.
        DrillDepthBean drillDepthBean24 = new DrillDepthBean();
        drillDepthBean24.setDrillingDepth(0);
        drillDepthBean24.setPeriod("24:00");
        drillDepthBean24.setTotalWorktime(0);
        list.add(drillDepthBean24);

        List<Entry> valueList = new ArrayList<>();
        DrillDepthBean bean;
        // The starting maximum of 30 keeps the axis at 40 or above; for depths 12.5 and 42.3 the
        // maximum becomes 42.3 and the axis 52.3.
        float maxDrillingDepth = 30;
        for (int i = 0; i < list.size(); i++) {
            bean = list.get(i);
            // Negative depths are clamped to zero in the bean itself, before the rounding and
            // plotting below.
            if (bean.getDrillingDepth() < 0)
                bean.setDrillingDepth(0);

            // The value rounded to two decimals is used only to find the maximum, while the entry
            // uses the unrounded depth.
            float drillingDepth = Float.parseFloat(NumberUtils.reservedNDecimal(2, bean.getDrillingDepth()));
            if (drillingDepth > maxDrillingDepth)
                maxDrillingDepth = drillingDepth;
            // The X value is the list index, which initDepthXAxisValue maps back to the period
            // label.
            valueList.add(new Entry(i, bean.getDrillingDepth()));
        }

        LineDataSet depthDataSet = new LineDataSet(valueList, "钻机深度(单位：米)");
        initLineDataSet(depthDataSet, LineDataSet.Mode.CUBIC_BEZIER);

        LineData lineData = new LineData(depthDataSet);
        lineData.addDataSet(depthDataSet);
        lc_depth_summary.setData(lineData);//将准备好的数据加入到表格中
        //刷新
        lc_depth_summary.animateXY(1000, 1000);

        //初始化y
        float fuelAxisMaximum = fuelLeftYAxis.getAxisMaximum();
        // initLeftYAxisValue resets both axes to 60, so the fuel maximum saved just before is put
        // back after it.
        initLeftYAxisValue();
        fuelLeftYAxis.setAxisMaximum(fuelAxisMaximum);
        // Setting this after the reset keeps it from being overwritten by the default 60.
        depthLeftYAxis.setAxisMaximum(maxDrillingDepth + 10f);

        initDepthXAxisValue(list);
        initDepthMarkerView();
        Drawable drawable = getResources().getDrawable(R.drawable.fade_orange);
        setChartFillDrawable(drawable);
    }

    /**
     * Draws the fuel chart and then fills the area under both charts' lines with the orange
     * gradient.
     */
    @Override
    public void showDayFuelConsume(FuelConsumeData data) {
        showFuelLineChart(data.getFuleConsumeList());
        // showFuelLineChart returns early on empty data, and setChartFillDrawable then skips any
        // chart without a data set.
        Drawable drawable = getResources().getDrawable(R.drawable.fade_orange);
        setChartFillDrawable(drawable);

    }

    /**
     * Saves the day's work-state entries, shows the day's total to one decimal, and passes the
     * entries to the work-state strip.
     */
    @Override
    public void showDayWorkTime(DayWorkTimeBean bean) {
        mWorkDayTimes = (ArrayList) bean.getWorkDayTime();
        // A null total leaves the previous text in place, and a non-numeric total throws in
        // Float.parseFloat.
        if (bean.getDayWorkTime() != null)
            tv_day_work_time.setText(NumberUtils.reservedNDecimal(1, Float.parseFloat(bean.getDayWorkTime())));

        // The strip was cleared in setCurrentSelectDate, so this redraws it for the new day.
        pdwsv_work_time.refreshWorkState(bean.getWorkDayTime());
    }

    /**
     * 燃油消耗数据
     */
    protected void showFuelLineChart(List<FuelConsumeBean> mList) {
        // An empty or null list leaves the fuel chart empty.
        if (mList == null || mList.size() == 0) {
            return;
        }
        // A zero "24:00" point is added to the caller's list, as in the depth chart, so the line
        // closes at the end of the day.
        FuelConsumeBean consumeBean24 = new FuelConsumeBean();
        consumeBean24.setFuelConsume(0f);
        consumeBean24.setReceiveTime("24:00");
        mList.add(consumeBean24);
        List<Entry> valueList = new ArrayList<>();
        FuelConsumeBean bean;
        // The maximum starts at 50, so the axis top is at least 60; readings of 20 and 71.25 give
        // an axis top of 81.25.
        float maxFuelConsume = 50f;
        for (int i = 0; i < mList.size(); i++) {
            bean = mList.get(i);
            if (bean.getFuelConsume() < 0)
                bean.setFuelConsume(0f);
            // Negative readings are clamped in the bean, and the rounded value is used only for
            // the maximum, not for the plotted entry.
            float fuelConsume = Float.parseFloat(NumberUtils.reservedNDecimal(2, bean.getFuelConsume().floatValue()));
            if (fuelConsume > maxFuelConsume) {
                maxFuelConsume = fuelConsume;
            }
            valueList.add(new Entry(i, bean.getFuelConsume().floatValue()));
        }
        LineDataSet mChartDataSet = new LineDataSet(valueList, "平均油耗(L/h)");
        initLineDataSet(mChartDataSet, LineDataSet.Mode.CUBIC_BEZIER);

        LineData fuelData = new LineData(mChartDataSet);
        fuelData.addDataSet(mChartDataSet);
        lc_fuel_summary.setData(fuelData);//将准备好的数据加入到表格中
        lc_fuel_summary.animateXY(1000, 1000);

        // Keeps the depth axis maximum through the shared reset, so showing fuel does not undo the
        // depth scaling.
        float depthAxisMaximum = depthLeftYAxis.getAxisMaximum();
        initLeftYAxisValue();
        depthLeftYAxis.setAxisMaximum(depthAxisMaximum);
        // Setting this after the reset keeps it from being overwritten by the default 60.
        fuelLeftYAxis.setAxisMaximum(maxFuelConsume + 10f);

        initFuelXAxisValue(mList);
        initFuelMarkerView();

    }

    /**
     * The marker view takes the axis formatter current at this moment, so it must be built after
     * initFuelXAxisValue.
     */
    protected void initFuelMarkerView() {
        LineChartMarkerView markerView = new LineChartMarkerView(mContext, fuelXAxis.getValueFormatter(), "平均油耗");
        markerView.setChartView(lc_fuel_summary);
        lc_fuel_summary.setMarker(markerView);
        lc_fuel_summary.invalidate();
    }

    /**
     * Like the fuel marker, this is built after initDepthXAxisValue so it gets the period
     * formatter.
     */
    protected void initDepthMarkerView() {
        LineChartMarkerView markerView = new LineChartMarkerView(mContext, depthXAxis.getValueFormatter(), "钻孔深度");
        markerView.setChartView(lc_depth_summary);
        lc_depth_summary.setMarker(markerView);
        lc_depth_summary.invalidate();
    }

    /**
     * Maps a whole-number X value to its bean's receive time; values outside the list give an
     * empty label.
     */
    private void initFuelXAxisValue(final List<FuelConsumeBean> mList) {
        IAxisValueFormatter formatter = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The cast truncates, so 3.7 reads as index 3; the granularity of 1 keeps the
                // ticks on whole numbers.
                int index = (int) value;
                if (index < 0 || index >= mList.size())
                    return "";
                return mList.get(index).getReceiveTime();
            }
        };
        fuelXAxis.setValueFormatter(formatter);
    }

    /**
     * Maps a whole-number X value to its bean's period text, with an empty label for an index
     * outside the list.
     */
    private void initDepthXAxisValue(final List<DrillDepthBean> mList) {
        IAxisValueFormatter formatter = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int index = (int) value;
                if (index < 0 || index >= mList.size())
                    return "";
                return mList.get(index).getPeriod();
            }
        };
        depthXAxis.setValueFormatter(formatter);
    }

    /**
     * 设置主Line图表的一些数据
     */
    protected void initLineDataSet(LineDataSet mChartDataSet, LineDataSet.Mode mode) {
        // The line and dots share the orange used for the no-data text.
        mChartDataSet.setColor(Color.parseColor("#FFA819"));//折线颜色
        mChartDataSet.setCircleColor(Color.parseColor("#FFA819"));//圆点颜色
        mChartDataSet.setLineWidth(1f);//折线宽度
        mChartDataSet.setCircleRadius(3f);//圆点半径

        mChartDataSet.setDrawCircleHole(false);//圆点不绘制空心
        mChartDataSet.setValueTextSize(10f);
        mChartDataSet.setDrawFilled(true);
        mChartDataSet.setFormLineWidth(1f);
        mChartDataSet.setFormSize(15.f);

        // A null mode falls back to a smooth cubic curve; both callers pass CUBIC_BEZIER anyway.
        if (mode == null) {
            // 默认使用三次贝塞尔曲线
            mChartDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        } else
            mChartDataSet.setMode(mode);

        // With the dots and values hidden, only the curve and its fill are drawn.
        mChartDataSet.setDrawCircles(false);//设置折线绘制模式（实心无圆圈）
        mChartDataSet.setDrawValues(false);
    }

    /**
     * 填充区域在上面绘制dataset的线
     */
    protected void setChartFillDrawable(Drawable drawable) {
        // Each chart is updated only if it has at least one data set, and only that first set gets
        // the fill.
        if (lc_fuel_summary.getData() != null &&
                ((LineData) lc_fuel_summary.getData()).getDataSetCount() > 0) {

            LineDataSet set = (LineDataSet) ((LineData) lc_fuel_summary.getData()).getDataSetByIndex(0);

            // custom drawable
            set.setFillDrawable(drawable);

            lc_fuel_summary.invalidate();
        }

        // This check runs on its own, so the depth chart gets the fill even when the fuel chart is
        // empty.
        if (lc_depth_summary.getData() != null &&
                ((LineData) lc_depth_summary.getData()).getDataSetCount() > 0) {

            LineDataSet set = (LineDataSet) ((LineData) lc_depth_summary.getData()).getDataSetByIndex(0);

            // custom drawable
            set.setFillDrawable(drawable);

            lc_depth_summary.invalidate();
        }
    }

    /**
     * Clearing removes the fuel data, so the chart shows its no-data text instead of the last
     * day's line.
     */
    @Override
    public void showFuelConsumeFailed() {
        lc_fuel_summary.clear();
    }
}

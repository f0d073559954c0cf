/*
 * Shows one machine's working hours for a calendar month as a grid of day cells, with summary
 * figures, a ranking line and a bar chart of work phases. initData builds the grid and calls
 * getMonthData, which asks the presenter for history from the month's first to last date. The
 * presenter answers through the HistoryContract.View callbacks, chiefly showMachineHistory, which
 * fills each cell's workTime and may then request fuel or electricity data that showHisFuelConsume
 * or showHisEleConsume write into the same cells. Swipes, the previous/next buttons and the date
 * picker all change the shared date field and rerun getMonthData. devicesStyle 15 and 16 switch
 * both the request and the display paths.
 */
package com.elvinix.devices.history;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.base.BaseLazyFragment;
import com.elvinix.devices.detail.bean.HourDetailBean;
import com.elvinix.devices.detail.chart.ChartUtil;
import com.elvinix.devices.fuelconsume.bean.FuelConsumeBean;
import com.elvinix.devices.fuelconsume.bean.FuelConsumeData;
import com.elvinix.devices.history.bean.DayWorkTimeBean;
import com.elvinix.devices.history.bean.DrillDepthBean;
import com.elvinix.devices.history.bean.EleConsumeData;
import com.elvinix.devices.history.bean.EleConsumeTotalData;
import com.elvinix.devices.history.bean.ElePileChatDataBean;
import com.elvinix.devices.history.bean.FuelLevelBean;
import com.elvinix.devices.history.bean.GearInfoBean;
import com.elvinix.devices.history.bean.HealthBean;
import com.elvinix.devices.history.bean.HoleDetailResponseBean;
import com.elvinix.devices.history.bean.PowerConsumptionCurveBean;
import com.elvinix.devices.history.bean.PowerCurveBean;
import com.elvinix.devices.history.bean.RankBean;
import com.elvinix.devices.history.bean.TabEntity;
import com.elvinix.devices.history.monthReportCalendar.adapter.DateMonthAdapter;
import com.elvinix.devices.history.monthReportCalendar.bean.DateEntity;
import com.elvinix.devices.history.monthReportCalendar.utils.DataUtils;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.util.NumberUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.view.PickerHelper;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.orhanobut.hawk.Hawk;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MonthReportFragment extends BaseLazyFragment implements HistoryContract.View {
    /**
     * Mac id of the device, or its serial number when the mac id is null; used for the attention
     * check and the consumption requests.
     */
    String macId;
    private HistoryContract.Presenter mPresenter;

    private LinearLayout ll_select_date;// 选择日期
    private LinearLayout ll_previous_month, ll_next_month; //上一个
    private TextView tv_week_work_day, tv_week_work_hour, tv_week_day_work_average; // [周]出勤/工作时长/平均时长
    private LinearLayout ll_ranking_view; // 排名
    private TextView tv_selected_month; // 已选择月份
    private TextView tv_ranking;// 排名内容

    private TimePickerView mTimePickerView;
    private GridView gridView;
    private GestureDetector gestureDetector;
    /**
     * Action codes for doResult: RIGHT steps back one month, LEFT steps forward one month.
     */
    final int RIGHT = 0;
    final int LEFT = 1;
    private DateMonthAdapter adapter;
    public String date;
    /**
     * Grid cells for the shown month, rebuilt by getMonthData; cells before the first day have an
     * empty date.
     */
    private ArrayList<DateEntity> monthData = new ArrayList<DateEntity>();
    /**
     * Index of the first cell with a real date. Server lists start at the month's first day, so
     * cell i pairs with list item i - monthIndex; with monthIndex 3, cell 3 reads item 0.
     */
    private int monthIndex = 0;
    private LinearLayout ll_ele_consume;
    private TextView tv_month_ele_consume;
    private TextView tv_month_avg_consume;
    /**
     * Device kind from the arguments: 15 takes the other-brand history request and litre units,
     * and 16 takes the two-tab path; the default is -1 when the key is missing.
     */
    private int devicesStyle = -1;
    private LinearLayout ll_ele_pile_sd;
    private TextView tv_week_work_day_sd;
    private TextView tv_week_work_hour_sd;
    private TextView tv_week_day_work_average_sd;
    private LinearLayout ll_ele_pile_zc;
    private TextView tv_week_work_day_zc;
    private TextView tv_week_work_hour_zc;
    private TextView tv_week_day_work_average_zc;
    private CommonTabLayout ctl_ele_pile_chat;
    private LinearLayout ll_work_time_summary;
    /**
     * Last history response, kept so that a tab switch can redraw without a new request.
     */
    private HistoryBean historyData;
    protected HorizontalBarChart hbc_work_time_summary;
    private boolean isHaveFuelConsume;
    private MachineData deviceBean;

    /**
     * Date of the first real cell, or empty if none has a date; it is the start of every history
     * and consumption request.
     */
    private String firstDate;

    /**
     * Factory that packs the flags and device into the arguments bundle; onCreate reads them back,
     * so the fragment must be created through this method.
     */
    public static final MonthReportFragment Instance(MachineData deviceBean, boolean isHaveFuelConsume, int devicesStyle) {
        MonthReportFragment fragment = new MonthReportFragment();
        Bundle bundle = new Bundle(1);
        bundle.putBoolean("isHaveFuelConsume", isHaveFuelConsume);
        bundle.putSerializable("deviceBean", deviceBean);
        bundle.putInt("devicesStyle", devicesStyle);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.isHaveFuelConsume = getArguments().getBoolean("isHaveFuelConsume", false);
        this.deviceBean = (MachineData) getArguments().getSerializable("deviceBean");
        this.devicesStyle = getArguments().getInt("devicesStyle");
        // Falls back to the serial number for devices that report no mac id.
        macId = deviceBean.getMacid();
        if (macId == null) {
            macId = deviceBean.getSerialno();
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.act_month_report);

        tv_selected_month = (TextView) getView(R.id.tv_selected_month);
        ll_select_date = (LinearLayout) getView(R.id.ll_select_date);
        tv_week_work_day = (TextView) getView(R.id.tv_week_work_day);
        tv_week_work_hour = (TextView) getView(R.id.tv_week_work_hour);
        tv_week_day_work_average = (TextView) getView(R.id.tv_week_day_work_average);
        ll_previous_month = (LinearLayout) getView(R.id.ll_previous_month);
        ll_next_month = (LinearLayout) getView(R.id.ll_next_month);
        gridView = (GridView) getView(R.id.list);
        gestureDetector = new GestureDetector(getActivity(), onGestureListener);
        ll_ranking_view = (LinearLayout) getView(R.id.ll_ranking_view);
        tv_ranking = (TextView) getView(R.id.tv_ranking);
        ll_ele_consume = (LinearLayout) getView(R.id.ll_ele_consume);
        tv_month_ele_consume = (TextView) getView(R.id.tv_month_ele_consume);
        tv_month_avg_consume = (TextView) getView(R.id.tv_month_avg_consume);
        ll_ele_pile_sd = (LinearLayout) getView(R.id.ll_ele_pile_sd);
        ll_ele_pile_zc = (LinearLayout) getView(R.id.ll_ele_pile_zc);
        tv_week_work_day_sd = (TextView) getView(R.id.tv_week_work_day_sd);
        tv_week_work_hour_sd = (TextView) getView(R.id.tv_week_work_hour_sd);
        tv_week_day_work_average_sd = (TextView) getView(R.id.tv_week_day_work_average_sd);
        tv_week_work_day_zc = (TextView) getView(R.id.tv_week_work_day_zc);
        tv_week_work_hour_zc = (TextView) getView(R.id.tv_week_work_hour_zc);
        tv_week_day_work_average_zc = (TextView) getView(R.id.tv_week_day_work_average_zc);
        ctl_ele_pile_chat = (CommonTabLayout) getView(R.id.ctl_ele_pile_chat);

        ll_work_time_summary = (LinearLayout) getView(R.id.ll_work_time_summary);
        hbc_work_time_summary = (HorizontalBarChart) getView(R.id.hbc_work_time_summary);
        // Sets up the phase chart once; showWorkSummaryChart later supplies only the data.
        ChartUtil.initHorizontalBarChartForWorkTimeSummary(hbc_work_time_summary, null, null);
    }


    @Override
    protected void initData() {
        mPresenter = new HistoryPresenter(this);

        // A date may be preset on the public field before initData runs; otherwise the month of
        // today's date is shown.
        if (TextUtils.isEmpty(date)) {
            date = DataUtils.getCurrDate("yyyy-MM-dd");
        }

        adapter = new DateMonthAdapter(getActivity());
        // Builds the grid once so that the adapter has cells before getMonthData rebuilds them and
        // starts the first request.
        this.monthData = DataUtils.getMonth(date);
        adapter.setData(this.monthData);
        gridView.setAdapter(adapter);
        getMonthData();

        // The picker only sets date and reloads; any day in the chosen month selects that whole
        // month.
        mTimePickerView = PickerHelper.initDatePicker(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View view) {
                MonthReportFragment.this.date = new SimpleDateFormat("yyyy-MM-dd").format(date);
                getMonthData();
            }
        });

        // Only type-16 devices get the two tabs; tab 0 shows the first power source and tab 1 the
        // second.
        if (devicesStyle == 16) {
            initTab();
            ctl_ele_pile_chat.setVisibility(View.VISIBLE);
        }

        // The answer comes back through isAttentionDevice.
        mPresenter.fetchDeviceIsAttention(macId);
    }

    /**
     * Casts the host, so this fragment must live inside DeviceHistoryActivity.
     */
    @Override
    public void isAttentionDevice() {
        ((DeviceHistoryActivity) getActivity()).showWaterMark();
    }

    /**
     * Both tabs use the same icon for the selected and unselected states; only the title differs.
     */
    private void initTab() {
        String[] titles = {"增程", "市电"};
        int[] iconUnselectIds = {
                R.mipmap.upgrade_ic_home_unselected,
                R.mipmap.upgrade_ic_home_unselected};
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            mTabEntities.add(new TabEntity(titles[i], iconUnselectIds[i],
                    iconUnselectIds[i]));
        }
        ctl_ele_pile_chat.setTabData(mTabEntities);
        // Any tab change recomputes the cells from the cached historyData, and reselecting the
        // current tab does nothing.
        ctl_ele_pile_chat.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                showElePileMachineHistory();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * Rebuilds the grid for the month that contains date, sets the title to that year and month,
     * finds monthIndex and firstDate, and then requests the history, the ranking and an analytics
     * event.
     */
    private void getMonthData() {
        monthData = DataUtils.getMonth(date);
        String formatDate = DataUtils.formatDate(date, "yyyy-MM");
        tv_selected_month.setText(formatDate.replace("-", "年") + "月");

        // Reset first, so a month whose cells all lack a date sends an empty start date instead of
        // the previous month's.
        firstDate = "";
        for (int i = 0; i < monthData.size(); i++) {
            if (!StringUtils.isEmpty(monthData.get(i).date)) {
                firstDate = monthData.get(i).date;
                monthIndex = i;
                break;
            }
        }
        String macrId = deviceBean.getMacid();
        if (macrId == null) {
            macrId = deviceBean.getSerialno();
        }
        // The end date is always the last cell's date, because the padding cells come before the
        // month's days.
        if (devicesStyle == 15) {
            mPresenter.fetchOtherBrandMachineHistory(macrId, firstDate, monthData.get(monthData.size() - 1).date);
        } else {
            mPresenter.fetchMachineHistory(macrId, firstDate, monthData.get(monthData.size() - 1).date);
        }

        // Hidden until showRanking confirms that all three ranks are present.
        ll_ranking_view.setVisibility(View.GONE);//排名
        // The ranking takes the month's first day as yyyyMM01, built by dropping the dash from
        // yyyy-MM and appending "01".
        mPresenter.fetchDeviceRanking(deviceBean.getMacid(), formatDate.replace("-", "") + "01", "3");
        StatService.onEvent(getActivity(), "V9_Work_Device_His_Mon_Switch", "开工-历史工况-切换查看月工时", 1);
    }

    /**
     * The three clickable rows route to onClick, which maps them to doResult or the picker.
     */
    @Override
    protected void setListener() {
        ll_select_date.setOnClickListener(this);
        ll_previous_month.setOnClickListener(this);
        ll_next_month.setOnClickListener(this);
        adapter.setOnItemClickListener(new DateMonthAdapter.OnItemClickListener() {
            @Override
            public void onDayClick(View view, int position, DateEntity data) {
                // Padding cells have no date and are ignored. A real cell's yyyy-MM-dd date is
                // split into year, month and day and passed to the host to open that day's report;
                // a date that does not split into three parts is dropped.
                if (!TextUtils.isEmpty(data.date)) {
                    date = data.date;
                    String[] s = date.split("-");
                    if (s == null || s.length != 3) {
                        return;
                    }
                    ((DeviceHistoryActivity) getActivity()).dayReport(Integer.parseInt(s[0]), Integer.parseInt(s[1]), Integer.parseInt(s[2]));
                }
            }
        });

        // Records the tapped day in date without reloading, and reports the tap to the tracking
        // helpers in finally so it is logged even if the lookup throws.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Callback.onItemClick_enter(view, position);
                try {
                    if (!TextUtils.isEmpty(adapter.getItem(position).date)) {
                        date = adapter.getItem(position).date;
                    }
                } finally {
                    Callback.onItemClick_exit();
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }

            }

        });

        // Every grid touch goes to the gesture detector, so horizontal swipes on the calendar
        // change the month.
        gridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
    }

    /**
     * RIGHT always moves back a month. LEFT first finds the first day of the next month and stops
     * if that day is after now, so the current month is the latest reachable one; a parse failure
     * also stops.
     */
    public void doResult(int action) {
        switch (action) {
            case RIGHT: {
                date = DataUtils.getSomeMonthDay(date, -1);
                getMonthData();
                break;
            }
            case LEFT: {
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                String someMonthDay = DataUtils.getSomeMonthDay(date, 1);
                Date mydate = null;
                try {
                    // Takes the next month as yyyy-MM and appends "-01", so the check is against
                    // that month's first day and not against the same day number.
                    mydate = df.parse(DataUtils.formatDate(someMonthDay, "yyyy-MM") + "-01");
                } catch (ParseException e) {
                    return;
                }
                // no navigation into future months
                if (mydate.after(new Date())) {
                    return;
                }
                date = someMonthDay;
                getMonthData();
                break;
            }
        }
    }

    /**
     * A fling counts only when the horizontal travel passes 200 pixels either way. Swiping right
     * (positive) goes to the previous month and swiping left to the next; vertical travel is
     * computed but not used.
     */
    private GestureDetector.OnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2,
                               float velocityX, float velocityY) {
            try {
                // dY holds the horizontal difference and dX the vertical one.
                float dY = e2.getX() - e1.getX();
                float dX = e2.getY() - e1.getY();
                if (dY > 200) {
                    doResult(RIGHT);
                } else if (dY < -200) {
                    doResult(LEFT);
                }
                return true;
            } catch (Exception e) {
                return false;
            }
        }
    };

    /**
     * The tracking callbacks run in finally, so every click is logged even if the handler throws.
     */
    @Override
    public void onClick(View view) {
        Callback.onClick_enter(view);
        try {
            int id = view.getId();
            if (id == R.id.ll_previous_month) {// 上一个月
                doResult(RIGHT);
            } else if (id == R.id.ll_next_month) {// 下一个月
                doResult(LEFT);
            } else if (id == R.id.ll_select_date) {// 选择日期
                if (mTimePickerView != null) {
                    mTimePickerView.show();
                }
            }
        } finally {
            Callback.onClick_exit();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    /**
     * Replaces the presenter made in initData, so a presenter set later receives all following
     * requests.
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
     * The empty callbacks below belong to views that this month screen does not show.
     */
    @Override
    public void showDayFuelConsume(FuelConsumeData data) {

    }

    @Override
    public void showFuelLevel(List<FuelLevelBean> fuelLevelBean) {

    }

    @Override
    public void showGearInfoData(GearInfoBean gearInfoBeans) {

    }

    @Override
    public void showDayWorkTime(DayWorkTimeBean dayWorkTimeBean) {

    }

    @Override
    public void hideFuelLevel() {

    }

    @Override
    public void hideGearView() {

    }

    @Override
    public void showHealthReportData(HealthBean healthBeans) {

    }

    @Override
    public void fuelDataPointPaidOrNot(boolean isPay) {

    }

    @Override
    public void showFuelConsumeFailed() {

    }

    @Override
    public void showChargingInformation(int powerType) {

    }

    /**
     * For each dated cell, multiplies that day's fuel rate by the cell's workTime and rounds to
     * one decimal. With a rate of 2.5 and 4.0 hours the cell shows "10.0L". Days whose list date
     * does not match, or that fall past the list, show "0.0L". If anything throws, the cells
     * filled so far stay and the adapter is not refreshed.
     */
    @Override
    public void showHisFuelConsume(FuelConsumeData data) {
        try {
            List<FuelConsumeBean> fuelList = data.getFuleConsumeList();
            for (int i = monthIndex; i < monthData.size(); i++) {
                // The list date is compact, so dashes are removed from the cell date before
                // comparing.
                if (fuelList.size() > i - monthIndex && monthData.get(i).date.replaceAll("-", "").equals(fuelList.get(i - monthIndex).getReceiveTime())) {
                    monthData.get(i).engineConsume = NumberUtils.reservedNDecimal(1, fuelList.get(i - monthIndex).getFuelConsume().floatValue() * monthData.get(i).workTime) + "L";
                } else {
                    monthData.get(i).engineConsume = "0.0L";
                }
            }
            adapter.showEngineConsume();
        } catch (Exception e) {

        }
    }

    /**
     * Works like showHisFuelConsume but with the average power per day, and it also sums the
     * month's total, shown with the monthly average for devices other than type 15.
     */
    @Override
    public void showHisEleConsume(EleConsumeTotalData dataList) {
        if (dataList == null) {
            return;
        }
        try {
            List<EleConsumeData> eleList = dataList.getPowerConsumeList();
            float ele = 0.0F;
            for (int i = monthIndex; i < monthData.size(); i++) {
                if (eleList.size() > i - monthIndex && monthData.get(i).date.replaceAll("-", "").equals(eleList.get(i - monthIndex).getReceiveTime())) {
                    // Needs workTime already set by showMachineHistory; a cell with 0 hours gives
                    // 0 whatever the rate.
                    double day_power = eleList.get(i - monthIndex).getAvgPowerConsume() * monthData.get(i).workTime;
                    ele += day_power;
                    monthData.get(i).engineConsume = NumberUtils.reservedNDecimal(1, day_power) + (devicesStyle == 15 ? "L" : "kWh");
                } else {
                    monthData.get(i).engineConsume = "0.0" + (devicesStyle == 15 ? "L" : "kWh");
                }
            }
            // Type 15 uses litres and has no monthly electricity summary.
            if (devicesStyle != 15) {
                ll_ele_consume.setVisibility(View.VISIBLE);
                tv_month_avg_consume.setText(NumberUtils.reservedNDecimal(1, dataList.avgDischargingPower));
                tv_month_ele_consume.setText(NumberUtils.reservedNDecimal(1, ele));
            }
            adapter.showEngineConsume();
        } catch (Exception e) {

        }
    }

    @Override
    public void showDrillDepthChart(List<DrillDepthBean> drillDepthBeans) {

    }

    @Override
    public void showSingleHoleDetail(HoleDetailResponseBean holeDetailResponseBeans) {

    }

    /**
     * Type 16 goes to the two-tab display. The other types count days with positive total time,
     * put each day's time into its cell, fill the summary texts, may fetch consumption and draw
     * the phase chart.
     */
    @Override
    public void showMachineHistory(HistoryBean historyData) {
        this.historyData = historyData;
        if (devicesStyle == 16) {
            showElePileMachineHistory();
        } else {
            List<HistoryBean.HistoryData> dataList = historyData.getData();
            float sec = 0.0F;
            int work_day = 0;

            // Only days with more than zero hours count. For hours 2.0, 0 and 3.0 this gives 2
            // days and 5.0 hours, so the average is 2.5.
            for (HistoryBean.HistoryData data : dataList) {
                if (data.getTotalwktime() > 0.0F) {
                    work_day += 1.0F;
                    sec += data.getTotalwktime();
                }
            }

            // Assumes the list holds at least one entry per dated cell; a shorter list throws here
            // before the summary is set.
            for (int i = monthIndex; i < monthData.size(); i++) {
                monthData.get(i).workTime = dataList.get(i - monthIndex).getTotalwktime();
            }
            adapter.setData(monthData);

            // The sec check also keeps work_day above zero, so the average never divides by zero.
            if (sec > 0.0F) {
                tv_week_work_day.setText("" + work_day);
                tv_week_work_hour.setText(NumberUtils.reservedNDecimal(1, sec));
                tv_week_day_work_average.setText(NumberUtils.reservedNDecimal(1, sec / work_day));
            } else {
                tv_week_work_day.setText("0");
                tv_week_work_hour.setText("0");
                tv_week_day_work_average.setText("0");
            }

            // Consumption is fetched when the stored setting is missing or holds "true". Fuel
            // devices take the fuel request; types 0, 2, 13 and 15 take the electricity request
            // with dash-free dates; other types get neither.
            if (!Hawk.contains("month_report_consumer_select") || Hawk.get("month_report_consumer_select").equals("true")) {
                if (isHaveFuelConsume) {
                    mPresenter.fetchFuelConsumeByHis(macId, firstDate, monthData.get(monthData.size() - 1).date);
                } else if (devicesStyle == 0 || devicesStyle == 2 || devicesStyle == 13 || devicesStyle == 15) {
                    mPresenter.fetchEleConsumeByHis(macId, 2, firstDate.replaceAll("-", ""), monthData.get(monthData.size() - 1).date.replaceAll("-", ""));
                }
            }
            showWorkSummaryChart();
        }
    }


    /**
     * Does nothing until a history response has arrived. Otherwise it keeps three separate
     * tallies: all work, the tab-0 source and the tab-1 source, each with its own days, hours and
     * average.
     */
    private void showElePileMachineHistory() {
        if (historyData == null || historyData.getData() == null) {
            return;
        }
        ll_ele_pile_sd.setVisibility(View.VISIBLE);
        ll_ele_pile_zc.setVisibility(View.VISIBLE);

        List<HistoryBean.HistoryData> dataList = historyData.getData();
        float sec = 0.0F;
        int work_day = 0;
        float sec_SD = 0.0F;
        int work_day_SD = 0;
        float sec_ZC = 0.0F;
        int work_day_ZC = 0;

        // A day can count in more than one tally; each one checks only its own field for a value
        // above zero.
        for (HistoryBean.HistoryData data : dataList) {
            if (data.getTotalwktime() > 0.0F) {
                work_day += 1.0F;
                sec += data.getTotalwktime();
            }
            if (data.getDayworktimeRee() > 0.0F) {
                work_day_ZC += 1.0F;
                sec_ZC += data.getDayworktimeRee();
            }
            if (data.getDayworktimeMe() > 0.0F) {
                work_day_SD += 1.0F;
                sec_SD += data.getDayworktimeMe();
            }
        }

        // The cells show only the selected tab's hours and generated energy; any other tab index
        // leaves them unchanged.
        for (int i = monthIndex; i < monthData.size(); i++) {
            if (ctl_ele_pile_chat.getCurrentTab() == 0) {
                monthData.get(i).workTime = dataList.get(i - monthIndex).getDayworktimeRee();
                monthData.get(i).engineConsume = dataList.get(i - monthIndex).getRangeExtenderTotalPowerGeneration() + "kWh";
            } else if (1 == ctl_ele_pile_chat.getCurrentTab()) {
                monthData.get(i).workTime = dataList.get(i - monthIndex).getDayworktimeMe();
                monthData.get(i).engineConsume = dataList.get(i - monthIndex).getObcTotalPowerGeneration() + "kWh";
            }
        }
        // Turns on the consumption line in the cells before the data is set, so the new values
        // appear with that line.
        adapter.showEngineConsume();
        adapter.setData(monthData);

        // Each summary block falls back to "0" when its hours are zero, which also keeps its
        // average from dividing by zero.
        if (sec > 0.0F) {
            tv_week_work_day.setText("" + work_day);
            tv_week_work_hour.setText(NumberUtils.reservedNDecimal(1, sec));
            tv_week_day_work_average.setText(NumberUtils.reservedNDecimal(1, sec / work_day));
        } else {
            tv_week_work_day.setText("0");
            tv_week_work_hour.setText("0");
            tv_week_day_work_average.setText("0");
        }

        if (sec_ZC > 0.0F) {
            tv_week_work_day_zc.setText("" + work_day_ZC);
            tv_week_work_hour_zc.setText(NumberUtils.reservedNDecimal(1, sec_ZC));
            tv_week_day_work_average_zc.setText(NumberUtils.reservedNDecimal(1, sec_ZC / work_day_ZC));
        } else {
            tv_week_work_day_zc.setText("0");
            tv_week_work_hour_zc.setText("0");
            tv_week_day_work_average_zc.setText("0");
        }

        if (sec_SD > 0.0F) {
            tv_week_work_day_sd.setText("" + work_day_SD);
            tv_week_work_hour_sd.setText(NumberUtils.reservedNDecimal(1, sec_SD));
            tv_week_day_work_average_sd.setText(NumberUtils.reservedNDecimal(1, sec_SD / work_day_SD));
        } else {
            tv_week_work_day_sd.setText("0");
            tv_week_work_hour_sd.setText("0");
            tv_week_day_work_average_sd.setText("0");
        }
    }

    /**
     * Shows the line only when the city, province and nation ranks all exist with a non-empty
     * ranking; otherwise the view stays hidden from getMonthData.
     */
    @Override
    public void showRanking(RankBean rankBeans) {
        if (rankBeans.getCityRank() != null && rankBeans.getProvinceRank() != null && rankBeans.getNationRank() != null && !StringUtils.isEmpty(rankBeans.getCityRank().getRanking()) && !StringUtils.isEmpty(rankBeans.getProvinceRank().getRanking()) && !StringUtils.isEmpty(rankBeans.getNationRank().getRanking())) {

            // 排名
            ll_ranking_view.setVisibility(View.VISIBLE);

            // Each ranking number is wrapped in a font tag, so Html.fromHtml shows it in the
            // highlight colour.
            String content = "您本月工时在" + rankBeans.getCityRank().getAreaName() + "排名<font color='#FE9E00'>" + rankBeans.getCityRank().getRanking() + "</font>名，" + rankBeans.getProvinceRank().getAreaName() + "排名<font color='#FE9E00'>" + rankBeans.getProvinceRank().getRanking() + "</font>名，" + rankBeans.getNationRank().getAreaName() + "排名<font color='#FE9E00'>" + rankBeans.getNationRank().getRanking() + "</font>名。（相同机型排名）";
            tv_ranking.setText(Html.fromHtml(content));//排名数
        }
    }

    @Override
    public void hideRanking() {
        ll_ranking_view.setVisibility(View.GONE);//排名
    }

    @Override
    public void showElePileChatData(int powerSourceMode, List<ElePileChatDataBean> chatBean) {
    }

    @Override
    public void updateHourDetailTimeLineData(HourDetailBean hourDetailBeans) {

    }

    @Override
    public void showElectricDiggingPowerCurve(List<PowerCurveBean> powerCurveBean) {

    }

    @Override
    public void showElectricDiggingPowerConsumptionCurve(List<PowerConsumptionCurveBean> powerConsumptionCurveBean) {

    }

    /**
     * Sums six phase times over all the days and draws them as horizontal bars. The section is
     * hidden when the sum is zero or less, but it stays visible with zero bars when no data
     * arrived.
     */
    private void showWorkSummaryChart() {
        float fMotionTime = 0.0F;
        float fJavelinTime = 0.0F;
        float fFrontendTime = 0.0F;
        float fSlewingTime = 0.0F;
        float fLeftWalkTime = 0.0F;
        float fRightWalkTime = 0.0F;

        // This check only decides hiding; with null or empty data the code skips it and still
        // draws the chart.
        if (historyData != null && historyData.getData() != null && historyData.getData().size() > 0) {
            for (HistoryBean.HistoryData data : historyData.getData()) {
                fMotionTime += data.getDayBoomTime();
                fJavelinTime += data.getDayStickTime();
                fFrontendTime += data.getDayFrontendWorkTime();
                fSlewingTime += data.getDayRotationTime();
                fLeftWalkTime += data.getDayLeftMovingTime();
                fRightWalkTime += data.getDayRightMovingTime();
            }

            float totalTime = fMotionTime + fJavelinTime + fFrontendTime + fSlewingTime + fLeftWalkTime + fRightWalkTime;
            if (totalTime <= 0.0F) {
                ll_work_time_summary.setVisibility(View.GONE);
                return;
            }
        }

        ll_work_time_summary.setVisibility(View.VISIBLE);
        String[] arrayTitle = {"动臂动作", "斗杆动作", "前端动作", "回转动作", "左行走", "右行走"};
        // values in reverse order: the horizontal chart draws index 0 at the bottom
        float[] arrayValues = new float[]{NumberUtils.reservedNDecimalToNumber(1, fRightWalkTime), NumberUtils.reservedNDecimalToNumber(1, fLeftWalkTime), NumberUtils.reservedNDecimalToNumber(1, fSlewingTime),
                NumberUtils.reservedNDecimalToNumber(1, fFrontendTime), NumberUtils.reservedNDecimalToNumber(1, fJavelinTime), NumberUtils.reservedNDecimalToNumber(1, fMotionTime)};

        // The titles array serves only for the bar count here; bar i takes value i from the
        // reversed array.
        ArrayList<BarEntry> values = new ArrayList<>();
        for (int i = 0; i < arrayTitle.length; ++i) {
            values.add(new BarEntry(i, arrayValues[i]));
        }

        BarDataSet set = new BarDataSet(values, "");
        set.setColor(Color.parseColor("#2196F3"));
        set.setValueTextColor(Color.GRAY);
        set.setDrawValues(true);
        set.setValueTextSize(10f);

        // Values are kept to one decimal by NumberUtils, then printed with two decimals.
        set.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return String.format("%.2f", value);
            }
        });

        BarData data = new BarData(set);
        data.setBarWidth(0.8f);
        data.setValueTextSize(10f);
        hbc_work_time_summary.setData(data);
        // Six bars sit at x = 0 to 5, so a maximum of 6 leaves room for the last bar's width.
        hbc_work_time_summary.getXAxis().setAxisMaximum(arrayTitle.length);
        hbc_work_time_summary.invalidate();
    }

}

/*
 * Lists a device's trips for one calendar day and opens a track screen for a tapped trip. initData
 * reads the device id from the "Serialno" extra and queries the current day through
 * HistoryTripPresenter. It also sets up the month picker and the RecyclerView. Selecting a day in
 * the CalendarView repeats the query for that day. The presenter answers through the
 * HistoryTripContract.View callbacks: showDialog and hideDialog surround each request, and
 * fetchMixerHistoryTripBean switches between the trip list and the empty message.
 */
package com.elvinix.devices.history.trace;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.devices.history.monthReportCalendar.utils.DataUtils;
import com.elvinix.devices.history.trace.adapter.HistoryTripAdapter;
import com.elvinix.devices.history.trace.bean.HistoryTripBean;
import com.elvinix.view.PickerHelper;
import com.elvinix.view.SpaceItemDecoration;
import com.haibin.calendarview.CalendarView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class HistoryTripActivity extends BaseActivity implements CalendarView.OnCalendarSelectListener, CalendarView.OnWeekChangeListener, CalendarView.OnMonthChangeListener, HistoryTripContract.View {

    private LinearLayout ll_previous_week;
    private LinearLayout ll_next_week;
    private LinearLayout ll_select_date;
    private TextView tv_selected_month_history;
    private HistoryTripPresenter mPresenter;
    /**
     * Device id from the "Serialno" extra; it is sent with every trip query and forwarded to the
     * track screen.
     */
    private String macNo;
    /**
     * Selected day as the year followed by a two-digit month and day; it is passed as both start
     * and end, so each query covers a single day.
     */
    private String startDate;
    private RecyclerView rl_location_information;
    /**
     * Initial empty list for the adapter; later results reach the adapter through setDataSource
     * instead.
     */
    private List<HistoryTripBean> historyList = new ArrayList<>();
    private HistoryTripAdapter historyTripAdapter;
    private LinearLayout ll_content_view;
    private LinearLayout no_result;
    private TextView no_dourney;
    /**
     * Latest list from the presenter; it is null until the first response, and item taps index
     * into it.
     */
    private List<HistoryTripBean> listBean;
    private TimePickerView mTimePickerView;
    private CalendarView calendarView;
    private ImageView iv_more;

    /**
     * Opens TravelingTrackActivity for the tapped trip, passing the trip under "key_listBean" and
     * the device id under "key_macNo". position indexes listBean, so the adapter must be showing
     * that same list; fetchMixerHistoryTripBean keeps this true for non-empty results.
     */
    private HistoryTripAdapter.OnItemClickListener MyItemClickListener = new HistoryTripAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(View v, int position) {
            // Only taps whose view is the whole row (all_item) navigate; other views passed here
            // are ignored.
            if (v.getId() == R.id.all_item) {
                Intent intent = new Intent(HistoryTripActivity.this, TravelingTrackActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_listBean", listBean.get(position));
                intent.putExtra("key_macNo", macNo);
                intent.putExtras(bundle);
                startActivity(intent);
            }

        }

        @Override
        public void onItemLongClick(View v) {

        }
    };


    /**
     * Only binds views; initData and setListener use these fields, so this must run before them.
     */
    @Override
    protected void initView() {

        setContentView(R.layout.activity_historytrip);
        initToolbar();
        calendarView = (CalendarView) getView(R.id.calendarView);
        ll_select_date = (LinearLayout) getView(R.id.ll_select_date_history);
        ll_previous_week = (LinearLayout) getView(R.id.ll_previous_week_history);
        ll_next_week = (LinearLayout) getView(R.id.ll_next_week_history);
        tv_selected_month_history = (TextView) getView(R.id.tv_selected_month_history);
        rl_location_information = (RecyclerView) getView(R.id.rl_location_information);
        ll_content_view = (LinearLayout) getView(R.id.ll_content_view);
        no_result = (LinearLayout) getView(R.id.no_result);
        no_dourney = (TextView) getView(R.id.no_dourney);

    }

    @Override
    protected void initData() {
        Intent mainIntent = getIntent();
        macNo = mainIntent.getStringExtra("Serialno");
        // Zero-pads month and day to two digits, e.g. month 3 becomes "03" and day 12 stays "12",
        // so startDate always has the same yyyyMMdd shape.
        String month = calendarView.getCurMonth() < 10 ? "0" + calendarView.getCurMonth() : calendarView
                .getCurMonth
                        () + "";
        String day = calendarView.getCurDay() < 10 ? "0" + calendarView.getCurDay() : calendarView.getCurDay() +
                "";
        tv_selected_month_history.setText(calendarView.getCurYear() + "年" + month + "月");
        startDate = calendarView.getCurYear() + "" + month + "" + day;
        // The empty-state message uses the unpadded numbers, so month 3 reads as 3月 here.
        no_dourney.setText("该设备" + calendarView.getCurYear() + "年" + calendarView.getCurMonth
                () + "月" + calendarView.getCurDay() + "日无行程");
        mPresenter = new HistoryTripPresenter(this);
        // The first query covers the calendar's current day, before the user selects anything.
        mPresenter.submitMixerHistoryTripParameters(macNo, startDate, startDate);
        // The picker only moves the header and calendar to the chosen month; it does not query
        // trips itself.
        mTimePickerView = PickerHelper.initDatePicker(HistoryTripActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                try {
                    String newDate = DataUtils.formatDate(new SimpleDateFormat("yyyy-MM-dd").format
                            (date), "yyyy-MM");
                    // Each dash in the formatted text becomes 年 and 月 is appended, matching the
                    // header form set in initData.
                    tv_selected_month_history.setText(newDate.replace("-","年") + "月");
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    // Calendar.MONTH counts from 0, hence the +1; the day argument 1 targets the
                    // first day of the chosen month.
                    calendarView.scrollToCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar
                            .MONTH) +
                            1, 1);
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });

        historyTripAdapter = new HistoryTripAdapter(HistoryTripActivity.this, historyList);
        historyTripAdapter.setOnItemClickListener(MyItemClickListener);
        rl_location_information.setLayoutManager(new LinearLayoutManager
                (HistoryTripActivity.this));//这里用线性显示 类似于listview
        rl_location_information.setAdapter(historyTripAdapter);
        rl_location_information.addItemDecoration(new SpaceItemDecoration(5));
    }

    /**
     * The three header controls send clicks to onClick through this; the calendar's select, week
     * and month events go to the listener methods below.
     */
    @Override
    protected void setListener() {
        super.setListener();
        ll_previous_week.setOnClickListener(this);
        ll_next_week.setOnClickListener(this);
        ll_select_date.setOnClickListener(this);
        calendarView.setOnWeekChangeListener(this);
        calendarView.setOnMonthChangeListener(this);
        calendarView.setOnCalendarSelectListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // scrollToPre and scrollToNext pass true to animate; they change the visible range without
        // querying trips.
        if (id == R.id.ll_previous_week_history) {
            calendarView.scrollToPre(true);
        } else if (id == R.id.ll_next_week_history) {
            calendarView.scrollToNext(true);
        } else if (id == R.id.ll_select_date_history) {
            mTimePickerView.show();
        }
    }

    @Override
    public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

    }

    /**
     * Runs when a day is selected: refreshes the header and empty message, rebuilds startDate with
     * the same zero-padding as initData, and queries that single day. It uses mPresenter, which is
     * created only in initData.
     */
    @Override
    public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
        // The header month is unpadded here (3月), unlike the padded form written by initData and
        // the date picker.
        tv_selected_month_history.setText(calendar.getYear() + "年" + calendar.getMonth() + "月");
        no_dourney.setText("该设备" + calendar.getYear() + "年" + calendar.getMonth() + "月" + calendar
                .getDay() + "日无行程");
        String month = calendar.getMonth() < 10 ? "0" + calendar.getMonth() : calendar
                .getMonth() + "";
        String day = calendar.getDay() < 10 ? "0" + calendar.getDay() : calendar.getDay() +
                "";
        startDate = calendar.getYear() + "" + month + "" + day;
        mPresenter.submitMixerHistoryTripParameters(macNo, startDate, startDate);
    }

    @Override
    public void onMonthChange(int year, int month) {

    }

    @Override
    public void onWeekChange(List<com.haibin.calendarview.Calendar> weekCalendars) {

    }

    /**
     * Left empty: the presenter passes itself in from its constructor, but this activity keeps its
     * own reference in mPresenter.
     */
    @Override
    public void setPresenter(HistoryTripContract.Presenter presenter) {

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
    public void fetchMixerHistoryTripBean(List<HistoryTripBean> listBean) {
        this.listBean = listBean;
        // On an empty result only visibility changes; the adapter keeps its previous rows, hidden
        // behind no_result until a non-empty list arrives.
        if (listBean.size() == 0) {
            ll_content_view.setVisibility(View.GONE);
            no_result.setVisibility(View.VISIBLE);
        } else {
            ll_content_view.setVisibility(View.VISIBLE);
            no_result.setVisibility(View.GONE);
            historyTripAdapter.setDataSource(listBean);
        }
    }
}

/*
 * Shows a month calendar of the user's events, lets them add a note for the chosen day (optionally
 * tied to one device), and lets them delete their own events by long press. Each month change
 * builds a first-of-month string and asks the presenter for that month. The presenter calls back
 * showUserCalendarData, which stores the list, marks days on the calendar and filters the chosen
 * day into the adapter's list. Adding or deleting goes through the presenter, and on success
 * showAddOrDeleteEventResult fetches the month again. The callbacks share selectedDay, mYear and
 * selectedDeviceData as state.
 */
package com.elvinix.me.calendar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.common.deviceSelect.DeviceSelectActivity;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.me.calendar.adapter.ScheduleAdapter;
import com.elvinix.me.calendar.bean.NewEventBean;
import com.elvinix.me.calendar.bean.ScheduleItemBean;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.view.WarningDialog;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户个人頔记
 */

public class UserCalendarActivity extends BaseActivity implements UserCalendarContract.View,
        CalendarView.OnCalendarSelectListener, CalendarView.OnMonthChangeListener, CalendarView.OnYearChangeListener {
    private TextView tv_current_day, tv_lunar, tv_year, tv_month_day, tv_digger_num;
    private CalendarLayout calendarLayout;
    private CalendarView calendarView;
    private RelativeLayout rl_no_task_view;
    /**
     * Year used when marking days from fetched events. It is set at start, on month change and on
     * day selection, so marks take the year of the last of these rather than the event's own year.
     */
    private int mYear;
    private EditText et_input_content;
    private ImageButton ib_main_ok;
    /**
     * monthScheduleList holds every event of the last fetched month. scheduleList is the adapter's
     * list, which showTaskList clears and refills in place with one day's events.
     */
    private List<ScheduleItemBean> scheduleList, monthScheduleList;
    private RecyclerView rv_user_daily_schedule;
    private ScheduleAdapter scheduleAdapter;
    private FrameLayout fl_current;
    private LinearLayout ll_digger_name;
    private ImageView iv_delete;
    private MachineData selectedDeviceData; // 选中的设备数据
    /**
     * Matched in onActivityResult to pick up the device chosen in DeviceSelectActivity.
     */
    private static final int REQUEST_CODE_SELECT_DEVICE = 401;
    private UserCalendarContract.Presenter mPresenter;
    /**
     * Day last picked in the calendar, null until the first selection. While it is null, today's
     * date from the calendar view is used for new events, refreshes and the task list.
     */
    private Calendar selectedDay;

    @Override
    protected void initView() {
        setContentView(R.layout.act_user_calendar);
        this.initToolbar(" ");

        tv_month_day = (TextView) getView(R.id.tv_month_day);
        tv_year = (TextView) getView(R.id.tv_year);
        tv_lunar = (TextView) getView(R.id.tv_lunar);
        tv_current_day = (TextView) getView(R.id.tv_current_day);
        calendarLayout = (CalendarLayout) getView(R.id.calendarLayout);
        calendarView = (CalendarView) getView(R.id.calendarView);
        fl_current = (FrameLayout) getView(R.id.fl_current);
        rl_no_task_view = (RelativeLayout) getView(R.id.rl_no_task_view);
        rv_user_daily_schedule = (RecyclerView) getView(R.id.rv_user_daily_schedule);
        et_input_content = (EditText) getView(R.id.et_input_content);
        ib_main_ok = (ImageButton) getView(R.id.ib_main_ok);
        ll_digger_name = (LinearLayout) getView(R.id.ll_digger_name);
        tv_digger_num = (TextView) getView(R.id.tv_digger_num);
        iv_delete = (ImageView) getView(R.id.iv_delete);

        // Seeded with the current year, so marks get a year even if data arrives before any month
        // or day callback.
        mYear = calendarView.getCurYear();
        setTitleDate(calendarView.getCurYear(), calendarView.getCurMonth(), calendarView.getCurDay());
        tv_lunar.setText("今日");
    }

    /**
     * Zero-pads month and day to two digits: for year Y, month 3 and day 7 give "Y-03-07". Values
     * of 10 or more are appended as they are.
     */
    private void setTitleDate(int year, int month, int day) {
        String yearText = "" + year;
        String dateText;
        if (month < 10) {
            dateText = yearText + "-0" + month;
        } else {
            dateText = yearText + "-" + month;
        }

        if(day < 10) {
            dateText = dateText + "-0" + day;
        } else {
            dateText = dateText + "-" + day;
        }
        tv_month_day.setText(dateText);
    }

    @Override
    protected void initData () {
        // The presenter's constructor also calls setPresenter(this), which assigns mPresenter
        // again with the same instance.
        mPresenter = new UserCalendarPresenter(this);
        monthScheduleList = new ArrayList<>();

        scheduleList = new ArrayList<>();
        // The adapter is given scheduleList itself, so showTaskList can refill that list and hand
        // it back.
        scheduleAdapter = new ScheduleAdapter(this, scheduleList);
        rv_user_daily_schedule.setAdapter(scheduleAdapter);
        rv_user_daily_schedule.setLayoutManager(new LinearLayoutManager(this));
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            // A device passed in by the caller preselects the device for new events.
            // showSelectedDevice reads fields of it, so the "deviceData" extra must be present
            // whenever extras exist.
            selectedDeviceData = (MachineData)bundle.getSerializable("deviceData");
            showSelectedDevice();
        }
        // Loads the current month at start. This needs mPresenter, so it must run after the
        // presenter is created.
        onMonthChange(calendarView.getCurYear(), calendarView.getCurMonth());
    }

    /**
     * Builds a marked day for the calendar view from the given date, color and text. It then adds
     * three extra schemes: an empty one and two with a fixed color and text.
     */
    private Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);
        calendar.setScheme(text);
        calendar.addScheme(new Calendar.Scheme());
        calendar.addScheme(0xFF008800, "假");
        calendar.addScheme(0xFF008800, "节");
        return calendar;
    }

    @Override
    protected void setListener(){
        super.setListener();
        calendarView.setOnCalendarSelectListener(this);
        calendarView.setOnMonthChangeListener(this);
        calendarView.setOnYearChangeListener(this);
        ll_digger_name.setOnClickListener(this);
        iv_delete.setOnClickListener(this);

        tv_month_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        fl_current.setOnClickListener(this);
        ib_main_ok.setOnClickListener(this);
        scheduleAdapter.setOnItemClickListener(new ScheduleAdapter.OnItemClickListener() {
            @Override
            public void onScheduleItemClick(View view, int position, ScheduleItemBean data) {

            }

            @Override
            public void onScheduleItemLongClickToDelete(View view, int position, ScheduleItemBean data) {
                // Only events with a unique code can be deleted, since that code is what
                // deleteEvent sends; events without one are ignored.
                if(StringUtils.isEmpty(data.getEventUniquecode())) {
                    return;
                }

                final WarningDialog dialog = new WarningDialog(UserCalendarActivity.this);
                dialog.setTitle("提示");
                dialog.setContent("是否确认删除该事件");
                dialog.setPositive("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The list is not changed here. On success the presenter calls
                        // showAddOrDeleteEventResult, which fetches the month again.
                        mPresenter.deleteEvent(data.getEventUniquecode());
                        dialog.dismiss();
                    }
                });
                dialog.setNegative(getResources().getString(R.string.common_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.fl_current) {
            calendarView.scrollToCurrent();
        } else if(v.getId() == R.id.ib_main_ok) {     // 新增事件
            // Blank or whitespace-only input is rejected before any request is built.
            if(StringUtils.isEmpty(et_input_content.getText().toString().trim())) {
                ToastUtils.show("请输入您的记录");
                return;
            }
            NewEventBean eventBean = new NewEventBean();
            eventBean.setContent(et_input_content.getText().toString().trim());
            String eventTime = "";
            // The event date is today's when no day has been picked, otherwise the picked day's.
            // It uses the same zero-padding as setTitleDate, so month 9 and day 12 give "Y-09-12".
            if(selectedDay == null) {       // 当日
                eventTime = calendarView.getCurYear() + "";
                if (calendarView.getCurMonth() < 10) {
                    eventTime = eventTime + "-0" + calendarView.getCurMonth();
                } else {
                    eventTime = eventTime + "-" + calendarView.getCurMonth();
                }
                if (calendarView.getCurDay() < 10) {
                    eventTime = eventTime + "-0" + calendarView.getCurDay();
                } else {
                    eventTime = eventTime + "-" + calendarView.getCurDay();
                }
            } else {
                eventTime = selectedDay.getYear() + "";
                if (selectedDay.getMonth() < 10) {
                    eventTime = eventTime + "-0" + selectedDay.getMonth();
                } else {
                    eventTime = eventTime + "-" + selectedDay.getMonth();
                }
                if (selectedDay.getDay() < 10) {
                    eventTime = eventTime + "-0" + selectedDay.getDay();
                } else {
                    eventTime = eventTime + "-" + selectedDay.getDay();
                }
            }

            // Without a chosen device, the bean is sent with no serial number.
            if(selectedDeviceData != null) {
                eventBean.setSerialNo(selectedDeviceData.getSerialno());
            }

            eventBean.setEventTime(eventTime);
            mPresenter.addUserEvent(eventBean);

            // The input and device choice are cleared as soon as the request starts, without
            // waiting for its result.
            et_input_content.setText("");
            tv_digger_num.setText("");
            selectedDeviceData = null;
        } else if(v.getId() == R.id.ll_digger_name) {   // 选择设备
            Intent intent = new Intent(this, DeviceSelectActivity.class);
            intent.putExtra("macClass", 0);
            intent.putExtra("multiSelect", false);
            startActivityForResult(intent, REQUEST_CODE_SELECT_DEVICE);
        } else if(v.getId() == R.id.iv_delete) {        // 删除选择的设备
            selectedDeviceData = null;
            iv_delete.setVisibility(View.GONE);
            tv_digger_num.setText("");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SELECT_DEVICE:
                    // The delete icon is hidden first and shown again by showSelectedDevice only
                    // when exactly one device comes back. With an empty list or several devices,
                    // selectedDeviceData keeps its earlier value.
                    Bundle bundle = data.getExtras();
                    iv_delete.setVisibility(View.GONE);
                    if(bundle != null) {
                        List<MachineData> data_machine = (ArrayList<MachineData>)bundle.getSerializable("selectedDevices");
                        if(data_machine.size() > 0) {
                            if(data_machine.size() == 1) {
                                selectedDeviceData = data_machine.get(0);
                                showSelectedDevice();
                            }
                        }
                    }
            }
        }
    }

    /**
     * Shows the serial number, followed by the nickname in parentheses when one is set, and
     * reveals the delete icon. selectedDeviceData must be non-null.
     */
    public void showSelectedDevice() {
        if(StringUtils.isEmpty(selectedDeviceData.getMachine_nick_name())) {
            tv_digger_num.setText(selectedDeviceData.getSerialno());
        } else {
            tv_digger_num.setText(selectedDeviceData.getSerialno() + "(" + selectedDeviceData.getMachine_nick_name() + ")");
        }
        iv_delete.setVisibility(View.VISIBLE);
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
    public void showUserCalendarData(List<ScheduleItemBean> data) {
        monthScheduleList = data;
        if(data != null && data.size() > 0) {
            Map<String, Calendar> map = new HashMap<>();
            for (int i = 0; i < data.size(); i++) {
                // Month and day come from the event time through java.util.Calendar in the
                // device's default time zone, while the year comes from mYear.
                Date date = new Date(data.get(i).getEventTime());
                java.util.Calendar c = java.util.Calendar.getInstance();
                c.setTime(date);
                int month = c.get(java.util.Calendar.MONTH) + 1;
                int day = c.get(java.util.Calendar.DAY_OF_MONTH);
                // Events without a unique code are marked with the first character of their
                // content, which must be non-empty; the others get a fixed text. Keys are the
                // marked day's toString, so an event whose key equals an earlier one replaces it
                // in the map.
                if(StringUtils.isEmpty(data.get(i).getEventUniquecode())) {
                    // 系统事件
                    map.put(getSchemeCalendar(mYear, month, day, 0xFFFF2800, data.get(i).getContent().substring(0, 1)).toString(),
                            getSchemeCalendar(mYear, month, day, 0xFFFF2800, data.get(i).getContent().substring(0, 1)));
                } else {
                    // 自定义事件
                    map.put(getSchemeCalendar(mYear, month, day, 0xFFEDC56D, "记").toString(),
                            getSchemeCalendar(mYear, month, day, 0xFFEDC56D, "记"));
                }
            }
            calendarView.setSchemeDate(map);

            // Refills the list for the picked day, or for today if none is picked. Only the day
            // number is passed, so the day is looked up within the stored month.
            if(selectedDay == null) {
                showTaskList(calendarView.getCurDay());
            } else {
                showTaskList(selectedDay.getDay());
            }
        } else {
            // A null or empty result resets the stored list and clears all marks. showTaskList(0)
            // then matches nothing, because DAY_OF_MONTH starts at 1, so the empty view shows.
            monthScheduleList = new ArrayList<>();
            calendarView.setSchemeDate(new HashMap<String, Calendar>());
            showTaskList(0);
        }
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    @Override
    public void showAddOrDeleteEventResult() {
        // 重新获取接口
        if(selectedDay == null) {
            // Fetches the month holding the picked day, or the current month, so marks and list
            // show the added or removed event.
            onMonthChange(calendarView.getCurYear(), calendarView.getCurMonth());
        } else {
            onMonthChange(selectedDay.getYear(), selectedDay.getMonth());
        }
    }

    /**
     * Matches events by day of month only, so it relies on monthScheduleList holding a single
     * month. For example, day 5 collects every stored event dated on a 5th.
     */
    private void showTaskList(int day) {
        scheduleList.clear();
        for (int i = 0; i < monthScheduleList.size(); i++) {
            Date date = new Date(monthScheduleList.get(i).getEventTime());
            java.util.Calendar c = java.util.Calendar.getInstance();
            c.setTime(date);
            int mDay = c.get(java.util.Calendar.DAY_OF_MONTH);
            if (mDay == day) {
                scheduleList.add(monthScheduleList.get(i));
            }
        }
        scheduleAdapter.setDataList(scheduleList);

        if(scheduleList.size() == 0) {
            rl_no_task_view.setVisibility(View.VISIBLE);
        } else {
            rl_no_task_view.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPresenter(UserCalendarContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    protected void statusBarModification() {
        setAndroidNativeLightStatusBar(this);
    }

    @Override
    public void onYearChange(int year) {
        // Replaces the title with the bare year; the next day selection puts the full date back.
        tv_month_day.setText(String.valueOf(year));
    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // Read later when adding, refreshing and filtering the list.
        selectedDay = calendar;
        tv_lunar.setVisibility(View.VISIBLE);
        tv_year.setVisibility(View.VISIBLE);
        setTitleDate(calendar.getYear(), calendar.getMonth(), calendar.getDay());
        tv_year.setText(String.valueOf(calendar.getYear()));
        tv_lunar.setText(calendar.getLunar());
        // Also moves mYear, so later marks use this year.
        mYear = calendar.getYear();
        // Filters the data already loaded; a day change sends no request.
        showTaskList(calendar.getDay());
    }

    @Override
    public void onMonthChange(int year, int month) {
        // mYear is set before the fetch so the marks drawn from its reply use this year.
        mYear = year;
        String yearTime = "" + year;
        if(month < 10) {
            yearTime = yearTime + "-0" + month;
        } else {
            yearTime = yearTime + "-" + month;
        }
        // Always asks for the first of the month: year Y with month 9 gives "Y-09-01", and month
        // 11 gives "Y-11-01".
        yearTime = yearTime + "-01";
        mPresenter.fetchUserMonthEvent(yearTime);
    }
}

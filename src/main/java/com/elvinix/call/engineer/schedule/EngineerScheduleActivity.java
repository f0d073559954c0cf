/*
 * Shows an engineer's daily schedule under a calendar and lets the engineer phone the customer of
 * a listed order. Picking a day, or today's date at start, turns the date into a yyyy-MM-dd string
 * and asks the presenter for data. The first request goes through an engineer-info lookup by the
 * stored uid, and the result is cached in engineerInfo so later days fetch the schedule directly.
 * The presenter answers through showScheduleData, which spreads the items over 24 hourly slots for
 * the adapter. A phone tap either opens a call-type dialog, when the order has a virtual number,
 * or goes straight to do4008Call, and each successful call path ends in callCustomer opening the
 * dialer.
 */
package com.elvinix.call.engineer.schedule;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.call.engineer.schedule.adapter.EngineerScheduleAdapter;
import com.elvinix.call.engineer.schedule.bean.EngineerScheduleBean;
import com.elvinix.call.engineer.schedule.bean.EngineerScheduleItemBean;
import com.elvinix.call.engineer.schedule.bean.EngineerScheduleResponseBean;
import com.elvinix.call.onekey.bean.PhoneBindingBean;
import com.elvinix.call.smart.bean.EngineerInfoBean;
import com.elvinix.util.DateUtils;
import com.elvinix.util.DialogUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.jaeger.library.StatusBarUtil;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as the contract's View. It also listens to the calendar's select, month and year events,
 * and takes the two button callbacks of DialogUtils.TakeImageDialogClickListener, which here
 * answer the call-type dialog.
 */
public class EngineerScheduleActivity extends BaseActivity implements
        EngineerScheduleContract.View,
        CalendarView.OnCalendarSelectListener,
        CalendarView.OnMonthChangeListener,
        DialogUtils.TakeImageDialogClickListener,
        CalendarView.OnYearChangeListener {

    private EngineerScheduleContract.Presenter mPresenter;

    private TextView tv_month_day;
    private TextView tv_year;
    private TextView tv_lunar;
    private TextView tv_current_day;
    private FrameLayout fl_current;
    private CalendarView calendarView;
    private CalendarLayout calendarLayout;
    private RelativeLayout rl_no_task_view;
    private RecyclerView rv_user_daily_schedule;

    /**
     * Read from Hawk under the key "uniquecode" in initData and used only for the engineer-info
     * request.
     */
    private String uid;
    /**
     * The order last tapped for a call. Both dialog callbacks read it, so it has to be set before
     * the call-type dialog is shown.
     */
    private EngineerScheduleItemBean engineerScheduleItemBean;
    private List<EngineerScheduleItemBean> scheduleList;
    private List<EngineerScheduleBean> scheduleData;
    private EngineerScheduleAdapter scheduleAdapter;

    /**
     * One binding bean serves every call. Each phone tap overwrites its numbers before the bean is
     * used.
     */
    private PhoneBindingBean phoneBindingBean = new PhoneBindingBean();
    /**
     * Null until showServiceInfo stores the first engineer-info response; setTitleDate branches on
     * it.
     */
    private EngineerInfoBean engineerInfo;

    @Override
    protected void initView() {
        setContentView(R.layout.act_engineer_schedule);
        initToolbar(" ");

        tv_month_day = (TextView) getView(R.id.tv_month_day);
        tv_year = (TextView) getView(R.id.tv_year);
        tv_lunar = (TextView) getView(R.id.tv_lunar);
        tv_current_day = (TextView) getView(R.id.tv_current_day);
        calendarLayout = (CalendarLayout) getView(R.id.calendarLayout);
        calendarView = (CalendarView) getView(R.id.calendarView);
        fl_current = (FrameLayout) getView(R.id.fl_current);
        rl_no_task_view = (RelativeLayout) getView(R.id.rl_no_task_view);
        rv_user_daily_schedule = (RecyclerView) getView(R.id.rv_user_daily_schedule);
        // Starts with the label for "today"; onCalendarSelect later replaces it with the lunar
        // text of the picked day.
        tv_lunar.setText("今日");
    }


    /**
     * Builds a zero-padded date string and then loads that day's data. For example, month 3 and
     * day 5 append "-03-05" to the year, and month 12 and day 25 append "-12-25". If engineerInfo
     * is cached, the schedule is fetched with its srvBp. Otherwise the engineer info is fetched
     * first, and showServiceInfo continues with the same date string.
     */
    private void setTitleDate(int year, int month, int day) {
        String date = year + "";
        String dateStr;
        if (month < 10) {
            dateStr = date + "-0" + month;
        } else {
            dateStr = date + "-" + month;
        }
        if (day < 10) {
            dateStr = dateStr + "-0" + day;
        } else {
            dateStr = dateStr + "-" + day;
        }
        tv_month_day.setText(dateStr);
        if (engineerInfo != null) {
            mPresenter.fetchEngineerScheduleData(dateStr, engineerInfo.getSrvBp());
        } else {
            mPresenter.fetchEngineerInfo(uid, dateStr);
        }
    }

    @Override
    protected void initData() {
        uid = (String) Hawk.get("uniquecode");
        // Constructing the presenter also registers it back through setPresenter.
        mPresenter = new EngineerSchedulePresenter(this);

        scheduleList = new ArrayList<>();
        scheduleData = new ArrayList<>();
        // The adapter wraps scheduleData, which showScheduleData refills in place. This needs
        // rv_user_daily_schedule, which initView has already looked up.
        scheduleAdapter = new EngineerScheduleAdapter(this, scheduleData);
        rv_user_daily_schedule.setAdapter(scheduleAdapter);
        rv_user_daily_schedule.setLayoutManager(new LinearLayoutManager(this));

        // Loads the schedule for the calendar's current date when the screen opens.
        setTitleDate(calendarView.getCurYear(), calendarView.getCurMonth(), calendarView.getCurDay());
    }

    @Override
    protected void setListener() {
        super.setListener();
        calendarView.setOnCalendarSelectListener(this);
        calendarView.setOnMonthChangeListener(this);
        calendarView.setOnYearChangeListener(this);
        tv_month_day.setOnClickListener(v -> {
        });
        // The click is handled in onClick below, after the base class has seen it.
        fl_current.setOnClickListener(this);
        scheduleAdapter.setOnItemClickListener(new EngineerScheduleAdapter.OnItemClickListener() {
            @Override
            public void onPhoneCallClick(View callView, int callPosition, EngineerScheduleItemBean callData) {
                engineerScheduleItemBean = callData;
                phoneBindingBean.setTelA(callData.getSrvTelNo());
                phoneBindingBean.setTelX(callData.getVirtualTel());
                phoneBindingBean.setTelB(callData.getUserTelNo());
                phoneBindingBean.setUserData(callData.getSrvNo());
                // With a virtual number, the user picks a call type in a dialog whose buttons come
                // back to takephotoBtnClicked or imageboxClicked. Without one, the call goes
                // straight to do4008Call.
                if (!StringUtils.isEmpty(callData.getVirtualTel())) {
                    DialogUtils.showDialog(
                            DialogUtils.GetSelectCallTypeDialog(EngineerScheduleActivity.this, EngineerScheduleActivity.this),
                            EngineerScheduleActivity.this);
                } else {
                    do4008Call(callData, phoneBindingBean);
                }
            }
        });
    }

    @Override
    public void takephotoBtnClicked() {
        mPresenter.fetchPhoneBinding(engineerScheduleItemBean, phoneBindingBean);
    }

    @Override
    public void imageboxClicked() {
        do4008Call(engineerScheduleItemBean, phoneBindingBean);
    }

    @Override
    public void callCustomer(String srvVirNo) {
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + srvVirNo)));
    }

    @Override
    public void do4008Call(EngineerScheduleItemBean callData, PhoneBindingBean phoneBindingBean) {
        if (StringUtils.isEmpty(phoneBindingBean.getTelA()) || StringUtils.isEmpty(phoneBindingBean.getTelB())) {
            ToastUtils.show("主叫、被叫号码不能为空，请核实");
        } else {
            mPresenter.fetch4008BindEngineer(callData.getSrvNo(), phoneBindingBean.getTelA(), phoneBindingBean.getTelB());
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Moves the calendar back to today's date.
        if (v.getId() == R.id.fl_current) {
            calendarView.scrollToCurrent();
        }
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
    public void showScheduleData(EngineerScheduleResponseBean engineerScheduleResponseBean) {
        scheduleData.clear();
        scheduleList.clear();
        for (int i = 0; i < 24; i++) {
            EngineerScheduleBean scheduleBean = new EngineerScheduleBean();
            String hourMinute = i < 10 ? "0" + i + ":00" : i + ":00";
            scheduleBean.setDateStr(hourMinute);
            if (engineerScheduleResponseBean != null && engineerScheduleResponseBean.getItems() != null && engineerScheduleResponseBean.getItems().size() > 0) {
                List<EngineerScheduleItemBean> scheduleItemBeanS = new ArrayList<>();
                for (EngineerScheduleItemBean scheduleItemBean : engineerScheduleResponseBean.getItems()) {
                    Date date = DateUtils.dateStr2Date(scheduleItemBean.getStartTime(), "yyyy-MM-dd HH:mm:ss");
                    int hour = date.getHours();
                    if (i == hour) {
                        scheduleItemBeanS.add(scheduleItemBean);
                    }
                }
                scheduleBean.setScheduleData(scheduleItemBeanS);
            }
            scheduleData.add(scheduleBean);
        }

        scheduleAdapter.setDataList(scheduleData);
        // Scrolls to index 6, which is the "06:00" slot.
        this.rv_user_daily_schedule.smoothScrollToPosition(6);
        if (scheduleData.size() == 0) {
            this.rl_no_task_view.setVisibility(View.VISIBLE);
        } else {
            this.rl_no_task_view.setVisibility(View.GONE);
        }
    }

    @Override
    public void showServiceInfo(EngineerInfoBean engineerInfoBean, String dateStr) {
        engineerInfo = engineerInfoBean;
        mPresenter.fetchEngineerScheduleData(dateStr, engineerInfoBean.getSrvBp());
    }

    @Override
    public void setPresenter(EngineerScheduleContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * 年份改变事件
     *
     * @param year 最新年份
     */
    @Override
    public void onYearChange(int year) {
        tv_month_day.setText(String.valueOf(year));
    }

    /**
     * 日历被选择时候回调
     *
     * @param calendar  calendar
     * @param isClick   点击选择true ， 滑动选择 false
     */
    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        tv_lunar.setVisibility(View.VISIBLE);
        tv_year.setVisibility(View.VISIBLE);

        setTitleDate(calendar.getYear(), calendar.getMonth(), calendar.getDay());

        tv_year.setText(String.valueOf(calendar.getYear()));
        tv_lunar.setText(calendar.getLunar());
    }

    /**
     * 日历超出总范围回调
     *
     * @param calendar
     */
    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    /**
     * 月份改变事件
     *
     * @param year  年份
     * @param month 月份
     */
    @Override
    public void onMonthChange(int year, int month) {

    }

    @Override
    protected void statusBarModification() {
        // Colors the status bar white with alpha 0, then switches it to light-mode styling.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.md_white), 0);
        setAndroidNativeLightStatusBar(this);
    }
}

/*
 * Drives a week-strip calendar that lets the user pick one day from the last 30 days and asks the
 * hosting activity to load health data for it. On the first bind it sets the selectable range,
 * scrolls to a preset day and fills the month label. After that, the calendar's callbacks to this
 * binder keep the label and the requests in step. The isRequest flag and the last bound holder are
 * shared between the bind step and those callbacks.
 */
package com.elvinix.devices.detail.health.viewbinder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.devices.detail.health.HealthStateActivity;
import com.elvinix.devices.detail.health.bean.HealthStateResponseBean;
import com.elvinix.util.StringUtils;
import com.elvinix.util.TimeUtils;
import com.elvinix.util.ToastUtils;
import com.haibin.calendarview.CalendarView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class WeekViewBinder extends ItemViewBinder<HealthStateResponseBean, WeekViewBinder.ViewHolder> implements CalendarView.OnCalendarSelectListener, CalendarView.OnMonthChangeListener, CalendarView.OnWeekChangeListener {

    /**
     * Gates onCalendarSelect: while false, selecting a day sends no request. It is false only
     * while setRange runs in the first bind.
     */
    private boolean isRequest = false;
    private Context mContext;
    /**
     * Last bound holder; changeDate writes through it, so the calendar callbacks work only after a
     * bind.
     */
    private ViewHolder mViewHolder;
    /**
     * Receives the yyyy-MM-dd day string when a valid day is selected.
     */
    private HealthStateActivity activity;
    public WeekViewBinder(HealthStateActivity activity){this.activity = activity;}

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        final View view = layoutInflater.inflate(R.layout.item_health_state_week, viewGroup, false);
        mContext = view.getContext();
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder viewHolder, @NonNull HealthStateResponseBean healthStateResponseBean) {
        // The binder itself is the listener for week, month and selection changes, so those
        // callbacks act on this stored holder.
        mViewHolder = viewHolder;
        // 设置周视图滚动监听
        viewHolder.calendarView.setOnWeekChangeListener(this);
        // 设置月份滚动监听
        viewHolder.calendarView.setOnMonthChangeListener(this);
        // 设置日期选中监听
        viewHolder.calendarView.setOnCalendarSelectListener(this);
        viewHolder.iv_previous_week.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Callback.onClick_enter(view);
                try {
                    // 上一周
                    viewHolder.calendarView.scrollToPre(true);
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            }
        });
        viewHolder.iv_next_week.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Callback.onClick_enter(view);
                try {
                    // 下一周
                    viewHolder.calendarView.scrollToNext(true);
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            }
        });
        // An empty month label marks the first bind; later binds skip the range setup so the
        // user's current position is kept.
        if (StringUtils.isEmpty(mViewHolder.tv_selected_month.getText().toString())) {
            Calendar calendar = Calendar.getInstance();
            // Going back 29 days and including today leaves 30 selectable days.
            calendar.add(Calendar.DAY_OF_MONTH, -29);
            Date date = calendar.getTime();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String time = sdf.format(date);
            // Offsets 0-4, 5-7 and 8-10 pick the year, month and day out of the yyyy-MM-dd text;
            // month 3 formats as "03" and parses back to 3.
            int startYear = Integer.valueOf(time.substring(0, 4));
            int startMonth = Integer.valueOf(time.substring(5, 7));
            int startDay = Integer.valueOf(time.substring(8, 10));
            int currentYear = viewHolder.calendarView.getCurYear();
            int currentMonth = viewHolder.calendarView.getCurMonth();
            int currentDay = viewHolder.calendarView.getCurDay();
            // Any selection callback raised while the range is set is kept from reaching the
            // activity.
            isRequest = false;
            viewHolder.calendarView.setRange(startYear, startMonth, startDay, currentYear, currentMonth, currentDay);
            // Requests are enabled before the scroll below, so selecting the preset day there may
            // send a request.
            isRequest = true;
            // Parsed with the same offsets as above, so this string must share the yyyy-MM-dd
            // layout.
            String proData = TimeUtils.getProData();
            int proYear = Integer.valueOf(proData.substring(0, 4));
            int proMonth = Integer.valueOf(proData.substring(5, 7));
            int proDay = Integer.valueOf(proData.substring(8, 10));
            viewHolder.calendarView.scrollToCalendar(proYear, proMonth, proDay);
            // Fills the label directly because the first bind starts with it empty.
            changeDate(proYear, proMonth);
        }
    }

    @Override
    public void onWeekChange(List<com.haibin.calendarview.Calendar> weekCalendars) {

    }

    @Override
    public void onMonthChange(int year, int month) {
        // Keeps the header in step when scrolling crosses into another month.
        changeDate(year, month);
    }

    private void changeDate(int year, int month) {
        // The label becomes the year, a unit character, the unpadded month and a unit character;
        // it is no longer empty after this call.
        mViewHolder.tv_selected_month.setText(year + "年" + month + "月");
    }

    /**
     * 日期是否不晚于今天
     */
    private boolean isMoreDate(String day) {
        // Returns true when day equals or precedes today, and false for a later day or for text
        // that fails to parse.
        try {
            String date = TimeUtils.getCurData();
            // Identical strings short-circuit, so today is accepted without parsing.
            if(day.equals(date)){
                return true;
            }
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date1 =  simpleDateFormat.parse(date);
            Date date2 =  simpleDateFormat.parse(day);
            Calendar calendar1 = Calendar.getInstance();
            calendar1.setTime(date1);
            Calendar calendar2 = Calendar.getInstance();
            calendar2.setTime(date2);
            // Both values are parsed from date-only text, so they sit at the same time of day and
            // only the calendar day decides.
            if(calendar1.after(calendar2)){
                return true;
            }
        }catch (Exception e){
        }
        // Reached for a day after today and for any parse exception.
        return false;
    }

    /**
     * Zero-pads month and day to two digits; month 3 and day 7 yield the suffix "-03-07", while
     * month 12 stays "12".
     */
    private String setTitleDate(int year,int month,int day){
        String reqMonth ="";
        String reqDay ="";
        if(month<10){
            reqMonth="0"+month;
        }else {
            reqMonth = "" + month;
        }
        if(day<10){
            reqDay ="0"+day;
        }else {
            reqDay="" + day;
        }
        return year + "-" + reqMonth + "-" + reqDay;
    }

    @Override
    public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

    }
    @Override
    public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
        // The day is formatted once for the check and once more for the request, both in
        // yyyy-MM-dd form.
        if (isMoreDate(setTitleDate(calendar.getYear(), calendar.getMonth(), calendar.getDay()))) {
            // A valid day is still dropped while isRequest is false.
            if(isRequest) {
                activity.getHealthInfo(setTitleDate(calendar.getYear(), calendar.getMonth(), calendar.getDay()));
            }
        } else {
            // Days after today only show a toast and send no request.
            ToastUtils.show("选择日期不能大于当前时间");
        }
    }

    /**
     * Holds the calendar, the two week-step arrows and the month label looked up from the inflated
     * item.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private CalendarView calendarView;
        private ImageView iv_previous_week;
        private ImageView iv_next_week;
        private TextView tv_selected_month;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            calendarView = itemView.findViewById(R.id.calendarView);
            iv_previous_week = itemView.findViewById(R.id.iv_previous_week);
            iv_next_week = itemView.findViewById(R.id.iv_next_week);
            tv_selected_month = itemView.findViewById(R.id.tv_selected_month);
        }
    }
}

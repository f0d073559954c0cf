/*
 * Shows a month calendar of the user's sign-in records and signs the user in automatically when
 * the records call for it. On start it requests the current month's records through the presenter;
 * userSignRecord fills the list adapter, marks signed days as task hints on the calendar and, when
 * no record counts as a sign-in (see the checks there), calls the presenter's userSign, whose
 * success reloads the records. Paging the calendar removes the old hints, retitles the header and
 * requests the newly shown month. The field month keeps the starting month, monthParam the
 * displayed one, and dateList the hinted days so they can be removed later.
 */
package com.elvinix.me.sign;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.elvinix.R;
import com.elvinix.adapter.SignRecordAdapter;
import com.elvinix.base.BaseActivity;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.homemenu.market.bean.ResultObject;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.view.WarningDialog;
import com.jeek.calendar.widget.calendar.OnCalendarClickListener;
import com.jeek.calendar.widget.calendar.month.MonthCalendarView;
import com.orhanobut.hawk.Hawk;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;

public class SignRecordActivity extends BaseActivity implements SignRecordContract.View, OnCalendarClickListener,
        View.OnClickListener {
    private MonthCalendarView monthCalendarView;
    /**
     * LocalDate of each parsed record; cleared when a month comes back empty.
     */
    private List<LocalDate> localDateList = new ArrayList<>();
    private LocalDate today = null;
    /**
     * Parses each record's sign_date; only used from presenter callbacks delivered on the main
     * thread.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private TextView tx_calTitle;
    /**
     * Starting year and 1-based month, set once in initData and reused when userSign reloads
     * records.
     */
    private int year, month;
    /**
     * 1-based month currently shown by the calendar, updated on every page change.
     */
    private int monthParam;

    private ListView listView;
    private SignRecordContract.Presenter mPresenter;
    /**
     * The same list instance is handed to the adapter, so it is cleared and refilled rather than
     * replaced.
     */
    private List<SignRecordBean> dataList;
    private SignRecordAdapter adapter;
    private List<UserBeanV3.UserDetail> userBean;
    private String userCode;
    /**
     * Days of month currently hinted on the calendar, kept so onPageChange can remove exactly
     * these.
     */
    private List<Integer> dateList = new ArrayList<>();

    @Override
    protected void initView() {
        setContentView(R.layout.act_sign);
        initToolbar(R.string.sra_toolbar_title);
        monthCalendarView = getView(R.id.mcvCalendar);
        /**必须解绑监听器*/
        monthCalendarView.setOnCalendarClickListener(null);
        monthCalendarView.setOnClickListener(null);

        // The presenter's constructor calls setPresenter, so this line is what assigns mPresenter
        // before initData uses it.
        new SignRecordPresenter(this);
        listView = getView(R.id.signRecord_listview);
        tx_calTitle = getView(R.id.calendar_text);

    }

    @Override
    protected void initData() {
        // Later calls read element 0, so the stored user list must hold at least one entry.
        userBean = Hawk.get("user_info_v3");
        userCode = Hawk.get("uniquecode");
        dataList = new ArrayList<>();
        adapter = new SignRecordAdapter(this, dataList);
        listView.setAdapter(adapter);

        localDateList.clear();
        Calendar calendar = Calendar.getInstance();
        today = new LocalDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar
                .DAY_OF_MONTH));
        year = calendar.get(Calendar.YEAR);
        // month and monthParam start equal; only monthParam follows paging, which is how
        // userSignRecord tells whether the current month is shown.
        month = calendar.get(Calendar.MONTH) + 1;
        monthParam = calendar.get(Calendar.MONTH) + 1;
        clearDays(year, month);
        mPresenter.userSignRecord(userBean.get(0).getUser_uniquecode(), "" + year, "" + month);
        // backMonth takes a 0-based index, so the 1-based month is shifted down by one.
        tx_calTitle.setText(year + " " + backMonth(month - 1));
    }


    @Override
    protected void setListener() {
        super.setListener();
        // The calendar listener is registered only here, after initView has detached it.
        monthCalendarView.setOnCalendarClickListener(this);
    }


    @Override
    public void onClickDate(int year, int month, int day) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void showDialog() {
        showProgressDialog(R.string.loading_message);
    }

    @Override
    public void hideDialog() {
        hideProgressDialog();
    }

    @Override
    public void userSign(final ResultObject<Object> object) {
        // Null or any result whose code is not "000" leaves the screen unchanged.
        if (object == null || !"000".equals(StringUtils.checkEmpty(object.getCode()))) {
            return;
        } else {
            // Positive button only closes the dialog; negative also finishes the activity.
            final WarningDialog dialog = new WarningDialog(this);
            dialog.setTitle(R.string.common_tips);
            dialog.setContent(R.string.tips_content_sign);
            dialog.setPositive(getResources().getString(R.string.common_check), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setNegative(getResources().getString(R.string.common_back), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    finish();
                }
            });
            // Reloading the starting month lets the new sign-in appear as a hint.
            mPresenter.userSignRecord(userBean.get(0).getUser_uniquecode(), "" + year, "" + month);
        }
    }

    @Override
    public void userSignRecord(ResultObject<List<SignRecordBean>> object) {
        if (object == null || object.getData() == null || object.getData().size() <= 0) {
            // Only when the displayed month is the starting month does an empty result trigger an
            // automatic sign-in.
            if (month == monthParam) {
                mPresenter.userSign(userBean.get(0).getUser_uniquecode());
                Map<String, String> map = new HashMap<>();
                map.put("角色", EVIUtils.getRoles());
                StatService.onEvent(this, "V3_My_User_Signin", "我-签到", 1, map);
            }
            getView(R.id.layout_data).setVisibility(View.GONE);
            getView(R.id.null_data).setVisibility(View.VISIBLE);
            localDateList.clear();
            dataList.clear();
            adapter.setDataList(dataList);
        } else {
            // Stays false unless some record is dated today or falls outside the starting month;
            // either case suppresses the automatic sign-in.
            Boolean isSign = false;
            getView(R.id.layout_data).setVisibility(View.VISIBLE);
            getView(R.id.null_data).setVisibility(View.GONE);
            dataList.clear();
            dateList.clear();
            dataList.addAll(object.getData());
            adapter.setDataList(dataList);
            Calendar cal = Calendar.getInstance();
            Date date = new Date();
            cal.setTime(date);
            for (SignRecordBean bean : dataList) {
                try {
                    // Records whose date fails to parse are skipped by the catch below and add no
                    // hint.
                    Date start = dateFormat.parse(bean.getSign_date());
                    //判断是否是当天
                    if (isSameDate(new Date(), start)) {
                        isSign = true;
                    }
                    cal.setTime(start);
                    LocalDate localDate = new LocalDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal
                            .get(Calendar.DAY_OF_MONTH));
                    // Example: while a previous month is shown, its records carry that month,
                    // which differs from month, so isSign becomes true and no sign-in is sent.
                    if (month != localDate.getMonthOfYear()) {
                        isSign = true;
                    }
                    localDateList.add(localDate);
                    // Example: records for days 3 and 5 give dateList [3, 5], and those two cells
                    // get hints.
                    dateList.add(cal.get(Calendar.DAY_OF_MONTH));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            monthCalendarView.getCurrentMonthView().addTaskHints(dateList);
            // Example: records for days 3 and 5 of the current month, neither today, leave isSign
            // false, so userSign is called.
            if (!isSign) {
                mPresenter.userSign(userBean.get(0).getUser_uniquecode());
                Map<String, String> map = new HashMap<>();
                map.put("角色", "[请填写事件参数的值]");
                StatService.onEvent(this, "V3_My_User_Signin", "我-签到", 1, map);
            }
        }
    }

    @Override
    public void setPresenter(SignRecordContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void onDestroy() {
        // Hints are cleared and the presenter's subscriptions ended before the base class tears
        // down.
        clearDays(year, month);
        mPresenter.unsubscribe();
        super.onDestroy();
    }

    /**
     * Compares year, month and day of month in the default calendar, ignoring time of day.
     */
    private static boolean isSameDate(Date date1, Date date2) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        boolean isSameYear = cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);
        boolean isSameMonth = isSameYear && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH);
        return isSameMonth && cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public void onPageChange(int year, int month, int day) {
        // Here month arrives 0-based, so it goes to backMonth unchanged and gains one for the
        // request; e.g. index 4 requests "5".
        tx_calTitle.setText(year + " " + backMonth(month));
        // The old month's hints are removed before the new request refills dateList.
        monthCalendarView.getCurrentMonthView().removeTaskHints(dateList);
        monthParam = month + 1;
        mPresenter.userSignRecord(userCode, "" + year, "" + monthParam);
        clearDays(year, monthParam);
    }

    /**
     * month is 1-based; it is converted to the 0-based Calendar.MONTH below.
     */
    public static int getMonthLastDay(int year, int month) {
        Calendar a = Calendar.getInstance();
        a.set(Calendar.YEAR, year);
        a.set(Calendar.MONTH, month - 1);
        a.set(Calendar.DATE, 1);
        // roll wraps within the month instead of moving to the previous one, so day 1 rolled back
        // gives the month's last day, e.g. 29 for month 2 in a leap year.
        a.roll(Calendar.DATE, -1);
        return a.get(Calendar.DATE);
    }

    /**
     * Removes hints from every day of the given month, not only the ones in dateList.
     */
    private void clearDays(int year, int month) {
        List<Integer> date = new ArrayList<>();
        int days = getMonthLastDay(year, month);
        for (int i = 1; i <= days; i++) {
            date.add(i);
        }
        // The month view may not exist yet, so the removal is skipped when it is null.
        if (monthCalendarView.getCurrentMonthView() != null) {
            monthCalendarView.getCurrentMonthView().removeTaskHints(date);
        }
    }

    /**
     * Maps a 0-based month index to its display name; out-of-range values fall back to the first
     * month.
     */
    private String backMonth(int month) {
        String monthString;
        switch (month) {
            case 0:
                monthString = "一月";
                break;
            case 1:
                monthString = "二月";
                break;
            case 2:
                monthString = "三月";
                break;
            case 3:
                monthString = "四月";
                break;
            case 4:
                monthString = "五月";
                break;
            case 5:
                monthString = "六月";
                break;
            case 6:
                monthString = "七月";
                break;
            case 7:
                monthString = "八月";
                break;
            case 8:
                monthString = "九月";
                break;
            case 9:
                monthString = "十月";
                break;
            case 10:
                monthString = "十一月";
                break;
            case 11:
                monthString = "十二月";
                break;
            default:
                monthString = "一月";
                break;
        }
        return monthString;
    }
}

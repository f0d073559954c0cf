/*
 * Shows a month-by-month sign-in calendar as a horizontally paged view, with one SignCalendar page
 * per month from a start date through the current month. Styling attributes are read once into a
 * Config, and each newly created page is initialised with it. The adapter pools pages that are
 * swiped away and reuses them. Pager positions map to a year and a zero-based month through
 * getPosition and its two inverses, which all depend on MIN_YEAR, MIN_MONTH and CURRENT_YEAR, so
 * setDayRange rebuilds the pager after changing them. A SelectListener is told of month changes,
 * reaching the first or last page, and date picks, with one-based months and Sunday reported as 7.
 */
package com.elvinix.view.signcalendar;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.collection.ArraySet;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.elvinix.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;

/**
 * Height is worked out in onMeasure from the week rows of the month on screen, so the view's
 * height changes as the user pages between months.
 */
public class SignCalendarView extends FrameLayout {

    //CalendarView的配置
    private Config config;

    //销毁的CalendarView集合
    private ArraySet<SignCalendar> destroyViews = new ArraySet<>();
    /**
     * Every page ever created, including pooled ones; selection and sign-record updates loop over
     * this set so hidden pages stay in step.
     */
    private ArraySet<SignCalendar> viewSet = new ArraySet<>();


    //ViewPager
    private WrapContentHeightViewPager pager;
    /**
     * Created in init before initPager runs, because initPager hands it to the pager.
     */
    private CVAdapter mAdapter;

    // 获取当前日期
    private Calendar calendar;
    //ViewPager的Size
    private int PAGER_SIZE = 1200;
    //当前年
    private int CURRENT_YEAR;
    //选中的年
    private int selectYear;
    //选中的月
    private int selectMonth;
    //选中的日
    private int selectDay;
    //选中的星期
    private int selectWeek;
    //距离边界值的Pager位置
    private int leftPos = 0;
    /**
     * leftPos is never changed from 0, so the first page is the left edge; rightPos is set in
     * initPager to the current month's page, which is also the last page.
     */
    private int rightPos = 0;

    //可选范围的起始年月
    private int MIN_YEAR = 2017;
    /**
     * Months here are zero-based as in Calendar, so 03 means April; setDayRange overwrites all
     * three MIN values.
     */
    private int MIN_MONTH = 03;
    private int MIN_DAY = 01;
    // 日期对象
    private GregorianCalendar date = new GregorianCalendar();

    //选中日期的回调接口
    private SelectListener listener;
    /**
     * Page that was primary at the last measure pass; setSelectListener reads its tag to find the
     * current position.
     */
    private SignCalendar currentView;
    /**
     * Kept so pages created or reused later get the same records in getContent.
     */
    private HashMap<String, Boolean> signRecords;  //签到日期

    public SignCalendarView(Context context) {
        super(context);
        init(null, 0);
    }

    public SignCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public SignCalendarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    /**
     * Fills the single Config from the styled attributes, falling back to the defaults given here,
     * then builds the pager on the current month.
     */
    private void init(AttributeSet attrs, int defStyle) {

        config = new Config();

        calendar = Calendar.getInstance();
        config.cYear = calendar.get(Calendar.YEAR);
        CURRENT_YEAR = config.cYear;

        //处理起始年
        config.sYear = MIN_YEAR; //默认2017
        config.sMonth = MIN_MONTH;
        config.sDay = MIN_DAY;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // With the defaults this is 2017, month 3, day 1, which formats as "2017-04-01".
        date.set(config.sYear, config.sMonth, config.sDay);
        config.startDate = format.format(date.getTime());
        // The end of the range is always today's date at construction time.
        config.endDate = format.format(new Date());
        // 获取自定义属性
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.SignCalendarView, defStyle, 0);
        config.weekHeight = array.getDimension(R.styleable.SignCalendarView_weekHeight, dip2px(30));
        config.weekBackgroundColor = array.getColor(R.styleable.SignCalendarView_weekBackgroundColor, Color.WHITE);
        config.weekTextColor = array.getColor(R.styleable.SignCalendarView_weekTextColor, Color.GRAY);
        config.weekTextSize = array.getDimension(R.styleable.SignCalendarView_weekTextSize, sp2px(14));
        config.addSignTextColor = array.getColor(R.styleable.SignCalendarView_addSignColor, 0xFFFFFFFF);
        config.addSignTextSize = array.getDimension(R.styleable.SignCalendarView_addSignSize, sp2px(12));
        config.calendarTextColor = array.getColor(R.styleable.SignCalendarView_calendarTextColor, Color.BLACK);
        config.calendarTextSize = array.getDimension(R.styleable.SignCalendarView_calendarTextSize, sp2px(20));
        config.isShowOtherMonth = array.getBoolean(R.styleable.SignCalendarView_isShowOtherMonth, false);
        // The colour is only read when other-month days are shown; otherwise the field keeps its
        // default of 0.
        if (config.isShowOtherMonth) {
            config.otherMonthTextColor = array.getColor(R.styleable.SignCalendarView_otherMonthTextColor, Color.LTGRAY);
        }
        config.isShowLunar = array.getBoolean(R.styleable.SignCalendarView_isShowLunar, false);
        if (config.isShowLunar) {
            config.lunarTextColor = array.getColor(R.styleable.SignCalendarView_lunarTextColor, Color.LTGRAY);
            config.lunarTextSize = array.getDimension(R.styleable.SignCalendarView_lunarTextSize, sp2px(11));
        }
        config.todayTextColor = array.getColor(R.styleable.SignCalendarView_todayTextColor, Color.BLUE);
        config.selectColor = array.getColor(R.styleable.SignCalendarView_selectColor, Color.BLUE);
        config.selectTextColor = array.getColor(R.styleable.SignCalendarView_selectTextColor, Color.BLACK);
        config.signIconSuccessId = array.getResourceId(R.styleable.SignCalendarView_signIconSuccessId, 0);
        config.signIconErrorId = array.getResourceId(R.styleable.SignCalendarView_signIconErrorId, 0);
        // Without a success icon the icon size is never read and stays 0.
        if (config.signIconSuccessId != 0) {
            config.signIconSize = array.getDimension(R.styleable.SignCalendarView_signIconSize, dip2px(16));
        }
        config.signTextColor = array.getColor(R.styleable.SignCalendarView_signTextColor, Color.parseColor("#BA7436"));

        config.limitFutureMonth = array.getBoolean(R.styleable.SignCalendarView_limitFutureMonth, false);
        config.bgDefaultColor = array.getColor(R.styleable.SignCalendarView_bgDefaultColor, getResources().getColor(R.color.calendar_item_bg));
        config.bgUnSignColor = array.getColor(R.styleable.SignCalendarView_bgUnSignColor, getResources().getColor(R.color.calendar_item_bg_unsign));
        config.bgTextBQColor = array.getColor(R.styleable.SignCalendarView_bgTextBQColor, getResources().getColor(R.color.calendar_add_sign_bg));

        array.recycle();        // TypedArray对象用来存放你的属性的名字-值对的数组。当用完它的时候调用recycle()方法

        // 初始化viewPager
        mAdapter = new CVAdapter();
        // Passing null keeps the pager on the current month.
        initPager(null);
    }
    //sp转像素
    private float sp2px(float spValue) {
        float fontScale = getContext().getResources().getDisplayMetrics().scaledDensity;
        // Adds 0.5 as if rounding, but the result stays a float and is not truncated.
        return spValue * fontScale + 0.5f;
    }
    //dp转像素
    private int dip2px(float dpValue) {
        // Uses the system display density rather than this view's context.
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int wSize = MeasureSpec.getSize(widthMeasureSpec);
        int hSize = MeasureSpec.getSize(heightMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);

        //获取ViewPager当前显示月的行数 判断控件高度
        int line = 6;
        if(pager != null) {
            CVAdapter adapter = (CVAdapter) pager.getAdapter();
            // Also refreshes currentView, which setSelectListener relies on for the current page.
            currentView = (SignCalendar) adapter.getPrimaryItem();
            line = getMonthLineNum(currentView.getSelectYear(), currentView.getSelectMonth());
        }
        // Integer division: a 1080 px width gives 1080/7=154, 154/4=38, 38*5=190 px per row, so
        // six rows give 1140 plus 180 plus the week header height.
        int lineHeight = wSize / 7 / 4 * 5;
        int height = (int) (lineHeight * line + 60 * 3 + config.weekHeight);

        setMeasuredDimension(widthMeasureSpec, height);

    }

    /**
     * 初始化ViewPager
     * @param calendarSelect 容器年 月
     */
    private void initPager(Calendar calendarSelect) {

        // 日历对象 获取当前日期
        calendar = Calendar.getInstance();
        // Selection is reset to today every time the pager is rebuilt.
        selectYear = calendar.get(Calendar.YEAR);    //得到年
        selectMonth = calendar.get(Calendar.MONTH);    //得到月，因为从0开始的，所以要加1
        selectDay = calendar.get(Calendar.DAY_OF_MONTH);  //得到天
        // DAY_OF_WEEK runs 1 (Sunday) to 7, so this gives 0 for Sunday.
        selectWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;  //得到星期

        // 得到当前年
        CURRENT_YEAR = selectYear;

        //计算ViewPager的最右位置
        int position = getPosition(selectYear, selectMonth);
        // Today's month is the last page, so the count is its position plus one.
        rightPos = position;
        PAGER_SIZE = position + 1;
        //如果传进来的有 重置页面位置
        if (calendarSelect != null) {
            // The count still ends at today; only the page shown is moved.
            position = getPosition(calendarSelect.get(Calendar.YEAR), calendarSelect.get(Calendar.MONTH));
        }


        if (pager == null) {
            pager = new WrapContentHeightViewPager(getContext());
            addView(pager);
            // Keeps one page either side alive, so at most three pages are attached and the rest
            // go to the destroyViews pool.
            pager.setOffscreenPageLimit(1);
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    if (listener != null) {
                        int year = getYearByPosition(position);
                        int month = getMonthByPostion(position);
                        listener.change(year, month+1);
                        int tag = 0;
                        // Tag is 1 on the first page, 2 on the last, 3 when there is only one
                        // page, and 0 otherwise.
                        if (position <= leftPos || position >= rightPos) {
                            if(position == leftPos && position == rightPos) tag = 3;
                            else if(position == leftPos) tag = 1;
                            else if(position == rightPos) tag = 2;
                        }
                        listener.onSide(tag);
                    }
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            // The adapter must be set before setCurrentItem or there are no items to move to.
            pager.setAdapter(mAdapter);
            pager.setCurrentItem(position, false);
        } else {
            // Because getItemPosition returns POSITION_NONE, this drops and re-creates every
            // attached page, so they pick up the new range and count.
            mAdapter.notifyDataSetChanged();
            pager.setCurrentItem(position, false);
        }
    }

    /**
     * 根据年月计算当前Pager的位置
     * @param year 年
     * @param month 月
     * @return 位置
     */
    private int getPosition(int year, int month) {
        // Works out to months elapsed since the start month: for a 2017 April start, year 2019
        // with month 5 gives (2019-2017-1)*12 + 5 + 12 + 1 - 4 = 26, and April 2017 itself gives
        // 0.
        return CURRENT_YEAR == MIN_YEAR || year == MIN_YEAR ? month +  1 - (MIN_MONTH+1): (year - MIN_YEAR > 1 ? (year - MIN_YEAR -1) * 12 : 0) + month + 12 + 1 - (MIN_MONTH+1);
    }

    /**
     * 根据当前Pager的位置计算年份
     * @param pos pager位置
     * @return 年
     */
    int getYearByPosition(int pos) {
        // Inverse of getPosition: position 26 with MIN_MONTH 3 gives 2017 + 29/12 = 2019.
        return CURRENT_YEAR == MIN_YEAR ? MIN_YEAR : MIN_YEAR + (pos + MIN_MONTH) / 12;
    }

    /**
     * 根据当前Pager的位置计算月份
     * @param pos pager位置
     * @return 月
     */
    int getMonthByPostion(int pos) {
        // Returns a zero-based month: position 26 gives 29 % 12 = 5, that is June.
        return CURRENT_YEAR == MIN_YEAR ? pos + MIN_MONTH :  (pos + MIN_MONTH) % 12;
    }

    /**
     * 获取CalendarView
     * @param position 位置
     * @return CalendarView
     */
    private SignCalendar getContent(final int position) {
        SignCalendar content;
        // A pooled page is reused before a new one is built, and a reused page is already in
        // viewSet.
        if (destroyViews.size() != 0) {
            content = destroyViews.valueAt(0);
            destroyViews.remove(content);
        } else {
            final SignCalendar sc = new SignCalendar(getContext());
            sc.init(config);
            // One listener per page. It stores the pick, re-marks the same day on all pages, then
            // reports a one-based month and Sunday as 7.
            sc.setDateSelectListener(new SignCalendar.DateSelectListener() {
                @Override
                public void dateSelect(int selectY, int selectM, int selectD, int selectW) {
                    selectYear = selectY;
                    selectMonth = selectM;
                    selectDay = selectD;
                    //更新所有页面的选中日期
                    for (SignCalendar sc : viewSet) {
                        sc.initSelect(selectYear, selectMonth, selectDay);
                    }

                    if (listener != null) {
                        listener.select(selectY, selectM + 1, selectD, selectW == 0 ? 7 : selectW);
                    }
                }

            });
            // Only new pages are added, so viewSet holds each page once.
            viewSet.add(sc);
            content = sc;
        }
        // Runs for both new and reused pages so a recycled page shows the month and records for
        // its new position.
        content.setSignRecords(signRecords);
        content.selectDate(position, MIN_YEAR, MIN_MONTH, MIN_DAY);
        // The tag is the pager position, which backToday and setSelectListener use to find or
        // identify the page.
        content.setTag(position);

        return content;
    }

    // 选择日期的监听接口
    public interface SelectListener {


        /**
         * Month is one-based.
         */
        void change(int year, int month);

        /**
         *
         * @param tag 1(左界) 2(右界) 3(左右界同)
         */
        void onSide(int tag);
        /**
         * Month is one-based, and week runs 1 to 7 with Sunday as 7.
         */
        void select(int year, int month, int date, int week);
    }

    public void setSelectListener(SelectListener listener) {
        this.listener = listener;
        // The listener must not be null, because it is called at once with the current month and
        // then the edge tag.
        listener.change(selectYear, selectMonth+1);

        //星期日按7处理
        selectWeek = selectWeek == 0 ? 7 : selectWeek;
        // Before the first measure there is no currentView, so the last page, today's month, is
        // assumed.
        int pager = currentView == null ? rightPos :  (int) currentView.getTag();
        int tag = 0;
        if (pager <= leftPos || pager >= rightPos) {
            if(pager == leftPos && pager == rightPos) tag = 3;
            else if(pager == leftPos) tag = 1;
            else if(pager == rightPos) tag = 2;
        }
        listener.onSide(tag);
    }

    // 在调用此方法前，一定要设置setSelectListener
    // 否则不会选择日期

    /**
     * 选择日期
     * @param year 年
     * @param month 月
     * @param date 日
     */
    public void selectDate(int year, int month, int date) {
        if (listener == null
                || year < MIN_YEAR || month < 1 || month > 12 || date < 1 || date > 31) {
            return;
        }
        // Calendar is lenient, so an impossible date such as February 30 rolls into the next
        // month.
        calendar.set(year, month - 1, date);

        int y = calendar.get(Calendar.YEAR);
        int m = calendar.get(Calendar.MONTH);
        int d = calendar.get(Calendar.DATE);
        // Round-trip check that rejects rolled dates: 2019-02-30 becomes March 2, m is 2 instead
        // of 1, and the call does nothing.
        if (y == year && m == month - 1 && d == date) {
            selectYear = year;
            selectMonth = month - 1;
            selectDay = date;
            //更新所有页面的选中日期
            for (SignCalendar sc : viewSet) {
                sc.initSelect(selectYear, selectMonth, selectDay);
            }
            // Moves without animation; ViewPager clamps the position to the existing pages.
            int position = getPosition(selectYear, selectMonth);
            pager.setCurrentItem(position, false);
            // Converts 1..7 with Sunday as 1 into 1..7 with Sunday as 7.
            int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;

            listener.select(selectYear, selectMonth + 1, selectDay, week == 0 ? 7 : week);
        }
    }

    /**
     * 选择月份
     * @param year
     * @param month
     */
    public void selectMonth(int year, int month) {
        if (pager == null || year < MIN_YEAR || month < 1 || month > 12) {
            return;
        }
        // Month comes in one-based and is made zero-based for getPosition.
        int position = getPosition(year, month - 1);
        pager.setCurrentItem(position, false);
    }


    /**
     * 设置需要显示签到的日期列表
     *
     * @param signRecords
     */
    public void setSignRecords(final HashMap<String, Boolean> signRecords) {
        if (signRecords == null) {
            return;
        }
        // A null map is ignored and the previous records stay in place.
        this.signRecords = signRecords;
        for (SignCalendar s : viewSet) {
            s.setSignRecords(signRecords);
            s.invalidate();
        }
    }

    /**
     * 跳转到下个月
     */
    public void showNextMonth() {
        if (pager != null) {
            // ViewPager clamps the index, so on the last page this stays put; the same applies
            // below at the first page.
            int item = pager.getCurrentItem() + 1;
            pager.setCurrentItem(item, true);
        }
    }

    /**
     * 跳转到上个月
     */
    public void showPreviousMonth() {
        if (pager != null) {
            int item = pager.getCurrentItem() - 1;
            pager.setCurrentItem(item, true);
        }
    }

    /**
     * 回到今日
     */
    public void backToday() {
        if (pager != null) {
            int item = pager.getCurrentItem();
            // Pages are tagged with their position in getContent, so the tag finds the page on
            // screen.
            SignCalendar scfv = pager.findViewWithTag(item);
            if (scfv != null) {
                int[] date = scfv.getCurrentDayInfo();
                selectDate(date[0], date[1] + 1, date[2]);
            }
        }
    }

    /**
     * 计算每月需要绘制的行数
     *
     * @param year 年
     * @param month 月
     * @return
     */
    private int getMonthLineNum(int year, int month) {

        Calendar calendarLine = Calendar.getInstance();
        // Counts rows for a zero-based month starting from its first day.
        calendarLine.set(year, month, 1);

        int mStartP = calendarLine.get(Calendar.DAY_OF_WEEK) - 1;
        // Rolling the first day back by one wraps to the last day of the same month without
        // changing the month, giving the month's length.
        calendarLine.roll(Calendar.DAY_OF_MONTH, -1);
        int monthDateCount = calendarLine.get(Calendar.DATE);

        // Ceiling of (days + leading blanks) / 7: a 31-day month starting on Saturday gives 37,
        // which is 5 rows plus a remainder, so 6 rows, while a 28-day month starting on Sunday
        // gives exactly 4.
        int monthLineNumber = (monthDateCount + mStartP % 7) / 7;
        if ((monthDateCount + mStartP % 7) % 7 > 0) {
            monthLineNumber += 1;
        }
        return monthLineNumber;
    }

    /**
     * 设置日历生成范围
     * @param startDate <p>2017-01-01</p>
     * @param endDate  <p>2017-01-01</p>
     */
    public void setDayRange(String startDate, String endDate, Calendar calendarSelect) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Date start = null;
        try {
            start = format.parse(startDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date end = null;
        try {
            // Formatting and reparsing today drops the time of day so the comparison is by date
            // only.
            end = format.parse(format.format(new Date()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A start date after today is replaced by today, so the range is never empty.
        if (start.compareTo(end) > 0) {
            Calendar c = Calendar.getInstance();
            config.sYear = c.get(Calendar.YEAR);
            config.sMonth = c.get(Calendar.MONTH);
            config.sDay = c.get(Calendar.DAY_OF_MONTH);
            config.startDate = format.format(end);
        } else {
            Calendar c = Calendar.getInstance();
            c.setTime(start);
            config.sYear = c.get(Calendar.YEAR);
            config.sMonth = c.get(Calendar.MONTH);
            config.sDay = c.get(Calendar.DAY_OF_MONTH);
            config.startDate = startDate;
        }
        config.endDate = format.format(end);
        // For a start of "2018-05-10" these become 2018, 4 and 10.
        MIN_YEAR = config.sYear;
        MIN_MONTH = config.sMonth;
        MIN_DAY = config.sDay;

        // Rebuilds with the new minimum so the page count and position mapping follow the new
        // start.
        initPager(calendarSelect);
    }

    // 存放CalendarViews的adapter
    private class CVAdapter extends PagerAdapter {
        private View mCurrentView;
        @Override
        public int getCount() {
            return PAGER_SIZE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            SignCalendar sc = getContent(position);
            sc.setTag(position);
            container.addView(sc);
            return sc;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object view) {
            // Pages go to the pool instead of being dropped, and getContent takes them from there.
            destroyViews.add((SignCalendar) view);
            container.removeView((View) view);
        }

        @Override
        public int getItemPosition(Object object) {
            // Treats every page as changed, so notifyDataSetChanged rebuilds all attached pages.
            return POSITION_NONE;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Records the page ViewPager treats as current, which onMeasure reads to size the
            // view.
            mCurrentView = (View) object;
        }

        public View getPrimaryItem() {
            return mCurrentView;
        }
    }

    /**
     * The one instance built in init is handed to each new SignCalendar, and setDayRange later
     * updates its start-date fields.
     */
    static class Config {
        /**
         * 起始年月日（签到开始日期）
         */
        int sYear;
        int sMonth;
        int sDay;
        /**
         * 当前年
         */
        int cYear;
        /**
         * 开始日期（yyyy-MM-dd）
         */
        String startDate;
        /**
         * 结束日期（yyyy-MM-dd）
         */
        String endDate;
        /**
         * 周的文本颜色
         */
        int weekTextColor;
        /**
         * 周的文本大小
         */
        float weekTextSize;
        /**
         * 周行背景色
         */
        int weekBackgroundColor;
        /**
         * 周行高
         */
        float weekHeight;
        /**
         * 补签的文本颜色
         */
        int addSignTextColor;
        /**
         * 补签的文本大小
         */
        float addSignTextSize;
        /**
         * 日历数字的的文本颜色
         */
        int calendarTextColor;
        /**
         * 日历数字的的文本大小
         */
        float calendarTextSize;
        /**
         * 日期背景色-未签到
         */
        int bgUnSignColor;
        /**
         * 日期背景色-补签
         */
        int bgTextBQColor;
        /**
         * 日期背景色-默认
         */
        int bgDefaultColor;
        /**
         * 选中日期颜色
         */
        int selectColor;
        /**
         * 选中日期文本颜色
         */
        int selectTextColor;
        /**
         * 签到文本颜色
         */
        int signTextColor;

        /**
         * 是否显示农历
         */
        boolean isShowLunar;
        /**
         * 农历日期文本的颜色
         */
        int lunarTextColor;
        /**
         * 农历日期文本的大小
         */
        float lunarTextSize;
        /**
         * 今日文本颜色
         */
        int todayTextColor;
        /**
         * 签到打钩的icon资源
         */
        int signIconSuccessId;
        /**
         * 签到报警的icon资源
         */
        int signIconErrorId;
        /**
         * 签到Icon的大小
         */
        float signIconSize;
        /**
         * 是否显示其它月分的天，默认false
         */
        boolean isShowOtherMonth;
        /**
         * 其它月分(上/下月)文本颜色
         */
        int otherMonthTextColor;
        /**
         * 是否限制未来月分，默认false
         */
        boolean limitFutureMonth;
    }
}

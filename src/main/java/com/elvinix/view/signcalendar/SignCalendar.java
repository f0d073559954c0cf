/*
 * Draws one month of a check-in calendar as a 7-column grid under a weekday header, and reports
 * taps on days of the shown month. Days inside a configured date range get a sign-in icon or a
 * make-up sign-in badge. A month is addressed by a position counted in months from a base year and
 * month (MIN_YEAR, MIN_MONTH), and getYearByPosition and getMonthByPostion turn that position back
 * into a Calendar year and zero-based month for measuring, drawing and tap handling. init must run
 * before the view is measured or drawn, because onMeasure, onSizeChanged and onDraw all read
 * config. Sign records are a map from yyyy-MM-dd strings to a flag, set through setSignRecords and
 * looked up for each cell while drawing.
 */
package com.elvinix.view.signcalendar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;

import com.elvinix.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;

public class SignCalendar extends View {

    /**
     * Header labels start on Sunday, matching the DAY_OF_WEEK - 1 offset used throughout, where
     * Sunday gives column 0.
     */
    private String[] weekTitles = {"日", "一", "二", "三", "四", "五", "六"};

    /**
     * Month position used for measuring. onDraw reads currentPosition instead, and only selectDate
     * sets both.
     */
    private int currentPos;
    private int itemWidth;
    private int itemHeight;
    private int currentYear;
    private int currentMonth;
    private int currentDay;
    /**
     * Highlighted date, with a zero-based month. It starts as today and changes on a tap or
     * through initSelect.
     */
    private int clickYear;
    private int clickMonth;
    private int clickDay;
    /**
     * Month that taps are resolved against. init sets it to today's month and selectDate sets it
     * to the shown month.
     */
    private int selectYear;
    private int selectMonth;

    private float solarTextHeight;
    /**
     * About 0.707 times half the smaller cell side, computed in onSizeChanged and used by drawSign
     * to push icons toward the cell's upper right.
     */
    private float signDelay;

    /**
     * One pattern is used for sign record keys, today's key and the start and end range strings,
     * so all of them must be written as yyyy-MM-dd.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    /**
     * Shared by onDraw and tap handling. Each sets year, month and day before reading it, and
     * onDraw leaves it set one month back.
     */
    private Calendar calendar = Calendar.getInstance();
    private GregorianCalendar date = new GregorianCalendar();


    private Paint paint = new Paint();
    private Paint paintBQ = new Paint();
    private Paint paintBgDefault = new Paint();
    private Paint paintBgBQ = new Paint();
    private Paint paintBgRed = new Paint();

    private int currentPosition;

    private GestureDetectorCompat detectorCompat;
    private Bitmap signSuccess;
    private Bitmap signError;
    private Bitmap signBitmap;
    private LunarHelper lunarHelper;
    private SignCalendarView.Config config;

    private float padding = 4;
    private float paddingBQ = 2;


    private RectF rectFBg;
    private RectF rectFBgGray;
    private RectF rectFBgRed;
    private Date nowDate;
    private Date startDate;
    private Date endDate;

    private String todayDate;

    /**
     * When this equals MIN_YEAR, positions map straight onto months of MIN_YEAR with no year
     * carry.
     */
    private int CURRENT_YEAR;
    private int MIN_YEAR = 2017;
    private int MIN_MONTH = 3;
    private int MIN_DAY = 1;

    /**
     * Keys are yyyy-MM-dd dates. drawSignLabel only checks whether a key exists, while drawSign
     * uses the value to pick the success or error icon.
     */
    private HashMap<String, Boolean> signRecords;

    /**
     * month is zero-based, and weekDay runs from 0 for Sunday to 6 for Saturday.
     */
    interface DateSelectListener {
        void dateSelect(int year, int month, int day, int weekDay);
    }

    private DateSelectListener dateClickListener;


    public SignCalendar(Context context) {
        super(context);
    }

    public SignCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SignCalendar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Today is read from the field calendar, so currentYear, currentMonth and currentDay keep the
     * values from the moment init ran.
     */
    void init(SignCalendarView.Config config) {
        todayDate = format.format(new Date());
        this.config = config;

        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH);
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);

        selectYear = clickYear = currentYear;
        selectMonth = clickMonth = currentMonth;
        clickDay = currentDay;
        detectorCompat = new GestureDetectorCompat(getContext(), gestureListener);

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStrokeWidth(sp2px(0.6f));

        paintBQ.setAntiAlias(true);
        paintBQ.setStyle(Paint.Style.FILL);
        paintBQ.setTextAlign(Paint.Align.CENTER);
        paintBQ.setStrokeWidth(sp2px(0.6f));

        paintBQ.setColor(config.addSignTextColor);
        paintBQ.setTextSize(config.addSignTextSize);


        paintBgDefault.setColor(config.bgDefaultColor);
        paintBgBQ.setColor(config.bgUnSignColor);
        paintBgRed.setColor(config.bgTextBQColor);

        CURRENT_YEAR = this.config.cYear;
        MIN_YEAR = this.config.sYear;
        MIN_MONTH = this.config.sMonth;
        MIN_DAY = this.config.sDay;

        // Counts whole months from the base month to today. With base 2017, base month 3 and today
        // in month 1 of 2019, startPos is 12 and currentPosition is 12 + 12 + 1 + 1 - 4 = 22.
        if (currentYear == MIN_YEAR) {
            currentPosition = currentMonth + 1 - (MIN_MONTH + 1);
        } else {
            int startPos = 0;
            if (currentYear - MIN_YEAR > 1) {
                startPos = 12 * (currentYear - MIN_YEAR - 1);
            }
            currentPosition = 12 + startPos + currentMonth + 1 - (MIN_MONTH + 1);

        }

        setClickable(true);

        if (config.isShowLunar) {
            lunarHelper = new LunarHelper();
        }

        // Icons load only when a success icon id is configured. All three bitmaps are rebuilt with
        // the success icon's width, height and matrix, giving width signIconSize * 4 / 3 and
        // height signIconSize.
        if (config.signIconSuccessId != 0) {
            signSuccess = BitmapFactory.decodeResource(getResources(), config.signIconSuccessId);
            signError = BitmapFactory.decodeResource(getResources(), config.signIconErrorId);
            signBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_sign_red);
            if (signSuccess != null) {
                int width = signSuccess.getWidth();
                int height = signSuccess.getHeight();
                Matrix matrix = new Matrix();
                matrix.postScale(config.signIconSize / 3.0f * 4 / width, config.signIconSize / height);
                signSuccess = Bitmap.createBitmap(signSuccess, 0, 0, width, height, matrix, true);
                signError = Bitmap.createBitmap(signError, 0, 0, width, height, matrix, true);
                signBitmap = Bitmap.createBitmap(signBitmap, 0, 0, width, height, matrix, true);
            }
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int lines = getMonthLineNum(getYearByPosition(currentPos), getMonthByPostion(currentPos));
        // Row height is 5/4 of the column width, with integer division at each step. For width
        // 1080 and 5 lines: 1080 / 7 = 154, / 4 = 38, * 5 = 190, so 950 plus the header height.
        // The height is only raised to this, never lowered.
        float heightV = widthSize / 7 / 4 * 5 * lines;
        if (heightSize < (config.weekHeight + heightV)) {
            heightSize = (int) (heightV + config.weekHeight);
        }
        setMeasuredDimension(widthMeasureSpec, heightSize);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        itemWidth = getWidth() / 7;
        int lines = getMonthLineNum(getYearByPosition(currentPos), getMonthByPostion(currentPos));
        // Splits the grid height over the month's line count. Rows of the 42-cell loop in onDraw
        // past that count fall below this height.
        itemHeight = (getHeightView() - (int) config.weekHeight) / lines;
        paint.setTextSize(config.calendarTextSize);
        solarTextHeight = getTextHeight();
        // getX at -45 degrees gives cos 45° times half the smaller cell side.
        signDelay = getX(Math.min(itemHeight, itemWidth) / 2, -45);
    }

    private int getHeightView() {
        int lines = getMonthLineNum(getYearByPosition(currentPos), getMonthByPostion(currentPos));
        // Same formula as onMeasure, based on the current width rather than the measure spec.
        return (int) (getWidth() / 7 / 4 * 5 * lines + config.weekHeight);
    }


    /**
     * The given date becomes the new base, so pos counts from this year and month, and later
     * position lookups use this base too.
     */
    final void selectDate(int pos, int year, int month, int day) {
        MIN_YEAR = year;
        MIN_MONTH = month;
        MIN_DAY = day;
        currentPosition = pos;
        currentPos = pos;
        selectYear = getYearByPosition(currentPos);
        selectMonth = getMonthByPostion(currentPosition);
        invalidate();
    }

    /**
     * Example: base month 3 and pos 22 give year MIN_YEAR + 25 / 12 = MIN_YEAR + 2, and month 25 %
     * 12 = 1.
     */
    int getYearByPosition(int pos) {
        if (CURRENT_YEAR == MIN_YEAR) {
            return MIN_YEAR;
        }
        return MIN_YEAR + ((pos + MIN_MONTH) / 12);
    }

    /**
     * In the same-year case, pos + MIN_MONTH must stay within 0 to 11, since nothing wraps it.
     */
    int getMonthByPostion(int pos) {
        if (CURRENT_YEAR == MIN_YEAR) {
            return pos + MIN_MONTH;
        }
        return (pos + MIN_MONTH) % 12;
    }


    /**
     * Moves the highlight without changing the shown month and without notifying the listener.
     */
    final void initSelect(int selectYear, int selectMonth, int selectDay) {
        clickYear = selectYear;
        clickMonth = selectMonth;
        clickDay = selectDay;
        invalidate();
    }

    public int getSelectMonth() {
        return selectMonth;
    }

    public int getSelectYear() {
        return selectYear;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(getResources().getColor(R.color.white));

        paint.setColor(Color.LTGRAY);
        paint.setColor(config.weekBackgroundColor);
        canvas.drawRect(0, 0, getWidth(), config.weekHeight, paint);

        //画表头
        paint.setTextSize(config.weekTextSize);
        paint.setColor(config.weekTextColor);
        // Header text is moved down by a quarter of its height, measured at the header text size
        // that was just set.
        float yAxes = getTextHeight() / 4;

        for (int i = 0; i < 7; i++) {
            canvas.drawText(weekTitles[i], itemWidth * (0.5f + i), config.weekHeight / 2 + yAxes, paint);
        }

        int year = getYearByPosition(currentPosition);
        int month = getMonthByPostion(currentPosition);
        calendar.set(year, month, 1);
        // weekDay is also the number of leading cells taken by the previous month.
        int weekDay = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        int monthDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Steps back one month only to read the previous month's length.
        calendar.add(Calendar.MONTH, -1);
        int monthDayLast = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        // Without lunar text, the cell content is shifted down by a quarter of the day-number
        // height. Background rects subtract delay again so they stay centred in the cell.
        float delay = solarTextHeight / 4;
        if (config.isShowLunar) {
            delay = 0;
        }
        int positionX, positionY;
        int row;

        // Always draws 6 rows of 7 cells, with i starting at 1.
        for (int i = 1; i <= 42; i++) {
            row = (i - 1) / 7;
            int col = (i - 1) % 7;

            positionX = itemWidth * col + itemWidth / 2;
            positionY = itemHeight * row + itemHeight / 2 + (int) config.weekHeight + (int) delay;

            int currentMonthDay;

            if (i <= weekDay) {
                if (config.isShowOtherMonth) {
                    // If the 1st falls on a Wednesday (weekDay 3) and the previous month has 30
                    // days, cells 1 to 3 show 28, 29 and 30.
                    int lastMonth1 = monthDayLast - weekDay + i;
                    int lastYear = year;
                    int lastMonth = month;

                    drawBgDefault(canvas, positionX, positionY, delay);
                    currentMonthDay = lastMonth1;
                    lastMonth = month - 1;
                    // January's previous month wraps to December of the year before.
                    if (month == 0) {
                        lastYear = year - 1;
                        lastMonth = 11;
                    }

                    paint.setColor(config.otherMonthTextColor);
                    paint.setTextSize(config.calendarTextSize);
                    canvas.drawText(String.valueOf(currentMonthDay), positionX, positionY, paint);
                    drawLunar(canvas, lastYear, lastMonth, currentMonthDay, positionX, positionY);
                }

            } else if (i > (weekDay + monthDay)) {
                if (config.isShowOtherMonth) {
                    drawBgDefault(canvas, positionX, positionY, delay);
                    // Counts on from 1 after the shown month's last cell.
                    int nextMonthDay = i - weekDay - monthDay;

                    int nextYear = year;
                    int nextMonth = month + 1;
                    if (month == 11) {
                        nextMonth = 0;
                        nextYear = year + 1;
                    }

                    paint.setColor(config.otherMonthTextColor);
                    paint.setTextSize(config.calendarTextSize);
                    canvas.drawText(String.valueOf(nextMonthDay), positionX, positionY, paint);
                    drawLunar(canvas, nextYear, nextMonth, nextMonthDay, positionX, positionY);
                }

            } else {
                currentMonthDay = i - weekDay;

                if (currentYear == year && currentMonth == month && currentMonthDay == currentDay) {
                    paint.setColor(config.todayTextColor);
                } else {
                    paint.setColor(config.calendarTextColor);
                }

                // The clicked colour overrides the today colour.
                if (clickYear == year && clickMonth == month && clickDay == currentMonthDay) {
                    paint.setColor(config.selectColor);
                    paint.setColor(config.selectTextColor);
                }

                // Formatting and then parsing drops the time fields, so the range test compares
                // whole days. Both ends of the range are inclusive.
                date.set(year, month, currentMonthDay);
                String time = format.format(date.getTime());
                try {
                    nowDate = format.parse(time);
                    // Start and end are parsed again for each cell. If parsing fails, the stack
                    // trace is printed and that cell's day number is not drawn.
                    startDate = format.parse(config.startDate);
                    endDate = format.parse(config.endDate);
                    if (nowDate.compareTo(startDate) >= 0 && nowDate.compareTo(endDate) <= 0) {
                        drawSignLabel(canvas, year, month, currentMonthDay, positionX, positionY, delay);

                    } else {
                        drawUnSignLabel(canvas, year, month, currentMonthDay, positionX, positionY, delay);
                    }

                    paint.setTextSize(config.calendarTextSize);
                    // The day number sits two thirds of its text size above the centre line, which
                    // leaves the lower half for the badge or icon.
                    canvas.drawText(String.valueOf(currentMonthDay), positionX, positionY - (paint.getTextSize() / 3) * 2, paint);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

        }
    }


    /**
     * Rounded rect inset by padding dp on every side and centred on positionY - delay. The rect is
     * kept in rectFBg.
     */
    private void drawBgDefault(Canvas canvas, int positionX, int positionY, float delay) {
        canvas.drawRoundRect(rectFBg = new RectF(positionX - itemWidth / 2 + dip2px(padding), (positionY - delay) - itemHeight / 2 + dip2px(padding), positionX + itemWidth / 2 - dip2px(padding), (positionY - delay) + itemHeight / 2 - dip2px(padding)), dip2px(padding), dip2px(padding), paintBgDefault);
    }

    /**
     * Same geometry as drawBgDefault but painted with bgUnSignColor.
     */
    private void drawBgUnsign(Canvas canvas, int positionX, int positionY, float delay) {
        canvas.drawRoundRect(rectFBg = new RectF(positionX - itemWidth / 2 + dip2px(padding), (positionY - delay) - itemHeight / 2 + dip2px(padding), positionX + itemWidth / 2 - dip2px(padding), (positionY - delay) + itemHeight / 2 - dip2px(padding)), dip2px(padding), dip2px(padding), paintBgBQ);

    }

    /**
     * Checked in order: a recorded day gets the sign background and red icon, today gets a plain
     * background, and any other day gets a plain background plus the make-up badge.
     */
    private void drawSignLabel(Canvas canvas, int year, int month, int day, int positionX, int positionY, float delay) {
        date.set(year, month, day);
        String time = format.format(date.getTime());
        if (signRecords != null && signRecords.containsKey(time)) {

            drawBgUnsign(canvas, positionX, positionY, delay);
            if (signBitmap == null) {
                return;
            }
            // The icon's top edge is at positionY, centred horizontally in the cell.
            canvas.drawBitmap(signBitmap, positionX - signBitmap.getWidth() / 2, positionY, null);
        } else if (todayDate.equals(time)) {
            //今天
            drawBgDefault(canvas, positionX, positionY, delay);

        } else {
            //未签到的补签
            drawBgDefault(canvas, positionX, positionY, delay);
            // The pill is centred halfway between the cell centre and its inner bottom edge. Its
            // height uses whatever text size paint last held, plus paddingBQ dp above and below.
            rectFBgRed = new RectF(positionX - itemWidth / 2 + dip2px(padding) * 2, (positionY - delay) + ((itemHeight / 2 - dip2px(padding)) / 2 - (paint.getTextSize() / 2) - dip2px(paddingBQ)), (positionX + itemWidth / 2) - dip2px(padding) * 2, (positionY - delay) + ((itemHeight / 2 - dip2px(padding)) / 2 + (paint.getTextSize() / 2) + dip2px(paddingBQ)));
            paintBgRed.setAntiAlias(true);
            canvas.drawRoundRect(rectFBgRed, paint.getTextSize() / 2 + dip2px(paddingBQ), paint.getTextSize() / 2 + dip2px(2), paintBgRed);
            canvas.drawText("补签", positionX, positionY + ((itemHeight / 2 - dip2px(padding)) / 2), paintBQ);
        }
    }

    /**
     * Days outside the configured range get only the default background.
     */
    private void drawUnSignLabel(Canvas canvas, int year, int month, int day, int positionX, int positionY, float delay) {
        drawBgDefault(canvas, positionX, positionY, delay);
    }

    /**
     * lastMonth is zero-based and is passed one-based to the helper. The clicked day keeps its
     * current colour. In this code it is called only for cells of the neighbouring months.
     */
    private void drawLunar(Canvas canvas, int lastYear, int lastMonth, int currentMonthDay, int positionX, int positionY) {
        if (config.isShowLunar) {
            if (!(clickYear == lastYear && clickMonth == lastMonth && clickDay == currentMonthDay)) {
                paint.setColor(config.lunarTextColor);
            }
            String lunar0 = lunarHelper.SolarToLunarString(lastYear,
                    (lastMonth + 1), currentMonthDay);
            paint.setTextSize(config.lunarTextSize);
            canvas.drawText(lunar0, positionX, positionY + solarTextHeight * 2 / 3, paint);
        }
    }

    /**
     * Does nothing without icons or records. A true value draws the success icon and false draws
     * the error icon, shifted right and up by signDelay from the cell centre.
     */
    private void drawSign(Canvas canvas, int year, int month, int day, int positionX, int positionY) {
        if (signSuccess == null || signRecords == null) {
            return;
        }
        date.set(year, month, day);
        String time = format.format(date.getTime());
        if (signRecords.containsKey(time)) {
            if (!(clickYear == year && clickMonth == month && clickDay == day)) {
                paint.setColor(config.signTextColor);
            }
            if (signRecords.get(time)) {
                canvas.drawBitmap(signSuccess, positionX + signDelay - config.signIconSize / 2, positionY - signDelay - config.signIconSize / 2, paint);
            } else {
                canvas.drawBitmap(signError, positionX + signDelay - config.signIconSize / 2, positionY - signDelay - config.signIconSize / 2, paint);
            }
        }
    }

    /**
     * Today as captured in init, with a zero-based month.
     */
    int[] getCurrentDayInfo() {
        return new int[]{currentYear, currentMonth, currentDay};
    }

    /**
     * Returns radio * cos(q degrees), using 3.14 for pi.
     */
    private float getX(float radio, int q) {
        return (float) (0 + radio * Math.cos(q * 3.14 / 180));
    }

    private GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Zero-based cell index counted row by row.
            int position = getPosition(e.getX(), e.getY());
            if (dateClickListener != null) {
                calendar.set(selectYear, selectMonth, 1);
                int weekDay = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                // Calendar is lenient by default, so days below 1 or past the month's end roll
                // into a neighbouring month, and the month check below drops those taps. With
                // weekDay 3, cell 5 gives day 3, while cell 1 gives day -1 in the previous month
                // and is ignored.
                calendar.set(selectYear, selectMonth, position - weekDay + 1);
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                int clickWeekDay = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                if (month == selectMonth) {
                    clickYear = year;
                    clickMonth = month;
                    clickDay = day;
                    invalidate();
                    dateClickListener.dateSelect(year, month, day, clickWeekDay);
                }
            }
            return super.onSingleTapUp(e);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return super.onDown(e);
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first. super keeps the normal clickable behaviour and
        // supplies the return value.
        detectorCompat.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    private int getPosition(float x, float y) {
        // The cast truncates toward zero, so a tap inside the header band (y below weekHeight)
        // gives row 0.
        return (int) (((y - config.weekHeight) / itemHeight)) * 7 + (int) (x / itemWidth);
    }


    /**
     * Stores the caller's map itself and does not redraw.
     */
    void setSignRecords(HashMap<String, Boolean> signRecords) {
        this.signRecords = signRecords;
    }


    private float sp2px(float spValue) {
        // The 0.5 rounding offset is added but the result is not truncated.
        final float fontScale = this.getContext().getResources().getDisplayMetrics().scaledDensity;
        return spValue * fontScale + 0.5f;
    }

    private float getTextHeight() {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return fontMetrics.descent - fontMetrics.ascent;
    }

    void setDateSelectListener(DateSelectListener clickListener) {
        this.dateClickListener = clickListener;
    }

    /**
     * roll from the 1st wraps within the same month to its last day. A 31-day month starting on
     * Saturday gives 31 + 6 = 37, so 6 rows. A 28-day February starting on Sunday gives 4 rows.
     */
    private int getMonthLineNum(int c, int m) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(c, m, 1);
        int fristDayWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        calendar.roll(Calendar.DAY_OF_MONTH, -1);
        int monthLastDay = calendar.get(Calendar.DAY_OF_MONTH);
        int num = monthLastDay + (fristDayWeek % 7);
        return (num / 7) + (num % 7 > 0 ? 1 : 0);
    }

    private int dip2px(float dpValue) {
        // Uses the system density, not the density from the view's context.
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


}

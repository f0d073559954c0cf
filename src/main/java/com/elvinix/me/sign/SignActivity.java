/*
 * Drives the daily sign-in page: sign-in, a calendar of signed days with paid backfill, a
 * continuous-sign reward and an animated prize-draw grid. `onResume` asks the presenter for the
 * summary, the sign records and the backfill cost, and the presenter answers through
 * `showUserSignInfo`, `showSignRecord` and `showSignIntegralConsume`. Button taps also go to the
 * presenter, which calls back `showSignResult`, `startLottery` or `showSignReplenish`. The draw
 * animation shares `num`, `circle`, `lotteryRunning` and `targetPrize_Id` between `LotteryThread`
 * and `LotteryHandler`. It stops on the won cell and then shows the prize dialog and refetches the
 * summary.
 */
package com.elvinix.me.sign;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.base.BaseActivity;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.http.URL_V3;
import com.elvinix.me.sign.adapter.LotteryItemAdapter;
import com.elvinix.me.sign.bean.ListPrizeBean;
import com.elvinix.me.sign.bean.SignInSummary;
import com.elvinix.me.sign.bean.SignRecordBean;
import com.elvinix.me.sign.continueSign.ContinueSignActivity;
import com.elvinix.view.PointDialog;
import com.elvinix.view.SignDialog;
import com.elvinix.view.SupplementSignDialog;
import com.elvinix.view.signcalendar.SignCalendarView;
import com.elvinix.web.ReactWebViewActivity;
import com.orhanobut.hawk.Hawk;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 签到
 */

public class SignActivity extends BaseActivity implements SignContract.View, View.OnClickListener {

    /**
     * Number of full passes over the grid the highlight must complete before the stop check in
     * `LotteryThread` can match the target cell.
     */
    private static final int MAX_TIMES = 5;
    private SupplementSignDialog supplementSignDialog;
    private GridView gv_lottery_view;
    /**
     * `startDate` and `endDate` bound the days that can be tapped for backfill; both are set in
     * `showSignRecord` at midnight, and `endDate` is today.
     */
    private Date startDate;
    private Date endDate;
    /**
     * The tapped calendar day reduced to midnight, so comparing it against the range compares
     * whole days.
     */
    private Date selectDate;
    /**
     * First day of the month the calendar currently shows, set in `change()` and handed to
     * `setDayRange`.
     */
    private Calendar cal;

    private TextView tv_sign;
    private TextView tv_lucky_draw;
    private TextView tv_continue_sign;
    private TextView tv_continue_signed_day_count;
    private TextView tv_total_signed_day_count;
    private TextView tv_continue_reward_days;
    private TextView tv_continue_reward_desc;
    private TextView tv_get_point;
    private TextView tv_calendar_today;
    private TextView tv_sign_days_tip;
    private SignCalendarView sign_calendar_view;
    private TextView tv_calendar_show;
    private ImageView calendar_previous, calendar_next;
    private LinearLayout ll_reward_view;
    private LinearLayout ll_continue_sign_hint;
    private LinearLayout ll_lucky_draw;
    private TextView tv_sign_guide;

    /**
     * Last summary passed to `showUserSignInfo`; the reward claim button reads its reward mark and
     * days from it.
     */
    private SignInSummary signData;   //从网络获取的数据
    private List<UserBeanV3.UserDetail> userBean;
    private String userCode;
    /**
     * Prizes from the latest summary; `showPointDialog` searches it by prize id.
     */
    private List<ListPrizeBean> listPrize;
    private SignContract.Presenter mPresenter;

    private LotteryThread lotteryThread;
    /**
     * Completed passes of the highlight over all six cells; it grows by one each time `num` wraps.
     */
    private int circle;
    private boolean lotteryRunning = false;
    /**
     * Next animation step, from 0 to 5, used as an index into `array`.
     */
    private int num;
    private int targetPrize_Id;
    private int originalPoint; //剩余积分/原始积分
    private int originalLotteryNum; //剩余抽奖次数/原始抽奖次数
    /**
     * Maps an animation step to a grid child index. The steps visit children 0, 1, 2 and then 5,
     * 4, 3, so the highlight walks the first three children forward and the last three backward.
     */
    private int[] array = new int[]{0, 1, 2, 5, 4, 3};      //根据对应关系的未变形数组
    /**
     * Points charged for one backfill, shown in the backfill dialog; it stays 0 until
     * `showSignIntegralConsume` has run.
     */
    private int mIntegral;

    /**
     * Each message is one animation step: it keeps the draw button disabled, highlights the cell
     * for the current step, then advances. Example: with `num` at 5, child 3 lights up, `num`
     * becomes 6, wraps to 0, and `circle` grows by one.
     */
    Handler LotteryHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            tv_lucky_draw.setClickable(false);
            tv_lucky_draw.setText("抽奖中");
            tv_lucky_draw.setBackgroundResource(R.drawable.shape_me_sign_btn_disable);
            Change(array[num]);    //显示的View对应的下标
            num++;

            // A wrap ends one full pass over the six steps, so `circle` counts whole passes.
            if (num >= 6) {
                num = 0;
                circle++;
            }
        }
    };

    @Override
    protected void initView() {
        setContentView(R.layout.act_sign_new);
        initToolbar(R.string.sra_toolbar_title);
        // The presenter is created here; `setPresenter` can later replace it.
        mPresenter = new SignPresenter(this);
        gv_lottery_view = (GridView) getView(R.id.gv_lottery_view);
        tv_sign = (TextView) getView(R.id.tv_sign);
        // The toolbar's right text is the rules link; `onClick` matches it by the
        // `tv_toolbar_right` id. It starts hidden.
        tv_sign_guide = (TextView) getView(R.id.tv_toolbar_right);
        tv_sign_guide.setVisibility(View.GONE);
        tv_sign_guide.setText("积分规则");
        tv_sign_guide.setTextSize(15);

        ll_lucky_draw = (LinearLayout) getView(R.id.ll_lucky_draw);
        ll_reward_view = (LinearLayout) findViewById(R.id.ll_reward_view);
        ll_continue_sign_hint = (LinearLayout) findViewById(R.id.ll_continue_sign_hint);
        tv_lucky_draw = (TextView) findViewById(R.id.tv_lucky_draw);

        tv_continue_sign = (TextView) findViewById(R.id.tv_continue_sign);
        tv_continue_signed_day_count = (TextView) findViewById(R.id.tv_continue_signed_day_count);
        tv_total_signed_day_count = (TextView) findViewById(R.id.tv_total_signed_day_count);
        tv_continue_reward_days = (TextView) findViewById(R.id.tv_continue_reward_days);
        tv_continue_reward_desc = (TextView) findViewById(R.id.tv_continue_reward_desc);
        tv_get_point = (TextView) findViewById(R.id.tv_get_point);

        sign_calendar_view = (SignCalendarView) findViewById(R.id.sign_calendar_view);
        calendar_previous = (ImageView) findViewById(R.id.calendar_previous);
        calendar_next = (ImageView) findViewById(R.id.calendar_next);
        tv_calendar_show = (TextView) findViewById(R.id.tv_calendar_show);
        tv_calendar_today = (TextView) findViewById(R.id.tv_calendar_today);
        tv_sign_days_tip = (TextView) findViewById(R.id.tv_sign_days_tip);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initData() {
        // Cached user data is read from Hawk storage; `userCode` is read again in `onResume`
        // before any request.
        userBean = (List<UserBeanV3.UserDetail>) Hawk.get("user_info_v3");
        userCode = (String) Hawk.get("uniquecode");

        sign_calendar_view.setSelectListener(new SignCalendarView.SelectListener() {
            @Override
            public void select(int year, int month, int day, int week) {
                // The calendar reports 1-based months but `Calendar` months are 0-based, so month
                // 3 becomes index 2.
                date.set(year, month - 1, day);
                try {
                    // Formatting to yyyy-MM-dd and parsing back drops the time of day, so
                    // `selectDate` is the same kind of midnight value as `startDate` and
                    // `endDate`.
                    selectDate = sdf.parse(sdf.format(date.getTime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Taps are ignored until `showSignRecord` has set the range, and also for days
                // before the range or after today.
                if (startDate != null && endDate != null
                        && selectDate.compareTo(startDate) >= 0
                        && selectDate.compareTo(endDate) <= 0) {       //大于或等于最前面日期
                    if (signRecords == null) {
                        return;
                    }
                    // Record keys are yyyy-MM-dd strings, the same format `sdf` produces here.
                    // Only days without a record go further.
                    if (!signRecords.containsKey(sdf.format(date.getTime()))) {       //点击的day前面没有被签到，则去补签
                        // `endDate` is today, so an unsigned today only shows a toast, while any
                        // earlier unsigned day in range opens the backfill dialog.
                        if (selectDate.compareTo(endDate) != 0) {     //判断不是今天则去补签到
                            supplementSignDialog = new SupplementSignDialog(SignActivity.this);
                            supplementSignDialog.setSupplementSignListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Callback.onClick_enter(v);
                                    try {
                                        // Sends the day as yyyy-MM-dd; when it succeeds the
                                        // presenter calls `showSignReplenish`, which reloads the
                                        // summary and records.
                                        mPresenter.fetchSignReplenish((sdf.format(date.getTime())));
                                        supplementSignDialog.dismiss();
                                    } finally {
                                        Callback.onClick_exit();
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    }
                                }
                            });
                            // The title uses the 1-based month from the calendar. The HTML body
                            // shows the cost held in `mIntegral`.
                            supplementSignDialog.setTitleContent("补签" + String.format("%s月%s日", month, day),
                                    "您需花费<font color=\"#FF2800\">" + mIntegral + "积分</font>即可完成补签～");
                        } else {
                            Toast.makeText(getApplicationContext(), "签到成功", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

            }

            @Override
            public void change(int year, int month) {
                // Runs whenever the shown month changes: it updates the header and sets `cal` to
                // the first of that month at midnight, for the next `setDayRange` call.
                tv_calendar_show.setText(String.format("%s 年 %s 月", year, month));
                date.set(year, month - 1, 1);
                try {
                    cal = Calendar.getInstance();
                    cal.setTime(sdf.parse(sdf.format(date.getTime())));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSide(int flag) {
                // Flag 1 hides the previous arrow, 2 hides the next arrow, 3 hides both, and any
                // other value shows both.
                switch (flag) {
                    case 1:     //点到左边
                        calendar_previous.setVisibility(View.GONE);   //隐藏左
                        calendar_next.setVisibility(View.VISIBLE);
                        break;
                    case 2:     //点到右边
                        calendar_previous.setVisibility(View.VISIBLE);
                        calendar_next.setVisibility(View.GONE);
                        break;
                    case 3:     //无效果 左右都没有了
                        calendar_previous.setVisibility(View.GONE);   //隐藏左
                        calendar_next.setVisibility(View.GONE);
                        break;
                    default:
                        calendar_previous.setVisibility(View.VISIBLE);
                        calendar_next.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume, but only when a user code is stored; otherwise no request is
        // made and the views keep their layout defaults.
        if (Hawk.contains("uniquecode")) {
            userCode = (String) Hawk.get("uniquecode");
            mPresenter.fetchSignInSummary(userCode);
            mPresenter.fetchSignRecord();
            mPresenter.fetchSignIntegralConsume();
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        tv_lucky_draw.setOnClickListener(this);
        tv_sign_guide.setOnClickListener(this);
        tv_sign.setOnClickListener(this);
        tv_continue_sign.setOnClickListener(this);
        tv_get_point.setOnClickListener(this);
        calendar_previous.setOnClickListener(this);
        calendar_next.setOnClickListener(this);
        tv_calendar_today.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Callback.onClick_enter(v);
        try {
            // The base class handles the click first; the id checks below then pick the page
            // action.
            super.onClick(v);
            int i = v.getId();
            if (i == R.id.tv_sign) {
                StatService.onEvent(SignActivity.this,
                        "V3_My_2018_LoginCheck", "我-签到详情-签到按钮", 1);
                mPresenter.userSignIn(userCode);
            } else if (i == R.id.tv_lucky_draw) {
                StatService.onEvent(SignActivity.this,
                        "V3_My_2018_LoginLuckDraw", "我-签到详情-抽奖按钮", 1);
                mPresenter.signInLottery(userCode);
            } else if (i == R.id.tv_toolbar_right) {
                StatService.onEvent(SignActivity.this,
                        "V3_My_2018_MyCLogin_Rule", "我-签到详情-活动规则", 1);
                Intent intent = new Intent(this, ReactWebViewActivity.class);
                intent.putExtra("home_item_url", URL_V3.REACTJS_WEB_DOMAIN + "signGuide");
                intent.putExtra("home_item_title", "签到规则");
                startActivity(intent);
            } else if (i == R.id.tv_continue_sign) {
                //连续签到列表
                StatService.onEvent(SignActivity.this,
                        "V3_My_2018_LoginCheckMore", "我-签到详情-连续签到列表", 1);
                startActivity(new Intent(SignActivity.this, ContinueSignActivity.class));
            } else if (i == R.id.tv_get_point) {
                StatService.onEvent(SignActivity.this,
                        "V3_My_2018_LoginChckList", "我-签到详情-连续签到领取按钮", 1);
                // The reward mark and day count come from the last summary stored by
                // `showUserSignInfo`.
                mPresenter.signInReward(userCode,
                        signData.getReward().getReward_mark(), signData.getReward().getIncessancy_days());
            } else if (i == R.id.calendar_previous) {
                // The arrows and the today link only move the calendar; its `change` and `onSide`
                // callbacks then update the header and the arrows.
                sign_calendar_view.showPreviousMonth();
            } else if (i == R.id.calendar_next) {
                sign_calendar_view.showNextMonth();
            } else if (i == R.id.tv_calendar_today) {
                sign_calendar_view.backToday();
            }
        } finally {
            Callback.onClick_exit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Exactly one child gets the red background and every other child gets white. An index at or
     * beyond the child count leaves all of them white.
     */
    private void Change(int index) {
        for (int i = 0; i < gv_lottery_view.getChildCount(); i++) {
            if (i == index) {
                gv_lottery_view
                        .getChildAt(i)
                        .findViewById(R.id.ll_lottery_bg)
                        .setBackgroundColor(mContext.getResources().getColor(R.color.important_red));
            } else {
                gv_lottery_view
                        .getChildAt(i)
                        .findViewById(R.id.ll_lottery_bg)
                        .setBackgroundColor(mContext.getResources().getColor(R.color.md_white));

            }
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
    public void showSignResult(SignInSummary signData) {
        // The dialog shows this summary's current point and draw counts, after the page is
        // refreshed from the same summary.
        final int point = signData.getCurIntegral();
        final int lturryDrawCount = signData.getCurLotteryNum();
        showUserSignInfo(signData);
        final SignDialog signDialog = new SignDialog(SignActivity.this);
        signDialog.setNegative(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    signDialog.dismiss();
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
        signDialog.setPoint(point + "");
        signDialog.setLuckyDrawCount(lturryDrawCount + "");
        signDialog.setLuckDrawNow(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    signDialog.dismiss();
                    // Drawing from the dialog sends the same lottery request as the draw button,
                    // which leads to `startLottery`.
                    mPresenter.signInLottery(userCode);
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
    }

    /**
     * 开始抽奖
     */
    @Override
    public void startLottery(int targetPrizeId) {
        // A second draw result is dropped while an animation is running. The flag is set by
        // `LotteryThread` and cleared when it stops.
        if (lotteryRunning) {
            return;
        }

        this.targetPrize_Id = targetPrizeId;
        // Resetting the counters makes every draw start at step 0 and run the full number of
        // passes.
        circle = 0;
        num = 0;
        lotteryThread = new LotteryThread();
        // Only the first `run` happens on this new thread; each later step is reposted through
        // `LotteryHandler.postDelayed`.
        new Thread(lotteryThread).start();

    }

    @Override
    public void showSignRecord(SignRecordBean dayCount) {
        if (dayCount == null)
            return;
        tv_sign_days_tip.setText(getString(R.string.tips_sign_days, dayCount.getDay()));
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(new Date());
        // The backfill window starts `getDay()` days before today. Example: with 7, the range runs
        // from seven days ago through today.
        calendar.add(Calendar.DAY_OF_MONTH, -dayCount.getDay());
        String d = sdf.format(calendar.getTime());
        try {
            endDate = sdf.parse(sdf.format(new Date()));
            startDate = sdf.parse(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // `cal` is whatever the last `change()` callback left, so the range applies to the month
        // on screen.
        sign_calendar_view.setDayRange(d, "", cal);
        // The map is cleared and refilled rather than replaced, so old records are dropped each
        // time the records are reloaded.
        if (signRecords == null)
            signRecords = new HashMap<>();
        else
            signRecords.clear();
        for (String s : dayCount.getRecord()) {
            signRecords.put(s, true);
        }
        sign_calendar_view.setSignRecords(signRecords);
    }

    @Override
    public void showSignIntegralConsume(int integral) {
        // Stored only for the text of the backfill dialog.
        mIntegral = integral;
    }

    @Override
    public void showSignReplenish() {
        // A backfill changes both the counters and the signed days, so both are reloaded.
        mPresenter.fetchSignInSummary(userCode);
        mPresenter.fetchSignRecord();
    }

    @Override
    public void showUserSignInfo(SignInSummary signData) {
        originalPoint = signData.getIntegral();
        originalLotteryNum = signData.getLottery_num();
        //连续签到
        tv_continue_signed_day_count.setText(signData.getIncessancy_days() + "天");

        //总签到
        tv_total_signed_day_count.setText(signData.getTotal_days() + "");

        // `isSigned` 0 means today is not signed yet; any other value disables the button.
        if (0 == signData.getIsSigned()) {
            tv_sign.setClickable(true);
            tv_sign.setBackgroundResource(R.drawable.shape_me_sign_btn);
            tv_sign.setText("签到");
        } else {
            tv_sign.setClickable(false);
            tv_sign.setBackgroundResource(R.drawable.shape_me_sign_btn_disable);
            tv_sign.setText("已签到");
        }
        // The draw button is enabled only when at least one draw remains.
        if (0 < signData.getLottery_num()) {
            tv_lucky_draw.setClickable(true);
            tv_lucky_draw.setText("抽奖(剩余" + signData.getLottery_num() + "次)");
            tv_lucky_draw.setBackgroundResource(R.drawable.shape_me_sign_btn);
        } else {
            tv_lucky_draw.setClickable(false);
            tv_lucky_draw.setText("抽奖次数已用完");
            tv_lucky_draw.setBackgroundResource(R.drawable.shape_me_sign_btn_disable);
        }

        if (signData.getReward() != null) {   //连续签到奖励
            ll_continue_sign_hint.setVisibility(View.VISIBLE);
            tv_continue_reward_days.setText(signData.getReward().getIncessancy_days() + "天");
            String des = "可获得" + signData.getReward().getIntegral() + "个积分";
            if (signData.getReward().getLottery_num() > 0) {
                des += "，" + signData.getReward().getLottery_num() + "次抽奖机会";
            }
            tv_continue_reward_desc.setText(des);
            // Received state 0 means claimable, 1 claimed and 2 not reached yet. Any other value
            // leaves the claim button as it was.
            if (0 == signData.getReward().getReceived()) {
                tv_get_point.setClickable(true);
                tv_get_point.setBackgroundResource(R.drawable.shape_me_sign_btn);
                tv_get_point.setText("领取");
            } else if (1 == signData.getReward().getReceived()) {
                tv_get_point.setClickable(false);
                tv_get_point.setBackgroundResource(R.drawable.shape_me_sign_btn_disable);
                tv_get_point.setText("已领取");
            } else if (2 == signData.getReward().getReceived()) {
                tv_get_point.setClickable(false);
                tv_get_point.setBackgroundResource(R.drawable.shape_me_sign_btn_disable);
                tv_get_point.setText("未完成");
            }
        } else {
            ll_continue_sign_hint.setVisibility(View.GONE);   //隐藏
        }

        this.signData = signData;
        listPrize = signData.getListPrize();
        // The grid is built only when prizes exist; with none, the grid and the whole draw section
        // are hidden.
        if (listPrize != null && listPrize.size() > 0) {
            LotteryItemAdapter lotteryItemAdapter = new LotteryItemAdapter(this, signData.getListPrize());
            gv_lottery_view.setAdapter(lotteryItemAdapter);
        } else {
            gv_lottery_view.setVisibility(View.GONE);
            ll_lucky_draw.setVisibility(View.GONE);
        }

    }

    /**
     * One animation step per `run`: it posts a highlight message, checks whether to stop, and
     * otherwise reposts itself with a delay that grows on later passes.
     */
    class LotteryThread implements Runnable {
        @Override
        public void run() {
            lotteryRunning = true;
            LotteryHandler.sendEmptyMessage(0);       //触发Handler

            // Prize ids 4 and 6 swap to steps 5 and 3, so through `array` the highlight always
            // ends on child index `targetPrize_Id` minus 1. For example, id 4 gives step 5, and
            // `array[5]` is 3.
            int target = targetPrize_Id - 1;
            if (targetPrize_Id == 4) {
                target = 5;
            } else if (targetPrize_Id == 6) {
                target = 3;
            }
            // 停止条件
            if (circle == MAX_TIMES && num == target) {
                // Pending reposts of this runnable are removed; then the prize dialog opens and
                // the summary reload refreshes the remaining draws and points.
                LotteryHandler.removeCallbacks(lotteryThread);    //停止定时器
                lotteryRunning = false;
                showPointDialog(targetPrize_Id);
                mPresenter.fetchSignInSummary(userCode);
                return;
            }

            // The highlight slows down: 100 ms per step for passes 0 to 2, 200 ms on pass 3, and
            // 350 ms from pass 4 on.
            long duration = 100;
            if (circle == 3) {
                duration = 200;
            } else if (circle >= 4) {
                duration = 350;
            }
            LotteryHandler.postDelayed(lotteryThread, duration);      //循环
        }
    }

    /**
     * Looks up the first prize whose id matches. If none matches, the dialog gets an empty point
     * text and an empty icon URL.
     */
    public void showPointDialog(final int targetPrizeId) {
        String point = "";
        String iconUrl = "";
        for (int i = 0; i < listPrize.size(); i++) {
            ListPrizeBean prizeBean = listPrize.get(i);
            if (prizeBean.getPrize_id() == targetPrizeId) {
                // Appending to the empty string turns the prize count into the text the dialog
                // shows.
                point += prizeBean.getPrize_num();
                iconUrl = prizeBean.getPrize_picture();
                break;
            }
        }
        final PointDialog integral_dialog = new PointDialog(SignActivity.this);
        integral_dialog.setNegative(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_enter(v);
                try {
                    integral_dialog.dismiss();
                } finally {
                    Callback.onClick_exit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
        integral_dialog.setPoint(point);
        integral_dialog.setImageSource(iconUrl);
    }

    @Override
    protected void onDestroy() {
        // Drops every pending lottery step and message, so none runs after the activity is
        // destroyed.
        LotteryHandler.removeCallbacksAndMessages(null);
        mPresenter.unsubscribe();
        super.onDestroy();
    }

    /**
     * The yyyy-MM-dd format shared by the record keys, the range dates and the backfill request.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    /**
     * One mutable calendar shared by the `select` and `change` callbacks; each call sets it before
     * using it.
     */
    private GregorianCalendar date = new GregorianCalendar();
    /**
     * Day keys marked as signed; the same map instance is passed to the calendar view.
     */
    HashMap<String, Boolean> signRecords = new HashMap<>();

    @Override
    public void setPresenter(SignContract.Presenter presenter) {
        // Replaces the presenter created in `initView`.
        mPresenter = presenter;
    }
}

/*
 * Robolectric tests for the points sign-in screens: SignActivity, the streak reward list, and the
 * older sign record page. Each test seeds BackendServer answers first, launches a screen through
 * AppTest, and then compares shown texts and recorded requests. The streak tests also count
 * requests to prove that a claimed reward reloads its data.
 */
package com.elvinix.me.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.me.sign.continueSign.ContinueSignActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.BackendServer;

/** Signing in for points: today's sign-in, the streak reward, the days that can still be made up, and the streak list. */
@RunWith(RobolectricTestRunner.class)
public class SignScreensTest {

    private static final String SUMMARY = "v3/AppV3/integral/signin/summary";
    private static final String SIGN_IN = "v3/AppV3/integral/signin";
    private static final String REWARD = "v3/AppV3/integral/signin/reward";
    private static final String REWARDS = "v3/AppV3/integral/signin/rewardlist";
    private static final String RECORD = "portal/integral/signIn/record";

    /**
     * Every test starts from AppTest.signIn, which is where the expected usercode U20250001 comes
     * from.
     */
    @Before
    public void setUp() {
        AppTest.signIn();
    }

    /**
     * Reads the current text of a TextView by its id.
     */
    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void signingInShowsTheNewPointsAndTheStreak() {
        // The record answer's day value of 7 sets the make-up tip to "可补签最近7天的签到".
        BackendServer.putData(RECORD, "{\"day\":7,\"record\":[]}");
        BackendServer.putData(SIGN_IN, "{\"curIntegral\":10,\"curLotteryNum\":1,\"isSigned\":1,\"incessancy_days\":4,\"total_days\":13,"
                + "\"integral\":130,\"lottery_num\":0}");
        SignActivity screen = AppTest.launch(SignActivity.class);
        assertEquals("U20250001", BackendServer.lastRequest(SUMMARY).query("usercode"));
        assertEquals("签到", text(screen, R.id.tv_sign));
        // The pre-click values 3 days and one lottery draw are not seeded by this test. After the
        // click, incessancy_days 4 shows as "4天", lottery_num 0 switches the label to the used-up
        // text, and curIntegral 10 appears in the dialog.
        assertEquals("3天", text(screen, R.id.tv_continue_signed_day_count));
        assertEquals("抽奖(剩余1次)", text(screen, R.id.tv_lucky_draw));
        assertEquals("可补签最近7天的签到", text(screen, R.id.tv_sign_days_tip));

        AppTest.click(screen, R.id.tv_sign);
        assertEquals("U20250001", BackendServer.lastRequest(SIGN_IN).form("usercode"));
        assertEquals("已签到", text(screen, R.id.tv_sign));
        assertEquals("4天", text(screen, R.id.tv_continue_signed_day_count));
        assertEquals("抽奖次数已用完", text(screen, R.id.tv_lucky_draw));
        assertTrue(AppTest.dialogTexts(), AppTest.dialogTexts().contains("10"));
    }

    @Test
    public void aDayTappedBeforeTheRecordsArriveDoesNothing() {
        // The record request fails with 500, so tapping today's calendar cell must leave the sign
        // button unchanged.
        BackendServer.putError(RECORD, 500, "系统繁忙");
        SignActivity screen = AppTest.launch(SignActivity.class);
        AppTest.click(screen, R.id.tv_calendar_today);
        assertEquals("签到", text(screen, R.id.tv_sign));
    }

    @Test
    public void anOpenStreakRewardIsClaimedAndTheListOpens() {
        // The reward block carries mark 2, 7 days, 50 points, 1 draw and received 0. That gives
        // the description "可获得50个积分，1次抽奖机会" and an active "领取" button.
        BackendServer.putData(SUMMARY, "{\"isSigned\":1,\"incessancy_days\":7,\"total_days\":20,\"integral\":200,\"lottery_num\":0,"
                + "\"reward\":{\"reward_mark\":2,\"incessancy_days\":7,\"integral\":50,\"lottery_num\":1,\"received\":0}}");
        SignActivity screen = AppTest.launch(SignActivity.class);
        assertEquals("可获得50个积分，1次抽奖机会", text(screen, R.id.tv_continue_reward_desc));
        assertEquals("领取", text(screen, R.id.tv_get_point));
        AppTest.click(screen, R.id.tv_get_point);
        assertEquals("2", BackendServer.lastRequest(REWARD).form("mark"));
        // The claim sends reward_mark as mark and incessancy_days as id.
        assertEquals("7", BackendServer.lastRequest(REWARD).form("id"));
        // Two SUMMARY requests: one at launch and one reload after the claim.
        assertEquals(2, BackendServer.requests(SUMMARY).size());

        AppTest.click(screen, R.id.tv_continue_sign);
        assertEquals(ContinueSignActivity.class.getName(), AppTest.started(screen).getComponent().getClassName());
    }

    @Test
    public void theStreakListClaimsARewardAndReloads() {
        // received 1 renders as "已领取" and received 0 as "领取". The only "领取" row therefore belongs
        // to the mark 2 reward, and claiming it reloads the list, making two REWARDS requests.
        BackendServer.putData(REWARDS, "[{\"reward_mark\":1,\"incessancy_days\":3,\"integral\":10,\"lottery_num\":0,\"received\":1},"
                + "{\"reward_mark\":2,\"incessancy_days\":7,\"integral\":50,\"lottery_num\":1,\"received\":0}]");
        ContinueSignActivity screen = AppTest.launch(ContinueSignActivity.class);
        String texts = AppTest.texts(screen);
        assertTrue(texts, texts.contains("连续签到3天 | 可获得10个积分 | 已领取") && texts.contains("连续签到7天 | 可获得50个积分，1次抽奖机会 | 领取"));
        AppTest.click(screen, "领取");
        assertEquals("2", BackendServer.lastRequest(REWARD).form("mark"));
        assertEquals(2, BackendServer.requests(REWARDS).size());
    }

    @Test
    public void theOldRecordPageSignsInOnlyWhenTodayHasNoRecord() {
        // With no records, the page also calls user/sign with the same uid. The seeded 500 error
        // still leaves the empty-data view shown.
        BackendServer.putData("user/signRecords", "[]");
        BackendServer.putError("user/sign", 500, "今日已签到");
        SignRecordActivity screen = AppTest.launch(SignRecordActivity.class);
        assertEquals("U20250001", BackendServer.lastRequest("user/signRecords").query("uid"));
        assertEquals("U20250001", BackendServer.lastRequest("user/sign").query("uid"));
        assertTrue(screen.findViewById(R.id.null_data).isShown());

        // Clears recorded requests and canned answers, so the null check below sees only the
        // second launch.
        BackendServer.reset();
        // A record dated today, in yyyy-MM-dd with the default time zone, must show the data
        // layout and make no sign request.
        BackendServer.putData("user/signRecords", "[{\"sign_date\":\"" + new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date())
                + "\",\"points\":5}]");
        SignRecordActivity signed = AppTest.launch(SignRecordActivity.class);
        assertTrue(signed.findViewById(R.id.layout_data).isShown());
        assertEquals(null, BackendServer.lastRequest("user/sign"));
    }
}

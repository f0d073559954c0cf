/*
 * Tests the pops the home page shows on opening, and what tapping them sends and opens. setUp
 * signs the user in and answers the birthday-points check with true, so the birthday pop stays
 * away unless a test answers false. open drains every screen the start-up started, so a later
 * AppTest.started call returns only what the test's own tap started. Each test puts the pop's
 * answer into BackendServer, opens the home, taps inside the dialog and checks the recorded
 * request and the screen started.
 */
package com.elvinix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.AdapterView;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.login.login.data.UserConfigBean;
import com.elvinix.me.calendar.UpdateUserInfoActivity;
import com.elvinix.me.calendar.bean.CalendarUserInfo;
import com.elvinix.memenu.complain.MyComplainActivity;
import com.elvinix.util.EVIUtils;
import com.elvinix.web.TcWebViewActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.BackendServer;

/** The pops of the home page (campaign, menu picture, birthday guess, points notice), its activities and the service links it keeps. */
@RunWith(RobolectricTestRunner.class)
public class HomePopsTest {

    /**
     * The user config path; its answer carries the home's menu (homeLayoutList) and the home's
     * activities (homeActivityList).
     */
    private static final String CONFIG = "v3/AppV3/user/setting/user1";

    @Before
    public void setUp() {
        AppTest.server();
        Hawk.put("device_info", EVIUtils.getDeviceInfo());
        AppTest.signIn();
        BackendServer.putData("v6/AppV6/calendar/birthdaySet/integral", "true");
    }

    private static HomeActivity open() {
        HomeActivity home = AppTest.home(new Intent());
        // The loop has no body: it keeps taking started intents until the call returns null.
        while (AppTest.started(home) != null) {
            // what the start-up opened
        }
        return home;
    }

    @Test
    public void joiningTheCampaignPopRecordsTheClickAndOpensItsPage() {
        BackendServer.putData("portal/attached/home/setting/pop",
                "{\"popCode\":\"P1\",\"popName\":\"春季活动\",\"popPicUrl\":\"https://img.example/p1.png\",\"url\":\"https://act.example/p1\"}");
        HomeActivity home = open();
        AppTest.clickInDialog(R.id.iv_campaign_image);
        AppTest.await("portal/attached/click/record", 0);
        // The campaign tap is recorded with clickType 3 and the pop's popCode P1 as uniqueCode,
        // then the pop's url opens in TcWebViewActivity.
        assertEquals("3", BackendServer.lastRequest("portal/attached/click/record").query("clickType"));
        assertEquals("P1", BackendServer.lastRequest("portal/attached/click/record").query("uniqueCode"));
        Intent web = AppTest.started(home);
        assertEquals(TcWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://act.example/p1", web.getStringExtra("home_item_url"));
    }

    @Test
    public void theMenuPictureOfTheOldHomeReportsBackAndOpensItsMenu() {
        Hawk.put("home_page_new_or_old_select", "false");
        // Menu item 7 carries a modal_pic that the old home shows as a pop. Tapping it reports id
        // 7 to the home-show callback and asks the redirect config with the item's redirect code.
        BackendServer.putData(CONFIG, "{\"homeLayoutList\":[{\"id\":7,\"name\":\"配件商城\",\"redirect_code\":\"partsMall\","
                + "\"modal_pic\":\"https://img.example/m7.png\",\"is_show\":1}]}");
        open();
        AppTest.clickInDialog(R.id.iv_campaign_image);
        AppTest.await("portal/attached/home/setting/redirect", 0);
        assertEquals("7", BackendServer.lastRequest("v3/AppV3/user/homeShow/callback").query("homeId"));
        assertEquals("partsMall", BackendServer.lastRequest("portal/attached/home/setting/redirect").query("redirectCode"));
    }

    @Test
    public void theOldHomeShowsNoMenuPictureThatTheServerNoLongerSends() {
        Hawk.put("home_page_new_or_old_select", "false");
        // the config kept at the previous launch held a picture for 配件商城; the server's answer now holds none
        UserConfigBean stored = Hawk.get("user_config");
        // Index 2 of the stored menu gets a picture, but the config answered at opening has none,
        // so no pop with the campaign image appears.
        stored.getHomeLayoutList().get(2).setModal_pic("https://img.example/m3.png");
        Hawk.put("user_config", stored);
        open();
        assertNull(AppTest.dialogWith(R.id.iv_campaign_image));
    }

    @Test
    public void theBirthdayGuessIsConfirmedOrCorrected() {
        BackendServer.putData("v6/AppV6/calendar/birthdaySet/integral", "false");
        // With the points check false, the server's guessed birthday is shown in a pop.
        BackendServer.putData("v6/AppV6/calendar/userInfoGet",
                "{\"realName\":\"王建国\",\"sex\":1,\"birthdayType\":1,\"birthdayStr\":\"1990-03-08\"}");
        BackendServer.putData("v6/AppV6/calendar/userInfo", "true");
        open();
        assertTrue(AppTest.dialogTexts().contains("1990-03-08"));
        AppTest.clickInDialog(R.id.ll_right);
        AppTest.await("v6/AppV6/calendar/userInfo", 0);
        BackendServer.RecordedRequest set = BackendServer.lastRequest("v6/AppV6/calendar/userInfo");
        // Confirming sends the guess back as fetched: realName, birthdayStr as birthday, sex 1,
        // and birthdayType 1 as type.
        assertEquals("王建国", set.query("realName"));
        assertEquals("1990-03-08", set.query("birthday"));
        assertEquals("1", set.query("sex"));
        assertEquals("1", set.query("type"));
        assertEquals("设置成功", AppTest.toast());

        HomeActivity home = open();
        // Saying the guess is wrong opens UpdateUserInfoActivity with the fetched info, whose
        // birthdayStr is 1990-03-08.
        AppTest.clickInDialog(R.id.ll_wrong);
        Intent edit = AppTest.started(home);
        assertEquals(UpdateUserInfoActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("1990-03-08", ((CalendarUserInfo) edit.getSerializableExtra("userCalendarInfo")).getBirthdayStr());

        // a user who has had the birthday points is not asked
        BackendServer.putData("v6/AppV6/calendar/birthdaySet/integral", "true");
        open();
        assertNull(AppTest.dialogWith(R.id.ll_right));
    }

    @Test
    public void pointsAboutToBeClearedAreNoticed() {
        // The notice text is a JSON string and is shown unchanged under a points title.
        BackendServer.putData("v6/AppV6/integral/clearIntegralNotice", "\"您有100积分将于12月31日清空\"");
        open();
        String texts = AppTest.dialogTexts();
        assertTrue(texts, texts.contains("积分提醒") && texts.contains("您有100积分将于12月31日清空"));
    }

    @Test
    public void anActivityOfTheHomeOpensItsPage() {
        // One home activity with id 12: tapping the first list row asks the share endpoint with
        // homeActivityId 12, and an answer of type 1 opens its activityUrl in TcWebViewActivity.
        BackendServer.putData(CONFIG, "{\"homeActivityList\":[{\"id\":12,\"title\":\"春季特惠\",\"description\":\"保养套餐八折\",\"button\":\"立即参与\"}]}");
        BackendServer.putData("v6/AppV6/order/homeActivity/share", "{\"type\":1,\"activityUrl\":\"https://act.example/12\"}");
        HomeActivity home = open();
        AdapterView<?> list = home.findViewById(R.id.lv_home_list);
        list.performItemClick(list.getChildAt(0), 0, 0);
        AppTest.await("v6/AppV6/order/homeActivity/share", 0);
        assertEquals("12", BackendServer.lastRequest("v6/AppV6/order/homeActivity/share").query("homeActivityId"));
        Intent web = AppTest.started(home);
        assertEquals(TcWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://act.example/12", web.getStringExtra("home_item_url"));
    }

    @Test
    public void theHomeKeepsTheOnlineServiceForTheComplaintsPage() {
        // The answer maps keys 1 and 2 to service links.
        BackendServer.putData("v6/AppV6/order/groupCustomerService", "{\"1\":\"https://kf.example/1\",\"2\":\"https://kf.example/2\"}");
        open();
        assertEquals("建国", BackendServer.lastRequest("v6/AppV6/order/groupCustomerService").query("userName"));
        // MyComplainActivity, launched on its own after the home has fetched the links, shows the
        // online service entry.
        assertTrue(AppTest.texts(AppTest.launch(MyComplainActivity.class)).contains("在线客服"));
    }
}

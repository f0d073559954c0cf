/*
 * Checks, under Robolectric, what HomeActivity asks the recorded backend for and what it shows or
 * stores when a signed-in user opens it. Each test primes BackendServer with a response for one
 * endpoint, signs in and opens the home. It then checks the recorded request's query or form
 * fields, together with either the visible text or what Hawk now holds. Before every test, setUp
 * prepares the server helper and stores the device info. The helpers read only visible text, find
 * the menu dot of a given grid row, and build a config payload that differs from the stored one in
 * a single member.
 */
package com.elvinix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.util.EVIUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.server.BackendServer;

/** What the home page loads at start-up for a signed-in user: dealer, devices, push channel, location, config and menu dots. */
@RunWith(RobolectricTestRunner.class)
public class HomeStartupDataTest {

    @Before
    public void setUp() {
        AppTest.server();
        // Device info is in Hawk before any screen opens, so each test's first home start finds
        // it.
        Hawk.put("device_info", EVIUtils.getDeviceInfo());
    }

    private static HomeActivity open() {
        return AppTest.home(new Intent());
    }

    private static String shown(HomeActivity home, int id) {
        TextView view = home.findViewById(id);
        // A view that is not visible counts as empty text, so the assertions compare what a user
        // would actually see rather than text left in a hidden label.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    /** The menu dot of the grid row that shows this name. */
    private static View redPoint(HomeActivity home, String name) {
        View view = AppTest.find(home.getWindow().getDecorView(), name);
        // Climbs from the view holding the name to the AdapterView's direct child, which is the
        // whole row; the name therefore has to sit inside some AdapterView row.
        while (!(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        // The dot is searched only within that row, so each menu item's own dot is checked, not
        // the first dot on the screen.
        return view.findViewById(R.id.iv_red_point);
    }

    /** The signed-in user's config with one member replaced, as the server sends it. */
    private static String config(String member, String json) {
        // Round-trips the stored config through Gson, so every other member stays as stored; a
        // user_config must already be in Hawk, so callers sign in first.
        JsonObject config = new Gson().toJsonTree(Hawk.get("user_config")).getAsJsonObject();
        // add replaces any member of that name, and the text is parsed first so an array is sent
        // as a JSON array, not as a string.
        config.add(member, JsonParser.parseString(json));
        return config.toString();
    }

    @Test
    public void theUsersServiceDealerIsShown() {
        AppTest.signIn();
        BackendServer.putData("v3/AppV3/user/srvagent", "{\"srvagt\":\"A01\",\"zsrv_agtdesc\":\"长沙服务中心\"}");
        HomeActivity home = open();
        assertEquals("U20250001", BackendServer.lastRequest("v3/AppV3/user/srvagent").query("usercode"));
        // The label shows the dealer's description after a fixed prefix; the dealer code itself is
        // not shown.
        assertEquals("服务经销商：长沙服务中心", shown(home, R.id.tv_user_agent));
    }

    @Test
    public void theOldHomeKeepsTheUsersDevicesForTheDevicePickers() {
        // Storing the string "false" before opening selects the old home; with nothing stored, the
        // home opens in its new layout.
        Hawk.put("home_page_new_or_old_select", "false");
        AppTest.signIn();
        // putBody sends the whole envelope, with its result flag and data array, as the response
        // body.
        BackendServer.putBody("v3/AppV3/user/machine/rtdata", 200, "{\"result\":1,\"data\":[{\"serialno\":\"SY7\"}]}");
        open();
        assertEquals("U20250001", BackendServer.lastRequest("v3/AppV3/user/machine/rtdata").query("usercode"));
        // The device list from the response is kept in Hawk and read back here as MachineData
        // entries.
        List<MachineData> kept = Hawk.get("select_device_data");
        assertEquals("SY7", kept.get(0).getSerialno());
    }

    @Test
    public void thePushChannelIsRegisteredOnlyWhenThereIsOne() {
        AppTest.signIn();
        open();
        // With no channel_id in Hawk, opening the home sends no device registration at all.
        assertTrue(BackendServer.requests("v3/AppV3/app/device").isEmpty());

        // Once a channel is stored, the next open posts a form with the user code, the channel and
        // systype 0.
        Hawk.put("channel_id", "C100");
        open();
        BackendServer.RecordedRequest device = BackendServer.lastRequest("v3/AppV3/app/device");
        assertEquals("U20250001", device.form("usercode"));
        assertEquals("C100", device.form("channelid"));
        assertEquals("0", device.form("systype"));
    }

    @Test
    public void theLocationIsUploadedWhenTheHomePageShows() {
        AppTest.signIn();
        HomeActivity home = open();
        Hawk.put("province", "湖南省");
        Hawk.put("city", "长沙市");
        Hawk.put("latitude", 28.2);
        Hawk.put("longitude", 112.9);
        // Switching to the me tab and back makes the home page show again; that upload carries the
        // values stored after the first open.
        AppTest.click(home, R.id.rb_me);
        AppTest.click(home, R.id.rb_home);
        AppTest.await("v3/AppV3/order/srvLoc", 0);
        BackendServer.RecordedRequest upload = BackendServer.lastRequest("v3/AppV3/order/srvLoc");
        assertEquals("U20250001", upload.query("userCode"));
        assertEquals("湖南省", upload.query("province"));
        assertEquals("长沙市", upload.query("city"));
        // The doubles stored in Hawk are sent as their decimal text, so 28.2 goes out as "28.2".
        assertEquals("28.2", upload.query("lat"));
        assertEquals("112.9", upload.query("lon"));
    }

    @Test
    public void theFirstShowUploadsTheStoredLocationAndAsksForTheDeviceCount() {
        AppTest.signIn();
        open();
        AppTest.await("v3/AppV3/order/srvLoc", 0);
        // HomeActivity 启动时把定位信息重置为默认值，定位回来前存的就是它们
        assertEquals("未知", BackendServer.lastRequest("v3/AppV3/order/srvLoc").query("province"));
        // The device count request goes out on the same first show, with the user's code.
        assertEquals("U20250001", BackendServer.lastRequest("v3/AppV3/user/machine/statistic1").query("usercode"));
    }

    @Test
    public void theOrderTakingLocationIsShownRefreshedAndHiddenWhenUnknown() {
        AppTest.signIn();
        BackendServer.putData("portal/srvorder/homePage/latest/location", "{\"srvBpName\":\"李工\",\"gpsUpdateTime\":1735689600000}");
        BackendServer.putData("portal/srvorder/homePage/refresh/latest/srvLocation", "{\"srvBpName\":\"李工\",\"gpsUpdateTime\":1735693200000}");
        HomeActivity home = open();
        // The label joins the name from the response with the update time, which is formatted from
        // the millisecond timestamp.
        assertEquals("李工 更新时间：2025-01-01 08:00:00", shown(home, R.id.tv_latest_location));
        AppTest.click(home, R.id.tv_refresh_location, "portal/srvorder/homePage/refresh/latest/srvLocation");
        assertEquals("李工 更新时间：2025-01-01 09:00:00", shown(home, R.id.tv_latest_location));

        // a refresh that fails keeps the location shown; a failed first load shows none
        BackendServer.putError("portal/srvorder/homePage/refresh/latest/srvLocation", 0, "失败");
        AppTest.click(home, R.id.tv_refresh_location, "portal/srvorder/homePage/refresh/latest/srvLocation");
        assertEquals("李工 更新时间：2025-01-01 09:00:00", shown(home, R.id.tv_latest_location));
        // A failed first load hides the whole location row, not just its label.
        BackendServer.putError("portal/srvorder/homePage/latest/location", 0, "失败");
        home = open();
        assertEquals(View.GONE, home.findViewById(R.id.ll_latest_location).getVisibility());
    }

    @Test
    public void theNewHomeLoadsTheUsersConfigAndShowsItsActivities() {
        AppTest.signIn();
        // Only the activity list differs from the stored config; the new home shows that
        // activity's title in its home list.
        BackendServer.putData("v3/AppV3/user/setting/user1", config("homeActivityList",
                "[{\"id\":3,\"title\":\"春季保养节\",\"description\":\"保养八折\",\"button\":\"立即参与\"}]"));
        HomeActivity home = open();
        assertEquals("U20250001", BackendServer.lastRequest("v3/AppV3/user/setting/user1").query("usercode"));
        assertTrue(AppTest.find(home.findViewById(R.id.lv_home_list), "春季保养节") != null);
    }

    @Test
    public void theNewHomeMarksTheServiceMenuWhenThereAreReminders() {
        AppTest.signIn();
        // The layout puts the service entry first and the device list second; only the service row
        // should get a dot when the reminder list is non-empty.
        BackendServer.putData("portal/attached/user/setting/info", "{\"newHomeLayout\":{\"firstHomeLayout\":["
                + "{\"id\":9,\"name\":\"联系客服\",\"picture\":\"\",\"redirectCode\":\"service\"},"
                + "{\"id\":1,\"name\":\"设备列表\",\"picture\":\"\",\"redirectCode\":\"deviceList\"}]}}");
        BackendServer.putData("v6/AppV6/Forum/post/reminderList", "[{\"id\":1}]");
        HomeActivity home = open();
        assertEquals(View.VISIBLE, redPoint(home, "联系客服").getVisibility());
        assertEquals(View.GONE, redPoint(home, "设备列表").getVisibility());
    }

    @Test
    public void theOldHomeClearsAMenusMessageCountWhenItIsTapped() {
        Hawk.put("home_page_new_or_old_select", "false");
        AppTest.signIn();
        // The menu item carries push id 7 and a pending count of 3, and that count is what lights
        // its dot.
        BackendServer.putData("v3/AppV3/user/setting/user1", config("homeLayoutList",
                "[{\"id\":4,\"name\":\"机友论坛\",\"redirect_code\":\"forum\",\"push_id\":\"7\",\"pushTotal\":3}]"));
        HomeActivity home = open();
        assertEquals(View.VISIBLE, redPoint(home, "机友论坛").getVisibility());
        AdapterView<?> menu = home.findViewById(R.id.gv_home_menu);
        // Tapping the first grid child, which is the only menu item here, reports a count of 0 for
        // push id 7 and hides the dot.
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        AppTest.await("v3/AppV3/user/pushNum", 0);
        BackendServer.RecordedRequest push = BackendServer.lastRequest("v3/AppV3/user/pushNum");
        assertEquals("U20250001", push.query("userCode"));
        assertEquals("7", push.query("pushId"));
        assertEquals("0", push.query("pushNum"));
        assertEquals(View.GONE, redPoint(home, "机友论坛").getVisibility());
    }
}

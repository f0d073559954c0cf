/*
 * Tests what the home page asks for and shows about orders, depending on who is signed in. Each
 * test signs a user in, puts answers for the order and engineer endpoints into BackendServer and
 * opens HomeActivity. It then checks the requests recorded, the dialogs shown and the screen
 * started. signInAsEngineer makes the stored user config an engineer's, both in Hawk and in the
 * server's config answer, because the home page loads the config again. The last test shows that
 * the engineer requests need both the engineer role and a true IS_ZJ answer.
 */
package com.elvinix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.call.onekey.engineer.grabOrder.GrabOrderRecordActivity;
import com.elvinix.call.order2019.CreateCheckOrderActivity;
import com.elvinix.call.smart.bean.EngineerInfoBean;
import com.elvinix.login.login.data.UserConfigBean;
import com.elvinix.memenu.callerorder.bean.CallerOrderData;
import com.elvinix.memenu.callerorder.detail.CallerOrderDetailActivity;
import com.elvinix.memenu.serverorder.bean.ServerOrderData;
import com.elvinix.memenu.serverorder.detail.ServerOrderDetailActivity;
import com.elvinix.util.EVIUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import standin.server.BackendServer;

/** The home page's engineer and order jobs: the user's latest order, and for an engineer his info, grab orders and orders in navigation. */
@RunWith(RobolectricTestRunner.class)
public class HomeEngineerOrdersTest {

    /**
     * Endpoint paths; IS_ZJ's true or false answer decides, together with the user's role, whether
     * the other four are asked at all.
     */
    private static final String IS_ZJ = "v6/AppV6/IntelligentDispatching/isZjSrvNew";
    private static final String NAVIGATION_ORDERS = "v3/AppV3/order/srvengineer/isPauseList";
    private static final String TRACK_STATE = "v3/AppV3/order/track/state";
    private static final String GRAB_ORDERS = "portal/srvorder/srvorder/reserve/list";
    private static final String ENGINEER_INFO = "v3/AppV3/srvAssistant/servInfo";

    @Before
    public void setUp() {
        AppTest.server();
        // The device info is stored in Hawk before any home page opens.
        Hawk.put("device_info", EVIUtils.getDeviceInfo());
    }

    private static HomeActivity open() {
        return AppTest.home(new Intent());
    }

    /** Signs the stand-in's user in as a service engineer (role group 3), with the old home's menu given as JSON (or the user's own). */
    private static void signInAsEngineer(String homeLayoutList) {
        AppTest.signIn();
        Gson gson = new Gson();
        // The stored UserConfigBean is turned into a JSON tree so one field can change without
        // touching the rest; role_group_id 3 is set only on the first role in listRole.
        JsonObject json = gson.toJsonTree(Hawk.get("user_config")).getAsJsonObject();
        json.getAsJsonArray("listRole").get(0).getAsJsonObject().addProperty("role_group_id", 3);
        if (homeLayoutList != null) {
            // A given menu replaces homeLayoutList as a whole; with null, the signed-in user's own
            // menu stays.
            json.add("homeLayoutList", JsonParser.parseString(homeLayoutList));
        }
        Hawk.put("user_config", gson.fromJson(json, UserConfigBean.class));
        // the home page loads the user's config again: the server's is the engineer's too
        BackendServer.putData("v3/AppV3/user/setting/user1", json.toString());
    }

    private static Dialog dialogShowing(String text) {
        // Dialogs shown earlier may have closed since, so only those still showing count. The
        // first whose window holds the text is returned, and if none does, the failure lists every
        // dialog text.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && AppTest.find(dialog.getWindow().getDecorView(), text) != null) {
                return dialog;
            }
        }
        throw new AssertionError("no dialog shows \"" + text + "\": " + AppTest.dialogTexts());
    }

    @Test
    public void theUsersLatestOrderShowsOnTheHomePageAndOpensItsDetail() {
        AppTest.signIn();
        HomeActivity home = open();
        // With no caller orders put, the home still asks for one order (num=1) and keeps the order
        // card hidden.
        assertEquals("1", BackendServer.lastRequest("v3/AppV3/order/caller").query("num"));
        assertEquals(View.GONE, home.findViewById(R.id.ll_caller_order).getVisibility());

        BackendServer.putData("v3/AppV3/order/caller", "[{\"srv_no\":\"C100\",\"status_txt\":\"服务中\"}]");
        home = open();
        // Once an order is answered, the request carries the user's code and the card shows the
        // order's number and status. Tapping the card opens the detail with the order as a
        // serializable extra.
        assertEquals("U20250001", BackendServer.lastRequest("v3/AppV3/order/caller").query("usercode"));
        String shown = AppTest.texts(home);
        assertTrue(shown, shown.contains("我的订单") && shown.contains("订单号：C100") && shown.contains("服务中"));
        AppTest.click(home, R.id.ll_caller_order);
        Intent detail = AppTest.started(home);
        assertEquals(CallerOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("C100", ((CallerOrderData) detail.getSerializableExtra("caller_order_data")).getSrv_no());
    }

    @Test
    public void anEngineerGoesOnWithHisOrderInNavigationOnceItsStateIsSent() {
        signInAsEngineer(null);
        BackendServer.putData(IS_ZJ, "true");
        BackendServer.putData(NAVIGATION_ORDERS, "[{\"srv_no\":\"S100\",\"call_serialno\":\"SY1\"}]");
        BackendServer.putData(TRACK_STATE, "{\"srv_no\":\"S100\",\"state\":2}");
        HomeActivity home = open();
        // Waits for the first navigation-orders request; the pop listing the order in navigation
        // appears from its answer.
        AppTest.await(NAVIGATION_ORDERS, 0);
        Dialog pop = dialogShowing("导航中的订单");
        assertTrue(AppTest.texts(pop.getWindow().getDecorView()).contains("订单号：S100"));
        // Continuing sends the order number and state 2 from the track answer, with the user's
        // code, as form fields, and the detail opens once that state is accepted.
        AppTest.click(pop.getWindow().getDecorView(), "继续导航");
        AppTest.await(TRACK_STATE, 0);
        BackendServer.RecordedRequest sent = BackendServer.lastRequest(TRACK_STATE);
        assertEquals("S100", sent.form("srvno"));
        assertEquals("2", sent.form("state"));
        assertEquals("U20250001", sent.form("usercode"));
        Intent detail = AppTest.started(home);
        assertEquals(ServerOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("S100", ((ServerOrderData) detail.getSerializableExtra("server_order_data")).getSrv_no());

        // a state the server refuses keeps the engineer on the home page
        BackendServer.putError(TRACK_STATE, 0, "订单已取消");
        home = open();
        // Index 1 waits for the second navigation-orders request, since the earlier home page made
        // the first; the second track-state wait below counts the same way.
        AppTest.await(NAVIGATION_ORDERS, 1);
        AppTest.click(dialogShowing("导航中的订单").getWindow().getDecorView(), "继续导航");
        AppTest.await(TRACK_STATE, 1);
        assertNull(AppTest.started(home));
    }

    @Test
    public void anEngineerIsToldOfNewGrabOrdersAndOpensThem() {
        signInAsEngineer(null);
        BackendServer.putData(IS_ZJ, "true");
        BackendServer.putData(GRAB_ORDERS, "[{\"preOrderNo\":\"P100\"}]");
        HomeActivity home = open();
        AppTest.await(GRAB_ORDERS, 0);
        // Grab orders are asked from page 1; tapping the new-order text in the pop opens
        // GrabOrderRecordActivity.
        assertEquals("1", BackendServer.lastRequest(GRAB_ORDERS).query("currentPage"));
        AppTest.click(dialogShowing("有新订单啦~").getWindow().getDecorView(), "有新订单啦~");
        assertEquals(GrabOrderRecordActivity.class.getName(), AppTest.next(home));
    }

    @Test
    public void theOldHomesNewOrderMenuTakesTheEngineersInfo() {
        Hawk.put("home_page_new_or_old_select", "false");
        // The old home's menu gets one item, 新建订单 with id 10, so position 0 of the grid is that
        // entry.
        signInAsEngineer("[{\"id\":10,\"name\":\"新建订单\",\"redirect_code\":\"\",\"url\":\"\",\"push_id\":\"\",\"pushTotal\":0,\"is_show\":1}]");
        BackendServer.putData(IS_ZJ, "true");
        BackendServer.putData(ENGINEER_INFO, "{\"userCode\":\"U20250001\",\"srvBp\":\"BP100\"}");
        HomeActivity home = open();
        AppTest.await(ENGINEER_INFO, 0);
        assertEquals("U20250001", BackendServer.lastRequest(ENGINEER_INFO).query("userCode"));
        GridView menu = home.findViewById(R.id.gv_home_menu);
        menu.performItemClick(null, 0, 0);
        AppTest.settle();
        Intent create = AppTest.started(home);
        // The create screen may be started from the application rather than from the activity, so
        // when the activity shows nothing the application's next started activity is read.
        if (create == null) {
            create = Shadows.shadowOf(home.getApplication()).getNextStartedActivity();
        }
        assertEquals(CreateCheckOrderActivity.class.getName(), create.getComponent().getClassName());
        // The engineer info answered by ENGINEER_INFO reaches the create screen, its srvBp BP100
        // included.
        assertEquals("BP100", ((EngineerInfoBean) create.getSerializableExtra("engineerInfo")).getSrvBp());
    }

    @Test
    public void onlyAnEngineerOfTheServiceIsAskedForHisInfoAndOrders() {
        // the old home: the new one's device tab asks for an engineer's info itself
        Hawk.put("home_page_new_or_old_select", "false");
        // an owner is no engineer, whatever the server says of the service
        AppTest.signIn();
        BackendServer.putData(IS_ZJ, "true");
        open();
        AppTest.settle();
        // The user as AppTest.signIn leaves him, not made an engineer, causes none of the engineer
        // requests, even though IS_ZJ answers true.
        assertNoEngineerRequests();

        signInAsEngineer(null);
        BackendServer.putData(IS_ZJ, "false");
        open();
        // Here the engineer role does lead to the IS_ZJ request, but its false answer stops the
        // others; the waits make sure that answer was handled before the check.
        AppTest.await(IS_ZJ, 0);
        AppTest.settle();
        assertNoEngineerRequests();
    }

    private static void assertNoEngineerRequests() {
        // Passes only if the engineer info, grab orders and navigation orders endpoints were never
        // asked.
        assertTrue(BackendServer.requests(ENGINEER_INFO).isEmpty());
        assertTrue(BackendServer.requests(GRAB_ORDERS).isEmpty());
        assertTrue(BackendServer.requests(NAVIGATION_ORDERS).isEmpty());
    }
}

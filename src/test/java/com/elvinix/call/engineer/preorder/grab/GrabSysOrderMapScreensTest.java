/*
 * Robolectric tests for GrabSysOrderMapActivity, which shows a system-created pre-order and lets
 * the engineer grab it. setUp signs in, stores a latitude and longitude in Hawk, and loads the
 * service-info and device real-time endpoints. launch() then starts the screen with a
 * CheckPreOrderBean and source 5. On launch the screen fetches the order detail, and the
 * grabStatus in that detail decides its course: a grab button for an open order, or a toast and
 * finish otherwise. Tapping grab calls the grab endpoint.
 */
package com.elvinix.call.engineer.preorder.grab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.call.engineer.preorder.check.bean.CheckPreOrderBean;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class GrabSysOrderMapScreensTest {

    /**
     * DETAIL is fetched on launch by preOrderNo. GRAB is called when the grab button is tapped.
     */
    private static final String DETAIL = "portal/srvorder/srvorder/preOrder/preOrderNo";
    private static final String GRAB = "portal/srvorder/srvorder/preCheck/grab";

    @Before
    public void setUp() {
        AppTest.signIn();
        // These values are in Hawk before any test launches the screen, so a location read at
        // creation finds one.
        Hawk.put("latitude", 28.2282);
        Hawk.put("longitude", 112.9388);
        BackendServer.putData("v3/AppV3/srvAssistant/servInfo", "{\"srvBp\":\"BP100\"}");
        // putBody sets the whole response envelope, result and message included, rather than only
        // its data part. Device SY0002 here is the order's serial.
        BackendServer.putBody("v3/AppV3/rtdata/rtpage", 200, "{\"result\":1,\"message\":\"成功\",\"data\":[{\"serialno\":\"SY0002\","
                + "\"totalwktime\":800,\"latitude\":28.1,\"longitude\":112.8}]}");
    }

    /** As PreCheckPreOrderListFragment starts it: the tapped order and source 5. */
    private static GrabSysOrderMapActivity launch() {
        CheckPreOrderBean order = new Gson().fromJson("{\"preOrderNo\":\"PY01\",\"serialNo\":\"SY0002\",\"userName\":\"赵六\","
                + "\"createAt\":\"2026-12-14 20:00\",\"navigateDistance\":\"12.5km\"}", CheckPreOrderBean.class);
        return AppTest.launch(GrabSysOrderMapActivity.class, new Intent().putExtra("grabOrderBean", order).putExtra("preOrderSource", 5));
    }

    @Test
    public void anOpenPreCheckOrderIsGrabbed() {
        // grabStatus 0 is the open state. The screen shows the order and its location tip and
        // keeps the grab button.
        BackendServer.putData(DETAIL, "{\"preOrderNo\":\"PY01\",\"preOrderSource\":\"5\",\"serialNo\":\"SY0002\",\"grabStatus\":0,\"locErrorTips\":\"设备定位可能有偏差\"}");
        BackendServer.putData(GRAB, "{\"preOrderNo\":\"PY01\",\"preOrderSource\":\"5\",\"grabStatus\":1}");

        GrabSysOrderMapActivity activity = launch();

        String texts = AppTest.texts(activity);
        // The creation time and distance come from the intent's bean, while the location tip comes
        // from the DETAIL response.
        assertTrue(texts, texts.contains("2026-12-14 20:00") && texts.contains("12.5km") && texts.contains("设备定位可能有偏差"));
        assertEquals("PY01", BackendServer.lastRequest(DETAIL).query("preOrderNo"));
        activity.findViewById(R.id.bt_grab_order).performClick();
        AppTest.settle();

        assertEquals("PY01", BackendServer.lastRequest(GRAB).query("preOrderNo"));
        // After a successful grab, the grab panel hides and the order-action panel takes its
        // place.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_grab_view).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_order_action).getVisibility());
        assertTrue(AppTest.texts(activity).contains("有新订单啦~"));
    }

    @Test
    public void aFailedGrabSaysTheOrderIsGone() {
        BackendServer.putData(DETAIL, "{\"preOrderNo\":\"PY01\",\"preOrderSource\":\"5\",\"serialNo\":\"SY0002\",\"grabStatus\":0}");
        // The error has result 0 and the server's own message. The screen shows its own "taken"
        // text instead of that message.
        BackendServer.putError(GRAB, 0, "已被抢");
        GrabSysOrderMapActivity activity = launch();

        activity.findViewById(R.id.bt_grab_order).performClick();
        AppTest.settle();

        assertTrue(AppTest.texts(activity), AppTest.texts(activity).contains("预订单已被抢走，下次赶早哦~"));
        // The grab panel also hides after a failure, so the button cannot be pressed again.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_grab_view).getVisibility());
    }

    @Test
    public void anOrderTakenOrCancelledMeanwhileClosesTheScreen() {
        // grabStatus 1 means already grabbed: the screen toasts and finishes during launch.
        BackendServer.putData(DETAIL, "{\"preOrderNo\":\"PY01\",\"preOrderSource\":\"5\",\"serialNo\":\"SY0002\",\"grabStatus\":1}");
        GrabSysOrderMapActivity activity = launch();
        assertEquals("订单已经被人抢走啦~", AppTest.toast());
        assertTrue(activity.isFinishing());

        // DETAIL is replaced before the second launch, so that launch reads grabStatus 3 and shows
        // the cancelled toast instead.
        BackendServer.putData(DETAIL, "{\"preOrderNo\":\"PY01\",\"preOrderSource\":\"5\",\"serialNo\":\"SY0002\",\"grabStatus\":3}");
        activity = launch();
        assertEquals("客户已取消", AppTest.toast());
        assertTrue(activity.isFinishing());
    }
}

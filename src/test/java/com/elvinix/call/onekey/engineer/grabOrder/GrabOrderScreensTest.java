/*
 * Tests the engineer's waiting pre-orders: the list, the map of all of them, one order's map, and
 * grabbing from it. setUp signs in and stubs one pre-order as the list content, the pre-order
 * detail and the machine's real-time data. The list test follows each tap to the Intent it starts.
 * The device-map test taps the lone marker by touch events. The grab tests press grab, which first
 * loads the maintenance package sheet. grabThisOrderOnly then picks the single order and confirms,
 * and the outcome text is read from the screen.
 */
package com.elvinix.call.onekey.engineer.grabOrder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.call.onekey.bean.GrabOrderBean;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.server.BackendServer;

/** The engineer's pre-orders waiting to be grabbed (opened from the push), their map, and grabbing one. */
@RunWith(RobolectricTestRunner.class)
public class GrabOrderScreensTest {

    private static final String WAITING = "portal/srvorder/srvorder/reserve/list";
    /**
     * Source "1" is a maintenance pre-order, which is why grabbing goes through the package sheet.
     * Location is written longitude first.
     */
    private static final String ORDER = "{\"preOrderNo\":\"P001\",\"serialNo\":\"SY20250001\",\"userName\":\"张三\","
            + "\"reserveTime\":\"2025-01-02 09:00\",\"preOrderSource\":\"1\",\"level\":1,\"location\":\"112.9388,28.2282\","
            + "\"deviceAddress\":\"湖南省长沙市岳麓区\"}";

    @Before
    public void setUp() {
        AppTest.signIn();
        BackendServer.putData(WAITING, "[" + ORDER + "]");
        BackendServer.putData("portal/srvorder/srvorder/preOrder/preOrderNo", ORDER);
        BackendServer.putData("v3/AppV3/rtdata/rtpage", "[{\"serialno\":\"SY20250001\",\"latitude\":28.2282,\"longitude\":112.9388,\"totalwktime\":1268.5}]");
    }

    /** In the maintenance package sheet: the single-order choice (the sheet starts on the whole package), then confirm. */
    private static void grabThisOrderOnly() {
        // The sheet is found as the dialog holding rl_maintain_order. Choosing single before
        // confirm makes the grab cover only this pre-order.
        AppTest.dialogWith(R.id.rl_maintain_order).findViewById(R.id.ll_select_single).performClick();
        AppTest.dialogWith(R.id.rl_maintain_order).findViewById(R.id.tv_confirm).performClick();
        // Confirming sends the grab, and settle waits until its reply is handled.
        AppTest.settle();
    }

    @Test
    public void waitingPreOrdersAreListedAndOpenTheirMapAndTheOrdersMap() {
        GrabOrderRecordActivity activity = AppTest.launch(GrabOrderRecordActivity.class);
        // Paging starts at 1 for the first load.
        assertEquals("1", BackendServer.lastRequest(WAITING).query("currentPage"));
        String texts = AppTest.texts(activity);
        assertTrue(texts, texts.contains("张三") && texts.contains("SY20250001") && texts.contains("2025-01-02 09:00")
                && texts.contains("湖南省长沙市岳麓区"));

        RecyclerView list = activity.findViewById(R.id.rl_grab_order);
        // The create-order area of the first row opens that order's own map, carrying the row's
        // bean.
        list.getChildAt(0).findViewById(R.id.layout_create_order).performClick();
        Intent map = AppTest.started(activity);
        assertEquals(GrabOrderMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("P001", ((GrabOrderBean) map.getSerializableExtra("grabOrderBean")).getPreOrderNo());

        // The toolbar's right icon opens the map of every listed order. With one stubbed order,
        // the list passed along has size 1.
        activity.findViewById(R.id.iv_toolbar_right).performClick();
        Intent all = AppTest.started(activity);
        assertEquals(GrabOrderDeviceMapActivity.class.getName(), all.getComponent().getClassName());
        assertEquals(1, ((List<?>) all.getSerializableExtra("grabOrderList")).size());
    }

    @Test
    public void theOrdersMapOpensTheTappedOrder() {
        Bundle bundle = new Bundle();
        ArrayList<GrabOrderBean> orders = new ArrayList<>();
        // The map receives the orders as a serializable ArrayList inside a Bundle, as the list
        // screen passes them.
        orders.add(new Gson().fromJson(ORDER, GrabOrderBean.class));
        bundle.putSerializable("grabOrderList", orders);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        GrabOrderDeviceMapActivity activity = AppTest.launch(GrabOrderDeviceMapActivity.class, intent);
        // Runs main-looper work posted up to two seconds ahead, so the map has finished setting up
        // before the tap is aimed at it.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        // The map centres on the one order; its marker stands just above the centre.
        View map = activity.findViewById(R.id.map_view);
        // Touch coordinates are relative to the map view: half its width, and half its height less
        // four pixels.
        float x = map.getWidth() / 2f;
        float y = map.getHeight() / 2f - 4;
        // A down at time 0 and an up at 10 ms in the same spot count as a tap on the marker. The
        // arguments are down time, event time, action, x, y and meta state.
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        AppTest.settle();
        assertTrue(AppTest.texts(activity), AppTest.texts(activity).contains("立即下单"));
        // the reserved time shows, though the order has no distance to show
        assertTrue(AppTest.texts(activity), AppTest.texts(activity).contains("预约时间 | 2025-01-02 09:00"));

        // Tapping the shown order card opens that order's map.
        activity.findViewById(R.id.ll_main_view).performClick();
        Intent next = AppTest.started(activity);
        assertEquals(GrabOrderMapActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("P001", ((GrabOrderBean) next.getSerializableExtra("grabOrderBean")).getPreOrderNo());
    }

    @Test
    public void anEmptyListShowsTheNoDataText() {
        // This overrides the setUp list with an empty one, which must reveal the no-data view.
        BackendServer.putData(WAITING, "[]");
        GrabOrderRecordActivity activity = AppTest.launch(GrabOrderRecordActivity.class);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_null_data).getVisibility());
    }

    @Test
    public void grabbingAMaintenancePreOrderShowsItsPackageThenGrabsIt() {
        // An empty pack still opens the package sheet that grabThisOrderOnly works with.
        BackendServer.putData("portal/srvorder/srvorder/maintain/pack/create", "{\"pack\":[]}");
        BackendServer.putData("portal/srvorder/srvorder/reserve/grab", ORDER);
        Intent intent = new Intent();
        intent.putExtra("grabOrderBean", new Gson().fromJson(ORDER, GrabOrderBean.class));
        GrabOrderMapActivity activity = AppTest.launch(GrabOrderMapActivity.class, intent);

        // The order map reloads the pre-order by number on launch.
        assertEquals("P001", BackendServer.lastRequest("portal/srvorder/srvorder/preOrder/preOrderNo").query("preOrderNo"));
        assertTrue(AppTest.texts(activity).contains("立即下单"));

        activity.findViewById(R.id.bt_grab_order).performClick();
        AppTest.settle();
        // Grab first asks for the maintenance package of this pre-order and sends the grab only
        // after the sheet is confirmed.
        assertEquals("P001", BackendServer.lastRequest("portal/srvorder/srvorder/maintain/pack/create").query("preOrderNo"));
        grabThisOrderOnly();
        assertEquals("P001", BackendServer.lastRequest("portal/srvorder/srvorder/reserve/grab").query("preOrderNo"));
        assertTrue(AppTest.texts(activity).contains("有新订单啦~"));
    }

    @Test
    public void aPreOrderGrabbedByAnotherEngineerIsSaidToBeGone() {
        BackendServer.putData("portal/srvorder/srvorder/maintain/pack/create", "{\"pack\":[]}");
        // An error with code 0 from the grab turns into the already-taken message on the map
        // screen.
        BackendServer.putError("portal/srvorder/srvorder/reserve/grab", 0, "已被抢");
        Intent intent = new Intent();
        intent.putExtra("grabOrderBean", new Gson().fromJson(ORDER, GrabOrderBean.class));
        GrabOrderMapActivity activity = AppTest.launch(GrabOrderMapActivity.class, intent);
        activity.findViewById(R.id.bt_grab_order).performClick();
        AppTest.settle();
        grabThisOrderOnly();
        assertTrue(AppTest.texts(activity).contains("预订单已被抢走，下次赶早哦~"));
    }

    @Test
    public void theActionRowHoldsItsWordsWhole() {
        Intent intent = new Intent();
        intent.putExtra("grabOrderBean", new Gson().fromJson(ORDER, GrabOrderBean.class));
        GrabOrderMapActivity activity = AppTest.launch(GrabOrderMapActivity.class, intent);
        RecyclerView row = activity.findViewById(R.id.rv_engineer_action);
        for (String word : new String[]{"打电话", "优惠券", "附近服务", "导航"}) {
            TextView text = AppTest.find(row, word);
            assertNotNull(word, text);
            // The text's bounds are moved into the row's coordinates. A bottom past the row's
            // height means the label is clipped, for example wrapped onto a second line the row
            // cannot show.
            Rect box = new Rect(0, 0, text.getWidth(), text.getHeight());
            row.offsetDescendantRectToMyCoords(text, box);
            assertTrue(word + " " + box + " in " + row.getHeight(), box.bottom <= row.getHeight());
        }
    }
}

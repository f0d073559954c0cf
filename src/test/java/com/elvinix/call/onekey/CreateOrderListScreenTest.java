/*
 * Tests one-key repair orders for several machines. start puts a MachineData list under
 * deviceList. The user ticks rows, confirms, and agrees in a dialog, after which the screen sends
 * one CREATE request per chosen machine on timed delays. runOrders advances the main looper
 * through those delays. The screen then starts FinishOrderActivity, which lists each refused
 * machine with the server's reason.
 */
package com.elvinix.call.onekey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.call.intelligence.fight.CustomerConversationRecordActivity;
import com.elvinix.call.onekey.finish.FinishOrderActivity;
import com.elvinix.devices.list.data.MachineData;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;

import standin.server.BackendServer;

/** One-key orders for several machines (CallFragment's "一键召请"), then the summary screen. */
@RunWith(RobolectricTestRunner.class)
public class CreateOrderListScreenTest {

    private static final String CREATE = "CreateCallServerOrderEVI5";

    @Before
    public void setUp() {
        AppTest.signIn();
    }

    /**
     * Every device gets the same division, spart and function_machine_service, and a nick name
     * made from its serial, so the row for SY1 reads 挖机SY1(SY1).
     */
    private static CreateOrderListActivity start(String... serials) {
        ArrayList<MachineData> devices = new ArrayList<>();
        for (String serial : serials) {
            devices.add(new Gson().fromJson("{\"serialno\":\"" + serial + "\",\"machine_nick_name\":\"挖机" + serial + "\","
                    + "\"division\":\"10\",\"zehd_spart\":\"WJ\",\"function_machine_service\":1}", MachineData.class));
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("deviceList", devices);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        return AppTest.launch(CreateOrderListActivity.class, intent);
    }

    /** Runs the screen's paced requests (300 ms + 1 s each) until they answer. */
    private static void runOrders() {
        // Six rounds of 1.5 s give 9 s of looper time; two machines at 300 ms + 1 s each need
        // about 2.6 s, and settle lets each reply land between rounds.
        for (int i = 0; i < 6; i++) {
            ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
            AppTest.settle();
        }
    }

    @Test
    public void oneRepairOrderGoesOutPerChosenMachineAndTheSummaryFollows() {
        CreateOrderListActivity activity = start("SY1", "SY2");
        // Confirming with nothing ticked only shows a toast.
        activity.findViewById(R.id.bt_create_confirm).performClick();
        assertEquals("请选择需要创建维修订单的设备", AppTest.toast());

        AppTest.click(activity, "挖机SY1(SY1)");
        AppTest.click(activity, "挖机SY2(SY2)");
        // The confirm label and the dialog button both carry the ticked count, here 2.
        AppTest.click(activity, "确认创建(2)");
        AppTest.clickInDialog("立即创建(2)");
        runOrders();

        // Exactly one request goes out per chosen machine, and the last one is for SY2, the second
        // machine. Its zztype is ZV04, and its phone and uid are the signed-in user's.
        assertEquals(2, BackendServer.requests(CREATE).size());
        BackendServer.RecordedRequest order = BackendServer.lastRequest(CREATE);
        assertEquals("SY2", order.query("serialno"));
        assertEquals("ZV04", order.query("zztype"));
        assertEquals("13800000001", order.query("phone"));
        assertEquals("U20250001", order.query("uid"));

        Intent next = AppTest.started(activity);
        assertEquals(FinishOrderActivity.class.getName(), next.getComponent().getClassName());
        FinishOrderActivity finish = AppTest.launch(FinishOrderActivity.class, next);
        // With no refused orders the error title stays hidden.
        assertEquals(View.GONE, finish.findViewById(R.id.tv_error_title).getVisibility());
        finish.findViewById(R.id.tv_show_order).performClick();
        assertEquals(CustomerConversationRecordActivity.class.getName(), AppTest.started(finish).getComponent().getClassName());
    }

    @Test
    public void aSingleMachineIsChosenAtOnceAndARefusedOrderIsListedWithItsReason() {
        // CREATE answers HTTP 500 with this message, and the summary shows that message as the
        // failure reason.
        BackendServer.putError(CREATE, 500, "该设备已有未完成订单");
        CreateOrderListActivity activity = start("SY1");
        // A list of one machine needs no ticking; the creation dialog can be confirmed at once,
        // with a count of 1.
        AppTest.clickInDialog("立即创建(1)");
        runOrders();

        FinishOrderActivity finish = AppTest.launch(FinishOrderActivity.class, AppTest.started(activity));
        String texts = AppTest.texts(finish);
        assertTrue(texts, texts.contains("(SY1)") && texts.contains("失败原因: 该设备已有未完成订单"));
    }
}

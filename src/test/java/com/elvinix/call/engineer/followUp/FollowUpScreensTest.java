/*
 * Tests of the phone follow-up list and its call flow. The launch helper loads the count, list and
 * contact answers, then opens the list for engineer BP100. Tapping a row's call button fetches the
 * device contact and shows a dialog. From that dialog, calling the owner marks the visit through
 * the update path, binds the caller and called numbers through the 4008 binding path, and dials
 * the returned number. When a number is missing, the binding request is never sent. Each test
 * signs in first.
 */
package com.elvinix.call.engineer.followUp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class FollowUpScreensTest {

    private static final String COUNT = "portal/srvorder/calls/telVisit/count";
    private static final String LIST = "portal/srvorder/calls/telVisit/list";
    private static final String CONTACT = "portal/srvorder/calls/telVisit/getEquipmentEngineerInfoBySerialNo";
    private static final String UPDATE = "portal/srvorder/calls/telVisit/update";
    private static final String BIND_4008 = "portal/srvorder/srvorder/call/center/binds";

    @Before
    public void setUp() {
        AppTest.signIn();
    }

    /**
     * srvTel is spliced into the JSON as is, so callers pass either a quoted string or the bare
     * word null.
     */
    private static FollowUpListActivity launch(String srvTel) {
        BackendServer.putData(COUNT, "{\"totalNum\":3,\"unVisitNum\":2,\"visitingNum\":0,\"visitedNum\":1}");
        BackendServer.putData(LIST, "[{\"serialNo\":\"SY0001\",\"zsblevDes\":\"A\",\"status\":2,\"srvBp\":\"BP100\","
                + "\"srvTel\":" + srvTel + ",\"serialAgtDesc\":\"华东代理\",\"hasSameAgt\":true}]");
        BackendServer.putData(CONTACT, "{\"serialNo\":\"SY0001\",\"serialManagerName\":\"张三\",\"serialManagerTel\":\"13900000002\"}");
        return AppTest.launch(FollowUpListActivity.class, new Intent().putExtra("engineerBp", "BP100"));
    }

    @Test
    public void followUpListShowsTheCountsAndTheVisitsOfEachStatus() {
        FollowUpListActivity activity = launch("\"13800000001\"");

        String texts = AppTest.texts(activity);
        // visitingNum is 0, and no number follows its label, while the totals 3, 2 and 1 are
        // shown.
        assertTrue(texts, texts.contains("全部 | 3 | 待回访 | 2 | 回访中 | 已回访 | 1 | "));
        assertTrue(texts, texts.contains("SY0001（A）") && texts.contains("立即处理") && texts.contains("回访中"));
        assertEquals("BP100", BackendServer.lastRequest(COUNT).query("srvBp"));
        List<String> statuses = new ArrayList<>();
        for (BackendServer.RecordedRequest request : BackendServer.requests(LIST)) {
            statuses.add(request.query("status"));
        }
        // The list is requested once without a status and once with status "0", so every recorded
        // request is collected, not just the last one.
        assertTrue(statuses.toString(), statuses.contains(null) && statuses.contains("0"));
    }

    @Test
    public void callingAContactMarksTheVisitAndDialsThe4008Number() {
        // The binding answer is a bare JSON string, and it becomes the number dialled.
        BackendServer.putData(BIND_4008, "\"4001234567\"");
        FollowUpListActivity activity = launch("\"13800000001\"");

        activity.findViewById(R.id.ll_order_call).performClick();
        AppTest.settle();
        // The contact is looked up by the row's serialNo when the call button is tapped.
        assertEquals("SY0001", BackendServer.lastRequest(CONTACT).query("serialNo"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(AppTest.texts(dialog.getWindow().getDecorView()).contains("张三"));
        dialog.getWindow().findViewById(R.id.iv_call_owner).performClick();
        AppTest.settle();

        JsonObject update = JsonParser.parseString(BackendServer.lastRequest(UPDATE).body).getAsJsonObject();
        assertEquals("SY0001", update.get("serialNo").getAsString());
        assertEquals("BP100", update.get("srvBp").getAsString());
        // The row's srvTel is sent as the caller, and the contact's manager number is sent as the
        // called party.
        assertEquals("13800000001", BackendServer.lastRequest(BIND_4008).query("callerTelNo"));
        assertEquals("13900000002", BackendServer.lastRequest(BIND_4008).query("calledTelNo"));
        Intent dial = AppTest.started(activity);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent uses the number returned by the binding, not either party's own number.
        assertEquals("tel:4001234567", dial.getDataString());
    }

    @Test
    public void withoutTheEngineersNumberNoCallIsBound() {
        FollowUpListActivity activity = launch("null");

        activity.findViewById(R.id.ll_order_call).performClick();
        AppTest.settle();
        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.iv_call_owner).performClick();
        AppTest.settle();

        // This toast shows a custom view, so its text is read from that view.
        assertEquals("主叫、被叫号码不能为空，请核实 | ", AppTest.texts(ShadowToast.getLatestToast().getView()));
        // With a null caller number, nothing is sent to the binding path.
        assertNull(BackendServer.lastRequest(BIND_4008));
    }
}

/*
 * Follows calls from the machine list, through one machine's records, to one call's detail.
 * MyCallActivity requests CALLS with macclass 1. A tapped machine passes its call_completed_list
 * and macClass to CallOrderListActivity, and a tapped record passes its srv_no as num to
 * CallDetailActivity. The detail requests the call log, the appraisal state and the maintenance
 * info by that number, and a star tap sends APPRAISE.
 */
package com.elvinix.memenu.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.memenu.call.detail.CallDetailActivity;
import com.elvinix.memenu.call.list.CallOrderDetailBean;
import com.elvinix.memenu.call.list.CallOrderListActivity;
import com.elvinix.memenu.maintain.MainTainDetailBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.server.BackendServer;

/** The user's calls: machines with call records, one machine's records, and one call's detail and rating. */
@RunWith(RobolectricTestRunner.class)
public class MyCallScreensTest {

    private static final String CALLS = "v3/AppV3/user/srvorder/call";
    /**
     * These three are bare method names rather than v3 paths, yet putData and lastRequest key them
     * the same way.
     */
    private static final String DETAIL = "CallServerOrderLogEVI";
    private static final String APPRAISE = "CallServerOrderAppraise";
    private static final String APPRAISAL = "GetOrderAppraise";
    private static final String MAINTAIN_INFO = "v3/AppV3/user/srvorder/maintenanceInfo";

    @Before
    public void setUp() {
        AppTest.signIn();
    }

    @Test
    public void theMachinesOfTheOwnersTabOpenTheirCallRecords() {
        BackendServer.putData(CALLS, "[{\"macid\":\"M1\",\"machine_nick_name\":\"一号机\",\"call_completed\":2,"
                + "\"call_completed_list\":[{\"srv_no\":\"S100\",\"createtime\":1735689600000},{\"srv_no\":\"S101\",\"createtime\":1735689600000}]}]");
        MyCallActivity screen = AppTest.launch(MyCallActivity.class);
        BackendServer.RecordedRequest sent = BackendServer.lastRequest(CALLS);
        // The owners' tab is machine class 1, and the same class reaches the records screen as
        // macClass.
        assertEquals("1", sent.query("macclass"));
        assertEquals("U20250001", sent.query("usercode"));
        String texts = AppTest.texts(screen);
        assertTrue(texts, texts.contains("一号机") && texts.contains("设备编号：M1") && texts.contains("召请次数：2"));
        ListView list = screen.findViewById(R.id.maintain_listView);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent records = AppTest.started(screen);
        assertEquals(CallOrderListActivity.class.getName(), records.getComponent().getClassName());
        // The machine's record list is handed over whole as data: two entries, S100 and S101.
        assertEquals(2, ((List<?>) records.getSerializableExtra("data")).size());
        assertEquals(1, records.getIntExtra("macClass", 0));
    }

    @Test
    public void noCallShowsTheEmptyNotice() {
        MyCallActivity screen = AppTest.launch(MyCallActivity.class);
        assertTrue(screen.findViewById(R.id.null_data).isShown());
    }

    @Test
    public void aRecordOpensItsDetail() {
        // The TypeToken makes Gson build CallOrderDetailBean items rather than maps, and the
        // ArrayList type is what lets it go in as a serializable extra.
        ArrayList<CallOrderDetailBean> records = new Gson().fromJson("[{\"srv_no\":\"S100\",\"createtime\":1735689600000}]",
                new TypeToken<ArrayList<CallOrderDetailBean>>() { }.getType());
        CallOrderListActivity screen = AppTest.launch(CallOrderListActivity.class, new Intent().putExtra("data", records).putExtra("macClass", 1));
        assertTrue(AppTest.texts(screen).contains("服务单号：S100"));
        ListView list = screen.findViewById(R.id.orderList_ListView);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent detail = AppTest.started(screen);
        assertEquals(CallDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("S100", detail.getStringExtra("num"));
        // the detail opened from the list runs whole: it asks for the maintenance info and takes a rating
        BackendServer.putData(APPRAISE, "{}");
        CallDetailActivity shown = AppTest.launch(CallDetailActivity.class, detail);
        assertEquals("S100", BackendServer.lastRequest(MAINTAIN_INFO).query("srvNo"));
        AppTest.click(shown, R.id.order_tx_appFive);
        assertEquals("5", BackendServer.lastRequest(APPRAISE).query("starnum"));
    }

    @Test
    public void aFinishedCallShowsItsStateAndIsRated() {
        // The latest status has end set to true, and the status line then reads 现场完工(订单结束).
        BackendServer.putData(DETAIL, "{\"latestStatu\":{\"SRV_NO\":\"S100\",\"end\":\"true\",\"STATUS_TXT\":\"现场完工\",\"SRVBP_NAME\":\"长沙代理\","
                + "\"SRVBP_TEL\":\"073188880000\",\"SRVMGER_NAME\":\"\",\"SRVMGER_TEL\":\"\",\"UpdateTime\":\"2025-01-01 10:00\",\"CALLREASON\":\"不能启动\"},"
                + "\"logStatu\":[]}");
        // With isAppraise 0, the rating row order_layout_app is expected to be visible.
        BackendServer.putData(APPRAISAL, "{\"isAppraise\":\"0\"}");
        // The maintenance node shown is maintenance_time as sent, 1250h.
        BackendServer.putData(MAINTAIN_INFO, "{\"totaltime\":\"1268.5\",\"maintenance_time\":\"1250h\"}");
        BackendServer.putData(APPRAISE, "{}");
        MainTainDetailBean maintain = new Gson().fromJson("{\"srv_no\":\"S100\",\"state_text\":\"已完工\",\"createtime\":1735689600000}",
                MainTainDetailBean.class);
        CallDetailActivity screen = AppTest.launch(CallDetailActivity.class,
                new Intent().putExtra("num", "S100").putExtra("data", maintain).putExtra("macClass", 1));
        // The log query uses srvno in lower case and the maintenance query uses srvNo, both taken
        // from the num extra.
        assertEquals("S100", BackendServer.lastRequest(DETAIL).query("srvno"));
        assertEquals("S100", BackendServer.lastRequest(MAINTAIN_INFO).query("srvNo"));
        String texts = AppTest.texts(screen);
        assertTrue(texts, texts.contains("订单状态：现场完工(订单结束)") && texts.contains("当前处理人：长沙代理") && texts.contains("保养节点：1250h"));
        assertTrue(screen.findViewById(R.id.order_layout_app).isShown());

        // The fifth star sends starnum 5 and the user's code as uid; success appears in a dialog,
        // not a toast.
        AppTest.click(screen, R.id.order_tx_appFive);
        assertEquals("5", BackendServer.lastRequest(APPRAISE).query("starnum"));
        assertEquals("U20250001", BackendServer.lastRequest(APPRAISE).query("uid"));
        assertTrue(AppTest.dialogTexts().contains("评价成功"));
        AppTest.click(screen, R.id.layout_now_enge);
        // With the manager name and phone empty, the handler row's dialog shows SRVBP_TEL.
        assertTrue(AppTest.dialogTexts().contains("Tel:073188880000"));
    }
}

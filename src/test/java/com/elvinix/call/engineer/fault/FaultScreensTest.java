/*
 * Tests of the fault screens. They cover the per-level statistics, the device list of one level,
 * the fault detail with its feedback dialog, a device's fault history and the real-time alarm
 * lookup. Each test loads answers into BackendServer for the paths below and signs in first. It
 * then launches one activity and checks the rendered texts, the query or body of the recorded
 * request, or the intent started next. Async work triggered by a click is finished with
 * AppTest.settle before its results are read.
 */
package com.elvinix.call.engineer.fault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class FaultScreensTest {

    /**
     * Answer keys "1" to "4" are the fault levels, shown in that order on the statistics screen.
     */
    private static final String NUM = "v3/AppV3/srvAssistant/macFault/num";
    private static final String LIST = "v3/AppV3/srvAssistant/macFault/list";
    private static final String DETAIL = "v3/AppV3/srvAssistant/macFault/details";
    /**
     * The feedback request sends a JSON body, and the tests read its fields.
     */
    private static final String FEEDBACK = "portal/srvorder/faultcodeaccuracyfeedback";
    private static final String HISTORY = "v3/AppV3/srvAssistant/macFault/historyData";
    /**
     * Nothing is loaded for this path until the device number is entered, so the first lookup can
     * be shown to send nothing.
     */
    private static final String REAL_TIME = "portal/wkdata/allMachine/alarmcode/findSingleAlarm";

    @Before
    public void setUp() {
        AppTest.signIn();
    }

    /**
     * These are the extras the detail screen reads. The level screen passes the same two keys when
     * it opens a fault.
     */
    private static Intent detailIntent() {
        return new Intent().putExtra("alarmCode", "E1024").putExtra("deviceNo", "SY0001");
    }

    @Test
    public void faultStatisticsShowsTheCountsAndOpensALevel() {
        BackendServer.putData(NUM, "{\"1\":3,\"2\":5,\"3\":0,\"4\":9}");

        FaultStatisticsActivity activity = AppTest.launch(FaultStatisticsActivity.class);

        String texts = AppTest.texts(activity);
        // The counts 3, 5, 0 and 9 follow the labels in the order of answer keys 1 to 4. A count
        // of 0 is still shown.
        assertTrue(texts, texts.contains("故障提醒 | ") && texts.contains("严重故障 | 3 | 一般故障 | 5 | 轻微故障 | 0 | 提醒故障 | 9 | 实时告警"));
        AppTest.click(activity, "一般故障");
        Intent next = AppTest.started(activity);
        assertEquals(FaultLevelDataActivity.class.getName(), next.getComponent().getClassName());
        // The second label maps to level "2", the key its count came from.
        assertEquals("2", next.getStringExtra("faultLevel"));

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        ArrayList<View> back = new ArrayList<>();
        // The navigation button has no id here, so it is found through the toolbar's content
        // description. Clicking it must finish the activity.
        toolbar.findViewsWithText(back, toolbar.getNavigationContentDescription(), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        back.get(0).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void faultLevelDataListsTheDevicesOfTheLevelAndOpensAFault() {
        BackendServer.putData(LIST, "[{\"serialNo\":\"SY0001\",\"lastAlarmCode\":\"E1024\","
                + "\"alarmCodeNumList\":[{\"alarmCode\":\"E2048\",\"alarmNum\":4}]}]");

        FaultLevelDataActivity activity = AppTest.launch(FaultLevelDataActivity.class,
                new Intent().putExtra("faultLevel", "1"));

        String texts = AppTest.texts(activity);
        // Level "1" from the intent sets the title to the first level's label.
        assertTrue(texts, texts.startsWith("严重故障 | ") && texts.contains("SY0001") && texts.contains("E1024"));
        assertTrue(texts, texts.contains("E2048"));
        // The intent's level is passed on to the server as alarmLevel.
        assertEquals("1", BackendServer.lastRequest(LIST).query("alarmLevel"));
        // The row's detail link forwards the device's serialNo and its lastAlarmCode, not a code
        // from alarmCodeNumList.
        activity.findViewById(R.id.tv_new_fault_detail).performClick();
        Intent next = AppTest.started(activity);
        assertEquals(FaultDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("E1024", next.getStringExtra("alarmCode"));
        assertEquals("SY0001", next.getStringExtra("deviceNo"));
    }

    @Test
    public void faultDetailShowsTheFaultAndSendsTheFeedback() {
        // alarmLevel 2 is expected to render as the level-2 label. alarmNum 3 renders with a count
        // suffix. The letter n followed by a space in alarmSolution is expected to show as a line
        // break.
        BackendServer.putData(DETAIL, "{\"alarmCode\":\"E1024\",\"alarmLevel\":2,\"alarmDesc\":\"液压油温高\","
                + "\"alarmType\":\"液压\",\"alarmSolution\":\"检查散热器n 更换滤芯\",\"alarmNum\":3,\"alarmTime\":[]}");

        FaultDetailActivity activity = AppTest.launch(FaultDetailActivity.class, detailIntent());

        String texts = AppTest.texts(activity);
        assertTrue(texts, texts.contains("SY0001 | ") && texts.contains("2级（一般故障）") && texts.contains("液压油温高"));
        assertTrue(texts, texts.contains("检查散热器\n更换滤芯") && texts.contains("3次"));
        assertEquals("E1024", BackendServer.lastRequest(DETAIL).query("alarmCode"));
        // The intent's deviceNo is sent as serialNo and its alarmCode is sent unchanged.
        assertEquals("SY0001", BackendServer.lastRequest(DETAIL).query("serialNo"));

        activity.findViewById(R.id.tv_feed_back).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Confirming with an empty description only shows a prompt toast. The dialog stays open
        // for the next steps.
        dialog.getWindow().findViewById(R.id.bt_wd_confirm).performClick();
        assertEquals("请输入", AppTest.toast());
        ((EditText) dialog.getWindow().findViewById(R.id.et_reply_detail)).setText("故障码不准");
        // Picking this option sends accuracy "1" in the body.
        dialog.getWindow().findViewById(R.id.ll_select_wrong).performClick();
        dialog.getWindow().findViewById(R.id.bt_wd_confirm).performClick();
        // settle lets the feedback request finish, so its body and the thank-you toast exist
        // before the checks.
        AppTest.settle();

        JsonObject body = JsonParser.parseString(BackendServer.lastRequest(FEEDBACK).body).getAsJsonObject();
        assertEquals("故障码不准", body.get("description").getAsString());
        assertEquals("1", body.get("accuracy").getAsString());
        assertEquals("E1024", body.get("faultCode").getAsString());
        assertEquals("SY0001", body.get("serialno").getAsString());
        assertEquals("感谢您的反馈", AppTest.toast());
    }

    @Test
    public void deviceFaultHistoryListsTheFaultsAndForwardsThePreOrder() {
        // startTime 0 is used as the timestamp, so the row still renders.
        BackendServer.putData(HISTORY, "[{\"alarmCode\":\"E1024\",\"alarmLevel\":2,\"alarmDesc\":\"液压油温高\",\"startTime\":0}]");

        DeviceFaultDetailActivity activity = AppTest.launch(DeviceFaultDetailActivity.class,
                new Intent().putExtra("deviceNo", "SY0001").putExtra("preOrderNo", "PO77"));

        String texts = AppTest.texts(activity);
        // A history row shows code, level with a suffix, and description in that order.
        assertTrue(texts, texts.contains("SY0001") && texts.contains("E1024 | 2级 | 液压油温高"));
        assertEquals("SY0001", BackendServer.lastRequest(HISTORY).query("serialNo"));
        RecyclerView list = activity.findViewById(R.id.rv_data_list);
        // Tapping a row opens the fault and forwards the preOrderNo the screen was launched with.
        list.getChildAt(0).performClick();
        Intent next = AppTest.started(activity);
        assertEquals("E1024", next.getStringExtra("alarmCode"));
        assertEquals("PO77", next.getStringExtra("preOrderNo"));
    }

    @Test
    public void aFaultHistoryRefreshTheServerRefusesStopsTheSpinner() {
        BackendServer.putData(HISTORY, "[{\"alarmCode\":\"E1024\",\"alarmLevel\":2,\"alarmDesc\":\"液压油温高\",\"startTime\":0}]");
        Activity activity = AppTest.launch(DeviceFaultDetailActivity.class, new Intent().putExtra("deviceNo", "SY0001"));
        // The error is put after launch, so the first load succeeds and the list shows. Only the
        // pull-down refresh gets the refusal.
        BackendServer.putError(HISTORY, 0, "查询失败");
        ViewGroup refresh = activity.findViewById(R.id.mrl_refresh_view);

        AppTest.pullDownAndSettle(refresh);

        // A refused refresh must still stop the refresh spinner.
        assertFalse(AppTest.spinning(refresh));
    }

    @Test
    public void anEmptyFaultHistoryShowsTheNoDataText() {
        BackendServer.putData(HISTORY, "[]");

        Activity activity = AppTest.launch(DeviceFaultDetailActivity.class, new Intent().putExtra("deviceNo", "SY0001"));

        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_null_data).getVisibility());
        // An empty answer swaps the list for the no-data text by hiding the whole refresh view.
        assertEquals(View.GONE, activity.findViewById(R.id.mrl_refresh_view).getVisibility());
    }

    @Test
    public void realTimeFaultAsksForANumberThenShowsItsFaults() {
        RealTimeFaultActivity activity = AppTest.launch(RealTimeFaultActivity.class);
        activity.findViewById(R.id.rl_request).performClick();
        // Without a device number the screen only shows a toast, and no request is recorded.
        assertEquals("请选择或输入设备机号！", AppTest.toast());
        assertNull(BackendServer.lastRequest(REAL_TIME));

        BackendServer.putData(REAL_TIME, "[{\"alarm_code\":\"E1024\",\"alarm_name\":\"油压低\",\"start_time\":0}]");
        ((EditText) activity.findViewById(R.id.et_device_num)).setText(" SY0001 ");
        activity.findViewById(R.id.rl_request).performClick();
        AppTest.settle();

        assertEquals("SY0001", BackendServer.lastRequest(REAL_TIME).query("serialNo"));
        // Each alarm renders as its code followed by its name in parentheses.
        assertTrue(AppTest.texts(activity), AppTest.texts(activity).contains("E1024(油压低)"));

        // The same activity is reused. A second lookup with an empty answer must show the no-data
        // image.
        BackendServer.putData(REAL_TIME, "[]");
        activity.findViewById(R.id.rl_request).performClick();
        AppTest.settle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_null_data).getVisibility());
    }
}

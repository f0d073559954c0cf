/*
 * Checks the call-record screens: the record list with call-back through the 4008 binding and the
 * number search, and the communication record, where a transcript sentence can be corrected and
 * submitted. The list passes callId and callTime to CommunicationRecordActivity, which loads the
 * transcript from CONTENT, the audio URL from URL and posts corrections to CORRECT. setUp signs in
 * before each test.
 */
package com.elvinix.call.engineer.telHis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import standin.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class TelRecordScreensTest {

    /**
     * List path; its query carries the page, a minimum duration and how many recent months to
     * show.
     */
    private static final String RECORDS = "portal/srvorder/calls/recording/list";
    private static final String BIND_4008 = "portal/srvorder/srvorder/call/center/binds";
    private static final String CONTENT = "portal/srvorder/calls/recording/content";
    private static final String URL = "portal/srvorder/calls/recording/url";
    private static final String CORRECT = "portal/srvorder/calls/recording/correct";
    /**
     * One outgoing call with an empty xnumber, a duration of 65, and canbeCorrected true, so its
     * check row opens the communication record.
     */
    private static final String RECORD = "[{\"callId\":\"C01\",\"customerName\":\"陈十\",\"direction\":\"O\","
            + "\"callerNumber\":\"13800000001\",\"calledNumber\":\"13900000010\",\"xnumber\":\"\",\"callTime\":1765756800000,"
            + "\"duration\":65,\"corrected\":false,\"canbeCorrected\":true}]";

    @Before
    public void setUp() {
        AppTest.signIn();
    }

    @Test
    public void callRecordsListTheLastThreeMonthsAndCallTheCustomerBack() {
        BackendServer.putData(RECORDS, RECORD);
        BackendServer.putData(BIND_4008, "\"4000000010\"");

        TelRecordListActivity activity = AppTest.launch(TelRecordListActivity.class);

        assertTrue(AppTest.texts(activity), AppTest.texts(activity).contains("陈十"));
        BackendServer.RecordedRequest request = BackendServer.lastRequest(RECORDS);
        // The first load asks for page 1, any duration (minDuration 0) and the last 3 months.
        assertEquals("1", request.query("currentPage"));
        assertEquals("0", request.query("minDuration"));
        assertEquals("3", request.query("recentMonth"));
        // Calling back asks for confirmation in a dialog first; the binding is requested only
        // after its confirm button.
        activity.findViewById(R.id.iv_call).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(AppTest.texts(dialog.getWindow().getDecorView()).contains("确定联系客户？"));
        dialog.getWindow().findViewById(R.id.bt_wd_confirm).performClick();
        AppTest.settle();

        // The binding uses the record's caller and called numbers, and the returned number is
        // dialed.
        assertEquals("13800000001", BackendServer.lastRequest(BIND_4008).query("callerTelNo"));
        assertEquals("13900000010", BackendServer.lastRequest(BIND_4008).query("calledTelNo"));
        assertEquals("tel:4000000010", AppTest.started(activity).getDataString());
    }

    @Test
    public void aCorrectableRecordOpensItsCommunicationRecord() {
        BackendServer.putData(RECORDS, RECORD);
        TelRecordListActivity activity = AppTest.launch(TelRecordListActivity.class);

        // A correctable record opens the communication record with its callId and callTime.
        activity.findViewById(R.id.ll_check).performClick();

        Intent next = AppTest.started(activity);
        assertEquals(CommunicationRecordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("C01", next.getStringExtra("callId"));
        assertEquals(1765756800000L, next.getLongExtra("callTime", 0));
    }

    @Test
    public void theSearchBoxCallsAValidNumberOnly() {
        BackendServer.putData(RECORDS, "[]");
        TelRecordListActivity activity = AppTest.launch(TelRecordListActivity.class);
        // An empty record list shows the no-data image.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_null_data).getVisibility());

        ((EditText) activity.findViewById(R.id.et_search)).setText("12345");
        // The 5-digit input is rejected with a toast before any binding request is made.
        activity.findViewById(R.id.tv_search).performClick();
        assertEquals("请输入正确的手机号码", AppTest.toast());
        assertNull(BackendServer.lastRequest(BIND_4008));

        ((EditText) activity.findViewById(R.id.et_search)).setText("13900000020");
        activity.findViewById(R.id.tv_search).performClick();
        AppTest.settle();
        // The expected caller number does not come from the list, which is empty in this test; the
        // called number is the one typed in.
        assertEquals("13800000001", BackendServer.lastRequest(BIND_4008).query("callerTelNo"));
        assertEquals("13900000020", BackendServer.lastRequest(BIND_4008).query("calledTelNo"));
    }

    @Test
    public void communicationRecordSendsTheCorrectedSentences() {
        String audio = "https://records.example/C01.mp3";
        // The player is told the audio lasts 75000 ms, which the screen shows as 01:15 (75 s is 1
        // min 15 s).
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(75000, 0));
        // Two transcript sentences with bg and ed bounds and different speakers; the second one is
        // corrected below.
        BackendServer.putData(CONTENT, "[{\"bg\":\"0\",\"ed\":\"3000\",\"onebest\":\"您好这里是服务站\",\"speaker\":\"1\"},"
                + "{\"bg\":\"3000\",\"ed\":\"6000\",\"onebest\":\"挖机启动不了\",\"speaker\":\"2\"}]");
        BackendServer.putData(URL, "\"" + audio + "\"");
        BackendServer.putData(CORRECT, "true");

        CommunicationRecordActivity activity = AppTest.launch(CommunicationRecordActivity.class,
                new Intent().putExtra("callId", "C01").putExtra("callTime", 1765756800000L));

        String texts = AppTest.texts(activity);
        assertTrue(texts, texts.contains("您好这里是服务站") && texts.contains("挖机启动不了") && texts.contains("01:15"));
        // Submitting before any sentence has been corrected shows a toast and sends nothing.
        activity.findViewById(R.id.tv_toolbar_right).performClick();
        assertEquals("提交前请先修正记录", AppTest.toast());

        RecyclerView sentences = activity.findViewById(R.id.rv_record_correct);
        // The correct button of the second row opens a dialog whose editor is filled with that
        // sentence's original text.
        sentences.getChildAt(1).findViewById(R.id.bt_correct).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText editor = dialog.getWindow().findViewById(R.id.et_record_correct);
        assertEquals("挖机启动不了", editor.getText().toString());
        // This 14-character text is rejected as over the limit and the dialog stays open, while
        // the 7-character one below is accepted.
        editor.setText("挖掘机今天早上启动不了怎么办");
        dialog.getWindow().findViewById(R.id.bt_wd_confirm).performClick();
        assertEquals("超出字符限制", AppTest.toast());
        editor.setText("挖掘机启动不了");
        dialog.getWindow().findViewById(R.id.bt_wd_confirm).performClick();
        activity.findViewById(R.id.tv_toolbar_right).performClick();
        AppTest.settle();

        // The posted JSON body has the callId and all sentences; the corrected one carries both
        // the new text as newbest and the original as onebest.
        JsonObject body = JsonParser.parseString(BackendServer.lastRequest(CORRECT).body).getAsJsonObject();
        assertEquals("C01", body.get("callId").getAsString());
        JsonArray sent = body.getAsJsonArray("sentences");
        assertEquals(2, sent.size());
        assertEquals("挖掘机启动不了", sent.get(1).getAsJsonObject().get("newbest").getAsString());
        assertEquals("挖机启动不了", sent.get(1).getAsJsonObject().get("onebest").getAsString());
        assertEquals("提交成功", AppTest.toast());
    }
}

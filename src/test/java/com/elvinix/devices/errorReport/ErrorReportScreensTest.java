/*
 * Exercises the working-condition feedback screens against BackendServer: the device's feedback
 * list, the customer and engineer report forms, and the feedback detail. The form tests submit
 * repeatedly, adding one required photo at a time through pickPhoto, and check the toast naming
 * the next missing photo before the final create request. pickPhoto writes a real PNG into a
 * TemporaryFolder file and hands it back as the image picker's result, so the screen uploads it
 * and keeps the URL that BackendServer returns. Request bodies are parsed as JSON to check what
 * the screens send.
 */
package com.elvinix.devices.errorReport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.devices.errorReport.detail.ErrorFeedbackDetailActivity;
import com.elvinix.devices.errorReport.list.ErrorFeedbackListActivity;
import com.elvinix.devices.errorReport.list.bean.ErrorFeedbackBean;
import com.elvinix.devices.list.data.MachineData;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.imagepicker.bean.ImageItem;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import standin.server.BackendServer;

/** Working-condition feedback: the list, the customer's report form, the engineer's report form and the detail. */
@RunWith(RobolectricTestRunner.class)
public class ErrorReportScreensTest {

    /**
     * The batch-upload and create endpoints, each served or read back by path.
     */
    private static final String UPLOAD = "v6/AppV6/file/upload/cos/batch";
    private static final String CREATE = "v6/AppV6/machine/workConditions/machineFeedback";

    /**
     * JUnit creates this folder before each test and deletes it afterwards, so picked photo files
     * never outlive the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        AppTest.signIn();
    }

    /** The device detail screens pass the device as "deviceBean". */
    private static Intent device() {
        // Only the serial is set; it is what the list query and the create body carry.
        MachineData device = new MachineData();
        device.setSerialno("SY20250001");
        Bundle extras = new Bundle();
        extras.putSerializable("deviceBean", device);
        return new Intent().putExtras(extras);
    }

    /** Taps a photo slot and answers the picker as the image picker does (result 1004, "extra_result_items"). */
    private void pickPhoto(Activity activity, int slot) throws IOException {
        // A 40×30 bitmap compressed to PNG gives the screen a real image file to read.
        File photo = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageItem item = new ImageItem();
        item.path = photo.getAbsolutePath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // The tap has to come first, because the intent read next is the one the slot's click
        // started for a result.
        activity.findViewById(slot).performClick();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        // Answering that same intent with result code 1004 delivers the item list to the
        // activity's result handling. settle lets the upload this starts finish.
        shadow.receiveResult(picker, 1004, new Intent().putExtra("extra_result_items", items));
        AppTest.settle();
    }

    @Test
    public void feedbackListShowsTheDevicesFeedback() {
        // One entry of type 3 with replyStatus 1. The list is expected to show 油位不准确 for that type
        // and 已回复 for that status, and the row carries FB1.
        BackendServer.putData("portal/wkdata/machine/feedback/listByPage",
                "[{\"serialNo\":\"SY20250001\",\"type\":3,\"replyStatus\":1,\"feedbackUniquecode\":\"FB1\"}]");
        ErrorFeedbackListActivity activity = AppTest.launch(ErrorFeedbackListActivity.class, device());
        String texts = AppTest.texts(activity);
        assertTrue(texts, texts.contains("工况反馈") && texts.contains("油位不准确") && texts.contains("已回复"));
        assertEquals("SY20250001", BackendServer.lastRequest("portal/wkdata/machine/feedback/listByPage").query("serialNo"));

        ((RecyclerView) activity.findViewById(R.id.rl_error_feedback_list)).getChildAt(0).performClick();
        Intent next = AppTest.started(activity);
        assertEquals(ErrorFeedbackDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("FB1", ((ErrorFeedbackBean) next.getSerializableExtra("feedbackData")).getFeedbackUniquecode());
    }

    @Test
    public void feedbackListWithoutEntriesOpensTheReportForm() {
        // With no list served, the screen goes straight to the report form with request code 251.
        ErrorFeedbackListActivity empty = AppTest.launch(ErrorFeedbackListActivity.class, device());
        ShadowActivity.IntentForResult next = Shadows.shadowOf(empty).getNextStartedActivityForResult();
        assertEquals(ErrorReportActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(251, next.requestCode);

        // A 500 response leads to the same report form as an empty list.
        BackendServer.putStatus("portal/wkdata/machine/feedback/listByPage", 500);
        ErrorFeedbackListActivity failed = AppTest.launch(ErrorFeedbackListActivity.class, device());
        assertEquals(ErrorReportActivity.class.getName(),
                Shadows.shadowOf(failed).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void reportFormNeedsBothPhotosThenSendsTheReport() throws IOException {
        ErrorReportActivity activity = AppTest.launch(ErrorReportActivity.class, device());
        // Submitting with no photos stops at the nameplate check first.
        activity.findViewById(R.id.bt_error_report).performClick();
        assertEquals("请上传铭牌照片", AppTest.toast());

        // Each upload answers with a one-URL array. Serving a different URL before each pick shows
        // which photo ends up in which field of the create body.
        BackendServer.putData(UPLOAD, "[\"https://cos.example/nameplate.jpg\"]");
        pickPhoto(activity, R.id.iv_device_id);
        activity.findViewById(R.id.bt_error_report).performClick();
        assertEquals("请上传显示屏照片", AppTest.toast());
        // The pick alone already sent an upload, before any successful submit.
        assertNotNull(BackendServer.lastRequest(UPLOAD));

        BackendServer.putData(UPLOAD, "[\"https://cos.example/screen.jpg\"]");
        pickPhoto(activity, R.id.iv_screen);
        ((TextView) activity.findViewById(R.id.et_error_detail)).setText("开机后屏幕无显示");
        activity.findViewById(R.id.bt_error_report).performClick();
        AppTest.settle();
        // Parses the body of the last create request, sent after both photos and the text were in
        // place.
        JsonObject sent = JsonParser.parseString(BackendServer.lastRequest(CREATE).body).getAsJsonObject();
        assertEquals("SY20250001", sent.get("serialNo").getAsString());
        // The customer form sends type 1, while the engineer form sends type 5.
        assertEquals(1, sent.get("type").getAsInt());
        assertEquals("开机后屏幕无显示", sent.get("content").getAsString());
        assertEquals("https://cos.example/nameplate.jpg", sent.get("nameplatePic").getAsString());
        assertEquals("https://cos.example/screen.jpg", sent.get("displayPic").getAsString());
        assertEquals("已收到您的反馈，我们将尽快核实处理", AppTest.toast());
        // A successful create closes the form.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void engineerReportNeedsThreePhotos() throws IOException {
        // The engineer form is told apart by its 回传上报 text. It checks its three photos in order:
        // nameplate, communication indicator, construction environment.
        EngineerErrorReportActivity activity = AppTest.launch(EngineerErrorReportActivity.class, device());
        assertTrue(AppTest.texts(activity).contains("回传上报"));
        activity.findViewById(R.id.bt_error_report).performClick();
        assertEquals("请上传铭牌照片", AppTest.toast());

        // The upload is served once, so all three engineer picks come back as a.jpg.
        // environmentPic holds the URL from the last pick.
        BackendServer.putData(UPLOAD, "[\"https://cos.example/a.jpg\"]");
        pickPhoto(activity, R.id.iv_device_id);
        activity.findViewById(R.id.bt_error_report).performClick();
        assertEquals("请上传通信指示照片", AppTest.toast());
        pickPhoto(activity, R.id.iv_communication);
        activity.findViewById(R.id.bt_error_report).performClick();
        assertEquals("请上传施工环境照片", AppTest.toast());
        pickPhoto(activity, R.id.iv_environment);
        activity.findViewById(R.id.bt_error_report).performClick();
        AppTest.settle();
        JsonObject sent = JsonParser.parseString(BackendServer.lastRequest(CREATE).body).getAsJsonObject();
        assertEquals(5, sent.get("type").getAsInt());
        assertEquals("https://cos.example/a.jpg", sent.get("environmentPic").getAsString());
        assertEquals("非常感谢您的反馈", AppTest.toast());
    }

    @Test
    public void feedbackDetailConfirmsTheReply() {
        // Type 2 is expected to show as 开工时间不准确, next to the content and the reply text.
        // replyStatus 1 gives the screen a reply to confirm.
        ErrorFeedbackBean feedback = new Gson().fromJson("{\"serialNo\":\"SY20250001\",\"type\":2,\"replyStatus\":1,"
                + "\"feedbackUniquecode\":\"FB1\",\"content\":\"开工时间少了两小时\",\"contentReply\":\"已校准\"}", ErrorFeedbackBean.class);
        Bundle extras = new Bundle();
        extras.putSerializable("feedbackData", feedback);
        ErrorFeedbackDetailActivity activity = AppTest.launch(ErrorFeedbackDetailActivity.class, new Intent().putExtras(extras));
        String texts = AppTest.texts(activity);
        assertTrue(texts, texts.contains("开工时间不准确") && texts.contains("开工时间少了两小时") && texts.contains("已校准"));

        activity.findViewById(R.id.bt_confirm).performClick();
        // Confirming goes through a dialog, and the dialog's confirm button sends the update.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_wd_confirm).performClick();
        AppTest.settle();
        JsonObject sent = JsonParser.parseString(BackendServer.lastRequest("portal/srvorder/machine/feedback/update").body).getAsJsonObject();
        assertEquals("FB1", sent.get("feedbackUniquecode").getAsString());
        // The confirm path sends isValid 1, and after the success toast the action row is hidden.
        assertEquals(1, sent.get("isValid").getAsInt());
        assertEquals("反馈成功", AppTest.toast());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_action).getVisibility());
    }

    @Test
    public void feedbackDetailWithoutReplyHasNoAnswerButtons() {
        Bundle extras = new Bundle();
        // Type 9 is expected to show as 未知类型, and with replyStatus 0 the action row stays hidden.
        extras.putSerializable("feedbackData", new Gson().fromJson("{\"type\":9,\"replyStatus\":0}", ErrorFeedbackBean.class));
        ErrorFeedbackDetailActivity activity = AppTest.launch(ErrorFeedbackDetailActivity.class, new Intent().putExtras(extras));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_action).getVisibility());
        assertTrue(AppTest.texts(activity).contains("未知类型"));
    }
}

/*
 * Drives the device guard's video screens against BackendServer and checks both what they show and
 * the JSON bodies they send. The history tests launch V7HistoryVideoActivity with a one-entry file
 * list and tap that row's action button to try a cloud download, whose outcome depends on the
 * served online state. The live-view tests serve a signature and a room id, check the enterRoom
 * body and its camera code, then advance the main looper past the two-minute pause, which leaves
 * the room and offers to close the screen.
 */
package com.elvinix.devices.deviceGuard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import standin.server.BackendServer;

/** The device guard's remote video: the V7 history list with its cloud download, and the live view. */
@RunWith(RobolectricTestRunner.class)
public class DeviceGuardScreensTest {

    /**
     * Endpoint paths used both to serve answers and to read back recorded requests.
     */
    private static final String FILE_LIST = "gw/d/pf/config/video/history/fileList";
    private static final String ENTER = "gw/d/pf/config/video/enterRoom";

    @Before
    public void setUp() {
        AppTest.signIn();
    }

    private static JsonObject body(String path) {
        // Reads the body of the last recorded request to the path as a JSON object. A missing or
        // non-object body makes the calling test fail.
        return JsonParser.parseString(BackendServer.lastRequest(path).body).getAsJsonObject();
    }

    /** As the detail screen's "remote_video" button starts it. */
    private static V7HistoryVideoActivity history() {
        // One entry, H1, so the list has exactly the one row that download taps.
        BackendServer.putData(FILE_LIST, "{\"content\":[{\"historyFileId\":\"H1\",\"startTime\":\"2026-01-01 08:00:00\"}]}");
        // isSentinel false is expected back in the file-list request body.
        Intent intent = new Intent().putExtra("serialNo", "SY20250001").putExtra("isSentinel", false);
        return AppTest.launch(V7HistoryVideoActivity.class, intent);
    }

    private static void download(V7HistoryVideoActivity activity) {
        RecyclerView list = activity.findViewById(R.id.rv_video_list);
        // Taps the first row's action button, which relies on history() having served a single
        // entry. settle then lets the requests the tap starts finish before the caller asserts.
        list.getChildAt(0).findViewById(R.id.tv_action_btn).performClick();
        AppTest.settle();
    }

    @Test
    public void historyListsTheDaysVideos() {
        V7HistoryVideoActivity activity = history();
        String texts = AppTest.texts(activity);
        assertTrue(texts, texts.contains("历史视频") && texts.contains("开始时间：2026-01-01 08:00:00") && texts.contains("待下载"));
        JsonObject sent = body(FILE_LIST);
        assertEquals("SY20250001", sent.get("serialNo").getAsString());
        assertEquals(false, sent.get("isSentinel").getAsBoolean());

        // The list shows today, so stepping to the next day is refused with a toast.
        activity.findViewById(R.id.tv_next_day).performClick();
        assertEquals("不可超过当天", AppTest.toast());
    }

    @Test
    public void historyDownloadsToTheCloudOnlyWhenTheDeviceIsOnline() {
        V7HistoryVideoActivity activity = history();
        download(activity);
        // isOnline has not been served yet, and the screen treats the device as offline.
        assertEquals("设备离线，无法下载", AppTest.toast());

        // With state online, the second tap passes the check and asks for the row's historyFileId
        // to be downloaded.
        BackendServer.putData("gw/d/pf/config/video/isOnline", "{\"state\":\"online\"}");
        download(activity);
        // The online check sends the device type as a query parameter.
        assertEquals("ccd", BackendServer.lastRequest("gw/d/pf/config/video/isOnline").query("deviceType"));
        assertEquals("H1", body("gw/d/pf/config/video/history/download/file").get("historyFileId").getAsString());
        assertEquals("下载任务已下发", AppTest.toast());
    }

    @Test
    public void liveViewEntersTheRoomAndSwitchesCameras() {
        // Both answers are served before launch. enterRoom answers with a bare JSON string, the
        // room id that later comes back in outRoom.
        BackendServer.putData("gw/d/pf/config/video/signatureInfo", "{\"appId\":\"1400000001\",\"signature\":\"sig\"}");
        BackendServer.putData(ENTER, "\"room-1\"");
        LiveVideoActivity activity = AppTest.launch(LiveVideoActivity.class, new Intent().putExtra("deviceNo", "SY20250001"));
        JsonObject sent = body(ENTER);
        assertEquals("SY20250001", sent.get("serialNo").getAsString());
        // The BSD user id is the serial with a _BSD suffix, and the first entry uses camera code
        // 6.
        assertEquals("SY20250001_BSD", sent.get("bsdUserId").getAsString());
        assertEquals("6", sent.get("cameraCode").getAsString());

        activity.findViewById(R.id.iv_camera_front).performClick();
        AppTest.settle();
        // The front-camera tap enters again with camera code 1, so the last enterRoom body
        // changes.
        assertEquals("1", body(ENTER).get("cameraCode").getAsString());
    }

    @Test
    public void liveViewPausesAfterTwoMinutes() {
        BackendServer.putData("gw/d/pf/config/video/signatureInfo", "{\"appId\":\"1400000001\",\"signature\":\"sig\"}");
        BackendServer.putData(ENTER, "\"room-1\"");
        LiveVideoActivity activity = AppTest.launch(LiveVideoActivity.class, new Intent().putExtra("deviceNo", "SY20250001"));
        // 122 seconds covers the two-minute limit with a margin, and settle lets the outRoom
        // request finish.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(122));
        AppTest.settle();
        assertEquals("room-1", body("gw/d/pf/config/video/outRoom").get("roomId").getAsString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("为避免电池亏电，实时视频已暂停播放", ((TextView) dialog.findViewById(R.id.tv_wd_content)).getText().toString());
        // Cancelling the pause dialog closes the screen.
        dialog.findViewById(R.id.bt_wd_cancel).performClick();
        assertTrue(activity.isFinishing());
    }
}

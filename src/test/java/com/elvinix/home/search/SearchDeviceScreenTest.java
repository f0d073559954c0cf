/*
 * Robolectric tests of the device search screen. Each test signs in and puts BackendServer's reply
 * for the search or follow path. It then launches SearchDeviceActivity with a serial number in the
 * "deviceNo" extra and checks the request parameters, the dialog text, the saved history and the
 * toast. The search() helper pairs the launch with AppTest.await on the search path, so the
 * assertions that follow read the request the launch sent. Replies must be put before the launch
 * or action that sends their request, because the screen searches as soon as it starts, without
 * any input.
 */
package com.elvinix.home.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.memenu.device.remark.DeviceRemarkActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.server.BackendServer;

/** Searching a device by its serial number (as the device list hands one over) and following it. */
@RunWith(RobolectricTestRunner.class)
public class SearchDeviceScreenTest {

    /**
     * BackendServer stores its replies and records its requests under these relative paths, so
     * putData and lastRequest must use the same strings.
     */
    private static final String SEARCH = "v3/AppV3/user/machine/search";
    private static final String FOLLOW = "v3/AppV3/user/attention/addition";

    @Before
    public void setUp() {
        // Signing in gives the screen a current user, whose code U20250001 the first test expects
        // as the usercode query parameter.
        AppTest.signIn();
    }

    private static SearchDeviceActivity search(String serialNo) {
        // The screen gets the serial number from the extra, so the search runs without any typing.
        SearchDeviceActivity screen = AppTest.launch(SearchDeviceActivity.class, new Intent().putExtra("deviceNo", serialNo));
        AppTest.await(SEARCH, 0);
        return screen;
    }

    @Test
    public void aFoundDeviceIsShownAndFollowed() {
        // Only the type name, agent and warranty field matter to the dialog assertions below; the
        // warranty value is expected to produce the (已过保) mark.
        BackendServer.putData(SEARCH, "{\"serialno\":\"SY0001\",\"macid\":\"SY0001\",\"zehd_spart_name\":\"挖掘机\","
                + "\"agent_desc\":\"长沙经销商\",\"zebxjzdate\":\"2000-01-01\"}");
        BackendServer.putBody(FOLLOW, 200, "{\"result\":1,\"message\":\"关注成功\",\"data\":true}");
        SearchDeviceActivity screen = search("SY0001");
        // The search sends the user code and the serial (as macid) in the query string, while the
        // follow below sends macid as a form field.
        assertEquals("U20250001", BackendServer.lastRequest(SEARCH).query("usercode"));
        assertEquals("SY0001", BackendServer.lastRequest(SEARCH).query("macid"));
        String shown = AppTest.dialogTexts();
        assertTrue(shown, shown.contains("挖掘机") && shown.contains("长沙经销商") && shown.contains("(已过保)"));
        // A found device must be saved to the Hawk list under this key; the test checks only its
        // first entry.
        List<String> history = Hawk.get("search_history_focus_device");
        assertEquals("SY0001", history.get(0));

        // Following from the dialog posts the follow request, shows the server's message as a
        // toast and then starts DeviceRemarkActivity from the search screen.
        AppTest.clickInDialog(R.id.tv_focus_device);
        AppTest.await(FOLLOW, 0);
        assertEquals("SY0001", BackendServer.lastRequest(FOLLOW).form("macid"));
        assertEquals("关注成功", AppTest.toast());
        assertEquals(DeviceRemarkActivity.class.getName(), AppTest.next(screen));
    }

    @Test
    public void aSecondDeviceWithoutRealTimeDataDoesNotOpenTheFirstOnesWorkConditions() {
        // Only the first device reports rtDataExist; the second reply has no rtData, so the second
        // dialog must not reuse the first one's flag.
        BackendServer.putData(SEARCH, "{\"serialno\":\"SY0001\",\"macid\":\"SY0001\",\"rtData\":{\"rtDataExist\":1}}");
        SearchDeviceActivity screen = search("SY0001");
        BackendServer.putData(SEARCH, "{\"serialno\":\"SY0002\",\"macid\":\"SY0002\"}");
        screen.et_search.setText("SY0002");
        // Firing the IME search action on the field is what the keyboard's search key does, so the
        // second search runs on the same screen instance.
        screen.et_search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppTest.await(SEARCH, 1);
        assertEquals("SY0002", BackendServer.lastRequest(SEARCH).query("macid"));
        AppTest.clickInDialog(R.id.tv_show_work);
        assertEquals("暂时无法查看该设备实时工况数据！", AppTest.toast());
        // No request may reach the work-condition page path, so the toast is the only effect of
        // the tap.
        assertNull(BackendServer.lastRequest("portal/wkdata/allMachine/page/code"));
    }

    @Test
    public void aDeviceTheServerDoesNotKnowIsToldWithItsMessage() {
        // An error reply with result 0 must reach the user as the server's own message, not as a
        // fixed text.
        BackendServer.putError(SEARCH, 0, "未查询到该设备");
        search("SY9999");
        assertEquals("未查询到该设备", AppTest.toast());
    }
}

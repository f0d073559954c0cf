/*
 * Exercises the device picker as an authorization screen opens it, and the search screen as the
 * picker opens it, both for the signed-in test user. The picker tests prime the user's machine
 * list, check the request, the grouped rows and preselection from the passed ids, and read the
 * chosen machines back from the result intent. The search test checks the cancel button: it
 * refuses empty or disallowed input, and for an accepted term returns it with result code 101 and
 * saves it in the device search history in Hawk.
 */
package com.elvinix.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.common.deviceSelect.DeviceSelectActivity;
import com.elvinix.common.search.SearchActivity;
import com.elvinix.devices.list.data.MachineData;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import standin.server.BackendServer;

/** The shared device picker and search screen. */
@RunWith(RobolectricTestRunner.class)
public class CommonScreensTest {

    /**
     * Machine list of the user; the picker sends the stored uniquecode as usercode and the
     * macClass extra as macclass.
     */
    private static final String DEVICES = "v3/AppV3/user/machine/rtdata";

    @Before
    public void setUp() {
        AppTest.signIn();
    }

    /**
     * selectedIds lists the macids of an earlier choice, and those machines start selected.
     */
    private static DeviceSelectActivity pickDevices(String selectedIds) {
        // AuthFragment's device picker for an authorization.
        Intent intent = new Intent();
        intent.putExtra("macClass", 1);
        intent.putExtra("multiSelect", true);
        intent.putExtra("maxSelectCount", 5);
        intent.putExtra("selectedDeviceIds", selectedIds);
        return AppTest.launch(DeviceSelectActivity.class, intent);
    }

    @Test
    public void listsTheUsersDevicesByGroupWithTheEarlierChoiceSelectedAndReturnsIt() {
        BackendServer.putData(DEVICES, "[{\"macid\":\"M1\",\"serialno\":\"SY001\",\"machine_nick_name\":\"一号机\",\"totalwktime\":12.5,\"machine_group_name\":\"北区\"},"
                + "{\"macid\":\"M2\",\"serialno\":\"SY002\",\"totalwktime\":3,\"machine_nick_name\":\"二号机\"}]");
        DeviceSelectActivity activity = pickDevices("M2");

        BackendServer.RecordedRequest request = BackendServer.lastRequest(DEVICES);
        assertEquals(Hawk.get("uniquecode"), request.query("usercode"));
        assertEquals("1", request.query("macclass"));
        String texts = AppTest.texts(activity);
        // Machines without a group name fall under the default group; work time 12.5 reads as 12
        // hours 30 minutes and 3 as 3 hours 0 minutes, and the confirm count 1 comes from the
        // preselected M2.
        assertTrue(texts, texts.contains("选择设备(可多选) | 北区 | SY001(一号机) | 12小时30分 | 默认分组 | SY002(二号机) | 3小时0分 | 确认选中(1)"));

        activity.findViewById(R.id.acb_confirm).performClick();
        ShadowActivity screen = shadowOf(activity);
        // Confirming returns RESULT_OK with the chosen machines as a serializable list under
        // selectedDevices.
        assertEquals(Activity.RESULT_OK, screen.getResultCode());
        @SuppressWarnings("unchecked")
        List<MachineData> chosen = (List<MachineData>) screen.getResultIntent().getSerializableExtra("selectedDevices");
        assertEquals("SY002", chosen.get(0).getSerialno());
        assertEquals(1, chosen.size());
    }

    @Test
    public void aSingleDeviceIsChosenForTheUser() {
        BackendServer.putData(DEVICES, "[{\"macid\":\"M1\",\"serialno\":\"SY001\",\"machine_nick_name\":\"一号机\",\"totalwktime\":12.5}]");
        // An empty id string preselects nothing, so the selected count in the expected text comes
        // from the picker itself.
        DeviceSelectActivity activity = pickDevices("");

        // The title turns to single choice and the only device is chosen.
        assertEquals("选择设备 | 默认分组 | SY001(一号机) | 12小时30分 | 确认选中(1) | ", AppTest.texts(activity));
    }

    @Test
    public void deviceSearchReturnsTheTermAndKeepsItButRefusesAnEmptyOneOrOtherSigns() {
        // DeviceSelectActivity's search button.
        Intent intent = new Intent();
        intent.putExtra("searchType", 1);
        SearchActivity activity = AppTest.launch(SearchActivity.class, intent);
        EditText input = activity.findViewById(R.id.et_search);

        // With nothing typed the cancel button keeps the screen open.
        activity.findViewById(R.id.bt_cancel).performClick();
        assertFalse(activity.isFinishing());

        // Only Chinese, digits, Latin letters and some punctuation may be searched: a space is refused.
        input.setText("SY 001");
        activity.findViewById(R.id.bt_cancel).performClick();
        assertFalse(activity.isFinishing());
        // The refusal toast names emoji even when the refused character is a space.
        assertEquals("暂不支持EMOJI", AppTest.toast());

        input.setText("SY001");
        activity.findViewById(R.id.bt_cancel).performClick();
        assertTrue(activity.isFinishing());
        // An accepted term finishes the screen with result code 101 and the term under
        // SEARCH_CONTENT.
        assertEquals(101, shadowOf(activity).getResultCode());
        assertEquals("SY001", shadowOf(activity).getResultIntent().getStringExtra("SEARCH_CONTENT"));
        List<String> history = Hawk.get("search_history_device");
        // The device search history in Hawk holds just this term.
        assertEquals(new ArrayList<>(List.of("SY001")), history);
    }
}

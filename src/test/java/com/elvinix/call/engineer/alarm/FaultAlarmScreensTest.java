/*
 * Tests the engineer's fault alarm list, which asks for the first page of machine warnings for the
 * signed-in user. One warning is shown as a row; an empty page swaps the list for a no-data image;
 * a server error is shown as a toast.
 */
package com.elvinix.call.engineer.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class FaultAlarmScreensTest {

    /**
     * Paged machine warnings; each item carries the serial number, nickname, warning content,
     * description, advice and time.
     */
    private static final String PATH = "v3/AppV3/srvAssistant/mac/warn";

    @Before
    public void setUp() {
        // The user code sent with the list comes from Hawk, so sign-in must come first.
        AppTest.signIn();
    }

    @Test
    public void faultAlarmListShowsTheFirstPageOfWarnings() {
        BackendServer.putData(PATH, "[{\"serialNo\":\"SY0001\",\"machineNickName\":\"一号机\","
                + "\"warnContent\":\"液压油温过高\",\"warnDesc\":\"油温95度\",\"warnAdvice\":\"停机检查\",\"warnTime\":0}]");

        FaultAlarmActivity activity = AppTest.launch(FaultAlarmActivity.class);

        String texts = AppTest.texts(activity);
        assertTrue(texts, texts.contains("SY0001") && texts.contains("一号机") && texts.contains("液压油温过高"));
        BackendServer.RecordedRequest request = BackendServer.lastRequest(PATH);
        // The first load asks for page 1 with 10 items per page.
        assertEquals("1", request.query("currentPage"));
        assertEquals("10", request.query("pageSize"));
        // userCode comes from the stored uniquecode, not from the answer.
        assertEquals(Hawk.get("uniquecode"), request.query("userCode"));
    }

    @Test
    public void anEmptyFirstPageShowsTheNoDataPicture() {
        // An empty first page is the case that shows the no-data image.
        BackendServer.putData(PATH, "[]");

        FaultAlarmActivity activity = AppTest.launch(FaultAlarmActivity.class);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_null_data).getVisibility());
        // The refresh view is hidden rather than left empty, so only the image shows.
        assertEquals(View.GONE, activity.findViewById(R.id.mrl_refresh_view).getVisibility());
    }

    @Test
    public void aServerErrorIsShownAsItsMessage() {
        BackendServer.putError(PATH, 0, "查询失败");

        AppTest.launch(FaultAlarmActivity.class);

        // The toast is built with its own view, so its text is read from that view and begins with
        // the server's message.
        assertEquals("查询失败 | ", AppTest.texts(ShadowToast.getLatestToast().getView()));
    }
}

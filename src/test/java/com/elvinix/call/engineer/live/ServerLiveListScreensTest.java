/*
 * Tests of the engineer live-session list. A session's button asks the share path for the
 * session's details. Only an answer of type 2 opens LiveHomePageActivity, with that answer's
 * resourceId. The tests also cover a type that opens nothing, an empty list that shows a picture,
 * and a refused refresh that must still stop the spinner. Each test signs in first.
 */
package com.elvinix.call.engineer.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.homemenu.forum.live.LiveHomePageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ServerLiveListScreensTest {

    private static final String LIST = "v3/AppV3/srvAssistant/live/list";
    private static final String DETAILS = "v6/AppV6/order/homeActivity/share";

    @Before
    public void setUp() {
        AppTest.signIn();
    }

    @Test
    public void liveListShowsTheSessionsAndOpensTheLivePage() {
        BackendServer.putData(LIST, "[{\"id\":42,\"title\":\"液压系统维修直播\",\"description\":\"周五晚八点\",\"button\":\"进入直播\"}]");
        // type 2 is the case that leads to the live page, and resourceId is forwarded from this
        // answer.
        BackendServer.putData(DETAILS, "{\"type\":2,\"resourceId\":\"res-9\",\"activityUrl\":\"\"}");

        ServerLiveListActivity activity = AppTest.launch(ServerLiveListActivity.class);

        assertTrue(AppTest.texts(activity), AppTest.texts(activity).contains("液压系统维修直播 | 周五晚八点 | 进入直播"));
        // The list asks for page 1 on launch.
        assertEquals("1", BackendServer.lastRequest(LIST).query("currentPage"));
        activity.findViewById(R.id.tv_button_content).performClick();
        AppTest.settle();

        // The tapped session's id 42 is sent as homeActivityId.
        assertEquals("42", BackendServer.lastRequest(DETAILS).query("homeActivityId"));
        Intent next = AppTest.started(activity);
        assertEquals(LiveHomePageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("res-9", next.getStringExtra("resourceId"));
    }

    @Test
    public void anActivityOfAnotherTypeOpensNothingAndAnEmptyListShowsThePicture() {
        BackendServer.putData(LIST, "[{\"id\":42,\"title\":\"液压系统维修直播\",\"button\":\"进入直播\"}]");
        // With type 1, the details are fetched but no activity is started.
        BackendServer.putData(DETAILS, "{\"type\":1,\"resourceId\":\"res-9\"}");
        ServerLiveListActivity activity = AppTest.launch(ServerLiveListActivity.class);
        activity.findViewById(R.id.tv_button_content).performClick();
        AppTest.settle();
        assertNull(AppTest.started(activity));

        BackendServer.putData(LIST, "[]");
        // A fresh activity is launched so the empty answer is its first load.
        activity = AppTest.launch(ServerLiveListActivity.class);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_null_data).getVisibility());
        // When the list is empty, the picture replaces the list.
        assertEquals(View.GONE, activity.findViewById(R.id.rv_fault_list).getVisibility());
    }

    @Test
    public void aRefreshTheServerRefusesStopsTheSpinner() {
        BackendServer.putData(LIST, "[{\"id\":42,\"title\":\"液压系统维修直播\",\"button\":\"进入直播\"}]");
        ServerLiveListActivity activity = AppTest.launch(ServerLiveListActivity.class);
        // The error is put after the first load succeeds, so only the refresh is refused.
        BackendServer.putError(LIST, 0, "查询失败");
        ViewGroup refresh = activity.findViewById(R.id.mrl_refresh_view);

        AppTest.pullDownAndSettle(refresh);

        assertFalse(AppTest.spinning(refresh));
    }
}

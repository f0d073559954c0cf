/*
 * Tests the fault-appearance picker that the engineer's order form opens for a machine type. Each
 * test stubs the phenomenon list, launches the picker with an empty keyword and type WJ, and reads
 * what it requests and shows. The first test taps a row and checks that the row's bean comes back
 * as the activity result. The second feeds a search result back through receiveResult. It checks
 * that the new keyword is sent and that rows from the earlier list are gone when the new list is
 * empty.
 */
package com.elvinix.call.onekey.engineer.fault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.call.onekey.engineer.fault.bean.FaultAppearanceBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import standin.server.BackendServer;

/** The engineer's fault-appearance picker, as the engineer's order form opens it for a machine type. */
@RunWith(RobolectricTestRunner.class)
public class SearchFaultAppearanceScreenTest {

    /**
     * This one endpoint serves both the initial list and keyword searches; the keyword is sent as
     * question.
     */
    private static final String LIST = "portal/srvorder/preorder/fault/phenomenon";

    @Before
    public void setUp() {
        AppTest.signIn();
    }

    @Test
    public void listsTheMachineTypesAppearancesAndReturnsThePickedOne() {
        BackendServer.putData(LIST, "[{\"id\":11,\"content\":\"动臂无力\"},{\"id\":12,\"content\":\"行走跑偏\"}]");
        Intent intent = new Intent();
        intent.putExtra("searchKeyword", "");
        intent.putExtra("deviceType", "WJ");
        SearchFaultAppearanceActivity activity = AppTest.launch(SearchFaultAppearanceActivity.class, intent);

        // The machine type from the extra is sent as productGroup.
        assertEquals("WJ", BackendServer.lastRequest(LIST).query("productGroup"));
        // Tapping the second row's text returns that row's bean, with id 12, under
        // faultAppearance.
        AppTest.click(activity, "行走跑偏");
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        FaultAppearanceBean picked = (FaultAppearanceBean) Shadows.shadowOf(activity).getResultIntent().getSerializableExtra("faultAppearance");
        assertEquals(Integer.valueOf(12), picked.getId());
    }

    @Test
    public void aNewKeywordWithoutMatchesClearsTheEarlierRows() {
        BackendServer.putData(LIST, "[{\"id\":11,\"content\":\"动臂无力\"}]");
        Intent intent = new Intent();
        intent.putExtra("searchKeyword", "");
        intent.putExtra("deviceType", "WJ");
        SearchFaultAppearanceActivity activity = AppTest.launch(SearchFaultAppearanceActivity.class, intent);
        assertTrue(AppTest.texts(activity).contains("动臂无力"));

        // The empty reply is stubbed before searching, so the only way the old row can vanish is
        // if the list is replaced rather than appended to.
        BackendServer.putData(LIST, "[]");
        activity.findViewById(R.id.ll_search_view).performClick();
        // The search view is opened for a result, and this takes that pending request so a reply
        // can be fed straight back.
        Intent search = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        // Request code 101 with the SEARCH_CONTENT extra stands for the search screen's answer.
        // settle then lets the reload finish.
        Shadows.shadowOf(activity).receiveResult(search, 101, new Intent().putExtra("SEARCH_CONTENT", "漏油"));
        AppTest.settle();
        assertEquals("漏油", BackendServer.lastRequest(LIST).query("question"));
        assertFalse(AppTest.texts(activity), AppTest.texts(activity).contains("动臂无力"));
    }
}

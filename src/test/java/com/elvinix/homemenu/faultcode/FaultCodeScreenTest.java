/*
 * Robolectric tests of the fault-code search screen. A fresh screen is launched before each test.
 * The search() helper types into the title field, taps the search text and settles, after which
 * the tests check what GetFaultList received and whether the result list or the empty view is
 * visible.
 */
package com.elvinix.homemenu.faultcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.elvinix.AppTest;
import com.elvinix.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.BackendServer;

/** The fault-code search (GetFaultList, HttpBean with CODE "200"). */
@RunWith(RobolectricTestRunner.class)
public class FaultCodeScreenTest {

    private FaultCodeActivity screen;

    @Before
    public void setUp() {
        AppTest.signIn();
        screen = AppTest.launch(FaultCodeActivity.class);
    }

    private void search(String code) {
        ((EditText) screen.findViewById(R.id.fault_ed_title)).setText(code);
        screen.findViewById(R.id.fault_tx_search).performClick();
        AppTest.settle();
    }

    @Test
    public void searchShowsTheFaultsFound() {
        BackendServer.putData("GetFaultList", "[{\"FTYPE\":\"发动机\",\"FCODE\":\"E101\",\"FNAME\":\"水温过高\",\"FSOLUTION\":\"检查水箱\"}]");
        search("E101");
        // The typed keyword travels as the keyword query parameter, and each row shows the code
        // and name joined by a full-width colon.
        assertEquals("E101", BackendServer.lastRequest("GetFaultList").query("keyword"));
        assertTrue(AppTest.texts(screen).contains("E101：水温过高"));
        assertEquals(View.GONE, screen.findViewById(R.id.null_data).getVisibility());
    }

    @Test
    public void emptyKeywordIsRefusedAndNothingFoundShowsTheEmptyView() {
        // A keyword of only spaces counts as empty, so it is trimmed before the check and no
        // request is sent.
        search("  ");
        // The toast uses a custom view, so its text is read through AppTest.texts with the
        // trailing " | " separator removed.
        assertEquals("请输入故障码!", AppTest.texts(ShadowToast.getLatestToast().getView()).replaceAll(" \\| $", ""));
        assertNull(BackendServer.lastRequest("GetFaultList"));

        // Nothing is put for GetFaultList in this test, and the screen must then show the empty
        // view and hide the list.
        search("E999");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.null_data).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.fault_listView).getVisibility());
    }
}

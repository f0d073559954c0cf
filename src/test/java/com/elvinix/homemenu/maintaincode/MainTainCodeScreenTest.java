/*
 * Robolectric tests for the maintenance-code screen. Each test fills the random-code and
 * serial-number fields and clicks submit. It then lets queued work finish and checks what
 * BackendServer recorded for GetFitPwd and what the screen or a toast shows. A fresh screen is
 * launched after sign-in for every test, and the submit helper always acts on it.
 */
package com.elvinix.homemenu.maintaincode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.elvinix.AppTest;
import com.elvinix.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.BackendServer;

/** The maintenance-code generator (GetFitPwd, HttpBean with CODE "200"), for the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class MainTainCodeScreenTest {

    private MainTainCodeActivity screen;

    @Before
    public void setUp() {
        AppTest.signIn();
        screen = AppTest.launch(MainTainCodeActivity.class);
    }

    /**
     * Settling after the click lets the request and its reply reach the screen before any
     * assertion reads them.
     */
    private void submit(String rnCode, String serialNo) {
        ((EditText) screen.findViewById(R.id.code_ed_rnCode)).setText(rnCode);
        ((EditText) screen.findViewById(R.id.code_ed_seriNo)).setText(serialNo);
        screen.findViewById(R.id.code_tx_submit).performClick();
        AppTest.settle();
    }

    @Test
    public void codeIsAskedForTheUserAndShown() {
        BackendServer.putData("GetFitPwd", "{\"dcode\":\"802231\"}");
        // Both inputs hold spaces, and the expected queries show that every space is removed,
        // inner ones too: "SY0215 C" is sent as "SY0215C".
        submit("AB 12 ", "SY0215 C");
        BackendServer.RecordedRequest sent = BackendServer.lastRequest("GetFitPwd");
        assertEquals("AB12", sent.query("rncode"));
        assertEquals("SY0215C", sent.query("devicecode"));
        // Name and mobile are never typed on this screen; they come from the signed-in user.
        assertEquals("王建国", sent.query("name"));
        assertEquals("13800000001", sent.query("mobile"));
        assertTrue(AppTest.texts(screen).contains("保养码：802231"));
    }

    @Test
    public void missingInputsAndRefusalsAreShown() {
        // Each empty field gives its own toast, and neither submit sends a request, which the
        // single null check below covers.
        submit("", "SY0215");
        assertEquals("请输入屏幕随机码！", AppTest.toast());
        submit("AB12", "");
        assertEquals("请输入设备机号！", AppTest.toast());
        assertNull(BackendServer.lastRequest("GetFitPwd"));

        // A server error shows its message as a toast and leaves no code on screen.
        BackendServer.putError("GetFitPwd", 500, "机号不存在");
        submit("AB12", "SY0215");
        assertEquals("机号不存在", AppTest.toast());
        assertTrue(!AppTest.texts(screen).contains("保养码："));
    }
}

/*
 * Drives the VIP feedback screen under Robolectric against BackendServer. Replies are seeded per
 * endpoint path before launch, and each request the screen sends is recorded for the assertions.
 * Each test signs in, launches the screen, acts on its views through AppTest, then checks the
 * toasts, the recorded form fields and whether the activity is finishing.
 */
package com.elvinix.me.vip;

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

/** The VIP feedback page an H5 page opens: a type, a text and photos. */
@RunWith(RobolectricTestRunner.class)
public class VIPActivityTest {

    /**
     * The type list is fetched on launch, so it must be seeded before AppTest.launch; the screen
     * shows its names joined by " | ".
     */
    private static final String TYPES = "v3/AppV3/user/advice/vip/type";
    private static final String ADD = "v3/AppV3/user/advice/vip/adding";

    @Before
    public void setUp() {
        AppTest.signIn();
    }

    @Test
    public void feedbackNeedsATypeAndATextAndIsSentWithoutPhotos() {
        BackendServer.putData(TYPES, "[{\"id\":4,\"name\":\"服务态度\"},{\"id\":5,\"name\":\"配件价格\"}]");
        BackendServer.putData(ADD, "true");
        VIPActivity screen = AppTest.launch(VIPActivity.class);
        assertTrue(AppTest.texts(screen).contains("服务态度 | 配件价格"));
        AppTest.click(screen, R.id.tv_commit);
        assertEquals("请选择反馈类型", AppTest.toast());
        AppTest.click(screen, "配件价格");
        AppTest.click(screen, R.id.tv_commit);
        assertEquals("建议不能为空", AppTest.toast());
        // Both validation failures stop before any network call, so nothing is recorded for ADD
        // yet.
        assertNull(BackendServer.lastRequest(ADD));

        ((EditText) screen.findViewById(R.id.et_content)).setText("价格偏高");
        // The counter tracks the typed length against 500: four characters give 4/500.
        assertTrue(AppTest.texts(screen).contains("4/500"));
        AppTest.click(screen, R.id.tv_commit);
        BackendServer.RecordedRequest sent = BackendServer.lastRequest(ADD);
        // The chosen type is sent by id, not name: clicking the second entry gives 5. With no
        // photos, the picture field holds the literal text null.
        assertEquals("5", sent.form("typeid"));
        assertEquals("价格偏高", sent.form("message"));
        assertEquals("null", sent.form("picture"));
        assertEquals("提交成功！", AppTest.toast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aRefusedFeedbackKeepsThePage() {
        BackendServer.putData(TYPES, "[{\"id\":4,\"name\":\"服务态度\"}]");
        // putError makes ADD fail with code 0 and this message, which the screen must show as its
        // toast while staying open.
        BackendServer.putError(ADD, 0, "提交过于频繁");
        VIPActivity screen = AppTest.launch(VIPActivity.class);
        AppTest.click(screen, "服务态度");
        ((EditText) screen.findViewById(R.id.et_content)).setText("态度好");
        AppTest.click(screen, R.id.tv_commit);
        assertEquals("提交过于频繁", AppTest.toast());
        assertTrue(!screen.isFinishing());
    }
}

/*
 * Checks the message centre under Robolectric. On launch it marks messages read for the signed-in
 * user and loads the first page, then lists each message and opens its page. With no messages, it
 * shows an empty notice and still offers the service phone line.
 */
package com.elvinix.memenu.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elvinix.AppTest;
import com.elvinix.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.BackendServer;

/** The message centre a push opens: messages are marked read, listed, and each opens its page. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterActivityTest {

    /**
     * The list path and the read-marking path it shares as a prefix.
     */
    private static final String MESSAGES = "v3/AppV3/app/message";
    private static final String READ = "v3/AppV3/app/message/update";

    @Before
    public void setUp() {
        AppTest.signIn();
    }

    @Test
    public void theMessagesAreMarkedReadListedAndOpened() {
        // One message with its page url; the row shows its title and product.
        BackendServer.putData(MESSAGES, "{\"has_new\":1,\"messageList\":[{\"title\":\"保养提醒\",\"product\":\"SY215C001\",\"status\":\"待保养\","
                + "\"statistic\":\"500\",\"statistic_name\":\"距下次保养\",\"updatetime\":1735689600000,\"url\":\"https://h5.example/msg/1\",\"type\":2}]}");
        MessageCenterActivity screen = AppTest.launch(MessageCenterActivity.class);
        // Read-marking is posted as form field usercode at launch, and the list query starts at
        // page 1.
        assertEquals("U20250001", BackendServer.lastRequest(READ).form("usercode"));
        assertEquals("1", BackendServer.lastRequest(MESSAGES).query("page"));
        assertTrue(AppTest.texts(screen), AppTest.texts(screen).contains("保养提醒") && AppTest.texts(screen).contains("SY215C001"));
        AppTest.clickInRow(screen, "保养提醒", R.id.ll_msg_item);
        // The opened page's url gets the signed-in user's code appended as a uid query parameter.
        assertEquals("https://h5.example/msg/1?uid=U20250001", AppTest.started(screen).getStringExtra("home_item_url"));
    }

    @Test
    public void noMessageShowsTheEmptyNoticeAndTheServiceLineCanBeCalled() {
        // With no list reply set, the empty notice shows; confirming the call dialog starts a tel:
        // intent for the service line.
        MessageCenterActivity screen = AppTest.launch(MessageCenterActivity.class);
        assertTrue(screen.findViewById(R.id.tv_list_empty).isShown());
        AppTest.click(screen, R.id.mc_tx_call);
        AppTest.clickInDialog("确定");
        assertEquals("tel:4000000000", AppTest.started(screen).getData().toString());
    }
}

/*
 * Checks the shared request handling from outside any one screen. In most tests the device list
 * answer is scripted, the device picker is opened, and the test asserts on the toast, the login
 * keys kept in Hawk, and the next started screen. setUp signs in before each test, so "uniquecode"
 * and "user_info_v3" are present until a rule removes them. The last two tests skip screens: one
 * subscribes a hand-written BaseObserver to the mall repository, the other drives SseRequestClient
 * and records each callback into a list.
 */
package com.elvinix.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.elvinix.AppTest;
import com.elvinix.common.deviceSelect.DeviceSelectActivity;
import com.elvinix.data.ModelRepository_M;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.http.sse.SseRequestClient;
import com.elvinix.homemenu.market.bean.ActivityBean;
import com.elvinix.homemenu.market.bean.ResultObject;
import com.elvinix.login.login.LoginActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.server.BackendServer;

/** The rules every request goes through: envelopes, error mapping, token time-out, streamed events. */
@RunWith(RobolectricTestRunner.class)
public class HttpRulesTest {

    /**
     * The path whose answer the first four tests script before opening the picker.
     */
    private static final String DEVICES = "v3/AppV3/user/machine/rtdata";

    @Before
    public void setUp() {
        AppTest.signIn();
    }

    /** A screen whose one request shows its error as a toast (the device picker). */
    private static DeviceSelectActivity openScreen() {
        Intent intent = new Intent();
        intent.putExtra("macClass", 1);
        return AppTest.launch(DeviceSelectActivity.class, intent);
    }

    @Test
    public void aResultOtherThanOneReachesTheScreenAsTheServersMessage() {
        // A result of 0 is not success, so the toast is expected to carry the server's own message
        // rather than a generic text.
        BackendServer.putError(DEVICES, 0, "用户不存在");
        openScreen();
        assertEquals("用户不存在", AppTest.toast());
    }

    @Test
    public void otherHttpStatusesAreNetworkErrors() {
        // A 500 status maps to the generic network error. Unlike a 401, it leaves the saved login
        // in place.
        BackendServer.putStatus(DEVICES, 500);
        openScreen();
        assertEquals("网络错误", AppTest.toast());
        assertTrue(Hawk.contains("uniquecode"));
    }

    @Test
    public void anHttp401EndsTheLoginAndGoesBackToTheLoginScreen() {
        // A single 401 status is expected to do four things: show the time-out toast, remove both
        // login keys, finish the current screen and start LoginActivity.
        BackendServer.putStatus(DEVICES, 401);
        DeviceSelectActivity activity = openScreen();

        assertEquals("Token已经失效，请重新登录", AppTest.toast());
        assertFalse(Hawk.contains("uniquecode") || Hawk.contains("user_info_v3"));
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aServerResult401OutsideAnAuthorizationRequestAlsoEndsTheLoginButNotDuringOne() {
        // The flag is stored before the first open, so it is present when the error arrives. While
        // it is set, a 401 result inside the envelope still toasts but the login survives. Once it
        // is deleted, the same answer removes the user code.
        Hawk.put("authRequest", true);
        BackendServer.putError(DEVICES, 401, "未授权");
        openScreen();
        assertEquals("Token已经失效，请重新登录", AppTest.toast());
        assertTrue(Hawk.contains("uniquecode"));

        Hawk.delete("authRequest");
        openScreen();
        assertFalse(Hawk.contains("uniquecode"));
    }

    @Test
    public void theMallsCodeOtherThan000IsAServerErrorWithItsData() {
        List<Object> got = new ArrayList<>();
        // Both callbacks append to one list, the data size on success and "code message" on error.
        // The final comparison therefore checks the order as well as the kind of each outcome.
        BaseObserver<ResultObject<List<ActivityBean>>> observer = new BaseObserver<ResultObject<List<ActivityBean>>>() {
            @Override
            public void onNext(ResultObject<List<ActivityBean>> result) {
                got.add(result.getData().size());
            }

            @Override
            public void onError(ResponseException e) {
                got.add(e.getCode() + " " + e.getMessage());
            }
        };
        BackendServer.putData("activity/list", "[{\"image\":\"a.png\",\"url\":\"https://m.example/a\"}]");
        // The error answer is scripted only after this subscribe. No settle step follows either
        // call, so both outcomes must already be in the list when it is compared.
        ModelRepository_M.getInstance().activityList().subscribe(observer);
        BackendServer.putError("activity/list", 1001, "活动已结束");
        ModelRepository_M.getInstance().activityList().subscribe(observer);

        // The first entry is 1, the size of the one-element list. The second shows that the mall's
        // code 1001, which is not 000, arrives as the ResponseException code together with the
        // message.
        assertEquals(List.of(1, "1001 活动已结束"), got);
    }

    @Test
    public void streamedEventsReachTheCallerOneByOneAndAFailedStreamIsAnError() {
        String path = "gw/d/pf/config/issue/command/immediate/result/sse";
        List<String> events = new ArrayList<>();
        SseRequestClient.SseCallback callback = new SseRequestClient.SseCallback() {
            @Override
            public void onOpen() {
                events.add("open");
            }

            @Override
            public void onMessage(String event, String data) {
                events.add(event + "=" + data);
            }

            @Override
            public void onError(String message) {
                events.add("error " + message);
            }

            @Override
            public void onClose(String reason) {
                events.add("close " + reason);
            }
        };
        // The body is a server-sent-events stream in which each blank line ends an event. The
        // first event is named progress with data 50. The line starting with a colon is a comment
        // and is dropped. The next event has no name, so it arrives as message, and its two data
        // lines are joined by a newline into {"a":1,\n"b":2}.
        BackendServer.putBody(path, 200, "event: progress\ndata: 50\n\n: ping\ndata: {\"a\":1,\ndata: \"b\":2}\n\n");
        SseRequestClient.getInstance().request("ac", path, Collections.singletonMap("serialNo", "SY001"), callback);
        // Delivery can take more than one settle. The loop stops as soon as "close complete" is
        // seen and gives up after 10 rounds, so a stalled stream fails the assertion instead of
        // hanging the run.
        for (int i = 0; i < 10 && !events.contains("close complete"); i++) {
            AppTest.settle();
        }
        assertEquals(List.of("open", "progress=50", "message={\"a\":1,\n\"b\":2}", "close complete"), events);
        // The parameter map is sent as a JSON request body.
        assertEquals("{\"serialNo\":\"SY001\"}", BackendServer.lastRequest(path).body);

        events.clear();
        // With a 503 status the stream only reports onError with "HTTP 503". The exact list shows
        // that no open, message or close event is recorded.
        BackendServer.putStatus(path, 503);
        SseRequestClient.getInstance().request("ac", path, Collections.singletonMap("serialNo", "SY001"), callback);
        for (int i = 0; i < 10 && events.isEmpty(); i++) {
            AppTest.settle();
        }
        assertEquals(List.of("error HTTP 503"), events);
    }
}

/*
 * Drives the app's web screens under Robolectric by launching each one with the intent extras its
 * callers send. ShadowWebView then shows the URL loaded, the JavaScript object registered as
 * "android", the script evaluated and the page's WebViewClient. The payment tests follow a page
 * call through the started Intent into LoadCheckDeskActivity and back to the page, with the bank's
 * order query answered by OrderQuery. setUp signs in before each test, so user values such as
 * "uniquecode" are in Hawk.
 */
package com.elvinix.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.ccb.llbt.sdklibrary.LoadCheckDeskActivity;
import android.ccb.llbt.sdklibrary.http.HttpConnectionUtil;
import android.ccb.llbt.sdklibrary.http.HttpConnecttionBaseV;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5Event;
import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.fittings.maintenance.FittingsMaintenanceCodeActivity;
import com.elvinix.home.HomeActivity;
import com.elvinix.homemenu.forum2020.activity.ActivityPostListActivity;
import com.elvinix.homemenu.forum2020.create.bean.SelectTopicBean;
import com.elvinix.homemenu.forum2020.home.bean.TopicDetailBean;
import com.elvinix.web.ds.DWebViewActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

    @Before
    public void setUp() {
        AppTest.signIn();
    }

    /**
     * Casts the view with that id to WebView and returns its Robolectric shadow.
     */
    private static ShadowWebView web(Activity activity, int id) {
        return shadowOf((WebView) activity.findViewById(id));
    }

    /** The way JavaScriptInterface.loginToCustomerCloudMall opens the mall page. */
    private static ReactWebViewActivity react() {
        Intent intent = new Intent();
        intent.putExtra("home_item_url", "https://h5.example/mall");
        intent.putExtra("home_item_title", "配件商城");
        return AppTest.launch(ReactWebViewActivity.class, intent);
    }

    /** The bank's order query (an outside host) answered with the cashier URL of the order. */
    private static class OrderQuery extends HttpConnectionUtil {
        /**
         * Set through setCallBack and used by exec, so exec needs setCallBack to have been called
         * first.
         */
        private HttpConnecttionBaseV callBack;

        @Override
        public void setCallBack(HttpConnecttionBaseV callBack) {
            this.callBack = callBack;
        }

        @Override
        public void exec() {
            // Answers at once with a success whose JSON carries a cashier URL with ORDERID=PO1,
            // the order that the wxPayNew test starts.
            callBack.returnSuccessData("4", 0, "{\"Ebnkq_Py_Pqfc_Url\":\"https://pay.example/b?MERCHANTID=1&ORDERID=PO1\"}");
        }
    }

    @Test
    public void reactPageLoadsItsUrlUnderItsTitleAndAnswersThePagesCalls() {
        ReactWebViewActivity activity = react();

        assertEquals("https://h5.example/mall", web(activity, R.id.webview).getLastLoadedUrl());
        assertTrue(AppTest.texts(activity).contains("配件商城"));
        // The object the page calls is the one registered under the name "android".
        JavaScriptInterface page = (JavaScriptInterface) web(activity, R.id.webview).getJavascriptInterface("android");
        // The user info handed to the page includes the uniquecode that signIn stored.
        assertTrue(page.getUserInfo().contains(Hawk.<String>get("uniquecode")));

        // Asking for a maintenance code starts FittingsMaintenanceCodeActivity, with the argument
        // passed as "unique_code".
        page.createMaintenanceCode("U1");
        Intent next = AppTest.started(activity);
        assertEquals(FittingsMaintenanceCodeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("U1", next.getStringExtra("unique_code"));
    }

    @Test
    public void aLinkToAnotherSiteOnTheReactScreenLeavesTheBridgeBehind() {
        // The mall page follows a link to another site, and the user steps back.
        ReactWebViewActivity activity = react();
        WebView view = activity.findViewById(R.id.webview);
        ShadowWebView shadow = web(activity, R.id.webview);
        // The shadow loads no pages, so history entries are pushed by hand to match the pages
        // visited.
        shadow.pushEntryToHistory("https://h5.example/mall");
        // false means the WebView itself goes on to load the outside link.
        assertFalse(shadow.getWebViewClient().shouldOverrideUrlLoading(view, "https://outside.example/"));
        shadow.pushEntryToHistory("https://outside.example/");
        // While an outside site is shown, no "android" object is exposed to it.
        assertNull(shadow.getJavascriptInterface("android"));

        activity.onBackPressed();
        // Back returns the WebView to the mall page, and the bridge is registered again.
        assertEquals("https://h5.example/mall", view.getUrl());
        assertNotNull(shadow.getJavascriptInterface("android"));
    }

    @Test
    public void cashierStartedByWxPayNewEndsUnpaidAndThePageIsTold() {
        ReactWebViewActivity activity = react();
        JavaScriptInterface page = (JavaScriptInterface) web(activity, R.id.webview).getJavascriptInterface("android");

        // The page passes its order number and cashier URL, and the Intent started for the cashier
        // carries the order number as "Py_Ordr_No".
        page.wxPayNew("{\"Supr_Ordr_No\":\"PO1\",\"Cshdk_Url\":\"https://pay.example/desk\"}");
        Intent next = AppTest.started(activity);
        assertEquals("PO1", next.getStringExtra("Py_Ordr_No"));
        // Launching with the started Intent stands for Android opening the cashier.
        LoadCheckDeskActivity desk = AppTest.launch(LoadCheckDeskActivity.class, next);
        assertEquals("https://pay.example/desk", web(desk, R.id.myWebView).getLastLoadedUrl());

        // The page picks WeChat pay; the pay SDK stand-in answers that nothing was paid.
        desk.httpConnectionUtil = new OrderQuery();
        WebView deskView = desk.findViewById(R.id.myWebView);
        // This is the URL the cashier page loads when WeChat pay is picked, and handling it runs
        // the order query set just above.
        web(desk, R.id.myWebView).getWebViewClient().shouldOverrideUrlLoading(deskView, "js://webview?selectpay=01");
        // The checks come after settle, so work queued by the URL handling has a chance to run.
        AppTest.settle();

        assertTrue(desk.isFinishing());
        // An unpaid ending is told to the mall page by evaluating payResult("N") on the screen
        // that started the cashier.
        assertEquals("javascript:payResult(\"N\")", web(activity, R.id.webview).getLastEvaluatedJavascript());
    }

    @Test
    public void mallPluginStartsTheCashierForACompleteOrderAndSendsTheOutcomeBack() {
        ReactWebViewActivity activity = react();
        ALiJSApiPlugin plugin = new ALiJSApiPlugin();
        List<JSONObject> sent = new ArrayList<>();

        JSONObject noUrl = new JSONObject().fluentPut("Py_Ordr_No", "PO2").fluentPut("contractBillcode", "B2");
        // An order with no "url" is still taken as handled, but no cashier is started for it.
        assertTrue(plugin.interceptEvent(new H5Event("payMethods", noUrl, activity), result -> sent.add(result)));
        assertNull(AppTest.started(activity));

        // The same order fields, now with a cashier URL, make up a complete order.
        JSONObject order = new JSONObject(noUrl).fluentPut("url", "https://pay.example/desk2");
        plugin.interceptEvent(new H5Event("payMethods", order, activity), result -> sent.add(result));
        Intent next = AppTest.started(activity);
        // The contract bill code travels to the cashier, which needs it to report back.
        assertEquals("B2", next.getStringExtra("contractBillcode"));
        LoadCheckDeskActivity desk = AppTest.launch(LoadCheckDeskActivity.class, next);

        // The cashier page's own way out ("ja:" link) reports "B".
        WebView deskView = desk.findViewById(R.id.myWebView);
        // The cashier's own way out is a "ja:" link, handled like any other URL load.
        web(desk, R.id.myWebView).getWebViewClient().shouldOverrideUrlLoading(deskView, "ja://back");

        assertTrue(desk.isFinishing());
        // Index 0 holds "B", which shows that the order without a URL sent no result.
        assertEquals("{\"payResult\":\"B\"}", sent.get(0).toJSONString());
    }

    @Test
    public void aVolumeKeyOnTheCashierLeavesItOpenAndReportsNothing() {
        ReactWebViewActivity activity = react();
        List<JSONObject> sent = new ArrayList<>();
        JSONObject order = new JSONObject().fluentPut("Py_Ordr_No", "PO3").fluentPut("contractBillcode", "B3")
                .fluentPut("url", "https://pay.example/desk3");
        new ALiJSApiPlugin().interceptEvent(new H5Event("payMethods", order, activity), result -> sent.add(result));
        LoadCheckDeskActivity desk = AppTest.launch(LoadCheckDeskActivity.class, AppTest.started(activity));

        // A volume key is passed to the cashier's onKeyDown, as it would be for any key press.
        desk.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));

        // The cashier stays open and sends no result, unlike the back link.
        assertFalse(desk.isFinishing());
        assertTrue(sent.isEmpty());
    }

    @Test
    public void mallPluginGivesTheUsersTokenAndKeepsThePagesData() {
        ReactWebViewActivity activity = react();
        ALiJSApiPlugin plugin = new ALiJSApiPlugin();
        List<JSONObject> sent = new ArrayList<>();

        // Asking for COMP_KEY_TOKEN answers with the signed-in user's uniquecode under "userId".
        plugin.interceptEvent(new H5Event("objForKey", new JSONObject().fluentPut("COMP_EVENT", "COMP_KEY_TOKEN"), activity),
                result -> sent.add(result));
        assertEquals(Hawk.<String>get("uniquecode"), sent.get(0).getString("userId"));

        // setObjForKey keeps "data" under "key", and sends nothing, as the size of 2 after three
        // calls shows.
        plugin.interceptEvent(new H5Event("setObjForKey", new JSONObject().fluentPut("key", "cart")
                .fluentPut("data", "{\"count\":2}"), activity), result -> sent.add(result));
        plugin.interceptEvent(new H5Event("objForKey", new JSONObject().fluentPut("COMP_EVENT", "cart"), activity),
                result -> sent.add(result));
        assertEquals(2, sent.size());
        // The kept string comes back parsed, so "count" reads as the int 2.
        assertEquals(2, sent.get(1).getIntValue("count"));
    }

    @Test
    public void adPageLoadsTheAdAndGoesOnHomeWhenLeft() {
        Intent intent = new Intent();
        // isAd marks the page as the launch ad, which decides what back does.
        intent.putExtra("isAd", true);
        intent.putExtra("home_item_url", "https://ad.example/spring");
        intent.putExtra("home_item_title", "春季活动");
        WebViewActivity activity = AppTest.launch(WebViewActivity.class, intent);
        assertEquals("https://ad.example/spring", web(activity, R.id.webview).getLastLoadedUrl());
        assertTrue(AppTest.texts(activity).contains("春季活动"));

        activity.onBackPressed();

        // Leaving the ad starts HomeActivity and closes the ad page.
        assertEquals(HomeActivity.class.getName(), AppTest.started(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bridgePageOpensAnotherPageAndClosesWithItsData() {
        // CouponDetailActivity's "马上使用"
        Intent intent = new Intent();
        intent.putExtra("home_item_url", "https://crm.example/parts?couponId=C1");
        intent.putExtra("home_item_title", "配件需求意向");
        DWebViewActivity activity = AppTest.launch(DWebViewActivity.class, intent);
        assertEquals("https://crm.example/parts?couponId=C1", web(activity, R.id.webview).getLastLoadedUrl());
        // Unlike the other screens, this one does not show the title passed in the intent.
        assertFalse(AppTest.texts(activity).contains("配件需求意向"));

        // withNativeNavbar true makes the next page show its title in a native bar.
        activity.openWebview("{\"url\":\"https://crm.example/next\",\"title\":\"下一步\",\"withNativeNavbar\":true}", null);
        DWebViewActivity next = AppTest.launch(DWebViewActivity.class, AppTest.started(activity));
        assertTrue(AppTest.texts(next).contains("下一步"));

        // Closing with data finishes with RESULT_OK and leaves the data in Hawk under
        // "webReturnData" for the screen below.
        next.closeWebview("{\"ok\":1}");
        assertTrue(next.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(next).getResultCode());
        assertEquals("{\"ok\":1}", Hawk.get("webReturnData"));
    }

    @Test
    public void forumActivityPageSharesAndLeadsToTheTopicsPosts() {
        // ActivityListActivity opens an activity page with its topic.
        Intent intent = new Intent();
        // Empty beans are enough for the screen to treat the page as a forum activity with a
        // topic.
        intent.putExtra("topicData", new SelectTopicBean());
        intent.putExtra("topicDetail", new TopicDetailBean());
        intent.putExtra("home_item_url", "https://forum.example/act/1");
        intent.putExtra("home_item_title", "晒单活动");
        TcWebViewActivity activity = AppTest.launch(TcWebViewActivity.class, intent);
        // The title is shown with the share label after it.
        assertTrue(AppTest.texts(activity), AppTest.texts(activity).contains("晒单活动 | 分享"));

        View forum = activity.findViewById(R.id.iv_toolbar_right);
        assertEquals(View.VISIBLE, forum.getVisibility());
        // The right toolbar button, visible for a topic page, leads to that topic's posts and
        // carries "topicDetail" along.
        forum.performClick();

        Intent next = AppTest.started(activity);
        assertEquals(ActivityPostListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.hasExtra("topicDetail"));
    }
}

/*
 * Checks the agreement pages reached from login. The first test finds the clickable spans in the
 * login agreement text and clicks each to see which screen starts. It then launches each page and
 * reads the URL its web view last loaded. The second test scripts the assistant agreement's server
 * answer and reads the HTML the page loaded with a base URL. Both read the web view through web.
 */
package com.elvinix.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.login.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import standin.server.BackendServer;

/** The agreements that login links to: the user agreement and privacy terms pages, and the assistant's agreement. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolScreensTest {

    @Before
    public void setUp() {
        AppTest.server();
    }

    /** The platform web view inside the page's X5 web view (the X5 core is absent, as on most phones at first). */
    private static WebView web(android.app.Activity page) {
        // The view under R.id.webView is a wrapper; getView gives the platform WebView, whose
        // Robolectric shadow records what was loaded.
        return (WebView) ((com.tencent.smtt.sdk.WebView) page.findViewById(R.id.webView)).getView();
    }

    private static String loaded(android.app.Activity page) {
        return Shadows.shadowOf(web(page)).getLastLoadedUrl();
    }

    @Test
    public void theLinksOfTheLoginAgreementOpenTheTwoDocuments() {
        LoginActivity login = AppTest.launch(LoginActivity.class);
        TextView terms = login.findViewById(R.id.tv_protocol_des);
        ClickableSpan[] links = ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class);
        // There must be exactly two spans. The first starts ProtocolActivity and the second
        // PrivacyActivity, so the order of the links in the text matters.
        assertEquals(2, links.length);
        links[0].onClick(terms);
        assertEquals(ProtocolActivity.class.getName(), AppTest.next(login));
        links[1].onClick(terms);
        assertEquals(PrivacyActivity.class.getName(), AppTest.next(login));

        ProtocolActivity agreement = AppTest.launch(ProtocolActivity.class);
        assertTrue(AppTest.texts(agreement).contains("易维讯用户使用协议"));
        assertEquals("https://h5.app.example/#/pages/protocol/protocol", loaded(agreement));
        PrivacyActivity privacy = AppTest.launch(PrivacyActivity.class);
        assertTrue(AppTest.texts(privacy).contains("易维讯隐私权条款"));
        assertEquals("https://h5.app.example/#/pages/privacy/privacy", loaded(privacy));
    }

    @Test
    public void theAssistantsAgreementIsTheServersText() {
        // The data is a JSON string literal, hence the escaped quotes around the HTML.
        BackendServer.putData("portal/userinfo/user/auth/bee/usage/protocol", "\"<p>小蜜蜂使用协议正文</p>\"");
        ProtocolAIActivity page = AppTest.launch(ProtocolAIActivity.class);
        // As ForgetPwdScreensTest's type helper shows, the second argument is the number of
        // requests to the path already seen. With 0, the first request ends the wait.
        AppTest.await("portal/userinfo/user/auth/bee/usage/protocol", 0);
        assertTrue(AppTest.texts(page).contains("小蜜蜂使用协议"));
        // The server's HTML is expected to be written into the web view as loaded data, not
        // fetched by URL.
        String html = Shadows.shadowOf(web(page)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("小蜜蜂使用协议正文"));
    }
}

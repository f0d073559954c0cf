/*
 * Hands decoded strings straight to QRScanActivity.handleCode and checks where each code leads. A
 * code can come back to the caller as a result, open the home or a web screen, or go to a server
 * lookup. Parts codes are checked on the server and shown by QRCodeResultActivity, and label links
 * go through the anti-counterfeiting endpoint. For a signed-in engineer, a device code first looks
 * up his CRM account and then fetches a SIS link. Every test starts signed in, and a failed lookup
 * must open nothing.
 */
package com.elvinix.home.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elvinix.AppTest;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.home.HomeActivity;
import com.elvinix.web.TcWebViewActivity;
import com.elvinix.web.WebViewActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.server.BackendServer;

/** The scanner's decoded codes (as its decoder hands them over) and the parts-check result they lead to. */
@RunWith(RobolectricTestRunner.class)
public class QRCodeScreensTest {

    /**
     * The endpoints the scanner calls; CRM and SIS share a prefix, so each is recorded under its
     * full path.
     */
    private static final String SCAN = "portal/attached/parts/qrcode/scan";
    private static final String ANTI = "portal/attached/parts/antiCounterfeiting/address";
    private static final String CRM = "v6/AppV6/sis";
    private static final String SIS = "v6/AppV6/sis/getSisAccessURL";

    @Before
    public void setUp() {
        AppTest.signIn();
    }

    /** The signed-in user is a service engineer: his user detail carries his CRM number. */
    private static void signInEngineer() {
        Gson gson = new Gson();
        List<UserBeanV3.UserDetail> users = Hawk.get("user_info_v3");
        // The stored detail is edited as JSON, so only the CRM number is added and everything else
        // is kept.
        JsonObject user = gson.toJsonTree(users.get(0)).getAsJsonObject();
        user.addProperty("srvengineer_cid", "BP100");
        // Stored back as a list of the detail type, the same kind of value read from Hawk above.
        Hawk.put("user_info_v3", new ArrayList<>(Arrays.asList(gson.fromJson("[" + user + "]", UserBeanV3.UserDetail[].class))));
    }

    private static QRScanActivity scanned(Intent intent, String code) {
        QRScanActivity scanner = AppTest.launch(QRScanActivity.class, intent);
        // The decoded text goes straight to handleCode, so no camera or decoder is involved.
        scanner.handleCode(code);
        AppTest.settle();
        return scanner;
    }

    @Test
    public void eachKindOfCodeGoesWhereItBelongs() {
        // With directReturn, the code is trimmed and returned to the caller as searchStr instead
        // of being looked up.
        QRScanActivity scanner = scanned(new Intent().putExtra("directReturn", true), " SY0001 ");
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(scanner).getResultCode());
        assertEquals("SY0001", Shadows.shadowOf(scanner).getResultIntent().getStringExtra("searchStr"));

        // The app link's type and uid parts are put on the home intent as separate extras.
        scanner = scanned(new Intent(), "evi://home?type=auth_uid=CIPHER");
        Intent home = AppTest.started(scanner);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("auth", home.getStringExtra("type"));
        assertEquals("CIPHER", home.getStringExtra("uid"));

        // A plain web link opens in the web view, and the scanner finishes.
        scanner = scanned(new Intent(), "https://h5.example/parts/1");
        Intent web = AppTest.started(scanner);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://h5.example/parts/1", web.getStringExtra("home_item_url"));
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void aPartsCodeIsCheckedWithTheServerAndItsAnswerShown() {
        BackendServer.putData(SCAN, "{\"materialName\":\"液压油滤芯\",\"materialCode\":\"M100\"}");
        // A plain code that is not a link is sent for the parts check along with the signed-in
        // user's code.
        QRScanActivity scanner = scanned(new Intent(), "P2025ABC");
        AppTest.await(SCAN, 0);
        assertEquals("P2025ABC", BackendServer.lastRequest(SCAN).query("qrcode"));
        assertEquals("U20250001", BackendServer.lastRequest(SCAN).query("uid"));
        Intent result = AppTest.started(scanner);
        assertEquals(QRCodeResultActivity.class.getName(), result.getComponent().getClassName());
        String shown = AppTest.texts(AppTest.launch(QRCodeResultActivity.class, result));
        assertTrue(shown, shown.contains("液压油滤芯") && shown.contains("M100"));

        // A result screen built from a bean that has only an error message shows that message
        // together with the code from the extras.
        QRCodeBean refused = new QRCodeBean();
        refused.setErrorMsg("非正品配件");
        Bundle extras = new Bundle();
        extras.putSerializable("qr_code_bean", refused);
        extras.putString("qr_code", "P2025XYZ");
        shown = AppTest.texts(AppTest.launch(QRCodeResultActivity.class, new Intent().putExtras(extras)));
        assertTrue(shown, shown.contains("非正品配件") && shown.contains("P2025XYZ"));
    }

    @Test
    public void aPartsLabelLinkOpensItsAntiCounterfeitingPage() {
        // The response is a JSON string, and the page it names is what the web view opens.
        BackendServer.putData(ANTI, "\"https://verify.example/check?c=Ab12\"");
        QRScanActivity scanner = scanned(new Intent(), "https://qr.partsvendor.example/Ab12");
        AppTest.await(ANTI, 0);
        // The link's last path segment is sent as the tiny url code.
        assertEquals("Ab12", BackendServer.lastRequest(ANTI).query("tinyUrlCode"));
        Intent web = AppTest.started(scanner);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://verify.example/check?c=Ab12", web.getStringExtra("home_item_url"));
    }

    @Test
    public void anEngineersCodeOpensTheSisSystem() {
        signInEngineer();
        // The CRM call answers with the account name, which is sent to the SIS call in lower case
        // along with the code and type 3.
        BackendServer.putData(CRM, "\"ZhangSan\"");
        BackendServer.putData(SIS, "\"https://sis.example/h5?t=1\"");
        QRScanActivity scanner = scanned(new Intent(), "SY0001");
        AppTest.await(SIS, 0);
        assertEquals("BP100", BackendServer.lastRequest(CRM).query("bp"));
        assertEquals("zhangsan", BackendServer.lastRequest(SIS).query("account"));
        assertEquals("SY0001", BackendServer.lastRequest(SIS).query("equCode"));
        assertEquals("3", BackendServer.lastRequest(SIS).query("type"));
        Intent web = AppTest.started(scanner);
        assertEquals(TcWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://sis.example/h5?t=1", web.getStringExtra("home_item_url"));
        // The SIS page opens in the other web view, with its own title.
        assertEquals("SIS系统", web.getStringExtra("home_item_title"));
    }

    @Test
    public void aFailedLookupOpensNothing() {
        BackendServer.putError(ANTI, 0, "防伪码不存在");
        QRScanActivity scanner = scanned(new Intent(), "https://qr.partsvendor.example/Zz99");
        AppTest.await(ANTI, 0);
        // The error's message becomes the toast, and no screen starts.
        assertEquals("防伪码不存在", AppTest.toast());
        assertNull(AppTest.started(scanner));

        signInEngineer();
        BackendServer.putError(CRM, 0, "未找到CRM用户");
        scanner = scanned(new Intent(), "SY0002");
        AppTest.await(CRM, 0);
        // A failed CRM lookup stops before the SIS request is sent.
        assertTrue(BackendServer.requests(SIS).isEmpty());
        assertNull(AppTest.started(scanner));
    }
}

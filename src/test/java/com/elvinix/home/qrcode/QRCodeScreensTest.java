package com.elvinix.home.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elvinix.AppTest;
import com.elvinix.home.HomeActivity;
import com.elvinix.web.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import standin.server.BackendServer;

/** The scanner's decoded codes (as its decoder hands them over) and the parts-check result they lead to. */
@RunWith(RobolectricTestRunner.class)
public class QRCodeScreensTest {

    private static final String SCAN = "portal/attached/parts/qrcode/scan";

    @Before
    public void setUp() {
        AppTest.signIn();
    }

    private static QRScanActivity scanned(Intent intent, String code) {
        QRScanActivity scanner = AppTest.launch(QRScanActivity.class, intent);
        scanner.handleCode(code);
        AppTest.settle();
        return scanner;
    }

    @Test
    public void eachKindOfCodeGoesWhereItBelongs() {
        QRScanActivity scanner = scanned(new Intent().putExtra("directReturn", true), " SY0001 ");
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(scanner).getResultCode());
        assertEquals("SY0001", Shadows.shadowOf(scanner).getResultIntent().getStringExtra("searchStr"));

        scanner = scanned(new Intent(), "evi://home?type=auth_uid=CIPHER");
        Intent home = AppTest.started(scanner);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("auth", home.getStringExtra("type"));
        assertEquals("CIPHER", home.getStringExtra("uid"));

        scanner = scanned(new Intent(), "https://h5.example/parts/1");
        Intent web = AppTest.started(scanner);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://h5.example/parts/1", web.getStringExtra("home_item_url"));
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void aPartsCodeIsCheckedWithTheServerAndItsAnswerShown() {
        BackendServer.putData(SCAN, "{\"materialName\":\"液压油滤芯\",\"materialCode\":\"M100\"}");
        QRScanActivity scanner = scanned(new Intent(), "P2025ABC");
        AppTest.await(SCAN, 0);
        assertEquals("P2025ABC", BackendServer.lastRequest(SCAN).query("qrcode"));
        assertEquals("U20250001", BackendServer.lastRequest(SCAN).query("uid"));
        Intent result = AppTest.started(scanner);
        assertEquals(QRCodeResultActivity.class.getName(), result.getComponent().getClassName());
        String shown = AppTest.texts(AppTest.launch(QRCodeResultActivity.class, result));
        assertTrue(shown, shown.contains("液压油滤芯") && shown.contains("M100"));

        QRCodeBean refused = new QRCodeBean();
        refused.setErrorMsg("非正品配件");
        Bundle extras = new Bundle();
        extras.putSerializable("qr_code_bean", refused);
        extras.putString("qr_code", "P2025XYZ");
        shown = AppTest.texts(AppTest.launch(QRCodeResultActivity.class, new Intent().putExtras(extras)));
        assertTrue(shown, shown.contains("非正品配件") && shown.contains("P2025XYZ"));
    }
}

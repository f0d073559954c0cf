/*
 * Drives the parts maintenance-code flow under Robolectric, with BackendServer's canned answers.
 * The first test opens the code screen with a part's unique code and walks it through its checks
 * (no device, then no screen code). It picks a device by passing DeviceSelectActivity's result
 * back by hand, then asks for the code and checks both the request sent and the stored list of
 * parts already used. The second test feeds decoded QR results to the scan screen and follows the
 * accepted one to the part's web page. It then hands that page's result back to the scanner, so
 * the part's code comes out of the scanner's own result.
 */
package com.elvinix.fittings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.common.deviceSelect.DeviceSelectActivity;
import com.elvinix.fittings.maintenance.FittingsMaintenanceCodeActivity;
import com.elvinix.fittings.maintenance.scan.FittingsQRCodeActivity;
import com.elvinix.fittings.maintenance.web.FittingsDetailWebViewActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.server.BackendServer;

/** The parts maintenance code: choosing the device, the code from the server, scanning a genuine part. */
@RunWith(RobolectricTestRunner.class)
public class FittingsScreensTest {

    /**
     * Path of the maintenance-code request; the test both sets its answer and reads back the
     * request sent to it.
     */
    private static final String CODE = "v3/AppV3/pwd/maintenance";

    @Before
    public void setUp() {
        // The machine list answered below holds one device, M1 with 498.5 working hours, and the
        // device picker returns that device.
        AppTest.signIn();
        BackendServer.putData("v3/AppV3/user/machine/rtdata",
                "[{\"macid\":\"M1\",\"serialno\":\"SY001\",\"machine_nick_name\":\"一号机\",\"totalwktime\":498.5}]");
        // No maintenance step: the screen then asks no parts-trace host (outside the stand-in) which parts to scan.
        BackendServer.putError("portal/wkdata/allMachine/maintenanceStep", 0, "暂无保养节点");
    }

    /** The way the H5 page's createMaintenanceCode opens it. */
    private static FittingsMaintenanceCodeActivity open(String part) {
        Intent intent = new Intent();
        // The part's code goes under unique_code, the same extra the scan screen hands back as its
        // result in the second test.
        intent.putExtra("unique_code", part);
        return AppTest.launch(FittingsMaintenanceCodeActivity.class, intent);
    }

    @Test
    public void givesTheCodeForTheChosenDeviceAndScreenCodeOnceAPart() {
        FittingsMaintenanceCodeActivity activity = open("P1");
        activity.findViewById(R.id.rl_create_code).performClick();
        assertEquals("请选择或输入设备机号！", AppTest.toast());

        activity.findViewById(R.id.tv_digger_num).performClick();
        Intent pick = AppTest.started(activity);
        DeviceSelectActivity picker = AppTest.launch(DeviceSelectActivity.class, pick);
        picker.findViewById(R.id.acb_confirm).performClick();
        // Robolectric does not deliver the picker's result by itself, so the picker's result code
        // and intent are passed to the code screen here.
        shadowOf(activity).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        AppTest.settle();
        assertEquals("M1", ((TextView) activity.findViewById(R.id.tv_digger_num)).getText().toString());
        // The 498.5 hours from the machine list are shown with two decimals, as 498.50.
        assertEquals("498.50", ((TextView) activity.findViewById(R.id.et_total_work_time)).getText().toString());

        activity.findViewById(R.id.rl_create_code).performClick();
        assertEquals("请输入屏幕随机码！", AppTest.toast());

        // The answer is a JSON string, so the code shown is 135790 without quotes.
        BackendServer.putData(CODE, "\"135790\"");
        ((EditText) activity.findViewById(R.id.et_random_num)).setText("8642");
        activity.findViewById(R.id.rl_create_code).performClick();
        AppTest.settle();
        BackendServer.RecordedRequest request = BackendServer.lastRequest(CODE);
        // The request carries the chosen device as macId, the typed screen code 8642 as rCode and
        // the value stored under uniquecode as uid, so the expected text is M1 8642 followed by
        // that value.
        assertEquals("M1 8642 " + Hawk.get("uniquecode"), request.query("macId") + " " + request.query("rCode") + " " + request.query("uid"));
        assertTrue(AppTest.texts(activity).contains("保养码：135790"));
        // Once its code is made, the part P1 is stored in the scanned list, and that is why the
        // screen refuses P1 when it opens again below.
        assertEquals(List.of("P1"), Hawk.get("scanned_fitting_list"));

        open("P1");
        assertEquals("该配件已生成保养码，无法重复生成, 请扫描其他配件", AppTest.toast());
    }

    @Test
    public void aScannedGenuinePartOpensItsPageWhichHandsItsCodeBack() {
        FittingsQRCodeActivity scan = AppTest.launch(FittingsQRCodeActivity.class, new Intent());
        Bitmap frame = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);

        // A QR result whose address is not the parts vendor's is turned away with a toast and
        // starts nothing.
        scan.handleDecode(new Result("https://shop.example/p/9", null, null, BarcodeFormat.QR_CODE), frame, 1f);
        assertEquals("请扫描示例纯正配件二维码", AppTest.toast());
        assertNull(AppTest.started(scan));

        scan.handleDecode(new Result("https://a.qr.partsvendor.example/p/9", null, null, BarcodeFormat.QR_CODE), frame, 1f);
        Intent detail = AppTest.started(scan);
        FittingsDetailWebViewActivity page = AppTest.launch(FittingsDetailWebViewActivity.class, detail);
        WebView web = page.findViewById(R.id.webview);
        assertEquals("https://a.qr.partsvendor.example/p/9", shadowOf(web).getLastLoadedUrl());

        // The page registers its bridge under the name android; calling createMaintenanceCode on
        // it with P9 finishes the page with a result.
        Object bridge = shadowOf(web).getJavascriptInterface("android");
        ((com.elvinix.fittings.maintenance.web.JavaScriptInterface) bridge).createMaintenanceCode("P9");
        assertTrue(page.isFinishing());
        // The page's result is passed to the scanner by hand, and the scanner then finishes with
        // RESULT_OK and P9 under unique_code.
        shadowOf(scan).receiveResult(detail, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());

        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        assertEquals("P9", shadowOf(scan).getResultIntent().getStringExtra("unique_code"));
    }
}

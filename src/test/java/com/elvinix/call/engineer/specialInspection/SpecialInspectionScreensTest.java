/*
 * Checks the special-inspection screen, which first loads the engineer's service info and only
 * then pages through special-check orders. setUp signs in and stores a srvBp for SERV_INFO before
 * every test, so each test starts with a known engineer unless it overrides that path. The tests
 * cover listing, the missing-engineer case, confirming an order into the order form, calling
 * through the 4008 binding, and the empty state.
 */
package com.elvinix.call.engineer.specialInspection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.call.engineer.preorder.create.EngineerConfirmOrderActivity;
import com.elvinix.call.onekey.bean.PreCallOrderBean;
import com.elvinix.call.smart.bean.EngineerInfoBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SpecialInspectionScreensTest {

    /**
     * Engineer info path; its srvBp is expected to travel into the order form intent.
     */
    private static final String SERV_INFO = "v3/AppV3/srvAssistant/servInfo";
    private static final String ORDERS = "portal/srvorder/preorder/specialCheck/query";
    /**
     * Call-center binding path; its data is the number the dial intent ends up calling.
     */
    private static final String BIND_4008 = "portal/srvorder/srvorder/call/center/binds";
    /**
     * One order whose virtualTelNo is empty, so a call is expected to go through the 4008 binding,
     * with the userTelNo as the called number and the preOrderNo as the trace id.
     */
    private static final String ORDER = "[{\"preOrderNo\":\"PS01\",\"serialNo\":\"SY0005\",\"userName\":\"林一\",\"zsbLevDesc\":\"A\","
            + "\"preOrderSource\":2,\"srvTelNo\":\"13800000001\",\"userTelNo\":\"13900000050\",\"virtualTelNo\":\"\"}]";

    @Before
    public void setUp() {
        AppTest.signIn();
        // Every test starts from this engineer; a test that needs no engineer overwrites the path
        // with an error.
        BackendServer.putData(SERV_INFO, "{\"srvBp\":\"BP100\"}");
    }

    @Test
    public void specialInspectionListsTheOrdersOnceTheEngineerIsKnown() {
        BackendServer.putData(ORDERS, ORDER);

        // As EngineerCallMenuRouterManager (case 26) starts it: no extras.
        SpecialInspectionActivity activity = AppTest.launch(SpecialInspectionActivity.class);

        String texts = AppTest.texts(activity);
        assertTrue(texts, texts.startsWith("专项巡检 | ") && texts.contains("林一（A）") && texts.contains("SY0005"));
        // The first request asks for page 1 with a page size of 10.
        assertEquals("1", BackendServer.lastRequest(ORDERS).query("currentPage"));
        assertEquals("10", BackendServer.lastRequest(ORDERS).query("pageSize"));
    }

    @Test
    public void withoutTheEngineerNoOrderIsAskedFor() {
        // An error with code 0 for the engineer info must stop the screen before it asks for any
        // order, so ORDERS must have no recorded request.
        BackendServer.putError(SERV_INFO, 0, "无工程师信息");
        AppTest.launch(SpecialInspectionActivity.class);
        assertEquals(0, BackendServer.requests(ORDERS).size());
    }

    @Test
    public void confirmingAnOrderOpensTheOrderFormWithTheEngineer() {
        BackendServer.putData(ORDERS, ORDER);
        SpecialInspectionActivity activity = AppTest.launch(SpecialInspectionActivity.class);

        // Creating an order first shows a dialog warning that no phone call with the customer has
        // been made; only its confirm button moves on.
        activity.findViewById(R.id.layout_create_order).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(AppTest.texts(dialog.getWindow().getDecorView()).contains("系统检测到您暂未与客户进行电话沟通确认需求"));
        dialog.getWindow().findViewById(R.id.bt_wd_confirm).performClick();

        Intent next = AppTest.started(activity);
        assertEquals(EngineerConfirmOrderActivity.class.getName(), next.getComponent().getClassName());
        // The next screen receives three extras: the isSpecialCheck flag, the clicked order under
        // "callPreOrder", and the engineer built from SERV_INFO under "engineerInfo".
        assertTrue(next.getBooleanExtra("isSpecialCheck", false));
        assertEquals("PS01", ((PreCallOrderBean) next.getSerializableExtra("callPreOrder")).getPreOrderNo());
        assertEquals("BP100", ((EngineerInfoBean) next.getSerializableExtra("engineerInfo")).getSrvBp());
    }

    @Test
    public void callingTheUserGoesThroughThe4008LineWithTheOrderNumber() {
        BackendServer.putData(ORDERS, ORDER);
        // The binding returns a JSON string, and the screen dials it with a tel: URI.
        BackendServer.putData(BIND_4008, "\"4000000050\"");
        SpecialInspectionActivity activity = AppTest.launch(SpecialInspectionActivity.class);

        activity.findViewById(R.id.layout_start_call).performClick();
        // The binding request is sent asynchronously, so the test settles pending work before
        // reading the recorded request and the started intent.
        AppTest.settle();

        BackendServer.RecordedRequest request = BackendServer.lastRequest(BIND_4008);
        assertEquals("PS01", request.query("traceId"));
        assertEquals("13900000050", request.query("calledTelNo"));
        assertEquals("tel:4000000050", AppTest.started(activity).getDataString());
    }

    @Test
    public void noOrderShowsTheNoDataView() {
        // An empty order array shows the no-data view and hides the refresh layout.
        BackendServer.putData(ORDERS, "[]");
        SpecialInspectionActivity activity = AppTest.launch(SpecialInspectionActivity.class);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_noData).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.mrl_refresh).getVisibility());
    }
}

/*
 * Robolectric tests for the tech-change grab map, launched with a CheckPreOrderBean in the
 * grabOrderBean extra. setUp seeds the location in Hawk, the engineer's service info, real-time
 * data for the order's device and a pre-order detail with grabStatus 0. Each test varies only the
 * warehouse fields of the order. A grab without a warehouse is refused on the screen; with one,
 * the grab is sent with the warehouse code and name, and success shows the order action area.
 */
package com.elvinix.call.engineer.preorder.TechImp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.call.engineer.preorder.check.bean.CheckPreOrderBean;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class GrabTechImpOrderMapScreensTest {

    private static final String DETAIL = "portal/srvorder/srvorder/preOrder/preOrderNo";
    private static final String GRAB = "portal/srvorder/srvorder/techUpgrade/grab";

    @Before
    public void setUp() {
        AppTest.signIn();
        Hawk.put("latitude", 28.2282);
        Hawk.put("longitude", 112.9388);
        BackendServer.putData("v3/AppV3/srvAssistant/servInfo", "{\"srvBp\":\"BP100\"}");
        // This endpoint is seeded as a full body, with result and message around data, unlike the
        // putData answers.
        BackendServer.putBody("v3/AppV3/rtdata/rtpage", 200, "{\"result\":1,\"message\":\"成功\",\"data\":[{\"serialno\":\"SY0006\","
                + "\"totalwktime\":900,\"latitude\":28.1,\"longitude\":112.8}]}");
        BackendServer.putData(DETAIL, "{\"preOrderNo\":\"PT01\",\"preOrderSource\":\"4\",\"serialNo\":\"SY0006\",\"grabStatus\":0}");
    }

    /** As TechImpPreOrderListFragment starts it: the tapped tech-change order. */
    private static GrabTechImpOrderMapActivity launch(String wareHouse) {
        // The wareHouse argument is spliced in just before the closing brace, so it must start
        // with a comma or be empty; an empty argument leaves both warehouse fields unset.
        CheckPreOrderBean order = new Gson().fromJson("{\"preOrderNo\":\"PT01\",\"serialNo\":\"SY0006\",\"zztechupgrdnum\":\"JG2026-07\","
                + "\"zzupGrade\":\"A\",\"description\":\"更换回转马达\",\"createAt\":\"2026-12-10 09:00\"" + wareHouse + "}", CheckPreOrderBean.class);
        return AppTest.launch(GrabTechImpOrderMapActivity.class, new Intent().putExtra("grabOrderBean", order));
    }

    @Test
    public void aTechChangeOrderIsGrabbedWithItsWarehouse() {
        BackendServer.putData(GRAB, "{\"preOrderNo\":\"PT01\",\"preOrderSource\":\"4\",\"srvSource\":5}");

        GrabTechImpOrderMapActivity activity = launch(",\"wareHouse\":\"WH01\",\"wareHouseName\":\"长沙配件库\"");

        String texts = AppTest.texts(activity);
        // The upgrade number and grade are shown joined by two spaces with a suffix, and the
        // warehouse name is shown with a trailing ">>".
        assertTrue(texts, texts.contains("JG2026-07  A级") && texts.contains("更换回转马达") && texts.contains("长沙配件库>>"));
        activity.findViewById(R.id.bt_grab_order).performClick();
        AppTest.settle();

        // The grab request carries the order number and both warehouse fields from the launched
        // bean.
        BackendServer.RecordedRequest grab = BackendServer.lastRequest(GRAB);
        assertEquals("PT01", grab.query("preOrderNo"));
        assertEquals("WH01", grab.query("wareHouse"));
        assertEquals("长沙配件库", grab.query("wareHouseName"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_order_action).getVisibility());
        assertTrue(AppTest.texts(activity).contains("有新订单啦~"));
    }

    @Test
    public void aWarehouseIsNeededBeforeGrabbing() {
        GrabTechImpOrderMapActivity activity = launch("");

        activity.findViewById(R.id.bt_grab_order).performClick();

        // Without a warehouse, the tap only shows a toast and no grab request reaches the server.
        assertEquals("请选择配件仓库 | ", AppTest.texts(ShadowToast.getLatestToast().getView()));
        assertEquals(0, BackendServer.requests(GRAB).size());
    }
}

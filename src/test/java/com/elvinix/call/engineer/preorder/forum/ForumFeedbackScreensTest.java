/*
 * Robolectric tests for the forum-feedback tab of the pre-order list, opened as tab 4, which lists
 * customer complaints. setUp signs in and gives the unhandled-pre-order endpoint one complaint,
 * PF01, for device SY20250001. The tests cover three paths: the requests the list sends, the
 * create-order intent, and the reason sheet used to leave an order unhandled. They also pin down
 * which order a row's button refers to after a row is inserted above it.
 */
package com.elvinix.call.engineer.preorder.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.call.engineer.preorder.PreOrderListActivity;
import com.elvinix.call.engineer.preorder.PreOrderTabs;
import com.elvinix.call.engineer.preorder.forum.adapter.ForumFeedbackAdapter;
import com.elvinix.call.engineer.preorder.forum.bean.PreOrderBean;
import com.elvinix.call.order2019.CreateCheckOrderActivity;
import com.elvinix.devices.list.data.MachineData;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ForumFeedbackScreensTest {

    /**
     * This is the same list endpoint as the fault tab uses. Only orderType tells the two apart.
     */
    private static final String LIST = "v3/AppV3/order/getUnhandledPreOrders";
    private static final String STATUS = "v3/AppV3/order/updatePreOrderStatus";

    @Before
    public void setUp() {
        AppTest.signIn();
        // SY20250001 is a device of the stand-in user's device list (v3/AppV3/user/machine/rtdata).
        BackendServer.putData(LIST, "[{\"pre_order_code\":\"PF01\",\"serial_no\":\"SY20250001\",\"user_name\":\"周八\",\"fd_content\":\"挖机动力不足\",\"create_time\":0}]");
    }

    @Test
    public void forumTabListsTheComplaintsOfTheType() {
        PreOrderListActivity activity = PreOrderTabs.openTab(4, "社群");

        String texts = AppTest.texts(activity);
        assertTrue(texts, texts.contains("客户因设备问题在社群吐槽，请及时处理") && texts.contains("周八") && texts.contains("挖机动力不足"));
        // The forum tab asks for orderType 4 under the signed-in engineer's srvBp.
        assertEquals("4", BackendServer.lastRequest(LIST).query("orderType"));
        assertEquals("BP100", BackendServer.lastRequest(LIST).query("srvBp"));
    }

    @Test
    public void creatingAnOrderTakesTheDeviceFromTheEngineersDevices() {
        PreOrderListActivity activity = PreOrderTabs.openTab(4, "社群");

        activity.findViewById(R.id.tv_create_order).performClick();

        ShadowActivity.IntentForResult next = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CreateCheckOrderActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(5678, next.requestCode);
        assertTrue(next.intent.getBooleanExtra("isPreOrder", false));
        assertEquals("PF01", next.intent.getStringExtra("preOrderCode"));
        // The request code and the order data match the fault tab's. Only preOrderWay differs: 12
        // here against 11 there, which tells the order screen where the pre-order came from.
        assertEquals(12, next.intent.getIntExtra("preOrderWay", 0));
        assertEquals("M20250001", ((MachineData) next.intent.getSerializableExtra("deviceBean")).getMacid());
    }

    /**
     * The adapter gets a fresh list of PF01 alone. Then PF02 is inserted at index 0 of that same
     * list, and the adapter is told through addData(0). PF01 moves from position 0 to 1.
     */
    @Test
    public void aRowAddedAboveTheShownOnesLeavesTheirTapsOnTheirOwnOrders() {
        PreOrderListActivity activity = PreOrderTabs.openTab(4, "社群");
        // This climbs from a row's button to the RecyclerView. It relies on the button sitting
        // directly in the row's root view, so it breaks if the row layout gains another level of
        // nesting.
        RecyclerView rows = (RecyclerView) activity.findViewById(R.id.tv_create_order).getParent().getParent();
        ForumFeedbackAdapter adapter = (ForumFeedbackAdapter) rows.getAdapter();
        List<PreOrderBean> orders = new ArrayList<>();
        // Gson builds the beans from just the order code and serial, which is enough for the
        // create-order tap.
        orders.add(new Gson().fromJson("{\"pre_order_code\":\"PF01\",\"serial_no\":\"SY20250001\"}", PreOrderBean.class));
        adapter.setDataList(orders);
        // settle binds PF01's row at position 0 before the insertion shifts it.
        AppTest.settle();
        orders.add(0, new Gson().fromJson("{\"pre_order_code\":\"PF02\",\"serial_no\":\"SY20250001\"}", PreOrderBean.class));
        adapter.addData(0);
        AppTest.settle();

        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_create_order).performClick();

        // Expecting PF01 from the row now at position 1 proves that the tap follows the row's
        // current data. A listener that kept its bind-time position would send PF02.
        assertEquals("PF01", Shadows.shadowOf(activity).getNextStartedActivityForResult().intent.getStringExtra("preOrderCode"));
    }

    @Test
    public void leavingAnOrderUnhandledNeedsAReason() {
        PreOrderListActivity activity = PreOrderTabs.openTab(4, "社群");
        activity.findViewById(R.id.tv_feedback).performClick();
        AppTest.settle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.tv_comment_commit).performClick();
        assertEquals("请选择或填写暂不处理原因", AppTest.toast());

        ((EditText) sheet.findViewById(R.id.et_comment_reason)).setText("已电话沟通");
        sheet.findViewById(R.id.tv_comment_commit).performClick();
        AppTest.settle();

        BackendServer.RecordedRequest request = BackendServer.lastRequest(STATUS);
        assertEquals("PF01", request.form("pre_order_code"));
        assertEquals("已电话沟通", request.form("rejectDesc"));
        assertEquals("2", request.form("set_status"));
        assertEquals("操作成功", AppTest.toast());
    }
}

/*
 * Tests the pre-order page of PreOrderListActivity, which holds one list per pre-order state plus
 * a reassign-confirm tab. setUp signs in and stubs the pre-order endpoint that every state's page
 * queries. The start helper passes engineer info in a Bundle. page searches fragments breadth
 * first, through each fragment's child fragments, because the lists sit inside nested fragments.
 * The tests tap row buttons and follow the Intents, dialogs and popups that result, reading
 * request queries and bodies from BackendServer.
 */
package com.elvinix.call.onekey.engineer.preOrder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.call.engineer.preorder.PreOrderListActivity;
import com.elvinix.call.intelligence.fight.fragment.PreOrderFragment;
import com.elvinix.call.onekey.bean.PreCallOrderBean;
import com.elvinix.call.onekey.engineer.EngineerActionActivity;
import com.elvinix.call.onekey.engineer.grabOrder.GrabOrderMapActivity;
import com.elvinix.call.onekey.engineer.preOrder.ressignconfirm.PreOrderReassignConfirmFragment;
import com.elvinix.call.smart.bean.EngineerInfoBean;
import com.flyco.tablayout.SegmentTabLayout;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import standin.server.BackendServer;

/** The engineer's own pre-orders and those reassigned to him: the "预订单" page of PreOrderListActivity. */
@RunWith(RobolectricTestRunner.class)
public class PreOrderRecordScreensTest {

    private static final String PRE_ORDERS = "portal/srvorder/preorder";

    @Before
    public void setUp() {
        AppTest.signIn();
        // preOrderStatus 0 places this row on the pending page, and source 0 makes it a repair
        // pre-order.
        BackendServer.putData(PRE_ORDERS, "[{\"preOrderNo\":\"P001\",\"serialNo\":\"SY20250001\",\"userName\":\"张三\","
                + "\"preOrderStatus\":0,\"preOrderSource\":0,\"createTime\":\"2025-01-01 08:00\",\"location\":\"112.9388,28.2282\"}]");
    }

    /**
     * The activity reads engineerInfo from the extras Bundle as a serializable bean.
     */
    private static PreOrderListActivity start() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("engineerInfo", new Gson().fromJson("{\"srvBp\":\"BP1\",\"wdBp\":\"WD1\"}", EngineerInfoBean.class));
        Intent intent = new Intent();
        intent.putExtras(bundle);
        return AppTest.launch(PreOrderListActivity.class, intent);
    }

    /** The first page of this type among the nested pages (with the given state, when given). */
    private static View page(FragmentActivity activity, Class<?> type, String state) {
        // The list is copied so it can grow. An index loop is used because a for-each would throw
        // ConcurrentModificationException once children are appended.
        List<Fragment> all = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            Fragment fragment = all.get(i);
            // When a state is given, the page must also carry it in its preOrderStatus argument.
            // For example, "0" selects the pending list among several pages of the same class.
            if (type.isInstance(fragment) && (state == null || state.equals(fragment.getArguments().getString("preOrderStatus")))) {
                return fragment.getView();
            }
            all.addAll(fragment.getChildFragmentManager().getFragments());
        }
        throw new AssertionError("no page " + type.getSimpleName() + " " + state);
    }

    @Test
    public void pendingPreOrdersOpenTheirMapAndTheirCancel() {
        PreOrderListActivity activity = start();
        List<String> states = new ArrayList<>();
        // Each state's page queries the same endpoint with its own preOrderStatus. So every
        // recorded request is collected, and only the presence of "0" is required.
        for (BackendServer.RecordedRequest request : BackendServer.requests(PRE_ORDERS)) {
            states.add(request.query("preOrderStatus"));
        }
        assertTrue(states.toString(), states.contains("0"));

        View page = page(activity, PreOrderRecordFragment.class, "0");
        String texts = AppTest.texts(page);
        assertTrue(texts, texts.contains("张三") && texts.contains("SY20250001"));

        RecyclerView list = page.findViewById(R.id.rl_pre_order);
        // The row body opens the pre-order's map. The cancel area opens the engineer action screen
        // with the pre-order under callPreOrder.
        list.getChildAt(0).findViewById(R.id.ll_main_view).performClick();
        Intent map = AppTest.started(activity);
        assertEquals(GrabOrderMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("P001", ((PreCallOrderBean) map.getSerializableExtra("preCallOrderBean")).getPreOrderNo());

        list.getChildAt(0).findViewById(R.id.layout_cancel_order).performClick();
        Intent cancel = AppTest.started(activity);
        assertEquals(EngineerActionActivity.class.getName(), cancel.getComponent().getClassName());
        assertEquals("P001", ((PreCallOrderBean) cancel.getSerializableExtra("callPreOrder")).getPreOrderNo());
    }

    @Test
    public void aReassignedPreOrderIsAcceptedOrDispatchedByTheLeader() {
        // Status 8 is the state that the reassign-confirm tab lists.
        BackendServer.putData(PRE_ORDERS, "[{\"preOrderNo\":\"P008\",\"serialNo\":\"SY20250002\",\"userName\":\"李四\","
                + "\"preOrderStatus\":8,\"preOrderSource\":0,\"srvBpName\":\"王工\"}]");
        BackendServer.putData("portal/srvorder/preorder/audit/reassign", "\"已接收\"");
        BackendServer.putData("portal/srvorder/preorder/engineers/reassign", "{\"localData\":[{\"dictCode\":\"BP9\",\"dictValue\":\"赵工\"}],\"otherData\":[]}");
        BackendServer.putData("portal/srvorder/preorder/distribute/reassign", "\"已调度\"");
        PreOrderListActivity activity = start();
        ((SegmentTabLayout) page(activity, PreOrderFragment.class, null).findViewById(R.id.tablayout_pre_order)).setCurrentTab(1);
        // After the tab switch, settle lets the reassign-confirm page load before it is searched.
        AppTest.settle();

        View page = page(activity, PreOrderReassignConfirmFragment.class, null);
        assertTrue(AppTest.texts(page), AppTest.texts(page).contains("李四") && AppTest.texts(page).contains("改派确认"));
        RecyclerView list = page.findViewById(R.id.rl_pre_order);
        list.getChildAt(0).findViewById(R.id.layout_accept_order).performClick();
        assertTrue(AppTest.dialogTexts().contains("是否确认接收此订单？"));
        // The accept confirmation dialog must be confirmed before the audit request is sent.
        // Accepting carries operationType 1.
        AppTest.clickInDialog("确定");
        String body = BackendServer.lastRequest("portal/srvorder/preorder/audit/reassign").body;
        assertTrue(body, body.contains("\"preOrderNo\":\"P008\"") && body.contains("\"operationType\":1"));
        assertEquals("已接收", AppTest.toast());

        // Handling first loads the engineers to reassign to for this pre-order and shows them in a
        // popup.
        list.getChildAt(0).findViewById(R.id.layout_handle).performClick();
        AppTest.settle();
        assertEquals("P008", BackendServer.lastRequest("portal/srvorder/preorder/engineers/reassign").query("preOrderNo"));
        View pop = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup row shows dictValue, but the dispatch sends that row's dictCode: picking the
        // row for BP9 sends srvBpAfter BP9.
        AppTest.click(pop, "赵工");
        pop.findViewById(R.id.bt_wd_confirm).performClick();
        AppTest.settle();
        String dispatch = BackendServer.lastRequest("portal/srvorder/preorder/distribute/reassign").body;
        assertTrue(dispatch, dispatch.contains("\"srvBpAfter\":\"BP9\"") && dispatch.contains("\"preOrderNo\":\"P008\""));
    }
}

/*
 * Shows the engineer's home tab as a fragment on its own and checks the header line and tool grid
 * it builds from two assistant requests. Both requests carry the signed-in user's code. Tapping a
 * tool's text then starts that tool's screen. The order list needs nothing extra, but new order
 * and preorder both receive the EngineerInfoBean parsed from the info answer. setUp cans every
 * request the tab makes, so each test only shows the fragment and reads it.
 */
package com.elvinix.call.NewEngineerCall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.call.engineer.preorder.PreOrderListActivity;
import com.elvinix.call.order2019.CheckOrderListActivity;
import com.elvinix.call.order2019.CreateCheckOrderActivity;
import com.elvinix.call.smart.bean.EngineerInfoBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.BackendServer;

/** The engineer's home tab, shown as HomeActivity's pager shows it for an engineer. */
@RunWith(RobolectricTestRunner.class)
public class NewEngineerCallFragmentTest {

    /**
     * Engineer info; its agent name, site description and virtual number fill the header line.
     */
    private static final String INFO = "v3/AppV3/srvAssistant/servInfo";
    /**
     * Tool menu; only the tools in srvEmpowerTools are given here, and the troubleshooting list is
     * left empty.
     */
    private static final String MENU = "v3/AppV3/srvAssistant/setting/userSetting1";

    @Before
    public void setUp() {
        AppTest.signIn();
        BackendServer.putData(INFO, "{\"agentName\":\"湖南代理\",\"wdBp\":\"WD1\",\"wdBpDesc\":\"长沙网点\",\"virtualTel\":\"17000000001\"}");
        BackendServer.putData(MENU, "{\"srvEmpowerTools\":[{\"id\":10,\"name\":\"新建订单\"},{\"id\":11,\"name\":\"订单列表\"}],"
                + "\"troubleshootingTools\":[]}");
        // The picture flag and other-brand order count are set to zero so these side requests
        // answer and add nothing.
        BackendServer.putData("v3/AppV3/srvAssistant/hasSrvEngineerPic", "0");
        BackendServer.putData("portal/wkdata/otherBrand/order/count", "0");
    }

    @Test
    public void showsTheEngineerAndHisToolsAndRoutesATool() {
        NewEngineerCallFragment fragment = AppTest.show(new NewEngineerCallFragment());

        // Both requests are keyed by the signed-in user's code, not by anything in the info
        // answer.
        assertEquals("U20250001", BackendServer.lastRequest(INFO).query("userCode"));
        assertEquals("U20250001", BackendServer.lastRequest(MENU).query("userCode"));
        String info = AppTest.texts(fragment.getView());
        // The name at the start is not in the info answer; the rest of the line joins virtualTel,
        // agentName and wdBpDesc in that order.
        assertTrue(info, info.contains("王建国 | 虚拟号：17000000001 | 代理商：湖南代理 | 网点：长沙网点"));
        RecyclerView rows = fragment.getView().findViewById(R.id.rv_push_to_talk);
        // The tool rows sit low in the list; scrolling to position 4 and settling makes them
        // bound, so their texts can be read.
        rows.scrollToPosition(4);
        AppTest.settle();
        String texts = AppTest.texts(fragment.getView());
        assertTrue(texts, texts.contains("新建订单") && texts.contains("订单列表"));

        AppTest.click(fragment.getView(), "订单列表");
        assertEquals(CheckOrderListActivity.class.getName(), AppTest.started(fragment.getActivity()).getComponent().getClassName());

        // Unlike the order list, a new order needs the engineer's details, so the bean from the
        // info answer travels along with it.
        AppTest.click(fragment.getView(), "新建订单");
        Intent next = AppTest.started(fragment.getActivity());
        assertEquals(CreateCheckOrderActivity.class.getName(), next.getComponent().getClassName());
        // WD1 is the wdBp from the canned info, which shows that the bean is the parsed answer.
        assertEquals("WD1", ((EngineerInfoBean) next.getSerializableExtra("engineerInfo")).getWdBp());
    }

    @Test
    public void thePreOrderCellTakesTheEngineersInfo() {
        NewEngineerCallFragment fragment = AppTest.show(new NewEngineerCallFragment());

        // The preorder cell is not in the canned menu; it receives the same engineer bean as new
        // order does.
        AppTest.click(fragment.getView(), "预订单");
        Intent next = AppTest.started(fragment.getActivity());
        assertEquals(PreOrderListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("WD1", ((EngineerInfoBean) next.getSerializableExtra("engineerInfo")).getWdBp());
    }
}

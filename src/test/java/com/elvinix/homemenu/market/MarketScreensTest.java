/*
 * Robolectric tests for the points mall: home page, category list, search with stored history,
 * goods detail, cart selection and checkout, order submission and points payment. Before launching
 * a screen, each test queues JSON replies or error codes in BackendServer by path. It then
 * compares recorded request parameters with the visible text or the intent that was started. The
 * CART constant is shared so the cart and order tests agree on row ids and totals.
 */
package com.elvinix.homemenu.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.homemenu.market.bean.CartGoodsBean;
import com.elvinix.homemenu.market.bean.GoodsTypeBean;
import com.elvinix.homemenu.market.commit.CommitOrderActivity;
import com.elvinix.homemenu.market.commit.CommitOrderBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import standin.server.BackendServer;

/** The parts mall (ResultObject envelope, "000" = success): home, category, search, detail, cart, order, pay. */
@RunWith(RobolectricTestRunner.class)
public class MarketScreensTest {

    /**
     * Two rows: 50 × 2 + 30 × 1 gives the 130 points the select-all test expects, and row ids 3
     * and 9 become the "3,9" sent to cart/calc.
     */
    private static final String CART = "[{\"id\":3,\"goods_id\":7,\"title\":\"液压油\",\"price\":50,\"count\":2,\"speces\":\"18L\"},"
            + "{\"id\":9,\"goods_id\":8,\"title\":\"滤芯\",\"price\":30,\"count\":1,\"speces\":\"默认\"}]";

    @Before
    public void setUp() {
        AppTest.signIn();
    }

    /** The screen's own select-all box: the rows of the cart list carry boxes with the same id. */
    private static View selectAll(android.app.Activity cart) {
        // Searches the whole window but skips the cart list, so the box found is the one outside
        // the rows.
        return outsideList(cart.getWindow().getDecorView(), cart.findViewById(R.id.cart_listView));
    }

    /**
     * Depth-first search, visiting children in order; it returns null when the subtree is the list
     * itself or holds no view with that id.
     */
    private static View outsideList(View view, View list) {
        // Identity comparison cuts off the whole list subtree, where every row carries a box with
        // the same id.
        if (view == list) {
            return null;
        }
        if (view.getId() == R.id.cart_im_choose) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = outsideList(((android.view.ViewGroup) view).getChildAt(i), list);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void mallHomeShowsPointsCategoriesAndGoodsAndSavesTheAgent() {
        // Each putData answers one path; the mall requests categories, goods, points and agent on
        // launch, and the text built from them must show the total of 320 and the price with its
        // points unit.
        BackendServer.putData("category/list", "{\"datas\":[{\"id\":3,\"name\":\"润滑油\"}]}");
        BackendServer.putData("goods/list", "{\"datas\":[{\"id\":7,\"title\":\"液压油\",\"sub_title\":\"18L\",\"price\":150}]}");
        BackendServer.putData("integral/total", "{\"bonus_points\":320}");
        BackendServer.putData("v3/AppV3/user/srvagent", "{\"zsrv_agtdesc\":\"长沙代理\"}");
        MarketMallActivity mall = AppTest.launch(MarketMallActivity.class);

        String texts = AppTest.texts(mall);
        assertTrue(texts, texts.contains("当前积分320") && texts.contains("润滑油") && texts.contains("液压油") && texts.contains("150分"));
        // The first goods page asked for is page 1, and the categories are of level 1.
        assertEquals("1", BackendServer.lastRequest("goods/list").query("pageNo"));
        assertEquals("1", BackendServer.lastRequest("category/list").query("level"));
        // the user holds a role of group 1, so his agent is looked up and saved with his real name
        BackendServer.RecordedRequest saved = BackendServer.lastRequest("user/saveOrUpdate");
        assertEquals("王建国", saved.query("user_name"));
        assertEquals("长沙代理", saved.query("DelegateServiceName"));
        // the listeners are set after the data requests: the search box opens the search screen
        mall.findViewById(R.id.layout_market_search).performClick();
        assertEquals(GoodsSearchActivity.class.getName(), AppTest.started(mall).getComponent().getClassName());
    }

    @Test
    public void mallErrorCodeIsShownAsTheServersMessage() {
        // A non-success code on the points request is shown as the server's message, and the
        // points line stays unfilled.
        BackendServer.putError("integral/total", 1001, "积分服务维护中");
        MarketMallActivity mall = AppTest.launch(MarketMallActivity.class);
        assertEquals("积分服务维护中", AppTest.toast());
        assertTrue(!AppTest.texts(mall).contains("当前积分"));
    }

    @Test
    public void categoryScreenListsTheGoodsOfItsCategory() {
        BackendServer.putData("goods/list", "{\"datas\":[{\"id\":7,\"title\":\"液压油\",\"price\":150}]}");
        // The category is passed as a Gson-built GoodsTypeBean extra; its id 3 must come back as
        // category_id of the goods request.
        GoodsTypeBean type = new Gson().fromJson("{\"id\":3,\"name\":\"润滑油\"}", GoodsTypeBean.class);
        CateGoryGoodsActivity screen = AppTest.launch(CateGoryGoodsActivity.class, new Intent().putExtra("data", type));
        assertTrue(AppTest.texts(screen).contains("润滑油 | "));
        assertTrue(AppTest.texts(screen).contains("液压油"));
        assertEquals("3", BackendServer.lastRequest("goods/list").query("category_id"));
    }

    @Test
    public void searchSendsTheTitleAndKeepsItInTheHistory() {
        BackendServer.putData("goods/list", "{\"datas\":[{\"id\":7,\"title\":\"液压油\",\"price\":150}]}");
        GoodsSearchActivity search = AppTest.launch(GoodsSearchActivity.class);
        ((EditText) search.findViewById(R.id.search_ed_title)).setText("液压");
        // Clicking the icon sends the typed title; the title is then stored in Hawk under
        // search_his, whose string form is a one-entry list.
        search.findViewById(R.id.im_search).performClick();
        AppTest.settle();
        assertEquals("液压", BackendServer.lastRequest("goods/list").query("title"));
        assertTrue(AppTest.texts(search).contains("液压油"));
        Object history = com.orhanobut.hawk.Hawk.get("search_his");
        assertEquals("[液压]", String.valueOf(history));
        // an empty title sends nothing
        BackendServer.reset();
        ((EditText) search.findViewById(R.id.search_ed_title)).setText(" ");
        // After the reset, any recorded goods/list would come from this click; a title that is
        // only a space sends none.
        search.findViewById(R.id.im_search).performClick();
        AppTest.settle();
        assertNull(BackendServer.lastRequest("goods/list"));
    }

    @Test
    public void searchWithNoGoodsDoesNotCrash() {
        List<Throwable> errors = new ArrayList<>();
        // RxJava errors with no subscriber to take them go to this global handler, which collects
        // them; an empty list proves the reply without datas broke no stream.
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            // An empty object carries no datas field at all.
            BackendServer.putData("goods/list", "{}");
            GoodsSearchActivity search = AppTest.launch(GoodsSearchActivity.class);
            ((EditText) search.findViewById(R.id.search_ed_title)).setText("液压");
            search.findViewById(R.id.im_search).performClick();
            AppTest.settle();
            assertEquals("液压", BackendServer.lastRequest("goods/list").query("title"));
            assertTrue(errors.toString(), errors.isEmpty());
        } finally {
            // Restores the default handler so later tests do not inherit the collecting one.
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void goodsDetailShowsTheGoodsAndItsFirstPrice() {
        // The single spec entry holds price 150, which must appear; the customer-service number is
        // queued as well so that request has an answer.
        BackendServer.putData("goods/detail", "{\"title\":\"液压油\",\"sub_title\":\"18L 桶装\",\"images\":\"a.jpg b.jpg\","
                + "\"description\":\"<p>说明</p>\",\"speces\":[{\"goods_id\":7,\"price\":150,\"speces\":\"18L\"}]}");
        BackendServer.putData("system/getKefuMobile", "{\"mobile\":\"4008000000\"}");
        GoodsDetailActivity detail = AppTest.launch(GoodsDetailActivity.class, new Intent().putExtra("id", "7"));
        String texts = AppTest.texts(detail);
        assertTrue(texts, texts.contains("液压油") && texts.contains("18L 桶装") && texts.contains("150"));
        assertEquals("7", BackendServer.lastRequest("goods/detail").query("id"));
    }

    @Test
    public void cartSelectsAllAndChecksOutTheSelectedItems() {
        BackendServer.putData("cart/list", CART);
        CartListActivity cart = AppTest.launch(CartListActivity.class);
        // The cart is loaded for the signed-in user's uid.
        assertEquals("U20250001", BackendServer.lastRequest("cart/list").query("uid"));
        // nothing selected yet
        cart.findViewById(R.id.cart_tx_pay).performClick();
        assertEquals("请选择商品！", AppTest.toast());
        assertNull(AppTest.started(cart));

        // Select-all marks both rows: 50 × 2 + 30 × 1 = 130 points, and the pay button counts 2.
        selectAll(cart).performClick();
        String texts = AppTest.texts(cart);
        assertTrue(texts, texts.contains("130积分") && texts.contains("去结算(2)"));
        cart.findViewById(R.id.cart_tx_pay).performClick();
        Intent next = AppTest.started(cart);
        assertEquals(CommitOrderActivity.class.getName(), next.getComponent().getClassName());
        // In the tests below, type 2 leads to cart/calc and type 1 to order/add.
        assertEquals(2, next.getIntExtra("type", 0));
        assertEquals(2, ((ArrayList<?>) next.getSerializableExtra("dataList")).size());
    }

    @Test
    public void emptyCartShowsTheEmptyView() {
        // Nothing is queued for cart/list; the empty view shows, the cart layout is gone and the
        // total reads 0.
        CartListActivity cart = AppTest.launch(CartListActivity.class);
        assertEquals(View.VISIBLE, cart.findViewById(R.id.null_data).getVisibility());
        assertEquals(View.GONE, cart.findViewById(R.id.layout_cart).getVisibility());
        assertTrue(AppTest.texts(cart).contains("0积分"));
        ((CheckBox) selectAll(cart)).performClick();
        assertTrue(AppTest.texts(cart).contains("去结算(0)"));
    }

    @Test
    public void commitOrderBuysNowWithThePreferredAddressAndGoesToPayment() {
        // The second address carries the default status and id 5, and id 5 is what the order
        // sends, so the default wins over the first in the list.
        BackendServer.putData("address/list", "[{\"id\":4,\"username\":\"李四\",\"mobile\":\"139\",\"address\":\"旧地址\",\"status\":\"一般\"},"
                + "{\"id\":5,\"username\":\"王建国\",\"mobile\":\"13800000001\",\"address\":\"长沙市岳麓区\",\"status\":\"默认\"}]");
        BackendServer.putData("order/add", "{\"order_id\":11,\"order_code\":\"M001\",\"need_pay\":100}");
        // One item of 50 points, count 2, gives the 100 points shown.
        ArrayList<CartGoodsBean> items = new Gson().fromJson("[{\"goods_id\":7,\"title\":\"液压油\",\"price\":50,\"count\":2,\"speces\":\"默认\"}]",
                new TypeToken<ArrayList<CartGoodsBean>>() { }.getType());
        CommitOrderActivity order = AppTest.launch(CommitOrderActivity.class,
                new Intent().putExtra("dataList", (Serializable) items).putExtra("type", 1));
        String texts = AppTest.texts(order);
        assertTrue(texts, texts.contains("购物清单(共1件)") && texts.contains("100积分") && texts.contains("长沙市岳麓区"));

        order.findViewById(R.id.order_tx_submit).performClick();
        AppTest.settle();
        BackendServer.RecordedRequest add = BackendServer.lastRequest("order/add");
        assertEquals("7", add.query("goods_id"));
        assertEquals("2", add.query("count"));
        assertEquals("5", add.query("address_id"));
        // The item's default spec is sent as an empty string.
        assertEquals("", add.query("speces"));
        Intent next = AppTest.started(order);
        assertEquals(OrderPayActivity.class.getName(), next.getComponent().getClassName());
        // The order returned by order/add is passed whole to the payment screen.
        assertEquals("M001", ((CommitOrderBean) next.getSerializableExtra("order")).getOrder_code());
    }

    @Test
    public void commitOrderWithoutAddressSendsNothing() {
        ArrayList<CartGoodsBean> items = new Gson().fromJson(CART, new TypeToken<ArrayList<CartGoodsBean>>() { }.getType());
        CommitOrderActivity order = AppTest.launch(CommitOrderActivity.class,
                new Intent().putExtra("dataList", (Serializable) items).putExtra("type", 2));
        // With no address queued, submitting sends no cart/calc and opens a dialog instead.
        order.findViewById(R.id.order_tx_submit).performClick();
        AppTest.settle();
        assertNull(BackendServer.lastRequest("cart/calc"));
        assertNotNull(org.robolectric.shadows.ShadowDialog.getLatestDialog());
    }

    @Test
    public void cartCheckoutThatFailsCanBeSubmittedAgain() {
        BackendServer.putData("address/list", "[{\"id\":5,\"username\":\"王建国\",\"mobile\":\"13800000001\",\"address\":\"长沙市岳麓区\",\"status\":\"默认\"}]");
        // The failing cart/calc must leave the button enabled with its original label, so the
        // order can be sent again.
        BackendServer.putError("cart/calc", 2001, "库存不足");
        ArrayList<CartGoodsBean> items = new Gson().fromJson(CART, new TypeToken<ArrayList<CartGoodsBean>>() { }.getType());
        CommitOrderActivity order = AppTest.launch(CommitOrderActivity.class,
                new Intent().putExtra("dataList", (Serializable) items).putExtra("type", 2));
        TextView submit = order.findViewById(R.id.order_tx_submit);
        submit.performClick();
        AppTest.settle();
        // Selected row ids are joined with commas in list order.
        assertEquals("3,9", BackendServer.lastRequest("cart/calc").query("ids"));
        assertEquals("库存不足", AppTest.toast());
        assertTrue(submit.isEnabled());
        assertEquals("提交订单", submit.getText().toString());
    }

    @Test
    public void orderPayShowsTheOrderAndPaysItsId() {
        BackendServer.putData("integral/total", "{\"bonus_points\":320}");
        CommitOrderBean bean = new Gson().fromJson("{\"order_id\":11,\"order_code\":\"M001\",\"need_pay\":100}", CommitOrderBean.class);
        // The order comes from the extra, and the current points from integral/total.
        OrderPayActivity pay = AppTest.launch(OrderPayActivity.class, new Intent().putExtra("order", bean));
        String texts = AppTest.texts(pay);
        assertTrue(texts, texts.contains("订单编号 : M001") && texts.contains("确认支付 100 积分") && texts.contains("当前积分 : 320"));

        // Queued after launch and before the click, so it answers only the pay request.
        BackendServer.putData("order/pointsPay", "\"ok\"");
        pay.findViewById(R.id.pay_tx_submit).performClick();
        AppTest.settle();
        // The order id, not the order code, is what gets paid.
        assertEquals("11", BackendServer.lastRequest("order/pointsPay").query("order_id"));
        assertEquals("支付成功", AppTest.toast());
        // Success finishes the screen; after the refusal in the next test it stays open.
        assertTrue(pay.isFinishing());
    }

    @Test
    public void orderPayRefusedShowsTheServersMessage() {
        // 20 points against 100 needed; the refusal comes from the queued error, and its message
        // becomes the toast.
        BackendServer.putData("integral/total", "{\"bonus_points\":20}");
        CommitOrderBean bean = new Gson().fromJson("{\"order_id\":11,\"order_code\":\"M001\",\"need_pay\":100}", CommitOrderBean.class);
        OrderPayActivity pay = AppTest.launch(OrderPayActivity.class, new Intent().putExtra("order", bean));
        BackendServer.putError("order/pointsPay", 2001, "积分不足");
        pay.findViewById(R.id.pay_tx_submit).performClick();
        AppTest.settle();
        assertEquals("积分不足", AppTest.toast());
        assertTrue(!pay.isFinishing());
    }

    @Test
    public void theCategoriesAndGoodsLieWithinTheScreen() {
        BackendServer.putData("category/list", "{\"datas\":[{\"id\":3,\"name\":\"润滑油\"}]}");
        BackendServer.putData("goods/list", "{\"datas\":[{\"id\":7,\"title\":\"液压油\",\"price\":150}]}");
        MarketMallActivity mall = AppTest.launch(MarketMallActivity.class);
        // The decor view's height is the bound; each list's top, written by getLocationInWindow
        // into at[1], must lie above it, so neither list is pushed out of view.
        int screen = mall.getWindow().getDecorView().getHeight();
        int[] at = new int[2];
        for (int id : new int[]{R.id.category_gridView, R.id.goods_listView}) {
            mall.findViewById(id).getLocationInWindow(at);
            assertTrue(at[1] + " of " + screen, at[1] < screen);
        }
    }
}

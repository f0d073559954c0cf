/*
 * Exercises the shipping address list and the edit form against BackendServer replies. The list is
 * fetched from LIST again after a change, so the request count on LIST shows the refresh. The
 * integer choose extra picks the mode: 1 returns the tapped address with result code 100, and 188
 * sends it to the order-address endpoint together with the order extras. The edit form checks
 * phone, region and detail in that order before any UPSERT, and an AddressBean passed as data
 * switches it to editing under that id.
 */
package com.elvinix.memenu.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import standin.server.BackendServer;

/** Shipping addresses: the list (to browse, to choose one, or to change a points order's address) and the edit form. */
@RunWith(RobolectricTestRunner.class)
public class AddressScreensTest {

    private static final String LIST = "v3/AppV3/integralmall/shippingaddress";
    private static final String UPSERT = "v3/AppV3/integralmall/shippingaddress/update";
    private static final String REMOVE = "v3/AppV3/integralmall/shippingaddress/removal";
    private static final String ORDER_ADDRESS = "v3/AppV3/integralmall/commodity/order/address";

    /**
     * Address 11 is the default and 12 is not, so the only 设为默认 row is address 12, which the
     * default-setting step relies on.
     */
    private static final String ADDRESSES = "[{\"address_id\":11,\"user_uniquecode\":\"U20250001\",\"username\":\"王建国\",\"mobile\":\"13800000001\","
            + "\"region\":\"湖南省长沙市岳麓区\",\"address\":\"麓谷大道1号\",\"is_default\":1},"
            + "{\"address_id\":12,\"user_uniquecode\":\"U20250001\",\"username\":\"李工\",\"mobile\":\"13900001111\","
            + "\"region\":\"湖南省株洲市\",\"address\":\"工业园2号\",\"is_default\":0}]";

    @Before
    public void setUp() {
        AppTest.signIn();
    }

    @Test
    public void theAddressesAreListedAndCanBeMadeDefaultOrDeleted() {
        BackendServer.putData(LIST, ADDRESSES);
        AddressListActivity screen = AppTest.launch(AddressListActivity.class);
        // The launch intent carries no extras, so the usercode query comes from the sign-in in
        // setUp.
        assertEquals("U20250001", BackendServer.lastRequest(LIST).query("usercode"));
        String texts = AppTest.texts(screen);
        assertTrue(texts, texts.contains("王建国 | 13800000001") && texts.contains("当前默认") && texts.contains("设为默认"));

        AppTest.click(screen, "设为默认");
        assertEquals("12", BackendServer.lastRequest(UPSERT).form("addressid"));
        // Setting a default goes through the same UPSERT endpoint as saving, with isdefault 1.
        assertEquals("1", BackendServer.lastRequest(UPSERT).form("isdefault"));
        assertEquals("设置成功", AppTest.toast());
        // Two LIST requests: one on launch, and one after the default was set successfully.
        assertEquals(2, BackendServer.requests(LIST).size());

        AppTest.clickInRow(screen, "李工", R.id.address_tx_delete);
        // Deletion goes through a confirmation dialog, and REMOVE is checked only after
        // confirming.
        AppTest.clickInDialog("确定");
        assertEquals("12", BackendServer.lastRequest(REMOVE).form("addressid"));
        assertEquals("删除成功", AppTest.toast());

        AppTest.clickInRow(screen, "李工", R.id.address_tx_edit);
        Intent edit = AppTest.started(screen);
        assertEquals(EditAddressActivity.class.getName(), edit.getComponent().getClassName());
        // The edit screen receives the whole AddressBean under the data key, the same key the last
        // test uses to launch EditAddressActivity.
        assertEquals(Integer.valueOf(12), ((AddressBean) edit.getSerializableExtra("data")).getAddress_id());
    }

    @Test
    public void noAddressShowsTheNotice() {
        // LIST is not seeded, so the screen gets no addresses and shows null_data.
        AddressListActivity screen = AppTest.launch(AddressListActivity.class);
        assertTrue(screen.findViewById(R.id.null_data).isShown());
        AppTest.click(screen, R.id.address_tx_add);
        assertEquals(EditAddressActivity.class.getName(), AppTest.started(screen).getComponent().getClassName());
    }

    @Test
    public void choosingReturnsTheAddressOrChangesTheOrdersAddress() {
        BackendServer.putData(LIST, ADDRESSES);
        AddressListActivity chooser = AppTest.launch(AddressListActivity.class, new Intent().putExtra("choose", 1));
        ListView list = chooser.findViewById(R.id.address_listView);
        // Position 1 is the second address. With choose 1, the screen returns result code 100 with
        // the bean under the address extra.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals(100, Shadows.shadowOf(chooser).getResultCode());
        assertEquals("李工", ((AddressBean) Shadows.shadowOf(chooser).getResultIntent().getSerializableExtra("address")).getUsername());
        assertTrue(chooser.isFinishing());

        Intent order = new Intent().putExtra("choose", 188).putExtra("commodityCode", "C1").putExtra("commodityStandardCode", "S1")
                .putExtra("outTradeNo", "T1").putExtra("userCode", "U20250001");
        AddressListActivity changer = AppTest.launch(AddressListActivity.class, order);
        list = changer.findViewById(R.id.address_listView);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The order mode sends a request before finishing, and ORDER_ADDRESS is read only after
        // settle.
        AppTest.settle();
        BackendServer.RecordedRequest sent = BackendServer.lastRequest(ORDER_ADDRESS);
        // Tapping position 0 sends address_id 11, with the order number from the intent, as query
        // parameters.
        assertEquals("11", sent.query("addressId"));
        assertEquals("T1", sent.query("outTradeNo"));
        assertEquals("订单地址修改成功", AppTest.toast());
        assertTrue(changer.isFinishing());
    }

    @Test
    public void theFormChecksItsFieldsAndSavesANewAddress() {
        BackendServer.putData(UPSERT, "[]");
        EditAddressActivity screen = AppTest.launch(EditAddressActivity.class);
        assertTrue(AppTest.texts(screen).contains("新增地址"));
        // The new form starts with a name already filled in, and the toast says location failed,
        // so the region must be picked by hand.
        assertEquals("王建国", ((EditText) screen.findViewById(R.id.et_user_name)).getText().toString());
        assertEquals("暂时无法定位，请手动选择", AppTest.toast());
        ((EditText) screen.findViewById(R.id.et_user_phone)).setText("1380000");
        AppTest.click(screen, R.id.tx_submit);
        assertEquals("手机号不符合规则！", AppTest.toast());
        ((EditText) screen.findViewById(R.id.et_user_phone)).setText("13800000001");
        AppTest.click(screen, R.id.tx_submit);
        assertEquals("请选择所在地区！", AppTest.toast());
        assertNull(BackendServer.lastRequest(UPSERT));

        AppTest.click(screen, R.id.tv_address);
        // Accepting the region picker's current choice fills the region, so only the detail field
        // is left empty.
        AppTest.clickInDialog("确定");
        AppTest.click(screen, R.id.tx_submit);
        assertEquals("请输入详细地址！", AppTest.toast());
        ((EditText) screen.findViewById(R.id.et_address_detail)).setText("麓谷大道1号");
        AppTest.click(screen, R.id.tx_submit);
        BackendServer.RecordedRequest sent = BackendServer.lastRequest(UPSERT);
        // A new address is saved with addressid 0. On success the screen sets result code 100.
        assertEquals("0", sent.form("addressid"));
        assertEquals("麓谷大道1号", sent.form("address"));
        assertEquals("操作成功", AppTest.toast());
        assertEquals(100, Shadows.shadowOf(screen).getResultCode());
    }

    @Test
    public void anExistingAddressIsEditedUnderItsId() {
        AddressBean bean = new Gson().fromJson("{\"address_id\":12,\"username\":\"李工\",\"mobile\":\"13900001111\","
                + "\"region\":\"湖南省株洲市\",\"address\":\"工业园2号\"}", AddressBean.class);
        // The save is refused with code 0, so the screen must show the server's message and stay
        // open.
        BackendServer.putError(UPSERT, 0, "地址数量已达上限");
        EditAddressActivity screen = AppTest.launch(EditAddressActivity.class, new Intent().putExtra("data", bean));
        assertTrue(AppTest.texts(screen).contains("编辑地址"));
        // Submitting without edits sends the bean's own values: id 12 and its region.
        AppTest.click(screen, R.id.tx_submit);
        assertEquals("12", BackendServer.lastRequest(UPSERT).form("addressid"));
        assertEquals("湖南省株洲市", BackendServer.lastRequest(UPSERT).form("region"));
        assertEquals("地址数量已达上限", AppTest.toast());
        assertTrue(!screen.isFinishing());
    }
}

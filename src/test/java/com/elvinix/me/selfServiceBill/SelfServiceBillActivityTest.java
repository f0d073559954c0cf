/*
 * Robolectric tests load the self-service monthly bill and check that each month renders as a card
 * with income, expenses and its entries. They also check that an error answer surfaces the
 * server's message as a toast.
 */
package com.elvinix.me.selfServiceBill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elvinix.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.BackendServer;

/** The self-service income and expenses, one card a month with up to three kinds of entries. */
@RunWith(RobolectricTestRunner.class)
public class SelfServiceBillActivityTest {

    private static final String BILL = "portal/srvorder/solutionCase/monthBill";

    @Before
    public void setUp() {
        AppTest.signIn();
    }

    @Test
    public void eachMonthShowsItsIncomeExpensesAndEntries() {
        // One month with income 300, pay 50 and two entries. The second entry has no createTime.
        BackendServer.putData(BILL, "[{\"billDate\":\"2025-03-01\",\"income\":300,\"pay\":50,\"monthBillList\":["
                + "{\"billDate\":\"2025-03-02\",\"colorHex\":\"#FF2800\",\"eviBeanNum\":\"+200\",\"typeName\":\"案例激励\",\"createTime\":1740873600000},"
                + "{\"billDate\":\"2025-03-05\",\"colorHex\":\"#00AA00\",\"eviBeanNum\":\"+100\",\"typeName\":\"自助服务\"}]}]");
        SelfServiceBillActivity screen = AppTest.launch(SelfServiceBillActivity.class);
        String texts = AppTest.texts(screen);
        // The card header shows the month as year and month, followed by the amounts after "¥ ".
        assertTrue(texts, texts.contains("2025年03月 | 收入¥ 300 | 支出¥ 50"));
        // Even the entry without createTime shows a month label between its type name and amount.
        assertTrue(texts, texts.contains("案例激励") && texts.contains("+200") && texts.contains("自助服务 | 2025年03月 | +100"));
    }

    @Test
    public void aRefusalShowsTheServersMessage() {
        BackendServer.putError(BILL, 0, "暂无账单");
        AppTest.launch(SelfServiceBillActivity.class);
        // A refusal leaves no cards, and the server's message is shown as a toast.
        assertEquals("暂无账单", AppTest.toast());
    }
}

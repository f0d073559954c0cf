/*
 * Checks the outstanding-payments list and the repayment page under Robolectric with BackendServer
 * replies. The list asks for the first page of ten rows for the signed-in user. Tapping a row
 * hands its PaymentBean to RepaymentActivity under paymentData, and that screen shows the bean's
 * amounts.
 */
package com.elvinix.memenu.balance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.memenu.balance.bean.PaymentBean;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.BackendServer;

/** The user's outstanding payments by machine and one machine's repayment page. */
@RunWith(RobolectricTestRunner.class)
public class BalanceScreensTest {

    private static final String PAYMENTS = "v3/AppV3/user/payments";
    /**
     * The amounts are strings and are shown as given, with 元 appended: 120000 becomes 欠款总额：120000
     * 元.
     */
    private static final String PAYMENT = "{\"product\":\"SY215C001\",\"unreciveamt\":\"120000\",\"overdueamt\":\"3000\",\"currdueamt\":\"8000\","
            + "\"updatetime\":1735689600000}";

    @Before
    public void setUp() {
        AppTest.signIn();
    }

    @Test
    public void thePaymentsAreListedAndOneOpensItsRepayment() {
        BackendServer.putData(PAYMENTS, "[" + PAYMENT + "]");
        MineBalanceHisActivity screen = AppTest.launch(MineBalanceHisActivity.class);
        BackendServer.RecordedRequest sent = BackendServer.lastRequest(PAYMENTS);
        assertEquals("U20250001", sent.query("usercode"));
        // Paging starts at 1, not 0, with 10 rows per page.
        assertEquals("1", sent.query("page"));
        assertEquals("10", sent.query("num"));
        assertTrue(AppTest.texts(screen), AppTest.texts(screen).contains("机号：SY215C001") && AppTest.texts(screen).contains("欠款总额：120000 元"));
        ListView list = screen.findViewById(R.id.balance_his_listView);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent next = AppTest.started(screen);
        assertEquals(RepaymentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("SY215C001", ((PaymentBean) next.getSerializableExtra("paymentData")).getProduct());
    }

    @Test
    public void noPaymentShowsTheEmptyNotice() {
        // PAYMENTS is not seeded, so the list is empty and tv_list_empty shows.
        MineBalanceHisActivity screen = AppTest.launch(MineBalanceHisActivity.class);
        assertTrue(screen.findViewById(R.id.tv_list_empty).isShown());
    }

    @Test
    public void theRepaymentShowsTheAmountsAndHowToPay() {
        Intent intent = new Intent().putExtra("paymentData", new Gson().fromJson(PAYMENT, PaymentBean.class));
        RepaymentActivity screen = AppTest.launch(RepaymentActivity.class, intent);
        String texts = AppTest.texts(screen);
        assertTrue(texts, texts.contains("SY215C001") && texts.contains("120000 元") && texts.contains("3000 元") && texts.contains("8000 元"));
        // The add button does not start a payment; it opens a dialog telling the user to top up
        // through their service provider.
        AppTest.click(screen, R.id.repay_tx_add);
        assertTrue(AppTest.dialogTexts().contains("如需充值，请联系您的服务商办理"));
    }
}

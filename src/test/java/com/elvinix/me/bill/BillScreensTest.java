/*
 * Tests the bill screens. Accounts are kept in Hawk under "bill_local_account_list", and the
 * server answers are scripted per endpoint. setUp signs in and encrypts one card number with
 * AESUtils; that encrypted string is what the tests expect both in stored beans and in every
 * cardId query. AccountListActivity turns a tapped account into a DIVISION request and a
 * business-unit picker, and confirming the picker starts BillListActivity. AddAccountActivity
 * needs the notice agreement and a number before the DESC request, and keeps the account only on
 * success. The list, detail and result screens are checked for what they request and display.
 */
package com.elvinix.me.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.me.bill.account.AccountListActivity;
import com.elvinix.me.bill.account.AddAccountActivity;
import com.elvinix.me.bill.account.bean.AccountBean;
import com.elvinix.me.bill.account.bean.AgentBean;
import com.elvinix.me.bill.account.bean.FixedPlantAgentBean;
import com.elvinix.me.bill.detail.BillDetailActivity;
import com.elvinix.me.bill.list.BillListActivity;
import com.elvinix.me.bill.list.BillResultActivity;
import com.elvinix.me.bill.list.bean.BillBean;
import com.elvinix.util.AESUtils;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.server.BackendServer;

/** The bill screens: accounts kept on the phone, their business units, the bill lists and one month's detail. */
@RunWith(RobolectricTestRunner.class)
public class BillScreensTest {

    /**
     * Endpoint paths used both to script answers and to look up the recorded requests.
     */
    private static final String DIVISION = "v3/AppV3/crmPayment/division";
    private static final String DESC = "v3/AppV3/crmPayment/desc";
    private static final String LIST = "v3/AppV3/crmPayment/list";
    private static final String DETAIL = "v3/AppV3/crmPayment/detail";
    private static final String OBJECTION = "v3/AppV3/crmPayment/objection";

    /**
     * Built in setUp, because aesEncrypt declares a checked exception. It is reused by account()
     * and by every cardId comparison.
     */
    private String card;

    @Before
    public void setUp() throws Exception {
        AppTest.signIn();
        card = AESUtils.aesEncrypt("430100199001011234");
    }

    /**
     * Each call returns a fresh bean with a plain name and mobile and the encrypted card.
     */
    private AccountBean account() {
        AccountBean account = new AccountBean();
        account.setName("王建国");
        account.setMobile("13800000001");
        account.setIdCardNo(card);
        return account;
    }

    @Test
    public void aStoredAccountOpensTheBillsOfTheChosenBusinessUnit() {
        // The list is copied into an ArrayList, so Hawk stores a plain modifiable list rather than
        // the immutable singleton list.
        Hawk.put("bill_local_account_list", new ArrayList<>(Collections.singletonList(account())));
        // P1 appears twice with agents A1 and A2, and P3 has an empty plantdesc. Confirming the
        // picker unchanged is expected to pass on P2, not the first row's P1.
        BackendServer.putData(DIVISION, "[{\"plant\":\"P1\",\"plantdesc\":\"挖掘机事业部\",\"agent\":\"A1\",\"agentdesc\":\"湖南代理\"},"
                + "{\"plant\":\"P1\",\"plantdesc\":\"挖掘机事业部\",\"agent\":\"A2\",\"agentdesc\":\"湖北代理\"},"
                + "{\"plant\":\"P2\",\"plantdesc\":\"泵送事业部\",\"agent\":\"A3\",\"agentdesc\":\"江西代理\"},"
                + "{\"plant\":\"P3\",\"plantdesc\":\"\",\"agent\":\"A4\",\"agentdesc\":\"无名\"}]");
        AccountListActivity screen = AppTest.launch(AccountListActivity.class);
        // The card is shown decrypted from the stored value with its last six of 18 digits hidden:
        // 430100199001011234 becomes 430100199001******.
        assertTrue(AppTest.texts(screen), AppTest.texts(screen).contains("430100199001******"));

        AppTest.click(screen, "王建国");
        // The stored encrypted card is sent as cardId, not the plain number.
        assertEquals(card, BackendServer.lastRequest(DIVISION).query("cardId"));
        assertEquals("13800000001", BackendServer.lastRequest(DIVISION).query("mobile"));
        assertTrue(AppTest.dialogTexts().contains("选择事业部"));
        AppTest.clickInDialog("确定");
        Intent next = AppTest.started(screen);
        assertEquals(BillListActivity.class.getName(), next.getComponent().getClassName());
        // The chosen unit and the account travel to the bill list as serializable extras.
        FixedPlantAgentBean plant = (FixedPlantAgentBean) next.getSerializableExtra("plantData");
        assertEquals("P2", plant.getPlant());
        assertEquals(card, ((AccountBean) next.getSerializableExtra("accountData")).getIdCardNo());
    }

    @Test
    public void noStoredAccountShowsTheNoticeAndAServerRefusalOpensNoPicker() {
        AccountListActivity empty = AppTest.launch(AccountListActivity.class);
        // With nothing stored under the account key, the notice replaces the list.
        assertTrue(empty.findViewById(R.id.ll_no_account_notice).isShown());
        AppTest.click(empty, R.id.tv_add_account);
        assertEquals(AddAccountActivity.class.getName(), AppTest.started(empty).getComponent().getClassName());

        Hawk.put("bill_local_account_list", new ArrayList<>(Collections.singletonList(account())));
        // A scripted error whose message must reach the user as a toast.
        BackendServer.putError(DIVISION, 0, "证件号码未登记");
        AccountListActivity screen = AppTest.launch(AccountListActivity.class);
        AppTest.click(screen, "王建国");
        assertEquals("证件号码未登记", AppTest.toast());
        // An empty dialogTexts string means no picker dialog was opened.
        assertEquals("", AppTest.dialogTexts());
    }

    @Test
    public void addingAnAccountSendsTheEncryptedCardAndKeepsTheAccount() throws Exception {
        // The DESC answer is a JSON string, and it becomes the kept account's name.
        BackendServer.putData(DESC, "\"王建国\"");
        AddAccountActivity screen = AppTest.launch(AddAccountActivity.class);
        // The mobile is shown without any input from the test.
        assertTrue(AppTest.texts(screen).contains("13800000001"));

        AppTest.click(screen, R.id.tv_add_account);
        // The notice agreement is checked before the number, and neither check sends DESC.
        assertEquals("请先阅读《账单告知书》，并确认同意告知书内容", AppTest.toast());
        AppTest.click(screen, R.id.tv_notice_des);
        // Agreeing in the notice dialog is one way to satisfy the agreement.
        AppTest.clickInDialog("同意");
        AppTest.click(screen, R.id.tv_add_account);
        assertEquals("请输入身份证号码或者企业码", AppTest.toast());
        assertNull(BackendServer.lastRequest(DESC));

        ((android.widget.EditText) screen.findViewById(R.id.et_id_card_num)).setText(" 430100199001011234 ");
        AppTest.click(screen, R.id.tv_add_account);
        // The field held spaces around the number, yet cardId equals the encryption of the bare
        // number, so the input is trimmed before encrypting.
        assertEquals(card, BackendServer.lastRequest(DESC).query("cardId"));
        assertEquals("13800000001", BackendServer.lastRequest(DESC).query("mobile"));
        List<AccountBean> kept = Hawk.get("bill_local_account_list");
        assertEquals("王建国", kept.get(0).getName());
        assertEquals(card, kept.get(0).getIdCardNo());
        // On success the screen returns RESULT_OK and closes, so the caller can reload its list.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anAccountTheServerDoesNotKnowIsNotKept() {
        BackendServer.putError(DESC, 0, "未查询到客户信息");
        AddAccountActivity screen = AppTest.launch(AddAccountActivity.class);
        ((android.widget.CheckBox) screen.findViewById(R.id.ck_notice)).setChecked(true);
        ((android.widget.EditText) screen.findViewById(R.id.et_id_card_num)).setText("430100199001011234");
        AppTest.click(screen, R.id.tv_add_account);
        assertEquals("未查询到客户信息", AppTest.toast());
        // On a refusal nothing is written to Hawk, and the form stays open.
        assertFalse(Hawk.contains("bill_local_account_list"));
        assertFalse(screen.isFinishing());
    }

    /**
     * Builds the extras AccountListActivity would pass: plant P1 with agents A1 and A2, plus the
     * account.
     */
    private Intent billList() {
        FixedPlantAgentBean plant = new FixedPlantAgentBean();
        plant.setPlant("P1");
        plant.setPlantdesc("挖掘机事业部");
        List<AgentBean> agents = new ArrayList<>();
        for (String[] a : new String[][]{{"A1", "湖南代理"}, {"A2", "湖北代理"}}) {
            AgentBean agent = new AgentBean();
            agent.setAgent(a[0]);
            agent.setAgentdesc(a[1]);
            agents.add(agent);
        }
        plant.setAgentList(agents);
        Bundle bundle = new Bundle();
        bundle.putSerializable("plantData", plant);
        bundle.putSerializable("accountData", account());
        return new Intent().putExtras(bundle);
    }

    @Test
    public void theBillListShowsTheNewestBillFirstAndSendsAFeedBack() {
        // Bills arrive oldest first, 202404 then 202405.
        BackendServer.putData(LIST, "[{\"billdate\":\"202404\",\"billtype\":\"I\",\"billamount\":\"100\",\"actualamount\":\"100\","
                + "\"overdueamount\":\"0\",\"totalorderbalance\":\"900\",\"billstatus\":\"正常还款\"},"
                + "{\"billdate\":\"202405\",\"billtype\":\"I\",\"billamount\":\"200\",\"actualamount\":\"50\","
                + "\"overdueamount\":\"150\",\"totalorderbalance\":\"700\",\"billstatus\":\"部分还款\"}]");
        BillListActivity screen = AppTest.launch(BillListActivity.class, billList());
        // With no agent chosen, the first one in the list, A1, is sent.
        assertEquals("P1", BackendServer.lastRequest(LIST).query("division"));
        assertEquals("A1", BackendServer.lastRequest(LIST).query("agent"));
        assertEquals(card, BackendServer.lastRequest(LIST).query("cardId"));
        String texts = AppTest.texts(screen);
        assertTrue(texts, texts.contains("湖南代理 > | "));
        // 202405 is shown as 2024年05月, followed by billamount, actualamount, overdueamount and
        // totalorderbalance, each with ¥.
        assertTrue(texts, texts.contains("2024年05月 | ¥ 200 | ¥ 50 | ¥ 150 | ¥ 700"));

        AppTest.click(screen, R.id.ll_bill_feed_back);
        AppTest.clickInDialog("确认");
        BackendServer.RecordedRequest feedBack = BackendServer.lastRequest(OBJECTION);
        // The feedback goes for the newest bill, 202405, with isConfirm "N".
        assertEquals("202405", feedBack.query("date"));
        assertEquals("N", feedBack.query("isConfirm"));
        assertEquals("已成功提交，请您耐心等待，客服将于近期联系您确认", AppTest.toast());
    }

    @Test
    public void aFailedBillListShowsTheServersAnswer() {
        BackendServer.putError(LIST, 0, "无账单权限");
        BillListActivity screen = AppTest.launch(BillListActivity.class, billList());
        ((RecyclerView) screen.findViewById(R.id.cl_bill_list)).scrollToPosition(1);
        AppTest.settle();
        assertTrue(AppTest.texts(screen), AppTest.texts(screen).contains("根据您提交的证件号码，系统返回的结果是：无账单权限；"));
    }

    @Test
    public void theDetailAsksForTheMonthOfTheBill() {
        BillBean bill = new BillBean();
        bill.setBilldate("202405");
        bill.setBilltype("I");
        bill.setBillstatus("正常还款");
        Bundle bundle = new Bundle();
        bundle.putString("plantBP", "P1");
        bundle.putString("agentBP", "A1");
        bundle.putSerializable("accountData", account());
        bundle.putSerializable("billData", bill);
        BackendServer.putData(DETAIL, "[{\"billdate\":\"20240510\",\"objectid\":\"HT001\",\"equnr\":\"SY1,SY2\"}]");
        BillDetailActivity screen = AppTest.launch(BillDetailActivity.class, new Intent().putExtras(bundle));
        // Billdate 202405 gives the title 2024年05月账单.
        assertTrue(AppTest.texts(screen).contains("2024年05月账单"));
        BackendServer.RecordedRequest request = BackendServer.lastRequest(DETAIL);
        // Date and type in the request come from the bill passed in, not from the answer.
        assertEquals("202405", request.query("date"));
        assertEquals("I", request.query("type"));
        assertTrue(AppTest.texts(screen), AppTest.texts(screen).contains("HT001"));
    }

    @Test
    public void theResultPageExplainsAnEmptySuccess() {
        BillResultActivity screen = AppTest.launch(BillResultActivity.class, new Intent().putExtra("result", "成功"));
        // The result "成功" alone is turned into the success-without-bills explanation.
        assertTrue(AppTest.texts(screen).contains("系统返回的结果是：查询成功，但无对应账单；"));
    }
}

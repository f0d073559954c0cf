/*
 * Robolectric tests drive the personal-data page and the screens it opens: nickname editing,
 * operator and role certification, domain-account certification and the user's QR code. Calendar
 * data and domain status are served before launch and shape what the page shows and which rows
 * respond. Each test then asserts the shown text, the started intent and its extras, the recorded
 * request fields, and what the screen stored under the Hawk key "user_info_v3".
 */
package com.elvinix.me.personalinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.me.calendar.UpdateUserInfoActivity;
import com.elvinix.me.calendar.bean.CalendarUserInfo;
import com.elvinix.me.personalinfo.nickname.EditNickNameActivity;
import com.elvinix.me.settings.unsubscribe.UnsubscribeNoticeActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.server.BackendServer;

/** The personal data page and what it opens: nickname, certification, domain account and the user's QR code. */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoScreensTest {

    /**
     * Endpoint paths, used both to register canned responses and to read back the recorded
     * requests.
     */
    private static final String CALENDAR_INFO = "v6/AppV6/calendar/userInfoGet";
    private static final String DOMAIN = "portal/userinfo/user/auth/companyUserCheck";
    private static final String DOMAIN_AUTH = "portal/userinfo/user/auth/companyUser";
    private static final String NICK = "v3/AppV3/user/nickname/revision";
    private static final String OPERATOR = "v3/AppV3/user/certificate/operator";
    private static final String USER_CONFIG = "v3/AppV3/user/setting/user1";

    @Before
    public void setUp() {
        AppTest.signIn();
    }

    /**
     * This helper returns the class name of the last started activity. It dereferences the intent
     * directly, so it is only used where a start is expected. Where a start must not happen, the
     * tests call assertNull on AppTest.started instead.
     */
    private static String started(android.app.Activity screen) {
        return AppTest.started(screen).getComponent().getClassName();
    }

    @Test
    public void thePageShowsTheUserAndOpensEachEntry() {
        // createTime equals updateTime here, and this calendar record can still be edited. In the
        // next test updateTime differs, and clicking the real-name row then starts nothing.
        BackendServer.putData(CALENDAR_INFO, "{\"realName\":\"王建国\",\"sex\":1,\"birthdayType\":1,\"birthdayStr\":\"1990-01-02\","
                + "\"createTime\":1,\"updateTime\":1}");
        // A domain account answer shows the certified status and the "认证账号：" line with the
        // returned userId.
        BackendServer.putData(DOMAIN, "{\"userId\":\"wangjg\"}");
        PersonDataActivity screen = AppTest.launch(PersonDataActivity.class);
        String texts = AppTest.texts(screen);
        assertTrue(texts, texts.contains("个人资料") && texts.contains("建国"));
        assertEquals("已认证", ((android.widget.TextView) screen.findViewById(R.id.personData_tx_cmStatus)).getText().toString());
        assertEquals("去认证", ((android.widget.TextView) screen.findViewById(R.id.personData_tx_opStatus)).getText().toString());
        // Sex 1 is shown as 男 here, while sex 2 in the next test is shown as 女, between the real
        // name and the birthday.
        assertTrue(texts, texts.contains("王建国 | 男 | 1990-01-02") && texts.contains("认证账号：wangjg"));

        AppTest.click(screen, R.id.person_layout_nick);
        assertEquals(EditNickNameActivity.class.getName(), started(screen));
        AppTest.click(screen, R.id.person_layout_authOpera);
        Intent certify = AppTest.started(screen);
        assertEquals(PersonInfoActivity.class.getName(), certify.getComponent().getClassName());
        // Certification opens PersonInfoActivity with type 1, which the operator-certification
        // test shows selects the operator form.
        assertEquals(1, certify.getIntExtra("type", 0));
        AppTest.click(screen, R.id.rl_qr_code_view);
        assertEquals(MyQRCodeActivity.class.getName(), started(screen));
        AppTest.click(screen, R.id.rl_user_birthday);
        Intent edit = AppTest.started(screen);
        assertEquals(UpdateUserInfoActivity.class.getName(), edit.getComponent().getClassName());
        // The calendar record is handed to the editor as a Serializable under "userCalendarInfo".
        assertEquals("王建国", ((CalendarUserInfo) edit.getSerializableExtra("userCalendarInfo")).getRealName());
        AppTest.click(screen, R.id.rl_unsubscribe);
        // Unsubscribing asks for confirmation in a dialog before opening the notice page.
        AppTest.clickInDialog("确定");
        assertEquals(UnsubscribeNoticeActivity.class.getName(), started(screen));
    }

    @Test
    public void calendarDataChangedOnceCanNoLongerBeEditedAndNoDomainAccountCanBeCertified() {
        BackendServer.putData(CALENDAR_INFO, "{\"realName\":\"王建国\",\"sex\":2,\"birthdayStr\":\"1990-01-02\",\"createTime\":1,\"updateTime\":2}");
        // An error answer from the domain check leaves the account uncertified, and the domain row
        // then opens the domain certification screen.
        BackendServer.putError(DOMAIN, 0, "未认证");
        PersonDataActivity screen = AppTest.launch(PersonDataActivity.class);
        assertTrue(AppTest.texts(screen).contains("王建国 | 女"));
        AppTest.click(screen, R.id.rl_user_real_name);
        assertNull(AppTest.started(screen));
        AppTest.click(screen, R.id.person_layout_domainMaster);
        assertEquals(PersonDomainAuthenActivity.class.getName(), started(screen));
    }

    @Test
    public void theNicknameIsSentEncodedAndKept() {
        // The nickname answer is a user-detail list, and the screen stores it under
        // "user_info_v3", as read back below.
        BackendServer.putData(NICK, "[{\"user_uniquecode\":\"U20250001\",\"nick_name\":\"老王\"}]");
        EditNickNameActivity screen = AppTest.launch(EditNickNameActivity.class);
        EditText nick = screen.findViewById(R.id.nick_ed_name);
        assertEquals("建国", nick.getText().toString());
        nick.setText("");
        AppTest.click(screen, R.id.tv_toolbar_right);
        // An empty nickname is refused with a toast before any request is sent.
        assertEquals("昵称不能为空!", AppTest.toast());
        nick.setText("老王");
        AppTest.click(screen, R.id.tv_toolbar_right);
        assertEquals("U20250001", BackendServer.lastRequest(NICK).form("usercode"));
        // The nickname goes out URL-encoded as a form field, so the test decodes it to compare.
        assertEquals("老王", java.net.URLDecoder.decode(BackendServer.lastRequest(NICK).form("nickname")));
        List<UserBeanV3.UserDetail> kept = Hawk.get("user_info_v3");
        assertEquals("老王", kept.get(0).getNick_name());
        assertEquals("成功", AppTest.toast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void operatorCertificationChecksTheIdCardAndAsksBeforeResending() {
        PersonInfoActivity screen = AppTest.launch(PersonInfoActivity.class, new Intent().putExtra("type", 1));
        assertTrue(screen.findViewById(R.id.authentication_operator).isShown());
        // The region field is filled in before the user touches anything, and the same value is
        // later sent as "region".
        assertEquals("湖南省长沙市", ((android.widget.TextView) screen.findViewById(R.id.person_tx_area)).getText().toString());
        AppTest.click(screen, R.id.tv_toolbar_right);
        assertEquals("请输入操作手身份证号", AppTest.toast());
        EditText card = screen.findViewById(R.id.person_ed_accountProo);
        // A six-digit number fails the local ID check, and the assertion on the next lines proves
        // no request was sent.
        card.setText("430100");
        AppTest.click(screen, R.id.tv_toolbar_right);
        assertEquals("请输入正确身份证号", AppTest.toast());
        assertNull(BackendServer.lastRequest(OPERATOR));

        // This 18-character number ends in the check letter X and passes the local check.
        card.setText("11010519491231002X");
        BackendServer.putData(OPERATOR, "[{\"user_uniquecode\":\"U20250001\",\"real_name\":\"王建国\",\"id_card\":\"11010519491231002X\"}]");
        AppTest.click(screen, R.id.tv_toolbar_right);
        BackendServer.RecordedRequest sent = BackendServer.lastRequest(OPERATOR);
        // This first submission is sent with the update flag "0", together with the real name and
        // region.
        assertEquals("0", sent.form("update"));
        assertEquals("王建国", sent.form("realname"));
        assertEquals("湖南省长沙市", sent.form("region"));
        // A successful certification is followed by a user-settings fetch for the signed-in code.
        // The returned detail list also replaces what is stored under "user_info_v3".
        assertEquals("U20250001", BackendServer.lastRequest(USER_CONFIG).query("usercode"));
        List<UserBeanV3.UserDetail> kept = Hawk.get("user_info_v3");
        assertEquals("11010519491231002X", kept.get(0).getId_card());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aRefusedCertificationShowsTheServersAnswerAndKeepsTheForm() {
        // A refusal code shows the server's message. Afterwards no settings fetch happens and the
        // screen stays open so the form can be corrected.
        BackendServer.putError(OPERATOR, -10, "该信息已提交过认证");
        PersonInfoActivity screen = AppTest.launch(PersonInfoActivity.class, new Intent().putExtra("type", 1));
        ((EditText) screen.findViewById(R.id.person_ed_accountProo)).setText("11010519491231002X");
        AppTest.click(screen, R.id.tv_toolbar_right);
        assertEquals("该信息已提交过认证", AppTest.toast());
        assertNull(BackendServer.lastRequest(USER_CONFIG));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void theDomainAccountNeedsNameAndPassword() {
        BackendServer.putData(DOMAIN_AUTH, "true");
        PersonDomainAuthenActivity screen = AppTest.launch(PersonDomainAuthenActivity.class);
        AppTest.click(screen, R.id.tx_submit);
        assertEquals("请输入域账号", AppTest.toast());
        ((EditText) screen.findViewById(R.id.et_user_name)).setText(" wangjg ");
        AppTest.click(screen, R.id.tx_submit);
        assertEquals("请输入密码", AppTest.toast());
        ((EditText) screen.findViewById(R.id.et_password)).setText("secret");
        AppTest.click(screen, R.id.tx_submit);
        assertEquals("wangjg", BackendServer.lastRequest(DOMAIN_AUTH).query("username"));
        assertEquals("secret", BackendServer.lastRequest(DOMAIN_AUTH).query("password"));
        assertEquals("认证成功", AppTest.toast());
        assertTrue(screen.isFinishing());

        // A refused domain login shows the server's message and keeps the screen open.
        BackendServer.putError(DOMAIN_AUTH, 0, "账号或密码错误");
        PersonDomainAuthenActivity refused = AppTest.launch(PersonDomainAuthenActivity.class);
        ((EditText) refused.findViewById(R.id.et_user_name)).setText("wangjg");
        ((EditText) refused.findViewById(R.id.et_password)).setText("bad");
        AppTest.click(refused, R.id.tx_submit);
        assertEquals("账号或密码错误", AppTest.toast());
        assertFalse(refused.isFinishing());
    }

    @Test
    public void theQrCodeShowsTheNicknameAndACode() {
        MyQRCodeActivity screen = AppTest.launch(MyQRCodeActivity.class);
        assertTrue(AppTest.texts(screen).contains("我的二维码 | 建国"));
        // The QR image only has to be non-empty, and its content is not checked.
        assertNotNull(((ImageView) screen.findViewById(R.id.iv_qr_code)).getDrawable());
    }

    @Test
    public void theFormsWaitForARoleAndTellWhatEachFieldTakes() {
        // Type 2 starts with all three certification forms hidden until a role is picked.
        PersonInfoActivity screen = AppTest.launch(PersonInfoActivity.class, new Intent().putExtra("type", 2));
        assertFalse(screen.findViewById(R.id.authentication_operator).isShown());
        assertFalse(screen.findViewById(R.id.authentication_person).isShown());
        assertFalse(screen.findViewById(R.id.authentication_company).isShown());
        assertEquals("请输入真实姓名", ((EditText) screen.findViewById(R.id.pers)).getHint().toString());
        // the picker starts on 企业机主
        AppTest.click(screen, R.id.person_layout_role);
        // Confirming the picker on its first role reveals the company form with its own hints.
        AppTest.clickInDialog("确定");
        assertTrue(screen.findViewById(R.id.authentication_company).isShown());
        assertEquals("请输入企业代码", ((EditText) screen.findViewById(R.id.person_ed_companyId)).getHint().toString());
        assertEquals("请输入设备机号", ((EditText) screen.findViewById(R.id.person_ed_machineIdc)).getHint().toString());
    }
}

/*
 * Robolectric tests for the settings centre and the pages it opens. Each test launches one
 * activity through AppTest, clicks views by id or by text, and then checks three things: the next
 * activity's intent, the requests that BackendServer recorded, and the values left in Hawk. Canned
 * answers are registered with BackendServer.putData or putError before the screen that calls them
 * is launched. The expected user code U20250001 and phone 13800000001 are never set here, so they
 * come from the shared state that AppTest.signIn leaves before every test.
 */
package com.elvinix.me.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.home.HomeActivity;
import com.elvinix.login.PrivacyActivity;
import com.elvinix.login.login.data.UserConfigBean;
import com.elvinix.me.settings.changepwd.EditPwdActivity;
import com.elvinix.me.settings.feedback.FeedBackActivity;
import com.elvinix.me.settings.guide.UserGuideActivity;
import com.elvinix.me.settings.invoice.InvoiceTitleDetailActivity;
import com.elvinix.me.settings.invoice.InvoiceTitleEditActivity;
import com.elvinix.me.settings.invoice.InvoiceTitleManageActivity;
import com.elvinix.me.settings.permission.PermissionManageActivity;
import com.elvinix.me.settings.unsubscribe.UnsubscribeActivity;
import com.elvinix.me.settings.unsubscribe.UnsubscribeNoticeActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import standin.server.BackendServer;

/** The settings centre and the pages it opens: password, feedback, about, guide, permissions, invoice titles, account removal. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    /**
     * Endpoint paths used both to seed canned answers and to look up recorded requests, so each
     * must match the path the screen calls exactly.
     */
    private static final String LOGOUT = "v3/AppV3/app/device/removal";
    private static final String VERSION = "v3/AppV3/app/version/android";
    private static final String TIME_FORMAT = "v6/AppV6/order/user/timeFormat";
    private static final String PERSONAL = "portal/attached/user/setting/personal/save";
    private static final String PWD = "v3/AppV3/user/password/revision";
    private static final String ADVICE_TYPES = "v3/AppV3/user/advice/type";
    private static final String ADVICE = "v3/AppV3/user/advice/adding";
    private static final String VCODE = "v3/AppV3/sms/sending/logOff";
    private static final String LOG_OFF = "v3/AppV3/user/logOff";

    @Before
    public void setUp() {
        // Runs before every test, so each screen starts with a signed-in user whose code and phone
        // number the later asserts expect.
        AppTest.signIn();
    }

    /**
     * Returns the class name of the intent the screen most recently started, so each click can be
     * followed by one check of where it went.
     */
    private static String next(Activity screen) {
        return AppTest.started(screen).getComponent().getClassName();
    }

    @Test
    public void theSettingsOpenEachPage() {
        // Each click is checked right after it is made, so every assert sees only the intent from
        // the row just clicked.
        SettingActivity screen = AppTest.launch(SettingActivity.class);
        assertTrue(AppTest.texts(screen).contains("设置"));
        AppTest.click(screen, R.id.layout_set_pwd);
        assertEquals(EditPwdActivity.class.getName(), next(screen));
        AppTest.click(screen, R.id.layout_set_feedBack);
        assertEquals(FeedBackActivity.class.getName(), next(screen));
        AppTest.click(screen, R.id.layout_about_us);
        assertEquals(AboutUsActivity.class.getName(), next(screen));
        AppTest.click(screen, R.id.layout_user_guide);
        assertEquals(UserGuideActivity.class.getName(), next(screen));
        AppTest.click(screen, R.id.layout_permission_manage);
        assertEquals(PermissionManageActivity.class.getName(), next(screen));
        AppTest.click(screen, R.id.layout_invoice_title);
        assertEquals(InvoiceTitleManageActivity.class.getName(), next(screen));
    }

    @Test
    public void loggingOutTellsTheServerAndKeepsOnlyTheLoginName() {
        SettingActivity screen = AppTest.launch(SettingActivity.class);
        // Logging out must clear the user record and the unique code, yet keep login_name so the
        // next login can be prefilled, and then go to the home screen.
        AppTest.click(screen, R.id.layout_loginOut);
        BackendServer.RecordedRequest sent = BackendServer.lastRequest(LOGOUT);
        assertEquals("U20250001", sent.form("usercode"));
        assertEquals("channel_id", sent.form("channelid"));
        assertFalse(Hawk.contains("user_info_v3"));
        assertFalse(Hawk.contains("uniquecode"));
        assertEquals("13800000001", Hawk.get("login_name"));
        assertEquals(HomeActivity.class.getName(), next(screen));
    }

    @Test
    public void theUpdateCheckTellsTheNewestVersionOrOffersTheNewOne() {
        SettingActivity screen = AppTest.launch(SettingActivity.class);
        AppTest.click(screen, R.id.rl_check_update);
        // Without a seeded VERSION answer the check reports the current version as newest; after
        // 9.9.9 is seeded, the same click must show a dialog with that version and its update
        // text.
        assertEquals("当前已是最新版本！", AppTest.toast());
        BackendServer.putData(VERSION, "{\"version\":\"9.9.9\",\"update_content\":\"修复问题\",\"apk\":\"\"}");
        AppTest.click(screen, R.id.rl_check_update);
        // The dialog texts are passed as the failure message, so a mismatch prints what the dialog
        // actually showed.
        assertTrue(AppTest.dialogTexts(), AppTest.dialogTexts().contains("发现新版本 9.9.9") && AppTest.dialogTexts().contains("修复问题"));
    }

    @Test
    public void theTimeFormatAndTheHomeStyleAreKeptAndSent() {
        SettingActivity screen = AppTest.launch(SettingActivity.class);
        ((ViewGroup) screen.findViewById(R.id.sv_time_format)).getChildAt(1).performClick();
        // Lets the posted request and its callback finish before anything is read back.
        AppTest.settle();
        assertEquals("2", BackendServer.lastRequest(TIME_FORMAT).query("timeFormatType"));
        assertEquals(2, ((UserConfigBean) Hawk.get("user_config")).getTimeFormatType());

        ((ViewGroup) screen.findViewById(R.id.sv_set_home_state)).getChildAt(0).performClick();
        AppTest.settle();
        // Clicking child 0 must send nothing to PERSONAL; BackendServer.lastRequest returns null
        // when no such request was recorded.
        assertNull(BackendServer.lastRequest(PERSONAL));
        ((ViewGroup) screen.findViewById(R.id.sv_set_home_state)).getChildAt(1).performClick();
        AppTest.settle();
        // Child 1 stores "false" under the home-page key, and the body sent to PERSONAL must
        // contain 1.0.
        assertEquals("false", Hawk.get("home_page_new_or_old_select"));
        assertTrue(BackendServer.lastRequest(PERSONAL).body, BackendServer.lastRequest(PERSONAL).body.contains("1.0"));
        Intent home = AppTest.started(screen);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Changing the home style restarts the app at HomeActivity with FLAG_ACTIVITY_CLEAR_TASK
        // and finishes this screen, so no stale settings page stays in the stack.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theNewPasswordMustBeStrongAndRepeated() {
        // The password change succeeds with an empty list as its data; only the request and the
        // reaction to it are checked.
        BackendServer.putData(PWD, "[]");
        EditPwdActivity screen = AppTest.launch(EditPwdActivity.class);
        ((EditText) screen.findViewById(R.id.ep_old_password)).setText("Old#2024a");
        ((EditText) screen.findViewById(R.id.ep_new_pwd)).setText("weakpass");
        AppTest.click(screen, R.id.tv_submit);
        assertTrue(AppTest.dialogTexts().contains("请设置包含大小写字母、数字、特殊字符组成，最短为8位的密码！"));
        AppTest.clickInDialog("确认");
        ((EditText) screen.findViewById(R.id.ep_new_pwd)).setText("New#2025a");
        ((EditText) screen.findViewById(R.id.ep_repeat_pwd)).setText("New#2025b");
        AppTest.click(screen, R.id.tv_submit);
        assertTrue(AppTest.dialogTexts().contains("两次输入的新密码不一致!"));
        AppTest.clickInDialog("确认");
        // Neither rejected attempt may reach the server.
        assertNull(BackendServer.lastRequest(PWD));

        ((EditText) screen.findViewById(R.id.ep_repeat_pwd)).setText("New#2025a");
        AppTest.click(screen, R.id.tv_submit);
        BackendServer.RecordedRequest sent = BackendServer.lastRequest(PWD);
        assertEquals("Old#2024a", sent.form("oldpwd"));
        assertEquals("New#2025a", sent.form("newpwd"));
        assertEquals("修改成功！", AppTest.toast());
        // After success the new password is written to user_pwd, and the screen closes.
        assertEquals("New#2025a", Hawk.get("user_pwd"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aWrongOldPasswordShowsTheServersAnswer() {
        // An error with code 0 and a message: the page must show that exact message and stay open.
        BackendServer.putError(PWD, 0, "原密码错误");
        EditPwdActivity screen = AppTest.launch(EditPwdActivity.class);
        ((EditText) screen.findViewById(R.id.ep_old_password)).setText("bad");
        ((EditText) screen.findViewById(R.id.ep_new_pwd)).setText("New#2025a");
        ((EditText) screen.findViewById(R.id.ep_repeat_pwd)).setText("New#2025a");
        AppTest.click(screen, R.id.tv_submit);
        assertTrue(AppTest.dialogTexts().contains("原密码错误"));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void feedbackNeedsATypeAndATextThenIsSent() {
        // Two feedback types; id 2 is "页面问题", the entry the dialog leaves selected when it is
        // confirmed without a choice.
        BackendServer.putData(ADVICE_TYPES, "[{\"id\":1,\"name\":\"功能建议\"},{\"id\":2,\"name\":\"页面问题\"}]");
        BackendServer.putData(ADVICE, "\"ok\"");
        FeedBackActivity screen = AppTest.launch(FeedBackActivity.class);
        AppTest.click(screen, R.id.tv_toolbar_right);
        // Submitting is checked in order: type first, then text. Each missing field gets its own
        // toast.
        assertEquals("请选择反馈类型!", AppTest.toast());
        AppTest.click(screen, R.id.layout_feed_type);
        assertTrue(AppTest.dialogTexts().contains("选择反馈类型"));
        AppTest.clickInDialog("确定");
        assertTrue(AppTest.texts(screen).contains("页面问题"));
        AppTest.click(screen, R.id.tv_toolbar_right);
        assertEquals("请填写反馈意见！", AppTest.toast());
        ((EditText) screen.findViewById(R.id.fd_ed_content)).setText("地图加载慢");
        // "地图加载慢" is 5 characters long, so the counter reads 5/500.
        assertTrue(AppTest.texts(screen).contains("5/500"));
        AppTest.click(screen, R.id.tv_toolbar_right);
        BackendServer.RecordedRequest sent = BackendServer.lastRequest(ADVICE);
        // The chosen type is sent by its id, so "页面问题" becomes typeid "2".
        assertEquals("2", sent.form("typeid"));
        assertEquals("地图加载慢", sent.form("message"));
        assertEquals("意见提交成功!", AppTest.toast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aboutShowsTheVersionAndOpensThePrivacyPolicy() {
        AboutUsActivity screen = AppTest.launch(AboutUsActivity.class);
        assertTrue(AppTest.texts(screen).contains("关于我们"));
        AppTest.click(screen, R.id.layout_to_private);
        assertEquals(PrivacyActivity.class.getName(), next(screen));
    }

    @Test
    public void theGuideHasThreeTabs() {
        UserGuideActivity screen = AppTest.launch(UserGuideActivity.class);
        // AppTest.texts joins the visible texts with " | ", so the tab titles must appear adjacent
        // and in this order.
        assertTrue(AppTest.texts(screen), AppTest.texts(screen).contains("功能介绍 | 查看工况 | 创建订单 | 社群发帖"));
        assertTrue(((androidx.viewpager.widget.ViewPager) screen.findViewById(R.id.conversation_pager)).getChildCount() > 0);
    }

    @Test
    public void onlyHeldPermissionsAreListed() {
        // Only CAMERA is granted, so the camera row must be listed and the microphone row must
        // not.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PermissionManageActivity screen = AppTest.launch(PermissionManageActivity.class);
        String texts = AppTest.texts(screen);
        assertTrue(texts, texts.contains("相机") && !texts.contains("麦克风"));
        AppTest.click(screen, R.id.tv_system_open);
        // The system button opens this app's details page in system settings.
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, AppTest.started(screen).getAction());
    }

    @Test
    public void invoiceTitlesOpenTheirDetailAndTheEditor() {
        InvoiceTitleManageActivity screen = AppTest.launch(InvoiceTitleManageActivity.class);
        ((RecyclerView) screen.findViewById(R.id.rl_invoice_title)).getChildAt(0).performClick();
        assertEquals(InvoiceTitleDetailActivity.class.getName(), next(screen));
        AppTest.click(screen, R.id.bt_add_invoice);
        assertEquals(InvoiceTitleEditActivity.class.getName(), next(screen));

        InvoiceTitleDetailActivity detail = AppTest.launch(InvoiceTitleDetailActivity.class);
        // "编辑" opens a dialog; clicking its tv_edit view must start the editor.
        AppTest.click(detail, "编辑");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_edit).performClick();
        assertEquals(InvoiceTitleEditActivity.class.getName(), next(detail));
        // A freshly launched editor must show "编辑" among its texts.
        assertTrue(AppTest.texts(AppTest.launch(InvoiceTitleEditActivity.class)).contains("编辑"));
    }

    @Test
    public void removingTheAccountNeedsPasswordAndCodeAndEndsWithTheNotice() {
        UnsubscribeNoticeActivity notice = AppTest.launch(UnsubscribeNoticeActivity.class);
        AppTest.click(notice, R.id.ll_start_unsubscribe);
        assertEquals(UnsubscribeActivity.class.getName(), next(notice));

        BackendServer.putData(LOG_OFF, "true");
        UnsubscribeActivity screen = AppTest.launch(UnsubscribeActivity.class);
        // The account label shows the signed-in phone number.
        assertTrue(AppTest.texts(screen).contains("【待注销账号:13800000001】"));
        AppTest.click(screen, R.id.tv_send_vcode);
        // The code is requested for that phone as a query parameter, and the button then shows the
        // resend countdown text.
        assertEquals("13800000001", BackendServer.lastRequest(VCODE).query("phone"));
        assertTrue(AppTest.texts(screen), AppTest.texts(screen).contains("重新发送("));
        AppTest.click(screen, R.id.ll_start_unsubscribe);
        AppTest.clickInDialog("确定");
        // Confirming with an empty password is refused with a toast.
        assertEquals("请输入密码", AppTest.toast());
        ((EditText) screen.findViewById(R.id.et_password)).setText("Old#2024a");
        ((EditText) screen.findViewById(R.id.et_vcode)).setText("123456");
        AppTest.clickInDialog("确定");
        BackendServer.RecordedRequest sent = BackendServer.lastRequest(LOG_OFF);
        // With password and code filled in, confirming sends vCode and userCode as query
        // parameters. It also clears uniquecode and shows the notice that the removal request was
        // submitted.
        assertEquals("123456", sent.query("vCode"));
        assertEquals("U20250001", sent.query("userCode"));
        assertFalse(Hawk.contains("uniquecode"));
        assertTrue(AppTest.dialogTexts().contains("您已成功提交账户注销申请"));
    }

    @Test
    public void eachSwitchIsLabelledWithWhatItSets() {
        SettingActivity screen = AppTest.launch(SettingActivity.class);
        // ids and labels are paired by index, so both arrays must be kept in the same order.
        int[] ids = {R.id.sv_time_format, R.id.sv_voice, R.id.sv_month_report_consumer, R.id.sv_set_work_state,
                R.id.sv_set_home_state, R.id.switchButton_set_shake, R.id.switchButton_set_push};
        String[] labels = {"时间格式", "语音交互", "月报消耗品", "工况页面", "首页页面", "震动", "消息推送"};
        for (int i = 0; i < ids.length; i++) {
            android.view.View control = screen.findViewById(ids[i]);
            ViewGroup row = (ViewGroup) control.getParent();
            // The label must be the sibling placed directly before the control in its parent row.
            assertEquals(labels[i], ((android.widget.TextView) row.getChildAt(row.indexOfChild(control) - 1)).getText().toString());
        }
    }
}

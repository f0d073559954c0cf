/*
 * Robolectric tests walk through self-service. The step screen reflects the application's audit
 * status. The application is passed as a Serializable "applyData" through the basic-data, study
 * and agreement screens and finally submitted for audit. Photo URLs arrive in full but are passed
 * on as paths. The later tests cover device listing and pre-order creation, searching given
 * devices, listing pre-orders by state, and completing an order with texts and an uploaded photo.
 */
package com.elvinix.me.selfservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.me.selfservice.apply.EngineerListActivity;
import com.elvinix.me.selfservice.apply.SelfServiceApplyActivity;
import com.elvinix.me.selfservice.bean.AgentBean;
import com.elvinix.me.selfservice.bean.ApplyBean;
import com.elvinix.me.selfservice.operation.OrderCompleteActivity;
import com.elvinix.me.selfservice.operation.SelfServiceDeviceFilterActivity;
import com.elvinix.me.selfservice.operation.SelfServiceDeviceListActivity;
import com.elvinix.me.selfservice.operation.SelfServiceOrderListActivity;
import com.elvinix.me.selfservice.operation.bean.SelfServicePreOrderBean;
import com.elvinix.me.selfservice.sign.SelfServiceSignActivity;
import com.elvinix.me.selfservice.study.SelfServiceStudyActivity;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.server.BackendServer;

/** Self service: the three steps of the application (basic data, study, agreement), then devices, pre-orders and completion. */
@RunWith(RobolectricTestRunner.class)
public class SelfServiceScreensTest {

    /**
     * Endpoint paths, used both for canned responses and to read back recorded requests.
     */
    private static final String SS_LIST = "v3/AppV3/ss/list";
    private static final String AGENTS = "v3/AppV3/ss/srvAgentAndEngineerList";
    private static final String APPLY = "v3/AppV3/ss/apply";
    private static final String UPLOAD = "portal/community/cos/upload/batch";
    private static final String MACHINES = "v3/AppV3/user/machine/rtdata";
    private static final String PRE_ORDER = "v3/AppV3/ss/preOrder";
    private static final String PRE_ORDERS = "v3/AppV3/ss/preOrder/list";
    private static final String FINISH = "v3/AppV3/ss/finishReport";

    /**
     * A rejected application (audit_status 3 with a remark). It has every basic field, full URLs
     * for the ID, hand-held and study photos, and empty test and agreement photos.
     */
    private static final String APPLIED = "{\"audit_status\":3,\"remark_third\":\"协议照片不清晰\",\"real_name\":\"王建国\",\"mobile\":\"13800000001\","
            + "\"device_type\":1,\"province\":\"湖南省\",\"city\":\"长沙市\",\"id_card_no\":\"11010519491231002X\","
            + "\"srv_agent_bp\":\"B1\",\"srv_agent_name\":\"长沙代理\",\"srv_name\":\"张工\",\"srv_mobile\":\"13900001111\",\"srv_bp\":\"E1\","
            + "\"id_card_pic_front\":\"https://storage.example/f.jpg\",\"id_card_pic_back\":\"https://storage.example/b.jpg\","
            + "\"id_card_pic_hand\":\"https://storage.example/h.jpg\",\"study_pic\":\"https://storage.example/s.jpg\",\"test_pic\":\"\","
            + "\"agreement_pic\":\"\"}";
    /**
     * One agency with one engineer, matching the srv_agent_bp and srv_bp in APPLIED.
     */
    private static final String AGENT_LIST = "[{\"srvAgentBp\":\"B1\",\"srvAgentName\":\"长沙代理\",\"srvEngineerList\":["
            + "{\"srvBp\":\"E1\",\"realName\":\"张工\",\"mobile\":\"13900001111\",\"userCode\":\"U9\"}]}]";

    @Before
    public void setUp() {
        AppTest.signIn();
    }

    /**
     * Parses APPLIED and then overlays only audit_status, test_pic and agreement_pic when the
     * partial JSON sets them, so other keys in changes are ignored. For example,
     * applied("{\"audit_status\":0}") is APPLIED with status 0, and a null argument returns
     * APPLIED as is.
     */
    private static ApplyBean applied(String changes) {
        ApplyBean bean = new Gson().fromJson(APPLIED, ApplyBean.class);
        if (changes != null) {
            ApplyBean patch = new Gson().fromJson(changes, ApplyBean.class);
            if (patch.getAudit_status() != null) {
                bean.setAudit_status(patch.getAudit_status());
            }
            if (patch.getTest_pic() != null) {
                bean.setTest_pic(patch.getTest_pic());
            }
            if (patch.getAgreement_pic() != null) {
                bean.setAgreement_pic(patch.getAgreement_pic());
            }
        }
        return bean;
    }

    /**
     * The bean goes in under "applyData", the same key applyOf reads from a started intent.
     */
    private static Intent withApply(ApplyBean bean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("applyData", bean);
        return new Intent().putExtras(bundle);
    }

    private static ApplyBean applyOf(Intent intent) {
        return (ApplyBean) intent.getSerializableExtra("applyData");
    }

    @Test
    public void theStepsShowARejectionAndOpenEachStepWithTheApplication() {
        BackendServer.putData(SS_LIST, APPLIED);
        SelfServiceStepActivity screen = AppTest.launch(SelfServiceStepActivity.class);
        String texts = AppTest.texts(screen);
        // Status 3 shows the re-certification prompt together with the server's remark.
        assertTrue(texts, texts.contains("重新认证") && texts.contains("协议照片不清晰"));
        AppTest.click(screen, R.id.ll_step2);
        Intent study = AppTest.started(screen);
        assertEquals(SelfServiceStudyActivity.class.getName(), study.getComponent().getClassName());
        // Each step is opened with the application attached.
        assertEquals("长沙代理", applyOf(study).getSrv_agent_name());
        AppTest.click(screen, R.id.tv_next_step);
        assertEquals(SelfServiceApplyActivity.class.getName(), AppTest.started(screen).getComponent().getClassName());

        // Status 7 shows the under-review text and disables the next-step button.
        BackendServer.putData(SS_LIST, "{\"audit_status\":7}");
        SelfServiceStepActivity pending = AppTest.launch(SelfServiceStepActivity.class);
        assertTrue(AppTest.texts(pending).contains("审核中"));
        assertFalse(pending.findViewById(R.id.tv_next_step).isEnabled());
    }

    @Test
    public void anApplicationToAmendIsFilledAndGoesOnToTheStudyStep() {
        BackendServer.putData(AGENTS, AGENT_LIST);
        SelfServiceApplyActivity screen = AppTest.launch(SelfServiceApplyActivity.class, withApply(applied(null)));
        BackendServer.RecordedRequest agents = BackendServer.lastRequest(AGENTS);
        // The agency query uses the application's province and city and asks for srvAgentType 1.
        assertEquals("湖南省", agents.query("province"));
        assertEquals("长沙市", agents.query("city"));
        assertEquals("1", agents.query("srvAgentType"));
        String texts = AppTest.texts(screen);
        assertTrue(texts, texts.contains("湖南省 长沙市") && texts.contains("长沙代理") && texts.contains("张工 13900001111"));

        AppTest.click(screen, R.id.tv_submit_apply);
        // Submitting asks first, naming the device type in a confirmation dialog.
        assertTrue(AppTest.dialogTexts().contains("确定设备类型为'挖掘机'的基本信息？"));
        AppTest.clickInDialog("确定");
        Intent study = AppTest.started(screen);
        assertEquals(SelfServiceStudyActivity.class.getName(), study.getComponent().getClassName());
        // The full photo URL is cut down to its path before being passed on, while the chosen
        // engineer's code is kept.
        assertEquals("/f.jpg", applyOf(study).getId_card_pic_front());
        assertEquals("E1", applyOf(study).getSrv_bp());
    }

    @Test
    public void aReadOnlyApplicationKeepsItsAreaWhenSubmitted() {
        // Status 1 makes the form read-only. Its province and city must still reach the study step
        // unchanged.
        SelfServiceApplyActivity screen = AppTest.launch(SelfServiceApplyActivity.class, withApply(applied("{\"audit_status\":1}")));
        AppTest.click(screen, R.id.tv_submit_apply);
        AppTest.clickInDialog("确定");
        Intent study = AppTest.started(screen);
        assertEquals("湖南省", applyOf(study).getProvince());
        assertEquals("长沙市", applyOf(study).getCity());
    }

    @Test
    public void aNewApplicationAsksForEachMissingPart() {
        // Without an application, a new one starts with the real name already filled in.
        SelfServiceApplyActivity screen = AppTest.launch(SelfServiceApplyActivity.class);
        assertEquals("王建国", ((EditText) screen.findViewById(R.id.et_real_name)).getText().toString());
        AppTest.click(screen, R.id.tv_submit_apply);
        // Missing parts are reported one at a time in a fixed order: ID number first, then service
        // area. The agency picker also needs the area before it opens.
        assertEquals("请输入身份证号码", AppTest.toast());
        ((EditText) screen.findViewById(R.id.et_id_card_num)).setText("11010519491231002X");
        AppTest.click(screen, R.id.tv_submit_apply);
        assertEquals("请选择服务区域", AppTest.toast());
        AppTest.click(screen, R.id.tv_agent);
        assertEquals("请先选择服务区域", AppTest.toast());
        AppTest.click(screen, R.id.iv_id_card_front);
        // Tapping an ID photo slot opens the image picker's grid.
        assertEquals(com.lzy.imagepicker.ui.ImageGridActivity.class.getName(), AppTest.started(screen).getComponent().getClassName());
    }

    @Test
    public void anAreaWithoutAgentsAsksForAnotherArea() {
        // An area without agencies leaves the agency text blank and changes its hint to ask for
        // another area.
        BackendServer.putData(AGENTS, "[]");
        SelfServiceApplyActivity screen = AppTest.launch(SelfServiceApplyActivity.class, withApply(applied(null)));
        assertEquals("请重新选择服务区域", ((android.widget.TextView) screen.findViewById(R.id.tv_agent)).getHint().toString());
        assertEquals("", ((android.widget.TextView) screen.findViewById(R.id.tv_agent)).getText().toString());
    }

    @Test
    public void theEngineerListIsSearchedAndAnEngineerGoesBackToTheApplication() throws Exception {
        // Adds a second engineer, E2, inside the same agency by inserting him before the closing
        // brackets. E2 has no userCode.
        BackendServer.putData(AGENTS, AGENT_LIST.replace("}]}]", "},{\"srvBp\":\"E2\",\"realName\":\"李工\",\"mobile\":\"13900002222\"}]}]"));
        // The application screen is kept alive through its controller so the engineer chosen later
        // can be delivered to it with newIntent.
        org.robolectric.android.controller.ActivityController<SelfServiceApplyActivity> apply =
                org.robolectric.Robolectric.buildActivity(SelfServiceApplyActivity.class, withApply(applied(null))).setup();
        AppTest.settle();
        Bundle bundle = new Bundle();
        bundle.putSerializable("agentData", new ArrayList<AgentBean>());
        // Engineers are passed as "name（mobile）" strings with full-width parentheses.
        bundle.putStringArrayList("engineerList", new ArrayList<>(Arrays.asList("张工（13900001111）", "李工（13900002222）")));
        EngineerListActivity screen = AppTest.launch(EngineerListActivity.class, new Intent().putExtras(bundle));
        // The list masks the middle four digits of the mobile, so 13900001111 is shown as
        // 139****1111.
        assertTrue(AppTest.texts(screen).contains("张工（139****1111）"));
        AppTest.click(screen, R.id.tv_search);
        // Searching with an empty box is refused with a toast.
        assertEquals("搜索工程师名字不能为空", AppTest.toast());
        ((EditText) screen.findViewById(R.id.et_search)).setText("李");
        AppTest.click(screen, R.id.tv_search);
        assertFalse(AppTest.texts(screen).contains("张工"));
        AppTest.click(screen, "李工（139****2222）");
        Intent back = AppTest.started(screen);
        assertEquals(SelfServiceApplyActivity.class.getName(), back.getComponent().getClassName());
        // The masked row returns the unmasked string under "engineerNameAndMobil", and the list
        // screen finishes.
        assertEquals("李工（13900002222）", back.getStringExtra("engineerNameAndMobil"));
        assertTrue(screen.isFinishing());
        // the open application takes the engineer (singleTask: no new blank application on top)
        assertEquals(android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK, org.robolectric.RuntimeEnvironment.getApplication()
                .getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode);
        // Delivering the intent to the existing application must put the chosen engineer, masked,
        // into its form.
        apply.newIntent(back);
        assertTrue(AppTest.texts(apply.get()), AppTest.texts(apply.get()).contains("李工（139****2222）"));
    }

    /**
     * The test runs on a 360 by 800 dp screen configuration.
     */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void theStudyStepUploadsTheMissingPhotoThenOpensTheAgreement() {
        // The upload answers with a list of URLs, and the study step keeps only the path of the
        // first.
        BackendServer.putData(UPLOAD, "[\"https://storage.example/t.jpg\"]");
        SelfServiceStudyActivity screen = AppTest.launch(SelfServiceStudyActivity.class, withApply(applied("{\"audit_status\":0}")));
        AppTest.click(screen, R.id.tv_submit_apply);
        assertEquals("请上传考试成绩图片", AppTest.toast());
        AppTest.click(screen, R.id.iv_test_image);
        AppTest.pickPhoto(screen);
        AppTest.settle();
        // The upload request body carries the "selfService" label.
        assertTrue(BackendServer.lastRequest(UPLOAD).body.contains("selfService"));
        AppTest.click(screen, R.id.tv_submit_apply);
        Intent sign = AppTest.started(screen);
        assertEquals(SelfServiceSignActivity.class.getName(), sign.getComponent().getClassName());
        // The newly uploaded test photo and the study photo from the application both reach the
        // agreement step as paths.
        assertEquals("/t.jpg", applyOf(sign).getTest_pic());
        assertEquals("/s.jpg", applyOf(sign).getStudy_pic());
    }

    @Test
    public void theAgreementIsRequiredAndTheApplicationIsSentForAudit() {
        // Without an agreement photo, submitting is refused and no apply request is sent.
        SelfServiceSignActivity missing = AppTest.launch(SelfServiceSignActivity.class, withApply(applied("{\"audit_status\":0}")));
        AppTest.click(missing, R.id.tv_submit_apply);
        assertEquals("请上传协议图片", AppTest.toast());
        assertNull(BackendServer.lastRequest(APPLY));

        BackendServer.putData(APPLY, "\"ok\"");
        SelfServiceSignActivity screen = AppTest.launch(SelfServiceSignActivity.class,
                withApply(applied("{\"audit_status\":0,\"test_pic\":\"/t.jpg\",\"agreement_pic\":\"https://files.storage.example/a.jpg\"}")));
        AppTest.click(screen, R.id.tv_submit_apply);
        String body = BackendServer.lastRequest(APPLY).body;
        // Submitting sets audit_status 7, the under-review status of the step screen. The
        // agreement URL is cut to its path even though it comes from a different host.
        assertTrue(body, body.contains("\"audit_status\":7") && body.contains("\"agreement_pic\":\"/a.jpg\""));
        assertEquals("申请提交成功", AppTest.toast());
        Intent steps = AppTest.started(screen);
        assertEquals(SelfServiceStepActivity.class.getName(), steps.getComponent().getClassName());
        // Success returns to the step screen with CLEAR_TOP set and finishes the agreement screen.
        assertTrue((steps.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theDevicesOfTheAppliedKindTakeAPreOrder() {
        // Both machines share macclass 1 but differ in zehd_spart. Only the first is listed, so
        // the list filters on more than the macclass query.
        BackendServer.putData(MACHINES, "[{\"serialno\":\"SY215C001\",\"division\":\"01\",\"zehd_spart\":\"28\",\"macclass\":1,\"totalwktime\":1268.5,\"updatetime\":1735689600000},"
                + "{\"serialno\":\"SY365P002\",\"division\":\"01\",\"zehd_spart\":\"41\",\"macclass\":1,\"totalwktime\":1268.5,\"updatetime\":1735689600000}]");
        BackendServer.putData(PRE_ORDER, "true");
        Bundle bundle = new Bundle();
        // The device list takes the application under "selfServiceInfo".
        bundle.putSerializable("selfServiceInfo", applied("{\"audit_status\":8}"));
        SelfServiceDeviceListActivity screen = AppTest.launch(SelfServiceDeviceListActivity.class, new Intent().putExtras(bundle));
        // The machines are queried with the application's macclass, 1.
        assertEquals("1", BackendServer.lastRequest(MACHINES).query("macclass"));
        String texts = AppTest.texts(screen);
        assertTrue(texts, texts.contains("设备机号：SY215C001") && !texts.contains("SY365P002"));

        AppTest.clickInRow(screen, "设备机号：SY215C001", R.id.tv_device_action);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_reply_detail)).setText("液压泵漏油");
        // The pre-order dialog sends the device serial, the remark typed in the dialog and the
        // signed-in user as the self-service engineer.
        dialog.findViewById(R.id.bt_wd_confirm).performClick();
        AppTest.settle();
        String body = BackendServer.lastRequest(PRE_ORDER).body;
        assertTrue(body, body.contains("\"serialNo\":\"SY215C001\"") && body.contains("\"preOrderRemark\":\"液压泵漏油\"")
                && body.contains("\"srvUserCodeSelf\":\"U20250001\""));
        assertEquals("提交成功，请联系工程师确认订单", AppTest.toast());
        // A created pre-order shows a toast and opens the pre-order list.
        assertEquals(SelfServiceOrderListActivity.class.getName(), AppTest.started(screen).getComponent().getClassName());
    }

    @Test
    public void aSearchFiltersTheGivenDevices() {
        MachineData one = new Gson().fromJson("{\"serialno\":\"SY215C001\",\"machine_nick_name\":\"一号机\",\"macclass\":1,\"totalwktime\":0}", MachineData.class);
        MachineData two = new Gson().fromJson("{\"serialno\":\"SY365H002\",\"machine_nick_name\":\"二号机\",\"macclass\":1,\"totalwktime\":0}", MachineData.class);
        // The search matches regardless of case, so "sy215" finds SY215C001 and leaves out the
        // other device.
        Intent intent = new Intent().putExtra("SEARCH_CONTENT", "sy215").putExtra("SEARCH_FILTER_DATA", new ArrayList<>(Arrays.asList(one, two)));
        SelfServiceDeviceFilterActivity screen = AppTest.launch(SelfServiceDeviceFilterActivity.class, intent);
        String texts = AppTest.texts(screen);
        assertTrue(texts, texts.contains("搜索sy215") && texts.contains("设备机号：SY215C001") && !texts.contains("SY365H002"));

        Intent none = new Intent().putExtra("SEARCH_CONTENT", "XCMG").putExtra("SEARCH_FILTER_DATA", new ArrayList<>(Arrays.asList(one, two)));
        // A term matching no device shows the no-data view.
        assertTrue(AppTest.launch(SelfServiceDeviceFilterActivity.class, none).findViewById(R.id.tv_noData).isShown());
    }

    @Test
    public void thePreOrdersAreListedByStateAndACreatedOneCanBeCompleted() {
        BackendServer.putData(SS_LIST, APPLIED);
        BackendServer.putData(PRE_ORDERS, "[{\"preOrderCode\":\"P1\",\"serialNo\":\"SY215C001\",\"isStatus\":1,\"srvNo\":\"S100\","
                + "\"srvName\":\"张工\",\"preOrderRemark\":\"液压泵漏油\",\"createTime\":1735689600000}]");
        SelfServiceOrderListActivity screen = AppTest.launch(SelfServiceOrderListActivity.class);
        AppTest.settle();
        // The first list request asks for isStatus 0 with isSelfSrv 1. The served row, with
        // isStatus 1, is shown as a created order with its service number.
        assertEquals("0", BackendServer.requests(PRE_ORDERS).get(0).query("isStatus"));
        assertEquals("1", BackendServer.requests(PRE_ORDERS).get(0).query("isSelfSrv"));
        String texts = AppTest.texts(screen);
        assertTrue(texts, texts.contains("SY215C001") && texts.contains("已创建订单") && texts.contains("S100"));
        AppTest.clickInRow(screen, "S100", R.id.tv_order_complete);
        Intent complete = AppTest.started(screen);
        assertEquals(OrderCompleteActivity.class.getName(), complete.getComponent().getClassName());
        // The completion screen receives the whole pre-order under "selfServiceOrder".
        assertEquals("P1", ((SelfServicePreOrderBean) complete.getSerializableExtra("selfServiceOrder")).getPreOrderCode());
    }

    @Test
    public void thePreOrdersAreListedWhenTheApplicationCannotBeRead() {
        // A server error on reading the application must not stop the pre-orders from being
        // listed.
        BackendServer.putError(SS_LIST, 500, "系统繁忙");
        BackendServer.putData(PRE_ORDERS, "[{\"preOrderCode\":\"P1\",\"serialNo\":\"SY215C001\",\"isStatus\":1,\"srvNo\":\"S100\","
                + "\"srvName\":\"张工\",\"preOrderRemark\":\"液压泵漏油\",\"createTime\":1735689600000}]");
        SelfServiceOrderListActivity screen = AppTest.launch(SelfServiceOrderListActivity.class);
        AppTest.settle();
        String texts = AppTest.texts(screen);
        assertTrue(texts, texts.contains("SY215C001") && texts.contains("S100"));
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void completingAnOrderNeedsTheTextsAndAPhoto() {
        // Only the code, serial and state are needed to complete the order.
        SelfServicePreOrderBean order = new Gson().fromJson("{\"preOrderCode\":\"P1\",\"serialNo\":\"SY215C001\",\"isStatus\":1}", SelfServicePreOrderBean.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("selfServiceOrder", order);
        BackendServer.putData(UPLOAD, "[\"https://storage.example/r1.jpg\"]");
        OrderCompleteActivity screen = AppTest.launch(OrderCompleteActivity.class, new Intent().putExtras(bundle));
        AppTest.click(screen, R.id.bt_complete);
        // The fault description is checked first. Once the texts are filled in, at least one photo
        // is required.
        assertEquals("请输入故障现象", AppTest.toast());
        ((EditText) screen.findViewById(R.id.et_fault_desc)).setText("漏油");
        ((EditText) screen.findViewById(R.id.et_fault_reason)).setText("密封圈老化");
        ((EditText) screen.findViewById(R.id.et_result)).setText("更换密封圈");
        AppTest.click(screen, R.id.bt_complete);
        assertEquals("请至少上传一张图片", AppTest.toast());

        ((androidx.recyclerview.widget.RecyclerView) screen.findViewById(R.id.rv_image_selector)).getChildAt(0).performClick();
        // The first slot of the image selector is tapped to pick a photo.
        AppTest.pickPhoto(screen);
        AppTest.click(screen, R.id.bt_complete);
        AppTest.settle();
        String body = BackendServer.lastRequest(FINISH).body;
        assertTrue(body, body.contains("\"pre_order_code\":\"P1\"") && body.contains("\"fault_reason\":\"密封圈老化\"")
                && body.contains("\"fault_result_images\":\"https://storage.example/r1.jpg\""));
        assertEquals("操作成功", AppTest.toast());
        // A successful report ends the screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
    }
}

/*
 * Robolectric tests for finding operators and jobs: role choice, operator and job lists with
 * filters, detail screens, chat and collection lists, the three-step job form and the two-step
 * résumé form. The static OperatorChooseActivity.userType is shared state; tests set it before
 * launching a list or form, and the choice screen sets it on click. Replies are queued per path in
 * BackendServer, then views, popups and dialogs are driven. The tests check recorded query
 * parameters or JSON bodies, the text shown and the intents started. Form steps are chained by
 * launching each next screen with the intent the previous one started.
 */
package com.elvinix.homemenu.operator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.homemenu.operator.OperatorChooseActivity.UserType;
import com.elvinix.homemenu.operator.bean.JobInfo;
import com.elvinix.homemenu.operator.bean.OperatorInfo;
import com.elvinix.homemenu.operator.chat.ChatActivity;
import com.elvinix.homemenu.operator.chat.ChatListActivity;
import com.elvinix.homemenu.operator.collection.OperatorCollectActivity;
import com.elvinix.homemenu.operator.jobs.JobListActivity;
import com.elvinix.homemenu.operator.jobs.OpeJobsStep1Activity;
import com.elvinix.homemenu.operator.jobs.OpeJobsStep2Activity;
import com.elvinix.homemenu.operator.jobs.OpeJobsStep3Activity;
import com.elvinix.homemenu.operator.resume.OpeResumeInfoActivity;
import com.elvinix.homemenu.operator.resume.OpeResumeStep1Activity;
import com.elvinix.homemenu.operator.resume.OpeResumeStep2Activity;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.server.BackendServer;

/** Finding an operator or a job: role choice, lists, details (data binding), chats, collections, the job and résumé wizards. */
@RunWith(RobolectricTestRunner.class)
public class OperatorScreensTest {

    /**
     * A job with id 7 posted by user U9; its fields are matched in lists, details and sent bodies,
     * and its ids make up the chat id used below.
     */
    private static final String JOB = "{\"id\":7,\"userUniquecode\":\"U9\",\"mobileTel\":\"13900000009\",\"title\":\"招SY215司机\","
            + "\"workingYears\":\"3-5年\",\"payMonthly\":\"6-8千\",\"workPlaceProvince\":\"湖南省\",\"workPlaceCity\":\"长沙市\","
            + "\"workPlaceDistrict\":\"岳麓区\",\"profile\":\"包吃住\",\"machineryName\":\"挖掘机\",\"modelName\":\"SY215C\","
            + "\"updateTime\":\"2025-01-05\"}";
    /**
     * The signed-in user's own résumé with id 12; the tests replace checkStatus 2 with 1 to get
     * the under-review cases.
     */
    private static final String OPERATOR = "{\"id\":\"12\",\"userUniquecode\":\"U20250001\",\"mobileTel\":\"13800000001\","
            + "\"realName\":\"王建国\",\"workingYears\":\"5-10年\",\"birthYear\":\"1985\",\"hopeMonthly\":\"8千\","
            + "\"hopePlaceProvince\":\"湖南省\",\"hopePlaceCity\":\"长沙市\",\"hopePlaceDistrict\":\"岳麓区\",\"profile\":\"十年挖机经验\","
            + "\"title\":\"挖机手王师傅\",\"machineryName\":\"挖掘机\",\"modelName\":\"SY215C\",\"checkStatus\":\"2\",\"updateTime\":\"2025-01-06\"}";

    @Before
    public void setUp() {
        AppTest.signIn();
        AppTest.keepAreas();
        // Marks the protocol as accepted before any launch; agreementRefusedClosesTheChoice
        // deletes this key so that the agreement dialog appears.
        Hawk.put("ids_protocol", true);
    }

    /**
     * Reads the text of the latest dialog's window, for messages that are shown in dialogs rather
     * than as toasts.
     */
    private static String dialogTexts() {
        return AppTest.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    private static void pickFirst(Activity activity, int rowId) {
        // Opens the picker behind a row and confirms it unchanged, so its preselected values are
        // taken: the later asserts expect 2-3千, 1-3年 and district 岳麓区.
        activity.findViewById(rowId).performClick();
        AppTest.clickInDialog("确定");
    }

    private static void clickItem(AdapterView<?> list, int position) {
        // The row view is built from the adapter, and position is passed as both position and id;
        // settling lets requests started by the click finish.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        AppTest.settle();
    }

    @Test
    public void choiceOfRoleLeadsToTheResumeOrTheJobForm() {
        OperatorChooseActivity choose = AppTest.launch(OperatorChooseActivity.class, new Intent().putExtra("home_item_title", "找机手"));
        assertTrue(AppTest.texts(choose).startsWith("找机手"));
        // No résumé is queued for this user, so the lookup finds none and the card opens résumé
        // step 1; once the résumé is queued, the same click opens the list.
        choose.findViewById(R.id.opechoose_ll_job).performClick();
        AppTest.settle();
        assertEquals(UserType.operator, OperatorChooseActivity.userType);
        assertEquals("U20250001", BackendServer.lastRequest("v3/TabEvimodelOperator/app/getEviModelOperatorByUserCode").query("userUniquecode"));
        assertEquals(OpeResumeStep1Activity.class.getName(), AppTest.next(choose));

        BackendServer.putData("v3/TabEvimodelOperator/app/getEviModelOperatorByUserCode", OPERATOR);
        choose.findViewById(R.id.opechoose_ll_job).performClick();
        AppTest.settle();
        assertEquals(OperatorListActivity.class.getName(), AppTest.next(choose));

        // The other card sets the role to boss and opens job step 1 with noJump set.
        choose.findViewById(R.id.opechoose_ll_work).performClick();
        AppTest.settle();
        assertEquals(UserType.boss, OperatorChooseActivity.userType);
        Intent next = AppTest.started(choose);
        assertEquals(OpeJobsStep1Activity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("noJump", false));
    }

    @Test
    public void agreementRefusedClosesTheChoice() {
        Hawk.delete("ids_protocol");
        OperatorChooseActivity choose = AppTest.launch(OperatorChooseActivity.class, new Intent().putExtra("home_item_title", "找机手"));
        // Without the stored flag the agreement dialog shows on launch, and cancelling it finishes
        // the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_wd_cancel).performClick();
        assertTrue(choose.isFinishing());
    }

    @Test
    public void operatorSeesJobsAndOpensOne() {
        // The list reads the static role at launch: operators get jobs, bosses get operators.
        OperatorChooseActivity.userType = UserType.operator;
        BackendServer.putData("v3/TabEvimodelJob/app/getEviModelJobByParams", "[" + JOB + "]");
        OperatorListActivity list = AppTest.launch(OperatorListActivity.class);
        // The job list request goes as a JSON body and starts at page 1.
        assertTrue(BackendServer.lastRequest("v3/TabEvimodelJob/app/getEviModelJobByParams").body.contains("\"pageNo\":1"));
        String texts = AppTest.texts(list);
        assertTrue(texts, texts.contains("招SY215司机") && texts.contains("6-8千/月") && texts.contains("任职要求：包吃住"));
        // Opening a job passes its id as a string and the signed-in user's code, not the poster's.
        clickItem(list.findViewById(R.id.operator_listview), 0);
        Intent next = AppTest.started(list);
        assertEquals(OperatorInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("7", next.getStringExtra("jobId"));
        assertEquals("U20250001", next.getStringExtra("userUniquecode"));
    }

    @Test
    public void bossSeesOperatorsAndFiltersThemBySalary() {
        OperatorChooseActivity.userType = UserType.boss;
        BackendServer.putData("v3/TabEvimodelOperator/app/getEviModelOperatorByParams", "[" + OPERATOR + "]");
        OperatorListActivity list = AppTest.launch(OperatorListActivity.class);
        String texts = AppTest.texts(list);
        assertTrue(texts, texts.contains("挖机手王师傅") && texts.contains("8千/月"));

        // The empty reply is queued before filtering, so the list shows its empty view afterwards.
        BackendServer.putData("v3/TabEvimodelOperator/app/getEviModelOperatorByParams", "[]");
        ((CheckBox) list.findViewById(R.id.cb_salary)).setChecked(true);
        android.widget.PopupWindow pop = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Checking the salary box opens a popup; row 2 of its list is sent as payMonthly 2-3千.
        clickItem(pop.getContentView().findViewById(R.id.lv_pop_salary), 2);
        assertTrue(BackendServer.lastRequest("v3/TabEvimodelOperator/app/getEviModelOperatorByParams").body.contains("\"payMonthly\":\"2-3千\""));
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_list_empty).getVisibility());
    }

    @Test
    public void centerMenuFollowsTheRoleAndTheReview() {
        OperatorChooseActivity.userType = UserType.operator;
        // This user's résumé is under review here, with checkStatus 1.
        BackendServer.putData("v3/TabEvimodelOperator/app/getEviModelOperatorByUserCode", OPERATOR.replace("\"checkStatus\":\"2\"", "\"checkStatus\":\"1\""));
        OperatorListActivity list = AppTest.launch(OperatorListActivity.class);
        list.findViewById(R.id.iv_toolbar_insurance).performClick();
        android.widget.PopupWindow center = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // For an operator under review, the first center entry shows a waiting dialog and starts
        // nothing; the second entry still opens the chat list.
        center.getContentView().findViewById(R.id.ope_center_tv).performClick();
        assertTrue(dialogTexts().contains("您的信息正在审核中，请耐心等待"));
        assertNull(AppTest.started(list));
        center.getContentView().findViewById(R.id.ope_center2_tv).performClick();
        assertEquals(ChatListActivity.class.getName(), AppTest.next(list));

        OperatorChooseActivity.userType = UserType.boss;
        OperatorListActivity bossList = AppTest.launch(OperatorListActivity.class);
        bossList.findViewById(R.id.iv_toolbar_insurance).performClick();
        center = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // For a boss the same entry opens that boss's job list, keyed by the user code.
        center.getContentView().findViewById(R.id.ope_center_tv).performClick();
        Intent jobs = AppTest.started(bossList);
        assertEquals(JobListActivity.class.getName(), jobs.getComponent().getClassName());
        assertEquals("U20250001", jobs.getStringExtra("userUniquecode"));
    }

    @Test
    public void jobDetailIsBoundCollectedAndOpensTheChat() {
        BackendServer.putData("v3/TabEvimodelJob/app/getEviModelJobById", JOB);
        // A collect status of true checks the box on load; clicking it then sends cancelCollect
        // with the job id.
        BackendServer.putData("v3/TabEvimodelUsersCollect/app/getCollectStatus", "\"true\"");
        BackendServer.putData("v3/TabEvimodelOperator/app/getEviModelOperatorByUserCode", OPERATOR);
        OperatorInfoActivity detail = AppTest.launch(OperatorInfoActivity.class,
                new Intent().putExtra("jobId", "7").putExtra("userUniquecode", "U20250001"));
        assertEquals("7", BackendServer.lastRequest("v3/TabEvimodelJob/app/getEviModelJobById").query("id"));
        String texts = AppTest.texts(detail);
        assertTrue(texts, texts.contains("招SY215司机") && texts.contains("6-8千/月") && texts.contains("湖南省 长沙市 岳麓区")
                && texts.contains("包吃住") && texts.contains("SY215C"));
        CheckBox collect = detail.findViewById(R.id.collection_cb);
        assertTrue(collect.isChecked());

        collect.performClick();
        AppTest.settle();
        assertTrue(BackendServer.lastRequest("v3/TabEvimodelUsersCollect/app/cancelCollect").body.contains("\"jobId\":\"7\""));
        assertEquals("取消收藏成功", AppTest.toast());

        detail.findViewById(R.id.chat_tv).performClick();
        Intent chat = AppTest.started(detail);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat id joins job id, poster code and the userUniquecode extra with underscores: 7,
        // U9, U20250001.
        assertEquals("7_U9_U20250001", chat.getStringExtra("chatId"));
    }

    @Test
    public void chatWaitsForTheJob() {
        // The job request fails, so there is no job to chat about and the chat click starts
        // nothing.
        BackendServer.putError("v3/TabEvimodelJob/app/getEviModelJobById", 500, "职位不存在");
        BackendServer.putData("v3/TabEvimodelOperator/app/getEviModelOperatorByUserCode", OPERATOR);
        OperatorInfoActivity detail = AppTest.launch(OperatorInfoActivity.class,
                new Intent().putExtra("jobId", "7").putExtra("userUniquecode", "U20250001"));
        detail.findViewById(R.id.chat_tv).performClick();
        assertNull(AppTest.started(detail));
    }

    @Test
    public void operatorUnderReviewCannotMessage() {
        BackendServer.putData("v3/TabEvimodelJob/app/getEviModelJobById", JOB);
        // An operator under review gets a dialog instead of the chat.
        BackendServer.putData("v3/TabEvimodelOperator/app/getEviModelOperatorByUserCode", OPERATOR.replace("\"checkStatus\":\"2\"", "\"checkStatus\":\"1\""));
        OperatorInfoActivity detail = AppTest.launch(OperatorInfoActivity.class,
                new Intent().putExtra("jobId", "7").putExtra("userUniquecode", "U20250001"));
        detail.findViewById(R.id.chat_tv).performClick();
        assertTrue(dialogTexts().contains("您的信息正在审核，暂不能给机主留言"));
        assertNull(AppTest.started(detail));
    }

    @Test
    public void operatorDetailIsBoundAndCanBeCalled() {
        BackendServer.putData("v3/TabEvimodelOperator/app/getEviModelOperatorById", OPERATOR);
        JobInfoActivity detail = AppTest.launch(JobInfoActivity.class,
                new Intent().putExtra("operatorId", "12").putExtra("userUniquecode", "U20250001"));
        // The operator id keys both the detail request and the collect-status request.
        assertEquals("12", BackendServer.lastRequest("v3/TabEvimodelOperator/app/getEviModelOperatorById").query("id"));
        assertEquals("12", BackendServer.lastRequest("v3/TabEvimodelUsersCollect/app/getCollectStatus").query("operatorId"));
        String texts = AppTest.texts(detail);
        assertTrue(texts, texts.contains("王建国") && texts.contains("8千/月") && texts.contains("湖南省 长沙市 岳麓区")
                && texts.contains("5-10年") && texts.contains("十年挖机经验"));

        // Calling asks for confirmation first; confirming starts ACTION_DIAL with the operator's
        // mobile, which only opens the dialer.
        detail.findViewById(R.id.tv_call).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_wd_confirm).performClick();
        Intent dial = AppTest.started(detail);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000001", dial.getDataString());
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void chatShowsTheJobAndSendsMessagesToBothSides() {
        BackendServer.putData("v3/TabEvimodelJob/app/getEviModelJobById", JOB);
        BackendServer.putData("v3/TabEvimodelMessage/app/getMessageContentList",
                "[{\"chatId\":\"7_U9_U20250001\",\"userUniquecode\":\"U9\",\"message\":\"明天来面试\"}]");
        ChatActivity chat = AppTest.launch(ChatActivity.class, new Intent().putExtra("jobId", "7")
                .putExtra("userUniquecode", "U20250001").putExtra("chatId", "7_U9_U20250001"));
        // Messages are fetched with the chat id as toUserCode, and opening the chat sends a
        // read-status update.
        assertEquals("7_U9_U20250001", BackendServer.lastRequest("v3/TabEvimodelMessage/app/getMessageContentList").query("toUserCode"));
        assertTrue(BackendServer.lastRequest("v3/TabEvimodelMessageList/app/updateReadStatusOfJobDetail") != null);
        String texts = AppTest.texts(chat);
        assertTrue(texts, texts.contains("招SY215司机") && texts.contains("明天来面试"));

        // An empty message only toasts; a typed one is saved with the poster as master and the
        // current user as operator, then shown in the list.
        chat.findViewById(R.id.tvSend).performClick();
        assertEquals("发送消息不能为空", AppTest.toast());
        ((EditText) chat.findViewById(R.id.et)).setText("好的");
        chat.findViewById(R.id.tvSend).performClick();
        AppTest.settle();
        String body = BackendServer.lastRequest("v3/TabEvimodelMessage/app/saveMessage").body;
        assertTrue(body, body.contains("\"masterUserCode\":\"U9\"") && body.contains("\"operatorUserCode\":\"U20250001\"")
                && body.contains("\"message\":\"好的\""));
        assertTrue(AppTest.texts(chat).contains("好的"));
    }

    @Test
    public void centerListsChatsAndCollections() {
        OperatorChooseActivity.userType = UserType.operator;
        BackendServer.putData("v3/TabEvimodelMessageList/app/getMyMessageList",
                "[{\"id\":3,\"jobId\":7,\"chatId\":\"7_U9_U20250001\",\"title\":\"招SY215司机\",\"lastMessage\":\"明天来面试\",\"readStatus\":\"0\"}]");
        ChatListActivity chats = AppTest.launch(ChatListActivity.class, new Intent().putExtra("userUniquecode", "U20250001"));
        // The operator role is sent as userType 1.
        assertEquals("1", BackendServer.lastRequest("v3/TabEvimodelMessageList/app/getMyMessageList").query("userType"));
        assertTrue(AppTest.texts(chats).contains("明天来面试"));
        clickItem(chats.findViewById(R.id.collect_lv), 0);
        Intent chat = AppTest.started(chats);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("7_U9_U20250001", chat.getStringExtra("chatId"));

        BackendServer.putData("v3/TabEvimodelUsersCollect/app/getMyCollectList",
                "[{\"id\":4,\"jobId\":7,\"title\":\"招SY215司机\",\"workingYears\":\"3-5年\",\"monthly\":\"6-8千\"}]");
        OperatorCollectActivity collects = AppTest.launch(OperatorCollectActivity.class, new Intent().putExtra("userUniquecode", "U20250001"));
        assertTrue(AppTest.texts(collects).contains("6-8千/月"));
        // The right toolbar button is pressed before the delete button; deleting with nothing
        // selected only toasts.
        collects.findViewById(R.id.tv_toolbar_right).performClick();
        collects.findViewById(R.id.btn_collect_del).performClick();
        assertEquals("请选择需要删除的收藏!", AppTest.toast());
    }

    @Test
    public void jobIsPublishedInThreeSteps() {
        OperatorChooseActivity.userType = UserType.boss;
        BackendServer.putData("v3/TabEvimodelJob/app/getEviModelJobListByUserCode", "[" + JOB + "]");
        JobListActivity jobs = AppTest.launch(JobListActivity.class, new Intent().putExtra("userUniquecode", "U20250001"));
        assertTrue(AppTest.texts(jobs).contains("招SY215司机"));
        jobs.findViewById(R.id.tv_toolbar_right).performClick();
        Intent add = AppTest.started(jobs);
        assertEquals(OpeJobsStep1Activity.class.getName(), add.getComponent().getClassName());

        // Launched with an empty intent as a new job; the user's mobile is already filled in.
        OpeJobsStep1Activity step1 = AppTest.launch(OpeJobsStep1Activity.class, new Intent());
        assertTrue(AppTest.texts(step1).contains("13800000001"));
        // Going on without an address is refused with a toast before any other check.
        step1.findViewById(R.id.tv_toolbar_right).performClick();
        assertEquals("请选择期望工作地址！", AppTest.toast());
        pickFirst(step1, R.id.step1_tv_addr);
        pickFirst(step1, R.id.step1_tv_salay);
        pickFirst(step1, R.id.step1_tv_exper);
        assertTrue(AppTest.texts(step1).contains("2-3千") && AppTest.texts(step1).contains("1-3年"));
        step1.findViewById(R.id.tv_toolbar_right).performClick();
        Intent toStep2 = AppTest.started(step1);
        assertEquals(OpeJobsStep2Activity.class.getName(), toStep2.getComponent().getClassName());

        // The machinery and its two models are queued before step 2 launches with the intent step
        // 1 started.
        BackendServer.putData("v3/TabEvimodelMachinery/app/getAllMachinerys", "[{\"machineryNumber\":\"M01\",\"machineryName\":\"挖掘机\"}]");
        BackendServer.putData("v3/TabEvimodelMachineryModel/app/getMachineryModelsByMachineryNum",
                "[{\"machineryNumber\":\"M01\",\"modelNumber\":\"SY215\",\"modelName\":\"SY215C\"},{\"machineryNumber\":\"M01\",\"modelNumber\":\"SY75\",\"modelName\":\"SY75C\"}]");
        OpeJobsStep2Activity step2 = AppTest.launch(OpeJobsStep2Activity.class, toStep2);
        // After clicking grid item 1 the job holds both model numbers joined by a comma, so the
        // first model was already selected.
        clickItem(step2.findViewById(R.id.model_choose_gridView), 1);
        step2.findViewById(R.id.tv_toolbar_right).performClick();
        Intent toStep3 = AppTest.started(step2);
        JobInfo job = (JobInfo) toStep3.getSerializableExtra("jobInfo");
        assertEquals("M01", job.getMachineryNumber());
        assertEquals("SY215,SY75", job.getModelNumber());

        BackendServer.putData("v3/TabEvimodelJobTerms/app/getTabEvimodelJobTerms", "[{\"term\":\"持证上岗，三年以上经验\"}]");
        OpeJobsStep3Activity step3 = AppTest.launch(OpeJobsStep3Activity.class, toStep3);
        // Step 3 refuses an empty description; clicking term 0 fills it, and the term is then sent
        // as profile.
        step3.findViewById(R.id.tv_toolbar_right).performClick();
        assertEquals("请填写职业描述！", AppTest.toast());
        clickItem(step3.findViewById(R.id.term_lv), 0);
        BackendServer.putData("v3/TabEvimodelJob/app/saveOrEditEvimodelJob", "\"1\"");
        step3.findViewById(R.id.tv_toolbar_right).performClick();
        AppTest.settle();
        String body = BackendServer.lastRequest("v3/TabEvimodelJob/app/saveOrEditEvimodelJob").body;
        assertTrue(body, body.contains("\"profile\":\"持证上岗，三年以上经验\"") && body.contains("\"workPlaceDistrict\":\"岳麓区\"")
                && body.contains("\"payMonthly\":\"2-3千\""));
        // Confirming the success dialog opens the list and leaves result code 100 on step 3.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_wd_confirm).performClick();
        assertEquals(OperatorListActivity.class.getName(), AppTest.next(step3));
        assertEquals(100, Shadows.shadowOf(step3).getResultCode());
    }

    @Test
    public void jobWhoseSavedModelIsGoneKeepsOneModel() {
        JobInfo job = new Gson().fromJson(JOB, JobInfo.class);
        job.setMachineryNumber("M01");
        // The saved model SY60 is not among the queued models, so step 2 falls back to the first
        // one, SY215.
        job.setModelNumber("SY60");
        BackendServer.putData("v3/TabEvimodelMachinery/app/getAllMachinerys", "[{\"machineryNumber\":\"M01\",\"machineryName\":\"挖掘机\"}]");
        BackendServer.putData("v3/TabEvimodelMachineryModel/app/getMachineryModelsByMachineryNum",
                "[{\"machineryNumber\":\"M01\",\"modelNumber\":\"SY215\",\"modelName\":\"SY215C\"},{\"machineryNumber\":\"M01\",\"modelNumber\":\"SY75\",\"modelName\":\"SY75C\"}]");
        OpeJobsStep2Activity step2 = AppTest.launch(OpeJobsStep2Activity.class, new Intent().putExtra("jobInfo", job));
        step2.findViewById(R.id.tv_toolbar_right).performClick();
        assertEquals("SY215", ((JobInfo) AppTest.started(step2).getSerializableExtra("jobInfo")).getModelNumber());
    }

    @Test
    public void publishedJobCanBeDeleted() {
        JobInfo job = new Gson().fromJson(JOB, JobInfo.class);
        // Step 1 with an existing job and noFirstJump shows its data; delete asks for
        // confirmation, then saves the job with status 0 and closes.
        OpeJobsStep1Activity step1 = AppTest.launch(OpeJobsStep1Activity.class,
                new Intent().putExtra("jobInfo", job).putExtra("noFirstJump", true));
        assertTrue(AppTest.texts(step1).contains("6-8千"));
        BackendServer.putData("v3/TabEvimodelJob/app/saveOrEditEvimodelJob", "\"1\"");
        step1.findViewById(R.id.btn_collect_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_wd_confirm).performClick();
        AppTest.settle();
        assertTrue(BackendServer.lastRequest("v3/TabEvimodelJob/app/saveOrEditEvimodelJob").body.contains("\"status\":\"0\""));
        assertEquals("删除成功", AppTest.toast());
        assertTrue(step1.isFinishing());
    }

    @Test
    public void resumeIsWrittenInTwoSteps() {
        OperatorChooseActivity.userType = UserType.operator;
        // Résumé step 1 fills in the user's name and mobile, and its checks run in order: address
        // first, then introduction.
        OpeResumeStep1Activity step1 = AppTest.launch(OpeResumeStep1Activity.class, new Intent());
        String texts = AppTest.texts(step1);
        assertTrue(texts, texts.contains("王建国") && texts.contains("13800000001"));
        step1.findViewById(R.id.tv_toolbar_right).performClick();
        assertEquals("请选择期望工作地址！", AppTest.toast());
        pickFirst(step1, R.id.step1_tv_addr);
        pickFirst(step1, R.id.step1_tv_salay);
        pickFirst(step1, R.id.step1_tv_birthday);
        pickFirst(step1, R.id.step1_tv_exper);
        step1.findViewById(R.id.tv_toolbar_right).performClick();
        assertEquals("请选个人介绍！", AppTest.toast());
        // the note is bound both ways: what is typed goes into the résumé
        ((EditText) step1.findViewById(R.id.operator_et_note)).setText("十年挖机经验");
        step1.findViewById(R.id.tv_toolbar_right).performClick();
        Intent toStep2 = AppTest.started(step1);
        assertEquals(OpeResumeStep2Activity.class.getName(), toStep2.getComponent().getClassName());
        // The résumé passes to step 2 as a Serializable extra holding the typed note and the
        // picked district.
        OperatorInfo info = (OperatorInfo) toStep2.getSerializableExtra("operatorInfo");
        assertEquals("十年挖机经验", info.getProfile());
        assertEquals("岳麓区", info.getHopePlaceDistrict());

        BackendServer.putData("v3/TabEvimodelMachinery/app/getAllMachinerys", "[{\"machineryNumber\":\"M01\",\"machineryName\":\"挖掘机\"}]");
        BackendServer.putData("v3/TabEvimodelMachineryModel/app/getMachineryModelsByMachineryNum",
                "[{\"machineryNumber\":\"M01\",\"modelNumber\":\"SY215\",\"modelName\":\"SY215C\"}]");
        // The single queued model is preselected on step 2; after the save, a dialog mentions the
        // review time.
        BackendServer.putData("v3/TabEvimodelOperator/app/saveOrEditEvimodelOperator", "\"0\"");
        OpeResumeStep2Activity step2 = AppTest.launch(OpeResumeStep2Activity.class, toStep2);
        assertTrue(AppTest.texts(step2).contains("SY215C"));
        step2.findViewById(R.id.tv_toolbar_right).performClick();
        AppTest.settle();
        String body = BackendServer.lastRequest("v3/TabEvimodelOperator/app/saveOrEditEvimodelOperator").body;
        assertTrue(body, body.contains("\"machineryNumber\":\"M01\"") && body.contains("\"modelNumber\":\"SY215\"")
                && body.contains("\"profile\":\"十年挖机经验\""));
        assertTrue(dialogTexts().contains("24小时内"));
    }

    @Test
    public void resumeInfoShowsTheSavedResume() {
        BackendServer.putData("v3/TabEvimodelOperator/app/getEviModelOperatorByUserCode", OPERATOR);
        // With noFirstJump the saved résumé is shown; the right button opens step 2 with it, id
        // 12, for editing.
        OpeResumeInfoActivity resume = AppTest.launch(OpeResumeInfoActivity.class,
                new Intent().putExtra("userUniquecode", "U20250001").putExtra("noFirstJump", true));
        String texts = AppTest.texts(resume);
        assertTrue(texts, texts.contains("王建国") && texts.contains("1985") && texts.contains("8千") && texts.contains("十年挖机经验"));
        resume.findViewById(R.id.tv_toolbar_right).performClick();
        Intent next = AppTest.started(resume);
        assertEquals(OpeResumeStep2Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("12", ((OperatorInfo) next.getSerializableExtra("operatorInfo")).getId());
    }

    @Test
    public void searchByNameListsTheJobsFound() {
        OperatorChooseActivity.userType = UserType.operator;
        BackendServer.putData("v3/TabEvimodelJob/app/getJobListBySearchName", "[" + JOB + "]");
        OperatorSearchActivity search = AppTest.launch(OperatorSearchActivity.class, new Intent().putExtra("userUniquecode", "U20250001"));
        // The user's past search keys are loaded on launch.
        assertEquals("U20250001", BackendServer.lastRequest("v3/TabEvimodelSearchKey/app/getEviModelSearchKeyList").query("userUniquecode"));
        ((EditText) search.findViewById(R.id.search_et)).setText("SY215");
        // The view with id btnCancel starts the search; the term is sent as searchName and saved
        // as a new search key.
        search.findViewById(R.id.btnCancel).performClick();
        AppTest.settle();
        assertEquals("SY215", BackendServer.lastRequest("v3/TabEvimodelJob/app/getJobListBySearchName").query("searchName"));
        assertTrue(BackendServer.lastRequest("v3/TabEvimodelSearchKey/app/saveEvimodelSearchKey").body.contains("SY215"));
        assertTrue(AppTest.texts(search).contains("招SY215司机"));
    }
}

/*
 * Robolectric tests drive the online-communication screens against canned responses that
 * BackendServer keys by endpoint path. The screens covered are the contact tabs per organisation,
 * the group list and group creation, a group's member page, adding people, and choosing members
 * for voice and video calls. Each test registers responses before launching a screen, because the
 * screens request data as they start. It then checks the shown text, toasts, the parameters of
 * recorded requests and the intent the screen started. The user code the tests expect in requests,
 * U20250001, is the one signIn leaves signed in and the first entry members() builds.
 */
package com.elvinix.me.onlineCommunication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.viewpager.widget.ViewPager;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.me.onlineCommunication.bean.CommunicationGroupBean;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import standin.server.BackendServer;

/** Online communication: contacts by organisation, groups, a group's members, adding people and choosing members for a call. */
@RunWith(RobolectricTestRunner.class)
public class OnlineCommunicationScreensTest {

    /**
     * Each path is used twice: as the key for a canned response and to look up the requests a
     * screen sent to it.
     */
    private static final String ALL = "portal/attached/api/2s3c/shop/contact/all";
    private static final String ENTITY = "portal/attached/api/2s3c/shop/contact";
    private static final String GROUPS = "portal/attached/api/rongCloud/user/group/query";
    private static final String CREATE = "portal/attached/api/rongCloud/group/create";
    private static final String MEMBERS = "portal/attached/api/rongCloud/group/user/query";
    private static final String JOIN = "portal/attached/api/rongCloud/group/join";

    /**
     * Three contacts in two organisations. The tab test expects a leading "全部" tab and then one
     * tab per orgEntityDTOList entry in order, so the second organisation sits at pager index 2.
     */
    private static final String CONTACTS = "{\"contactDTOList\":["
            + "{\"userCode\":\"U1\",\"userName\":\"张工\",\"orgName\":\"长沙代理\",\"status\":\"0\"},"
            + "{\"userCode\":\"U2\",\"userName\":\"李工\",\"orgName\":\"长沙代理\",\"status\":\"1\"},"
            + "{\"userCode\":\"U3\",\"userName\":\"赵工\",\"orgName\":\"岳阳代理\",\"status\":\"0\"}],"
            + "\"orgEntityDTOList\":[{\"orgId\":\"O1\",\"orgName\":\"长沙代理\"},{\"orgId\":\"O2\",\"orgName\":\"岳阳代理\"}]}";

    @Before
    public void setUp() {
        // Every screen here reads the signed-in user's code, so each test starts signed in.
        AppTest.signIn();
    }

    /**
     * Builds a member array whose first entry is always the signed-in user, followed by count - 1
     * generated members. For example, members(3) gives U20250001, M1 and M2. A count of 1 or less
     * gives the user alone, which the call and voice checks treat as no one else to call.
     */
    private static String members(int count) {
        StringBuilder sb = new StringBuilder("[{\"userCode\":\"U20250001\",\"userName\":\"王建国\",\"orgName\":\"机主\",\"status\":\"0\"}");
        for (int i = 1; i < count; i++) {
            // Each generated member is in the same organisation with status "0", so its row reads
            // like "成员1(长沙代理)" and the index tells the members apart.
            sb.append(",{\"userCode\":\"M").append(i).append("\",\"userName\":\"成员").append(i).append("\",\"orgName\":\"长沙代理\",\"status\":\"0\"}");
        }
        return sb.append("]").toString();
    }

    @Test
    public void contactsAreShownInOneTabPerOrganisationAndThePopupSwitchesTabs() {
        BackendServer.putData(ALL, CONTACTS);
        // Only the first organisation's tab fetches its own contact list on launch, and the
        // assertion below checks that this request carries orgId O1.
        BackendServer.putData(ENTITY, "[{\"userCode\":\"U1\",\"userName\":\"张工\",\"orgName\":\"长沙代理\",\"status\":\"0\"}]");
        OnlineCommunicationActivity screen = AppTest.launch(OnlineCommunicationActivity.class);
        String texts = AppTest.texts(screen);
        assertTrue(texts, texts.contains("全部 | 长沙代理 | 岳阳代理"));
        assertTrue(texts, texts.contains("张工") && texts.contains("赵工"));
        assertEquals("O1", BackendServer.lastRequest(ENTITY).query("orgId"));

        // The details icon opens a popup listing the organisations. Picking one both closes the
        // popup and moves the pager to that tab.
        AppTest.click(screen, R.id.iv_details);
        PopupWindow pop = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        AppTest.click(pop.getContentView(), "岳阳代理");
        assertFalse(pop.isShowing());
        // "岳阳代理" is the second organisation, but it lands on index 2 because index 0 is the
        // all-contacts tab.
        assertEquals(2, ((ViewPager) screen.findViewById(R.id.vg_online_communication)).getCurrentItem());

        // The toolbar icon leads to the user's group list.
        AppTest.click(screen, R.id.iv_toolbar_insurance);
        assertEquals(CommunicationGroupActivity.class.getName(), AppTest.started(screen).getComponent().getClassName());
    }

    @Test
    public void noOrganisationShowsTheEmptyNotice() {
        // An empty organisation list and an error answer are both expected to end on the empty
        // notice. The error case additionally shows the server's message as a toast.
        BackendServer.putData(ALL, "{\"contactDTOList\":[],\"orgEntityDTOList\":[]}");
        OnlineCommunicationActivity screen = AppTest.launch(OnlineCommunicationActivity.class);
        assertTrue(screen.findViewById(R.id.tv_null_data).isShown());
        BackendServer.putError(ALL, 0, "未开通在线沟通");
        OnlineCommunicationActivity failed = AppTest.launch(OnlineCommunicationActivity.class);
        assertTrue(failed.findViewById(R.id.tv_null_data).isShown());
        assertEquals("未开通在线沟通", AppTest.toast());
    }

    @Test
    public void theGroupsOfTheUserOpenAndANewGroupIsCreated() {
        BackendServer.putData(GROUPS, "[{\"groupId\":\"G1\",\"groupName\":\"东部代理商沟通群\"}]");
        BackendServer.putData(CREATE, "true");
        CommunicationGroupActivity screen = AppTest.launch(CommunicationGroupActivity.class);
        // Groups are queried for the signed-in user's code, passed as the userId query parameter.
        assertEquals("U20250001", BackendServer.lastRequest(GROUPS).query("userId"));
        AppTest.clickInRow(screen, "东部代理商沟通群", R.id.all_item);
        Intent next = AppTest.started(screen);
        assertEquals(SpecificGroupActivity.class.getName(), next.getComponent().getClassName());
        // The clicked group travels as a Serializable extra under "CommunicationGroupBean", the
        // same key the member-page tests use to launch SpecificGroupActivity.
        assertEquals("G1", ((CommunicationGroupBean) next.getSerializableExtra("CommunicationGroupBean")).getGroupId());

        AppTest.click(screen, R.id.tv_new_group);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming with an empty name is refused with a toast before any create request is sent.
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请输入群组名称", AppTest.toast());
        ((EditText) dialog.findViewById(R.id.et_post_detail)).setText("挖机群");
        dialog.findViewById(R.id.tv_confirm).performClick();
        // Creation runs asynchronously, so the test settles before reading the recorded body.
        AppTest.settle();
        String body = BackendServer.lastRequest(CREATE).body;
        // The new group starts with the creator as its only member, sent in userIds.
        assertTrue(body, body.contains("\"groupName\":\"挖机群\"") && body.contains("\"userIds\":[\"U20250001\"]"));
        // One group query happens on launch and one after a successful create, which is why
        // exactly two are recorded.
        assertEquals(2, BackendServer.requests(GROUPS).size());
    }

    @Test
    public void aCallNeedsOtherMembersAndABigGroupChoosesThemFirst() {
        BackendServer.putData(GROUPS, "[{\"groupId\":\"G1\",\"groupName\":\"东部代理商沟通群\"}]");
        // The group contains only the signed-in user, so the video icon must refuse to start a
        // call.
        BackendServer.putData(MEMBERS, members(1));
        CommunicationGroupActivity screen = AppTest.launch(CommunicationGroupActivity.class);
        AppTest.clickInRow(screen, "东部代理商沟通群", R.id.iv_video_2s3c);
        // The member check runs against the clicked group's id before anything is started.
        assertEquals("G1", BackendServer.lastRequest(MEMBERS).query("groupId"));
        assertEquals("请先添加人员后再发起视频通话", AppTest.toast());
        assertNull(AppTest.started(screen));

        // With eight members, the video icon opens GroupVideoActivity for the group instead of
        // refusing, and the screen receives the groupId extra.
        BackendServer.putData(MEMBERS, members(8));
        AppTest.clickInRow(screen, "东部代理商沟通群", R.id.iv_video_2s3c);
        Intent next = AppTest.started(screen);
        assertEquals(GroupVideoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("G1", next.getStringExtra("groupId"));
    }

    @Test
    public void aGroupShowsItsMembersAndOpensAddingPeople() {
        CommunicationGroupBean group = new Gson().fromJson("{\"groupId\":\"G1\",\"groupName\":\"东部代理商沟通群\"}", CommunicationGroupBean.class);
        BackendServer.putData(MEMBERS, members(2));
        SpecificGroupActivity screen = AppTest.launch(SpecificGroupActivity.class, new Intent().putExtra("CommunicationGroupBean", group));
        String texts = AppTest.texts(screen);
        // Member rows read as name followed by the organisation in parentheses.
        assertTrue(texts, texts.contains("东部代理商沟通群") && texts.contains("成员1(长沙代理)"));
        AppTest.click(screen, R.id.tv_add_people);
        Intent next = AppTest.started(screen);
        assertEquals(AddPersonActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("G1", next.getStringExtra("groupId"));
        // addedNameList carries the names of every current member, the signed-in user included, in
        // server order. AddPersonActivity uses it to leave them out.
        assertEquals(Arrays.asList("王建国", "成员1"), next.getSerializableExtra("addedNameList"));

        // A group holding only the user must refuse a voice call as well as a video one.
        BackendServer.putData(MEMBERS, members(1));
        SpecificGroupActivity alone = AppTest.launch(SpecificGroupActivity.class, new Intent().putExtra("CommunicationGroupBean", group));
        AppTest.click(alone, R.id.tv_group_voice);
        assertEquals("请先添加人员后再发起语音通话", AppTest.toast());
    }

    @Test
    public void anEmptyEntryInTheMembersLeavesTheOthersListedAndUsable() {
        CommunicationGroupBean group = new Gson().fromJson("{\"groupId\":\"G1\",\"groupName\":\"东部代理商沟通群\"}", CommunicationGroupBean.class);
        // members(2) contains exactly one "[", so this replace puts a single null at the front of
        // the array and leaves the two real members after it.
        BackendServer.putData(MEMBERS, members(2).replace("[", "[null,"));
        SpecificGroupActivity screen = AppTest.launch(SpecificGroupActivity.class, new Intent().putExtra("CommunicationGroupBean", group));
        assertTrue(AppTest.texts(screen), AppTest.texts(screen).contains("成员1(长沙代理)"));
        // The voice click must not fail on the null entry. The names handed to the add screen then
        // skip it.
        AppTest.click(screen, R.id.tv_group_voice);
        AppTest.click(screen, R.id.tv_add_people);
        assertEquals(Arrays.asList("王建国", "成员1"), AppTest.started(screen).getSerializableExtra("addedNameList"));
    }

    @Test
    public void addingPeopleLeavesOutTheMembersAndJoinsTheChosenOnes() {
        BackendServer.putData(ALL, CONTACTS);
        BackendServer.putData(JOIN, "true");
        // 赵工 is the only contact of the second organisation. Listing him as already added makes
        // that organisation disappear from the picker entirely.
        Intent intent = new Intent().putExtra("addedNameList", new ArrayList<>(Arrays.asList("王建国", "赵工"))).putExtra("groupId", "G1");
        AddPersonActivity screen = AppTest.launch(AddPersonActivity.class, intent);
        String texts = AppTest.texts(screen);
        assertTrue(texts, texts.contains("长沙代理") && !texts.contains("岳阳代理"));
        AppTest.click(screen, R.id.tv_confirm);
        // Confirming with nothing chosen is refused before any join request is sent.
        assertEquals("请添加人员", AppTest.toast());

        // Checking an organisation row selects all its remaining contacts, U1 and U2, even though
        // U2 has status "1". That gives a count of 2.
        AppTest.clickInRow(screen, "长沙代理", R.id.rb_choose);
        assertTrue(AppTest.texts(screen).contains("确定(2)"));
        AppTest.click(screen, R.id.tv_confirm);
        String body = BackendServer.lastRequest(JOIN).body;
        // The join body carries the group id and the chosen user codes in contact order.
        assertTrue(body, body.contains("\"groupId\":\"G1\"") && body.contains("\"userIds\":[\"U1\",\"U2\"]"));
        // A successful join ends the screen with RESULT_OK so the caller can refresh.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void voiceAndVideoStartWithTheUserChosenAndCountTheOthers() {
        BackendServer.putData(MEMBERS, members(3));
        // The call screens fetch the members of the group id given in the extra.
        GroupVoiceActivity voice = AppTest.launch(GroupVoiceActivity.class, new Intent().putExtra("groupId", "G1"));
        assertEquals("G1", BackendServer.lastRequest(MEMBERS).query("groupId"));
        AppTest.clickInRow(voice, "成员1(长沙代理)", R.id.all_item);
        // The count starts with the signed-in user already chosen, so picking one other member
        // shows 2. Unlike the add screen, these buttons use full-width parentheses, and the
        // assertions depend on that exact character.
        assertTrue(AppTest.texts(voice), AppTest.texts(voice).contains("确定（2）"));

        GroupVideoActivity video = AppTest.launch(GroupVideoActivity.class, new Intent().putExtra("groupId", "G1"));
        assertTrue(AppTest.texts(video).contains("群视频"));
        AppTest.clickInRow(video, "成员2(长沙代理)", R.id.all_item);
        assertTrue(AppTest.texts(video), AppTest.texts(video).contains("确定（2）"));
    }

    @Test
    public void aMemberWithoutAStatusIsListedForTheCall() {
        // The second member has no status field at all, yet both call screens must still list him.
        BackendServer.putData(MEMBERS, "[{\"userCode\":\"U20250001\",\"userName\":\"王建国\",\"orgName\":\"机主\",\"status\":\"0\"},"
                + "{\"userCode\":\"M1\",\"userName\":\"成员1\",\"orgName\":\"长沙代理\"}]");
        GroupVoiceActivity voice = AppTest.launch(GroupVoiceActivity.class, new Intent().putExtra("groupId", "G1"));
        assertTrue(AppTest.texts(voice), AppTest.texts(voice).contains("成员1(长沙代理)"));
        GroupVideoActivity video = AppTest.launch(GroupVideoActivity.class, new Intent().putExtra("groupId", "G1"));
        assertTrue(AppTest.texts(video), AppTest.texts(video).contains("成员1(长沙代理)"));
    }

    @Test
    public void checkingOneOfTwoNamesakesFoundBySearchChoosesOnlyHim() {
        // Two members share a name and organisation and differ only by user code.
        BackendServer.putData(MEMBERS, "[{\"userCode\":\"U20250001\",\"userName\":\"王建国\",\"orgName\":\"机主\",\"status\":\"0\"},"
                + "{\"userCode\":\"M1\",\"userName\":\"张工\",\"orgName\":\"长沙代理\",\"status\":\"0\"},"
                + "{\"userCode\":\"M2\",\"userName\":\"张工\",\"orgName\":\"长沙代理\",\"status\":\"0\"}]");
        GroupVoiceActivity voice = AppTest.launch(GroupVoiceActivity.class, new Intent().putExtra("groupId", "G1"));
        AppTest.click(voice, R.id.ll_search);
        // The search screen's answer is fed back as an activity result carrying SEARCH_CONTENT,
        // and the list then shows both namesakes.
        Shadows.shadowOf(voice).receiveResult(AppTest.started(voice), Activity.RESULT_OK, new Intent().putExtra("SEARCH_CONTENT", "张工"));
        AppTest.settle();
        AppTest.clickInRow(voice, "张工(长沙代理)", R.id.all_item);
        // Clicking one of the matching rows must check only that member. A count of 2 means the
        // user plus exactly one namesake.
        assertTrue(AppTest.texts(voice), AppTest.texts(voice).contains("确定（2）"));

        GroupVideoActivity video = AppTest.launch(GroupVideoActivity.class, new Intent().putExtra("groupId", "G1"));
        AppTest.click(video, R.id.ll_search);
        Shadows.shadowOf(video).receiveResult(AppTest.started(video), Activity.RESULT_OK, new Intent().putExtra("SEARCH_CONTENT", "张工"));
        AppTest.settle();
        AppTest.clickInRow(video, "张工(长沙代理)", R.id.all_item);
        assertTrue(AppTest.texts(video), AppTest.texts(video).contains("确定（2）"));
    }
}

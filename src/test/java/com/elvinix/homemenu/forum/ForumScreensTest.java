/*
 * Robolectric tests of the first forum's screens. Each test puts JSON replies for the paths a
 * screen calls, launches the screen with the extras it reads, and checks what the requests carried
 * and what text appears. The POST, REPLY, USED and USED_REPLY strings are shared across tests, so
 * editing one of their fields affects several tests; POST embeds REPLY as its only reply. Names
 * and contents are URL-encoded on the wire in both directions: screens must decode them for
 * display and encode typed text before posting. scroll() is used before checking rows further down
 * a RecyclerView.
 */
package com.elvinix.homemenu.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.homemenu.forum.create.NewPicturePostActivity;
import com.elvinix.homemenu.forum.create.NewUsedMachineActivity;
import com.elvinix.homemenu.forum.detail.PostDetailActivity;
import com.elvinix.homemenu.forum.detail.ReplyDetailActivity;
import com.elvinix.homemenu.forum.home.ForumHomeActivity;
import com.elvinix.homemenu.forum.home.bean.ReplyBean;
import com.elvinix.homemenu.forum.live.LiveHomePageActivity;
import com.elvinix.homemenu.forum.message.NewMessageActivity;
import com.elvinix.homemenu.forum.preview.ImagePreviewActivity;
import com.elvinix.homemenu.forum.search.SearchResultActivity;
import com.elvinix.homemenu.forum.used.detail.UsedMachineDetailActivity;
import com.elvinix.homemenu.forum.used.detail.UsedMachineReplyDetailActivity;
import com.elvinix.homemenu.forum.used.detail.bean.UsedMachineReplyBean;
import com.elvinix.homemenu.forum.used.edit.EditUsedMachineActivity;
import com.elvinix.homemenu.forum.used.list.UsedMachineActivity;
import com.elvinix.homemenu.forum.userInfo.MyUsedMachineActivity;
import com.elvinix.homemenu.forum.userInfo.UserInfoActivity;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import standin.server.BackendServer;

/** The first forum (v6/AppV6/Forum, OldMachine): home, posts, replies, used machines, profiles, new posts. */
@RunWith(RobolectricTestRunner.class)
public class ForumScreensTest {

    // nickName and content travel URL-encoded: 老张, 定期换油; the reply is plain text
    private static final String REPLY = "{\"postUniquecode\":\"P1\",\"userUniquecodeReply\":\"U8\",\"replyUniquecode\":\"R1\","
            + "\"content\":\"%E5%AD%A6%E4%B9%A0%E4%BA%86\",\"createTime\":1735689600000,\"nickName\":\"小李\",\"isClick\":1,\"replySum\":1}";
    /**
     * POST's counts feed later assertions: for example, viewStatistics 12 is shown as "12次浏览". Its
     * reply list holds REPLY, so detail and message screens have one reply to show.
     */
    private static final String POST = "{\"postUniquecode\":\"P1\",\"userUniquecode\":\"U9\",\"nickName\":\"%E8%80%81%E5%BC%A0\","
            + "\"roleName\":\"机主\",\"content\":\"%E5%AE%9A%E6%9C%9F%E6%8D%A2%E6%B2%B9\",\"createTime\":1735689600000,\"topicName\":\"大挖\","
            + "\"pictures\":[],\"videoList\":[],\"viewStatistics\":12,\"thumbupSum\":3,\"treadSum\":1,\"replyCount\":1,"
            + "\"forumPostReplyList\":[" + REPLY + "]}";
    /**
     * USED's price 45.5 is expected in the list as "45.50万" and productionYear 2019 as "2019年", so
     * the list formats the price with two decimals.
     */
    private static final String USED = "{\"oldMachineMsgCode\":\"O1\",\"mainPic\":\"\",\"machineType\":\"1\",\"machineTypeName\":\"挖掘机\","
            + "\"machineModel\":\"SY215C\",\"productionYear\":2019,\"machineAddress\":\"湖南省长沙市\",\"machinePrice\":45.5,\"viewCount\":9,"
            + "\"createTime\":1735689600000}";
    /**
     * USED_REPLY's replyCodeReply OR1 is what the used-machine reply screen later sends as
     * replyCode.
     */
    private static final String USED_REPLY = "{\"userCodeReply\":\"U8\",\"nickName\":\"小李\",\"contentReply\":\"多少钱\","
            + "\"createTimeReply\":1735689600000,\"replyCodeReply\":\"OR1\"}";

    @Before
    public void setUp() {
        AppTest.signIn();
        AppTest.keepAreas();
    }

    /** Scrolls a list as the user does to see its later rows. */
    private static void scroll(Activity activity, int listId, int position) {
        ((RecyclerView) activity.findViewById(listId)).scrollToPosition(position);
        // settle runs after the scroll so the rows brought into view are bound before their texts
        // are read.
        AppTest.settle();
    }

    @Test
    public void homeShowsTheTopicsAndThePostsOfTheFirst() {
        // Topic 0 is listed first, and the home loads its posts for that topic, so the list
        // request must carry topicId 0.
        BackendServer.putData("v6/AppV6/Forum/topics", "[{\"topicId\":0,\"topicName\":\"推荐\"},{\"topicId\":2,\"topicName\":\"大挖\"}]");
        BackendServer.putData("v6/AppV6/Forum/post/list", "[" + POST + "]");
        ForumHomeActivity home = AppTest.launch(ForumHomeActivity.class);
        String texts = AppTest.texts(home);
        assertTrue(texts, texts.contains("推荐") && texts.contains("老张") && texts.contains("定期换油") && texts.contains("12次浏览"));
        BackendServer.RecordedRequest list = BackendServer.lastRequest("v6/AppV6/Forum/post/list");
        assertEquals("0", list.query("topicId"));
        assertEquals("U20250001", list.query("userCode"));
    }

    @Test
    public void postDetailShowsThePostAndItsRepliesAndTakesAReply() {
        BackendServer.putData("v6/AppV6/Forum/post/detail", POST);
        // The post code arrives in the postId extra and goes out as the postCode query parameter.
        PostDetailActivity detail = AppTest.launch(PostDetailActivity.class, new Intent().putExtra("postId", "P1"));
        assertEquals("P1", BackendServer.lastRequest("v6/AppV6/Forum/post/detail").query("postCode"));
        String texts = AppTest.texts(detail);
        assertTrue(texts, texts.contains("老张") && texts.contains("定期换油") && texts.contains("12次浏览"));
        // The reply is at position 1 of the same RecyclerView as the post, so the list is scrolled
        // before its text is checked.
        scroll(detail, R.id.cl_post_detail, 1);
        assertTrue(AppTest.texts(detail).contains("学习了"));

        // Sending with an empty field must stop at a toast, without any reply request.
        detail.findViewById(R.id.tv_send).performClick();
        assertEquals("请输入回复内容", AppTest.toast());
        assertNull(BackendServer.lastRequest("v6/AppV6/Forum/post/reply"));
        ((EditText) detail.findViewById(R.id.et_reply_message)).setText("好帖");
        detail.findViewById(R.id.tv_send).performClick();
        AppTest.settle();
        String body = BackendServer.lastRequest("v6/AppV6/Forum/post/reply").body;
        // The typed reply must appear URL-encoded in the JSON body's content field, with the post
        // code P1 alongside it.
        assertTrue(body, body.contains("\"content\":\"%E5%A5%BD%E5%B8%96\"") && body.contains("P1"));

        // the first "up" on screen is the reply's
        detail.findViewById(R.id.ll_reply_up_view).performClick();
        AppTest.settle();
        // The thumb-up is sent as form fields: replyCode comes from REPLY's replyUniquecode R1,
        // userCodeOriginal from its userUniquecodeReply U8, and thumbup 1 marks an up rather than
        // a down.
        BackendServer.RecordedRequest up = BackendServer.lastRequest("v6/AppV6/Forum/post/reply/thumbup");
        assertEquals("R1", up.form("replyCode"));
        assertEquals("U8", up.form("userCodeOriginal"));
        assertEquals("1", up.form("thumbup"));
    }

    @Test
    public void replyDetailShowsTheReplyAndWhatWasSaidToIt() {
        BackendServer.putData("v6/AppV6/Forum/post/replylist", "[{\"postUniquecode\":\"P1\",\"replyUniquecode\":\"R1\",\"replyReplyUniquecode\":\"RR1\","
                + "\"content\":\"%E8%B0%A2%E8%B0%A2\",\"nickNameReply\":\"老张\",\"nickNameOriginal\":\"小李\",\"createTime\":1735689600000}]");
        // The screen takes the whole reply bean in the replyData extra, built here from REPLY with
        // Gson, so ReplyBean must be storable in an Intent extra.
        ReplyDetailActivity detail = AppTest.launch(ReplyDetailActivity.class,
                new Intent().putExtra("replyData", new Gson().fromJson(REPLY, ReplyBean.class)));
        BackendServer.RecordedRequest list = BackendServer.lastRequest("v6/AppV6/Forum/post/replylist");
        // Both codes in the reply-list request come from that bean: replyUniquecode as replyCode
        // and postUniquecode as postCode.
        assertEquals("R1", list.query("replyCode"));
        assertEquals("P1", list.query("postCode"));
        assertTrue(AppTest.texts(detail).contains("学习了"));
        // The reply is at the top and its sub-replies follow it, so the list is scrolled to
        // position 1 before they are checked.
        scroll(detail, R.id.cl_reply_detail, 1);
        assertTrue(AppTest.texts(detail), AppTest.texts(detail).contains("谢谢"));
    }

    @Test
    public void newMessagesAndSearchResultsListPosts() {
        // The reminder list returns full posts, and the screen must show both the post content and
        // the text of its nested reply.
        BackendServer.putData("v6/AppV6/Forum/post/reminderList", "[" + POST + "]");
        NewMessageActivity messages = AppTest.launch(NewMessageActivity.class);
        assertTrue(AppTest.texts(messages).contains("定期换油") && AppTest.texts(messages).contains("学习了"));

        BackendServer.putData("v6/AppV6/Forum/post/globalSearch", "[" + POST + "]");
        // The keyword arrives as searchKeyword and is sent in a JSON body with page 1, not as
        // query parameters.
        SearchResultActivity search = AppTest.launch(SearchResultActivity.class, new Intent().putExtra("searchKeyword", "保养"));
        String body = BackendServer.lastRequest("v6/AppV6/Forum/post/globalSearch").body;
        assertTrue(body, body.contains("\"keyword\":\"保养\"") && body.contains("\"page\":1"));
        assertTrue(AppTest.texts(search).contains("定期换油"));
    }

    @Test
    public void usedMachinesAreListedAndShownInDetail() {
        BackendServer.putData("v6/AppV6/OldMachine/mainList", "[" + USED + "]");
        UsedMachineActivity list = AppTest.launch(UsedMachineActivity.class);
        String texts = AppTest.texts(list);
        // Each list row joins model and type name with a space and year and address with a bar,
        // and shows the price with two decimals and 万.
        assertTrue(texts, texts.contains("SY215C 挖掘机") && texts.contains("2019年|湖南省长沙市") && texts.contains("45.50万"));

        BackendServer.putData("v6/AppV6/OldMachine/detail", "{\"oldMachineMsgCode\":\"O1\",\"userCode\":\"U9\",\"nickName\":\"%E8%80%81%E5%BC%A0\","
                + "\"pictures\":[],\"machineAddress\":\"湖南省长沙市\",\"machineModel\":\"SY215C\",\"machineBrandName\":\"三一\",\"machineTypeName\":\"挖掘机\","
                + "\"machinePrice\":45.5,\"productionYear\":2019,\"machineWorkTime\":3200,\"machineDesc\":\"车况好\",\"viewCount\":9,"
                + "\"createTime\":1735689600000,\"replyCount\":1,\"oldMachineMsgReplyList\":[" + USED_REPLY + "]}");
        UsedMachineDetailActivity detail = AppTest.launch(UsedMachineDetailActivity.class, new Intent().putExtra("postId", "O1"));
        // The detail is fetched with the postId extra, which is sent as oldMachineMsgCode.
        assertEquals("O1", BackendServer.lastRequest("v6/AppV6/OldMachine/detail").query("oldMachineMsgCode"));
        texts = AppTest.texts(detail);
        // The heading joins brand, model and type; the work time of 3200 is shown with two
        // decimals followed by 小时.
        assertTrue(texts, texts.contains("三一 SY215C 挖掘机") && texts.contains("2019年") && texts.contains("3200.00小时") && texts.contains("车况好"));
        scroll(detail, R.id.cl_post_detail, 1);
        assertTrue(AppTest.texts(detail).contains("多少钱"));
    }

    @Test
    public void usedMachineReplyShowsItsReplies() {
        BackendServer.putData("v6/AppV6/OldMachine/replyReplyList", "[]");
        // The screen needs both the machine code in usedMachineId and the reply bean in replyData.
        // The reply list is requested with both, and an empty list still leaves the reply itself
        // on screen.
        UsedMachineReplyDetailActivity detail = AppTest.launch(UsedMachineReplyDetailActivity.class, new Intent()
                .putExtra("usedMachineId", "O1").putExtra("replyData", new Gson().fromJson(USED_REPLY, UsedMachineReplyBean.class)));
        BackendServer.RecordedRequest list = BackendServer.lastRequest("v6/AppV6/OldMachine/replyReplyList");
        assertEquals("O1", list.query("oldMachineMsgCode"));
        assertEquals("OR1", list.query("replyCode"));
        assertTrue(AppTest.texts(detail).contains("小李") && AppTest.texts(detail).contains("多少钱"));
    }

    @Test
    public void ownUsedMachinesAreListedAndEdited() {
        BackendServer.putData("v6/AppV6/OldMachine/homeList", "[" + USED + "]");
        // The owner's code arrives in the userUid extra and is sent as userCode; userName is
        // passed URL-encoded, like names from the server.
        MyUsedMachineActivity mine = AppTest.launch(MyUsedMachineActivity.class,
                new Intent().putExtra("userUid", "U20250001").putExtra("userName", "%E5%BB%BA%E5%9B%BD"));
        assertEquals("U20250001", BackendServer.lastRequest("v6/AppV6/OldMachine/homeList").query("userCode"));
        assertTrue(AppTest.texts(mine).contains("SY215C 挖掘机"));

        // machineType 1 is expected to check the digger radio button, and the price 45.5 is
        // expected to show as 45.50 in the form.
        BackendServer.putData("v6/AppV6/OldMachine/edit/get", "{\"oldMachineMsgCode\":\"O1\",\"userCode\":\"U20250001\",\"machineType\":1,"
                + "\"machineModel\":\"SY215C\",\"machineBrand\":\"1\",\"productionYear\":\"2019\",\"machinePrice\":45.5,\"machineWorkTime\":3200,"
                + "\"machineAddress\":\"湖南省长沙市岳麓区\",\"machineDesc\":\"车况好\",\"pictures\":[]}");
        EditUsedMachineActivity edit = AppTest.launch(EditUsedMachineActivity.class, new Intent().putExtra("usedMachineId", "O1"));
        assertEquals("O1", BackendServer.lastRequest("v6/AppV6/OldMachine/edit/get").query("oldMachineMsgCode"));
        String texts = AppTest.texts(edit);
        assertTrue(texts, texts.contains("2019年") && texts.contains("湖南省长沙市岳麓区") && texts.contains("SY215C")
                && texts.contains("45.50") && texts.contains("车况好"));
        assertTrue(((RadioButton) edit.findViewById(R.id.rb_digger)).isChecked());
    }

    @Test
    public void usedMachineLoadedWithoutPicturesAsksForOne() {
        // This reply has no pictures field at all, unlike the one above, which has an empty array;
        // the form must still load and then refuse to publish.
        BackendServer.putData("v6/AppV6/OldMachine/edit/get", "{\"oldMachineMsgCode\":\"O1\",\"userCode\":\"U20250001\",\"machineType\":1,"
                + "\"machineModel\":\"SY215C\",\"machineBrand\":\"1\",\"productionYear\":\"2019\",\"machinePrice\":45.5,\"machineWorkTime\":3200,"
                + "\"machineAddress\":\"湖南省长沙市岳麓区\",\"machineDesc\":\"车况好\"}");
        EditUsedMachineActivity edit = AppTest.launch(EditUsedMachineActivity.class, new Intent().putExtra("usedMachineId", "O1"));
        assertTrue(AppTest.texts(edit).contains("SY215C"));
        // Publish is found by its label within the decor view, not by id.
        AppTest.click(edit.getWindow().getDecorView(), "发布");
        assertEquals("请至少上传一张设备图片", AppTest.toast());
        assertNull(BackendServer.lastRequest("v6/AppV6/OldMachine/edit/update"));
    }

    @Test
    public void userInfoShowsTheCountsAndThePosts() {
        // The counts arrive as strings; the page title is the decoded nickname followed by 的主页.
        BackendServer.putData("v6/AppV6/Forum/post/myPostInfo", "{\"postNum\":\"5\",\"replyNum\":\"8\",\"userCode\":\"U9\","
                + "\"nickName\":\"%E8%80%81%E5%BC%A0\",\"roleName\":\"机主\",\"isFollow\":\"0\",\"followNum\":\"2\",\"attentionNum\":\"3\"}");
        BackendServer.putData("v6/AppV6/Forum/post/myPostList", "[" + POST + "]");
        UserInfoActivity user = AppTest.launch(UserInfoActivity.class, new Intent().putExtra("userUid", "U9").putExtra("userName", "%E8%80%81%E5%BC%A0"));
        String texts = AppTest.texts(user);
        assertTrue(texts, texts.startsWith("老张的主页") && texts.contains("机主") && texts.contains("5") && texts.contains("8"));
        // The post list is requested with the viewed user's code as userCode and the signed-in
        // user's code as currUserCode.
        BackendServer.RecordedRequest posts = BackendServer.lastRequest("v6/AppV6/Forum/post/myPostList");
        assertEquals("U9", posts.query("userCode"));
        assertEquals("U20250001", posts.query("currUserCode"));
        assertTrue(texts.contains("定期换油"));
    }

    @Test
    public void newPostNeedsContentAndIsSentEncoded() {
        // Only topic 2 is offered, and it ends up in the body as topicId 2 without the test
        // choosing it.
        BackendServer.putData("v6/AppV6/Forum/topics", "[{\"topicId\":2,\"topicName\":\"大挖\"}]");
        NewPicturePostActivity post = AppTest.launch(NewPicturePostActivity.class);
        // Publishing with no text stops at a toast before any request is sent.
        post.findViewById(R.id.tv_toolbar_right).performClick();
        assertEquals("请输入贴子内容", AppTest.toast());

        // The update reply carries resultType value 1 and the new post, after which the screen
        // finishes itself.
        BackendServer.putData("v6/AppV6/Forum/post/update", "{\"resultType\":{\"value\":1,\"msg\":\"\"},\"forumPost\":{\"postUniquecode\":\"P9\"}}");
        ((EditText) post.findViewById(R.id.et_post_detail)).setText("新机到手");
        post.findViewById(R.id.tv_toolbar_right).performClick();
        AppTest.settle();
        String body = BackendServer.lastRequest("v6/AppV6/Forum/post/update").body;
        // The typed content must reach the JSON body URL-encoded.
        assertTrue(body, body.contains("\"content\":\"%E6%96%B0%E6%9C%BA%E5%88%B0%E6%89%8B\"") && body.contains("\"topicId\":2"));
        assertTrue(post.isFinishing());
    }

    @Test
    public void newPostWithNoPostTypeForTheUserIsNotSent() {
        // topic 1 is shown only to team members (role group 5); the signed-in user is in group 1
        BackendServer.putData("v6/AppV6/Forum/topics", "[{\"topicId\":1,\"topicName\":\"组团\"}]");
        NewPicturePostActivity post = AppTest.launch(NewPicturePostActivity.class);
        ((EditText) post.findViewById(R.id.et_post_detail)).setText("新机到手");
        post.findViewById(R.id.tv_toolbar_right).performClick();
        // The only topic is hidden from this user, so no post type can be chosen, and publishing
        // stops here even though content is filled in.
        assertEquals("请选择贴子类型", AppTest.toast());
        assertNull(BackendServer.lastRequest("v6/AppV6/Forum/post/update"));
    }

    @Test
    public void newUsedMachineFormIsCheckedInOrder() {
        NewUsedMachineActivity form = AppTest.launch(NewUsedMachineActivity.class);
        // the type and the brand start chosen (digger, the maker's own)
        form.findViewById(R.id.tv_toolbar_right).performClick();
        // Checks run in form order: the model comes first, and the year check shows only once the
        // model is filled in.
        assertEquals("请输入设备型号", AppTest.toast());
        ((EditText) form.findViewById(R.id.et_device_series)).setText("SY215C");
        form.findViewById(R.id.tv_toolbar_right).performClick();
        assertEquals("请选择设备出厂年份", AppTest.toast());
        // Neither failed check may send the new-machine request.
        assertNull(BackendServer.lastRequest("v6/AppV6/OldMachine/new"));
    }

    @Test
    public void liveCourseLogsTheUserIntoTheLiveService() {
        // Opening a live course logs in to the live service immediately, and the login body
        // carries the signed-in user's nickname.
        AppTest.launch(LiveHomePageActivity.class, new Intent().putExtra("resourceId", "L1"));
        assertTrue(BackendServer.lastRequest("v6/AppV6/order/xet/login").body.contains("\"nickname\":\"建国\""));
    }

    @Test
    public void imagePreviewOpensOnTheTappedPicture() {
        ImagePreviewActivity preview = AppTest.launch(ImagePreviewActivity.class, new Intent()
                .putStringArrayListExtra("postBean", new ArrayList<>(Arrays.asList("a.jpg", "b.jpg", "c.jpg"))).putExtra("position", 1));
        // The pager opens at the position extra, and the dot row gets one dot per picture, three
        // here.
        assertEquals(1, ((ViewPager) preview.findViewById(R.id.pvg_photo_preview)).getCurrentItem());
        assertEquals(3, ((LinearLayout) preview.findViewById(R.id.ll_main_dot)).getChildCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void imagePreviewSavesThePictureShown() throws Exception {
        // Storage and media permissions are granted up front so that saving raises no permission
        // request; NATIVE graphics mode lets a real PNG be written and read.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        // A real PNG in the cache dir gives the preview a loadable file URI at position 1, the
        // picture that gets saved.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "b.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImagePreviewActivity preview = AppTest.launch(ImagePreviewActivity.class, new Intent()
                .putStringArrayListExtra("postBean", new ArrayList<>(Arrays.asList("a.jpg", picture.toURI().toString()))).putExtra("position", 1));
        AppTest.click(preview, R.id.iv_download_image);
        AppTest.settle();
        // The toast reports the forum picture folder as the save path.
        assertEquals("图片保存成功！保存路径：/evi/forumImage", AppTest.toast());
    }
}

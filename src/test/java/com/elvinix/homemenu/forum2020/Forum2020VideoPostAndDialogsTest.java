/*
 * Robolectric tests for the video post flow and for the pop-ups and sheets hung off the forum
 * screens: the post menu, the share sheet, the daily tasks dialog on home, a channel's video tab,
 * the thumb-up notices, and the year and price filters of the used-machine list. Each test seeds
 * BackendServer, launches a screen, then works its dialogs or popup windows, found through the
 * shadows, and checks recorded requests, toasts and texts. videoTaken builds the intent a video
 * post starts from by writing a frame image and a video file into the app cache. Like the screens
 * tests, setUp signs in and answers follow, like and verify checks with false.
 */
package com.elvinix.homemenu.forum2020;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.homemenu.forum2020.create.NewVideoPostActivity;
import com.elvinix.homemenu.forum2020.detail.PostDetailActivity;
import com.elvinix.homemenu.forum2020.home.ForumHomeActivity;
import com.elvinix.homemenu.forum2020.home.bean.PostBean;
import com.elvinix.homemenu.forum2020.home.bean.TopicDetailBean;
import com.elvinix.homemenu.forum2020.used.list.UsedMachineActivity;
import com.elvinix.homemenu.forum2020.userInfo.notice.NoticeListActivity;
import com.elvinix.homemenu.forum2020.video.list.VideoLiveActivity;
import com.elvinix.homemenu.forum2020.video.play.ForumVideoActivity;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import standin.server.BackendServer;

/**
 * The 2020 forum's video post, the post menu (UserActionPop) and share sheet (ShowShareDialog), the daily tasks
 * (DailyTaskDialog), the video tab (ForumVideoListFragment), the thumb-up notices (ThumpUpListFragment) and the
 * used-machine year and price filters (DeviceYearPop, DevicePricePop).
 */
@RunWith(RobolectricTestRunner.class)
public class Forum2020VideoPostAndDialogsTest {

    /**
     * Same post as in the screens tests, but with replyCount 0 and userMode 1.
     */
    private static final String POST = "{\"postCode\":\"C1\",\"userCode\":\"U9\",\"nickName\":\"%E8%80%81%E5%BC%A0\",\"roleName\":[\"机主\"],"
            + "\"createTime\":1735689600000,\"postTitle\":\"保养心得\",\"content\":\"%E5%AE%9A%E6%9C%9F%E6%8D%A2%E6%B2%B9\",\"topicGroupId\":1,"
            + "\"topicGroupName\":\"技术交流\",\"topicId\":11,\"topicName\":\"保养\",\"pictures\":[],\"thumbUp\":0,\"thumbUpCount\":3,"
            + "\"replyCount\":0,\"shareCount\":0,\"viewCount\":12,\"userMode\":1}";
    /**
     * Detail payload with an empty reply list, spliced after pictures as in the screens tests.
     */
    private static final String DETAIL = POST.replace("\"pictures\":[]", "\"pictures\":[],\"thumbDown\":0,\"thumbDownCount\":0,"
            + "\"communityPostReplyDTOList\":[]");
    /**
     * Two sub-topics, 11 and 12, so the topic picker has a second choice to move to.
     */
    private static final String CHANNEL = "{\"topicGroupId\":\"1\",\"topicGroupName\":\"技术交流\",\"communityPostTopicVOList\":"
            + "[{\"topicId\":\"11\",\"topicName\":\"保养\",\"isEffective\":1},{\"topicId\":\"12\",\"topicName\":\"维修\",\"isEffective\":1}]}";
    private static final String USED = "{\"oldMachineMsgCode\":\"O1\",\"mainPic\":\"\",\"machineType\":\"1\",\"machineTypeName\":\"挖掘机\","
            + "\"machineModel\":\"SY215C\",\"productionYear\":2019,\"machineAddress\":\"湖南省长沙市\",\"machinePrice\":45.5,\"viewCount\":9,"
            + "\"createTime\":1735689600000}";
    /**
     * The path the used-machine list calls once a year or price filter is applied, instead of
     * mainList.
     */
    private static final String FILTERED = "v6/AppV6/OldMachine/globalSearch";

    @Before
    public void setUp() {
        AppTest.signIn();
        AppTest.keepAreas();
        // The detail and video screens ask these paths on start, so each has a default answer.
        BackendServer.putData("portal/community/post/user/isFollow", "false");
        BackendServer.putData("portal/community/post/user/isLike", "false");
        BackendServer.putData("portal/community/post/need/verify", "false");
    }

    /** What ChannelPostListActivity hands the video post after the camera: the first frame, the video and the channel. */
    private static Intent videoTaken(String channelJson) {
        // Both files live in the app cache dir, so they exist on disk when the post screen reads
        // the paths.
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File frame = new File(dir, "frame.jpg");
        File video = new File(dir, "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(frame)) {
            // A real 16 by 9 JPEG, so the frame path decodes as an image.
            Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            // File errors become unchecked so the test fails right here rather than later on a
            // missing file.
            throw new IllegalStateException(e);
        }
        try (FileOutputStream out = new FileOutputStream(video)) {
            // A few bytes only, so the video path names an existing, non-empty file.
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // The extras are the frame path, the video path and the channel bean under topicData.
        return new Intent().putExtra("imagePath", frame.getAbsolutePath()).putExtra("videoPath", video.getAbsolutePath())
                .putExtra("topicData", new Gson().fromJson(channelJson, TopicDetailBean.class));
    }

    @Test
    public void videoPostNeedsTheAgreementAndContentAndThenUploadsTheVideo() {
        NewVideoPostActivity post = AppTest.launch(NewVideoPostActivity.class, videoTaken(CHANNEL));
        assertTrue(AppTest.texts(post).contains("技术交流-保养"));
        // As with picture posts, the agreement is checked first and the content second.
        AppTest.click(post, R.id.tv_toolbar_right);
        assertEquals("请选择是否同意以下授权", AppTest.toast());
        post.findViewById(R.id.ck_protocol).performClick();
        AppTest.click(post, R.id.tv_toolbar_right);
        assertEquals("请输入贴子内容", AppTest.toast());
        // Failed checks stop the send before any COS credentials are fetched.
        assertNull(BackendServer.lastRequest("portal/community/cos/cosKey"));

        // the topic picker opens on the second sub-topic, which is confirmed
        AppTest.click(post, R.id.tv_topic_desc);
        AppTest.clickInDialog("确定");
        // Confirming the picker's starting choice swaps the label to the second sub-topic.
        assertTrue(AppTest.texts(post).contains("技术交流-维修"));

        // the video then goes to COS, which the stand-in can't reach
        BackendServer.putData("portal/community/cos/cosKey", "{\"region\":\"ap-guangzhou\",\"bucketName\":\"forum-1\",\"tmpSecretId\":\"id\","
                + "\"tmpSecretKey\":\"key\",\"sessionToken\":\"t\",\"startTime\":1,\"expiredTime\":4102444800}");
        ((EditText) post.findViewById(R.id.et_post_detail)).setText("新机试车");
        // The send passes the verify check, fetches COS credentials, and then the upload itself
        // fails.
        AppTest.click(post, R.id.tv_toolbar_right, "portal/community/post/need/verify");
        assertNotNull(BackendServer.lastRequest("portal/community/cos/cosKey"));
        // A failed upload shows this toast, and no post is added without the uploaded video.
        assertEquals("视频上传失败，请稍后重试", AppTest.toast());
        assertNull(BackendServer.lastRequest("portal/community/post/add"));
    }

    @Test
    public void refitChannelCountsTheUntouchedTemplateAsNoContent() {
        // Changing the group id to 10 makes the screen open with a template already in the content
        // field.
        NewVideoPostActivity post = AppTest.launch(NewVideoPostActivity.class,
                videoTaken(CHANNEL.replace("\"topicGroupId\":\"1\"", "\"topicGroupId\":\"10\"")));
        assertTrue(((EditText) post.findViewById(R.id.et_post_detail)).getText().toString().startsWith("改装产品："));
        ((CheckBox) post.findViewById(R.id.ck_protocol)).setChecked(true);
        AppTest.click(post, R.id.tv_toolbar_right);
        // Content that is still exactly the template counts as empty, so no upload begins.
        assertEquals("请输入贴子内容", AppTest.toast());
        assertNull(BackendServer.lastRequest("portal/community/cos/cosKey"));
    }

    /**
     * Seeds the reply list and opens the detail of POST; each test that calls it gets a new
     * screen.
     */
    private static PostDetailActivity postDetail() {
        BackendServer.putData("portal/community/post/replyList", DETAIL);
        return AppTest.launch(PostDetailActivity.class, new Intent().putExtra("postData", new Gson().fromJson(POST, PostBean.class)));
    }

    @Test
    public void postMenuOpensTheShieldSheetWhichOnlyCloses() {
        PostDetailActivity detail = postDetail();
        AppTest.click(detail, R.id.iv_toolbar_right);
        // The menu is a PopupWindow, so it is read from the application shadow rather than the
        // dialog list.
        PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        menu.getContentView().findViewById(R.id.ll_no_see).performClick();
        assertFalse(menu.isShowing());
        // Choosing the shield entry closes the menu and hides the dimming view behind it.
        assertEquals(View.GONE, detail.findViewById(R.id.pop_shadow).getVisibility());
        Dialog sheet = AppTest.dialogWith(R.id.tv_comment_commit);
        // The sheet that follows is the one holding tv_comment_commit, and it offers the shield
        // reason.
        assertTrue(AppTest.texts(sheet.getWindow().getDecorView()).contains("我想屏蔽"));
        AppTest.clickInDialog(R.id.tv_comment_commit);
        assertFalse(sheet.isShowing());
        // Committing the sheet closes it without sending any request whose path mentions impeach
        // or shield.
        assertTrue(BackendServer.requests().stream().noneMatch(r -> r.path.contains("impeach") || r.path.contains("shield")));
    }

    @Test
    public void shareSheetNeedsWeChatAndCountsAShareOnlyWhenItIsThere() {
        PostDetailActivity detail = postDetail();
        detail.findViewById(R.id.ll_post_share_view).performClick();
        Dialog sheet = AppTest.dialogWith(R.id.ll_share_wechat);
        assertTrue(sheet.isShowing());
        AppTest.clickInDialog(R.id.ll_share_wechat);
        assertFalse(sheet.isShowing());
        // Without WeChat the sheet closes with this toast, and the share is not counted.
        assertEquals("需安装微信才能发送给朋友！", AppTest.toast());
        assertNull(BackendServer.lastRequest("portal/community/post/shareDetails"));

        // Once WeChat is installed, a moments share does send shareDetails with the post's code.
        AppTest.installWeChat();
        detail.findViewById(R.id.ll_post_share_view).performClick();
        AppTest.clickInDialog(R.id.ll_share_moments);
        assertEquals("C1", BackendServer.lastRequest("portal/community/post/shareDetails").query("postCode"));
    }

    @Test
    public void dailyTasksShowOnTheDaysFirstVisitAndSendTheUserToATask() {
        BackendServer.putData("portal/community/post/interest/isSelected", "true");
        // One task with 1 of 2 done, shown as "1/2"; reward 5 and 10 give "积分+5，经验+10".
        BackendServer.putData("portal/community/post/dailyTask", "[{\"taskName\":\"发贴\",\"taskNum\":2,\"completedTaskNum\":1,"
                + "\"taskIntegral\":5,\"taskExperience\":10}]");
        AppTest.launch(ForumHomeActivity.class);
        // The task list is found through the dialog holding rv_daily_task, so it opens on home's
        // first visit.
        Dialog tasks = AppTest.dialogWith(R.id.rv_daily_task);
        String texts = AppTest.texts(tasks.getWindow().getDecorView());
        assertTrue(texts, texts.contains("发贴") && texts.contains("积分+5，经验+10") && texts.contains("1/2"));
        tasks.findViewById(R.id.ll_go_task).performClick();
        assertFalse(tasks.isShowing());
        // The go button closes the dialog and toasts a prompt for the task.
        assertEquals("去发个贴吧~", AppTest.toast());

        // a second visit the same day asks for no tasks
        int asked = BackendServer.requests("portal/community/post/dailyTask").size();
        // Relaunching home adds no dailyTask request, since the tasks were already shown that day.
        AppTest.launch(ForumHomeActivity.class);
        assertEquals(asked, BackendServer.requests("portal/community/post/dailyTask").size());
    }

    @Test
    public void videoTabOfAChannelListsTheVideosAndPlaysTheTappedOne() {
        // One video post; its viewCount 12 and thumbUpCount 3 appear among the row texts.
        BackendServer.putData("portal/community/post/homeVideoList", "[" + POST.replace("\"pictures\":[]", "\"pictures\":[],\"video\":\"v.mp4\",\"videoPic\":\"v.jpg\"") + "]");
        VideoLiveActivity lives = AppTest.launch(VideoLiveActivity.class,
                new Intent().putExtra("channelData", new Gson().fromJson(CHANNEL, TopicDetailBean.class)));
        // The video tab is the lives screen's first request and starts at page 1.
        assertEquals("1", BackendServer.lastRequest("portal/community/post/homeVideoList").query("currentPage"));
        String texts = AppTest.texts(lives);
        assertTrue(texts, texts.contains("定期换油") && texts.contains("12") && texts.contains("3"));

        // Tapping the video area of the row with that text opens the player.
        AppTest.clickInRow(lives, "定期换油", R.id.fl_video_view);
        Intent player = AppTest.started(lives);
        assertEquals(ForumVideoActivity.class.getName(), player.getComponent().getClassName());
        // The player gets the tapped index, 0 here, and the list holding the post.
        assertEquals(0, player.getIntExtra("position", -1));
        assertEquals("C1", ((ArrayList<PostBean>) player.getSerializableExtra("videoList")).get(0).getPostCode());
    }

    @Test
    public void aVideoTabRefreshThatFailsStopsTheSpinner() {
        BackendServer.putData("portal/community/post/homeVideoList", "[" + POST + "]");
        VideoLiveActivity lives = AppTest.launch(VideoLiveActivity.class,
                new Intent().putExtra("channelData", new Gson().fromJson(CHANNEL, TopicDetailBean.class)));
        ViewGroup refresh = lives.findViewById(R.id.mrl_refresh_view);
        // The initial load has been served; from here every request for the path returns HTTP 500.
        BackendServer.putStatus("portal/community/post/homeVideoList", 500);

        AppTest.pullDownAndSettle(refresh);

        // Two requests: the initial load and the one failed refresh.
        assertEquals(2, BackendServer.requests("portal/community/post/homeVideoList").size());
        assertFalse(AppTest.spinning(refresh));
    }

    @Test
    public void thumbUpTabListsWhoLikedWhatAndOpensThePost() {
        BackendServer.putData("portal/community/post/user/msgThumbUpList", "[{\"nickName\":\"%E8%80%81%E5%BC%A0\",\"nickNameThumbUp\":\"%E5%B0%8F%E6%9D%8E\","
                + "\"userCodeThumbUp\":\"U8\",\"postCode\":\"C1\",\"postTitle\":\"保养心得\",\"pictures\":[]}]");
        // Opening with only thumb-ups unread still starts on another tab, so the thumb-up list is
        // not fetched yet.
        NoticeListActivity notices = AppTest.launch(NoticeListActivity.class, new Intent().putExtra("replyCount", 0).putExtra("thumbUpCount", 2));
        assertNull(BackendServer.lastRequest("portal/community/post/user/msgThumbUpList"));
        AppTest.click(notices, "点赞");
        // Switching to the 点赞 tab clears msgType 2 and then requests page 1 of the thumb-up list.
        assertEquals("2", BackendServer.lastRequest("portal/community/post/user/msgClean").query("msgType"));
        assertEquals("1", BackendServer.lastRequest("portal/community/post/user/msgThumbUpList").query("currentPage"));
        String texts = AppTest.texts(notices);
        // Each row names who liked, using the encoded nicknames decoded, and the post's title.
        assertTrue(texts, texts.contains("小李") && texts.contains("赞了这个贴子") && texts.contains("保养心得"));

        AppTest.click(notices, "赞了这个贴子");
        // Tapping a row opens the post detail with a PostBean built from the row's postCode.
        Intent detail = AppTest.started(notices);
        assertEquals(PostDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("C1", ((PostBean) detail.getSerializableExtra("postData")).getPostCode());
    }

    @Test
    public void usedMachinesAreFilteredByYearsAndByPriceInTenThousands() {
        BackendServer.putData("v6/AppV6/OldMachine/mainList", "[" + USED + "]");
        UsedMachineActivity list = AppTest.launch(UsedMachineActivity.class);

        ((CheckBox) list.findViewById(R.id.cb_device_year)).setChecked(true);
        View years = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        years.findViewById(R.id.tv_year_start).performClick();
        // Confirming the start-year picker untouched selects its first year, 1991.
        AppTest.clickInDialog("确定");
        assertEquals("1991年", ((android.widget.TextView) years.findViewById(R.id.tv_year_start)).getText().toString());
        years.findViewById(R.id.bt_wd_confirm).performClick();
        // With only a start year chosen, confirming asks for both years.
        assertEquals("请选择起止年份", AppTest.toast());
        years.findViewById(R.id.tv_year_end).performClick();
        AppTest.clickInDialog("确定");
        years.findViewById(R.id.bt_wd_confirm).performClick();
        AppTest.settle();
        // The filter request carries the two years; no price is sent while only the year filter is
        // set.
        BackendServer.RecordedRequest byYear = BackendServer.lastRequest(FILTERED);
        assertEquals("1991", byYear.query("yearStart"));
        assertEquals("1991", byYear.query("yearEnd"));
        assertNull(byYear.query("priceStart"));

        ((CheckBox) list.findViewById(R.id.cb_device_price)).setChecked(true);
        // A second popup for prices; the year filter stays set, as the last request shows.
        PopupWindow prices = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        prices.getContentView().findViewById(R.id.bt_wd_confirm).performClick();
        assertEquals("请输入价格区间", AppTest.toast());
        ((EditText) prices.getContentView().findViewById(R.id.et_price_start)).setText("50");
        ((EditText) prices.getContentView().findViewById(R.id.et_price_end)).setText("20");
        prices.getContentView().findViewById(R.id.bt_wd_confirm).performClick();
        AppTest.settle();
        assertFalse(prices.isShowing());
        assertEquals("20", ((EditText) prices.getContentView().findViewById(R.id.et_price_start)).getText().toString());
        BackendServer.RecordedRequest byPrice = BackendServer.lastRequest(FILTERED);
        // Prices are entered in units of ten thousand and sent as doubles: 20 gives 200000.0 and
        // 50 gives 500000.0.
        assertEquals("200000.0", byPrice.query("priceStart"));
        assertEquals("500000.0", byPrice.query("priceEnd"));
        // The year range from the earlier filter is sent again along with the prices.
        assertEquals("1991", byPrice.query("yearStart"));
    }

    @Test
    public void priceFilterAsksAgainForAPriceThatIsNoNumber() {
        BackendServer.putData("v6/AppV6/OldMachine/mainList", "[" + USED + "]");
        UsedMachineActivity list = AppTest.launch(UsedMachineActivity.class);
        ((CheckBox) list.findViewById(R.id.cb_device_price)).setChecked(true);
        PopupWindow prices = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) prices.getContentView().findViewById(R.id.et_price_start)).setText(".");
        ((EditText) prices.getContentView().findViewById(R.id.et_price_end)).setText("20");
        prices.getContentView().findViewById(R.id.bt_wd_confirm).performClick();
        // A price that is not a number gets the same toast as an empty one, and the popup stays
        // open.
        assertEquals("请输入价格区间", AppTest.toast());
        assertTrue(prices.isShowing());
    }
}

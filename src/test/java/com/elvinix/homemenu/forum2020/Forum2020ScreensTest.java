/*
 * Robolectric tests that drive the forum screens against BackendServer, which answers each request
 * path with data seeded by putData and records the requests for lastRequest. Each test seeds the
 * responses a screen needs, then launches the activity, often with intent extras parsed from the
 * shared JSON constants by Gson. It then checks the recorded query or body, the visible texts,
 * toasts, dialogs or the next started intent. Seeding must come before launch, because the
 * assertions read requests made while the screen opens. setUp signs in and answers the follow,
 * like and verify checks with false, and individual tests override these.
 */
package com.elvinix.homemenu.forum2020;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.homemenu.forum2020.activity.ActivityListActivity;
import com.elvinix.homemenu.forum2020.activity.ActivityPostListActivity;
import com.elvinix.homemenu.forum2020.create.NewCommunityPostActivity;
import com.elvinix.homemenu.forum2020.create.NewPicturePostActivity;
import com.elvinix.homemenu.forum2020.create.bean.SelectTopicBean;
import com.elvinix.homemenu.forum2020.detail.PostDetailActivity;
import com.elvinix.homemenu.forum2020.detail.ReplyDetailActivity;
import com.elvinix.homemenu.forum2020.detail.bean.ReplyBean;
import com.elvinix.homemenu.forum2020.home.ForumHomeActivity;
import com.elvinix.homemenu.forum2020.home.bean.PostBean;
import com.elvinix.homemenu.forum2020.home.bean.TopicDetailBean;
import com.elvinix.homemenu.forum2020.list.ChannelPostListActivity;
import com.elvinix.homemenu.forum2020.search.SearchResultActivity;
import com.elvinix.homemenu.forum2020.used.list.UsedMachineActivity;
import com.elvinix.homemenu.forum2020.userInfo.DailyTaskActivity;
import com.elvinix.homemenu.forum2020.userInfo.FansListActivity;
import com.elvinix.homemenu.forum2020.userInfo.MyUsedMachineActivity;
import com.elvinix.homemenu.forum2020.userInfo.UserInfoActivity;
import com.elvinix.homemenu.forum2020.userInfo.UserPostListActivity;
import com.elvinix.homemenu.forum2020.userInfo.notice.NoticeListActivity;
import com.elvinix.homemenu.forum2020.video.list.VideoLiveActivity;
import com.elvinix.homemenu.forum2020.video.play.ForumVideoActivity;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.Serializable;
import java.util.ArrayList;

import standin.server.BackendServer;

/** The 2020 forum (portal/community): home, channels, topics, posts, replies, videos, profiles, notices, new posts. */
@RunWith(RobolectricTestRunner.class)
public class Forum2020ScreensTest {

    // nickName and content travel URL-encoded: 老张, 定期换油, 小李, 学习了
    private static final String POST = "{\"postCode\":\"C1\",\"userCode\":\"U9\",\"nickName\":\"%E8%80%81%E5%BC%A0\",\"roleName\":[\"机主\"],"
            + "\"createTime\":1735689600000,\"postTitle\":\"保养心得\",\"content\":\"%E5%AE%9A%E6%9C%9F%E6%8D%A2%E6%B2%B9\",\"topicGroupId\":1,"
            + "\"topicGroupName\":\"技术交流\",\"topicId\":11,\"topicName\":\"保养\",\"pictures\":[],\"thumbUp\":0,\"thumbUpCount\":3,"
            + "\"replyCount\":1,\"shareCount\":0,\"viewCount\":12}";
    /**
     * A reply by user U8 that carries POST's postCode C1, so it reads as a reply under that post;
     * its own nested reply list is empty.
     */
    private static final String REPLY = "{\"postCode\":\"C1\",\"replyCode\":\"CR1\",\"userCode\":\"U8\",\"nickName\":\"%E5%B0%8F%E6%9D%8E\","
            + "\"content\":\"%E5%AD%A6%E4%B9%A0%E4%BA%86\",\"createTime\":1735689600000,\"thumbUpCount\":0,\"thumbDownCount\":0,\"thumbUp\":0,"
            + "\"thumbDown\":0,\"communityPostReplyVOList\":[]}";
    /**
     * The detail payload is POST plus thumb-down fields and a one-reply list, spliced in right
     * after the pictures key. The replace relies on that exact text appearing once in POST; if
     * POST's pictures value changed, DETAIL would silently lose the replies.
     */
    private static final String DETAIL = POST.replace("\"pictures\":[]", "\"pictures\":[],\"thumbDown\":0,\"thumbDownCount\":0,"
            + "\"communityPostReplyDTOList\":[" + REPLY + "]");
    /**
     * Channel 1 with a single effective sub-topic 11. Both ids are JSON strings here, while POST
     * carries them as numbers, and the screens must accept both forms.
     */
    private static final String TOPIC_DETAIL = "{\"topicGroupId\":\"1\",\"topicGroupName\":\"技术交流\",\"communityPostTopicVOList\":"
            + "[{\"topicId\":\"11\",\"topicName\":\"保养\",\"isEffective\":1}]}";
    /**
     * One used machine. machinePrice 45.5 shows as "45.50万" in usedMachinesAreListed, so the list
     * prints the price with two decimals and that suffix.
     */
    private static final String USED = "{\"oldMachineMsgCode\":\"O1\",\"mainPic\":\"\",\"machineType\":\"1\",\"machineTypeName\":\"挖掘机\","
            + "\"machineModel\":\"SY215C\",\"productionYear\":2019,\"machineAddress\":\"湖南省长沙市\",\"machinePrice\":45.5,\"viewCount\":9,"
            + "\"createTime\":1735689600000}";

    /**
     * Runs before every test. Each putData here can be replaced by a later putData for the same
     * path; replyWaitsForTheCaptcha does this for need/verify.
     */
    @Before
    public void setUp() {
        // The forum screens are used as a signed-in user, so every test starts signed in.
        AppTest.signIn();
        AppTest.keepAreas();
        // The detail, reply and video screens ask these three paths as they open, so each gets a
        // default false answer.
        BackendServer.putData("portal/community/post/user/isFollow", "false");
        BackendServer.putData("portal/community/post/user/isLike", "false");
        BackendServer.putData("portal/community/post/need/verify", "false");
    }

    /**
     * Parses TOPIC_DETAIL anew on each call, so every activity that receives it as an extra gets
     * its own bean.
     */
    private static TopicDetailBean channel() {
        return new Gson().fromJson(TOPIC_DETAIL, TopicDetailBean.class);
    }

    /**
     * Scrolls the RecyclerView with the given id to an adapter position and settles. Tests call it
     * before reading texts that appear only in rows further down. They use 2 on the home post list
     * and 1 on the detail lists.
     */
    private static void scroll(Activity activity, int listId, int position) {
        ((RecyclerView) activity.findViewById(listId)).scrollToPosition(position);
        AppTest.settle();
    }

    @Test
    public void homeShowsTheChannelsAndThePosts() {
        // With interests already chosen, home goes straight to channels and posts; the next test
        // covers the false case.
        BackendServer.putData("portal/community/post/interest/isSelected", "true");
        // One topic group of typeSetting "1" wrapping TOPIC_DETAIL, whose group name is the
        // channel text asserted below.
        BackendServer.putData("portal/community/post/topic", "[{\"typeSetting\":\"1\",\"communityPostTopicGroupVOList\":[" + TOPIC_DETAIL + "]}]");
        BackendServer.putData("portal/community/post/homeList", "[" + POST + "]");
        ForumHomeActivity home = AppTest.launch(ForumHomeActivity.class);
        assertTrue(AppTest.texts(home).contains("技术交流"));
        // Paging starts at 1, not 0, on the first home request.
        assertEquals("1", BackendServer.lastRequest("portal/community/post/homeList").query("currentPage"));
        scroll(home, R.id.cl_post_list, 2);
        String texts = AppTest.texts(home);
        // Passing texts as the message makes a failure print everything that was on screen.
        assertTrue(texts, texts.contains("老张") && texts.contains("定期换油"));
    }

    @Test
    public void homeAsksForInterestsUntilTheyAreChosen() {
        BackendServer.putData("portal/community/post/interest/isSelected", "false");
        // Three interests, none selected, so the picker has something to list.
        BackendServer.putData("portal/community/post/interest/list", "[{\"interestId\":1,\"selected\":false},{\"interestId\":2,\"selected\":false},{\"interestId\":3,\"selected\":false}]");
        AppTest.launch(ForumHomeActivity.class);
        // Home must fetch the interest list when isSelected comes back false.
        assertNotNull(BackendServer.lastRequest("portal/community/post/interest/list"));
        // the empty post list asks for the videos with a progress dialog, which may come after the picker
        assertNotNull(AppTest.dialogWith(R.id.fl_digger));
    }

    @Test
    public void postDetailShowsThePostAndItsReplyAndSendsAReply() {
        BackendServer.putData("portal/community/post/replyList", DETAIL);
        // The screen takes its PostBean from the postData extra and uses the postCode C1 for both
        // the reply list and the view-count request.
        PostDetailActivity detail = AppTest.launch(PostDetailActivity.class, new Intent().putExtra("postData", new Gson().fromJson(POST, PostBean.class)));
        assertEquals("C1", BackendServer.lastRequest("portal/community/post/replyList").query("postCode"));
        assertEquals("C1", BackendServer.lastRequest("portal/community/post/viewDetails").query("postCode"));
        String texts = AppTest.texts(detail);
        assertTrue(texts, texts.contains("老张") && texts.contains("定期换油"));
        // The post's own text is on screen at once, but the reply row is reached only after
        // scrolling to position 1.
        scroll(detail, R.id.cl_post_detail, 1);
        assertTrue(AppTest.texts(detail).contains("学习了"));

        // The first send has an empty field and fails with a toast before any reply response is
        // seeded.
        detail.findViewById(R.id.tv_send).performClick();
        assertEquals("请输入回复内容", AppTest.toast());
        // The reply endpoint answers true only now, so any reply request before this point would
        // have had no seeded answer.
        BackendServer.putData("portal/community/post/reply", "true");
        ((EditText) detail.findViewById(R.id.et_reply_message)).setText("好帖");
        detail.findViewById(R.id.tv_send).performClick();
        AppTest.settle();
        String body = BackendServer.lastRequest("portal/community/post/reply").body;
        // The body carries the typed text URL-encoded under content, and the post's code under
        // postUniquecode rather than postCode.
        assertTrue(body, body.contains("\"content\":\"%E5%A5%BD%E5%B8%96\"") && body.contains("\"postUniquecode\":\"C1\""));
        assertEquals("回复成功", AppTest.toast());
    }

    @Test
    public void aRichPostShowsItsMarkupAndPicturesWithoutItsScript() {
        // Adds userMode 2 after topicGroupId and swaps the encoded content for raw HTML with a
        // paragraph, an image and a script. The test expects this HTML to reach the post's
        // WebView.
        BackendServer.putData("portal/community/post/replyList", DETAIL.replace("\"topicGroupId\":1,", "\"topicGroupId\":1,\"userMode\":2,")
                .replace("%E5%AE%9A%E6%9C%9F%E6%8D%A2%E6%B2%B9", "<p>定期换油</p><img src='https://img.example/oil.jpg'><script>document.title='x'</script>"));
        PostDetailActivity detail = AppTest.launch(PostDetailActivity.class, new Intent().putExtra("postData", new Gson().fromJson(POST, PostBean.class)));
        // The content view is the SDK wrapper; getView gives the Android WebView, whose shadow
        // records the last loadDataWithBaseURL call.
        WebView page = (WebView) ((com.tencent.smtt.sdk.WebView) detail.findViewById(R.id.wb_post_content)).getView();
        String html = Shadows.shadowOf(page).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<p>定期换油</p>") && html.contains("<img src=") && html.contains("https://img.example/oil.jpg"));
        // The paragraph and the image survive in the loaded HTML, but no script tag does.
        assertFalse(html, html.contains("<script"));
    }

    @Test
    public void replyWaitsForTheCaptchaWhenTheServerAsksForIt() {
        BackendServer.putData("portal/community/post/replyList", DETAIL);
        // Overrides setUp's false, so the send must stop for verification.
        BackendServer.putData("portal/community/post/need/verify", "true");
        PostDetailActivity detail = AppTest.launch(PostDetailActivity.class, new Intent().putExtra("postData", new Gson().fromJson(POST, PostBean.class)));
        ((EditText) detail.findViewById(R.id.et_reply_message)).setText("好帖");
        detail.findViewById(R.id.tv_send).performClick();
        // Settling lets the verify check finish before the recorded requests are inspected.
        AppTest.settle();
        assertNotNull(BackendServer.lastRequest("portal/community/post/need/verify"));
        // While verification is pending, no reply is sent and a dialog is left showing.
        assertNull(BackendServer.lastRequest("portal/community/post/reply"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void replyDetailShowsWhatWasSaidToTheReply() {
        // One reply to reply CR1 with URL-encoded names and content; its text is asserted after
        // scrolling.
        BackendServer.putData("portal/community/post/replyReplyList", "[{\"replyReplyCode\":\"RR1\",\"postCode\":\"C1\",\"replyCode\":\"CR1\","
                + "\"content\":\"%E8%B0%A2%E8%B0%A2\",\"originalNickName\":\"%E5%B0%8F%E6%9D%8E\",\"replyNickName\":\"%E8%80%81%E5%BC%A0\","
                + "\"thumbUpCount\":0,\"thumbDownCount\":0,\"thumbUp\":0,\"thumbDown\":0}]");
        // ReplyDetailActivity takes the ReplyBean from the replyData extra.
        ReplyDetailActivity detail = AppTest.launch(ReplyDetailActivity.class, new Intent().putExtra("replyData", new Gson().fromJson(REPLY, ReplyBean.class)));
        assertEquals("CR1", BackendServer.lastRequest("portal/community/post/replyReplyList").query("replyCode"));
        // The follow check is asked for the reply's author U8, not the post author U9.
        assertEquals("U8", BackendServer.lastRequest("portal/community/post/user/isFollow").query("userCodeFollowed"));
        assertTrue(AppTest.texts(detail).contains("小李") && AppTest.texts(detail).contains("学习了"));
        scroll(detail, R.id.cl_reply_detail, 1);
        assertTrue(AppTest.texts(detail), AppTest.texts(detail).contains("谢谢"));
    }

    @Test
    public void activityTopicsOpenTheirPostLists() {
        // The topics screen takes the whole channel from the topicDetail extra and labels each
        // sub-topic with its name plus "(贴子)>>".
        ActivityListActivity topics = AppTest.launch(ActivityListActivity.class, new Intent().putExtra("topicDetail", channel()));
        assertTrue(AppTest.texts(topics).contains("保养(贴子)>>"));
        AppTest.click(topics.getWindow().getDecorView(), "保养(贴子)>>");
        // Tapping the label only records the started intent, so the next screen is launched by
        // hand below with that same intent.
        Intent next = AppTest.started(topics);
        assertEquals(ActivityPostListActivity.class.getName(), next.getComponent().getClassName());
        SelectTopicBean topic = (SelectTopicBean) next.getSerializableExtra("topicData");
        assertEquals("11", topic.getTopicId());
        // The SelectTopicBean in topicData keeps the string ids of both the sub-topic and its
        // group.
        assertEquals("1", topic.getTopicGroupId());

        BackendServer.putData("portal/community/post/topicPostList", "[" + POST + "]");
        // The post list must be seeded before launching with the recorded intent, because it
        // requests topicPostList for the chosen ids on start.
        ActivityPostListActivity posts = AppTest.launch(ActivityPostListActivity.class, next);
        BackendServer.RecordedRequest list = BackendServer.lastRequest("portal/community/post/topicPostList");
        assertEquals("1", list.query("topicGroupId"));
        assertEquals("11", list.query("topicId"));
        String texts = AppTest.texts(posts);
        // The screen's first text is the topic name, and each post shows a "group-topic" label.
        assertTrue(texts, texts.startsWith("保养") && texts.contains("技术交流-保养") && texts.contains("定期换油"));
    }

    @Test
    public void channelListsItsPostsAndVideosAndLives() {
        BackendServer.putData("portal/community/post/topicPostList", "[" + POST + "]");
        // A channel screen gets the same bean under channelData and lists the whole group.
        ChannelPostListActivity channel = AppTest.launch(ChannelPostListActivity.class, new Intent().putExtra("channelData", channel()));
        AppTest.settle();
        assertEquals("1", BackendServer.lastRequest("portal/community/post/topicPostList").query("topicGroupId"));
        // The "全部" tab asks by group only, so topicId is left out of the query.
        assertNull(BackendServer.lastRequest("portal/community/post/topicPostList").query("topicId"));
        String texts = AppTest.texts(channel);
        assertTrue(texts, texts.contains("全部") && texts.contains("保养") && texts.contains("定期换油"));

        // One live entry; title and description are the texts asserted on the lives screen.
        BackendServer.putData("portal/community/post/liveList", "[{\"id\":1,\"title\":\"挖机直播\",\"description\":\"今晚八点\",\"button\":\"进入\","
                + "\"image\":\"\",\"url\":\"\",\"resourceId\":\"L1\"}]");
        VideoLiveActivity lives = AppTest.launch(VideoLiveActivity.class, new Intent().putExtra("channelData", channel()));
        assertTrue(AppTest.texts(lives).contains("挖机直播") && AppTest.texts(lives).contains("今晚八点"));
    }

    @Test
    public void aLiveListRefreshThatFailsOrIsRefusedStopsTheSpinner() {
        // The first load succeeds, so the spinner checks below start from a loaded list.
        BackendServer.putData("portal/community/post/liveList", "[{\"id\":1,\"title\":\"挖机直播\",\"resourceId\":\"L1\"}]");
        VideoLiveActivity lives = AppTest.launch(VideoLiveActivity.class, new Intent().putExtra("channelData", channel()));
        ViewGroup refresh = lives.findViewById(R.id.mrl_refresh_view);

        // An HTTP 500 is one way a refresh can fail.
        BackendServer.putStatus("portal/community/post/liveList", 500);
        AppTest.pullDownAndSettle(refresh);
        assertFalse(AppTest.spinning(refresh));
        // A reply with error code 0 and a message is the other, a refusal by the server; the
        // spinner must stop in both cases.
        BackendServer.putError("portal/community/post/liveList", 0, "查询失败");
        AppTest.pullDownAndSettle(refresh);
        assertFalse(AppTest.spinning(refresh));
    }

    @Test
    public void videoPlayerShowsThePostOnScreen() {
        ArrayList<PostBean> videos = new ArrayList<>();
        // Adds video and videoPic to POST so the player has a clip and a cover for its single
        // entry.
        videos.add(new Gson().fromJson(POST.replace("\"pictures\":[]", "\"pictures\":[],\"video\":\"v.mp4\",\"videoPic\":\"v.jpg\""), PostBean.class));
        // The player takes the list, the index of the clip to show, and rowStart.
        ForumVideoActivity player = AppTest.launch(ForumVideoActivity.class,
                new Intent().putExtra("videoList", videos).putExtra("position", 0).putExtra("rowStart", 1));
        assertEquals("C1", BackendServer.lastRequest("portal/community/post/viewDetails").query("postCode"));
        // Like state is asked for the post being played; together with the view count this shows
        // the player works from videoList's entry 0.
        assertEquals("C1", BackendServer.lastRequest("portal/community/post/user/isLike").query("postCode"));
        assertTrue(AppTest.texts(player).contains("老张") && AppTest.texts(player).contains("定期换油"));
    }

    @Test
    public void searchSendsTheKeyword() {
        // The search result keeps its content as plain text rather than URL-encoded, and the
        // screen shows it as sent.
        BackendServer.putData("portal/community/post/search", "[" + POST.replace("%E5%AE%9A%E6%9C%9F%E6%8D%A2%E6%B2%B9", "定期换油") + "]");
        SearchResultActivity search = AppTest.launch(SearchResultActivity.class, new Intent().putExtra("searchKeyword", "保养"));
        String body = BackendServer.lastRequest("portal/community/post/search").body;
        // The search body is JSON with the keyword as sent and currentPage as the number 1.
        assertTrue(body, body.contains("\"keyword\":\"保养\"") && body.contains("\"currentPage\":1"));
        assertTrue(AppTest.texts(search).contains("定期换油"));
    }

    @Test
    public void usedMachinesAreListed() {
        BackendServer.putData("v6/AppV6/OldMachine/mainList", "[" + USED + "]");
        UsedMachineActivity list = AppTest.launch(UsedMachineActivity.class);
        // The title joins model and type with a space, and the price 45.5 is shown as "45.50万".
        assertTrue(AppTest.texts(list).contains("SY215C 挖掘机") && AppTest.texts(list).contains("45.50万"));

        BackendServer.putData("v6/AppV6/OldMachine/homeList", "[" + USED + "]");
        // The screen passes userUid on as the userCode query, so the list belongs to that user.
        MyUsedMachineActivity mine = AppTest.launch(MyUsedMachineActivity.class,
                new Intent().putExtra("userUid", "U20250001").putExtra("userName", "%E5%BB%BA%E5%9B%BD"));
        assertEquals("U20250001", BackendServer.lastRequest("v6/AppV6/OldMachine/homeList").query("userCode"));
        // Each row joins the production year (2019 plus 年) and the address with "|".
        assertTrue(AppTest.texts(mine).contains("2019年|湖南省长沙市"));
    }

    @Test
    public void profileShowsTheUsersFiguresAndFollowsHim() {
        // experience 30 with maxExperience 100 shows as "30/100", and postCount 7 as "TA的发贴 | 7".
        BackendServer.putData("portal/community/post/homepage", "{\"userCode\":\"U9\",\"nickName\":\"%E8%80%81%E5%BC%A0\",\"roleGroupNameList\":[\"机主\"],"
                + "\"levelName\":\"Lv3\",\"experience\":30,\"minExperience\":0,\"maxExperience\":100,\"followerCount\":4,\"followCount\":6,"
                + "\"likeCount\":2,\"msgCount\":1,\"msgReplyCount\":1,\"msgThumbUpCount\":0,\"postCount\":7,\"replyCount\":9,\"oldMacCount\":1,"
                + "\"allTaskNum\":3,\"completedTaskCount\":1}");
        // userUid selects whose homepage is asked for; userName arrives URL-encoded like the other
        // nicknames.
        UserInfoActivity user = AppTest.launch(UserInfoActivity.class, new Intent().putExtra("userUid", "U9").putExtra("userName", "%E8%80%81%E5%BC%A0"));
        assertEquals("U9", BackendServer.lastRequest("portal/community/post/homepage").query("userCode"));
        String texts = AppTest.texts(user);
        assertTrue(texts, texts.contains("老张") && texts.contains("Lv3") && texts.contains("30/100") && texts.contains("TA的发贴 | 7"));

        // The follow endpoint answers true so the click below completes.
        BackendServer.putData("portal/community/post/user/follow", "true");
        // not followed yet: the toolbar's "关注" follows at once (type 1)
        user.findViewById(R.id.tv_toolbar_right).performClick();
        AppTest.settle();
        BackendServer.RecordedRequest follow = BackendServer.lastRequest("portal/community/post/user/follow");
        // The follow targets the profile's owner U9, and followType 1 means follow.
        assertEquals("U9", follow.query("userCodeFollowed"));
        assertEquals("1", follow.query("followType"));
    }

    @Test
    public void tasksFansPostsAndNoticesOfTheProfile() {
        // taskIntegral 5 and taskExperience 10 become "积分+5，经验+10", and 0 done of 1 becomes "0/1".
        BackendServer.putData("portal/community/post/dailyTask", "[{\"taskName\":\"发布贴子\",\"taskNum\":1,\"completedTaskNum\":0,\"taskIntegral\":5,\"taskExperience\":10}]");
        DailyTaskActivity tasks = AppTest.launch(DailyTaskActivity.class);
        assertTrue(AppTest.texts(tasks), AppTest.texts(tasks).contains("积分+5，经验+10") && AppTest.texts(tasks).contains("0/1"));

        BackendServer.putData("portal/community/post/user/followOrFollowerList", "[{\"nickName\":\"%E5%B0%8F%E6%9D%8E\",\"userUniquecode\":\"U8\",\"isFollowed\":0}]");
        // listType 0 is sent as userType 0, and the screen is titled as that user's fans list.
        FansListActivity fans = AppTest.launch(FansListActivity.class, new Intent().putExtra("userUid", "U9").putExtra("listType", 0));
        assertEquals("0", BackendServer.lastRequest("portal/community/post/user/followOrFollowerList").query("userType"));
        assertTrue(AppTest.texts(fans).contains("TA的粉丝") && AppTest.texts(fans).contains("小李"));

        BackendServer.putData("portal/community/post/homepage/postList", "[" + POST + "]");
        // Here listType 1 is passed through under the same name.
        UserPostListActivity posts = AppTest.launch(UserPostListActivity.class, new Intent().putExtra("userUid", "U9").putExtra("listType", 1));
        assertEquals("1", BackendServer.lastRequest("portal/community/post/homepage/postList").query("listType"));
        assertTrue(AppTest.texts(posts).contains("定期换油"));

        BackendServer.putData("portal/community/post/user/msgReplyList", "[{\"contentReply\":\"%E5%AD%A6%E4%B9%A0%E4%BA%86\",\"nickNameReply\":\"%E5%B0%8F%E6%9D%8E\","
                + "\"postCode\":\"C1\",\"postTitle\":\"保养心得\",\"replyCode\":\"CR1\",\"pictures\":[]}]");
        // Opening with one unread reply clears msgType 1 and shows the replies tab, whose row has
        // the reply text and the post title.
        NoticeListActivity notices = AppTest.launch(NoticeListActivity.class, new Intent().putExtra("replyCount", 1).putExtra("thumbUpCount", 0));
        assertEquals("1", BackendServer.lastRequest("portal/community/post/user/msgClean").query("msgType"));
        assertTrue(AppTest.texts(notices).contains("学习了") && AppTest.texts(notices).contains("保养心得"));
    }

    @Test
    public void aDailyTaskRefreshTheServerRefusesStopsTheSpinner() {
        // This payload has no reward fields; only the refresh behaviour is checked.
        BackendServer.putData("portal/community/post/dailyTask", "[{\"taskName\":\"发布贴子\",\"taskNum\":1,\"completedTaskNum\":0}]");
        DailyTaskActivity tasks = AppTest.launch(DailyTaskActivity.class);
        // The initial load has already been served, so only the refresh meets the refusal.
        BackendServer.putError("portal/community/post/dailyTask", 0, "查询失败");
        ViewGroup refresh = tasks.findViewById(R.id.mrl_refresh_view);

        AppTest.pullDownAndSettle(refresh);

        assertFalse(AppTest.spinning(refresh));
    }

    @Test
    public void pictureBasedPostNeedsTheAgreementAndContent() {
        // The cast picks the Serializable overload of putExtra; the screen labels the post with
        // the group and its first sub-topic.
        NewPicturePostActivity post = AppTest.launch(NewPicturePostActivity.class, new Intent().putExtra("topicData", (Serializable) channel()));
        assertTrue(AppTest.texts(post).contains("技术交流-保养"));
        post.findViewById(R.id.tv_toolbar_right).performClick();
        // The agreement is checked before the content, so an empty post with no agreement reports
        // the agreement first.
        assertEquals("请选择是否同意以下授权", AppTest.toast());
        post.findViewById(R.id.ck_protocol).performClick();
        post.findViewById(R.id.tv_toolbar_right).performClick();
        assertEquals("请输入贴子内容", AppTest.toast());

        // The add endpoint returns the new post's code as a JSON string.
        BackendServer.putData("portal/community/post/add", "\"C9\"");
        ((EditText) post.findViewById(R.id.et_post_detail)).setText("新机到手");
        post.findViewById(R.id.tv_toolbar_right).performClick();
        AppTest.settle();
        String body = BackendServer.lastRequest("portal/community/post/add").body;
        // The body carries the content URL-encoded and the group and topic ids as numbers, though
        // the channel gave them as strings.
        assertTrue(body, body.contains("\"content\":\"%E6%96%B0%E6%9C%BA%E5%88%B0%E6%89%8B\"") && body.contains("\"topicGroupId\":1")
                && body.contains("\"topicId\":11"));
        assertEquals("上传完成，请等待人工审核", AppTest.toast());
        // A successful post stores the accepted agreement under this Hawk key.
        assertEquals(Boolean.TRUE, Hawk.get("forum_accept_protocol"));
        // After a successful post the screen finishes itself.
        assertTrue(post.isFinishing());
    }

    @Test
    public void sharedLinkPostShowsTheLinkAndNeedsContent() {
        BackendServer.putData("portal/community/post/topic", "[{\"typeSetting\":\"1\",\"communityPostTopicGroupVOList\":[" + TOPIC_DETAIL + "]}]");
        // A shared link arrives as title, url, description and image extras, and topicId 11
        // preselects a topic from the topic list.
        NewCommunityPostActivity post = AppTest.launch(NewCommunityPostActivity.class, new Intent().putExtra("shareTitle", "挖机选购指南")
                .putExtra("shareUrl", "https://share.example/a").putExtra("shareDesc", "三分钟看懂").putExtra("shareImg", "").putExtra("topicId", "11"));
        assertTrue(AppTest.texts(post).contains("挖机选购指南"));
        post.findViewById(R.id.tv_toolbar_right).performClick();
        assertEquals("请输入贴子内容", AppTest.toast());
        // Empty content is refused before any post is added.
        assertNull(BackendServer.lastRequest("portal/community/post/add"));
    }

    @Test
    public void sharedLinkPostAsksForAForumWhenNoneCameBack() {
        // With an empty topic list, no forum can be preselected.
        BackendServer.putData("portal/community/post/topic", "[]");
        NewCommunityPostActivity post = AppTest.launch(NewCommunityPostActivity.class, new Intent().putExtra("shareTitle", "挖机选购指南")
                .putExtra("shareUrl", "https://share.example/a").putExtra("shareDesc", "三分钟看懂").putExtra("shareImg", ""));
        ((EditText) post.findViewById(R.id.et_post_detail)).setText("值得一看");
        post.findViewById(R.id.tv_toolbar_right).performClick();
        AppTest.settle();
        // Here the content is present and the only missing part is the forum, so the refusal names
        // it and nothing is posted.
        assertEquals("请选择论坛版块", AppTest.toast());
        assertNull(BackendServer.lastRequest("portal/community/post/add"));
    }
}

/*
 * Robolectric tests of the first forum's video post and its preview, the post-detail menu, the
 * home filter pop-up and the fans tab of a profile. videoTaken() writes a small JPEG frame and an
 * 8-byte video file to the cache dir and returns the path extras the video screens read, so the
 * video tests work on real files. Pop-ups are reached through Robolectric's latest popup window
 * and dialog, and their actions are checked through the requests they send and the toasts they
 * raise. The user config in Hawk decides which topics and filters a user sees, so a test that
 * changes it writes it back before launching.
 */
package com.elvinix.homemenu.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.elvinix.AppTest;
import com.elvinix.R;
import com.elvinix.config.EnvironmentFilesPath;
import com.elvinix.homemenu.forum.create.CameraActivity;
import com.elvinix.homemenu.forum.create.NewVideoPostActivity;
import com.elvinix.homemenu.forum.detail.PostDetailActivity;
import com.elvinix.homemenu.forum.home.ForumHomeActivity;
import com.elvinix.homemenu.forum.preview.VideoPreviewActivity;
import com.elvinix.homemenu.forum.userInfo.UserInfoActivity;
import com.elvinix.login.login.data.UserConfigBean;
import com.elvinix.login.login.data.UserRoleBean;
import com.google.android.material.tabs.TabLayout;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import standin.server.BackendServer;

/** The first forum's video post and its preview, the post menu (UserActionPop), the filter (DivisionTagPop) and the fans tabs. */
@RunWith(RobolectricTestRunner.class)
public class ForumVideoPostAndPopsTest {

    private static final String POST = "{\"postUniquecode\":\"P1\",\"userUniquecode\":\"U9\",\"nickName\":\"%E8%80%81%E5%BC%A0\","
            + "\"content\":\"%E5%AE%9A%E6%9C%9F%E6%8D%A2%E6%B2%B9\",\"createTime\":1735689600000,\"pictures\":[],\"videoList\":[],"
            + "\"forumPostReplyList\":[]}";

    @Before
    public void setUp() {
        AppTest.signIn();
    }

    /** The first frame and the video, as ForumHomeActivity hands them on after the camera or the picker. */
    private static Intent videoTaken() {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File frame = new File(dir, "frame.jpg");
        File video = new File(dir, "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(frame)) {
            // The frame only needs to decode as an image; its 16 by 9 size has no meaning.
            Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            // I/O failures are rethrown unchecked, so callers need no throws clause.
            throw new IllegalStateException(e);
        }
        try (FileOutputStream out = new FileOutputStream(video)) {
            // The video file holds 8 bytes, and the save test later expects a copy of exactly that
            // length.
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new Intent().putExtra("imagePath", frame.getAbsolutePath()).putExtra("videoPath", video.getAbsolutePath());
    }

    @Test
    public void videoPostListsTheTopicsAndNeedsContentBeforeTheUpload() {
        // topic 1 is for company users (role group 5) only
        BackendServer.putData("v6/AppV6/Forum/topics", "[{\"topicId\":1,\"topicName\":\"服务\"},{\"topicId\":2,\"topicName\":\"大挖\"}]");
        BackendServer.putData("v6/AppV6/Forum/post/divisionDef", "[{\"id\":3,\"divisionName\":\"挖掘机事业部\"}]");
        // Only topics open to the user's role are listed, so 服务 must be missing, while the
        // division list comes from divisionDef.
        NewVideoPostActivity post = AppTest.launch(NewVideoPostActivity.class, videoTaken());
        String texts = AppTest.texts(post);
        assertTrue(texts, texts.contains("发布贴子") && texts.contains("大挖") && texts.contains("挖掘机事业部"));
        assertFalse(texts, texts.contains("服务"));

        AppTest.click(post, R.id.tv_toolbar_right);
        assertEquals("请输入贴子内容", AppTest.toast());
        // Empty content stops the post before the upload key is requested.
        assertNull(BackendServer.lastRequest("v6/ZcwV5/ztho/qddDqt"));

        // the video goes to COS first; the stand-in's COS can't be reached, so nothing is posted
        BackendServer.putData("v6/ZcwV5/ztho/qddDqt", "{\"region\":\"ap-guangzhou\",\"bucketName\":\"forum-1\",\"tmpSecretId\":\"id\","
                + "\"tmpSecretKey\":\"key\",\"sessionToken\":\"t\",\"startTime\":1,\"expiredTime\":4102444800}");
        ((EditText) post.findViewById(R.id.et_post_detail)).setText("新机试车");
        AppTest.click(post, R.id.tv_toolbar_right, "v6/ZcwV5/ztho/qddDqt");
        // Once the upload key arrives the screen tries the upload. When the upload fails, it must
        // show a toast, send no post update and stay open.
        assertEquals("视频上传失败，请稍后重试", AppTest.toast());
        assertNull(BackendServer.lastRequest("v6/AppV6/Forum/post/update"));
        assertFalse(post.isFinishing());
    }

    @Test
    public void videoPostPlaysItsVideoInThePreviewWhichSavesIt() {
        // Only write permission is granted, which the save to the pictures folder relies on.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent taken = videoTaken();
        NewVideoPostActivity post = AppTest.launch(NewVideoPostActivity.class, taken);
        AppTest.click(post, R.id.iv_play_video);
        // The play button starts VideoPreviewActivity and passes both paths through unchanged.
        Intent preview = AppTest.started(post);
        assertEquals(VideoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(taken.getStringExtra("videoPath"), preview.getStringExtra("videoPath"));
        assertEquals(taken.getStringExtra("imagePath"), preview.getStringExtra("imagePath"));

        // the preview's player prepares the video; once it plays it is saved to the pictures folder
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                android.net.Uri.parse(taken.getStringExtra("videoPath"))), new ShadowMediaPlayer.MediaInfo(3000, 0));
        // The preview is launched with the captured intent, so it gets the extras the post screen
        // sent. The media info registered above gives that path a duration of 3000 ms and no
        // preparation delay.
        VideoPreviewActivity player = AppTest.launch(VideoPreviewActivity.class, preview);
        AppTest.click(player, R.id.iv_download_video);
        assertEquals("视频保存成功！保存路径：/evi/forumImage", AppTest.toast());
        File saved = new File(EnvironmentFilesPath.DIRECTORY_PICTURES, "clip.mp4");
        // The saved copy keeps the file name and all 8 bytes written by videoTaken().
        assertEquals(8, saved.length());
    }

    @Test
    public void aPreviewThatCannotPlayDoesNotSave() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Unlike the test above, no media info is registered for this path, and saving must then
        // be refused with a toast.
        VideoPreviewActivity player = AppTest.launch(VideoPreviewActivity.class, videoTaken());
        AppTest.click(player, R.id.iv_download_video);
        assertEquals("视频缓存完毕之后可以保存到本地", AppTest.toast());
    }

    @Test
    public void postMenuReportsThePostWithTheChosenReason() {
        BackendServer.putData("v6/AppV6/Forum/post/detail", POST);
        PostDetailActivity detail = AppTest.launch(PostDetailActivity.class, new Intent().putExtra("postId", "P1"));
        AppTest.click(detail, R.id.iv_toolbar_right);
        // The menu is a PopupWindow, read through the application's shadow; opening it also shows
        // the pop_shadow dimming view.
        PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.pop_shadow).getVisibility());

        menu.getContentView().findViewById(R.id.ll_complaint).performClick();
        // Choosing to report closes the menu and hides pop_shadow before the report dialog opens.
        assertFalse(menu.isShowing());
        assertEquals(View.GONE, detail.findViewById(R.id.pop_shadow).getVisibility());
        assertTrue(AppTest.dialogTexts(), AppTest.dialogTexts().contains("我要举报"));
        AppTest.clickInDialog(R.id.tv_comment_commit);
        // Submitting the report without a reason is refused.
        assertEquals("请选择反馈理由", AppTest.toast());

        GridView reasons = ShadowDialog.getLatestDialog().findViewById(R.id.gv_evaluation_comment);
        // Clicking grid item 2 picks the third reason, which the body must carry as options. The
        // report goes to impeach, and the shield path is never called.
        reasons.performItemClick(reasons.getAdapter().getView(2, null, reasons), 2, 2);
        AppTest.clickInDialog(R.id.tv_comment_commit);
        String body = BackendServer.lastRequest("v6/AppV6/Forum/post/impeach").body;
        assertTrue(body, body.contains("\"postCode\":\"P1\"") && body.contains("\"options\":\"垃圾广告\""));
        assertEquals("反馈成功", AppTest.toast());
        assertNull(BackendServer.lastRequest("v6/AppV6/Forum/post/shield"));
    }

    @Test
    public void filterOfCompanyUsersOffersDivisionsAndTagsAndKeepsTheTag() {
        // Adding role group 5 to the stored config and writing it back makes this user a company
        // user before launch, which shows the filter icon.
        UserConfigBean config = Hawk.get("user_config");
        config.getListRole().add(new UserRoleBean(5, "企业用户", 1, "企业管理员"));
        Hawk.put("user_config", config);
        BackendServer.putData("v6/AppV6/Forum/topics", "[{\"topicId\":0,\"topicName\":\"推荐\"}]");
        BackendServer.putData("v6/AppV6/Forum/post/divisionDef", "[{\"id\":3,\"divisionName\":\"挖掘机事业部\"},{\"id\":4,\"divisionName\":\"桩机事业部\"}]");
        BackendServer.putData("v6/AppV6/Forum/post/tags", "[\"保养\",\"故障\"]");
        ForumHomeActivity home = AppTest.launch(ForumHomeActivity.class);
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_filter).getVisibility());

        AppTest.click(home, R.id.iv_filter);
        PopupWindow filter = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(filter.isShowing());
        GridView divisions = filter.getContentView().findViewById(R.id.gv_division);
        GridView tags = filter.getContentView().findViewById(R.id.gv_tag);
        // Both divisions are offered, and tag 1 is the second tag in the order the server
        // returned.
        assertEquals(2, divisions.getAdapter().getCount());
        assertEquals("故障", AppTest.texts(tags.getAdapter().getView(1, null, tags)).replace(" | ", ""));

        // Picking tag 1 and confirming closes the pop-up, saves the tag in Hawk under
        // forum_filter_tag and requests the post list again.
        tags.performItemClick(tags.getAdapter().getView(1, null, tags), 1, 1);
        filter.getContentView().findViewById(R.id.bt_wd_confirm).performClick();
        AppTest.settle();
        assertFalse(filter.isShowing());
        assertEquals("故障", Hawk.get("forum_filter_tag"));
        assertNotNull(BackendServer.lastRequest("v6/AppV6/Forum/post/list"));
    }

    @Test
    public void fansTabOfAProfileListsTheFansAndFollowsOne() {
        BackendServer.putData("v6/AppV6/Forum/post/attentionFollowList", "[{\"userCode\":\"U8\",\"nickName\":\"%E5%B0%8F%E6%9D%8E\","
                + "\"roleName\":\"机手\",\"isFollow\":\"0\"}]");
        BackendServer.putData("v6/AppV6/Forum/post/myPostInfo", "{\"postNum\":\"5\",\"replyNum\":\"8\",\"userCode\":\"U9\","
                + "\"nickName\":\"%E8%80%81%E5%BC%A0\",\"isFollow\":\"0\",\"followNum\":\"2\",\"attentionNum\":\"3\"}");
        UserInfoActivity user = AppTest.launch(UserInfoActivity.class, new Intent().putExtra("userUid", "U9").putExtra("userName", "%E8%80%81%E5%BC%A0"));
        ((TabLayout) user.findViewById(R.id.tl_user_post_type)).getTabAt(2).select();
        AppTest.settle();
        BackendServer.RecordedRequest fans = BackendServer.lastRequest("v6/AppV6/Forum/post/attentionFollowList");
        assertEquals("U9", fans.query("userCode"));
        assertEquals("1", fans.query("attentionFollow"));
        String texts = AppTest.texts(user);
        // The row shows the fan's name, role and follow button text, joined by the separator that
        // AppTest.texts uses.
        assertTrue(texts, texts.contains("小李 | 机手 | 关注"));

        BackendServer.putData("v6/AppV6/Forum/post/follow", "true");
        // The row is found by the fan's name; the follow request carries the fan's code as
        // userCodeAttention, and on success the button text changes to 已关注.
        AppTest.clickInRow(user, "小李", R.id.tv_follow);
        assertEquals("U8", BackendServer.lastRequest("v6/AppV6/Forum/post/follow").query("userCodeAttention"));
        assertEquals("关注成功", AppTest.toast());
        assertTrue(AppTest.texts(user).contains("小李 | 机手 | 已关注"));
    }

    @Test
    public void recordingWithoutTheCameraPermissionAsksForItAndOpensTheCameraOnceGranted() {
        ForumHomeActivity home = AppTest.launch(ForumHomeActivity.class);
        // Write and audio permissions are granted but the camera is not, so tapping the button
        // must request permissions that include CAMERA.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
        home.takephotoBtnClicked();
        ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(home).getLastRequestedPermission();
        assertNotNull(asked);
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.CAMERA));
        // the user grants all three (PERMISSION_GRANTED is 0)
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        // Feeding the result back through the activity's own callback is what leads to
        // CameraActivity being started.
        assertEquals(CameraActivity.class.getName(), AppTest.next(home));
    }
}

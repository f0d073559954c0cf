package com.elvinix.homemenu;

import android.app.Activity;
import android.content.Intent;

import com.elvinix.AppTest;
import com.elvinix.homemenu.productorder.bean.Province;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import standin.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ZzForumRun {
    static final String POST = "{\"postUniquecode\":\"P1\",\"userUniquecode\":\"U9\",\"nickName\":\"%E8%80%81%E5%BC%A0\",\"roleName\":\"机主\",\"title\":\"挖机保养心得\",\"content\":\"%E5%AE%9A%E6%9C%9F%E6%8D%A2%E6%B2%B9\",\"createTime\":1735689600000,\"topicName\":\"大挖\",\"pictures\":[],\"videoList\":[],\"viewStatistics\":12,\"thumbupSum\":3,\"treadSum\":1,\"replyCount\":1,"
            + "\"forumPostReplyList\":[{\"postUniquecode\":\"P1\",\"userUniquecodeReply\":\"U8\",\"replyUniquecode\":\"R1\",\"content\":\"%E5%AD%A6%E4%B9%A0%E4%BA%86\",\"createTime\":1735689600000,\"nickName\":\"%E5%B0%8F%E6%9D%8E\",\"isClick\":1,\"replySum\":1}]}";
    static final String USED = "{\"oldMachineMsgCode\":\"O1\",\"mainPic\":\"\",\"machineType\":\"1\",\"machineTypeName\":\"挖掘机\",\"machineModel\":\"SY215C\",\"productionYear\":1546300800000,\"machineAddress\":\"湖南省长沙市\",\"machinePrice\":45.5,\"viewCount\":9,\"createTime\":1735689600000}";

    void run(StringBuilder out, Class<? extends Activity> c, Intent intent) {
        PrintStream realErr = System.err;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setErr(new PrintStream(buf, true));
        String texts = "";
        String thrown = "";
        try {
            Activity a = AppTest.launch(c, intent);
            texts = AppTest.texts(a);
        } catch (Throwable t) {
            thrown = t.toString();
            for (StackTraceElement e : t.getStackTrace()) if (e.getClassName().startsWith("com.elvinix")) { thrown += " @ " + e; break; }
        } finally {
            System.setErr(realErr);
        }
        out.append("=== ").append(c.getName()).append("\nTEXTS: ").append(texts).append('\n');
        if (!thrown.isEmpty()) out.append("THROWN: ").append(thrown).append('\n');
        for (String line : buf.toString().split("\n")) {
            if ((line.contains("Exception") || line.contains("Error")) && !line.trim().startsWith("at ") || line.trim().startsWith("at com.elvinix")) out.append("ERR: ").append(line).append('\n');
        }
        out.append("REQ: ").append(BackendServer.requests()).append('\n');
        BackendServer.reset();
    }

    static final String P20 = "{\"postCode\":\"C1\",\"userCode\":\"U9\",\"nickName\":\"%E8%80%81%E5%BC%A0\",\"roleName\":[\"机主\"],\"createTime\":1735689600000,\"postTitle\":\"保养心得\",\"content\":\"%E5%AE%9A%E6%9C%9F%E6%8D%A2%E6%B2%B9\",\"topicGroupId\":1,\"topicGroupName\":\"技术交流\",\"topicId\":11,\"topicName\":\"保养\",\"pictures\":[],\"thumbUp\":0,\"thumbUpCount\":3,\"replyCount\":1,\"shareCount\":0,\"viewCount\":12}";
    static final String TOPICS = "[{\"typeSetting\":\"1\",\"communityPostTopicGroupVOList\":[{\"topicGroupId\":\"1\",\"topicGroupName\":\"技术交流\",\"communityPostTopicVOList\":[{\"topicId\":\"11\",\"topicName\":\"保养\",\"isEffective\":1}]}]}]";
    static final String TOPIC_DETAIL = "{\"topicGroupId\":\"1\",\"topicGroupName\":\"技术交流\",\"communityPostTopicVOList\":[{\"topicId\":\"11\",\"topicName\":\"保养\",\"isEffective\":1}]}";

    @Test
    public void f2020() throws Exception {
        AppTest.signIn();
        StringBuilder out = new StringBuilder();
        String pkg = "com.elvinix.homemenu.forum2020.";
        Gson gson = new Gson();
        BackendServer.putData("portal/community/post/interest/isSelected", "true");
        BackendServer.putData("portal/community/post/homeList", "[" + P20 + "]");
        BackendServer.putData("portal/community/post/topic", TOPICS);
        run(out, (Class) Class.forName(pkg + "home.ForumHomeActivity"), new Intent());
        BackendServer.putData("portal/community/post/replyList", "{\"postCode\":\"C1\",\"userCode\":\"U9\",\"nickName\":\"%E8%80%81%E5%BC%A0\",\"roleName\":[\"机主\"],\"createTime\":1735689600000,\"postTitle\":\"保养心得\",\"content\":\"%E5%AE%9A%E6%9C%9F%E6%8D%A2%E6%B2%B9\",\"topicName\":\"保养\",\"pictures\":[],\"viewCount\":12,\"thumbUpCount\":3,\"thumbDownCount\":0,\"thumbUp\":0,\"thumbDown\":0,\"communityPostReplyDTOList\":[{\"postCode\":\"C1\",\"replyCode\":\"CR1\",\"userCode\":\"U8\",\"nickName\":\"%E5%B0%8F%E6%9D%8E\",\"content\":\"%E5%AD%A6%E4%B9%A0%E4%BA%86\",\"createTime\":1735689600000,\"thumbUpCount\":0,\"thumbDownCount\":0,\"thumbUp\":0,\"thumbDown\":0,\"communityPostReplyVOList\":[]}]}");
        BackendServer.putData("portal/community/post/user/isFollow", "false");
        BackendServer.putData("portal/community/post/user/isLike", "false");
        run(out, (Class) Class.forName(pkg + "detail.PostDetailActivity"), new Intent().putExtra("postData", (java.io.Serializable) gson.fromJson(P20, Class.forName(pkg + "home.bean.PostBean"))));
        Object reply = gson.fromJson("{\"postCode\":\"C1\",\"replyCode\":\"CR1\",\"userCode\":\"U8\",\"nickName\":\"%E5%B0%8F%E6%9D%8E\",\"content\":\"%E5%AD%A6%E4%B9%A0%E4%BA%86\",\"createTime\":1735689600000,\"thumbUpCount\":0,\"thumbDownCount\":0,\"thumbUp\":0,\"thumbDown\":0}", Class.forName(pkg + "detail.bean.ReplyBean"));
        BackendServer.putData("portal/community/post/replyReplyList", "[{\"replyReplyCode\":\"RR1\",\"postCode\":\"C1\",\"replyCode\":\"CR1\",\"content\":\"%E8%B0%A2%E8%B0%A2\",\"originalNickName\":\"%E5%B0%8F%E6%9D%8E\",\"replyNickName\":\"%E8%80%81%E5%BC%A0\",\"thumbUpCount\":0,\"thumbDownCount\":0,\"thumbUp\":0,\"thumbDown\":0}]");
        run(out, (Class) Class.forName(pkg + "detail.ReplyDetailActivity"), new Intent().putExtra("replyData", (java.io.Serializable) reply));
        Object detail = gson.fromJson(TOPIC_DETAIL, Class.forName(pkg + "home.bean.TopicDetailBean"));
        run(out, (Class) Class.forName(pkg + "activity.ActivityListActivity"), new Intent().putExtra("topicDetail", (java.io.Serializable) detail));
        Object sel = gson.fromJson("{\"topicGroupId\":\"1\",\"topicGroupName\":\"技术交流\",\"topicId\":\"11\",\"topicName\":\"保养\"}", Class.forName(pkg + "create.bean.SelectTopicBean"));
        BackendServer.putData("portal/community/post/topicPostList", "[" + P20 + "]");
        run(out, (Class) Class.forName(pkg + "activity.ActivityPostListActivity"), new Intent().putExtra("topicDetail", (java.io.Serializable) detail).putExtra("topicData", (java.io.Serializable) sel));
        run(out, (Class) Class.forName(pkg + "list.ChannelPostListActivity"), new Intent().putExtra("channelData", (java.io.Serializable) detail));
        BackendServer.putData("portal/community/post/homeVideoList", "[" + P20 + "]");
        BackendServer.putData("portal/community/post/liveList", "[{\"id\":1,\"title\":\"挖机直播\",\"description\":\"今晚八点\",\"button\":\"进入\",\"image\":\"\",\"url\":\"\",\"resourceId\":\"L1\"}]");
        run(out, (Class) Class.forName(pkg + "video.list.VideoLiveActivity"), new Intent().putExtra("channelData", (java.io.Serializable) detail));
        BackendServer.putData("portal/community/post/search", "[" + P20 + "]");
        run(out, (Class) Class.forName(pkg + "search.SearchResultActivity"), new Intent().putExtra("searchKeyword", "保养"));
        BackendServer.putData("v6/AppV6/OldMachine/mainList", "[" + USED + "]");
        run(out, (Class) Class.forName(pkg + "used.list.UsedMachineActivity"), new Intent());
        BackendServer.putData("portal/community/post/dailyTask", "[{\"taskName\":\"发布贴子\",\"taskNum\":1,\"completedTaskNum\":0,\"taskIntegral\":5,\"taskExperience\":10}]");
        run(out, (Class) Class.forName(pkg + "userInfo.DailyTaskActivity"), new Intent());
        BackendServer.putData("portal/community/post/user/followOrFollowerList", "[{\"nickName\":\"%E5%B0%8F%E6%9D%8E\",\"userUniquecode\":\"U8\",\"isFollowed\":0,\"levelName\":\"Lv2\"}]");
        run(out, (Class) Class.forName(pkg + "userInfo.FansListActivity"), new Intent().putExtra("userUid", "U9").putExtra("listType", 0));
        BackendServer.putData("v6/AppV6/OldMachine/homeList", "[" + USED + "]");
        run(out, (Class) Class.forName(pkg + "userInfo.MyUsedMachineActivity"), new Intent().putExtra("userUid", "U20250001").putExtra("userName", "%E5%BB%BA%E5%9B%BD"));
        BackendServer.putData("portal/community/post/homepage", "{\"userCode\":\"U9\",\"nickName\":\"%E8%80%81%E5%BC%A0\",\"roleGroupNameList\":[\"机主\"],\"levelName\":\"Lv3\",\"experience\":30,\"minExperience\":0,\"maxExperience\":100,\"followerCount\":4,\"followCount\":6,\"likeCount\":2,\"msgCount\":1,\"msgReplyCount\":1,\"msgThumbUpCount\":0,\"postCount\":7,\"replyCount\":9,\"oldMacCount\":1,\"allTaskNum\":3,\"completedTaskCount\":1}");
        BackendServer.putData("portal/community/post/user/isFollow", "false");
        run(out, (Class) Class.forName(pkg + "userInfo.UserInfoActivity"), new Intent().putExtra("userUid", "U9").putExtra("userName", "%E8%80%81%E5%BC%A0"));
        BackendServer.putData("portal/community/post/homepage/postList", "[" + P20 + "]");
        run(out, (Class) Class.forName(pkg + "userInfo.UserPostListActivity"), new Intent().putExtra("userUid", "U9").putExtra("listType", 1));
        BackendServer.putData("portal/community/post/user/msgReplyList", "[{\"content\":\"%E5%AE%9A%E6%9C%9F%E6%8D%A2%E6%B2%B9\",\"contentReply\":\"%E5%AD%A6%E4%B9%A0%E4%BA%86\",\"nickNameReply\":\"%E5%B0%8F%E6%9D%8E\",\"postCode\":\"C1\",\"postTitle\":\"保养心得\",\"replyCode\":\"CR1\",\"pictures\":[]}]");
        run(out, (Class) Class.forName(pkg + "userInfo.notice.NoticeListActivity"), new Intent().putExtra("replyCount", 1).putExtra("thumbUpCount", 0));
        BackendServer.putData("v3/AppV3/user/machine/rtdata", "[]");
        run(out, (Class) Class.forName(pkg + "create.NewPicturePostActivity"), new Intent().putExtra("topicData", (java.io.Serializable) sel));
        run(out, (Class) Class.forName(pkg + "create.NewCommunityPostActivity"), new Intent().putExtra("shareTitle", "标题").putExtra("shareUrl", "https://x.example/a").putExtra("shareDesc", "描述").putExtra("shareImg", "").putExtra("topicId", "11"));
        java.util.ArrayList<Object> videos = new java.util.ArrayList<>();
        videos.add(gson.fromJson(P20.replace("\"pictures\":[]", "\"pictures\":[],\"video\":\"v.mp4\",\"videoPic\":\"v.jpg\""), Class.forName(pkg + "home.bean.PostBean")));
        run(out, (Class) Class.forName(pkg + "video.play.ForumVideoActivity"), new Intent().putExtra("videoList", videos).putExtra("position", 0).putExtra("rowStart", 1));
        java.nio.file.Files.write(java.nio.file.Paths.get("/tmp/menu-forum2020.txt"), out.toString().getBytes("UTF-8"));
    }

    @Test
    public void all() throws Exception {
        AppTest.signIn();
        List<Province> area = new Gson().fromJson("[{\"name\":\"湖南省\",\"city\":[{\"name\":\"长沙市\",\"area\":[\"岳麓区\",\"芙蓉区\"]}]}]", new TypeToken<List<Province>>() { }.getType());
        Hawk.put("area_info", area);
        StringBuilder out = new StringBuilder();
        String pkg = "com.elvinix.homemenu.forum.";
        BackendServer.putData("v6/AppV6/Forum/topics", "[{\"topicId\":0,\"topicName\":\"推荐\"},{\"topicId\":2,\"topicName\":\"大挖\"}]");
        BackendServer.putData("v6/AppV6/Forum/post/list", "[" + POST + "]");
        run(out, (Class) Class.forName(pkg + "home.ForumHomeActivity"), new Intent());
        BackendServer.putData("v6/AppV6/Forum/post/detail", POST);
        run(out, (Class) Class.forName(pkg + "detail.PostDetailActivity"), new Intent().putExtra("postId", "P1"));
        BackendServer.putData("v6/AppV6/Forum/post/replylist", "[{\"postUniquecode\":\"P1\",\"replyUniquecode\":\"R1\",\"replyReplyUniquecode\":\"RR1\",\"content\":\"%E8%B0%A2%E8%B0%A2\",\"nickNameReply\":\"%E8%80%81%E5%BC%A0\",\"nickNameOriginal\":\"%E5%B0%8F%E6%9D%8E\",\"createTime\":1735689600000}]");
        Object reply = new Gson().fromJson("{\"postUniquecode\":\"P1\",\"userUniquecodeReply\":\"U8\",\"replyUniquecode\":\"R1\",\"content\":\"%E5%AD%A6%E4%B9%A0%E4%BA%86\",\"createTime\":1735689600000,\"nickName\":\"%E5%B0%8F%E6%9D%8E\",\"isClick\":1,\"replySum\":1}", Class.forName(pkg + "home.bean.ReplyBean"));
        run(out, (Class) Class.forName(pkg + "detail.ReplyDetailActivity"), new Intent().putExtra("replyData", (java.io.Serializable) reply));
        BackendServer.putData("v6/AppV6/Forum/post/reminderList", "[" + POST + "]");
        run(out, (Class) Class.forName(pkg + "message.NewMessageActivity"), new Intent());
        BackendServer.putData("v6/AppV6/Forum/post/globalSearch", "[" + POST + "]");
        run(out, (Class) Class.forName(pkg + "search.SearchResultActivity"), new Intent().putExtra("searchKeyword", "保养"));
        BackendServer.putData("v6/AppV6/OldMachine/mainList", "[" + USED + "]");
        run(out, (Class) Class.forName(pkg + "used.list.UsedMachineActivity"), new Intent());
        BackendServer.putData("v6/AppV6/OldMachine/detail", "{\"oldMachineMsgCode\":\"O1\",\"userCode\":\"U9\",\"nickName\":\"%E8%80%81%E5%BC%A0\",\"pictures\":[],\"machineAddress\":\"湖南省长沙市\",\"machineModel\":\"SY215C\",\"machineBrandName\":\"三一\",\"machineTypeName\":\"挖掘机\",\"machinePrice\":45.5,\"productionYear\":1546300800000,\"machineWorkTime\":3200,\"machineDesc\":\"车况好\",\"viewCount\":9,\"createTime\":1735689600000,\"replyCount\":1,\"oldMachineMsgReplyList\":[{\"userCodeReply\":\"U8\",\"nickName\":\"%E5%B0%8F%E6%9D%8E\",\"contentReply\":\"%E5%A4%9A%E5%B0%91%E9%92%B1\",\"createTimeReply\":1735689600000,\"replyCodeReply\":\"OR1\"}]}");
        run(out, (Class) Class.forName(pkg + "used.detail.UsedMachineDetailActivity"), new Intent().putExtra("postId", "O1"));
        Object ureply = new Gson().fromJson("{\"userCodeReply\":\"U8\",\"nickName\":\"%E5%B0%8F%E6%9D%8E\",\"contentReply\":\"%E5%A4%9A%E5%B0%91%E9%92%B1\",\"createTimeReply\":1735689600000,\"replyCodeReply\":\"OR1\"}", Class.forName(pkg + "used.detail.bean.UsedMachineReplyBean"));
        run(out, (Class) Class.forName(pkg + "used.detail.UsedMachineReplyDetailActivity"), new Intent().putExtra("usedMachineId", "O1").putExtra("replyData", (java.io.Serializable) ureply));
        BackendServer.putData("v6/AppV6/OldMachine/edit/get", "{\"oldMachineMsgCode\":\"O1\",\"userCode\":\"U20250001\",\"machineType\":1,\"machineModel\":\"SY215C\",\"machineBrand\":\"1\",\"productionYear\":\"2019\",\"machinePrice\":45.5,\"machineWorkTime\":3200,\"machineAddress\":\"湖南省长沙市岳麓区\",\"machineDesc\":\"车况好\",\"pictures\":[]}");
        run(out, (Class) Class.forName(pkg + "used.edit.EditUsedMachineActivity"), new Intent().putExtra("usedMachineId", "O1"));
        BackendServer.putData("v6/AppV6/OldMachine/homeList", "[" + USED + "]");
        run(out, (Class) Class.forName(pkg + "userInfo.MyUsedMachineActivity"), new Intent().putExtra("userUid", "U20250001").putExtra("userName", "%E5%BB%BA%E5%9B%BD"));
        BackendServer.putData("v6/AppV6/Forum/post/myPostInfo", "{\"postNum\":\"5\",\"replyNum\":\"8\",\"userCode\":\"U9\",\"nickName\":\"%E8%80%81%E5%BC%A0\",\"roleName\":\"机主\",\"isFollow\":\"0\",\"followNum\":\"2\",\"attentionNum\":\"3\"}");
        run(out, (Class) Class.forName(pkg + "userInfo.UserInfoActivity"), new Intent().putExtra("userUid", "U9").putExtra("userName", "%E8%80%81%E5%BC%A0"));
        run(out, (Class) Class.forName(pkg + "create.NewPicturePostActivity"), new Intent());
        run(out, (Class) Class.forName(pkg + "create.NewUsedMachineActivity"), new Intent());
        run(out, (Class) Class.forName(pkg + "create.NewVideoPostActivity"), new Intent().putExtra("videoPath", "/sdcard/v.mp4").putExtra("imagePath", "/sdcard/v.jpg"));
        run(out, (Class) Class.forName(pkg + "live.LiveHomePageActivity"), new Intent().putExtra("resourceId", "L1"));
        run(out, (Class) Class.forName(pkg + "preview.VideoPreviewActivity"), new Intent().putExtra("videoPath", "/sdcard/v.mp4").putExtra("imagePath", "/sdcard/v.jpg"));
        java.nio.file.Files.write(java.nio.file.Paths.get("/tmp/menu-forum.txt"), out.toString().getBytes("UTF-8"));
    }
}

package com.elvinix.homemenu;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.elvinix.AppTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ZzDebugRun {
    static void dump(View v, String indent) {
        String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        System.out.println("DBG " + indent + v.getClass().getSimpleName() + " " + id + " h=" + v.getHeight() + " vis=" + v.getVisibility());
        if (v instanceof ViewGroup && indent.length() < 30) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
    }
    @Test
    public void run() {
        AppTest.signIn();
        BackendServer.putData("portal/community/post/topicPostList", "[" + ZzForumRun.P20 + "]");
        Object detail = new com.google.gson.Gson().fromJson(ZzForumRun.TOPIC_DETAIL, com.elvinix.homemenu.forum2020.home.bean.TopicDetailBean.class);
        android.app.Activity a = AppTest.launch(com.elvinix.homemenu.forum2020.list.ChannelPostListActivity.class, new Intent().putExtra("channelData", (java.io.Serializable) detail));
        dump(a.getWindow().getDecorView(), "");
    }
}

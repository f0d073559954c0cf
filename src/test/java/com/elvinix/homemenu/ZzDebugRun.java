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
        BackendServer.putData("v6/AppV6/Forum/post/detail", ZzForumRun.POST);
        android.app.Activity a = AppTest.launch(com.elvinix.homemenu.forum.detail.PostDetailActivity.class, new Intent().putExtra("postId", "P1"));
        dump(a.findViewById(com.elvinix.R.id.cl_post_detail), "");
        BackendServer.putData("v6/AppV6/Forum/post/myPostInfo", "{\"postNum\":\"5\",\"replyNum\":\"8\",\"userCode\":\"U9\",\"nickName\":\"x\"}");
        BackendServer.putData("v6/AppV6/Forum/post/myPostList", "[" + ZzForumRun.POST + "]");
        a = AppTest.launch(com.elvinix.homemenu.forum.userInfo.UserInfoActivity.class, new Intent().putExtra("userUid", "U9").putExtra("userName", "x"));
        dump(a.getWindow().getDecorView(), "");
    }
}

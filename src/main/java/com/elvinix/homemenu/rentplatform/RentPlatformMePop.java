/*
 * Drop-down menu with three entries for one side of the rental platform, whose subclass supplies
 * the two list activities and the chat type. A tap dismisses the popup first and then starts the
 * matching activity from the context given at construction. The message entry opens
 * ChatListActivity and carries the chat type in the "type" extra.
 */
package com.elvinix.homemenu.rentplatform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.dynatrace.android.callback.Callback;
import com.elvinix.R;
import com.elvinix.homemenu.rentplatform.chat.list.ChatListActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 租机平台一方的“我的”菜单：我发布的、我收藏的、留言（ChatListActivity，带上这一方的 type）。
 */
public class RentPlatformMePop extends PopupWindow implements View.OnClickListener {

    private Context mContext;
    private View popupView;
    private final Class<? extends Activity> publishList;
    private final Class<? extends Activity> collectionList;
    private final String chatType;

    public RentPlatformMePop(Context context, Class<? extends Activity> publishList, Class<? extends Activity> collectionList, String chatType) {
        mContext = context;
        this.publishList = publishList;
        this.collectionList = collectionList;
        this.chatType = chatType;
        // Inflated with no parent, so the layout root's own size params are dropped; the width and
        // height set just after decide the popup size.
        popupView = LayoutInflater.from(context).inflate(R.layout.pop_rent_platform_me, null);
        setContentView(popupView);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);

        popupView.findViewById(R.id.tv_my_publish).setOnClickListener(this);
        popupView.findViewById(R.id.tv_my_collection).setOnClickListener(this);
        popupView.findViewById(R.id.tv_my_message).setOnClickListener(this);

        // Focusable plus outside-touchable lets a tap outside or the back key close the popup. The
        // background drawable is set because PopupWindow relies on one for outside-touch dismissal
        // on older platforms.
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable());
        update();
    }

    @Override
    public void onClick(View v) {
        // The enter and exit tracking calls are paired through finally, so exit runs even if
        // starting an activity throws.
        Callback.onClick_enter(v);
        try {
            Intent intent = null;
            if (v.getId() == R.id.tv_my_publish) {
                intent = new Intent(mContext, publishList);
            } else if (v.getId() == R.id.tv_my_collection) {
                intent = new Intent(mContext, collectionList);
            } else if (v.getId() == R.id.tv_my_message) {
                intent = new Intent(mContext, ChatListActivity.class);
                intent.putExtra("type", chatType);
            }
            // Runs for every click, even for an unknown id that leaves intent null and starts
            // nothing.
            dismiss();
            if (intent != null) {
                mContext.startActivity(intent);
            }
        } finally {
            Callback.onClick_exit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}

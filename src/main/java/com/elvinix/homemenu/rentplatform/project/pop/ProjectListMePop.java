package com.elvinix.homemenu.rentplatform.project.pop;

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
import com.elvinix.homemenu.rentplatform.project.my.publish.MyPublishProjectListActivity;
import com.elvinix.homemenu.rentplatform.project.collection.DeviceCollectionActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 工程一方（找机器）的“我的”菜单：我发布的工程、我收藏的机器、工程留言（type 2）。
 */
public class ProjectListMePop extends PopupWindow implements View.OnClickListener {

    private Context mContext;
    private View popupView;

    public ProjectListMePop(Context context) {
        mContext = context;
        popupView = LayoutInflater.from(context).inflate(R.layout.pop_rent_platform_me, null);
        setContentView(popupView);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);

        popupView.findViewById(R.id.tv_my_publish).setOnClickListener(this);
        popupView.findViewById(R.id.tv_my_collection).setOnClickListener(this);
        popupView.findViewById(R.id.tv_my_message).setOnClickListener(this);

        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable());
        update();
    }

    @Override
    public void onClick(View v) {
        Callback.onClick_enter(v);
        try {
            Intent intent = null;
            if (v.getId() == R.id.tv_my_publish) {
                intent = new Intent(mContext, MyPublishProjectListActivity.class);
            } else if (v.getId() == R.id.tv_my_collection) {
                intent = new Intent(mContext, DeviceCollectionActivity.class);
            } else if (v.getId() == R.id.tv_my_message) {
                intent = new Intent(mContext, ChatListActivity.class);
                intent.putExtra("type", "2");
            }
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

/*
 * Renders a full-width home-screen widget with a device count from Hawk and six tap areas. On each
 * onUpdate, updateAllWidget rebuilds the RemoteViews and pushes them to every instance of this
 * provider; the other lifecycle callbacks only log. When a "uniquecode" entry is stored, the main
 * and device areas open the device list, and sign, forum, AI service and scan each open their own
 * screen; without that entry, all six open HomeActivity.
 */
package com.elvinix.widget.provider;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;

import com.elvinix.R;
import com.elvinix.aiservice.AiServiceHomeActivity;
import com.elvinix.devices.list.DeviceListActivity;
import com.elvinix.home.HomeActivity;
import com.elvinix.home.qrcode.QRScanActivity;
import com.elvinix.homemenu.forum2020.home.ForumHomeActivity;
import com.elvinix.me.sign.SignActivity;
import com.orhanobut.hawk.Hawk;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class EviWidgetMatchWidth extends AppWidgetProvider {

    String TAG = "MyWidget：";

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        Log.i(TAG, "接受广播");
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);

        Log.i(TAG, "widget  onDeleted 状态");
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        Log.i(TAG, "widget  onEnabled 状态");
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        Log.i(TAG, "widget  onUpdate 状态");
        updateAllWidget(context);
    }

    /**
     * Targets all instances through ComponentName rather than the ids given to onUpdate. An
     * exception anywhere in the build is caught, and that update is skipped.
     */
    public void updateAllWidget(Context context) {
        try {
            // Without a stored count the label reads "0 台"; a stored 12 shows "12 台".
            int deviceNum = 0;
            if (Hawk.contains("widget_device_num"))
                deviceNum = (int) Hawk.get("widget_device_num");
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_desktop_match_width);  //获取小部件的布局文件
            AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
            ComponentName thisWidget = new ComponentName(context, EviWidgetMatchWidth.class);  //获取自身的组件名字
            remoteViews.setTextViewText(R.id.tv_device_num, deviceNum + " 台");
            if(Hawk.contains("uniquecode")){
                Intent intent = new Intent(context, DeviceListActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Each target goes through the analytics helper with the same arguments as
                // getActivity, before and after its PendingIntent is made.
                PushAutoTrackHelper.hookIntentGetActivity(context, 0, intent, 0);
                // All pending intents here use request code 0 yet stay distinct, because intent
                // matching compares the target class; two intents for the same class with code 0
                // would share one PendingIntent.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
                PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, 0, intent, 0);
                remoteViews.setOnClickPendingIntent(R.id.ll_widget_main, pendingIntent);

                Intent signintent = new Intent(context, SignActivity.class);
                signintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PushAutoTrackHelper.hookIntentGetActivity(context, 0, signintent, 0);
                PendingIntent signpendingIntent = PendingIntent.getActivity(context, 0, signintent, 0);
                PushAutoTrackHelper.hookPendingIntentGetActivity(signpendingIntent, context, 0, signintent, 0);
                remoteViews.setOnClickPendingIntent(R.id.ll_widget_sign, signpendingIntent);


                Intent forumintent = new Intent(context, ForumHomeActivity.class);
                forumintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PushAutoTrackHelper.hookIntentGetActivity(context, 0, forumintent, 0);
                PendingIntent forumpendingIntent = PendingIntent.getActivity(context, 0, forumintent, 0);
                PushAutoTrackHelper.hookPendingIntentGetActivity(forumpendingIntent, context, 0, forumintent, 0);
                remoteViews.setOnClickPendingIntent(R.id.ll_widget_forum, forumpendingIntent);

                Intent aiintent = new Intent(context, AiServiceHomeActivity.class);
                aiintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PushAutoTrackHelper.hookIntentGetActivity(context, 0, aiintent, 0);
                PendingIntent aipendingIntent = PendingIntent.getActivity(context, 0, aiintent, 0);
                PushAutoTrackHelper.hookPendingIntentGetActivity(aipendingIntent, context, 0, aiintent, 0);
                remoteViews.setOnClickPendingIntent(R.id.ll_widget_ai, aipendingIntent);

                // Reuses the device-list PendingIntent, so the main area and the device area lead
                // to the same screen.
                remoteViews.setOnClickPendingIntent(R.id.ll_widget_device,  pendingIntent);

                Intent scanintent = new Intent(context, QRScanActivity.class);
                scanintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PushAutoTrackHelper.hookIntentGetActivity(context, 0, scanintent, 0);
                PendingIntent scanpendingIntent = PendingIntent.getActivity(context, 0, scanintent, 0);
                PushAutoTrackHelper.hookPendingIntentGetActivity(scanpendingIntent, context, 0, scanintent, 0);
                remoteViews.setOnClickPendingIntent(R.id.ll_widget_scan, scanpendingIntent);

            }else{
                // Every area shares this one PendingIntent, so any tap in this state lands on
                // HomeActivity with the activities above it cleared.
                Intent intent = new Intent(context, HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PushAutoTrackHelper.hookIntentGetActivity(context, 0, intent, 0);
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
                PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, 0, intent, 0);
                remoteViews.setOnClickPendingIntent(R.id.ll_widget_main, pendingIntent);
                remoteViews.setOnClickPendingIntent(R.id.ll_widget_sign,  pendingIntent);
                remoteViews.setOnClickPendingIntent(R.id.ll_widget_forum,  pendingIntent);
                remoteViews.setOnClickPendingIntent(R.id.ll_widget_ai,  pendingIntent);
                remoteViews.setOnClickPendingIntent(R.id.ll_widget_device,  pendingIntent);
                remoteViews.setOnClickPendingIntent(R.id.ll_widget_scan,  pendingIntent);
            }

            // A single call applies these views to every placed instance of this provider.
            widgetManager.updateAppWidget(thisWidget, remoteViews);  //设置 RemoteViews 到小部件界面上面
        } catch (Exception e) {
        }
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        Log.i(TAG, "widget  onDisabled 状态");
    }

}

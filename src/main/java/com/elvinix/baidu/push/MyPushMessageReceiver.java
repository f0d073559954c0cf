/*
 * Handles callbacks from the Baidu push SDK. A successful bind stores the channel id in Hawk under
 * "channel_id". Pass-through messages and arrived notifications read a "badge" field from the
 * custom JSON and set the launcher icon count. A clicked notification parses the same JSON and
 * starts an activity chosen by its "isBill" or "view" key; several web-page targets add the user's
 * "uniquecode" from Hawk as the uid. onListTags deletes every tag it receives, and updateContent
 * appends timestamped text to the shared PushUtils.logStringCache before opening HomeActivity.
 */
package com.elvinix.baidu.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.android.pushservice.PushManager;
import com.baidu.android.pushservice.PushMessageReceiver;
import com.elvinix.devices.history.fuelLevel.FuelLevelHistoryActivity;
import com.elvinix.home.HomeActivity;
import com.elvinix.homemenu.forum.detail.PostDetailActivity;
import com.elvinix.http.URL_V3;
import com.elvinix.me.points.MyPointsActivity;
import com.elvinix.memenu.balance.MineBalanceHisActivity;
import com.elvinix.memenu.message.MessageCenterActivity;
import com.elvinix.util.LogUtils;
import com.elvinix.web.ReactWebViewActivity;
import com.orhanobut.hawk.Hawk;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Push消息处理receiver。
 * onBind处理绑定结果；
 * onMessage用来接收透传消息； onSetTags、onDelTags、onListTags是tag相关操作的回调；
 * onNotificationClicked在通知被点击时回调；
 * onUnbind是解绑结果的回调。
 */
public class MyPushMessageReceiver extends PushMessageReceiver {
    /**
     * 日志标签
     */
    public static final String TAG = MyPushMessageReceiver.class.getSimpleName();

    /**
     * 绑定请求的结果回调。绑定成功时保存channel id。
     *
     * @param context   BroadcastReceiver的执行Context
     * @param errorCode 绑定接口返回值，0 - 成功
     * @param appid     应用id。
     * @param userId    应用user id。
     * @param channelId 应用channel id。
     * @param requestId 向服务端发起的请求id。
     */
    @Override
    public void onBind(Context context, int errorCode, String appid,
                       String userId, String channelId, String requestId) {
        // Only the channel id is logged; appid, userId and requestId are not included.
        String responseString = " channelId=" + channelId;
        LogUtils.e(responseString);

        // A non-zero error code leaves any channel_id already saved in Hawk unchanged.
        if (errorCode == 0) {
            Hawk.put("channel_id", channelId);
        }
    }

    /**
     * 接收透传消息的函数。自定义内容中带有badge时设置角标。
     *
     * @param context       BroadcastReceiver的执行Context
     * @param message       透传消息 推送消息的内容
     * @param customContent 自定义内容
     */
    @Override
    public void onMessage(Context context, String message,
                          String customContent) {
        String messageString = "透传消息 onMessage=\"" + message
                + "\" customContentString=" + customContent;
        LogUtils.e(messageString);
        // TextUtils.isEmpty is true for both null and "", so a message without custom content is
        // only logged.
        if (!TextUtils.isEmpty(customContent)) {
            JSONObject customJson = null;
            try {
                // Malformed JSON makes this constructor throw JSONException, which skips the badge
                // update.
                customJson = new JSONObject(customContent);
                // isNull is true when the key is absent or holds JSON null, so the badge is set
                // only when a real value is present.
                if (!customJson.isNull("badge")) {
                    // getInt also accepts a numeric string, so {"badge":3} and {"badge":"3"} both
                    // give 3. A non-numeric value throws JSONException and the current badge stays
                    // as it is.
                    int badge = customJson.getInt("badge");  //获取角标
                    ShortcutBadger.applyCount(context, badge);  //设置角标
                }
            } catch (JSONException e) {
                // A parse failure is only printed; the message itself is not otherwise used.
                e.printStackTrace();
            }
        }
    }

    /**
     * 接收通知到达的函数。自定义内容中带有badge时设置角标。
     *
     * @param context       BroadcastReceiver的执行Context
     * @param title         推送的通知的标题
     * @param description   推送的通知的描述
     * @param customContent 自定义内容，为空或者json字符串
     */
    // 推送消息
    @Override
    public void onNotificationArrived(Context context, String title,
                                      String description, String customContent) {
        // Repeats the badge logic of onMessage without logging, so the badge updates whether the
        // push arrives as a message or as a notification.
        if (!TextUtils.isEmpty(customContent)) {
            JSONObject customJson = null;
            try {
                customJson = new JSONObject(customContent);
                if (!customJson.isNull("badge")) {
                    int badge = customJson.getInt("badge"); //获取角标
                    ShortcutBadger.applyCount(context, badge); //设置角标
                }
            } catch (JSONException e) {
                // A malformed payload leaves the badge untouched.
                e.printStackTrace();
            }
        }
    }

    /**
     * 接收通知点击的函数。根据自定义内容跳转到对应页面。
     *
     * @param context       BroadcastReceiver的执行Context
     * @param title         推送的通知的标题
     * @param description   推送的通知的描述
     * @param customContent 自定义内容，为空或者json字符串
     */
    // 点击消息
    @Override
    public void onNotificationClicked(Context context, String title,
                                      String description, String customContent) {
        // The click is logged before parsing, so it is recorded even when no page opens.
        String notifyString = "通知点击 onNotificationClicked" + " title=\"" + title
                + "\" description=\"" + description + "\" customContent=" + customContent;
        LogUtils.e(notifyString);

        // With empty custom content, a click only logs and opens nothing.
        if (!TextUtils.isEmpty(customContent)) {
            JSONObject customJson = null;
            try {
                customJson = new JSONObject(customContent);
                // isBill is checked before view. For example, {"isBill":"1","view":"TopPost"}
                // opens the bill history and ignores view.
                if (!customJson.isNull("isBill")) {
                    // The value is read and discarded; only the presence of the key picks this
                    // branch.
                    customJson.getString("isBill");
                    Intent intent = new Intent();
                    intent.setClass(context.getApplicationContext(), MineBalanceHisActivity.class);//账单历史
                    // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
                    // application context, not from an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.getApplicationContext().startActivity(intent);
                } else if (!customJson.isNull("view")) {
                    // The view value is matched exactly and is case-sensitive. An unknown or
                    // differently cased value matches no branch, and nothing opens.
                    String view = customJson.getString("view");
                    if ("MaintenanceReminder".equals(view)) {//客户保养提醒
                        Intent intent = new Intent();
                        intent.setClass(context.getApplicationContext(), ReactWebViewActivity.class);
                        // The page URL is the web domain plus a route path plus "?uid=" and the
                        // stored uniquecode. If Hawk returns null, string concatenation yields
                        // "uid=null".
                        intent.putExtra("home_item_url", URL_V3.REACTJS_WEB_DOMAIN + "serviceTools/maintainReminder"
                                + "?uid=" + Hawk.get("uniquecode"));
                        // ReactWebViewActivity receives both the page URL and the screen title as
                        // extras.
                        intent.putExtra("home_item_title", "保养提醒");//保养提醒
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.getApplicationContext().startActivity(intent);
                    } else if ("BirthdayGreeting".equals(view)) {//生日祝福
                        Intent intent = new Intent();
                        intent.setClass(context.getApplicationContext(), ReactWebViewActivity.class);
                        // Same pattern as the maintenance reminder, with the birthday card route.
                        intent.putExtra("home_item_url", URL_V3.REACTJS_WEB_DOMAIN + "birthday/birthdayCard"
                                + "?uid=" + Hawk.get("uniquecode"));
                        intent.putExtra("home_item_title", "生日祝福");//生日祝福
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.getApplicationContext().startActivity(intent);
                    } else if ("MaintenanceReminder_master".equals(view)) {//客户经理-保养提醒
                        Intent intent = new Intent();
                        intent.setClass(context.getApplicationContext(), ReactWebViewActivity.class);
                        // Uses a separate route and title from the plain MaintenanceReminder case.
                        intent.putExtra("home_item_url", URL_V3.REACTJS_WEB_DOMAIN + "serviceTools/myMaintainReminder"
                                + "?uid=" + Hawk.get("uniquecode"));
                        intent.putExtra("home_item_title", "客户保养提醒");//客户保养提醒
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.getApplicationContext().startActivity(intent);
                    } else if ("AlarmReminder".equals(view)) {//故障提醒
                        Intent intent = new Intent();
                        intent.setClass(context.getApplicationContext(), ReactWebViewActivity.class);
                        // Fault reminders open their own route with the same uid query.
                        intent.putExtra("home_item_url", URL_V3.REACTJS_WEB_DOMAIN + "serviceTools/faultPushReminder"
                                + "?uid=" + Hawk.get("uniquecode"));
                        intent.putExtra("home_item_title", "故障提醒");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.getApplicationContext().startActivity(intent);
                    } else if ("TopPost".equals(view)) {//帖子详情
                        // A TopPost payload without postId throws JSONException here, so the post
                        // page does not open.
                        String postId = customJson.getString("postId");//帖子id
                        Intent intent = new Intent();
                        intent.putExtra("postId", postId);
                        intent.setClass(context.getApplicationContext(), PostDetailActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.getApplicationContext().startActivity(intent);
                    } else if ("ForumPointUpdate".equals(view)) {//论坛积分
                        // Forum point updates open the points screen with no extras.
                        Intent intent = new Intent();
                        intent.setClass(context.getApplicationContext(), MyPointsActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.getApplicationContext().startActivity(intent);
                    } else if ("QuestionnaireSurvey".equals(view)) {//问卷调查
                        Intent intent = new Intent();
                        // Questionnaire pushes open the message center rather than a
                        // survey-specific screen.
                        intent.setClass(context.getApplicationContext(), MessageCenterActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.getApplicationContext().startActivity(intent);
                    } else if ("OilAlarm".equals(view)) {//油量提醒
                        // deviceId = 设备序列号, macClass = 产品型号
                        Intent intent = new Intent();
                        intent.setClass(context.getApplicationContext(), FuelLevelHistoryActivity.class);
                        // serialNo is passed under the extra name "deviceId". If serialNo or
                        // macClass is missing, getString throws before startActivity, and nothing
                        // opens.
                        intent.putExtra("deviceId", customJson.getString("serialNo"));
                        intent.putExtra("macClass", customJson.getString("macClass"));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.getApplicationContext().startActivity(intent);
                    }
                }

            } catch (JSONException e) {
                // Any JSON error in the branches above ends up here, so a bad payload yields no
                // navigation instead of a crash.
                e.printStackTrace();
            }
        }

    }

    /**
     * setTags() 的回调函数。
     *
     * @param context       上下文
     * @param errorCode     错误码。0表示某个tag绑定成功；非0表示失败。
     * @param successTags   设置成功的tag
     * @param failTags      设置失败的tag
     * @param requestId     分配给对云推送的请求的id
     */
    @Override
    public void onSetTags(Context context, int errorCode,
                          List<String> successTags, List<String> failTags, String requestId) {
        // The toString results are discarded, so a setTags result has no effect whether errorCode
        // is zero or not.
        Objects.toString(successTags);
        Objects.toString(failTags);
    }

    /**
     * delTags() 的回调函数。
     *
     * @param context       上下文
     * @param errorCode     错误码。0表示某个tag删除成功；非0表示失败。
     * @param successTags   成功删除的tag
     * @param failTags      删除失败的tag
     * @param requestId     分配给对云推送的请求的id
     */
    @Override
    public void onDelTags(Context context, int errorCode,
                          List<String> successTags, List<String> failTags, String requestId) {
        // As in onSetTags, the results are discarded.
        Objects.toString(successTags);
        Objects.toString(failTags);
    }

    /**
     * listTags() 的回调函数。
     *
     * @param context   上下文
     * @param errorCode 错误码。0表示列举tag成功；非0表示失败。
     * @param tags      当前应用设置的所有tag。
     * @param requestId 分配给对云推送的请求的id
     */
    @Override
    public void onListTags(Context context, int errorCode, List<String> tags,
                           String requestId) {
        // The result is discarded, and errorCode is not checked before the tags are acted on.
        Objects.toString(tags);

        // 删除所有已设置的tag
        if (tags != null && tags.size() > 0) {
            // Every listed tag is passed to delTags, so a listTags call clears all tags; the
            // outcome then arrives in onDelTags. A null or empty list skips the call.
            PushManager.delTags(context, tags);
        }

    }

    /**
     * 解绑的回调函数。
     *
     * @param context   上下文
     * @param errorCode 错误码。0表示从云推送解绑定成功；非0表示失败。
     * @param requestId 分配给对云推送的请求的id
     */
    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        String responseString = "onUnbind errorCode=" + errorCode + " requestId = " + requestId;
        LogUtils.e(responseString);
        // Success is logged a second time; a failure gets only the line above.
        if (errorCode == 0)
            LogUtils.e("解绑成功");
    }

    private void updateContent(Context context, String content) {
        // Copies the shared static cache into a local string, which is then extended and written
        // back.
        String logText = "" + PushUtils.logStringCache;

        // The newline goes in only between entries, so the first entry has no leading line break.
        if (!logText.equals(""))
            logText += "\n";

        // The format is 24-hour with hyphens, so 14:05:09 gives entries like "14-05-09: text".
        SimpleDateFormat sdf = new SimpleDateFormat("HH-mm-ss");

        logText += sdf.format(new Date()) + ": ";
        logText += content;

        // Writes the extended log back to the static field shared through PushUtils.
        PushUtils.logStringCache = logText;

        Intent intent = new Intent();
        // HomeActivity is opened after every update; the new task flag is needed because the
        // context here is not an Activity.
        intent.setClass(context.getApplicationContext(), HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.getApplicationContext().startActivity(intent);
    }

}

/*
 * Handles push events from the mobile push SDK. It records the device push token and binds it to
 * the saved user code, and it keeps the launcher badge count in step with each incoming message.
 * It also turns a tapped notification into navigation. Each message carries a JSON params string:
 * onMessageReceive reads only its badge, while onChannelMessageClick also reads isBill or view and
 * starts the matching screen, web page or uni-app page. Shared state lives in the Hawk key-value
 * store, mainly the user code that is appended as uid to web links. One branch hands its work to a
 * presenter instead, whose view callbacks this class implements.
 */
package com.elvinix.mPaas.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.hutool.crypto.SecureUtil;

import com.alipay.pushsdk.content.MPPushMsgServiceAdapter;
import com.alipay.pushsdk.data.MPPushMsg;
import com.elvinix.call.engineer.alarm.FaultAlarmActivity;
import com.elvinix.call.engineer.fault.FaultDetailActivity;
import com.elvinix.call.engineer.fault.FaultStatisticsActivity;
import com.elvinix.call.engineer.preorder.PreOrderListActivity;
import com.elvinix.call.intelligence.fight.CustomerConversationRecordActivity;
import com.elvinix.call.onekey.engineer.grabOrder.GrabOrderRecordActivity;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.devices.detail.DevicesDetailActivity;
import com.elvinix.devices.detail.DiggerDetailActivity;
import com.elvinix.devices.detail.warning.OperatorWarningActivity;
import com.elvinix.devices.detail.weather.WarningDetailActivity;
import com.elvinix.devices.fence.notice.FenceNoticeListActivity;
import com.elvinix.devices.history.fuelLevel.FuelLevelHistoryActivity;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.devices.pile.move.DeviceMovementActivity;
import com.elvinix.enums.UniAppOpenIdEnum;
import com.elvinix.home.HomeActivity;
import com.elvinix.home.bean.UniAppInfoBean;
import com.elvinix.homemenu.forum2020.detail.PostDetailActivity;
import com.elvinix.http.URL_V3;
import com.elvinix.jPush.JPushReceiverContract;
import com.elvinix.jPush.JPushReceiverPresenter;
import com.elvinix.me.calendar.UpdateUserInfoActivity;
import com.elvinix.me.points.MyPointsActivity;
import com.elvinix.memenu.balance.MineBalanceHisActivity;
import com.elvinix.memenu.callerorder.report.take.ReportTakeActivity;
import com.elvinix.memenu.message.MessageCenterActivity;
import com.elvinix.util.LogUtils;
import com.elvinix.util.PushTokenCacheUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.UniAppManager;
import com.elvinix.web.ReactWebViewActivity;
import com.elvinix.web.TcWebViewActivity;
import com.elvinix.web.ds.DWebViewActivity;
import com.mpaas.mps.adapter.api.MPPush;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs as the SDK's message service and also acts as the presenter's view, so the view callbacks
 * land on this same instance. Every screen is started from the application context, which is why
 * each launch adds FLAG_ACTIVITY_NEW_TASK: Android rejects an activity start from a non-Activity
 * context without it.
 */
public class MPaasPushMsgService extends MPPushMsgServiceAdapter implements JPushReceiverContract.View {

    /**
     * Assigned only in the click branch that calls fetchSXBankNewUrl; each such click replaces it
     * with a new presenter bound to this service.
     */
    private JPushReceiverContract.Presenter mPresenter;

    /**
     * 接收推送 token
     */
    @Override
    protected void onTokenReceive(String pushToken) {
        // The token is stored under the registration-id key before the null check, so that key is
        // written on every call, while the token cache receives only non-null tokens.
        Hawk.put("jpush_registration_id", pushToken);
        if (pushToken != null) {
            PushTokenCacheUtils.INSTANCE.setToken(pushToken);
        }
        //已保存用户标识时，收到token后更新绑定
        String uniquecode = Hawk.get("uniquecode");
        // Binding needs a saved user code; while the code is absent or empty, nothing is bound and
        // the token is only stored.
        if (!StringUtils.isEmpty(uniquecode)) {
            try {
                //参数第二个为用户唯一标识
                MPPush.bind(getApplicationContext(), uniquecode, pushToken);
            } catch (Exception ex) {
                // A bind failure is logged and swallowed, so the token stored above stays in place
                // and the callback returns normally.
                LogUtils.e("MPPush.bind error: " + ex.getMessage());
            }
        }
    }

    /**
     * Runs when a message arrives, before any tap: it only syncs the badge from params and returns
     * false for every payload. For example, params {"badge":3} sets the launcher count to 3, while
     * params with no badge, a null badge, or text that is not JSON leave the count unchanged,
     * because every exception is caught.
     */
    @Override
    protected boolean onMessageReceive(MPPushMsg msg) {
        String params = msg.getParams();
        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject jsonObject = new JSONObject(params);
                if (!jsonObject.isNull("badge")) {
                    // 设置角标未读数量
                    int badge = jsonObject.getInt("badge");
                    ShortcutBadger.applyCount(getApplicationContext(), badge);
                }
            } catch (Exception e) {
                //doNothing
            }
        }
        return false;
    }

    /**
     * 消息点击回调
     */
    @Override
    protected boolean onChannelMessageClick(MPPushMsg msg) {
        // Tap handler. Empty params leave nothing to route, so the tap is only reported as opened
        // and false is returned. Otherwise the badge is synced first, isBill takes priority over
        // view, view picks one branch, and a payload with neither opens the home screen with the
        // message title and content.
        String params = msg.getParams();
        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject jsonObject = new JSONObject(params);
                // The badge is read before routing, so a badge that is not a number makes getInt
                // throw a JSONException, which skips all navigation and returns false.
                if (!jsonObject.isNull("badge")) {
                    // 设置角标未读数量
                    int badge = jsonObject.getInt("badge");
                    ShortcutBadger.applyCount(getApplicationContext(), badge);
                }
                // isNull is true both for a missing key and for an explicit JSON null, so an
                // isBill key holding null falls through to the view check.
                if (!jsonObject.isNull("isBill")) {
                    jsonObject.getString("isBill");
                    Intent intent = new Intent();
                    intent.setClass(getApplicationContext(), MineBalanceHisActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getApplicationContext().startActivity(intent);
                } else if (!jsonObject.isNull("view")) {
                    // A view string that matches no branch starts nothing, and the method still
                    // returns true below.
                    String view = jsonObject.getString("view");
                    if ("MaintenanceReminder".equals(view)) {  //保养提醒
                        Intent intent = new Intent();
                        intent.setClass(getApplicationContext(), ReactWebViewActivity.class);
                        // The uid is read from Hawk at tap time and concatenated as it is onto the
                        // web domain; the next two reminder branches use the same pattern and
                        // differ only in path and title.
                        intent.putExtra("home_item_url", URL_V3.REACTJS_WEB_DOMAIN + "serviceTools/maintainReminder?uid=" + Hawk.get("uniquecode"));
                        intent.putExtra("home_item_title", "保养提醒");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getApplicationContext().startActivity(intent);
                    } else if ("BirthdayGreeting".equals(view)) {  //生日祝福
                        Intent intent = new Intent();
                        intent.setClass(getApplicationContext(), ReactWebViewActivity.class);
                        intent.putExtra("home_item_url", URL_V3.REACTJS_WEB_DOMAIN + "birthday/birthdayCard?uid=" + Hawk.get("uniquecode"));
                        intent.putExtra("home_item_title", "生日祝福");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getApplicationContext().startActivity(intent);
                    } else if ("MaintenanceReminder_master".equals(view)) {  //客户保养提醒
                        Intent intent = new Intent();
                        intent.setClass(getApplicationContext(), ReactWebViewActivity.class);
                        intent.putExtra("home_item_url", URL_V3.REACTJS_WEB_DOMAIN + "serviceTools/myMaintainReminder?uid=" + Hawk.get("uniquecode"));
                        intent.putExtra("home_item_title", "客户保养提醒");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getApplicationContext().startActivity(intent);
                    } else if ("AlarmReminder".equals(view)) {  //故障提醒
                        Intent intent = new Intent();
                        intent.setClass(getApplicationContext(), FaultStatisticsActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getApplicationContext().startActivity(intent);
                    } else if ("SeriousAlarm".equals(view)) {  //重大故障预警
                        // Both keys must be present and non-null; if either is missing, the tap
                        // opens nothing but still counts as handled.
                        if (!jsonObject.isNull("alarmCode") && !jsonObject.isNull("deviceNo")) {
                            Intent intent = new Intent(getApplicationContext(), FaultDetailActivity.class);
                            intent.putExtra("alarmCode", jsonObject.getString("alarmCode"));
                            intent.putExtra("deviceNo", jsonObject.getString("deviceNo"));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getApplicationContext().startActivity(intent);
                        }
                    } else if ("TopPost".equals(view)) {  //论坛置顶帖子详情
                        // getString throws JSONException when postId is absent, which jumps to the
                        // catch and returns false without opening the post; the same holds for
                        // every field read with getString in the branches below.
                        String postId = jsonObject.getString("postId");
                        Intent intent = new Intent();
                        intent.putExtra("postId", postId);
                        intent.setClass(getApplicationContext(), PostDetailActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getApplicationContext().startActivity(intent);
                    } else if ("ForumPointUpdate".equals(view)) {  //论坛积分变动
                        Intent intent = new Intent();
                        intent.setClass(getApplicationContext(), MyPointsActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getApplicationContext().startActivity(intent);
                    } else if ("QuestionnaireSurvey".equals(view)) {  //问卷调查
                        Intent intent = new Intent();
                        intent.setClass(getApplicationContext(), MessageCenterActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getApplicationContext().startActivity(intent);
                    } else if ("OilAlarm".equals(view)) {  //少油预警
                        Intent intent = new Intent();
                        intent.setClass(getApplicationContext(), FuelLevelHistoryActivity.class);
                        // The payload's serialNo is forwarded under the deviceId extra name, so
                        // the fuel history screen receives it under that key.
                        intent.putExtra("deviceId", jsonObject.getString("serialNo"));
                        intent.putExtra("macClass", jsonObject.getString("macClass"));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getApplicationContext().startActivity(intent);
                    } else if ("OrderComment".equals(view)) {  //订单服务评价
                        Intent intent = new Intent();
                        intent.setClass(getApplicationContext(), ReportTakeActivity.class);
                        intent.putExtra("orderNo", jsonObject.getString("orderNo"));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getApplicationContext().startActivity(intent);
                    } else if ("FenceAlarm".equals(view)) {  //电子围栏预警--跳转到围栏通知列表
                        Intent intent = new Intent();
                        intent.putExtra("fenceCode", jsonObject.getString("fenceCode"));
                        intent.setClass(getApplicationContext(), FenceNoticeListActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getApplicationContext().startActivity(intent);
                    } else if ("CalendarReminder".equals(view)) {  //日历提醒
                        Intent intent = new Intent();
                        intent.setClass(getApplicationContext(), UpdateUserInfoActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getApplicationContext().startActivity(intent);
                    }  else if ("NewTelOrderCusReminder".equals(view)) {  //新增预工单处理提醒, 跳转至客户预工单列表
                        Intent intent = new Intent();
                        intent.setClass(getApplicationContext(), CustomerConversationRecordActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getApplicationContext().startActivity(intent);
                    } else if ("NewTelOrderEngReminder".equals(view)) {  //新增预工单处理提醒, 不跳转
                    } else if ("FaultAlarm".equals(view)) {  //故障预警报表
                        Intent intent = new Intent();
                        intent.setClass(getApplicationContext(), FaultAlarmActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getApplicationContext().startActivity(intent);
                    } else if ("HikvisionReminder".equals(view)) {  //设备视频告警
                        Intent intent = new Intent();
                        intent.setClass(getApplicationContext(), OperatorWarningActivity.class);
                        // All three extras are read with getString, so a payload lacking deviceNo,
                        // picUrl or eventName throws and opens nothing.
                        intent.putExtra("deviceNo", jsonObject.getString("deviceNo"));
                        intent.putExtra("picUrl", jsonObject.getString("picUrl"));
                        intent.putExtra("eventName", jsonObject.getString("eventName"));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getApplicationContext().startActivity(intent);
                    } else if ("WeatherWarning".equals(view)) {  //设备气象预警推送
                        Intent intent = new Intent();
                        intent.setClass(getApplicationContext(), WarningDetailActivity.class);
                        // deviceNo is forwarded under a different extra name for each device
                        // screen: macId here and mac_id in the next branch.
                        intent.putExtra("macId", jsonObject.getString("deviceNo"));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getApplicationContext().startActivity(intent);
                    } else if ("PileMoving".equals(view)) {  //打桩设备移动检测
                        Intent intent = new Intent();
                        intent.setClass(getApplicationContext(), DeviceMovementActivity.class);
                        intent.putExtra("mac_id", jsonObject.getString("deviceNo"));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getApplicationContext().startActivity(intent);
                    } else if ("CallPreOrder".equals(view)) {  //预工单推送
                        Intent intent = new Intent(getApplicationContext(), PreOrderListActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getApplicationContext().startActivity(intent);
                    } else if ("ReservedPreOrder".equals(view)) {  //预定任务预工单下发
                        Intent intent = new Intent(getApplicationContext(), GrabOrderRecordActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getApplicationContext().startActivity(intent);
                    } else if ("deviceDetail".equals(view)) {  //设备详情
                        // The default detail class is kept unless a stored
                        // work_state_new_or_old_select value exists and is not "true". For
                        // example, a stored "false" picks DiggerDetailActivity, while no stored
                        // key keeps DevicesDetailActivity.
                        Class detailActivityClass = DevicesDetailActivity.class;
                        String value = "true";
                        if (Hawk.contains("work_state_new_or_old_select")) {
                            value = Hawk.get("work_state_new_or_old_select");
                        }
                        if (!value.equals("true")) {//挖掘机
                            detailActivityClass = DiggerDetailActivity.class;
                        }
                        Intent intent = new Intent(getApplicationContext(), detailActivityClass);
                        String serialno = jsonObject.getString("serialNo");
                        // Nothing starts unless serialNo is non-empty, the cached device list
                        // exists, and that list holds a device with the same serial number. The
                        // first match is passed as a serializable extra with showOta set, and
                        // break ends the scan so only one screen opens.
                        if (!StringUtils.isEmpty(serialno) && Hawk.contains("local_device_list_data")) {
                            ArrayList<MachineData> deviceData = Hawk.get("local_device_list_data");
                            if (deviceData != null) {
                                for (MachineData machineData : deviceData) {
                                    if (serialno.equals(machineData.getSerialno())) {
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("deviceBean", machineData);
                                        intent.putExtras(bundle);
                                        intent.putExtra("showOta", true);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        getApplicationContext().startActivity(intent);
                                        break;
                                    }
                                }
                            }
                        }
                    } else if ("CompleteOrder".equals(view)) {  //工程师保养工单提醒
                        Intent intent = new Intent(getApplicationContext(), PreOrderListActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Opens the same list as CallPreOrder; the naviToMaintain extra is the
                        // only difference between the two launches.
                        intent.putExtra("naviToMaintain", true);
                        getApplicationContext().startActivity(intent);
                    } else if ("webView".equals(view)) {   //打开网页链接并附带uid
                        String link = jsonObject.getString("url");
                        // The separator lets uid join any existing query: "page?a=1" becomes
                        // "page?a=1&uid=U", and "page" becomes "page?uid=U", where U is the stored
                        // user code.
                        if (link.indexOf("?") > 0) {
                            link = link + "&";
                        } else {
                            link = link + "?";
                        }
                        link += "uid=" + Hawk.get("uniquecode");
                        Intent webIntent = new Intent(getApplicationContext(), ReactWebViewActivity.class);
                        webIntent.putExtra("home_item_url", link);
                        webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getApplicationContext().startActivity(webIntent);
                    } else if ("OrderOverTimeAlarm".equals(view)) {  //工单超时报警提醒
                        Intent intent = new Intent();
                        intent.setClass(getApplicationContext(), HomeActivity.class);
                        // Message content and title go to the home screen under the jpush_message
                        // extra keys, the same keys the fallback branch at the end uses.
                        intent.putExtra("jpush_message_content", msg.getContent());  //添加推送内容
                        intent.putExtra("jpush_message_title", msg.getTitle());
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getApplicationContext().startActivity(intent);
                    } else if ("SanXiangBankPopWithToken".equals(view)) {  //获取三湘银行页面地址
                        // No screen starts here: the presenter is created with this service as its
                        // view and is asked, with the two fixed arguments shown, to fetch a new
                        // URL; showSXBankNewPage is the view method that opens such a URL.
                        mPresenter = new JPushReceiverPresenter(this);
                        mPresenter.fetchSXBankNewUrl("1", "SANY_BANK");
                    } else if ("CrmPartsRequirement".equals(view)) {  //配件需求意向
                        Intent crmIntent = new Intent(getApplicationContext(), DWebViewActivity.class);
                        // The signature uses seconds, not milliseconds, and the same timeStamp
                        // value goes into both the hash and the query, so the two match. For
                        // example, 12345678 ms becomes 12345, and sign is the MD5 hex of "12345"
                        // followed by the fixed suffix string.
                        long timeStamp = System.currentTimeMillis() / 1000;
                        String loginName = Hawk.get("login_name");
                        String token = SecureUtil.md5(timeStamp + "SIGN_SALT_PLACEHOLDER");
                        // phoneNumber is the stored login name and userId is the stored user code,
                        // both read from Hawk when the tap happens.
                        String weburl = URL_V3.CRM_PARTS_URL + "?source=evi&timestamp=" + timeStamp + "&userId=" + Hawk.get("uniquecode") + "&phoneNumber=" + loginName + "&sign=" + token;
                        crmIntent.putExtra("home_item_url", weburl);
                        crmIntent.putExtra("home_item_title", "配件需求意向");
                        crmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getApplicationContext().startActivity(crmIntent);
                    } else if ("OtherBrandDeviceFuelAlarm".equals(view)) {  //其他品牌设备油量预警列表页
                        Map<String, Object> uniAppParams = new HashMap<>();
                        // The uni-app page opens only when user info is stored; the first user
                        // detail supplies mobile and userCode, and the payload supplies serialNo.
                        if (Hawk.get("user_info_v3") != null) {
                            List<UserBeanV3.UserDetail> userDetails = Hawk.get("user_info_v3");
                            uniAppParams.put("mobile", userDetails.get(0).getMobile());
                            uniAppParams.put("userCode", userDetails.get(0).getUser_uniquecode());
                            uniAppParams.put("serialNo", jsonObject.getString("serialNo"));
                            UniAppManager.getInstance().showUniApp("pages/fuelAlarm/fuelAlarmList"
                                    , uniAppParams, UniAppOpenIdEnum.UNI_APP_ID_OTHER_BRAND.getValue());
                        }
                    } else if ("engineerFinishPreOrder".equals(view)) {  //工程师端反馈客服的预工单完成消息
                        // All four payload fields are read with getString, so any missing one
                        // aborts the tap with false. The naviToPreOrder flag separates this launch
                        // from the plain NewTelOrderCusReminder launch and from the showCRMOrder
                        // launch below.
                        Intent intent = new Intent(getApplicationContext(), CustomerConversationRecordActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("naviToPreOrder", true);
                        intent.putExtra("pushMsg", jsonObject.getString("msg"));
                        intent.putExtra("preOrderNo", jsonObject.getString("preOrderNo"));
                        intent.putExtra("serialNo", jsonObject.getString("serialNo"));
                        intent.putExtra("messageType", jsonObject.getString("messageType"));
                        getApplicationContext().startActivity(intent);
                    } else if ("engineerFinishCrmOrder".equals(view) || "engineerChangeCompleteTime".equals(view)) {  //工程师端反馈客服的工单相关消息
                        Intent intent = new Intent(getApplicationContext(), CustomerConversationRecordActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // showCRMOrder marks the order variant, which engineerFinishCrmOrder and
                        // engineerChangeCompleteTime share; it reads orderNo where the branch
                        // above reads preOrderNo.
                        intent.putExtra("showCRMOrder", true);
                        intent.putExtra("pushMsg", jsonObject.getString("msg"));
                        intent.putExtra("orderNo", jsonObject.getString("orderNo"));
                        intent.putExtra("serialNo", jsonObject.getString("serialNo"));
                        intent.putExtra("messageType", jsonObject.getString("messageType"));
                        getApplicationContext().startActivity(intent);
                    } else if ("commonMessageCenter".equals(view)) {  //app通用消息中心
                        // The whole raw params string, not a parsed field, is appended as the data
                        // query value of the message center page, and no params map is passed.
                        UniAppManager.getInstance().showUniApp("pages/messageCenter/messageCenter?data=" + msg.getParams()
                                , null, UniAppOpenIdEnum.UNI_APP_ID_APP_COMMON.getValue());
                    } else if ("deviceGuardAlarm".equals(view)) {  //设备看护告警
                        // vehicleId is required here, and position is fixed at 0 in the page path.
                        UniAppManager.getInstance().showUniApp("pages/deviceV7/cw/alarmData?position=0&vehicleId=" + jsonObject.getString("vehicleId")
                                , null, UniAppOpenIdEnum.UNI_APP_ID_APP_COMMON.getValue());
                    } else if ("risingDeviceGuardAlarm".equals(view)) {  //设备看护告警历史视频
                        UniAppManager.getInstance().showUniApp("pages/remoteControl/v7HistoryVideos?isGuard=1&serialNo=" + jsonObject.getString("serialNo")
                                , null, UniAppOpenIdEnum.UNI_APP_ID_APP_COMMON.getValue());
                    }
                } else {
                    // Fallback for a payload with neither isBill nor view; it uses the same
                    // home-screen launch as OrderOverTimeAlarm.
                    Intent intent = new Intent();
                    intent.setClass(getApplicationContext(), HomeActivity.class);
                    intent.putExtra("jpush_message_content", msg.getContent());  //添加推送内容
                    intent.putExtra("jpush_message_title", msg.getTitle());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getApplicationContext().startActivity(intent);
                }
                // Reached whenever no JSONException was thrown, including when nothing was opened.
                // Only JSONException is caught, so any other runtime exception leaves the method.
                return true;
            } catch (JSONException e) {
                return false;
            }
        } else {
            // 上报点击事件
            MPPush.reportPushOpen(msg);
            // Only this empty-params path calls reportPushOpen.
            return false;
        }
    }

    /**
     * 显示三湘页面
     */
    @Override
    public void showSXBankNewPage(String newUrl) {
        // Opens the URL passed in, in the TC web view, with sharing off and the forum hidden; like
        // the click branches, it starts from the application context and so needs
        // FLAG_ACTIVITY_NEW_TASK.
        Intent intent = new Intent(getApplicationContext(), TcWebViewActivity.class);
        intent.putExtra("home_item_url", newUrl);
        intent.putExtra("home_item_title", "三湘");
        intent.putExtra("showShare", false);
        intent.putExtra("hideForum", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getApplicationContext().startActivity(intent);
    }

    /**
     * Required by the view contract; any uni-app info passed here is ignored and nothing is
     * stored.
     */
    @Override
    public void storeUniAppInfo(List<UniAppInfoBean> uniAppInfoBeans, String uniAppType, Context context) {
    }

    /**
     * The presenter given here is ignored; mPresenter is assigned only by the click branch that
     * creates its own presenter.
     */
    @Override
    public void setPresenter(JPushReceiverContract.Presenter presenter) {

    }
}

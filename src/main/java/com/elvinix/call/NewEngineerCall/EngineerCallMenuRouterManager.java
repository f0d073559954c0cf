/*
 * Routes a tap on an engineer quick-access menu item to its destination: a native activity started
 * by intent, a mini-app page opened through UniAppManager, a dialog, or a callback on the hosting
 * fragment. Two thin overloads feed the eight-argument method. One comes from
 * NewEngineerCallFragment with a MeLayoutBean and clears the message badge first; the other comes
 * from HomeFragment with a bare numeric id. The menu id is taken from the item when one is given,
 * otherwise from the int, and several branches read values kept in Hawk (unique code, user info
 * list, login name, password hash, coordinates) and pass them on as page parameters. callService
 * attaches a confirm-then-dial action to a warning dialog.
 */
package com.elvinix.call.NewEngineerCall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.baidu.mobstat.StatService;
import com.elvinix.R;
import com.elvinix.call.NewEngineerCall.model.EngineerCallAllBean;
import com.elvinix.call.engineer.alarm.FaultAlarmActivity;
import com.elvinix.call.engineer.fault.FaultStatisticsActivity;
import com.elvinix.call.engineer.feedback.MyFeedbackActivity;
import com.elvinix.call.engineer.maintenance.MaintenanceCodeActivity;
import com.elvinix.call.engineer.pileDriverSpecialService.SpecialServiceOrderActivity;
import com.elvinix.call.engineer.selfService.EngineerSelfServiceActivity;
import com.elvinix.call.engineer.special.SpecialWorkDeviceListActivity;
import com.elvinix.call.engineer.specialInspection.SpecialInspectionActivity;
import com.elvinix.call.engineer.techImp.TechImpActivity;
import com.elvinix.call.engineer.techImp.TechOnDutyServiceActivity;
import com.elvinix.call.order2019.CheckOrderListActivity;
import com.elvinix.call.order2019.CreateCheckOrderActivity;
import com.elvinix.call.smart.bean.EngineerInfoBean;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.devices.list.wanlixing.DeviceListActivityForWanliXing;
import com.elvinix.enums.UniAppOpenIdEnum;
import com.elvinix.home.HomeFragment;
import com.elvinix.homemenu.forum.live.LiveHomePageActivity;
import com.elvinix.login.login.data.MeLayoutBean;
import com.elvinix.memenu.maintain.MineMainTainListActivity;
import com.elvinix.memenu.serverorder.proposal.CaseSetActivity;
import com.elvinix.util.DialogUtils;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.util.UniAppManager;
import com.elvinix.view.CallDialog;
import com.elvinix.view.WarningDialog;
import com.elvinix.web.TcWebViewActivity;
import com.orhanobut.hawk.Hawk;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description : 工程一键通-菜单-路由分发管理类
 */
public class EngineerCallMenuRouterManager {

    /**
     * Badge handling runs only when the item has push ids and a positive push total, and
     * onServiceItemClick fires only for exactly one comma-separated id. For example, "12" triggers
     * it, but "12,15" splits into two and is skipped.
     */
    public static void srvToolMenuHandler(Context mContext, MeLayoutBean itemBeanTemp, EngineerCallAllBean mEngineerCallAllBean, Activity mActivity, NewEngineerCallFragment fragment, int position) {
        //消息中心角标逻辑clear
        if (!StringUtils.isEmpty(itemBeanTemp.getPush_id()) && itemBeanTemp.getPushTotal() > 0) {
            String[] pushIdArr = itemBeanTemp.getPush_id().split(",");
            if (pushIdArr.length == 1) {
                fragment.onServiceItemClick(itemBeanTemp);
            }
        }
        // itemBeanTemp has already been dereferenced above, so it is non-null here and its own id
        // decides the branch; the 0 is ignored. Because callFragment is given and the HomeFragment
        // is null, cases 20 and 21 act on the NewEngineerCallFragment.
        EngineerCallMenuRouterManager.srvToolMenuHandler(mContext, 0, mEngineerCallAllBean.getmEngineerInfoBean(), mActivity, null, itemBeanTemp, fragment, position);
    }

    /**
     * Home-screen entry: with no menu item and no NewEngineerCallFragment, the numeric id picks
     * the branch and cases 20 and 21 use the HomeFragment. Position 0 matters only to case 100,
     * which this path does not provide for.
     */
    public static void srvToolMenuHandler(Context mContext, int id, EngineerInfoBean mEngineerInfoBean, Activity mActivity, HomeFragment fragment) {
        EngineerCallMenuRouterManager.srvToolMenuHandler(mContext, id, mEngineerInfoBean, mActivity, fragment, null, null, 0);
    }

    /**
     * Each case starts exactly one destination and ends with break, so there is no fall-through
     * between menu ids. Ids with no case go to the default branch, which needs itemTitle for its
     * URL.
     */
    public static void srvToolMenuHandler(Context mContext, int id, EngineerInfoBean mEngineerInfoBean, Activity mActivity, HomeFragment fragment, MeLayoutBean itemTitle, NewEngineerCallFragment callFragment, int position) {
        // uid stays an empty string when "uniquecode" was never stored, so mini-app pages receive
        // "" rather than null under the "uid" key.
        String uid = "";
        if (Hawk.contains("uniquecode")) {
            uid = Hawk.get("uniquecode");
        }
        int id_temp;
        // A supplied menu item always wins over the id argument.
        if (itemTitle != null) {
            id_temp = itemTitle.getId();
        } else {
            id_temp = id;
        }
        switch (id_temp) {
            case 1:
                //保养码
                mContext.startActivity(new Intent(mContext, MaintenanceCodeActivity.class));
                break;
            case 2:
                //故障排查
                Map<String, Object> mapSuperMan_FAULT_CODE = new HashMap<>();
                mapSuperMan_FAULT_CODE.put("uid", uid);
                // Cases 2, 3, 5 and 12 differ only in the page path; each opens the server-tools
                // mini-app with a map holding just the uid.
                UniAppManager.getInstance().showUniApp("pages/troubleShooting/troubleShootingView", mapSuperMan_FAULT_CODE, UniAppOpenIdEnum.UNI_APP_ID_SERVER_TOOLS.getValue());
                break;
            case 3:
                //图标手册
                Map<String, Object> mapSuperMan_ICON = new HashMap<>();
                mapSuperMan_ICON.put("uid", uid);
                UniAppManager.getInstance().showUniApp("pages/iconManual/iconManualView", mapSuperMan_ICON, UniAppOpenIdEnum.UNI_APP_ID_SERVER_TOOLS.getValue());
                break;
            case 4:
                //健康排查
                Intent intent_wanlixingprepair = new Intent(mContext, DeviceListActivityForWanliXing.class);
                // Cases 4 and 6 open the same device list activity; only the boolean extra selects
                // the mode, is_healthy_report_white here and is_fault_diagnosis in case 6.
                intent_wanlixingprepair.putExtra("is_healthy_report_white", true);
                mContext.startActivity(intent_wanlixingprepair);
                break;
            case 5:
                //保养提醒
                Map<String, Object> mapSuperMan_GUIDE = new HashMap<>();
                mapSuperMan_GUIDE.put("uid", uid);
                UniAppManager.getInstance().showUniApp("pages/maintenanceRemind/maintenanceRemind", mapSuperMan_GUIDE, UniAppOpenIdEnum.UNI_APP_ID_SERVER_TOOLS.getValue());
                break;
            case 6:
                //故障诊断
                Intent intent_wanlixing = new Intent(mContext, DeviceListActivityForWanliXing.class);
                intent_wanlixing.putExtra("is_fault_diagnosis", true);
                mContext.startActivity(intent_wanlixing);
                break;
            case 7:
                //我的保养
                mContext.startActivity(new Intent(mContext, MineMainTainListActivity.class));
                break;
            case 8:
                // 故障统计
                Intent intentFault = new Intent();
                intentFault.setClass(mContext, FaultStatisticsActivity.class);
                mContext.startActivity(intentFault);
                break;
            case 9:
                //联系客服
                CallDialog callDialog = new CallDialog(mContext);
                // The cancel button only dismisses. Each of the three call-type buttons routes its
                // own number through callService, which adds a confirmation step before any
                // dialing.
                callDialog.setNegative(v -> {
                    callDialog.dismiss();
                });
                callDialog.setCallType1(v -> callService("4000000001", mContext));
                callDialog.setCallType2(v -> callService("4000000002", mContext));
                callDialog.setCallType3(v -> callService("4000000003", mContext));
                break;
            case 10:
                //新建订单
                Intent intent_create_order = new Intent();
                Bundle data = new Bundle();
                // The engineer info travels as a Serializable in a Bundle under "engineerInfo", so
                // the create-order screen reads it from its extras rather than from shared state.
                data.putSerializable("engineerInfo", mEngineerInfoBean);
                intent_create_order.putExtras(data);
                intent_create_order.setClass(mContext, CreateCheckOrderActivity.class);
                mContext.startActivity(intent_create_order);
                break;
            case 11:
                //订单列表
                mContext.startActivity(new Intent(mContext, CheckOrderListActivity.class));
                break;
            case 12:
                //保养指导
                Map<String, Object> mapSuperMan = new HashMap<>();
                mapSuperMan.put("uid", uid);
                UniAppManager.getInstance().showUniApp("pages/maintainGuide/maintainGuide", mapSuperMan, UniAppOpenIdEnum.UNI_APP_ID_SERVER_TOOLS.getValue());
                break;
            case 13:
                //技改
                mContext.startActivity(new Intent(mContext, TechImpActivity.class));
                break;
            case 14:
                //故障预警
                mContext.startActivity(new Intent(mContext, FaultAlarmActivity.class));
                break;
            case 15:
                //技改值班
                mContext.startActivity(new Intent(mContext, TechOnDutyServiceActivity.class));
                break;
            case 16:
                //我的投诉
                mContext.startActivity(new Intent(mContext, MyFeedbackActivity.class));
                break;
            case 17:
                //课程视频
                Intent intent = new Intent();
                intent.setClass(mContext, LiveHomePageActivity.class);
                String liveUrl = "https://live-course.example/p/decorate/homepage?entry=2&entry_type=2001";
                // The course page address is handed over as the "resourceId" string extra, not as
                // the intent's data URI.
                intent.putExtra("resourceId", liveUrl);
                mContext.startActivity(intent);
                break;
            case 18:
                //专项作业
                mContext.startActivity(new Intent(mContext, SpecialWorkDeviceListActivity.class));
                break;
            case 19:
                //工程师服务
                mContext.startActivity(new Intent(mContext, EngineerSelfServiceActivity.class));
                break;
            case 20:
                //售后 获取授权
                if (callFragment == null) {
                    DialogUtils.showDialog(DialogUtils.GetARAuthDialog(mContext, fragment), mActivity);
                } else {
                    DialogUtils.showDialog(DialogUtils.GetARAuthDialog(mContext, callFragment), mActivity);
                }
                break;
            case 21:
                //售后 获取CRM用户名
                if (callFragment == null) {
                    // Same choice as case 20: the CRM user name request goes to whichever fragment
                    // made the call.
                    fragment.getCrmUserName();
                } else {
                    callFragment.getCrmUserName();
                }
                break;
            case 23:
                //客户跟进
                UniAppManager.getInstance().showUniApp("pages/customerFollowup", null, UniAppOpenIdEnum.UNI_APP_ID_VUE3_ENGINEER.getValue());
                break;
            case 24:
                //拨打记录
                UniAppManager.getInstance().showUniApp("pages/callRecord/callRecord", null, UniAppOpenIdEnum.UNI_APP_ID_APP_COMMON.getValue());
                break;
            case 25:
                //常用服务提案
                Intent intent_proposal = new Intent(mContext, CaseSetActivity.class);
                intent_proposal.putExtra("showFavor", true);
                mContext.startActivity(intent_proposal);
                break;
            case 26:
                //特殊巡检
                mContext.startActivity(new Intent(mContext, SpecialInspectionActivity.class));
                break;
            case 27:
                //专项服务订单，需工程师编号
                List<UserBeanV3.UserDetail> userInfoList = Hawk.get("user_info_v3");
                if (userInfoList != null && userInfoList.size() > 0 && !StringUtils.isEmpty(userInfoList.get(0).getSrvengineer_cid())) {
                    String srvengineer_cid = userInfoList.get(0).getSrvengineer_cid();
                    Intent intent_special_service = new Intent(mContext, SpecialServiceOrderActivity.class);
                    intent_special_service.putExtra("srvbp", srvengineer_cid);
                    mContext.startActivity(intent_special_service);
                }
                break;
            case 28:
                //无操作
                break;
            case 29:
                //STS 模块
                if (!StringUtils.isEmpty((String) Hawk.get("user_pwd_md5"))) {
                    String USERNAME = (String) Hawk.get("login_name");
                    String BAPASS = (String) Hawk.get("user_pwd_md5");
                    Map<String, Object> param = new HashMap();
                    param.put("userName", USERNAME);
                    param.put("password", BAPASS);
                    param.put("appSource", 1);
                    UniAppManager.getInstance().showUniApp("stsModule/pages/index/index", param, UniAppOpenIdEnum.UNI_APP_ID_STS.getValue());
                }
                break;
            case 30:
                //配件安装
                Map<String, Object> partsBrandInMap = new HashMap<>();
                //用户信息
                if (Hawk.get("user_info_v3") != null) {
                    List<UserBeanV3.UserDetail> userBeanV3 = Hawk.get("user_info_v3");
                    partsBrandInMap.put("token", userBeanV3.get(0).getX_Auth_Token());
                    partsBrandInMap.put("userCode", uid);
                    partsBrandInMap.put("mobile", userBeanV3.get(0).getMobile());
                    UniAppManager.getInstance().showUniApp("pages/smartParts/partsInstallList", partsBrandInMap, UniAppOpenIdEnum.UNI_APP_ID_OTHER_BRAND.getValue());
                }
                break;
            case 31:
                //客户回访
                Map<String, Object> customBrandInMap = new HashMap<>();
                //用户信息
                if (Hawk.get("user_info_v3") != null) {
                    List<UserBeanV3.UserDetail> userBeanV3 = Hawk.get("user_info_v3");
                    // Customer follow-up sends the uid, the first entry's real name as srvBpName
                    // and its mobile as srvTelNo.
                    customBrandInMap.put("userCode", uid);
                    customBrandInMap.put("srvBpName", userBeanV3.get(0).getReal_name());
                    customBrandInMap.put("srvTelNo", userBeanV3.get(0).getMobile());
                    UniAppManager.getInstance().showUniApp("pages/nationalIVFeedback/feedbackList", customBrandInMap, UniAppOpenIdEnum.UNI_APP_ID_OTHER_BRAND.getValue());
                }
                break;
            case 32:
                //周边工程师
                Map<String, Object> brandRescueInMap = new HashMap<>();
                //用户信息
                if (Hawk.get("user_info_v3") != null) {
                    List<UserBeanV3.UserDetail> userBeanV3 = Hawk.get("user_info_v3");
                    brandRescueInMap.put("userCode", uid);
                    brandRescueInMap.put("srvBpName", userBeanV3.get(0).getReal_name());
                    brandRescueInMap.put("srvTelNo", userBeanV3.get(0).getMobile());
                    // The coordinates go in as whatever Hawk returns for "latitude" and
                    // "longitude", which is null for keys that were never stored.
                    brandRescueInMap.put("currentLat", Hawk.get("latitude"));
                    brandRescueInMap.put("currentLon", Hawk.get("longitude"));
                    UniAppManager.getInstance().showUniApp("pages/engineerAround/engineerAround", brandRescueInMap, UniAppOpenIdEnum.UNI_APP_ID_OTHER_BRAND.getValue());
                }
                break;
            case 33:
                //交接用户列表
                UniAppManager.getInstance().showUniApp("pages/HandOverUserList", null, UniAppOpenIdEnum.UNI_APP_ID_APPRAISAL_ENGINEER.getValue());
                break;
            case 34:
                //值班设备列表
                UniAppManager.getInstance().showUniApp("pages/DutyDeviceList", null, UniAppOpenIdEnum.UNI_APP_ID_APPRAISAL_ENGINEER.getValue());
                break;
            case 35:
                //万里行检查分数查询
                UniAppManager.getInstance().showUniApp("pages/WlxCheckSearch", null, UniAppOpenIdEnum.UNI_APP_ID_APPRAISAL_ENGINEER.getValue());
                break;
            case 36:
                //保养信息查询
                UniAppManager.getInstance().showUniApp("pages/MaintainInfoSearch", null, UniAppOpenIdEnum.UNI_APP_ID_APPRAISAL_ENGINEER.getValue());
                break;
            case 37:
                //技改查询
                UniAppManager.getInstance().showUniApp("pages/TechImpSearch", null, UniAppOpenIdEnum.UNI_APP_ID_APPRAISAL_ENGINEER.getValue());
                break;
            //一级列表
            case 100:
                //更新一级列表折叠状态
                callFragment.updateMenuListFoldState(position);
                break;
            default:
                // For unknown ids, a URL starting with "http" (which also covers "https") opens in
                // the web view, with the item name as the page title.
                if (!StringUtils.isEmpty(itemTitle.getUrl()) && itemTitle.getUrl().startsWith("http")) {
                    Intent partnerIntent = new Intent(mContext, TcWebViewActivity.class);
                    partnerIntent.putExtra("home_item_url", itemTitle.getUrl());
                    partnerIntent.putExtra("home_item_title", itemTitle.getName());
                    mContext.startActivity(partnerIntent);
                } else {
                    // Ids this build has no route for and no web URL only show a toast asking the
                    // user to upgrade to the latest app version.
                    ToastUtils.show("请升级最新版易维讯");
                }
                break;

        }


    }

    /**
     * Sets the dialog's title and message from string resources, then attaches a confirm button
     * that starts the dial and a cancel button that only closes the dialog.
     */
    public static void callService(final String phoneNum, Context mContext) {
        WarningDialog warningDialog = new WarningDialog(mContext);
        warningDialog.setTitle(R.string.common_tips);
        warningDialog.setContent(R.string.hf_contact_server);
        warningDialog.setPositive(mContext.getResources().getString(R.string.common_confirm), v -> {
            Map<String, String> map = new HashMap<>();
            map.put("角色", EVIUtils.getRoles());
            // Before dialing, the tap is logged as an analytics event, with the user's roles under
            // the "角色" key.
            StatService.onEvent(mContext, "V3_Key_Service_Call", "一键通-联系客服", 1, map);

            warningDialog.dismiss();
            // ACTION_DIAL opens the dialer with the number prefilled; no call is placed until the
            // user presses call. FLAG_ACTIVITY_NEW_TASK lets startActivity work even when mContext
            // is not an Activity.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        });
        // Cancelling dismisses the dialog without logging or dialing.
        warningDialog.setNegative(mContext.getResources().getString(R.string.common_cancel), v -> warningDialog.dismiss());
    }
}

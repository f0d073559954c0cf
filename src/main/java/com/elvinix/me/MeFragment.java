/*
 * Drives the "me" tab: a fragment that shows the user's header (avatar, name, masked phone,
 * sign-in days, points, role tags) and two grids of menu entries, and sends each tap to an
 * activity, a uni-app page, a web view or a WeChat mini program. All user state is read from Hawk
 * keys such as "user_info_v3", "uniquecode" and "user_config", which onResume rereads on every
 * resume before asking the MeContract presenter for sign-in, message and self-service data. The
 * presenter answers through the show* callbacks, which fill views and rebuild the menu lists.
 * Whether "user_info_v3" exists decides the logged-in branch; without it most taps open
 * LoginActivity and pass the intended target's class name in the "data" extra. A chain of picker
 * dialogs forms a test toolbox that either logs in as a stored test user or switches the server
 * environment, and switching the environment wipes Hawk and ends the process.
 */
package com.elvinix.me;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.baidu.mobstat.StatService;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.elvinix.R;
import com.elvinix.abtest.ABTestResultManagerKt;
import com.elvinix.adapter.MeMenuAdapter;
import com.elvinix.adapter.MeMoreFunctionAdapter;
import com.elvinix.base.BaseLazyFragment;
import com.elvinix.call.baiduAr.BaiduArAuthActivity;
import com.elvinix.call.intelligence.fight.CustomerConversationRecordActivity;
import com.elvinix.config.EVIApplication;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.enums.UniAppOpenIdEnum;
import com.elvinix.home.qrcode.QRScanActivity;
import com.elvinix.home.search.SearchDeviceActivity;
import com.elvinix.http.URL_V3;
import com.elvinix.login.login.LoginActivity;
import com.elvinix.login.login.data.MeLayoutBean;
import com.elvinix.login.login.data.MeMoreFunctionBean;
import com.elvinix.login.login.data.UserConfigBean;
import com.elvinix.login.login.data.UserRoleBean;
import com.elvinix.me.bean.MessageBean;
import com.elvinix.me.bill.account.AccountListActivity;
import com.elvinix.me.calendar.UpdateUserInfoActivity;
import com.elvinix.me.calendar.UserCalendarActivity;
import com.elvinix.me.hunanTelecom.WorkOrderListActivity;
import com.elvinix.me.onlineCommunication.OnlineCommunicationActivity;
import com.elvinix.me.personalinfo.PersonDataActivity;
import com.elvinix.me.points.MyPointsActivity;
import com.elvinix.me.selfServiceBill.SelfServiceBillActivity;
import com.elvinix.me.selfservice.SelfServiceStepActivity;
import com.elvinix.me.selfservice.bean.ApplyBean;
import com.elvinix.me.selfservice.operation.SelfServiceDeviceListActivity;
import com.elvinix.me.settings.SettingActivity;
import com.elvinix.me.sign.SignActivity;
import com.elvinix.me.sign.bean.SignInSummary;
import com.elvinix.memenu.address.AddressListActivity;
import com.elvinix.memenu.balance.MineBalanceHisActivity;
import com.elvinix.memenu.call.MyCallActivity;
import com.elvinix.memenu.device.MineDeviceActivity;
import com.elvinix.memenu.maintain.MineMainTainListActivity;
import com.elvinix.memenu.serverorder.list.ServerOrderActivity;
import com.elvinix.util.DialogUtils;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.EmojiFilter;
import com.elvinix.util.GlideUtil;
import com.elvinix.util.LogUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.elvinix.util.UniAppManager;
import com.elvinix.view.DragPointView;
import com.elvinix.view.PickerHelper;
import com.elvinix.view.flowlayout.FlowLayout;
import com.elvinix.view.flowlayout.TagAdapter;
import com.elvinix.view.flowlayout.TagFlowLayout;
import com.elvinix.web.ReactWebViewActivity;
import com.orhanobut.hawk.Hawk;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the MeContract view, the click handler for the header and title views through the base
 * fragment's onClick, and the listener for the AR authorisation dialog opened from menu id 17.
 */
public class MeFragment extends BaseLazyFragment implements MeContract.View , DialogUtils.TakeImageDialogClickListener{
    private ImageView iv_head_qr_code, iv_head_icon;
    private LinearLayout ll_me_calendar, ll_user_info;
    private TextView tv_me_user_name, tv_me_user_phone, tv_me_sign_days, tv_me_integral;
    private GridView mGridView,mGridView2;
    private MeMenuAdapter menuAdapter;
    private MeMoreFunctionAdapter meMoreFunctionAdapter;
    private List<MeLayoutBean> meLayoutList = new ArrayList<>();
    private MeContract.Presenter mPresenter;
    /**
     * Icon name of the avatar that was last loaded; onResume reloads the image only when the
     * stored head_ico differs from it, and onDetach resets it so a reattached fragment loads the
     * avatar again.
     */
    private String olderIconName = "";
    private DragPointView dpv_num;
    private AppCompatImageView iv_title_qrcode, iv_title_search, iv_title_message;
    private RelativeLayout rl_points;
    private List<MeMoreFunctionBean> meMoreFunctionBeanList = new ArrayList<>();
    private ImageView iv_vip;
    /**
     * Kept as a string so it can be passed straight into the "points" extra for MyPointsActivity.
     */
    private String points = "0";// 保存当前积分值
    private List<UserBeanV3.UserDetail> userBean;
    private String uid;
    private TagFlowLayout fl_user_role;
    private UserConfigBean userConfigBean;
    private List<String> userRoleList = new ArrayList<>();
    /**
     * Role group used for "my orders" (menu id 9); onResume sets it to the first role's group and
     * raises it to 3 when any role has group 3.
     */
    private int role_group_id;
    /**
     * Drives the red point on the message-centre entry that setMeMoreFunctionBeanList builds;
     * showMessage sets and clears it.
     */
    private boolean hasNewMsg = false;
    /**
     * Set by showActionMenu; when false the parts-trace entry (id 999) is left out of the second
     * grid.
     */
    private boolean showATS = false;
    /**
     * Last self-service application from showSelfServiceStatus; menu id 16 opens the device list
     * instead of the application steps when its audit status is 8.
     */
    private ApplyBean selfServiceInfo;
    /**
     * Set only at the end of initView, so setlazyLoad does no loading before the views exist.
     */
    private boolean isPrepared;

    @Override
    protected void initView() {
        // Every view looked up below must exist in frag_me, since the casts and the later
        // listeners assume non-null views.
        setContentView(R.layout.frag_me);
        dpv_num = (DragPointView) getView(R.id.dpv_num);
        iv_head_icon = (ImageView) getView(R.id.iv_head_icon);
        iv_head_qr_code = (ImageView) getView(R.id.iv_head_qr_code);
        ll_me_calendar = (LinearLayout) getView(R.id.ll_me_calendar);
        ll_user_info = (LinearLayout) getView(R.id.ll_user_info);
        tv_me_user_name = (TextView) getView(R.id.tv_me_user_name);
        tv_me_user_phone = (TextView) getView(R.id.tv_me_user_phone);
        tv_me_sign_days = (TextView) getView(R.id.tv_me_sign_days);
        tv_me_integral = (TextView) getView(R.id.tv_me_integral);
        fl_user_role = (TagFlowLayout) getView(R.id.fl_user_role);
        mGridView = (GridView) getView(R.id.tv_me_gridView);
        mGridView2 = (GridView) getView(R.id.tv_me_gridView2);
        rl_points = (RelativeLayout) getView(R.id.rl_points);
        iv_vip = (ImageView) getView(R.id.iv_vip);
        iv_title_qrcode = (AppCompatImageView) getView(R.id.iv_title_qrcode);
        iv_title_search = (AppCompatImageView) getView(R.id.iv_title_search);
        iv_title_message = (AppCompatImageView) getView(R.id.iv_title_message);
        // The flag is set before setlazyLoad runs so that a fragment already visible at this point
        // loads at once.
        isPrepared = true;
        setlazyLoad();
    }

    @Override
    protected void initData() {
        // A fresh list is handed to the first adapter; refreshMenuBean later swaps in the
        // configured list together with a new adapter.
        meLayoutList = new ArrayList<>();
        menuAdapter = new MeMenuAdapter(getActivity(), meLayoutList);
        mGridView.setAdapter(menuAdapter);

        // The second grid starts from the fixed entries, using the current hasNewMsg, showATS and
        // engineer state.
        meMoreFunctionAdapter = new MeMoreFunctionAdapter(setMeMoreFunctionBeanList());
        mGridView2.setAdapter(meMoreFunctionAdapter);
        // uid stays null when no "uniquecode" is stored; onResume reads the key again on every
        // resume.
        if (Hawk.contains("uniquecode")) {
            uid = Hawk.get("uniquecode");
        }
    }

    @Override
    protected void setListener() {
        // All of these routes end in onClick, which handles "rl_sign" first and then branches on
        // login state.
        getView(R.id.ll_user_info).setOnClickListener(this);// 用户信息
        getView(R.id.rl_sign).setOnClickListener(this); // 签到
        iv_title_qrcode.setOnClickListener(this); // 扫一扫
        iv_title_search.setOnClickListener(this); // 搜索
        iv_title_message.setOnClickListener(this); // 消息
        dpv_num.setOnClickListener(this);
        iv_head_icon.setOnClickListener(this);
        ll_me_calendar.setOnClickListener(this);
        iv_vip.setOnClickListener(this);
        rl_points.setOnClickListener(this);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Logged-out branch: the tap always opens LoginActivity, and only the ids listed
                // below add a "data" extra naming the page to open after login; any other id opens
                // login with no target.
                if (!Hawk.contains("user_info_v3")) {
                    MeLayoutBean meLayoutBean = meLayoutList.get(position);
                    Intent i = new Intent(getActivity(), LoginActivity.class);
                    switch (meLayoutBean.getId()) {
                        case 3:
                            i.putExtra("data",MineMainTainListActivity.class.getName());
                            break;
                        case 7://收货地址
                            i.putExtra("data",AddressListActivity.class.getName());
                            break;
                        case 1://我的设备
                            i.putExtra("data",MineDeviceActivity.class.getName());
                            break;
                        case 4://我的通话
                            i.putExtra("data",MyCallActivity.class.getName());
                            break;
                        case 18:// 联网诊断
                            i.putExtra("data",OnlineCommunicationActivity.class.getName());
                            break;
                        case 19:// 我的工单
                            i.putExtra("data", WorkOrderListActivity.class.getName());
                            break;
                    }
                    startActivity(i);
                } else {
                    MeLayoutBean meLayoutBean = meLayoutList.get(position);
                    // 清除对应的消息红点
                    if (!StringUtils.isEmpty(meLayoutBean.getPush_id()) && meLayoutBean.getPushTotal() > 0 && meLayoutBean.getPush_id().split(",").length == 1) {
                        mPresenter.updatePushNumber(uid, Integer.parseInt(meLayoutBean.getPush_id()), 0);
                        // Updates the adapter locally as well, so the point disappears without
                        // waiting for a reload.
                        menuAdapter.updateRedPoint(meLayoutBean.getId());
                    }

                    // Stays null for entries that open a uni-app page, a dialog or another flow
                    // directly; only a non-null intent is started after the switch.
                    Intent intent = null;
                    switch (meLayoutBean.getId()) {
                        case 1:    // 我的设备
                            intent = new Intent(getActivity(), MineDeviceActivity.class);
                            break;
                        case 2:
                            UniAppManager.getInstance().showUniApp("pages/grant/grantList", null, UniAppOpenIdEnum.UNI_APP_ID_APPRAISAL_OWNER.getValue());
                            break;
                        case 3:
                            intent = new Intent(getActivity(), MineMainTainListActivity.class);
                            break;
                        case 7:    // 收货地址
                            intent = new Intent(getActivity(), AddressListActivity.class);
                            break;
                        case 9:    // 我的订单
                            // Role group 3 goes to the server order list through intent; any other
                            // role starts the conversation record page at once and logs a
                            // statistics event, leaving intent null.
                            if (role_group_id == 3) {
                                intent = new Intent(getActivity(), ServerOrderActivity.class);
                            } else {
                                startActivity(new Intent(getActivity(), CustomerConversationRecordActivity.class));
                                StatService.onEvent(getActivity(), "V3_My_OrderList_See", "我-我的订单机主查看订单", 1);
                            }
                            break;
                        case 10:    //余额记录
                            intent = new Intent(getActivity(), MineBalanceHisActivity.class);
                            break;
                        case 4:    // 我的通话
                            intent = new Intent(getActivity(), MyCallActivity.class);
                            break;
                        case 6:    // 消息中心
                            UniAppManager.getInstance().showUniApp("pages/messageCenter/messageCenter", null, UniAppOpenIdEnum.UNI_APP_ID_APP_COMMON.getValue());
                            break;
                        case 12:    // 我的投诉
                            intent = new Intent(getActivity(), ReactWebViewActivity.class);
                            // The complaint page gets the first user's mobile appended to its URL,
                            // or an empty string when no user list is loaded.
                            String phoneName = "";
                            if(userBean!=null && userBean.size()>0) {
                                phoneName = StringUtils.checkEmpty(userBean.get(0).getMobile());
                            }
                            intent.putExtra("hideTitleView", true); // 隐藏标题栏
                            intent.putExtra("home_item_url", URL_V3.SANY_COMPLAIN_DOMAIN+phoneName);
                            intent.putExtra("home_item_title", "我的投诉");
                            break;
                        case 11:    //客户保养助手
                            intent = new Intent(getActivity(), ReactWebViewActivity.class);
                            intent.putExtra("home_item_url", URL_V3.REACTJS_WEB_DOMAIN + "serviceTools/myMaintainReminder?uid=" + uid);
                            intent.putExtra("home_item_title", "客户保养提醒");
                            break;
                        case 13:    // 永康保险
                            // Nothing opens here; showInsuranceResult opens the insurance page
                            // with the token it receives.
                            mPresenter.fetchInsuranceToken();
                            break;
                        case 16:    //自助服务
                            // Status 8 opens the device list and passes the whole application as a
                            // Serializable extra; a null application or any other status starts
                            // the application steps.
                            if (selfServiceInfo != null && 8 == selfServiceInfo.getAudit_status()) {
                                intent = new Intent(getActivity(), SelfServiceDeviceListActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("selfServiceInfo", selfServiceInfo);
                                intent.putExtras(bundle);
                            } else {
                                intent = new Intent(getActivity(), SelfServiceStepActivity.class);
                            }
                            break;
                        case 17://AR授权
                            // The dialog calls back into takephotoBtnClicked or imageboxClicked on
                            // this fragment.
                            DialogUtils.showDialog(DialogUtils.GetARAuthDialog(getActivity(), MeFragment.this), getActivity());
                            break;
                        case 18:// 联网诊断
                            intent = new Intent(getActivity(), OnlineCommunicationActivity.class);
                            break;
                        case 19:// 我的工单
                            intent = new Intent(getActivity(), WorkOrderListActivity.class);
                            break;
                        case 20:// 发现工程师
                            Map<String, Object> params = new HashMap<>();
                            // The uni-app page receives the user's code, real name, mobile and the
                            // last location stored in Hawk; with no stored user nothing opens.
                            if (Hawk.get("user_info_v3") != null) {
                                List<UserBeanV3.UserDetail> userBeanList = (List<UserBeanV3.UserDetail>) Hawk.get
                                        ("user_info_v3");
                                params.put("userCode", uid);
                                params.put("srvBpName", userBeanList.get(0).getReal_name());
                                params.put("srvTelNo", userBeanList.get(0).getMobile());
                                params.put("currentLat", Hawk.get("latitude"));
                                params.put("currentLon", Hawk.get("longitude"));
                                UniAppManager.getInstance().showUniApp("pages/engineerAround/engineerAround", params, UniAppOpenIdEnum.UNI_APP_ID_OTHER_BRAND.getValue());
                            }
                            break;
                        // These ids fall through to a break, so they do nothing and avoid the
                        // default update prompt.
                        case 8://预约检修
                        case 14://租赁
                        case 15://物料请购
                            break;
                        case 21: //e7定购
                            Map<String, Object> uniappParams = new HashMap<>();
                            UniAppManager.getInstance().showUniApp("pages/e7Info/e7Buy", uniappParams, UniAppOpenIdEnum.UNI_APP_ID_SERVER_TOOLS.getValue());
                            break;
                        case 22: //车辆验收
                            UniAppManager.getInstance().showUniApp("pages/audit/auditList", null, UniAppOpenIdEnum.UNI_APP_ID_APPRAISAL_OWNER.getValue());
                            break;
                        case 23: //车辆转让
                            UniAppManager.getInstance().showUniApp("pages/transfer/newTransfer", null, UniAppOpenIdEnum.UNI_APP_ID_APPRAISAL_OWNER.getValue());
                            break;
                        // Any id not handled above, e.g. one added in newer server config, only
                        // shows a prompt to update the app.
                        default:
                            ToastUtils.show("请更新易维讯最新版本");
                    }
                    // isActExist guards against starting the page once the fragment has lost its
                    // activity.
                    if (intent != null && isActExist()) {
                        getActivity().startActivity(intent);
                    }
                }
            }
        });

        mGridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions map straight onto meMoreFunctionBeanList, the same list
                // setMeMoreFunctionBeanList fills, so the adapter data and this list must stay in
                // step.
                MeMoreFunctionBean bean = meMoreFunctionBeanList.get(position);
                // Logged out, id 5 still opens the test toolbox and returns before login; ids 4
                // and 2 pass their target to login, and any other id opens login without a target.
                if (!Hawk.contains("user_info_v3")) {
                    Intent i = new Intent(getActivity(), LoginActivity.class);
                    // 用户未登录，跳到login页面
                    switch (bean.getId()) {
                        case 4:    // 系统设置
                            i.putExtra("data",SettingActivity.class.getName());
                            break;
                        case 2:    // 我的账单
                            i.putExtra("data",AccountListActivity.class.getName());
                            break;
                        case 5://切换用户
                            showChangeDialog();
                            break;
                    }
                    if (bean.getId() == 5) {
                        return;
                    }
                    startActivity(i);
                } else {
                    Intent intent1 = null;
                    // Ids 2, 3 and 4 open activities through intent1; the rest launch other flows
                    // directly and leave intent1 null.
                    switch (bean.getId()) {
                        case 1://消息中心
                            UniAppManager.getInstance().showUniApp("pages/messageCenter/messageCenter", null, UniAppOpenIdEnum.UNI_APP_ID_APP_COMMON.getValue());
                            break;
                        case 2://我的账单
                            intent1 = new Intent(getActivity(), AccountListActivity.class);
                            break;
                        case 3://收支账单
                            intent1 = new Intent(getActivity(), SelfServiceBillActivity.class);
                            break;
                        case 4: //系统设置
                            intent1 = new Intent(getActivity(), SettingActivity.class);
                            break;
                        case 5://切换用户
                            showChangeDialog();
                            break;
                        case 999://配件追溯
                            UniAppManager.getInstance().showUniApp(null, null, UniAppOpenIdEnum.UNI_APP_ID_ATS.getValue());
                            break;
                        case 998://配件订单
                            Map<String, Object> params = new HashMap<>();
                            // Parts orders need the logged-in user's mobile, read from the first
                            // entry of userBean, which onResume loads.
                            params.put("mobilePhone", userBean.get(0).getMobile());
                            UniAppManager.getInstance().showUniApp("pages/order/orderList", params, UniAppOpenIdEnum.UNI_APP_ID_PARTS_LOGISTICS.getValue());
                            break;
                        case 997://配件订单（新小程序）
                            // Launches the released build of a WeChat mini program at a fixed
                            // path, marking the source with from=evi.
                            IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
                            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                            req.userName = "YOUR_MINI_PROGRAM_ID"; //微信小程序的原始id
                            req.path = "pages/accessoriesOrder/management?from=evi";
                            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                            api.sendReq(req);
                            break;
                    }

                    // Ids 5 and 999 return early; any other id starts intent1 only when one was
                    // built.
                    if (bean.getId() == 5 || 999 == bean.getId()) {
                        return;
                    }

                    if (intent1 != null) {
                        startActivity(intent1);
                    }

                }
            }
        });
    }

    /**
     * Shared by the AR dialog: this button sends authType 1, imageboxClicked sends 2, and
     * BaiduArAuthActivity gets the mode from that extra.
     */
    @Override
    public void takephotoBtnClicked() {
        Intent intent = new Intent(getContext(), BaiduArAuthActivity.class);
        intent.putExtra("authType", 1);
        startActivity(intent);
    }

    @Override
    public void imageboxClicked() {
        Intent intent = new Intent(getContext(), BaiduArAuthActivity.class);
        intent.putExtra("authType", 2);
        startActivity(intent);
    }

    /**
     * Returns true when any role in userConfigBean has the given group; returns false when the
     * config, its role list or the list is null or empty, so callers need userConfigBean loaded
     * first (onResume does this).
     */
    private boolean findRole(int role_group_id) {
        Boolean hasRole = false;
        if (userConfigBean != null && userConfigBean.getListRole() != null && userConfigBean.getListRole().size() > 0) {
            for (UserRoleBean bean : userConfigBean.getListRole()) {
                if (bean.getRole_group_id() == role_group_id) {
                    hasRole = true;
                    break;
                }
            }
        }
        return hasRole;
    }

    @Override
    public void onClick(View v) {
        // Calls the base handler first, then handles sign-in, then handles every other view
        // according to login state.
        super.onClick(v);
        Intent intent = null;
        // Sign-in: when logged in, an A/B result of "B" opens the uni-app sign-in page with uid,
        // and any other result, null included, opens SignActivity; logged out it opens login.
        if (v.getId() == R.id.rl_sign) {// 签到
            if(Hawk.contains("user_info_v3")){
                StatService.onEvent(getActivity(),"V3_My_2018_CheckLoginBtn","我-签到按钮",1);
                if ("B".equals(ABTestResultManagerKt.getABTestResult("tortevik_dailySign_uniapp_20250926"))) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("uid", uid);
                    UniAppManager.getInstance().showUniApp("pages/integral/signIn", params, UniAppOpenIdEnum.UNI_APP_ID_FORUM.getValue());
                } else {
                    startActivity(new Intent(getActivity(), SignActivity.class));
                }
            } else {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }
        } else {
            int viewId = v.getId();
            // Logged out, every view except sign-in routes to LoginActivity; the avatar and
            // user-info area add PersonDataActivity as the target.
            if (!Hawk.contains("user_info_v3")) {
                // 用户没有登录
                intent = new Intent(getActivity(), LoginActivity.class);
                if (viewId == R.id.iv_head_icon) {   // 头像
                    intent.putExtra("data",PersonDataActivity.class.getName());
                } else if (viewId == R.id.ll_user_info) {//头像/用户名
                    intent.putExtra("data",PersonDataActivity.class.getName());
                } else if (viewId == R.id.rl_message) {//消息中心
                }
            } else {
                if (viewId == R.id.iv_head_icon) {   // 头像
                    intent = new Intent(getActivity(), PersonDataActivity.class);
                } else if (viewId == R.id.ll_user_info) {//头像/用户名
                    intent = new Intent(getActivity(), PersonDataActivity.class);
                } else if (viewId == R.id.ll_me_calendar) {//日历
                    // Opens nothing itself; showCalendarUserInfo later picks the calendar or the
                    // profile update page from the flag it receives.
                    mPresenter.fetchUserInfoUpdatedOrNot();
                } else if (viewId == R.id.rl_message) {//消息中心
                    UniAppManager.getInstance().showUniApp("pages/messageCenter/messageCenter", null, UniAppOpenIdEnum.UNI_APP_ID_APP_COMMON.getValue());
                } else if (viewId == R.id.rl_points) {
                    StatService.onEvent(getActivity(), "V3_My_2018_PointsBtn", "我-积分按钮",1);
                    // Same A/B split as sign-in: "B" opens the uni-app points page, while anything
                    // else opens MyPointsActivity with the last points value from showSignInView.
                    if ("B".equals(ABTestResultManagerKt.getABTestResult("tortevik_dailySign_uniapp_20250926"))) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("uid", uid);
                        UniAppManager.getInstance().showUniApp("pages/integral/detail", params, UniAppOpenIdEnum.UNI_APP_ID_FORUM.getValue());
                    } else {
                        intent = new Intent(getActivity(), MyPointsActivity.class);
                        intent.putExtra("points", points);
                    }
                } else if (viewId == R.id.iv_vip) {// vip
                    // Joins the user's marks with commas and no trailing separator; e.g. ["a",
                    // "b", "c"] becomes "a,b,c", and a null list gives "".
                    String markText = "";

                    List<String> listMark = userConfigBean.getListMark();
                    if (listMark != null) {
                        for (int index = 0; index < listMark.size(); index++) {
                            if (markText.length() > 0) {
                                markText = markText + "," + listMark.get(index);
                            } else {
                                markText = markText + listMark.get(index);
                            }
                        }
                    }
                    intent = new Intent(getActivity(), ReactWebViewActivity.class);
                    // The questionnaire URL carries the uid, joined marks, real name, mobile and
                    // avatar path of the first stored user as query parameters.
                    intent.putExtra("home_item_url", URL_V3.REACTJS_WEB_DOMAIN + "expertCustomer/expertCustomer?uid=" + uid + "&listMark=" + markText + "&userName=" + userBean.get(0).getReal_name() + "&userPhone=" + userBean.get(0).getMobile() + "&userHeaderIcon=https://data.example/" + userBean.get(0).getHead_ico());
                    intent.putExtra("home_item_title", "专家问卷");
                } else if (viewId == R.id.iv_title_qrcode) {
                    // 动态申请相机权限
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            requestCameraPermissions(null);
                        } else {
                            intent = new Intent(getActivity(), QRScanActivity.class);
                        }
                    } else {
                        intent = new Intent(getActivity(), QRScanActivity.class);
                    }
                    // The scan event is logged with the user's roles whether or not the scanner
                    // opened.
                    Map<String, String> roles = new HashMap<>();
                    roles.put("角色", EVIUtils.getRoles());
                    StatService.onEvent(getActivity(), "V3_Home_QR_Scan", "扫码", 1, roles);
                } else if (viewId == R.id.iv_title_search) {
                    // Search and messages also require a stored "uniquecode", checked apart from
                    // "user_info_v3".
                    if (!Hawk.contains("uniquecode")) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        return;
                    }
                    startActivity(new Intent(getActivity(), SearchDeviceActivity.class));
                } else if (viewId == R.id.dpv_num || viewId == R.id.iv_title_message) {
                    if (!Hawk.contains("uniquecode")) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        return;
                    }
                    redirectToConversationList();
                }
            }

            // Only branches that built an intent reach this start; the others have already acted
            // or returned.
            if (intent != null) {
                startActivity(intent);
            }
        }
    }

    /**
     * Picker type 0; pickerClick maps position 0 to the user switch and 1 to the environment
     * switch.
     */
    private void showChangeDialog() {
        ArrayList<String> userLists = new ArrayList<>();
        userLists.add("切换登录用户");
        userLists.add("切换服务器环境");
        pickerDialog(0, userLists, "测试工具箱");
    }

    /**
     * 切换登录用户
     */
    Map<String, String> userPasswords = new HashMap<>();

    /**
     * clear() empties only the previous map. userPasswords is then replaced by the stored map, which
     * pickerClick later uses to look up the chosen key.
     */
    private void showChangeUserDialog() {
        userPasswords.clear();
        if (Hawk.contains("test_user_list")) {
            ArrayList<String> userLists = new ArrayList<>();
            userPasswords = Hawk.get("test_user_list");
            if (userPasswords != null && userPasswords.size() > 0) {
                for (Map.Entry<String, String> entry : userPasswords.entrySet()) {
                    userLists.add(entry.getKey());
                }
                pickerDialog(1, userLists, "切换用户");
            } else {
                ToastUtils.show("暂无有效用户");
            }
        } else {
            ToastUtils.show("暂无有效用户");
        }
    }

    /**
     * Key picked in the type 1 picker; pickerClick uses it to look up the password in
     * userPasswords.
     */
    private String userPhone;

    /**
     * 创建选择框
     *
     * @param type
     * @param list
     */
    private void pickerDialog(final int type, final ArrayList<String> list, String title) {
        // For type 1 the chosen text is stored before pickerClick runs, because pickerClick reads
        // userPhone rather than the position.
        PickerHelper.initPicker(getActivity(), list, title, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (type == 1) {
                    userPhone = list.get(options1);
                }
                pickerClick(type, options1);
            }
        }).show();
    }

    /**
     * Type 0 is the toolbox menu, type 1 logs in as the chosen test user with its stored password,
     * and type 2 applies the environment at the picked position.
     */
    private void pickerClick(int type, int position) {
        if (type == 0) {
            if (position == 0) {// 切换登录用户
                showChangeUserDialog();
            } else if (position == 1) {// 切换服务器环境
                changeEnvironment();
            }
        } else if (type == 1) {// 切换登录用户
            // The cast assumes the host application is EVIApplication; resetLogin gets the chosen
            // key and its mapped value, which is null when the key is absent.
            EVIApplication application = (EVIApplication) getActivity().getApplication();
            application.resetLogin(userPhone, userPasswords.get(userPhone));
        } else if (type == 2) {
            clearData(position);
        }
    }

    /**
     * 切换服务器环境——选择框数据源
     */
    private void changeEnvironment() {
        // Entry order fixes the position passed to clearData: 0 test, 1 pre-production, 2
        // production.
        ArrayList<String> list = new ArrayList<>();
        list.add("测试环境");
        list.add("预生产环境");
        list.add("生产环境");
        pickerDialog(2, list, "切换服务器环境");
    }

    /**
     * 清除数据并退出app
     */
    private void clearData(int position) {
        // 保留测试用户列表
        Map<String, String> map = new HashMap<>();
        // The test user list is read out before deleteAll and written back after it, so switching
        // environments keeps the stored test users.
        if (Hawk.contains("test_user_list")) {
            map = Hawk.get("test_user_list");
        }
        Hawk.deleteAll();
        if (map != null && map.size() > 0) {
            Hawk.put("test_user_list", map);
        }
        // The position is stored as it is; e.g. picking the third entry gives position 2, falls to
        // the else branch and stores 2, which is also the value for any out-of-range position.
        if (position == 0) {
            Hawk.put("EnvironmentType", 0);
        } else if (position == 1) {
            Hawk.put("EnvironmentType", 1);
        } else {
            Hawk.put("EnvironmentType", 2);
        }

        Map<String, String> roles = new HashMap<>();
        roles.put("角色", EVIUtils.getRoles());
        // The logout event is sent while getActivity is still valid, before the application exits.
        StatService.onEvent(getActivity(), "V3_User_Logout", "用户-退出", 1, roles);

        // After the stored data is rewritten, the app exits and the process is killed, so nothing
        // held in memory carries over into the next start.
        EVIApplication application = (EVIApplication) getActivity().getApplication();
        application.exit();
        System.exit(0);// 清除单例
    }

    /**
     * Opens login only when no "uniquecode" is stored; otherwise it does nothing.
     */
    private void redirectToConversationList() {
        if (!Hawk.contains("uniquecode")) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Reruns on every resume so the header and menus match whatever login or config changes
     * happened elsewhere.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (Hawk.contains("uniquecode")) {
            uid = Hawk.get("uniquecode");
        }

        // Cleared before it is rebuilt so repeated resumes do not stack duplicate role tags;
        // showSelfServiceStatus appends to this list later.
        userRoleList.clear();
        if (Hawk.contains("user_info_v3")) {
            userBean = Hawk.get("user_info_v3");
            // The presenter is created on demand because onResume can run before setlazyLoad has
            // made one.
            if (mPresenter == null)
                mPresenter = new MePresenter(this);

            if (userBean != null) {
                // Reads the code from the first stored user entry; showSignInView receives the
                // summary.
                mPresenter.fetchSignInSummary(userBean.get(0).getUser_uniquecode());// 获取签到信息
                LogUtils.e("uniquecode:" + Hawk.get("uniquecode"));
                // 获取用户消息
                if (Hawk.contains("uniquecode")) {
                    mPresenter = new MePresenter(this);
                    mPresenter.fetchMessage(Hawk.get("uniquecode"), 1, 10);
                }
                // Rebuilds the first grid and the search button from the stored "user_config".
                refreshMenuBean();

                // Reloads the avatar only when the icon name has changed, which avoids a Glide
                // request on every resume.
                if (!olderIconName.equals(StringUtils.checkEmpty(userBean.get(0).getHead_ico()))) {
                    olderIconName = StringUtils.checkEmpty(userBean.get(0).getHead_ico());
                    GlideUtil.LoadTestImage(getActivity(), olderIconName, R.mipmap.ic_me_head, iv_head_icon);
                }
                tv_me_user_phone.setVisibility(View.VISIBLE);
                // Shows the URL-decoded real name, or the nickname when the real name is empty or
                // null.
                if ("".equals(StringUtils.checkEmpty(userBean.get(0).getReal_name()))) {
                    tv_me_user_name.setText(EmojiFilter.urlDecoded(StringUtils.checkEmpty(userBean.get(0).getNick_name())));
                } else {
                    tv_me_user_name.setText(EmojiFilter.urlDecoded(StringUtils.checkEmpty(userBean.get(0).getReal_name())));
                }
                String mobile = StringUtils.checkEmpty(userBean.get(0).getMobile());
                if (!StringUtils.isEmpty(mobile)) {
                    // Only 11-character numbers are masked and shown; e.g. "13812345678" becomes
                    // "138****5678" from the first three and the last four characters, while other
                    // lengths leave the text unchanged.
                    if (mobile.length() == 11) {
                        mobile = mobile.substring(0, 3) + "****" + mobile.substring(7);
                        tv_me_user_phone.setText(mobile);
                    }
                }

                if (Hawk.contains("user_config")) {
                    userConfigBean = Hawk.get("user_config");
                    if (userConfigBean != null && userConfigBean.getListRole() != null && userConfigBean.getListRole().size() > 0) {
                        // With role groups [5, 3] the result is 3; with [5, 2] it stays 5, the
                        // first entry.
                        role_group_id = userConfigBean.getListRole().get(0).getRole_group_id();
                        for (UserRoleBean userRoleBean : userConfigBean.getListRole()) {
                            if (userRoleBean.getRole_group_id() == 3) {
                                role_group_id = 3;
                            }
                            userRoleList.add(userRoleBean.getRole_name());
                        }
                        if (userRoleList.size() == 0) {
                            userRoleList.add("游客");
                        }
                        // Requested only when roles exist, so showSelfServiceStatus and the role
                        // tags depend on a non-empty role list.
                        mPresenter.fetchSSUserInfo();
                    }
                    // Shows the VIP badge when vip is positive; the badge is not hidden here when
                    // vip drops back to zero.
                    if (userConfigBean.getVip() > 0) {
                        iv_vip.setVisibility(View.VISIBLE);
                    }
                }

            }
        } else {// 用户未登录
            // Logged out: placeholder name, hidden phone, default avatar and zero counters.
            tv_me_user_name.setText("点击登录，体验更多");
            tv_me_user_phone.setVisibility(View.INVISIBLE);
            iv_head_icon.setImageResource(R.mipmap.ic_me_head);
            tv_me_sign_days.setText("0");
            tv_me_integral.setText("0");
        }
    }

    @Override
    public void setPresenter(MeContract.Presenter presenter) {
        // Lets an injected presenter replace the one this fragment creates, since the null checks
        // only create one when none is set.
        this.mPresenter = presenter;
    }

    /* **************************************** mPresenter's interface ************************************************* */

    @Override
    public void showSignInView(SignInSummary signInSummary) {
        // The integral is kept as text for the points page extra and shown together with the total
        // sign-in days.
        points = "" + signInSummary.getIntegral();
        tv_me_integral.setText("" + points);
        tv_me_sign_days.setText("" + signInSummary.getTotal_days());
    }

    /* ************************************* life cycle ********************************************************** */

    @Override
    public void onDetach() {
        super.onDetach();
        // Unsubscribes the presenter when the fragment detaches, and the icon name is reset so the
        // avatar loads again after reattach.
        if (mPresenter != null) mPresenter.unsubscribe();
        olderIconName = "";
    }

    @Override
    public void showDialog() {
        // Progress is shown only while the fragment is visible to the user, so background requests
        // from a hidden tab show no dialog.
        if (getUserVisibleHint()) {
            showProgressDialog();
        }
    }

    @Override
    public void hideDialog() {
        hideProgressDialog();
    }

    @Override
    public void showMessage(HttpBeanV3<MessageBean> data) {
        // has_new equal to 1 turns the red point on, and null data turns it off; non-null data
        // with any other has_new leaves hasNewMsg unchanged and skips the rebuild.
        if (data != null) {
            if (1 == data.getData().getHas_new()) {
                hasNewMsg = true;
                meMoreFunctionAdapter.setDataList(setMeMoreFunctionBeanList());
            }
        } else {
            hasNewMsg = false;
            meMoreFunctionAdapter.setDataList(setMeMoreFunctionBeanList());
        }
    }

    @Override
    public void showCalendarUserInfo(boolean isUpdated) {
        Intent intent;
        // The flag decides the page: true opens the calendar list, false opens the profile update
        // page first.
        if (isUpdated) {//已经更新过用户信息，点击事件响应：进入日历列表页
            intent = new Intent(getActivity(), UserCalendarActivity.class);
        } else {//还没有更新用户信息，点击事件响应：进入更新用户信息页
            intent = new Intent(getActivity(), UpdateUserInfoActivity.class);
        }
        startActivity(intent);
    }

    @Override
    protected void setlazyLoad() {
        super.setlazyLoad();
        if (!isPrepared || !isVisible) {
            return;
        }
        if (mPresenter == null)
            mPresenter = new MePresenter(this);
        // Requests the A/B result for the parts-trace entry, and then builds the first grid from
        // stored config.
        mPresenter.fetchAbTestWithKey("tortevik_ats_entrance_20221109");
        refreshMenuBean();
    }

    @Override
    public void showActionMenu(boolean isShow) {
        // Rebuilds the second grid so the parts-trace entry (id 999) appears or disappears.
        showATS = isShow;
        meMoreFunctionAdapter.setDataList(setMeMoreFunctionBeanList());
    }

    /**
     * Does nothing without stored "user_config"; otherwise it replaces the first grid's entries
     * with the configured layout and sets the search button's visibility.
     */
    private void refreshMenuBean() {
        if (Hawk.get("user_config") != null) {
            UserConfigBean configBean = Hawk.get("user_config");
            meLayoutList.clear();
            // With an empty or null configured layout, the cleared list is kept and no new adapter
            // is set below.
            if (configBean.getMeLayoutList() != null && configBean.getMeLayoutList().size() > 0)
                meLayoutList = configBean.getMeLayoutList();
            if (meLayoutList != null && meLayoutList.size() > 0) {
                // Users with role group 3 lose the self-service entry (id 16); the break after
                // remove stops the loop before it steps on the changed list.
                if (findRole(3)) {
                    for (MeLayoutBean bean : meLayoutList) {
                        if (bean.getId() == 16){
                            meLayoutList.remove(bean);
                            break;
                        }
                    }
                }
                // A new adapter is set because meLayoutList may now be a different list object
                // than the one the old adapter held.
                menuAdapter = new MeMenuAdapter(getActivity(), meLayoutList);
                mGridView.setAdapter(menuAdapter);
            }
            boolean showSearchBtn = false;
            // The search button shows when any role has group 3 or 5 and is hidden otherwise.
            for (UserRoleBean bean : configBean.getListRole()) {
                int roleGroupId = bean.getRole_group_id();
                if (roleGroupId == 3 || roleGroupId == 5) {
                    showSearchBtn = true;
                }
            }
            if (showSearchBtn) {
                iv_title_search.setVisibility(View.VISIBLE);
            } else {
                iv_title_search.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showInsuranceResult(String token) {
        // A null or empty token is sent as an empty string, so the query parameter is always
        // present.
        String paramToken = StringUtils.isEmpty(token) ? "" : token;
        Intent intent = new Intent(getActivity(), ReactWebViewActivity.class);
        intent.putExtra("home_item_url", "https://h5.hxykinsurance.com/page/myself/my.html?token=" + paramToken);
        intent.putExtra("home_item_title", "永康保险");
        startActivity(intent);
    }

    @Override
    public void showSelfServiceStatus(ApplyBean applyBean) {
        selfServiceInfo = applyBean;
        // An application with audit status 8 adds the self-service tag after the role names
        // collected in onResume.
        if (applyBean != null && 8 == applyBean.getAudit_status()) userRoleList.add("自助服务");
        // Each call sets a new adapter over userRoleList and inflates one TextView tag per entry.
        fl_user_role.setAdapter(new TagAdapter<String>(userRoleList) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.tv_user_role, fl_user_role, false);
                tv.setText(s);
                return tv;
            }
        });
    }

    /* *****************************私有方法********************************** */
    private List<MeMoreFunctionBean> setMeMoreFunctionBeanList() {
        // Clears and refills the shared list, then returns it, so the second grid's adapter and
        // its click handler work from the same entries.
        meMoreFunctionBeanList.clear();
        // Seven fixed slots, two of them optional: slot 4 only when showATS is true, slot 5 only
        // for engineers. With neither, the ids are 1, 2, 998, 997 and 4, five entries.
        for (int i = 0; i < 7; i++) {
            MeMoreFunctionBean bean = new MeMoreFunctionBean();
            if (i == 0) {
                bean.setId(1);
                bean.setTypeName("消息中心");
                bean.setPicture(R.mipmap.upgrade_ic_message_center);
                // Only the message centre follows hasNewMsg; the parts entries leave their red
                // point at the bean's default.
                bean.setShowRedPoint(hasNewMsg);
            } else if (i == 1) {
                bean.setId(2);
                bean.setTypeName("我的账单");
                bean.setPicture(R.mipmap.upgrade_ic_my_bill);
                bean.setShowRedPoint(false);
            } else if(i == 2){
                bean.setId(998);
                bean.setTypeName("配件订单");
                bean.setPicture(R.mipmap.ic_me_parts_logistics);
            } else if(i == 3){
                bean.setId(997);
                bean.setTypeName("配件订单(新)");
                bean.setPicture(R.mipmap.ic_me_parts_logistics);
            } else if (i == 4) {
                if (!showATS) continue;
                bean.setId(999);
                bean.setTypeName("配件追溯");
                bean.setPicture(R.mipmap.ic_me_ats);
            } else if (i == 5) {
                if (!EVIUtils.isEngineer()) {
                    continue;
                }
                bean.setId(3);
                bean.setTypeName("收支账单");
                bean.setPicture(R.mipmap.ic_income_pay_bill);
                bean.setShowRedPoint(false);
            } else if (i == 6) {
                bean.setId(4);
                bean.setTypeName("系统设置");
                bean.setPicture(R.mipmap.upgrade_ic_system_set);

                // The settings red point is set only when logged in, and stays on until
                // "clear_cache_clicked" has been stored.
                if (Hawk.contains("uniquecode")) {
                    // 未点过清除缓存时显示红点
                    if (!Hawk.contains("clear_cache_clicked")) {
                        bean.setShowRedPoint(true);
                    } else {
                        bean.setShowRedPoint(false);
                    }
                }
            }
            meMoreFunctionBeanList.add(bean);
        }

        return meMoreFunctionBeanList;
    }
}

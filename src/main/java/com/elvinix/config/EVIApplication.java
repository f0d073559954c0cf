/*
 * Holds app-wide state and drives the start-up and login flows through one shared presenter. Three
 * entry points, preInit, resetLogin and checkEngineerOrder, each set a pending flag or field and
 * then request server info. The reply, whether success or failure, reaches doNextSteps, which runs
 * every pending step. Login results come back to showLoginSuccess or showLoginFailed, which clear
 * the switch-user fields and restart the task at the home or login page. Session data lives in
 * Hawk keys that clearLogin removes, and the activity list drives exit and tokenTimeOut.
 */
package com.elvinix.config;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import cn.hutool.crypto.SecureUtil;

import com.baidu.mobstat.StatService;
import com.baidu.trace.LBSTraceClient;
import com.elvinix.baidu.LocationService;
import com.elvinix.call.engineer.preorder.PreOrderListActivity;
import com.elvinix.call.onekey.bean.PreCallOrderBean;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.data.bean_v3.ServerInfoBean;
import com.elvinix.home.HomeActivity;
import com.elvinix.home.bean.TerminalBean;
import com.elvinix.login.login.LoginActivity;
import com.elvinix.splash.bean.ServerStatusBean;
import com.elvinix.util.EVIUtils;
import com.elvinix.util.SensorTrackUtils;
import com.elvinix.util.StringUtils;
import com.elvinix.util.ToastUtils;
import com.orhanobut.hawk.Hawk;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口。
 * <p>
 * onCreate: Hawk, and preInit() when the privacy agreement was accepted on an earlier launch.
 * preInit(): what may only start after the user accepts the privacy agreement (SplashActivity
 * calls it on accept). sdkInit(): the remaining SDKs, called by HomeActivity once the agreement is
 * accepted. The activity stack (add/remove/exit) is kept by BaseActivity. The application is also
 * the view of ApplicationPresenter, created the first time preInit (the start-up checks),
 * resetLogin or checkEngineerOrder needs the server.
 */
public class EVIApplication extends Application implements ApplicationContract.View {

    /**
     * Set in onCreate, so static access returns null until the application has been created.
     */
    private static EVIApplication instance;

    private static Context mContext;

    /**
     * 百度定位服务，同意隐私协议后才创建，之前为 null
     */
    public LocationService locationService;

    /**
     * 当前是否在小程序中
     */
    public boolean isInUniApp = false;

    /**
     * 首页是否已加载
     */
    public boolean homePageLoaded = false;

    /**
     * Kept in the order of addActivity calls; tokenTimeOut treats the last entry as the page on
     * top.
     */
    private final List<Activity> activityList = new ArrayList<>();

    /**
     * Created lazily by getTraceClient; stays null while creation keeps throwing.
     */
    private LBSTraceClient mTraceClient;

    /**
     * Created lazily by getPresenter. doNextSteps and the callbacks use the field directly,
     * because they run only after a getPresenter call has created it.
     */
    private ApplicationContract.Presenter mPresenter;

    /**
     * 切换登录用户：待登录的用户名和密码，登录结束后置空
     */
    private String resetUserName;
    /**
     * Plain password kept until the login ends. doLogin hashes it with MD5, and showLoginSuccess
     * stores both the plain and the hashed form.
     */
    private String resetUserPwd;

    /**
     * 检查工程师待处理预工单
     */
    private boolean checkEngineerOrder = false;
    /**
     * Held weakly so that a closed home page is not kept alive while the pre-order request is in
     * flight.
     */
    private WeakReference<HomeActivity> homeActivityRef;

    /**
     * 启动检查：服务异常提醒，已登录用户的配置和终端，未登录时启动页收到的云平台账号登录
     */
    private boolean startUpCheck = false;

    public static EVIApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return mContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mContext = getApplicationContext();
        // Hawk is initialized before preInit because the start-up checks read Hawk keys.
        Hawk.init(this).build();
        // 已同意过隐私协议（SharedPreferences "readed" 为 false）时启动即初始化
        if (!EVIUtils.isFirstEnter(this)) {
            preInit();
        }
    }

    /**
     * 同意隐私协议后的初始化
     */
    public void preInit() {
        StatService.setAuthorizedState(this, true);
        // locationService stays null until this point, so code that reads it must wait until the
        // user has consented.
        locationService = new LocationService(getApplicationContext());
        // Uni 插件需要在小程序初始化前注册好模块
        SensorTrackUtils.registerModule();
        // 启动检查在服务器信息返回后进行，此时启动页已保存它收到的云平台账号
        startUpCheck = true;
        getPresenter().fetchServerInfo(3);
    }

    /**
     * 其余 SDK 的初始化，由首页调用
     */
    public void sdkInit() {
        // Starts statistics collection; preInit has already recorded the consent.
        StatService.start(this);
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true).registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * 讯飞语音初始化，在创建识别器之前调用
     */
    public void initIFlyTek() {
        // The iFlyTek utility set-up (SpeechUtility.createUtility) goes here once the speech SDK
        // stand-in provides it.
    }

    /**
     * 鹰眼轨迹客户端，首次使用时创建
     */
    public LBSTraceClient getTraceClient() {
        // The client is made on the first call and then reused. If construction threw, the next
        // call tries again.
        if (mTraceClient == null) {
            try {
                mTraceClient = new LBSTraceClient(getApplicationContext());
            } catch (Exception e) {
            }
        }
        return mTraceClient;
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * 关闭所有页面
     */
    public void exit() {
        // Iterates over a copy because finishing an activity can lead to removeActivity, which
        // changes the list during the loop.
        for (Activity activity : new ArrayList<>(activityList)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared even for activities that were already finishing, so the list starts empty.
        activityList.clear();
    }

    /**
     * Token 失效：清除登录信息，关闭所有页面，回到登录页。
     * Several requests may fail together; when the login page is already on top only the login is
     * cleared.
     */
    public void tokenTimeOut() {
        // Login data is cleared in every case, even when no page switch follows.
        clearLogin();
        // Once LoginActivity is the last entry, later calls from other failing requests only clear
        // the login and do not reopen the page.
        if (!activityList.isEmpty() && activityList.get(activityList.size() - 1) instanceof LoginActivity) {
            return;
        }
        exit();
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK is required when starting from the application context, and CLEAR_TASK drops
        // any page left in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * 切换登录用户（测试工具箱）：清除当前登录，用选中的账号重新登录，成功后重新打开首页
     */
    public void resetLogin(String userName, String userPwd) {
        clearLogin();
        // Kept until a login result arrives; doNextSteps logs in while resetUserName is non-null.
        resetUserName = userName;
        resetUserPwd = userPwd;
        // The login itself waits for the server-info reply and runs through doNextSteps.
        getPresenter().fetchServerInfo(3);
    }

    /**
     * 工程师有待处理的预工单时，从首页打开预工单列表并弹出新工单提醒
     */
    public void checkEngineerOrder(HomeActivity homeActivity) {
        // Only logged-in engineers are checked; everyone else returns without a request.
        if (!Hawk.contains("uniquecode") || !EVIUtils.isEngineer()) {
            return;
        }
        homeActivityRef = new WeakReference<>(homeActivity);
        checkEngineerOrder = true;
        getPresenter().fetchServerInfo(3);
    }

    /**
     * Lazily creates the one presenter that every request and callback in this class shares.
     */
    private ApplicationContract.Presenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new ApplicationPresenter(this);
        }
        return mPresenter;
    }

    /**
     * Removes the session token, user info, config and saved passwords. login_name and the cloud
     * account keys are kept.
     */
    private void clearLogin() {
        Hawk.delete("uniquecode");
        Hawk.delete("user_info_v3");
        Hawk.delete("user_config");
        Hawk.delete("user_pwd");
        Hawk.delete("user_pwd_md5");
    }

    @Override
    public void setPresenter(ApplicationContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showGetServerInfo(ServerInfoBean bean) {
        // The server info itself is not used here; the reply only signals that the pending steps
        // may run.
        doNextSteps();
    }

    /**
     * The presenter sets up its repositories on failure too, so the pending steps still run.
     */
    @Override
    public void requestFailed() {
        // Routed the same way as success, so pending steps never wait for a retry.
        doNextSteps();
    }

    @Override
    public void doNextSteps() {
        // Several steps can be pending at once, and each runs on its own. Only startUpCheck is
        // reset here; the switch-user fields and checkEngineerOrder are cleared by their result
        // callbacks.
        if (resetUserName != null) {
            doLogin();
        }
        if (checkEngineerOrder) {
            // 第1页，每页10条，"0" 待处理
            mPresenter.fetchOnekeyPreOrder(1, 10, "0");
        }
        if (startUpCheck) {
            // Reset first so the start-up checks run once per preInit, even if later server-info
            // replies arrive.
            startUpCheck = false;
            mPresenter.fetchServerStatus();
            // A stored token means a user is logged in. Otherwise a cloud account saved by the
            // splash page triggers a login, and with neither, nothing more happens.
            if (Hawk.contains("uniquecode")) {
                // 配置取完（成功或失败）后由 isFetchCompleted 检查终端
                mPresenter.fetchUserConfig(Hawk.get("uniquecode"));
            } else if (Hawk.contains("login_cloud_name") && Hawk.contains("user_cloud_pwd")) {
                doLogin();
            }
        }
    }

    /**
     * 切换登录用户时用选中的账号登录，否则用启动页收到的云平台账号登录
     */
    @Override
    public void doLogin() {
        if (resetUserName != null) {
            // Example: switching to user "u1" with password "p" sends "u1" and the MD5 hex of "p".
            // The cloud login sends the two stored values as they are.
            mPresenter.fetchLogin(resetUserName, SecureUtil.md5(resetUserPwd));
        } else {
            mPresenter.fetchCloudLogin(Hawk.get("login_cloud_name"), Hawk.get("user_cloud_pwd"));
        }
    }

    /**
     * 登录成功后重新打开首页。云平台登录的账号已由 presenter 保存；首页还未打开时启动页会接着打开它
     */
    @Override
    public void showLoginSuccess() {
        if (resetUserName == null) {
            if (!homePageLoaded) {
                return;
            }
        } else {
            // Saves the switched account as the current one, then drops the pending switch so that
            // later server-info replies do not log in again.
            Hawk.put("login_name", resetUserName);
            Hawk.put("user_pwd", resetUserPwd);
            Hawk.put("user_pwd_md5", SecureUtil.md5(resetUserPwd));
            resetUserName = null;
            resetUserPwd = null;
        }
        // Closes every page and starts home as the only entry in a fresh task.
        exit();
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * 登录失败时打开登录页，带上账号密码（登录页会自动再登录一次并显示错误）；云平台登录带上启动页收到的账号密码
     */
    @Override
    public void showLoginFailed() {
        Intent intent = new Intent(this, LoginActivity.class);
        // resetUserName decides which account is passed on; it is read here, before it is cleared
        // below.
        if (resetUserName == null) {
            intent.putExtra("userName", (String) Hawk.get("login_cloud_name"));
            intent.putExtra("password", (String) Hawk.get("user_cloud_pwd"));
        } else {
            intent.putExtra("userName", resetUserName);
            intent.putExtra("password", resetUserPwd);
        }
        // Cleared so that a later doNextSteps does not retry the switch.
        resetUserName = null;
        resetUserPwd = null;
        exit();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void showPreOrderRecord(List<PreCallOrderBean> preCallOrderBeanList) {
        // Reset first so the check runs once per checkEngineerOrder call, even if the home page
        // has gone.
        checkEngineerOrder = false;
        HomeActivity homeActivity = homeActivityRef == null ? null : homeActivityRef.get();
        homeActivityRef = null;
        // A finishing or garbage-collected home page leaves no screen to open the list from.
        if (homeActivity == null || homeActivity.isFinishing()) {
            return;
        }
        // A null or empty list means no pending orders, so nothing is opened.
        if (preCallOrderBeanList != null && preCallOrderBeanList.size() > 0) {
            Intent intent = new Intent(homeActivity, PreOrderListActivity.class);
            intent.putExtra("showNotice", true);
            homeActivity.startActivity(intent);
        }
    }

    /**
     * 启动检查的用户配置已取完（成功或失败），接着检查账号是否换了终端登录
     */
    @Override
    public void isFetchCompleted() {
        // Sends this device's IMEI and the login name saved at login to the terminal check.
        mPresenter.checkIsChangeTerminal(EVIUtils.getDeviceIMEI(), Hawk.get("login_name"));
    }

    /**
     * 账号已在其他终端登录：提示后清除登录，关闭所有页面，回到登录页（登录页会再检查终端）
     */
    @Override
    public void showTerminalBean(HttpBeanV3<TerminalBean> terminalBeanHttpBeanV3) {
        ToastUtils.show("您的账号切换设备登录，如非本人操作，请修改密码并重新登录！");
        // Reuses the token-expiry path, so if the login page is already on top, only the login is
        // cleared.
        tokenTimeOut();
    }

    /**
     * 服务异常提醒：有内容时提示
     */
    @Override
    public void showServerStatus(boolean isSuccess, ServerStatusBean serverStatusBean) {
        // Shown only for a successful request with non-empty content; failures and empty notices
        // stay silent.
        if (isSuccess && serverStatusBean != null && !StringUtils.isEmpty(serverStatusBean.getContent())) {
            ToastUtils.show(serverStatusBean.getContent());
        }
    }
}

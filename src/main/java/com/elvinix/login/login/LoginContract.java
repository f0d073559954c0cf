/*
 * Defines the login screen's contract. View supplies input getters, dialog control and result
 * callbacks, and Presenter offers one method per login step, from phone and password login to SMS,
 * Tencent verification, terminal switching and cancelling log-off.
 */
package com.elvinix.login.login;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.data.bean_v3.ServerInfoBean;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.login.login.data.SmsLoginBean;
import com.elvinix.login.login.data.TencentLoginBean;
import com.elvinix.login.login.data.UserConfigBean;

public interface LoginContract {
    /**
     * View extends BaseView parameterized by this contract's Presenter, which ties each view to
     * the matching presenter type.
     */
    interface View extends BaseView<Presenter> {
        String getPhone();

        String getPassword();

        void showUserInfo(UserBeanV3 userBeanV3);

        void showDialog();

        void hideDialog();

        //验证手机号
        void verifyPhoneNo();

        void doLogin();

        /**
         * Receives the whole response wrapper, not just the config, so the view gets the wrapper's
         * fields as well as the data.
         */
        void showUserConfig(HttpBeanV3<UserConfigBean> userConfig);
        /**
         * Takes a raw HttpBeanV3, so the type of its data is not fixed.
         */
        void showTerminalBean(HttpBeanV3 httpBeanV3);
        void showNotRegister();

        void showGetServerInfo(ServerInfoBean serverInfoBean);

        /**
         * 网关返回的错误信息
         *
         * @param error
         */
        void showServerResponseError(String error);

        void showLogOffNotice(String message);
    }

    interface Presenter extends BasePresenter {

        //检查APP是否补绑定
        void fetchAppDevice(String telphone, String user_uniquecode, int login_state);

        //检查手机号是否存在
        void checkPhone();

        //手动触发登录并获取用户配置信息
        void loginAndGetUserConfig(String phoneNo, String loginPassword);

        void fetchServerInfo(int terminal);

        void smsLogin(SmsLoginBean bean);

        void tencentVerifyLogin(TencentLoginBean bean);

        void checkIsChangeTerminal(String user_uniquecode, String telephone);

        void sendSmsLoginVCode(String mobile);

        void checkSwitchDeviceVCode(String mobile, String vcode);

        //取消注销
        void cancelLogOff(String userCode);
    }
}

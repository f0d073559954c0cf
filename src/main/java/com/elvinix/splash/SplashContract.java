/*
 * Contract between the splash screen and its presenter: the presenter logs in again, loads user
 * config and server info, and checks for a terminal change, while the view receives completion,
 * login outcome, re-login requests and terminal data.
 */
package com.elvinix.splash;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.home.bean.TerminalBean;

public interface SplashContract {
    interface Presenter extends BasePresenter {

        void fetchLogin(String mUsername, String mPassword);

        void fetchUserConfig(String userCode);

        void fetchServerInfo();

        void checkIsChangeTerminal(String userCode, String macCode);
    }

    interface View extends BaseView<Presenter> {
        void isFetchCompleted();

        void showLoginSuccess();

        void showLoginFailed();

        void doLogin();

        void showTerminalBean(HttpBeanV3<TerminalBean> tb);
    }
}

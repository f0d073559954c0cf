/*
 * Pairs the login screen with its presenter: the presenter pulls the credentials through getPhone
 * and getPassword, drives the progress dialog, and reports success through showUserInfo.
 */
package com.elvinix.login.auth;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.data.bean_v3.UserBeanV3;

public interface AuthLoginContract {
    interface Presenter extends BasePresenter {
        void fetchLogin();
    }

    interface View extends BaseView<Presenter> {
        void showDialog();

        void hideDialog();

        String getPhone();

        String getPassword();

        void showUserInfo(UserBeanV3 userBean);
    }
}

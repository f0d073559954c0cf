/*
 * Contract between the account-deletion screen and its presenter: the presenter sends the
 * deletion, logout and code requests, and calls back into the view with the outcome.
 */
package com.elvinix.me.settings.unsubscribe;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.data.bean_v3.HttpBeanV3;

/**
 * 注销账号contract
 */
public interface UnsubscribeContract {
    interface View extends BaseView<Presenter> {
        void showDialog();

        void hideDialog();

        void userLogOff();

        /**
         * The response is null when the view skips the server logout.
         */
        void logOutAction(HttpBeanV3 response);
    }

    interface Presenter extends BasePresenter {

        void fetchUserLogOff(String phone, String password, String uid, String vcode);

        void doLogOut(String uid, String channelid, int systype);

        /**
         * 获取注销验证码
         */
        void fetchLogOffVCode(String phone);
    }
}

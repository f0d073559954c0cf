/*
 * Defines the view and presenter pair for the third-party authorization screen: the presenter
 * loads server info, app details and the authorization result, and answers through
 * doAfterGetServerInfo, updateUserInfo, showAuthResult and redirectToLogin.
 */
package com.elvinix.login.auth;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.call.baiduAr.bean.ThirdAppBaseBean;

public interface AuthContract {
    interface View extends BaseView<Presenter> {
        void showDialog();

        void hideDialog();

        void doAfterGetServerInfo();

        void redirectToLogin();

        void showAuthResult(ThirdAppBaseBean authResultBean);

        void updateUserInfo(ThirdAppBaseBean authBaseBean);
    }

    interface Presenter extends BasePresenter {
        void fetchThirdAppBase(String appKey);

        void doThirdAppAuth(String appKey);

        void fetchServerInfo(int activeServerId);
    }
}

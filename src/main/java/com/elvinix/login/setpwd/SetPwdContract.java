/*
 * Pairs the password screen with its presenter. The View exposes progress control, the phone and
 * password inputs and the result callbacks, and the Presenter offers two registration flows and a
 * forgotten-password reset.
 */
package com.elvinix.login.setpwd;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.login.login.data.UserConfigBean;

public interface SetPwdContract {
    interface View extends BaseView<Presenter> {


        void showDialog();

        void hideDialog();

        String getPhone();

        String getPassword();

        void showUserBean(UserBeanV3 bean);

        void showUserConfigBean(UserConfigBean bean);

        void showSetPwdResult(SetPwdUserBean bean);
    }

    interface Presenter extends BasePresenter {
        void registerAndAutoLogin();
        void registerAndLoginAndGetConfig();
        void fetchForgetPWDSetPwd(String usercode,String newpassword);
    }
}

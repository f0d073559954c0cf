/*
 * Defines the identity-certification screen. It has three certification requests, each answered by
 * its own show method with the updated user, and a user-config fetch whose raw response goes to
 * showUserConfig. The int update argument is passed through unchanged to the repository.
 */
package com.elvinix.me.personalinfo;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.data.bean_v3.UserBeanV3;
import com.elvinix.login.login.data.UserConfigBean;

/**
 * 身份认证：操作手、个人机主、企业机主；认证成功后重新获取用户配置
 */
public interface PersonInfoContract {

    interface View extends BaseView<Presenter> {

        void showDialog();

        void hideDialog();

        void showOperatorCetity(UserBeanV3 data);

        void showCmasterCetity(UserBeanV3 data);

        void showPmasterCetity(UserBeanV3 data);

        void showUserConfig(HttpBeanV3<UserConfigBean> bean);
    }

    interface Presenter extends BasePresenter {

        void fetchOperatorCetity(String usercode, String realname, String usercard, String region, int update);

        void fetchPmasterCetity(String usercode, String realname, String usercard, String macid, String region, int update);

        void fetchCmasterCetity(String usercode, String realname, String usercard, String macid, String region, int update);

        void fetchUserConfig(String usercode);
    }
}

/*
 * Declares the view/presenter pair for this screen. Each Presenter method starts one request. The
 * View methods are the callbacks that receive the results: messages, sign-in summary, insurance
 * result, self-service ApplyBean, two boolean flags, and show or hide of a loading dialog.
 */
package com.elvinix.me;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.me.bean.MessageBean;
import com.elvinix.me.selfservice.bean.ApplyBean;
import com.elvinix.me.sign.bean.SignInSummary;

public interface MeContract {
    interface View extends BaseView<Presenter> {

        void showMessage(HttpBeanV3<MessageBean> messageBean);

        void showSignInView(SignInSummary data);

        void showCalendarUserInfo(boolean isUpdated);

        void hideDialog();

        void showDialog();

        void showInsuranceResult(String data);

        void showSelfServiceStatus(ApplyBean applyBean);

        void showActionMenu(boolean isShow);
    }


    interface Presenter extends BasePresenter {

        void fetchMessage(String uid, int startId, int size);

        void fetchSignInSummary(String uid);

        void updatePushNumber(String uid, int pid, int num);

        void fetchUserInfoUpdatedOrNot();

        void fetchInsuranceToken();

        void fetchSSUserInfo();//请求自助服务用户信息

        /**
         * Takes the experiment key to look up among the fetched A/B results.
         */
        void fetchAbTestWithKey(String experimentTouchFreeMenu);
    }
}

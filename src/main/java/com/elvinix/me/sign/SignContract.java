/*
 * Defines the two halves of the sign-in screen's model-view-presenter pair. The presenter side
 * takes user requests for sign-in, lottery, rewards, records, points cost and backdated sign-in.
 * The view side receives the matching results, plus calls to show and hide a loading dialog around
 * requests.
 */
package com.elvinix.me.sign;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.me.sign.bean.SignInSummary;
import com.elvinix.me.sign.bean.SignRecordBean;

/**
 * 签到契约类
 */
public class SignContract {
    /**
     * Callbacks the presenter invokes on the main thread to render results or toggle the loading
     * dialog.
     */
    interface View extends BaseView<Presenter> {
        void showDialog();

        void hideDialog();

        //签到结果
        void showSignResult(SignInSummary data);
        //用户签到信息
        void showUserSignInfo(SignInSummary data);
        //抽奖开始
        void startLottery(int integral);
        //签到记录
        void showSignRecord(SignRecordBean data);
        //签到积分消耗
        void showSignIntegralConsume(int data);
        //补签签到
        void showSignReplenish();
    }

    /**
     * Requests the view issues; each one starts an asynchronous call whose outcome comes back
     * through a View method.
     */
    interface Presenter extends BasePresenter {
        //用户签到请求
        void userSignIn(String userCode);
        //签到信息
        void fetchSignInSummary(String userCode);
        //签到抽奖
        void signInLottery(String userCode);
        //连续签到奖励
        void signInReward(String userCode, int mark, int id);
        //签到记录
        void fetchSignRecord();
        //签到积分消耗
        void fetchSignIntegralConsume();
        //补签签到
        void fetchSignReplenish(String signInDate);
    }
}

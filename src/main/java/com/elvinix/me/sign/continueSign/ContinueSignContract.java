/*
 * Pairs the view and presenter interfaces used by ContinueSignActivity and ContinueSignPresenter:
 * the presenter loads and claims rewards, and the view shows a progress dialog and the reward
 * list.
 */
package com.elvinix.me.sign.continueSign;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.me.sign.bean.RewardBean;

import java.util.List;

public class ContinueSignContract {
    interface View extends BaseView<Presenter> {
        void showDialog();

        void hideDialog();

        void showRewardList(List<RewardBean> data);
    }

    interface Presenter extends BasePresenter {
        void userSignRewardList(String userCode);

        void signInReward(final String userCode, int rewardMark, int incessancyDays);
    }
}

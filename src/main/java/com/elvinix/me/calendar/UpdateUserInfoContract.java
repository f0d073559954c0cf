/*
 * Pairs the profile update screen with its presenter: the view shows progress and success, the
 * presenter submits the form.
 */
package com.elvinix.me.calendar;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;

public interface UpdateUserInfoContract {

    interface View extends BaseView<Presenter> {

        void showDialog();

        void hideDialog();

        void showUpdateResult();
    }

    interface Presenter extends BasePresenter {

        void fetchUpdateUserInfo(String realName, String birthday, int sex, int birthdayType);
    }
}

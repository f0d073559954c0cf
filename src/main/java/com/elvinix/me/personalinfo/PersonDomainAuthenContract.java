/*
 * Contract for domain-account binding: the presenter sends the credentials, and the view toggles
 * the progress dialog and reacts to a confirmed success.
 */
package com.elvinix.me.personalinfo;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;

/**
 * 域账号认证
 */
public interface PersonDomainAuthenContract {

    interface View extends BaseView<Presenter> {

        void showDialog();

        void hideDialog();

        void showAuthenResult();
    }

    interface Presenter extends BasePresenter {

        void fetchAuthenDomainAccountNumber(String username, String password);
    }
}

/*
 * Defines the two sides of the add-person screen: the presenter loads contacts and submits a
 * join-group request, and the view shows a progress dialog and receives both results.
 */
package com.elvinix.me.onlineCommunication;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.me.onlineCommunication.bean.AllContactsBean;
import com.elvinix.me.onlineCommunication.bean.JoinGroupBean;

public interface AddPersonContract {

    interface View extends BaseView<Presenter> {
        void showDialog();

        void hideDialog();

        void showAllContacts(AllContactsBean allContactsBean);

        void showJoinGroup(Boolean isSuccess);
    }

    interface Presenter extends BasePresenter{
        void fetchAllContacts();

        void fetchJoinGroup(JoinGroupBean joinGroupBean);
    }
}

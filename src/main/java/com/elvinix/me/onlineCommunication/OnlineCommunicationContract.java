/*
 * Pairs the contact screen's presenter, which fetches contacts, with its view, which shows or
 * hides the progress dialog and renders the returned contacts.
 */
package com.elvinix.me.onlineCommunication;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.me.onlineCommunication.bean.AllContactsBean;

public interface OnlineCommunicationContract {
    interface Presenter extends BasePresenter {
        void fetchAllContacts();
    }
    interface View extends BaseView<Presenter>{
        void showDialog();
        void hideDialog();
        void showAllContacts(AllContactsBean allContactsBean);
    }
}

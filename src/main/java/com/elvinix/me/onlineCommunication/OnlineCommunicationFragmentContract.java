/*
 * Pairs a contact-list page's presenter, which fetches all contacts or one organisation's
 * contacts, with its view, which toggles the progress dialog and renders each kind of result.
 */
package com.elvinix.me.onlineCommunication;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.me.onlineCommunication.bean.AllContactsBean;

import java.util.List;

public interface OnlineCommunicationFragmentContract {
    interface Presenter extends BasePresenter {
        void fetchAllContacts();

        void fetchEntityContacts(String text, String orgId);
    }

    interface View extends BaseView<Presenter> {
        void showDialog();

        void hideDialog();

        void showAllContacts(AllContactsBean allContactsBean);

        void showEntityContacts(List<AllContactsBean.ContactDTO> contactDTOList);
    }
}

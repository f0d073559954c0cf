/*
 * Contract for the group-member screen: the presenter fetches a group's members by id, and the
 * view shows them and opens and closes the progress dialog.
 */
package com.elvinix.me.onlineCommunication;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.me.onlineCommunication.bean.GroupMembersBean;

import java.util.List;

public interface SpecificGroupContract {
    interface Presenter extends BasePresenter {
        void fetchGroupMembers(String groupId);
    }
    interface View extends BaseView<Presenter> {
        void showGroupMembers(List<GroupMembersBean> specificGroupBeans);

        void showDialog();
        void hideDialog();
    }
}

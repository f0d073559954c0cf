/*
 * Pairs the group screen's view and presenter. The presenter's fetch methods start requests,
 * results come back through the view's show methods, and showDialog and hideDialog bracket each
 * request.
 */
package com.elvinix.me.onlineCommunication;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.me.onlineCommunication.bean.CommunicationGroupBean;
import com.elvinix.me.onlineCommunication.bean.CreatGroupBean;
import com.elvinix.me.onlineCommunication.bean.GroupMembersBean;

import java.util.List;

/**
 * 类描述 群组
 */

public interface CommunicationGroupContract {
    interface View extends BaseView<Presenter> {
        void showDialog();

        void hideDialog();
        void showUserGroup(List<CommunicationGroupBean> communicationGroupBeans);
        /**
         * Receives the create result, or null when the request failed.
         */
        void showCreatGroup(Boolean aBoolean);
        void showGroupMembers(List<GroupMembersBean> groupMembersBeanLis);
    }

    interface Presenter extends BasePresenter {
        void fetchUserGroup(String userCode);
        void fetchCreatGroup(CreatGroupBean creatGroupBean);
        void fetchGroupMembers(String groupId);
    }
}

/*
 * Defines the two sides of the message center: the presenter fetches and updates messages for a
 * user id, and the view shows progress and the returned message list.
 */
package com.elvinix.memenu.message;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.me.bean.MessageBean;

public interface MessageCenterContract {
    interface View extends BaseView<Presenter> {
        void showDialog();
        void hideDialog();
        void showMessageList(HttpBeanV3<MessageBean> messageBeanList);
    }

    interface Presenter extends BasePresenter {
        void fetchMessage(String uid,int page,int num);
        void updateMessage(String uid);
    }
}

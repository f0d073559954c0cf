/*
 * Links the chat list screen to its presenter: loading pages of conversations, showing them, and
 * deleting a selection.
 */
package com.elvinix.homemenu.rentplatform.chat.list;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.data.bean_v3.HttpBeanV3;

import java.util.List;

public interface ChatListContract {

    interface View extends BaseView<Presenter> {

        void showDialog();

        void hideDialog();

        void showMessageList(List<ChatListBean> beans);

        void showDeleteMessage(HttpBeanV3<Boolean> bean);
    }

    interface Presenter extends BasePresenter {

        void getMyMessageList(String type, String userUniquecode, int pageNo, int pageSize);

        /**
         * Takes a comma-separated id list such as "3,7", as built by ChatListActivity's delete
         * handler.
         */
        void deleteMessageList(String substring);
    }
}

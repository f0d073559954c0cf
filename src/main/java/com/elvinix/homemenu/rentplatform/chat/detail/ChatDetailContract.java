/*
 * Defines the chat screen's view and presenter roles: the presenter loads a conversation by
 * chatId, sends either a first message built from listing details or a reply on an existing
 * chatId, fetches the listing summary, and updates a message's status; each outcome returns
 * through the matching View show method.
 */
package com.elvinix.homemenu.rentplatform.chat.detail;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.homemenu.rentplatform.device.detail.ProjectDetailBean;
import com.elvinix.homemenu.rentplatform.project.detail.DeviceDetailBean;

import java.util.List;

public interface ChatDetailContract {

    interface View extends BaseView<Presenter> {
        void showDialog();

        void hideDialog();

        void showChatContentList(List<ChatContentBean> chatContentBeanList);

        void showSaveMessageResult(HttpBeanV3<Boolean> result);

        void showBackMessageResult(HttpBeanV3<Boolean> result);

        void showProjectDetail(ProjectDetailBean projectDetailBean);

        void showDeviceDetail(DeviceDetailBean deviceDetailBean);
    }

    interface Presenter extends BasePresenter {
        void getMessageContentList(String chatId);

        /**
         * Used from a listing detail page, so it carries both the listing owner's and the sender's
         * details instead of a chatId.
         */
        void saveMessage(String type, String collectId, String collectRealName, String collectUniquecode, String message, String userUniquecode, String sendRealName, String sendUniquecode);

        void backMessage(String type, String chatId, String message, String sendUniquecode);

        void getProjectDetail(long id, String collectUniquecode);

        void getDeviceDetail(long id, String collectUniquecode);

        void updateMessageStatus(long id);
    }
}

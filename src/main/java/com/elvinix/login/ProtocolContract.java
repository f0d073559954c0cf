/*
 * Defines the agreement screens' view and presenter: the presenter fetches either the agreement
 * list or the AI agreement text, and the view renders it and toggles a progress dialog.
 */
package com.elvinix.login;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.home.bean.UserProtocolBean;

import java.util.List;

public interface ProtocolContract {

    interface View extends BaseView<Presenter> {
        /**
         * 展示用户协议列表
         */
        void showProtocolDialog(List<UserProtocolBean> bean);

        void showAIProtocol(String protocol);

        void showDialog();

        void hideDialog();
    }

    interface Presenter extends BasePresenter {
        void fetchUserProtocolInfo();

        void fetchAIProtocol();
    }
}

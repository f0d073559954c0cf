/*
 * Pairs the presenter and view interfaces for the authorized-device list. The presenter starts a
 * fetch for a user code, and the view receives the raw response and shows or hides the progress
 * dialog around it.
 */
package com.elvinix.memenu.authorization;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.data.bean_v3.HttpBeanV3;

import java.util.List;

/**
 * 我-设备授权
 */

public class AuthDeviceContract {

    public interface Presenter extends BasePresenter {

        void fetchAuthDeviceList(String userCode);

    }

    public interface View extends BaseView<Presenter> {

        /**
         * Takes the whole HttpBeanV3 envelope, so checking the result code and the data is left to
         * the view.
         */
        void getAuthDeviceList(HttpBeanV3<List<AuthDeviceBean>> bean);

        void showDialog();

        void hideDialog();
    }
}

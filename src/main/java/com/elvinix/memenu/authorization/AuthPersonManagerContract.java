/*
 * Pairs the presenter and view interfaces for managing the people authorized on one device. The
 * presenter can load the people for an owner and a device, or stop one follower's authorization.
 * The view receives each raw response and controls the progress dialog.
 */
package com.elvinix.memenu.authorization;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.data.bean_v3.HttpBeanV3;

import java.util.List;

/**
 * 人员管理
 */

public class AuthPersonManagerContract {

    public interface Presenter extends BasePresenter {

        /**
         * userCode is the owner's code and fUserCode is the follower's code. cancel_code is passed
         * through unchanged to the repository.
         */
        void fetchStopAuth(String userCode, String fUserCode, String machineId, int cancel_code);

        void fetchAuthPerson(String userCode, String machineId);
    }

    public interface View extends BaseView<Presenter> {

        void showStopAuth(HttpBeanV3<String> tHttpBeanV3);

        void showAuthPerson(HttpBeanV3<List<AuthPersonBean>> tHttpBeanV3);

        void showDialog();

        void hideDialog();
    }
}

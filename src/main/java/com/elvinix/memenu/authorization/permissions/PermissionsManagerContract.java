package com.elvinix.memenu.authorization.permissions;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.data.bean_v3.HttpBeanV3;

public class PermissionsManagerContract {
    public interface View extends BaseView<Presenter> {
        void showDialog();

        void hideDialog();

        void showUpdateAuth(HttpBeanV3<String> data);
    }

    public interface Presenter extends BasePresenter {

        /**
         * The last three flags are the data, service and payment switch states, in that order.
         */
        void fetchUpdateAuth(String token, String user_uniquecode_follower, String macId,Boolean macData,Boolean macService,Boolean macPayment);
    }
}

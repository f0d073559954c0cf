/*
 * Pairs the rental entry screen with its presenter: each query takes the user code, and its
 * boolean answer returns through the matching show callback, bracketed by showDialog and
 * hideDialog.
 */
package com.elvinix.homemenu.rentplatform;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.data.bean_v3.HttpBeanV3;

public interface RentPlatformContract {

    interface View extends BaseView<Presenter> {
        void showDialog();

        void hideDialog();

        void showMachineIsEmpty(HttpBeanV3 httpBeanV3);

        void showProjectIsEmpty(HttpBeanV3 httpBeanV3);
    }

    interface Presenter extends BasePresenter {
        void getMachineIsEmpty(String userUniquecode);

        void getProjectIsEmpty(String userUniquecode);
    }
}

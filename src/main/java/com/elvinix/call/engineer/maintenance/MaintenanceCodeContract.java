/*
 * Contract between the maintenance-code screen and its presenter. The view asks first for an order
 * check and then for the code, and the presenter reports progress, the check result and the
 * finished code back to the view.
 */
package com.elvinix.call.engineer.maintenance;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.call.engineer.maintenance.bean.MaintainOrderBean;

public interface MaintenanceCodeContract {


    interface Presenter extends BasePresenter {

        /**
         * state is 1 for an engineer and 0 for a customer as the activity sends it, and code is
         * the code returned by the order check.
         */
        void fetchMaintainCode(String device, String randomNum, String uid, String code, int maintenanceStep,int state);
        void fetchCheckMaintainOrder(String device, String randomNum);
    }

    interface View extends BaseView<Presenter> {

        void showDialog();

        void hideDialog();

        void showMaintainCode(String maintainCode);

        /**
         * deviceNum and randomNum carry the checked inputs back so the view can pass them on to
         * fetchMaintainCode.
         */
        void showMaintainOrder(MaintainOrderBean maintainOrderBean,String deviceNum, String randomNum);
    }
}

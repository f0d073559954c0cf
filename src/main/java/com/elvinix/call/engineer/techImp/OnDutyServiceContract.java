/*
 * Defines the view and presenter pair for the on-duty screen: the presenter fetches a
 * duty-schedule PDF reference and a staff list, and the view shows them and toggles a loading
 * dialog.
 */
package com.elvinix.call.engineer.techImp;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.call.engineer.techImp.bean.DutyStaffBean;

import java.util.List;

public interface OnDutyServiceContract {
    interface View extends BaseView<Presenter> {

        void showDialog();

        void hideDialog();

        void showDutySchedulePdf(String dutySchedulePdf);

        void showDutyStaffList(List<DutyStaffBean> dutyStaffList);
    }

    interface Presenter extends BasePresenter {

        void fetchDutySchedulePdf();

        void fetchDutyStaffList();
    }
}

/*
 * Defines the view and presenter pair for submitting a daily report. The presenter takes a
 * DailyBean to send, and the view shows or hides a dialog and receives a success flag.
 */
package com.elvinix.call.engineer.pileDriverSpecialService;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.call.engineer.pileDriverSpecialService.bean.DailyBean;

public interface SpecialServiceOrderSubmissionContract {
    interface View extends BaseView<Presenter> {
        void showDialog();

        void hideDialog();

        void showSpecialServiceOrderSubmissionBean(boolean flag);
    }

    interface Presenter extends BasePresenter {
        void fetchSpecialServiceOrderSubmissionParameters(DailyBean bean);
    }
}

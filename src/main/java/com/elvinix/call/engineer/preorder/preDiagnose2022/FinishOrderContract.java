/*
 * Links the finish-order screen to its presenter. The presenter takes the consult data to submit,
 * and the view toggles the progress dialog and receives the success flag.
 */
package com.elvinix.call.engineer.preorder.preDiagnose2022;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.call.engineer.preorder.preDiagnose2022.bean.ConsultPreDiagnoseBean;

public interface FinishOrderContract {
    interface View extends BaseView<Presenter> {
        void showDialog();

        void hideDialog();

        void showCancelOrderResult(boolean blnSuccess);
    }

    interface Presenter extends BasePresenter {
        void finishOnekeyOrder(ConsultPreDiagnoseBean consultBean);
    }
}

/*
 * Contract between the consultation-close screen and its presenter. The presenter loads reason
 * options and submits a ConsultBean, and the view shows progress, the reason list and a boolean
 * outcome.
 */
package com.elvinix.call.onekey.engineer.fragment;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.call.onekey.bean.CancelResignReasonBean;
import com.elvinix.call.onekey.bean.ConsultBean;

import java.util.List;

public interface EngineerFinishOrderContract {
    interface View extends BaseView<Presenter> {
        void showDialog();

        void hideDialog();

        /**
         * True means the server accepted the submission.
         */
        void showCancelOrderResult(boolean blnSuccess);

        void showCancelReason(List<CancelResignReasonBean> cancelResignReasonBeans);
    }

    interface Presenter extends BasePresenter {
        void finishOnekeyOrder(ConsultBean ConsultBean);

        void fetchCancelResignReason(String configCode, String preOrderNo);

    }
}

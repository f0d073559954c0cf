/*
 * Pairs the feedback-detail screen with its presenter: the view shows and hides progress and
 * reacts to a successful confirmation, and the presenter sends it.
 */
package com.elvinix.devices.errorReport.detail;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.devices.errorReport.bean.ErrorReportRequestBean;

/** 
 * 设备反馈详情
 */
public interface ErrorFeedbackDetailContract {

    interface View extends BaseView<Presenter> {

        void showDialog();

        void hideDialog();

        void showConfirmFeedbackResult();
    }

    interface Presenter extends BasePresenter {

        void customerConfirmFeedback(ErrorReportRequestBean request);
    }
    
}

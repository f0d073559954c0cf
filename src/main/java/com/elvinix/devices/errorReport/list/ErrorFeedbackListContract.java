/*
 * Pairs a presenter that fetches one feedback page by serial number, page index and size with a
 * view that shows progress and receives that page.
 */
package com.elvinix.devices.errorReport.list;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.devices.errorReport.list.bean.ErrorFeedbackBean;

import java.util.List;

public interface ErrorFeedbackListContract {

    interface View extends BaseView<Presenter> {

        void showDialog();

        void hideDialog();

        void showFeedbackList(List<ErrorFeedbackBean> feedbackData);

    }

    interface Presenter extends BasePresenter {

        void fetchCustomerFeedbackList(String serialNo, int currentPage, int pageSize);
    }
}

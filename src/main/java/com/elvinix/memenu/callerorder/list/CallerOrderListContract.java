/*
 * Pairs a view and a presenter for one screen. Each Presenter request is answered asynchronously
 * through a matching View callback, and showDialog and hideDialog bracket some of the requests.
 */
package com.elvinix.memenu.callerorder.list;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.memenu.callerorder.bean.CallerOrderBean;
import com.elvinix.memenu.callerorder.report.bean.CommentItemBean;
import com.elvinix.memenu.callerorder.report.bean.CommentRequestBean;

import java.util.List;

public interface CallerOrderListContract {
    /**
     * Callbacks that the presenter invokes from main-thread observer callbacks.
     */
    interface View extends BaseView<Presenter> {

        void showCallerOrder(CallerOrderBean callerOrderBean);

        void showCancelResult(HttpBeanV3 httpBeanV3);

        void showReportCommentItemsResult(List<CommentItemBean> commentItemBeanList);

        /**
         * packageNum receives the srvNo of the CommentRequestBean that produced this result.
         */
        void showReportCommentResult(HttpBeanV3<Boolean> booleanHttpBeanV3, String packageNum);

        /**
         * msg comes from the points response, and packageNum is the srvNo the caller passed to
         * integralUpdate.
         */
        void showPointChanges(String msg, String packageNum);

        /**
         * Called only when the report-URL response has result 1.
         */
        void checkConfirmReport(String url);

        void showDialog();

        void hideDialog();
    }

    /**
     * Each method starts one asynchronous request and returns immediately.
     */
    interface Presenter extends BasePresenter {

        void fetchCallerOrder(String usercode, int rowindex, int rows, String iotype, String queryWord);

        void cancelCallerOrder(String username, String usercode, String reason);

        void fetchReportCommentItems();

        void fetchReportCommentResult(CommentRequestBean commentRequestBean);

        void integralUpdate(String companyCode, int userType, String srvNo);

        void orderRemind(String empCode, String srvNo);

        void fetchEleReportUrl(String empCode, String srvNo);
    }
}

/*
 * Defines the presenter and view for the report-taking screen. The presenter loads the order,
 * dismissal reasons, comment items and order details, submits the acceptance and the customer
 * comment, and sends an integral update. Each result comes back through the matching View
 * callback, and showDialog and hideDialog toggle a loading dialog around some requests.
 */
package com.elvinix.memenu.callerorder.report.take;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.memenu.callerorder.bean.CallerOrderData;
import com.elvinix.memenu.callerorder.report.bean.CommentItemBean;
import com.elvinix.memenu.callerorder.report.bean.CommentRequestBean;
import com.elvinix.memenu.callerorder.report.evaluation.bean.ReportDismissalBean;

import java.util.List;

/**
 * @des 申报接单契约类
 */
public interface ReportTakeContract {

    /**
     * Each method starts one asynchronous request and returns nothing, so results reach the caller
     * only through the View.
     */
    interface Presenter extends BasePresenter {
        /**
         * @des 获取申报接单
         */
        void fetchReportTaking(String srvno, String srvtype);

        /**
         * @des 获取申报所有驳回原因
         */
        void fetchReportDismissal();

        /**
         * @des 获取申报CommentItems
         */
        void fetchReportCommentItems();

        /**
         * @des 申报—提交接单
         */
        void fetchReportCommit(String usercode, String srvno, String srvtype, int confirm,
                               String confirm_dismissal, String confirm_dismissal_txt,
                               String support_str, String various_betters_str,
                               String various_product_interval_str, String various_betters_txt);

        /**
         * @des 申报—评价客户提交
         */
        void fetchReportCommentResult(CommentRequestBean commentRequestBean);

        /**
         * @des 申报-服务单个人积分修改
         */
        void integralUpdate(String usercode, int action_type);

        /**
         * @des 获取服务单详情
         */
        void fetchOrderDetail(String srvNo);
    }

    interface View extends BaseView<Presenter> {
        void showDialog();
        void hideDialog();
        /**
         * Take, commit and comment results arrive as the whole HttpBeanV3 wrapper, while the list
         * and order-detail callbacks receive only its data.
         */
        void showReportTakeResult(HttpBeanV3<ReportTakeBean> reportTakeBean);
        void showReportDismissalResult(List<ReportDismissalBean> reportDismissalBeanList);
        void showReportCommentItemsResult(List<CommentItemBean> commentItemBeanList);
        void showReportCommitResult(HttpBeanV3<Boolean> reportTakeBean);
        void showReportCommentResult(HttpBeanV3<Boolean> reportCommentBean);

        /**
         * Receives the message text of the integral update response.
         */
        void showPointChanges(String message);

        void showOrderDetail(CallerOrderData beanV3);
    }
}

/*
 * Contract between the evaluation screen and its presenter: the presenter loads both option lists,
 * submits the evaluation and updates points, while the view shows or hides progress and receives
 * each result.
 */
package com.elvinix.memenu.callerorder.report.evaluation;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.memenu.callerorder.report.evaluation.bean.ReportBetterBean;
import com.elvinix.memenu.callerorder.report.evaluation.bean.ReportEvaluationBean;

import java.util.List;

public interface ReportEvaluationContract {
    interface Presenter extends BasePresenter {
        void fetchReportEvaluation();

        void fetchReportBetter();

        /**
         * The arguments are passed to the repository unchanged and in this order.
         */
        void fetchReportCommit(String usercode, String srvno, String srvtype, int comfirm, String dismiasal, String disallowance, String evaluation, String better, String product, String otherBetter);

        /**
         * 积分更新
         * @param uid 用户编码
         * @param point_type 积分类型  2--评价积分
         */
        void integralUpdate(String uid, int point_type);
    }

    interface View extends BaseView<Presenter> {
        void showDialog();

        void hideDialog();

        void showReportEvaluation(HttpBeanV3<List<ReportEvaluationBean>> bean);

        void showReportBetter(HttpBeanV3<List<ReportBetterBean>> bean);

        /**
         * Receives the commit response, which the view uses as the signal to request the points
         * update.
         */
        void showReportCommitResult(HttpBeanV3<Boolean> bean);

        void showPointChanges(String result);
    }
}

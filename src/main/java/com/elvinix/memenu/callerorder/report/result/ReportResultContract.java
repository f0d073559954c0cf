/*
 * Declares the presenter and view pair for the report result screen: the presenter fetches by
 * service number and type, and the view toggles a loading dialog and receives the wrapped result.
 */
package com.elvinix.memenu.callerorder.report.result;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.data.bean_v3.HttpBeanV3;

/**
 * @des 申报结果契约类
 */
public interface ReportResultContract {

    interface Presenter extends BasePresenter {
        /**
         * @des 获取申报结果
         */
        void fetchReportResult(String srvno, String srvtype);
    }

    interface View extends BaseView<Presenter> {
        void showDialog();
        void hideDialog();
        void showResultBean(HttpBeanV3<ReportResultBean> resultBean);
    }
}

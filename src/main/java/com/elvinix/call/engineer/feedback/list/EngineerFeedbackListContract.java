/*
 * Pairs the feedback list screen with its presenter: the presenter requests a page by number and
 * row count, and the view shows progress and receives each page.
 */
package com.elvinix.call.engineer.feedback.list;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.call.engineer.feedback.bean.EngineerFeedbackBean;

import java.util.List;

/**
 * Desc：工程师端问题反馈列表
 */
public interface EngineerFeedbackListContract {
    interface View extends BaseView<Presenter> {
        void showDialog();
        void hideDialog();
        void showFeedbackList(List<EngineerFeedbackBean> dataList);
    }

    interface Presenter extends BasePresenter {
        /**
         * The activity passes pages starting at 1, with rows as the page size.
         */
        void fetchFeedbackList(int page, int rows);
    }
}

/*
 * MVP contract between the communication record screen and its presenter. The presenter fetches a
 * call's sentences and recording URL and submits corrections; the view receives each result,
 * getting null when the request fails.
 */
package com.elvinix.call.engineer.telHis;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.call.engineer.telHis.bean.RecordContentBean;
import com.elvinix.call.engineer.telHis.bean.RecordCorrectBean;

import java.util.List;

public interface CommunicationRecordContract {
    /**
     * showDialog and hideDialog bracket each request.
     */
    interface View extends BaseView<Presenter> {
        void hideDialog();

        void showDialog();

        void showRecordContentList(List<RecordContentBean> recordContentBeans);

        void showRecordUrl(String url);

        void showRecordCorrect(Boolean isSucceed);

    }

    /**
     * Each fetch method reports back through the matching show method of the View.
     */
    interface Presenter extends BasePresenter {
        /**
         * 请求沟通记录内容
         *
         * @param callId
         */
        void fetchRecordContentList(String callId);

        /**
         * 请求沟通记录url
         *
         * @param callId
         */
        void fetchRecordUrl(String callId);

        /**
         * 提交沟通记录
         *
         * @param recordCorrectBean
         */
        void fetchRecordCorrect(RecordCorrectBean recordCorrectBean);

    }
}

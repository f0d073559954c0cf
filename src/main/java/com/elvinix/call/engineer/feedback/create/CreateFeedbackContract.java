/*
 * Pairs the screen and presenter sides of feedback creation. The presenter loads machine models
 * and feedback types, submits a feedback entry with or without images, and pushes results back
 * through the view's show methods. The view's showDialog and hideDialog bracket each request.
 */
package com.elvinix.call.engineer.feedback.create;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.call.engineer.feedback.bean.FeedbackTypeBean;
import com.elvinix.call.engineer.feedback.bean.MachineModelBean;
import com.elvinix.call.engineer.feedback.bean.SubmitEngineerFeedbackBean;
import com.elvinix.data.bean_v3.HttpBeanV3;

import java.util.List;

import okhttp3.MultipartBody;

public interface CreateFeedbackContract {
    interface View extends BaseView<Presenter> {
        void showMachineModel(List<MachineModelBean> data);

        void showFeedbackType(List<FeedbackTypeBean> data);

        void hideDialog();

        void showDialog();

        void showCreateResult(HttpBeanV3 data);
    }

    interface Presenter extends BasePresenter {
        void fetchMachineModel();

        void fetchFeedbackType();

        void createFeedback(SubmitEngineerFeedbackBean bean);

        /**
         * The parts are uploaded first, and the paths the server returns are written into
         * newPostBean before that bean is submitted.
         */
        void createFeedbackWithImages(List<MultipartBody.Part> parts, SubmitEngineerFeedbackBean newPostBean);
    }
}

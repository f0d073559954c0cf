/*
 * Pairs the proposal screen's view and presenter: the presenter loads an order's case information,
 * uploads images and submits a solution case, and reports back through the view's dialog and
 * result callbacks.
 */
package com.elvinix.memenu.serverorder.proposal;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.memenu.serverorder.proposal.bean.OrderCaseInfoBean;
import com.elvinix.memenu.serverorder.proposal.bean.SolutionCaseBean;

import java.util.List;

import okhttp3.MultipartBody;

public interface ProposalContract {
    interface View extends BaseView<Presenter> {
        void showDialog();

        void hideDialog();

        void showOrderCaseInfo(OrderCaseInfoBean data);

        /**
         * imageType is the value passed to submitImages, returned with the uploaded paths.
         */
        void showImagePath(List<String> data, int imageType);

        void showSubmitResult(String data);
    }

    interface Presenter extends BasePresenter {
        void fetchOrderCaseInfo(String srvNo);
        void submitImages(List<MultipartBody.Part> files,int imageType);
        void submitSolutionCase(SolutionCaseBean solutionCaseBean);
    }
}

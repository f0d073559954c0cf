/*
 * Defines the contract between the self-service apply screen and its presenter: the presenter
 * loads agent engineers, uploads images and submits the application, and reports back through the
 * view's dialog and result callbacks.
 */
package com.elvinix.me.selfservice.apply;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.me.selfservice.bean.AgentBean;
import com.elvinix.me.selfservice.bean.ApplyBean;

import java.util.List;

import okhttp3.MultipartBody;

public interface SelfServiceApplyContract {
    interface View extends BaseView<Presenter> {
        void showAgentEngineerData(List<AgentBean> agentBean);
        void showDialog();
        void hideDialog();
        /**
         * Receives the first path returned by a single-image upload.
         */
        void getImagePath(String imgPath);
        void intentNextActivity();
        void submitApplySuccess();
    }

    interface Presenter extends BasePresenter {
        void fetchAgentEngineerData(String province, String city, int devClass);
        void submitSelfServiceApply(List<MultipartBody.Part> parts,ApplyBean applyBean);
        void uploadSingleImage(List<MultipartBody.Part> parts);
        void updateApply(ApplyBean applyBean);
    }
}

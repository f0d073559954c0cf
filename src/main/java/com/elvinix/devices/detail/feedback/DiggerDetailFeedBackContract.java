/*
 * Pairs the feedback screen with its presenter: the presenter loads fault types and
 * working-condition info, uploads pictures and sends the report, and the view receives each result
 * and shows or hides progress.
 */
package com.elvinix.devices.detail.feedback;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.detail.feedback.bean.SmashFeedbackBOBean;
import com.elvinix.devices.detail.feedback.bean.SmashFeedbackTypeBean;
import com.elvinix.devices.detail.feedback.bean.SmashWorkingConditionBean;

import java.util.List;

import okhttp3.MultipartBody;

public interface DiggerDetailFeedBackContract {

    interface View extends BaseView<DiggerDetailFeedBackContract.Presenter> {
        void showSmashWorkInfo(SmashWorkingConditionBean mSmashWorkingConditionBean);

        void getImagePath(String targetUrl);

        void uploadFeedbackRespond(HttpBeanV3 isSuccess);

        void showDialog();

        void hideDialog();

        void fetchFeedbackStyle(List<SmashFeedbackTypeBean> list);
    }

    interface Presenter extends BasePresenter {
        void fetchMachineSmash(String serialNo);

        /**
         * The activity passes one "file" part followed by a "dir" part; the URL returned for it
         * reaches getImagePath.
         */
        void uploadSingleImage(List<MultipartBody.Part> mPartList);

        /**
         * Expects a bean that already holds serial, times, a non-zero fault type, content and the
         * joined picture URLs.
         */
        void uploadMachineSmashFeedBack(SmashFeedbackBOBean mSmashFeedbackBOBean);

        void fetchAllMachineSmashFeedBackStyle();
    }


}

/*
 * MVP contract for the feedback screen: the view shows or hides progress and receives types and
 * submit results, and the presenter loads types and submits feedback either as text only or with
 * image parts.
 */
package com.elvinix.me.vip;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.data.bean_v3.HttpBeanV3;

import java.util.List;

import okhttp3.MultipartBody;

public interface VIPContract {
    interface View extends BaseView<Presenter> {
        void showDialog();
        void hideDialog();
        void showVIPAdviceBean(List<VIPAdviceBean> bean);
        void showCommitAdvice(HttpBeanV3<Boolean> bean);

    }

    interface Presenter extends BasePresenter {
        void fetchVIPAdviceType();
        void fetchCommitAdvice(String usercode, int typeid, String message, String picture);
        /**
         * Uploads imgs first, then submits the feedback using the returned image paths.
         */
        void fetchCommitAdvice(List<MultipartBody.Part> imgs, String usercode, int typeid, String message, String picture);

    }
}

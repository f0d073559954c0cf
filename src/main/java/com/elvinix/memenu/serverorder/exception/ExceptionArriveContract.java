/*
 * Pairs the abnormal-arrival screen with its presenter: the view shows or hides progress and
 * receives results, while the presenter uploads image parts and submits the exception state.
 */
package com.elvinix.memenu.serverorder.exception;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.memenu.serverorder.exception.bean.OrderStateRequestBean;

import java.util.List;

import okhttp3.MultipartBody;

public interface ExceptionArriveContract {
    interface View extends BaseView<Presenter> {
        void showDialog();

        void hideDialog();

        void showUpdateResult();

        void imageUploadSuccess(List<String> imagePath);
    }

    interface Presenter extends BasePresenter {
        void submitExceptionArrive(OrderStateRequestBean orderStateRequestBean);

        void uploadImage(List<MultipartBody.Part> images);
    }
}

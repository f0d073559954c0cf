package com.elvinix.me.selfservice.operation;

import com.elvinix.base.BasePresenter;
import com.elvinix.base.BaseView;
import com.elvinix.me.selfservice.operation.bean.CompleteOrderRequestBean;

import java.util.List;

import okhttp3.MultipartBody;

/**
 * Pairs the complete-order presenter, which takes the multipart image parts and the request bean
 * in one call, with the view callbacks that show or hide progress and report success.
 */
public class OrderCompleteContract {

    public interface Presenter extends BasePresenter {
        void fetchCompleteOrder(List<MultipartBody.Part> parts, CompleteOrderRequestBean completeOrderRequestBean);
    }

    public interface View extends BaseView<Presenter> {
        void hideDialog();
        void completeResult();
        void showDialog();
    }
}

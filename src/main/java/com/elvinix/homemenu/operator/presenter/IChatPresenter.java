/*
 * Sends chat and personal-message requests to the operator HTTP API and hands the results back to
 * a screen callback. A presenter is built for one of two view types. The MessageInfoView
 * constructor enables saving messages, loading a conversation and updating read status. The
 * MessageListView constructor enables the message list and batch delete. Calls whose view is null
 * do nothing. Each request made here runs on the io scheduler and reports on the main thread. It
 * calls the view once with the response data, or with null after showing an error toast.
 */
package com.elvinix.homemenu.operator.presenter;

import com.elvinix.data.bean.HttpBean;
import com.elvinix.homemenu.operator.bean.MessageInfo;
import com.elvinix.homemenu.operator.bean.MessageList;
import com.elvinix.homemenu.operator.http.OperatorHttpApi;
import com.elvinix.homemenu.operator.http.OperatorHttpHelper;
import com.elvinix.homemenu.operator.view.MessageInfoView;
import com.elvinix.homemenu.operator.view.MessageListView;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class IChatPresenter implements ChatPresenter {
    /**
     * Set only by the first constructor. It guards saveMessage, getMessageContentList and
     * updateReadStatusOfJobDetail.
     */
    private MessageInfoView infoView;
    /**
     * Set only by the second constructor. It guards batchDelMyMessageList and getMyMessageList.
     */
    private MessageListView listView;
    /**
     * Obtained from the helper's singleton when the presenter is created, then used for every
     * request this instance sends.
     */
    private OperatorHttpApi HttpApi = OperatorHttpHelper.getInstance().createService(OperatorHttpApi.class);

    public IChatPresenter(MessageInfoView infoView) {
        this.infoView = infoView;
    }

    public IChatPresenter(MessageListView listView) {
        this.listView = listView;
    }

    @Override
    public void saveMessage(MessageInfo messageInfo) {
        // Skipped silently when this presenter was built with a MessageListView.
        if (infoView != null) {
            // subscribeOn moves the network call off the calling thread. observeOn delivers the
            // callbacks on the main thread, so the view may update widgets directly.
            HttpApi.saveMessage(messageInfo)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<HttpBean<String>>() {
                        @Override
                        public void onError(ResponseException responseThrowable) {
                            // On failure the error text is shown and the view is still called,
                            // with null. The view therefore hears back on both outcomes and must
                            // treat null as failure.
                            ToastUtils.show(responseThrowable.getMessage());
                            infoView.saveMessage(null);
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onNext(HttpBean<String> bean) {
                            // Only the data part of the response envelope is passed on. If that
                            // data is null, the view receives null exactly as it does on error.
                            infoView.saveMessage(bean.getData());
                        }

                        @Override
                        public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

                        }
                    });
        }
    }

    @Override
    public void getMessageContentList(String toUserCode) {
        if (infoView != null) {
            // The conversation is looked up by the other user's code, and the resulting list goes
            // to the view unchanged.
            HttpApi.getMessageContentList(toUserCode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<HttpBean<List<MessageInfo>>>() {
                        @Override
                        public void onError(ResponseException responseThrowable) {
                            ToastUtils.show(responseThrowable.getMessage());
                            infoView.getMessageContentList(null);
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onNext(HttpBean<List<MessageInfo>> bean) {
                            infoView.getMessageContentList(bean.getData());
                        }

                        @Override
                        public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

                        }
                    });
        }
    }

    @Override
    public void batchDelMyMessageList(String toId) {
        // Needs the MessageListView constructor; with the MessageInfoView one this call does
        // nothing.
        if (listView != null) {
            HttpApi.batchDelMyMessageList(toId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<HttpBean<String>>() {
                        @Override
                        public void onError(ResponseException responseThrowable) {
                            ToastUtils.show(responseThrowable.getMessage());
                            listView.batchDelMyMessageList(null);
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onNext(HttpBean<String> bean) {
                            listView.batchDelMyMessageList(bean.getData());
                        }

                        @Override
                        public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

                        }
                    });
        }
    }

    @Override
    public void getNoReadMyMessageListCount(String toId) {

    }

    @Override
    public void getMyMessageList(String userUniquecode, String userType, String pageNo, String pageSize) {
        if (listView!=null) {
            // The paging values are forwarded as strings exactly as the caller supplies them. This
            // presenter keeps no page counter of its own.
            HttpApi.getMyMessageList(userUniquecode, userType, pageNo, pageSize)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<HttpBean<List<MessageList>>>() {
                        @Override
                        public void onError(ResponseException responseThrowable) {
                            ToastUtils.show(responseThrowable.getMessage());
                            listView.getMyMessageList(null);
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onNext(HttpBean<List<MessageList>> bean) {
                            listView.getMyMessageList(bean.getData());
                        }

                        @Override
                        public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

                        }
                    });
        }
    }

    @Override
    public void updateReadStatusOfJobDetail(String toId, String formId) {
        // Although it sits among the personal-message calls, this one needs the MessageInfoView
        // constructor and reports through infoView.
        if (infoView != null) {
            HttpApi.updateReadStatusOfJobDetail(toId, formId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<HttpBean<String>>() {
                        @Override
                        public void onError(ResponseException responseThrowable) {
                            ToastUtils.show(responseThrowable.getMessage());
                            infoView.updateReadStatusOfJobDetail(null);
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onNext(HttpBean<String> bean) {
                            infoView.updateReadStatusOfJobDetail(bean.getData());
                        }

                        @Override
                        public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

                        }
                    });
        }
    }
}

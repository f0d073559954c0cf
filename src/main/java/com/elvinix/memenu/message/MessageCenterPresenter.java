/*
 * Runs the message center's network requests through ModelRepository_V3, doing the work on the IO
 * scheduler and delivering results on the Android main thread. fetchMessage shows progress when it
 * subscribes, passes each response to the view and hides progress on completion or error, while
 * updateMessage sends its request and ignores the outcome. Each subscription is added to the
 * inherited mCompositeDisposable.
 */
package com.elvinix.memenu.message;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.me.bean.MessageBean;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class MessageCenterPresenter extends BaseRxPresenter implements MessageCenterContract.Presenter{

    private MessageCenterContract.View mView;
    private ModelRepository_V3 mModelRepository_v3;

    public MessageCenterPresenter(MessageCenterContract.View view) {
        mView = view;
        mModelRepository_v3 = ModelRepository_V3.getInstance();
        // Registers itself with the view, so the view's presenter reference points at this
        // instance.
        mView.setPresenter(this);
    }

    @Override
    public void fetchMessage(String uid,int page,int num) {
        mModelRepository_v3.fetchMessage(uid,page,num)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<MessageBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The progress dialog opens as soon as the request is subscribed, before
                        // any result arrives.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<MessageBean> messageBeanHttpBeanV3) {
                        mView.showMessageList(messageBeanHttpBeanV3);
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // An error shows its message as a toast and closes the dialog without
                        // calling showMessageList, so the list already shown stays.
                        ToastUtils.show(e.getMessage());
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void updateMessage(String uid) {
        mModelRepository_v3.updateMessage(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is only tracked; the empty callbacks below discard both
                        // the response and any error.
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3 messageBeanHttpBeanV3) {
                    }

                    @Override
                    public void onError(ResponseException e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}

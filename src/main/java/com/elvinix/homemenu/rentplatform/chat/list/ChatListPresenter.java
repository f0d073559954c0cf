/*
 * Loads and deletes the current user's chat messages through the shared RentPlatformApiService.
 * Each request runs on the IO scheduler and delivers its callbacks on the Android main thread to
 * the view given in the constructor. Both requests add their Disposable to the inherited
 * mCompositeDisposable. Each shows the view's dialog on subscribe and hides it on completion or
 * error. Failures reach the user only as a toast of the exception message.
 */
package com.elvinix.homemenu.rentplatform.chat.list;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.homemenu.rentplatform.http.RentPlatformApiService;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ChatListPresenter extends BaseRxPresenter implements ChatListContract.Presenter {

    /**
     * Receives every result and dialog call; set once in the constructor and never replaced.
     */
    private ChatListContract.View mView;

    /**
     * Obtained from getInstance, so this presenter uses the same service object as any other
     * caller of getInstance.
     */
    private RentPlatformApiService mApiService;

    public ChatListPresenter(ChatListContract.View mView) {
        this.mView = mView;
        mApiService = RentPlatformApiService.getInstance();
    }

    /**
     * The type, user code and paging arguments are forwarded to the API unchanged; this presenter
     * keeps no paging state of its own.
     */
    @Override
    public void getMyMessageList(String type, String user_uniquecode, int pageNo, int pageSize) {
        mApiService
                .getMyMessageList(type, user_uniquecode, pageNo, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<ChatListBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Registering the Disposable lets the presenter cancel the request later,
                        // which also stops any callback into mView after that point.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<ChatListBean>> bean) {
                        super.onNext(bean);
                        // The payload is passed as is, so an empty list or a null payload is left
                        // for the view to handle.
                        mView.showMessageList(bean.getData());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // The dialog is hidden on completion, not in onNext, so it stays visible
                        // until the stream has finished.
                        mView.hideDialog();
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // RxJava never calls onComplete after onError, so the error path must hide
                        // the dialog itself or it would stay on screen.
                        mView.hideDialog();
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    /**
     * The ids string is sent in one request, and the whole response wrapper goes to the view,
     * which decides what its Boolean means.
     */
    @Override
    public void deleteMessageList(String ids) {
        mApiService
                .deleteMessageList(ids)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> booleanHttpBeanV3) {
                        super.onNext(booleanHttpBeanV3);
                        mView.showDeleteMessage(booleanHttpBeanV3);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                        mView.hideDialog();
                    }
                });
    }
}

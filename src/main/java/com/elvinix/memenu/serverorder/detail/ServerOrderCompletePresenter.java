/*
 * Runs the completion screen's network calls through the shared ModelRepository_V3 singleton. Each
 * method does its work on the io scheduler and delivers results on the Android main thread. Each
 * subscription is stored in the inherited mCompositeDisposable, and the progress dialog opens on
 * subscribe. Errors show their message as a toast and close the dialog, and normal completion
 * closes it too.
 */
package com.elvinix.memenu.serverorder.detail;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.memenu.serverorder.bean.OrderTrackBean;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ServerOrderCompletePresenter extends BaseRxPresenter implements ServerOrderCompleteContract.Presenter{

    private ServerOrderCompleteContract.View mView;
    private ModelRepository_V3 mModelRepository;

    public ServerOrderCompletePresenter(ServerOrderCompleteContract.View singInView) {
        mView = singInView;
        mModelRepository = ModelRepository_V3.getInstance();
    }

    @Override
    public void fetchPutOrderTrack(String usercode, String srvno, final int state, int isOffline,
                                   String offlineArriveTime,
                                   String startLat,String startLon,String startAddress,
                                   String endLat,String endLon,String endAddress) {
        mModelRepository.fetchPutOrderTrack(usercode,srvno,state,isOffline,offlineArriveTime,startLat,
                    startLon,startAddress,endLat,endLon,endAddress)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<OrderTrackBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Kept in the inherited composite so the request can be disposed
                            // together with the presenter's others; the dialog then stays open
                            // until onError or onComplete.
                            mCompositeDisposable.add(d);
                            mView.showDialog();
                        }

                        @Override
                        public void onNext(OrderTrackBean orderTrackBean) {
                            // The view receives the updated track bean exactly as the server
                            // returned it.
                            mView.showOrderTrack(orderTrackBean);
                        }

                        @Override
                        public void onError(ResponseException e) {
                            ToastUtils.show(e.getMessage());
                            mView.hideDialog();
                        }

                        @Override
                        public void onComplete() {
                            // RxJava never calls both onError and onComplete, so the dialog is
                            // closed exactly once on each path.
                            mView.hideDialog();
                        }
                    });
    }

    @Override
    public void fetchUpdateMockOrder(String srvNo) {
        // Only the arrival of a reply matters here. The Boolean payload and its result code are
        // not checked, so any delivered response makes the view leave the screen.
        mModelRepository.fetchUpdateMockOrder(srvNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> orderTrackBean) {
                        // null is sent because this endpoint yields no track bean to show.
                        mView.showOrderTrack(null);
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }
}

/*
 * Fetches one page of fences from the shared repository on an IO thread and delivers the result to
 * the view on the main thread. The view's progress dialog is shown when the subscription starts
 * and hidden when it completes or fails. A response only reaches showFenceList when its result
 * code marks success.
 */
package com.elvinix.devices.fence.list;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.fence.bean.FenceListBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * @Description 电子围栏列表
 */

public class FenceListPresenter extends BaseRxPresenter implements FenceListContract.Presenter {

    private ModelRepository_Discover  mModelRepository_discover;
    private FenceListContract.View mView;

    /**
     * Registers itself with the view right away, so the view's presenter field points at this
     * instance.
     */
    public FenceListPresenter(FenceListContract.View view) {
        mView = view;
        mModelRepository_discover = ModelRepository_Discover.getInstance();
        mView.setPresenter(this);
    }


    @Override
    public void fetchFenceList(int currentPage, int pageSize) {

        // The request runs on RxJava's io scheduler, and every callback below runs on the Android
        // main thread so it can touch views.
        mModelRepository_discover.fetchFenceList(currentPage, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<FenceListBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept in mCompositeDisposable from BaseRxPresenter, where it is held
                        // alongside the presenter's other subscriptions.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<FenceListBean>> beanV3) {
                        // Only result 1 counts as success. Otherwise the server message is
                        // toasted, the list is left as it was, and hideDialog on completion
                        // finishes the refresh indicators.
                        if (beanV3.getResult() == 1) {
                            mView.showFenceList(beanV3.getData());
                        } else {
                            ToastUtils.show(beanV3.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // In RxJava an error ends the stream without onComplete, so the dialog and
                        // refresh indicators have to be cleared here too.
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

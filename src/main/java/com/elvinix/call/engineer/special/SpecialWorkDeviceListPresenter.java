/*
 * Loads the device list from ModelRepository_V3 on an IO thread and hands it to the view on the
 * Android main thread. The constructor links view and presenter to each other, and each fetch adds
 * its subscription to mCompositeDisposable from BaseRxPresenter. A progress dialog is shown on
 * subscribe and hidden on completion or error.
 */
package com.elvinix.call.engineer.special;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.call.engineer.preorder.smash.bean.SmashDeviceBean;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SpecialWorkDeviceListPresenter extends BaseRxPresenter implements SpecialWorkDeviceListContract.Presenter{

    private SpecialWorkDeviceListContract.View mView;

    private ModelRepository_V3 mModelRepository;

    public SpecialWorkDeviceListPresenter(SpecialWorkDeviceListContract.View view) {
        this.mView = view;
        mModelRepository = ModelRepository_V3.getInstance();
        // Lets the view hold this presenter for later refresh calls.
        mView.setPresenter(this);
    }

    @Override
    public void fetchSmashDeviceList() {
        mModelRepository
                .fetchSmashDeviceList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<SmashDeviceBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Added to the shared composite so this request can be disposed together
                        // with the others held there.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<SmashDeviceBean>> postListBean) {
                        // Only result 1 counts as success; e.g. result 0 shows getMessage() as a
                        // toast and leaves the list unchanged.
                        if (postListBean.getResult() == 1) {
                            mView.showSmashDeviceData(postListBean.getData());
                        } else {
                            ToastUtils.show(postListBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.hideDialog();
                        // Passing null makes the view show its empty-data text and stop
                        // refreshing.
                        mView.showSmashDeviceData(null);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }
}

/*
 * Loads the smashed-device list from the V3 repository and pushes the outcome to the contract's
 * view. The constructor registers itself with the view. Each fetch runs the request on the IO
 * scheduler, delivers on the main thread, and keeps its subscription in the inherited composite
 * disposable. The dialog opens on subscribe and closes on completion or error.
 */
package com.elvinix.call.engineer.preorder.smash;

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

/**
 * @description: 预识别破碎设备列表
 * @className: SmashListPresenter
 */
public class SmashListPresenter extends BaseRxPresenter implements SmashListContract.Presenter {

    private SmashListContract.View mView;
    private ModelRepository_V3 mModelRepository_v3;

    public SmashListPresenter(SmashListContract.View view) {
        mView = view;
        mModelRepository_v3 = ModelRepository_V3.getInstance();
        mView.setPresenter(this);
    }

    @Override
    public void fetchSmashDeviceList() {
        mModelRepository_v3.fetchSmashDeviceList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<SmashDeviceBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Added to the base class's disposable set so the request can be released
                        // with the presenter; the dialog opens before any response.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<SmashDeviceBean>> postListBean) {
                        // Only result 1 counts as success; any other code shows the server message
                        // as a toast and leaves the list and refresh spinners as they were.
                        if (postListBean.getResult() == 1) {
                            mView.showSmashDeviceData(postListBean.getData());
                        } else {
                            ToastUtils.show(postListBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.hideDialog();
                        // Passing null makes the view show its empty-data label and end both
                        // refresh spinners.
                        mView.showSmashDeviceData(null);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }
}

/*
 * Fetches the maintenance package filter for an engine code on an IO thread and delivers it to the
 * view on the Android main thread. The request's disposable joins the presenter's shared
 * composite, and the view's loading dialog is shown on subscribe and hidden on completion or
 * error. Only a response whose result equals 1 reaches the view. Any other result is dropped
 * without a message, and the dialog still closes through onComplete.
 */
package com.elvinix.call.intelligence.fight.maintainpackage.pop;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.call.intelligence.fight.maintainpackage.bean.MaintainPackageFilterBean;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class MaintainPackageFilterPresenter extends BaseRxPresenter implements MaintainPackageFilterContract.Presenter {

    /**
     * Set once in the constructor. Every callback below calls into it on the main thread.
     */
    public MaintainPackageFilterContract.View mView;
    private ModelRepository_V3 mModelRepository_v3;


    public MaintainPackageFilterPresenter(MaintainPackageFilterContract.View view) {
        this.mView = view;
        mModelRepository_v3 = ModelRepository_V3.getInstance();

    }

    /**
     * 根据发动机编号获取配下的保养包
     */
    @Override
    public void fetchMaintainFilter(String verified_code, String division, String enginecode) {
        mModelRepository_v3.fetchMaintainFilter(verified_code, division, enginecode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<MaintainPackageFilterBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the disposable lets the presenter's composite cancel this
                        // request together with its other subscriptions.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<MaintainPackageFilterBean> bean) {
                        // A result other than 1 is ignored here, so the view gets no data and no
                        // error text for it.
                        if (bean.getResult() == 1) {
                            mView.showMaintainFilter(bean.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // The error path shows the message as a toast and hides the dialog itself,
                        // because onComplete is not called after onError.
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

/*
 * Loads one page of special service orders for the list view. The repository request runs on an io
 * thread, and its callbacks run on the main thread. The view is asked to show a dialog when the
 * subscription starts, and it receives the list when the reply carries a success code. The dialog
 * is hidden again on completion or on error. The view and the presenter are linked to each other
 * in the constructor.
 */
package com.elvinix.call.engineer.pileDriverSpecialService;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.call.engineer.pileDriverSpecialService.bean.SpecialServiceOrderBean;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SpecialServiceOrderPresenter extends BaseRxPresenter implements SpecialServiceOrderContract.Presenter {
    private SpecialServiceOrderContract.View mView;
    private ModelRepository_V3 mModelRepositoryV3;

    public SpecialServiceOrderPresenter(SpecialServiceOrderContract.View view) {
        this.mView = view;
        mModelRepositoryV3 = ModelRepository_V3.getInstance();
        // Registers this presenter with the view; the view's setPresenter decides whether to keep
        // it.
        mView.setPresenter(this);
    }

    @Override
    public void fetchSpecialServiceOrderParameters(int currentPage, int pageSize, String srvBp, int status) {
        mModelRepositoryV3.fetchSpecialServiceOrderParameters(currentPage, pageSize, srvBp, status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<SpecialServiceOrderBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adding the subscription to the inherited composite means that disposing
                        // the composite also cancels this request.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<SpecialServiceOrderBean>> listHttpBeanV3) {
                        // A result of 1 is treated as success. Any other value shows the server
                        // message as a toast and leaves the view's list as it was.
                        if (listHttpBeanV3.getResult() == 1) {
                            List<SpecialServiceOrderBean> body = listHttpBeanV3.getData();
                            mView.showSpecialServiceOrderBean(body);
                        } else {
                            ToastUtils.show(listHttpBeanV3.getMessage());
                        }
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

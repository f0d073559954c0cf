/*
 * Fetches complaint orders for a phone number from the shared repository and passes the result to
 * the view. The request runs on an io thread and its callbacks on the main thread. The progress
 * dialog is shown on subscribe and hidden on completion or error.
 */
package com.elvinix.memenu.complain.list;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.memenu.complain.list.bean.ComplainBean;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 投诉订单具体实现类
 */
public class ComplainListPresenter extends BaseRxPresenter implements ComplainListContract.Presenter {

    private ComplainListContract.View mView;
    private ModelRepository_V3 mModelRepository;

    public ComplainListPresenter(ComplainListContract.View view) {
        mView = view;
        mModelRepository = ModelRepository_V3.getInstance();
    }

    @Override
    public void fetchComplainOrderList(String deviceContact) {
        // Because of observeOn, every view call below runs on the UI thread.
        mModelRepository.fetchComplainOrderList(deviceContact)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<ComplainBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The Disposable is kept in the inherited composite so this request can be
                        // disposed together with the presenter's other subscriptions.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<ComplainBean>> listData) {
                        // Only the data payload of the response reaches the view; the dialog stays
                        // up until onComplete.
                        mView.showComplainList(listData.getData());
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // The message is toasted and the dialog hidden, while the list on screen
                        // is left as it was.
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

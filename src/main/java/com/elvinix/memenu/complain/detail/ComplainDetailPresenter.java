/*
 * Fetches the processing steps of one complaint by its number and passes them to the view. The
 * request runs on an IO thread and its results arrive on the Android main thread. The view gets
 * showDialog on subscription, the unwrapped step list in onNext, and hideDialog after either an
 * error or completion.
 */
package com.elvinix.memenu.complain.detail;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.memenu.complain.detail.bean.ComplainProcessBean;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ComplainDetailPresenter extends BaseRxPresenter implements ComplainDetailContract.Presenter {

    private ComplainDetailContract.View mView;
    private ModelRepository_V3 mModelRepository;

    public ComplainDetailPresenter(ComplainDetailContract.View view) {
        this.mView = view;
        mModelRepository = ModelRepository_V3.getInstance();
    }

    @Override
    public void fetchComplainOrderDetail(String complainNo) {
        mModelRepository.fetchComplainOrderDetail(complainNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<ComplainProcessBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is kept in the inherited mCompositeDisposable before
                        // the dialog is opened.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<ComplainProcessBean>> listData) {
                        // Only the data payload of the response is passed on, and
                        // showComplainDetail calls size() on it, so it needs to be non-null.
                        mView.showComplainDetail(listData.getData());
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // An error toasts its message and closes the dialog itself, because
                        // onComplete is not called after onError.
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

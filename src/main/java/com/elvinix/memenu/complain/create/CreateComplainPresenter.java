/*
 * Sends a new complaint to the server through the shared repository and reports back to the view.
 * The request runs on an IO thread and its callbacks run on the Android main thread. The view gets
 * showDialog on subscription, the raw HttpBeanV3 in onNext, and hideDialog after either an error
 * or completion.
 */
package com.elvinix.memenu.complain.create;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.memenu.complain.create.bean.CreateComplainBean;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class CreateComplainPresenter extends BaseRxPresenter implements CreateComplainContract.Presenter {

    private CreateComplainContract.View mView;
    private ModelRepository_V3 mModelRepository;

    public CreateComplainPresenter(CreateComplainContract.View view) {
        this.mView = view;
        mModelRepository = ModelRepository_V3.getInstance();
    }

    @Override
    public void createComplainOrder(CreateComplainBean infoBean) {

        mModelRepository.createComplainOrder(infoBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The Disposable goes into the inherited mCompositeDisposable before the
                        // dialog opens, so the base presenter holds every pending request.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3 bean) {
                        // The whole response is handed over unexamined, so the view decides what
                        // counts as success.
                        mView.showCreateOrderResult(bean);
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // An error toasts its message and closes the dialog here, because in
                        // RxJava onComplete never follows onError.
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

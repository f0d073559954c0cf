/*
 * Sends domain-account credentials through the shared ModelRepository_V3 instance on the IO
 * scheduler and reports back on the main thread. Success needs both a result of 1 and data equal
 * to true; any other response is shown as the server's message.
 */
package com.elvinix.me.personalinfo;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class PersonDomainAuthenPresenter extends BaseRxPresenter implements PersonDomainAuthenContract.Presenter {

    private PersonDomainAuthenContract.View mView;
    private ModelRepository_V3 mModelRepository;

    public PersonDomainAuthenPresenter(PersonDomainAuthenContract.View view) {
        mView = view;
        mModelRepository = ModelRepository_V3.getInstance();
        // Registers itself with the view, so the view holds this presenter once construction
        // finishes.
        mView.setPresenter(this);
    }

    @Override
    public void fetchAuthenDomainAccountNumber(String username, String password) {
        mModelRepository.fetchAuthenDomainAccountNumber(username, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> bean) {
                        // Boolean.TRUE.equals treats a null data field as failure instead of
                        // throwing while unboxing; for example, result 1 with data false or null
                        // shows the message instead.
                        if (bean.getResult() == 1 && Boolean.TRUE.equals(bean.getData())) {
                            mView.showAuthenResult();
                        } else {
                            ToastUtils.show(bean.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                        // The dialog opened in onSubscribe is closed by whichever of onError and
                        // onComplete ends the request.
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }
}

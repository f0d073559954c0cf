/*
 * Loads the full contact list from the shared repository on an IO thread and hands it to the view
 * on the main thread, wrapping the request in a progress dialog. The constructor registers itself
 * with the view through setPresenter, so the view has to be ready for that call when the presenter
 * is built.
 */
package com.elvinix.me.onlineCommunication;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.me.onlineCommunication.bean.AllContactsBean;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class OnlineCommunicationPresenter extends BaseRxPresenter implements OnlineCommunicationContract.Presenter{
    private ModelRepository_V3 mModelRepository;
    private OnlineCommunicationContract.View mView;
    public OnlineCommunicationPresenter(OnlineCommunicationContract.View view) {
        mView = view;
        mModelRepository = ModelRepository_V3.getInstance();
        mView.setPresenter(this);
    }

    @Override
    public void fetchAllContacts() {
        mModelRepository.fetchAllContacts()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<AllContactsBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adding the subscription to the inherited composite disposable lets the
                        // base presenter cancel the request later, and the dialog opens before any
                        // data arrives.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<AllContactsBean> AllContactsBean) {
                        // Only a result code of 1 counts as success and passes its data on; any
                        // other code calls nothing on the view here.
                        if (AllContactsBean.getResult() == 1) {
                            mView.showAllContacts(AllContactsBean.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Passing null tells the view there is nothing to show; the error message
                        // is then toasted and the dialog closed, since onComplete does not follow
                        // an error.
                        mView.showAllContacts(null);
                        ToastUtils.show(e.getMessage());
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }
                });
    }
}

/*
 * Fetches an account's statistics and hands them to the view. The request runs on an IO thread and
 * its callbacks run on the main thread. A loading dialog is shown on subscribe and hidden on error
 * or completion. Data is forwarded only when the response's result code is 1.
 */
package com.elvinix.call.engineer.engineerPersonas;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.call.engineer.engineerPersonas.bean.PersonaBean;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class EngineerPersonasPresenter extends BaseRxPresenter implements EngineerPersonasContract.Presenter {

    private EngineerPersonasContract.View mView;
    private ModelRepository_V3 mModelRepository;

    /**
     * The presenter gets its repository from ModelRepository_V3.getInstance() and registers itself
     * with the view through setPresenter.
     */
    public EngineerPersonasPresenter(EngineerPersonasContract.View view) {
        mView = view;
        mModelRepository = ModelRepository_V3.getInstance();
        mView.setPresenter(this);
    }

    @Override
    public void fetchServerLifeData(String accountId) {
        mModelRepository.fetchServerLifeData(accountId)
                .subscribeOn(Schedulers.io())                  // 在IO线程执行订阅
                .observeOn(AndroidSchedulers.mainThread())     // 在主线程中更新UI
                .subscribe(new BaseObserver<HttpBeanV3<PersonaBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is added to the inherited mCompositeDisposable before
                        // the dialog appears.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<PersonaBean> bean) {
                        // Any result other than 1 is dropped without a message, and onComplete
                        // still hides the dialog.
                        if (bean.getResult() == 1){
                            mView.showServerLifeData(bean.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Under the RxJava contract, onComplete does not follow onError, so the
                        // dialog must be hidden here as well.
                        mView.hideDialog();
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }
                });
    }

}

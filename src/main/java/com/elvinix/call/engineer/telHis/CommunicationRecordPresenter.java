/*
 * Runs the three communication record requests for the view through the shared repository. Each
 * request is subscribed on the RxJava IO scheduler and observed on the Android main thread, so
 * every View callback runs on the UI thread. The subscription is added to mCompositeDisposable,
 * and the view's waiting dialog is shown when the request starts and hidden on error or
 * completion. Data reaches the view only when the result code is 1; any other code passes nothing,
 * while an error passes null and shows the error message as a toast.
 */
package com.elvinix.call.engineer.telHis;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.call.engineer.telHis.bean.RecordContentBean;
import com.elvinix.call.engineer.telHis.bean.RecordCorrectBean;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CommunicationRecordPresenter extends BaseRxPresenter implements CommunicationRecordContract.Presenter {
    private ModelRepository_V3 mModelRepository;
    private CommunicationRecordContract.View mView;

    /**
     * Registers itself with the view as soon as it is built, so the view has a presenter before
     * any fetch is called.
     */
    public CommunicationRecordPresenter(CommunicationRecordContract.View view) {
        mView = view;
        mModelRepository = ModelRepository_V3.getInstance();
        mView.setPresenter(this);
    }

    @Override
    public void fetchRecordContentList(String callId) {
        mModelRepository.fetchRecordContentList(callId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<RecordContentBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Collected here so the base presenter can dispose it together with the
                        // other requests.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<RecordContentBean>> httpBean) {
                        // A result other than 1 is dropped without calling the view, so the list
                        // keeps its previous state.
                        if (httpBean.getResult() == 1) {
                            mView.showRecordContentList(httpBean.getData());

                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Null makes the view show its no-data layout.
                        mView.showRecordContentList(null);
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

    @Override
    public void fetchRecordUrl(String callId) {
        mModelRepository.fetchRecordUrl(callId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<String> httpBean) {
                        // Only a result of 1 hands the URL over for preparing the player.
                        if (httpBean.getResult() == 1) {
                            mView.showRecordUrl(httpBean.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Null leaves the player unprepared, since the view ignores a null or
                        // empty URL.
                        mView.showRecordUrl(null);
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

    @Override
    public void fetchRecordCorrect(RecordCorrectBean recordCorrectBean) {
        mModelRepository.fetchRecordCorrect(recordCorrectBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> httpBean) {
                        // The Boolean data is passed on as is and may itself be null or false.
                        if (httpBean.getResult() == 1) {
                            mView.showRecordCorrect(httpBean.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Null keeps the view from showing the success toast.
                        mView.showRecordCorrect(null);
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

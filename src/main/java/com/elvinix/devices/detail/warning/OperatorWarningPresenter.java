/*
 * Fetches one page of alarm records from the shared repository and routes the outcome to the view.
 * The request runs on the IO scheduler and its callbacks arrive on the Android main thread, so the
 * view's widgets are only touched from the UI thread. The subscription is added to the base
 * presenter's composite disposable as soon as it starts. The progress dialog is shown at that
 * moment and hidden again on error or completion.
 */
package com.elvinix.devices.detail.warning;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.detail.warning.bean.OperatorWarningBean;
import com.elvinix.devices.detail.warning.bean.OperatorWarningRequestBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class OperatorWarningPresenter extends BaseRxPresenter implements OperatorWarningContract.Presenter{

    private OperatorWarningContract.View mView;
    private ModelRepository_V3 mModelRepository;

    /**
     * The link runs both ways: the view receives this presenter through setPresenter before the
     * constructor returns.
     */
    public OperatorWarningPresenter(OperatorWarningContract.View view) {
        this.mView = view;
        mModelRepository = ModelRepository_V3.getInstance();
        this.mView.setPresenter(this);
    }

    @Override
    public void fetchAlarmDataList(OperatorWarningRequestBean operatorWarningRequestBean) {
        mModelRepository.fetchAlarmDataList(operatorWarningRequestBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<OperatorWarningBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the Disposable lets the base presenter's composite dispose
                        // this request together with any others it holds.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<OperatorWarningBean>> data) {
                        // Only result 1 reaches the view. Any other result shows the server
                        // message, and hideDialog on completion finishes the refresh indicators.
                        if(data.getResult()==1){
                            mView.showAlarmDataList(data.getData());
                        }
                        else{
                            ToastUtils.show(data.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponseException ex) {
                        // An error only shows a toast and closes the spinners; the rows already
                        // shown stay as they were.
                        ToastUtils.show(ex.getMessage());
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }
}

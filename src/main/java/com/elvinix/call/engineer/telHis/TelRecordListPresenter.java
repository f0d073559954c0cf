/*
 * Sends the call-history and number-binding requests through ModelRepository_V3 and hands the
 * results to the view. Each request runs on the io scheduler and delivers its results on the
 * Android main thread. On subscribe, the subscription is added to mCompositeDisposable and the
 * progress dialog is shown; the dialog is hidden on error or completion. A reply reaches the view
 * only when its result code equals 1.
 */
package com.elvinix.call.engineer.telHis;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.call.engineer.telHis.bean.TelRecordBean;
import com.elvinix.call.engineer.telHis.bean.TelRecordBeanNew;
import com.elvinix.call.onekey.bean.PhoneBindingBean;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 获取通话记录
 */

public class TelRecordListPresenter extends BaseRxPresenter implements TelRecordListContract.Presenter {
    private TelRecordListContract.View mView;
    private ModelRepository_V3 mModelRepository;


    /**
     * Registers itself through setPresenter, so the view holds this presenter as soon as it is
     * built.
     */
    public TelRecordListPresenter(TelRecordListContract.View view) {
        mView = view;
        mModelRepository = ModelRepository_V3.getInstance();
        mView.setPresenter(this);
    }

    @Override
    public void fetchTelRecordList(int currentPage,int pageSize) {
        // Older list request; its results go to showTelRecordList.
        mModelRepository.fetchTelRecordList(currentPage,pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<TelRecordBean>>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<TelRecordBean>> serviceCalledRecordBeanHttpBean) {
                        // Only result 1 counts as success; any other reply is not passed on to the
                        // view.
                        if (serviceCalledRecordBeanHttpBean.getResult() == 1) {
                            mView.showTelRecordList(serviceCalledRecordBeanHttpBean.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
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
    public void fetchTelRecordListNew(int currentPage, int minDuration, int pageSize, int recentMonth) {
        // The arguments go to the repository unchanged; the screen passes minimum duration 0 and 3
        // recent months.
        mModelRepository.fetchTelRecordListNew(currentPage,minDuration,pageSize,recentMonth)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<TelRecordBeanNew>>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<TelRecordBeanNew>> serviceCalledRecordBeanHttpBean) {
                        if (serviceCalledRecordBeanHttpBean.getResult() == 1) {
                            // Passes the page to the view, which treats an empty page 1 as "no
                            // data".
                            mView.showTelRecordListNew(serviceCalledRecordBeanHttpBean.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Passing null tells the view to stop its refresh indicators and roll back
                        // the page counter; the toast then shows the error message.
                        mView.showTelRecordListNew(null);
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
    public void fetchPhoneBinding(PhoneBindingBean axbBindingBO) {
        mModelRepository.fetchPhoneBinding(axbBindingBO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3 preCallOrderResult) {
                        if(preCallOrderResult.getResult()==1){
                            // Success dials the X number from the request bean; the reply's data
                            // is not read.
                            mView.callCustomer(axbBindingBO.getTelX());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.hideDialog();
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });

    }

    @Override
    public void fetch4008BindEngineer(String traceId, String callerTelNo, String calledTelNo) {
        mModelRepository.fetch4008BindEngineer(traceId, callerTelNo, calledTelNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<String>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<String> dataResult) {
                        if(dataResult.getResult()==1){
                            // The reply data is the number that the view then dials.
                            mView.show4008BindingSuccess(dataResult.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Errors only hide the dialog; no message is shown, unlike in the other
                        // requests.
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }
}

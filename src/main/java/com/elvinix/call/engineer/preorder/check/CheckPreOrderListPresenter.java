/*
 * Runs three repository requests on the io scheduler and delivers their results to the view on the
 * main thread. Each subscription goes into mCompositeDisposable from the base class. Only
 * responses whose result code is 1 reach the view; the others are dropped without notice. Only the
 * pre-order list request shows and hides the progress dialog, and the constructor registers the
 * presenter with its view through setPresenter.
 */
package com.elvinix.call.engineer.preorder.check;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.call.engineer.preorder.check.bean.CheckPreOrderBean;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CheckPreOrderListPresenter extends BaseRxPresenter implements CheckPreOrderListContract.Presenter {

    private CheckPreOrderListContract.View mView;
    private ModelRepository_V3 mModelRepository_v3;
    private ModelRepository_Discover mModelRepository;

    /**
     * Calling setPresenter here means the view is bound as soon as the presenter is built.
     */
    public CheckPreOrderListPresenter(CheckPreOrderListContract.View preOrderListView) {
        this.mView = preOrderListView;
        mModelRepository_v3 = ModelRepository_V3.getInstance();
        mModelRepository = ModelRepository_Discover.getInstance();
        mView.setPresenter(this);
    }

    @Override
    public void fetchCheckPreOrderList(int currentPage, int pageSize, String searchSerialNo) {
        // Page number and size pass straight through; an empty serial number is what the list
        // fragment sends for an unfiltered list.
        mModelRepository_v3.fetchCheckPreOrderList(currentPage, pageSize, searchSerialNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<CheckPreOrderBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        // Dialog opens on subscribe and closes in onError or onComplete, so it
                        // also closes when the result code is not 1.
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<CheckPreOrderBean>> bean) {
                        if (bean.getResult() == 1) {
                            // Data can be null; the fragment treats null as an empty page.
                            mView.showCheckPreOrderList(bean.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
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
    public void fetchCRMUserName(String bp, String deviceNo) {
        // Only bp goes to the repository; deviceNo is passed through to showCrmUserName so the
        // view can match the name to its device.
        mModelRepository.fetchCRMUserName(bp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<String> machineRtListBean) {
                        // Errors and non-1 results are ignored, so the view is never told about
                        // them.
                        if(machineRtListBean.getResult()==1){
                            mView.showCrmUserName(machineRtListBean.getData(), deviceNo);

                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    //获取SIS的新H5地址（url）
    @Override
    public void fetchSISNewH5Url(String account, String equCode, int type, String userCode) {
        // On result 1 the returned string is handed to goToSisSystem; errors and other codes leave
        // the view untouched.
        mModelRepository.fetchSISNewH5Url(account, equCode, type, userCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<String> data) {
                        if(data.getResult()==1){
                            mView.goToSisSystem(data.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

}

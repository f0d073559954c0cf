/*
 * Runs repository requests for the maintenance views on an IO thread and delivers each reply on
 * the Android main thread. Every subscription is added to mCompositeDisposable from
 * BaseRxPresenter and shows the view's progress dialog. An error shows its message as a toast, and
 * either an error or completion hides the dialog. The constructor registers the presenter with its
 * view through setPresenter, so creating it is enough to wire both sides.
 */
package com.elvinix.memenu.maintain;

import com.elvinix.base.BaseRxPresenter;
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
 * 维护台账
 */
public class MainTainPresenter extends BaseRxPresenter implements MainTainContract.Presenter {

    private MainTainContract.View mView;
    private ModelRepository_V3 mModelRepository;

    public MainTainPresenter(MainTainContract.View view, ModelRepository_V3 modelRepository) {
        this.mView = view;
        this.mModelRepository = modelRepository;
        mView.setPresenter(this);
    }

    @Override
    public void fetchMainTain(String userCode, int macclass, int rowStart, int pageSize, String filterTxt) {
        mModelRepository.fetchMainTain(userCode, macclass, rowStart, pageSize, filterTxt)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<MaintainBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<MaintainBean>> bean) {
                        // The reply is forwarded unchecked, and the view itself tests for null and
                        // for result code 1.
                        mView.showMainTainList(bean);
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void fetchDeviceMaintainList(String serialNo) {
        mModelRepository.fetchDeviceMaintainList(serialNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<MainTainDetailBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<MainTainDetailBean>> bean) {
                        // Only a reply with result 1 and a non-empty list reaches the view. For
                        // anything else showDeviceMaintainList is not called, so the view keeps
                        // what it showed before, such as the empty image set in initData.
                        if (1 == bean.getResult() && bean.getData() != null && !bean.getData().isEmpty()) {
                            mView.showDeviceMaintainList(bean.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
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

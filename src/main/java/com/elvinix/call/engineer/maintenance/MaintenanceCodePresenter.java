/*
 * Runs two repository requests for a maintenance screen and passes their results to the view. Each
 * request runs on the IO scheduler, and its results are observed on the Android main thread, so
 * every view call happens on the UI thread. Each subscription is added to mCompositeDisposable,
 * inherited from BaseRxPresenter. The view's dialog is shown when a request subscribes and hidden
 * on completion or error. Data reaches the view only when the response's result equals 1.
 */
package com.elvinix.call.engineer.maintenance;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.call.engineer.maintenance.bean.MaintainOrderBean;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class MaintenanceCodePresenter extends BaseRxPresenter implements MaintenanceCodeContract.Presenter {

    private MaintenanceCodeContract.View mView;
    private ModelRepository_V3 mModelRepository;


    /**
     * Registers itself with the view through setPresenter, so the view and presenter refer to each
     * other. The repository is the shared instance returned by getInstance.
     */
    public MaintenanceCodePresenter(MaintenanceCodeContract.View mView) {
        this.mView = mView;
        this.mModelRepository = ModelRepository_V3.getInstance();
        this.mView.setPresenter(this);
    }

    @Override
    public void fetchMaintainCode(String macId, String rCode, String uid, String conditionCode, int maintenanceStep, int isServer) {

        // All six arguments go unchanged to the repository, and the String payload goes to
        // showMaintainCode only on a result of 1.
        mModelRepository.fetchMaintainCode(macId, rCode, uid, conditionCode, maintenanceStep, isServer).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Keeping the disposable lets the base presenter cancel the request. The
                        // dialog appears before any data arrives.
                        mCompositeDisposable. add(d);
                        mView.showDialog();

                    }

                    @Override
                    public void onNext(HttpBeanV3<String> heatMapBeanHttpBeanV3) {
                        // Any result other than 1 produces no view call and no message, but
                        // onComplete still closes the dialog.
                        if (heatMapBeanHttpBeanV3.getResult() == 1)
                            mView.showMaintainCode(heatMapBeanHttpBeanV3.getData());
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // The error path hides the dialog itself, because a stream that fails does
                        // not complete.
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
    public void fetchCheckMaintainOrder(String serialNo, String randomNo) {
        // Only serialNo goes to the repository. The observer captures serialNo and randomNo and
        // hands them back to the view together with the order.
        mModelRepository.fetchCheckMaintainOrder(serialNo).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<MaintainOrderBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();

                    }

                    @Override
                    public void onNext(HttpBeanV3<MaintainOrderBean> heatMapBeanHttpBeanV3) {
                        if (heatMapBeanHttpBeanV3.getResult() == 1)
                            mView.showMaintainOrder(heatMapBeanHttpBeanV3.getData(),serialNo,randomNo);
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

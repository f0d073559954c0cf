/*
 * Connects the maintenance list view to two repository singletons. Each fetch subscribes on the IO
 * scheduler, delivers on the main thread, and adds its Disposable to the inherited
 * `mCompositeDisposable`. Only responses whose result equals 1 are forwarded to the view. The list
 * and device-extras fetches show the progress dialog on subscribe and hide it on error or
 * completion. The CRM name and SIS URL fetches run without a dialog and drop errors.
 */
package com.elvinix.call.engineer.preorder.maintenance;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.call.onekey.bean.DeviceExtraBean;
import com.elvinix.call.onekey.bean.GrabOrderBean;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * @desction:  维保工单
 */
public class SysMaintenanceListPresenter extends BaseRxPresenter implements SysMaintenanceListContract.Presenter {

    /**
     * The view receives every successful result and is told to show and hide the progress dialog.
     */
    private SysMaintenanceListContract.View mView;
    /**
     * The Discover repository serves the CRM name and SIS URL; the V3 repository serves the order
     * list and device extras.
     */
    private ModelRepository_Discover mModelRepository;
    private ModelRepository_V3 mModelRepository_v3;

    public SysMaintenanceListPresenter(SysMaintenanceListContract.View mView) {

        this.mView = mView;
        mModelRepository_v3 = ModelRepository_V3.getInstance();
        mModelRepository = ModelRepository_Discover.getInstance();

        // Registers itself with the view, so a view that builds this presenter also receives it
        // through `setPresenter`.
        mView.setPresenter(this);
    }

    /**
     * Forwards the page, size, flag and serial-number filter to the repository unchanged. A
     * response with a result other than 1 reaches neither the view's list callback nor the
     * refresh-layout finish calls.
     */
    @Override
    public void fetchMaintainSystemList(int currentPage, int pageSize, String respFlag, String serialNo) {
        mModelRepository_v3.fetchMaintainSystemList(currentPage, pageSize, respFlag, serialNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<GrabOrderBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adding the Disposable lets the base presenter dispose of the request in
                        // flight.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<GrabOrderBean>> httpBean) {
                        // Only result 1 counts as success; other results are ignored apart from
                        // hiding the dialog on completion.
                        if (httpBean.getResult() == 1) {
                            // 成功
                            mView.showMaintainSystemList(httpBean.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Hides the dialog on error too, so a failed request does not leave it
                        // showing.
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }
                });
    }

    /**
     * The view calls this right after showing each new list page, so a second dialog show and hide
     * follows the list request.
     */
    @Override
    public void fetchDeviceExtraData(List<String> serialNoList) {
        mModelRepository_v3.fetchDeviceExtraData(serialNoList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<DeviceExtraBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<DeviceExtraBean>> httpBean) {
                        // Data is passed through as returned; `showDeviceExtra` itself returns
                        // early on null or empty input.
                        if (httpBean.getResult() == 1) {
                            // 成功
                            mView.showDeviceExtra(httpBean.getData());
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

    /**
     * Runs silently: no dialog is shown, and errors and completion are ignored; `deviceNo` is only
     * echoed back to the view.
     */
    @Override
    public void fetchCRMUserName(String bp, String deviceNo) {
        mModelRepository.fetchCRMUserName(bp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<String> httpBean) {
                        if (httpBean.getResult() == 1) {
                            // 成功
                            mView.showCrmUserName(httpBean.getData(), deviceNo);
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

    /**
     * Like the CRM fetch, this runs without a dialog and drops errors; on success the returned URL
     * goes to `goToSisSystem`.
     */
    @Override
    public void fetchSISNewH5Url(String account, String equCode, int type, String userCode) {
        mModelRepository.fetchSISNewH5Url(account, equCode, type, userCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<String> httpBean) {
                        if (httpBean.getResult() == 1) {
                            // 成功
                            mView.goToSisSystem(httpBean.getData());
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

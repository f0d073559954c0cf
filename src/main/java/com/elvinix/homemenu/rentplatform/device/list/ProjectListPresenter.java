/*
 * Loads one page of projects matching the given filter fields and passes the resulting list to the
 * view. The request runs on the IO scheduler and its callbacks run on the main thread. A progress
 * dialog is shown when the subscription starts and hidden when the stream either completes or
 * fails; a failure's message is shown as a toast.
 */
package com.elvinix.homemenu.rentplatform.device.list;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.homemenu.rentplatform.http.RentPlatformApiService;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.LogUtils;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ProjectListPresenter extends BaseRxPresenter implements ProjectListContract.Presenter {

    private RentPlatformApiService mApiService;
    private ProjectListContract.View mView;

    public ProjectListPresenter(ProjectListContract.View view) {
        mView = view;
        mApiService = RentPlatformApiService.getInstance();
    }

    @Override
    public void getProjectList(Object id, String userUniquecode, String realName, String mobileTel, String machineryNumber, String modelNumber, String payMonthly,
                               String workPlaceProvince, String workPlaceCity, String workPlaceDistrict, String profile, int pageNo, int pageSize) {
        // Each filter value and the pageNo/pageSize pair go straight into the service call, with
        // no defaults or validation applied here.
        mApiService.getProjectList(id, userUniquecode, realName, mobileTel, machineryNumber,
                modelNumber, payMonthly, workPlaceProvince, workPlaceCity, workPlaceDistrict, profile, pageNo, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<ProjectListBean>>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Registering the subscription in the inherited composite lets it be
                        // disposed together with the presenter's other requests.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<ProjectListBean>> listHttpBeanV3) {
                        // The data payload is forwarded without a check, so the view gets whatever
                        // getData returns, including null.
                        mView.showProjectList(listHttpBeanV3.getData());
                        LogUtils.e(listHttpBeanV3.toString());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();

                    }

                    @Override
                    public void onError(ResponseException responseThrowable) {
                        // The dialog is hidden on this path as well, because an errored stream
                        // does not also complete.
                        mView.hideDialog();

                        ToastUtils.show(responseThrowable.getMessage());
                    }
                });
    }
}

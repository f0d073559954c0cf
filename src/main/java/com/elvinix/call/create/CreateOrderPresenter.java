/*
 * Runs the order-creation screen's network requests and hands their results to
 * CreateOrderContract.View. Each fetch method builds an RxJava chain from one of two singleton
 * repositories, subscribes on the IO scheduler and observes on the Android main thread, so the
 * view callbacks in onNext, onError and onComplete run on the UI thread. Every subscription is
 * added to the inherited mCompositeDisposable, so disposing that container cancels pending
 * requests. Responses from ModelRepository_V3 reach the view only when getResult() equals 1, while
 * the two ModelRepository calls pass their beans through unchanged. All five methods hide the
 * progress dialog on error and on completion, and all but fetchMaintenanceInfo show it on
 * subscribe.
 */
package com.elvinix.call.create;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.call.data.CallBean;
import com.elvinix.call.data.OrderServiceInfoBean;
import com.elvinix.data.ModelRepository;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.devices.detail.bean.DeviceDetailBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.LogUtils;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class CreateOrderPresenter extends BaseRxPresenter implements CreateOrderContract.Presenter {

    /**
     * Source of the service-info and order-creation requests, taken once in the constructor from
     * getInstance.
     */
    private ModelRepository mModelRepository;
    /**
     * Source of the unfinished-order, maintenance-step and machine-detail requests, whose
     * responses carry a result code that is checked before use.
     */
    private ModelRepository_V3 mModelRepository_v3;
    private CreateOrderContract.View mView;

    public CreateOrderPresenter(CreateOrderContract.View view) {
        mView = view;
        mModelRepository = ModelRepository.getInstance();
        mModelRepository_v3 = ModelRepository_V3.getInstance();
        // Registers this presenter with the view only after both repositories are assigned, so a
        // view that starts a request from setPresenter finds them ready.
        mView.setPresenter(this);
    }

    @Override
    public void fetchOrderServiceInfo(String serialno, String sybbh, String spart, String province, String city, String area) {
        // The six strings go to the repository unchanged; no argument is checked here, so empty or
        // null values reach the request as given.
        mModelRepository.fetchOrderServiceInfo(serialno, sybbh, spart, province, city, area)
                .subscribeOn(Schedulers.io())//IO线程加载数据
                .observeOn(AndroidSchedulers.mainThread())//主ui线程显示处理结果
                .subscribe(new BaseObserver<OrderServiceInfoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        // onSubscribe runs on the thread that called this method, before the IO
                        // work starts, so the dialog appears at once; observeOn affects only the
                        // later events.
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(OrderServiceInfoBean bean) {
                        // Logs the whole bean at error level through its toString before it is
                        // shown.
                        LogUtils.e(bean.toString());
                        mView.showServerInfo(bean);
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // RxJava never calls onComplete after onError, so the dialog has to be
                        // hidden on this path as well.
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
    public void fetchCreateInvitationOrderNew(String uid, String serialno, String sybbh, String spart, String name, String phone, String reason, String srvsite, String srvbp, String worktime, String zztype, String zzcond, String lon, String lat, String addr, String postId, String requestTime, int orderway, long updateTime, int locationType, String stop, String year) {
        // Forwards all twenty-two arguments in the same order; most are Strings, so swapping two
        // of them in this call still compiles and sends the values in the wrong fields.
        mModelRepository.fetchCreateInvitationOrderNew(uid, serialno, sybbh, spart, name, phone, reason, srvsite, srvbp, worktime, zztype, zzcond, lon, lat, addr, postId, requestTime, orderway, updateTime, locationType, stop, year)
                .subscribeOn(Schedulers.io())//IO线程加载数据
                .observeOn(AndroidSchedulers.mainThread())//主ui线程显示处理结果
                .subscribe(new BaseObserver<CallBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(CallBean callBean) {
                        // The CallBean goes to the view as received, with no result-code check.
                        mView.showCallResult(callBean);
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
    public void fetchHasUnfinishedOrder(String processType, String serialno) {
        mModelRepository_v3.fetchHasUnfinishedOrder(processType, serialno)
                .subscribeOn(Schedulers.io())//IO线程加载数据
                .observeOn(AndroidSchedulers.mainThread())//主ui线程显示处理结果
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> dataResult) {
                        // Any result other than 1 is dropped without a message, and the dialog
                        // still closes in onComplete; for result 1 the value from getData() is
                        // passed on as is.
                        if (dataResult.getResult() == 1) {
                            mView.hasUnfinishedOrderOrNot(dataResult.getData());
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

    @Override
    public void fetchMaintenanceInfo(String serialNo, int macType, double totalWorkTime) {
        // Calls the repository's fetchMaintenanceStep rather than a method of the same name as
        // this one; the three arguments pass through unchanged.
        mModelRepository_v3.fetchMaintenanceStep(serialNo, macType, totalWorkTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Map<String, String>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<Map<String, String>> dataResult) {
                        if (dataResult.getResult() == 1) {
                            // Only result 1 hands the String-to-String map to the view; other
                            // codes are ignored silently.
                            mView.showMaintenanceStep(dataResult.getData());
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

    @Override
    public void fetchMachineDetail(String macid) {
        mModelRepository_v3.fetchMachineDetail(macid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<DeviceDetailBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(DeviceDetailBean deviceDetailBean) {
                        if (deviceDetailBean.getResult() == 1) {
                            // On result 1 only the first entry of getData() is shown, cast to
                            // DetailData, so this expects the data to hold at least one entry.
                            mView.showMachineDetail((DetailData) deviceDetailBean.getData().get(0));
                        } else {
                            // Any other result shows the server's message as a toast instead.
                            ToastUtils.show(deviceDetailBean.getMessage());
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

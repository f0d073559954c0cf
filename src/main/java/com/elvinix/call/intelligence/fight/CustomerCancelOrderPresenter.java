/*
 * Presenter for the cancel screen. Each of its four fetches calls the V3 repository, runs the
 * request on the IO scheduler, delivers the reply on the main thread and adds its subscription to
 * the inherited composite disposable. Replies are handed to the view; the reason and dispatch-log
 * fetches forward data only when the result code is 1. Three fetches show the progress dialog on
 * subscribe and hide it on completion or error. The machine statistic fetch shows no dialog and
 * reports a failure to the view as a null statistic.
 */
package com.elvinix.call.intelligence.fight;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.call.intelligence.fight.bean.PreOrderDispatchLogBean;
import com.elvinix.call.onekey.bean.CancelResignReasonBean;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.list.data.MachineData;
import com.elvinix.home.bean.MachineStatisticNewBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CustomerCancelOrderPresenter extends BaseRxPresenter implements CustomerCancelOrderContract.Presenter {

    private ModelRepository_V3 mModelRepository;
    private CustomerCancelOrderContract.View mView;
    private ArrayList<MachineData> permissionServiceMachineList = new ArrayList<>();

    /**
     * Registers itself with the view at construction, so the view has a presenter as soon as this
     * object exists.
     */
    public CustomerCancelOrderPresenter(CustomerCancelOrderContract.View view) {
        this.mView = view;
        mModelRepository = ModelRepository_V3.getInstance();
        this.mView.setPresenter(this);
    }


    @Override
    public void fetchCustomerCancelPreorder(String preOrderNo, String cancelReason) {
        // Sends the cancellation with either a dictionary value or free text, as the view chooses;
        // the whole reply goes to the view, which decides whether it succeeded.
        mModelRepository.fetchCustomerCancelPreorder(preOrderNo, cancelReason)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> booleanHttpBeanV3) {
                        super.onNext(booleanHttpBeanV3);
                        mView.showCustomerCancelPreOrder(booleanHttpBeanV3);
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // An error skips onComplete, so the dialog is also hidden here, and the
                        // error message is shown as a toast.
                        mView.hideDialog();
                        ToastUtils.show(e.message);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }
                });

    }

    @Override
    public void fetchCancelResignReason(String configCode, String preOrderNo, int deviceCount) {
        mModelRepository.fetchCancelResignReasonNew(configCode, preOrderNo, deviceCount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<CancelResignReasonBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<CancelResignReasonBean>> httpBeanV3) {
                        super.onNext(httpBeanV3);
                        // Results other than 1 are dropped without notice; the dialog still closes
                        // in onComplete.
                        if (1 == httpBeanV3.getResult()) {
                            mView.showCancelReason(httpBeanV3.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.hideDialog();
                        ToastUtils.show(e.message);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }
                });
    }




    /**
     * 获取预约单的日志进度信息
     *
     * @param preOrderNo
     */
    @Override
    public void fetchPreOrderLogEngineerList(String preOrderNo) {
        // Same flow as the reason fetch; a reply with result 1 fills the dispatch log.
        mModelRepository.fetchPreOrderLogEngineerList(preOrderNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<PreOrderDispatchLogBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<PreOrderDispatchLogBean>> httpBeanV3) {
                        super.onNext(httpBeanV3);
                        if (1 == httpBeanV3.getResult()) {
                            mView.showPreOrderDispatchLog(httpBeanV3.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.hideDialog();
                        ToastUtils.show(e.message);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }
                });
    }


    /**
     * 获取设备统计信息（设备台数）
     *
     * @param usercode
     */
    @Override
    public void fetchMachineStatistic(String usercode) {
        mModelRepository.fetchMachineStatistic(usercode).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<MachineStatisticNewBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // No progress dialog here; this request runs alongside the dispatch log
                        // fetch when the screen starts.
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<MachineStatisticNewBean> bean) {
                        // Data may be null; the view treats that as a device count of 0.
                        mView.showDeviceNum(bean.getData());
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                        // Reporting null on failure lets the view still request the cancel reasons
                        // with a device count of 0, so the reason list does not depend on this
                        // request succeeding.
                        mView.showDeviceNum(null);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }
}

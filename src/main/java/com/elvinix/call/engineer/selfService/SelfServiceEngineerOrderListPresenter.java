/*
 * Drives the engineer's self-service pre-order list screen by running repository calls and passing
 * each reply to the view. Every method follows one pattern: the repository observable runs on the
 * io scheduler, its callbacks come back on the Android main thread, and the subscription is added
 * to mCompositeDisposable inherited from BaseRxPresenter. A reply whose getResult() equals 1 is
 * treated as success and handed to a view method. Other results become a toast in some methods and
 * are silently dropped in others. Several methods open the view's progress dialog on subscribe,
 * and most close it on both completion and error.
 */
package com.elvinix.call.engineer.selfService;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.call.onekey.bean.PhoneBindingBean;
import com.elvinix.call.smart.bean.EngineerInfoBean;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.detail.bean.DetailData;
import com.elvinix.devices.detail.bean.DeviceDetailBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.me.selfservice.operation.bean.SelfServicePreOrderBean;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SelfServiceEngineerOrderListPresenter extends BaseRxPresenter implements SelfServiceEngineerOrderListContract.Presenter {
    /**
     * Screen that receives every result; all calls on it happen on the main thread because of
     * observeOn.
     */
    private SelfServiceEngineerOrderListContract.View mView;
    private ModelRepository_V3 mModelRepository;

    /**
     * Wires both directions: the presenter keeps the view, and the view is given this presenter
     * through setPresenter before any fetch can be triggered.
     */
    public SelfServiceEngineerOrderListPresenter(SelfServiceEngineerOrderListContract.View view, ModelRepository_V3 modelRepository) {
        mView = view;
        mModelRepository = modelRepository;
        view.setPresenter(this);
    }

    @Override
    public void fetchPreOrderList(int currentPage, int pageSize, int isSelfSrv, int isStatus) {
        // Paging and filter values pass straight through to the repository unchanged; this method
        // never shows the dialog itself but still hides it when the request ends.
        mModelRepository.fetchPreOrderList(currentPage, pageSize, isSelfSrv, isStatus)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<SelfServicePreOrderBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Each subscription goes into the shared composite so the base presenter
                        // holds one handle for all in-flight requests.
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<SelfServicePreOrderBean>> selfServicePreOrderList) {
                        // Only a result code of 1 shows the list; any other code shows the server
                        // message instead, and the list is left as it was.
                        if (selfServicePreOrderList.getResult() == 1) {
                            mView.showPreOrderList(selfServicePreOrderList.getData());
                        } else {
                            ToastUtils.show(selfServicePreOrderList.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Errors also close the dialog, because onComplete is not reached after
                        // onError.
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
    public void updateSelfServicePreOrderState(int isStatus, String preOrderCode, String srvNo, int position) {
        mModelRepository.updateSelfServicePreOrderState(isStatus, preOrderCode, srvNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> selfServicePreOrderList) {
                        if (selfServicePreOrderList.getResult() == 1) {
                            // The view is told only the row index, not the new state, so it must
                            // already know what changed at that position.
                            mView.updatePreOrderList(position);
                        } else {
                            ToastUtils.show(selfServicePreOrderList.getMessage());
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
    public void allowSettle(SelfServicePreOrderBean data) {
        // Unlike the two methods above, this one opens the dialog itself in onSubscribe and closes
        // it in both terminal callbacks.
        mModelRepository.allowSettle(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> bean) {
                        // Success needs both a result of 1 and a data value of true; a result of 1
                        // with false, or any other result, ends with no view call and no toast.
                        if (bean.getResult() == 1 && bean.getData()) {
                            mView.allowSettleSuccess();
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Failures only close the dialog; no message is shown.
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void fetchEngineerInfo(String userCode) {
        // Runs without any dialog, and neither failure nor a non-1 result reaches the view, so the
        // engineer info simply stays unshown.
        mModelRepository.fetchEngineerInfo(userCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<EngineerInfoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<EngineerInfoBean> bean) {
                        if (bean.getResult() == 1) {
                            mView.showServiceInfo(bean.getData());
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Delegates to BaseObserver's own completion handling rather than touching
                        // the dialog.
                        super.onComplete();
                    }

                    @Override
                    public void onError(ResponseException e) {

                    }
                });
    }

    @Override
    public void fetchMachineDetail(String macid) {
        // The reply type is DeviceDetailBean itself rather than an HttpBeanV3 wrapper, but the
        // same result-code check applies.
        mModelRepository.fetchMachineDetail(macid)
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
                            // Only the first entry of the data list is shown; a null or empty list
                            // with result 1 shows nothing and raises no toast.
                            if (deviceDetailBean.getData() != null && !deviceDetailBean.getData().isEmpty()) {
                                // The list element is cast to DetailData, so every entry the
                                // repository returns is expected to be of that type.
                                mView.showMachineDetail((DetailData) deviceDetailBean.getData().get(0));
                            }
                        } else {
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

    @Override
    public void fetchPhoneBinding(PhoneBindingBean axbBindingBO) {
        // Uses the raw HttpBeanV3 type because only the result code of the reply is read.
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
                        if (preCallOrderResult.getResult() == 1) {
                            // The number dialled comes from the request bean's getTelX(), not from
                            // the server reply, so the binding must succeed before that number is
                            // called.
                            mView.callCustomer(axbBindingBO.getTelX());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // The dialog is closed before the toast here, the reverse of the order
                        // used in the other methods.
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
        // On success the string returned by the server is passed to the view; failures and non-1
        // results only close the dialog.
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
                        if (dataResult.getResult() == 1) {
                            mView.show4008BindingSuccess(dataResult.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }
}

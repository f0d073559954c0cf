/*
 * Drives the machine-lock screen by sending each request through the repository on an I/O thread
 * and handing the outcome to the view on the Android main thread. Every fetch method follows one
 * pattern: register the subscription in the inherited composite, show the dialog, then on a result
 * code of 1 pass the payload to a matching view callback. On a failing code, most methods toast
 * the server message and hide the dialog, while the lock-state, order-state and unlock-available
 * queries close the dialog silently. Every error toasts and hides the dialog. On success the
 * dialog is left open for the view to close, except in the unlock action, which closes it on
 * completion.
 */
package com.elvinix.memenu.device.machinelock;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.detail.bean.DeviceDetailBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.memenu.device.machinelock.bean.MachineLockRequestBean;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class MachineLockPresenter extends BaseRxPresenter implements MachineLockContract.Presenter {

    /**
     * Target of every result callback, fixed at construction; every response is pushed to it from
     * the main thread.
     */
    private MachineLockContract.View mView;
    private ModelRepository_V3 mModelRepository;

    public MachineLockPresenter(MachineLockContract.View view, ModelRepository_V3 modelRepository) {
        this.mView = view;
        this.mModelRepository = modelRepository;

        // Hands this presenter to the view so the view can start requests; it runs after both
        // fields are set, so a call made from setPresenter already finds the repository and view.
        view.setPresenter(this);
    }


    @Override
    public void fetchMachineDetail(String macid) {

        // subscribeOn runs the repository call on the RxJava I/O pool, and observeOn moves every
        // callback below onto the main thread where the view may be touched.
        mModelRepository.fetchMachineDetail(macid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<DeviceDetailBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Keeping the disposable in the inherited CompositeDisposable means
                        // disposing that composite cancels this request together with the
                        // presenter's other pending requests.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(DeviceDetailBean deviceDetailBean) {
                        // A result of 1 marks success; any other code carries a user-facing
                        // message. The success branch does not hide the dialog, so closing it is
                        // left to showMachineDetail.
                        if (deviceDetailBean.getResult() == 1) {
                            // Only the first element of the returned list is shown, so a success
                            // response must carry at least one entry or get(0) throws.
                            mView.showMachineDetail(deviceDetailBean.getData().get(0));
                        } else {
                            ToastUtils.show(deviceDetailBean.getMessage());
                            mView.hideDialog();
                        }

                    }

                    @Override
                    public void onError(ResponseException e) {

                        // Transport or parsing failures arrive here instead of onNext, so the
                        // dialog opened in onSubscribe must be closed on this path as well.
                        ToastUtils.show(e.getMessage());
                        mView.hideDialog();

                    }

                    // Left empty because the dialog is already handled in onNext and onError.
                    @Override
                    public void onComplete() {

                    }
                });
    }


    @Override
    public void fetchApplyMachineLockAuthority(MachineLockRequestBean requestBean) {
        // Requests lock authority for the user described by requestBean; the response has no
        // payload that this code reads, so only its result code matters.
        mModelRepository.fetchApplyMachineLockAuthority(requestBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3 deviceDetailBean) {
                        if (deviceDetailBean.getResult() == 1) {
                            // applySuccess takes no data; the view learns only that the server
                            // answered with code 1.
                            mView.applySuccess();
                        } else {
                            ToastUtils.show(deviceDetailBean.getMessage());
                            mView.hideDialog();
                        }

                    }

                    @Override
                    public void onError(ResponseException e) {

                        ToastUtils.show(e.getMessage());
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    @Override
    public void fetchUserAuthState(MachineLockRequestBean requestBean) {
        // The typed payload is a String, passed to the view unchanged on success.
        mModelRepository.fetchUserAuthState(requestBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<String> deviceDetailBean) {
                        if (deviceDetailBean.getResult() == 1) {
                            mView.showUserApplyState(deviceDetailBean.getData());
                        } else {
                            ToastUtils.show(deviceDetailBean.getMessage());
                            mView.hideDialog();

                        }

                    }

                    @Override
                    public void onError(ResponseException e) {

                        ToastUtils.show(e.getMessage());
                        mView.hideDialog();

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    @Override
    public void fetchMachineLockState(String serialNo) {
        // Same flow as the methods above, keyed by the serial number rather than a request bean.
        mModelRepository.fetchMachineLockState(serialNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<String> deviceDetailBean) {
                        if (deviceDetailBean.getResult() == 1) {
                            mView.showMachineLockState(deviceDetailBean.getData());
                        } else {
                            // Unlike the detail, authority and auth-state requests, a failing code
                            // here shows no toast; the dialog just closes.
                            mView.hideDialog();
                        }

                    }

                    @Override
                    public void onError(ResponseException e) {

                        ToastUtils.show(e.getMessage());
                        mView.hideDialog();

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    @Override
    public void fetchMachineLockOrderState(String serialNo) {
        // Asks for the lock order state of the device with this serial number; failure codes are
        // handled silently, as in the lock-state query.
        mModelRepository.fetchMachineLockOrderState(serialNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<String> deviceDetailBean) {
                        if (deviceDetailBean.getResult() == 1) {
                            mView.showMachineLockOrderState(deviceDetailBean.getData());
                        } else {
                            mView.hideDialog();
                        }

                    }

                    @Override
                    public void onError(ResponseException e) {

                        ToastUtils.show(e.getMessage());
                        mView.hideDialog();

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    @Override
    public void fetchMachineLockUnLockAvailable(MachineLockRequestBean requestBean) {
        // The payload is an Integer handed straight to showUserActionAvailable; its meaning is
        // decided by the view.
        mModelRepository.fetchMachineLockUnLockAvailable(requestBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Integer>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<Integer> deviceDetailBean) {
                        if (deviceDetailBean.getResult() == 1) {
                            mView.showUserActionAvailable(deviceDetailBean.getData());
                        } else {
                            mView.hideDialog();
                        }

                    }

                    @Override
                    public void onError(ResponseException e) {

                        ToastUtils.show(e.getMessage());
                        mView.hideDialog();

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void fetchMachineLockUnLockAction(MachineLockRequestBean requestBean) {

        // Performs the lock or unlock action itself, so dialog handling differs from the queries
        // above.
        mModelRepository.fetchMachineLockUnLockAction(requestBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3 deviceDetailBean) {
                        if (deviceDetailBean.getResult() == 1) {
                            mView.showLockUnLockState();
                        } else {
                            // On a failing code only the toast is shown; the dialog stays up until
                            // onComplete closes it.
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
                        // This is the only presenter method here that closes the dialog on
                        // completion, so it runs after either onNext branch once the stream ends
                        // normally.
                        mView.hideDialog();
                    }
                });
    }
}

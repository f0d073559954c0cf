/*
 * Sends four kinds of network requests through repository singletons and passes each outcome to
 * the screen through the QRCodeContract view. Every request runs on an IO thread and delivers its
 * callbacks on the Android main thread. It adds its Disposable to the mCompositeDisposable
 * inherited from BaseRxPresenter, shows the view's dialog when subscribed, and hides it in both
 * onError and onComplete. The constructor registers itself with the view, so the view must be able
 * to take the presenter while it is being built.
 */
package com.elvinix.home.qrcode;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class QRCodePresenter extends BaseRxPresenter implements QRCodeContract.Presenter {

    private QRCodeContract.View mView;
    private ModelRepository mModelRepository;
    private ModelRepository_V3 mModelRepository_v3;
    private ModelRepository_Discover mModelRepositoryDiscover;

    public QRCodePresenter(QRCodeContract.View mView) {
        this.mView = mView;
        mModelRepository = ModelRepository.getInstance();
        mModelRepository_v3 = ModelRepository_V3.getInstance();
        mModelRepositoryDiscover = ModelRepository_Discover.getInstance();
        // Registration happens last, after all repositories are obtained, so any request the view
        // starts from setPresenter already finds them set.
        this.mView.setPresenter(this);
    }

    /**
     * 解析二维码
     */
    @Override
    public void fetchQRScan(String code, String uid, String lng, String lat, String address) {
        mModelRepository_v3.fetchQRScan(code, uid, lng, lat, address)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<QRCodeBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adding the disposable to the shared composite lets every in-flight
                        // request be disposed together.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<QRCodeBean> mHttpBeanV3) {
                        // The data is forwarded as-is; unlike the CRM and SIS calls, no result
                        // code is checked before handing it to the view.
                        mView.showQRResult(mHttpBeanV3.getData());
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Failures are turned into a QRCodeBean whose only set field is the error
                        // message, so showQRResult receives a bean on both paths and a non-empty
                        // error message marks the failed case.
                        QRCodeBean mBean = new QRCodeBean();
                        mBean.setErrorMsg(e.message);
                        mView.showQRResult(mBean);
                        // The dialog must be hidden here too, since onComplete does not follow an
                        // error.
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });

    }

    /**
     * 获取防伪验证结果
     */
    @Override
    public void fetchAntiCounterfeitingVerificationAddress(String tinyUrlCode) {
        mModelRepository_v3.fetchVerificationAddressResult(tinyUrlCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<String> stringHttpBeanV3) {
                        mView.showVerificationAddressResult(stringHttpBeanV3.getData());
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Verification failures surface only as a toast; the view's result
                        // callback is not called.
                        ToastUtils.show(e.getMessage());
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    /**
     * 获取CRM用户名称
     */
    @Override
    public void fetchCRMUserName(String bp, String deviceNo) {
        mModelRepositoryDiscover.fetchCRMUserName(bp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<String> machineBean) {
                        // Only a result code of 1 reaches the view; any other code shows nothing,
                        // and onComplete still hides the dialog.
                        if (machineBean.getResult() == 1) {
                            // deviceNo is not sent to the server; it is passed back with the name
                            // so the view can pair the two.
                            mView.showCrmUserName(machineBean.getData(), deviceNo);
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Errors are dropped silently apart from closing the dialog.
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    /**
     * 跳转SIS系统(新)
     */
    @Override
    public void fetchSISNewH5Url(String account, String equCode, int type, String userCode) {
        mModelRepositoryDiscover.fetchSISNewH5Url(account, equCode, type, userCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<String> stringHttpBeanV3) {
                        // As with the CRM lookup, the returned URL is used only when the result
                        // code is 1.
                        if (stringHttpBeanV3.getResult() == 1) {
                            mView.goToSisSystem(stringHttpBeanV3.getData());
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

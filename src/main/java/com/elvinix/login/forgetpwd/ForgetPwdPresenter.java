/*
 * Drives the forgot-password screen. Each method sends one request through ModelRepository_V3,
 * taking inputs such as the phone number and verification code from the view, and reports the
 * outcome through view callbacks or toasts. Every request runs on the io scheduler and delivers on
 * the Android main thread, so view calls happen on the UI thread. Each subscription is added to
 * the inherited mCompositeDisposable and shows the progress dialog, which onError or onComplete
 * hides again. A successful checkVCode passes the user's unique code on to the set-password step.
 */
package com.elvinix.login.forgetpwd;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.login.signup.bean.ImageCodeBean;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ForgetPwdPresenter extends BaseRxPresenter implements ForgetPwdContract.Presenter {

    private ForgetPwdContract.View mView;
    private ModelRepository_V3 mModelRepository;

    /**
     * Registers itself with the view at once through setPresenter, so the view must be ready to
     * take the presenter when this constructor runs.
     */
    public ForgetPwdPresenter(ForgetPwdContract.View view, ModelRepository_V3 modelRepository) {
        mView = view;
        mModelRepository = modelRepository;
        mView.setPresenter(this);
    }

    @Override
    public void sendVCode(String imageKey, String imageCode) {
        mModelRepository.fetchForgetPwdSendVCode(mView.getPhone(), imageKey, imageCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Keeping the subscription in the shared composite lets all pending
                        // requests be disposed together; the dialog shown here is hidden only in
                        // onError or onComplete.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3 httpBeanV3) {
                        // Any emitted response counts as a successful send, because the result
                        // field of the response is not checked here.
                        ToastUtils.show("验证码已发送至您的手机");
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                        // A failed send also asks the view to reset the image code, so a retry
                        // goes out with a fresh image code rather than the one just used.
                        mView.resetImageCode();
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void checkVCode() {
        // The phone and code are read from the view when the call is made, and the third argument
        // is always the constant 1.
        mModelRepository.fetchForgetPwdCheckVCode(mView.getPhone(), mView.getVCode(), 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ForgetPwdUserBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(ForgetPwdUserBean bean) {
                        // Only result 1 counts as success; the code then takes the first entry of
                        // data and hands its user_uniquecode to the set-password screen. Any other
                        // result shows the server message and leaves the user on this screen.
                        if (bean.getResult() == 1) {
                            mView.skip2SetPwdActivity(bean.getData().get(0).getUser_uniquecode());
                        } else {
                            ToastUtils.show(bean.getMessage());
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
    public void checkPhone() {
        mModelRepository.fetchTelExist(mView.getPhone())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<Object> httpBeanV3) {
                        // The raw server result goes to the view unchanged, and the view decides
                        // what each value means.
                        mView.showCheckPhone(httpBeanV3.getResult());
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.hideDialog();
                        // An error with code 0 is not toasted but passed to the view as result 0,
                        // so the view handles it like a normal check outcome; other codes only
                        // show their message. The dialog is hidden first in both cases.
                        if (e.getCode() == 0) {
                            mView.showCheckPhone(e.getCode());
                        } else {
                            ToastUtils.show(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void jVerification(String phone, String token) {
        mModelRepository.fetchJVerification(phone, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<String> httpBeanV3) {
                        // Result 1 maps to true and any other result maps to false; onError also
                        // reports false, so both failures and non-1 results reach the view as
                        // false.
                        if (httpBeanV3.getResult() == 1) {
                            mView.showJVerificationResult(true);
                        } else {
                            mView.showJVerificationResult(false);
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.hideDialog();
                        mView.showJVerificationResult(false);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void refreshImageCode(String captchaKey) {
        mModelRepository.refreshImageCode(captchaKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<ImageCodeBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<ImageCodeBean> httpBeanV3) {
                        // Only the data payload of the response, the ImageCodeBean, is passed to
                        // the view.
                        mView.refreshImage(httpBeanV3.getData());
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

/*
 * Runs the network steps of phone sign-up: asking for a verification code to be sent, checking
 * that code, checking whether a phone number exists, refreshing an image code, and submitting a
 * phone with a login token through jVerification. Each method gets an Observable from the
 * repository, subscribes on the io scheduler and observes on the Android main thread, then reports
 * back to the view. All five share the view and repository passed to the constructor, plus the
 * inherited mCompositeDisposable, which collects every subscription. Each request shows the dialog
 * on subscribe and hides it in onComplete or onError.
 */
package com.elvinix.login.signup;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.login.signup.bean.ImageCodeBean;
import com.elvinix.util.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SignUpPresenter extends BaseRxPresenter implements SignUpContract.Presenter {

    private SignUpContract.View mView;
    private ModelRepository_V3 mModelRepository;

    /**
     * Calls view.setPresenter(this) before the constructor returns, so the view must already be
     * able to accept the call at this point.
     */
    public SignUpPresenter(SignUpContract.View view, ModelRepository_V3 mode) {
        mView = view;
        mModelRepository = mode;
        view.setPresenter(this);
    }

    @Override
    public void sendVCode(String imageKey, String imageCode) {
        // The phone number is read from the view when the call is made, not passed in. The view's
        // phone field must therefore be filled before sendVCode runs.
        Observable<HttpBeanV3> observable = mModelRepository.fetchRegisterSendVCode(mView.getPhone(), imageKey, imageCode);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Adding the disposable to the shared composite lets this request be
                        // disposed along with the presenter's other subscriptions.
                        mCompositeDisposable.add(disposable);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3 httpBeanV3) {
                        // A fixed confirmation toast is shown for any response that arrives here.
                        // The result field is not checked, unlike in checkVCode and jVerification.
                        ToastUtils.show("验证码已发送至您的手机");
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Besides the error toast and hiding the dialog, this path asks the view
                        // to reset its image code. No other method does this on failure.
                        ToastUtils.show(e.getMessage());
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
        // Phone and code are both read from the view at call time. The trailing 1 is passed to the
        // repository unchanged.
        Observable<HttpBeanV3> observable = mModelRepository.fetchRegisterCheckVCode(mView.getPhone(), mView.getVCode(), 1);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        mCompositeDisposable.add(disposable);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3 httpBeanV3) {

                        // Only a result of exactly 1 moves on to the set-password screen. For
                        // example, a response with result 0 shows its message in a toast and
                        // leaves the user on this screen.
                        if (httpBeanV3.getResult() == 1) {
                            mView.skip2SetPwdActivity();
                        } else {
                            ToastUtils.show(httpBeanV3.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                        // A failed request does not navigate; it shows the error message and hides
                        // the dialog.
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
        Observable<HttpBeanV3<Object>> observable = mModelRepository.fetchTelExist(mView.getPhone());
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Object>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        mCompositeDisposable.add(disposable);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<Object> httpBeanV3) {
                        // The whole response goes to the view, so deciding whether the number
                        // already exists is left to showCheckTel.
                        mView.showCheckTel(httpBeanV3);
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
    public void refreshImageCode(String captchaKey) {
        Observable<HttpBeanV3<ImageCodeBean>> observable = mModelRepository.refreshImageCode(captchaKey);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<ImageCodeBean>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        mCompositeDisposable.add(disposable);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<ImageCodeBean> httpBeanV3) {
                        // Only the data payload reaches the view. The wrapper's result and message
                        // are not checked here.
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

    @Override
    public void jVerification(String phone, String loginToken) {
        Observable<HttpBeanV3<String>> observable = mModelRepository.fetchJVerification(phone, loginToken);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<String>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        mCompositeDisposable.add(disposable);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<String> httpBeanV3) {
                        // Reduces the response to a boolean: result 1 gives true, and any other
                        // value gives false.
                        if (httpBeanV3.getResult() == 1)
                            mView.showJVerificationResult(true);
                        else
                            mView.showJVerificationResult(false);
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // No toast is shown on failure. The error is reported as false through the
                        // same callback as a rejected response, so the view handles both cases in
                        // one place.
                        mView.hideDialog();
                        mView.showJVerificationResult(false);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }
}

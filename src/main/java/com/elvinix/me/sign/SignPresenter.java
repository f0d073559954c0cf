/*
 * Runs each sign-in request through the shared repository and reports the result to the view.
 * Every method follows the same path: the repository call runs on an io thread and is observed on
 * the Android main thread. Its Disposable is added to the inherited mCompositeDisposable on
 * subscribe, and the payload is passed to one View callback. Most calls show the loading dialog on
 * subscribe and hide it on completion or error. Claiming a streak reward triggers a fresh summary
 * fetch, so the view redraws with the updated totals.
 */
package com.elvinix.me.sign;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.me.sign.bean.SignInSummary;
import com.elvinix.me.sign.bean.SignRecordBean;
import com.elvinix.util.LogUtils;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 描 述：签到Presenter层 {@link SignPresenter}
 */
public class SignPresenter extends BaseRxPresenter implements SignContract.Presenter {
    /**
     * Only view this presenter reports to, fixed at construction.
     */
    private SignContract.View mView;
    private ModelRepository_V3 mModelRepositoryV3;

    public SignPresenter(SignContract.View view) {
        this.mView = view;

        // Taken from the repository singleton, so all presenters share one data source.
        mModelRepositoryV3 = ModelRepository_V3.getInstance();

        // Registers this presenter with the view, so the view can call back once construction is
        // done.
        mView.setPresenter(this);
    }

    @Override
    public void userSignIn(String userCode) {
        // A successful sign-in returns the updated summary, which goes to showSignResult rather
        // than showUserSignInfo.
        mModelRepositoryV3.userSignIn(userCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<SignInSummary>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        // The dialog is shown here and hidden in onComplete or onError, whichever
                        // ends the stream.
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<SignInSummary> httpBeanV3) {
                        mView.showSignResult(httpBeanV3.getData());
                    }

                    @Override
                    public void onError(ResponseException e) {
                        LogUtils.e(e.getMessage());
                        // Errors are only logged here, with no toast, and the dialog is closed.
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void fetchSignInSummary(String userCode) {
        mModelRepositoryV3.fetchSignInSummary(userCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<SignInSummary>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<SignInSummary> httpBeanV3) {
                        // Delivers the data unchecked, without looking at the result code.
                        mView.showUserSignInfo(httpBeanV3.getData());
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

    @Override
    public void signInLottery(String userCode) {
        // Uses a raw HttpBeanV3, so the payload arrives as Object and is cast in onNext.
        mModelRepositoryV3.userSignInLottery(userCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3 httpBeanV3) {
                        // The payload must be a Double; any other type fails this cast.
                        double score = (Double) httpBeanV3.getData();
                        // intValue truncates toward zero, so a score of 12.9 starts the lottery
                        // with 12.
                        int integral = new Double(score).intValue();
                        mView.startLottery(integral);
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
    public void signInReward(final String userCode, int mark, int id) {
        // Runs silently, with no dialog; on success it only chains into a summary refresh.
        mModelRepositoryV3.signInReward(userCode, mark, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3 httpBeanV3) {
                        // Refreshes the summary with the same userCode so the view shows the
                        // reward just claimed. That fetch shows and hides its own dialog.
                        fetchSignInSummary(userCode);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(ResponseException e) {

                    }
                });
    }

    @Override
    public void fetchSignRecord() {
        // No dialog is shown for this fetch; failures are reported as a toast only.
        mModelRepositoryV3.fetchSignRecord()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<SignRecordBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<SignRecordBean> httpBeanV3) {
                        // Only a result code of 1 reaches the view; any other code is dropped
                        // without a message.
                        if(httpBeanV3.getResult() == 1) {
                            if(httpBeanV3.getResult() == 1) {
                                mView.showSignRecord(httpBeanV3.getData());
                            }
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    @Override
    public void fetchSignIntegralConsume() {
        // Fetches how many points a backdated sign-in costs.
        mModelRepositoryV3.fetchSignIntegralConsume()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Integer>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<Integer> httpBeanV3) {
                        if(httpBeanV3.getResult() == 1) {
                            if(httpBeanV3.getResult() == 1) {
                                // getData returns an Integer that is unboxed to int here, so a
                                // null payload with result 1 would throw.
                                mView.showSignIntegralConsume(httpBeanV3.getData());
                            }
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    @Override
    public void fetchSignReplenish(String signInDate) {
        // signInDate is passed through to the repository unchanged.
        mModelRepositoryV3.fetchSignReplenish(signInDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // The dialog shown here is hidden in onComplete or onError.
                        mView.showDialog();
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3 httpBeanV3) {
                        if(httpBeanV3.getResult() == 1) {
                            if(httpBeanV3.getResult() == 1) {
                                // Signals success only; the payload is not read.
                                mView.showSignReplenish();
                            }
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        // Calls the BaseObserver completion first, then hides the dialog.
                        super.onComplete();
                        mView.hideDialog();
                    }
                });
    }
}

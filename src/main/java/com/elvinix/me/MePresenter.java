/*
 * Implements the screen's presenter by turning each request into an RxJava chain: a repository
 * call runs on the io scheduler, results are observed on the Android main thread, and onNext or
 * onError calls the matching View method. One repository serves messages, sign-in, push numbers,
 * self-service and A/B results; the other serves the user-info flag and insurance token. Every
 * subscription's Disposable goes into the inherited mCompositeDisposable. The constructor both
 * stores the view and hands itself over through setPresenter.
 */
package com.elvinix.me;

import com.elvinix.abtest.ABTestResultBean;
import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.me.bean.MessageBean;
import com.elvinix.me.selfservice.bean.ApplyBean;
import com.elvinix.me.sign.bean.SignInSummary;
import com.elvinix.util.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class MePresenter extends BaseRxPresenter implements MeContract.Presenter{
    private MeContract.View mView;
    private ModelRepository_V3 mModelRepository_v3;
    private ModelRepository_Discover mModelRepository_Discover;


    public MePresenter(MeContract.View view) {
        this.mView = view;
        this.mModelRepository_v3 = ModelRepository_V3.getInstance();
        this.mModelRepository_Discover = ModelRepository_Discover.getInstance();
        // The view gets its presenter here, so it can issue requests as soon as construction
        // returns; mView is assigned nowhere else in this class.
        mView.setPresenter(this);
    }


    @Override
    public void fetchMessage(String uid, int startId, int size) {
        // subscribeOn moves the network call to the io scheduler and observeOn delivers callbacks
        // on the main thread, so view methods may touch widgets; every method below uses the same
        // pair.
        mModelRepository_v3.fetchMessage(uid, startId, size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<MessageBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Keeps this request in the composite inherited from BaseRxPresenter,
                        // together with every other request started by this presenter.
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<MessageBean> messageBeanHttpBeanV3) {
                        // The whole wrapper is passed on, not just getData(), so the view can read
                        // the result code as well as the MessageBean.
                        mView.showMessage(messageBeanHttpBeanV3);

                    }

                    @Override
                    public void onError(ResponseException e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void fetchSignInSummary(String uid) {
        mModelRepository_v3.fetchSignInSummary(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<SignInSummary>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<SignInSummary> summaryHttpBeanV3) {
                        // Only the payload reaches the view, with no look at the result code,
                        // unlike fetchSSUserInfo below.
                        mView.showSignInView(summaryHttpBeanV3.getData());
                    }

                    @Override
                    public void onError(ResponseException e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void updatePushNumber(String uid, int pid, int num) {

        // Nothing from this request is shown to the view; errors are only logged through LogUtils.
        mModelRepository_v3.updatePushNumber(uid, pid, num)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3 httpBeanV3) {
                        httpBeanV3.getResult();
                    }

                    @Override
                    public void onError(ResponseException e) {
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    @Override
    public void fetchUserInfoUpdatedOrNot() {

        // The loading dialog is hidden on both terminal paths, since RxJava delivers either
        // onError or onComplete. onError also reports false, so a failed request still reaches
        // showCalendarUserInfo.
        mModelRepository_Discover.fetchUserInfoUpdatedOrNot()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> booleanHttpBeanV3) {
                        mView.showCalendarUserInfo(booleanHttpBeanV3.getData());

                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.showCalendarUserInfo(false);
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void fetchInsuranceToken() {
        // As with the user-info flag, the dialog is hidden after either outcome. On error, the
        // view still gets a showInsuranceResult call, with an empty string in place of the data.
        mModelRepository_Discover.fetchInsuranceToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<String> stringHttpBeanV3) {
                        mView.showInsuranceResult(stringHttpBeanV3.getData());
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.hideDialog();
                        mView.showInsuranceResult("");
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void fetchSSUserInfo() {
        mModelRepository_v3.fetchSSUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<ApplyBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<ApplyBean> httpBeanV3) {
                        // A result code of 1 counts as success, and only then is the ApplyBean
                        // passed on. Any other code, and any error, sends null, so
                        // showSelfServiceStatus must accept null. For example, result 0 with data
                        // present still yields showSelfServiceStatus(null).
                        if (httpBeanV3.getResult() == 1) {
                            mView.showSelfServiceStatus(httpBeanV3.getData());
                        } else {
                            mView.showSelfServiceStatus(null);
                        }

                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.showSelfServiceStatus(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void fetchAbTestWithKey(String abTestKey) {
        // The repository call takes no key: all A/B results are fetched and filtered here.
        // abTestKey must be non-null, since equals is called on it.
        mModelRepository_v3.fetchABTestResulet()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<ArrayList<ABTestResultBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<ArrayList<ABTestResultBean>> arrayListHttpBeanV3) {
                        int result = arrayListHttpBeanV3.getResult();
                        // check starts false, so a non-1 code, a null or empty list, or no
                        // matching experiment all end in showActionMenu(false).
                        boolean check = false;
                        if (result == 1) {
                            if (arrayListHttpBeanV3.getData() != null && arrayListHttpBeanV3.getData().size() > 0) {
                                // The loop does not stop at a match and only ever sets check to
                                // true, so the menu shows if any entry for the key has result "B".
                                // Example: entries (key, "A") and (key, "B") give true; a lone
                                // (otherKey, "B") gives false.
                                for (ABTestResultBean tempBean : arrayListHttpBeanV3.getData()) {
                                    if (abTestKey.equals(tempBean.getExperimentNo())) {
                                        if ("B".equals(tempBean.getResultNo())) {
                                            check = true;
                                        }
                                    }
                                }
                            }
                        }
                        mView.showActionMenu(check);
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // An error hides the menu, the same outcome as a non-success result.
                        mView.showActionMenu(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

}

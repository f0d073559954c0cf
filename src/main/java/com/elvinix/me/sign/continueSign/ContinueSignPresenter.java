/*
 * Fetches rewards from the ModelRepository_V3 singleton and claims them. Each request runs on the
 * io scheduler and delivers its result on the Android main thread, so the view can be updated
 * directly. Every subscription is added to mCompositeDisposable from BaseRxPresenter. A successful
 * claim triggers a fresh list load, so the view then shows the newly fetched list.
 */
package com.elvinix.me.sign.continueSign;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.me.sign.bean.RewardBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ContinueSignPresenter extends BaseRxPresenter implements ContinueSignContract.Presenter {
    private ContinueSignContract.View mView;
    private ModelRepository_V3 mModelRepositoryV3;

    public ContinueSignPresenter(ContinueSignContract.View view) {
        this.mView = view;
        this.mModelRepositoryV3 = ModelRepository_V3.getInstance();
        // Registers itself with the view, so the view can reach this presenter even if it did not
        // keep the constructor result.
        mView.setPresenter(this);
    }

    @Override
    public void userSignRewardList(String userCode) {
        mModelRepositoryV3
                .signInRewardList(userCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<RewardBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept in mCompositeDisposable together with every other request this
                        // presenter starts.
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<RewardBean>> listHttpBeanV3) {
                        // Hands the list inside the response straight to the view. getData must
                        // not return null, because showRewardList adds it with ArrayList.addAll.
                        mView.showRewardList(listHttpBeanV3.getData());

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
    public void signInReward(final String userCode, int rewardMark, int incessancyDays) {
        mModelRepositoryV3
                .signInReward(userCode, rewardMark, incessancyDays)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3 httpBeanV3) {
                        // Reloads the whole list after the claim succeeds instead of changing one
                        // row locally, so the adapter shows exactly what the repository returns.
                        userSignRewardList(userCode);
                    }

                    @Override
                    public void onError(ResponseException e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}

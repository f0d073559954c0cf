/*
 * Connects the follow-list view to the discover repository with RxJava. Each request runs on the
 * io scheduler and delivers on the Android main thread. Every subscription is added to the
 * inherited mCompositeDisposable and shows the view's progress dialog, which onComplete or onError
 * hides. List responses and list errors both reach showFansList. A follow change reaches the view
 * only when the server confirms it.
 */
package com.elvinix.homemenu.forum.userInfo;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.homemenu.forum.userInfo.bean.FansBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class FansListPresenter extends BaseRxPresenter implements FansListContract.Presenter {
    private FansListContract.View mView;
    private ModelRepository_Discover mModelRepository;

    public FansListPresenter(FansListContract.View mView) {
        this.mView = mView;
        this.mModelRepository = ModelRepository_Discover.getInstance();
        // Registers itself with the view here, so constructing the presenter is enough to wire
        // both sides.
        mView.setPresenter(this);
    }

    @Override
    public void fetchFollowList(String userUid, int attentionFollow, int rowStart, int pageSize) {
        mModelRepository.fetchUserFollowList(userUid, attentionFollow, rowStart, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<FansBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept in mCompositeDisposable so this request can be disposed together
                        // with the presenter's other subscriptions.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<FansBean>> postListBean) {
                        // A result of 1 means success. Any other result is passed on as an empty
                        // list, so the view still stops its refresh indicators and, on page 1,
                        // shows the empty state.
                        if (postListBean.getResult() == 1) {
                            mView.showFansList(postListBean.getData());
                        } else {
                            mView.showFansList(new ArrayList<>());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // An error is also handed over as an empty page. The dialog is hidden here
                        // because Rx does not call onComplete after onError.
                        mView.showFansList(new ArrayList<>());
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void followUser(String userCode, int position) {
        mModelRepository.followUser(userCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> postNumBean) {
                        // The row is updated only when result is 1 and the Boolean data is true.
                        // Any other answer leaves the row unchanged, and onComplete just hides the
                        // dialog.
                        if (postNumBean.getResult() == 1) {
                            if (postNumBean.getData()) {
                                mView.followSuccess(position);
                            }
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Failures show the exception message as a toast.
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
    public void cancelFollowUser(String userCode, int position) {
        mModelRepository.cancelFollowUser(userCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> postNumBean) {
                        // Uses the same success rule as followUser. position goes back unchanged,
                        // so cancelFollowSuccess clears the flag on the tapped row.
                        if (postNumBean.getResult() == 1) {
                            if (postNumBean.getData()) {
                                mView.cancelFollowSuccess(position);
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
                        mView.hideDialog();
                    }
                });
    }
}

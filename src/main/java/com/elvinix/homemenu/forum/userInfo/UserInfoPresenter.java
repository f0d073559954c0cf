/*
 * Presenter for the profile screen, driving four repository calls and passing their results to
 * UserInfoContract.View. Each request runs on the IO scheduler and delivers on the Android main
 * thread. Every subscription is added to the inherited composite disposable, so the activity's
 * unsubscribe call can release it. Post info, follow and unfollow show a progress dialog that
 * closes on completion or error, while the point-notice fetch runs without a dialog or messages. A
 * server result of 1 marks success, and only then does data reach the view.
 */
package com.elvinix.homemenu.forum.userInfo;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.homemenu.forum.userInfo.bean.PostNumBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class UserInfoPresenter extends BaseRxPresenter implements UserInfoContract.Presenter {

    private UserInfoContract.View mView;
    private ModelRepository_Discover mModelRepository;

    /**
     * Hands itself to the view through setPresenter during construction, then uses the repository
     * singleton for every call.
     */
    public UserInfoPresenter(UserInfoContract.View view) {
        this.mView = view;
        this.mModelRepository = ModelRepository_Discover.getInstance();
        this.mView.setPresenter(this);
    }

    @Override
    public void fetchUserPostInfo(String userUid) {
        mModelRepository.fetchUserPostInfo(userUid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<PostNumBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<PostNumBean> postNumBean) {
                        // Result 1 passes the counts to the header; any other result toasts the
                        // server message and leaves the header as it was.
                        if (postNumBean.getResult() == 1) {
                            mView.showUserPostInfo(postNumBean.getData());
                        } else {
                            ToastUtils.show(postNumBean.getMessage());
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
    public void fetchUserPointInfo(String userUid) {
        mModelRepository.fetchUserPointInfo(userUid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<String[]>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // No dialog is shown for this request, so it runs in the background next
                        // to fetchUserPostInfo.
                        mCompositeDisposable.add(d);

                    }

                    @Override
                    public void onNext(HttpBeanV3<String[]> postNumBean) {
                        if (postNumBean.getResult() == 1) {
                            // A null array or a result other than 1 leaves the flipper empty, and
                            // nothing is toasted.
                            if(postNumBean.getData() != null) {
                                mView.showUserPointInfo(postNumBean.getData());
                            }
                        }
                    }

                    // Errors are ignored here, as is completion, so a failed point fetch leaves
                    // the screen unchanged.
                    @Override
                    public void onError(ResponseException e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void followUser(String userUid) {
        mModelRepository.followUser(userUid)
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
                        if (postNumBean.getResult() == 1) {
                            // Both checks must pass, result 1 and data true; for example, result 1
                            // with false data calls nothing and the button keeps its unfollowed
                            // state.
                            if (postNumBean.getData()) mView.followSuccess();
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // The error path both toasts and closes the dialog, because no completion
                        // follows a failed stream.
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
    public void cancelFollowUser(String userUid) {
        // Works like followUser, but success calls cancelFollowSuccess, which returns the button
        // to its unfollowed style.
        mModelRepository.cancelFollowUser(userUid)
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
                        if (postNumBean.getResult() == 1) {
                            if (postNumBean.getData()) mView.cancelFollowSuccess();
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

/*
 * Runs the forum user-profile requests through the shared Discover repository and passes each
 * outcome to the view. Every request subscribes on the IO scheduler and delivers callbacks on the
 * Android main thread, so view calls happen on the UI thread. Each Disposable is added to
 * mCompositeDisposable from BaseRxPresenter, so one clear can cancel all pending requests
 * together. A result code of 1 counts as success in the handlers that check it. Some requests open
 * the loading dialog on subscribe, and several close it on completion or error.
 */
package com.elvinix.homemenu.forum2020.userInfo;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.homemenu.forum2020.home.bean.InterestBean;
import com.elvinix.homemenu.forum2020.userInfo.bean.ForumUserInfoBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class UserInfoPresenter extends BaseRxPresenter implements UserInfoContract.Presenter {
    private UserInfoContract.View mView;
    private ModelRepository_Discover mModelRepository;

    public UserInfoPresenter(UserInfoContract.View view) {
        this.mView = view;
        mModelRepository = ModelRepository_Discover.getInstance();
        // Registering with the view comes last, so if the view calls back into the presenter
        // during setPresenter, the repository is already assigned.
        mView.setPresenter(this);
    }

    @Override
    public void fetchUser2020Info(String userCode) {
        mModelRepository.fetchUser2020Info(userCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<ForumUserInfoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The dialog is shown only after the Disposable is tracked, so a request
                        // cancelled while loading is still held in the shared container.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<ForumUserInfoBean> postNumBean) {
                        // On a result other than 1 the server message is shown as a toast instead
                        // of profile data; the dialog is still closed by onComplete.
                        if (postNumBean.getResult() == 1) {
                            mView.showUserPostInfo(postNumBean.getData());
                        } else {
                            ToastUtils.show(postNumBean.getMessage());
                        }
                    }


                    @Override
                    public void onError(ResponseException e) {
                        // RxJava never calls onComplete after onError, so the dialog must be
                        // closed here as well or it would stay open.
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
    public void fetchUserPostInfo(String userCode) {

    }

    @Override
    public void fetchUserPointInfo(String userCode) {
        // This request shows no dialog, and both the error and completion handlers are empty, so a
        // failure produces no visible feedback.
        mModelRepository.fetchUserPointInfo(userCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<String[]>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<String[]> httpBeanV3) {
                        // The view is updated only when the result is 1 and the array is non-null;
                        // every other response is dropped.
                        if(httpBeanV3.getResult() == 1){
                            if(httpBeanV3.getData() != null){
                                mView.showUserPointInfo(httpBeanV3.getData());
                            }
                        }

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
    public void fetchInterestList() {
        mModelRepository.fetchInterest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<InterestBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<InterestBean>> taskList) {
                        // Non-success responses are ignored. hideDialog runs on both finish paths
                        // although this call never shows the dialog, so it closes whichever
                        // loading dialog is open at that moment.
                        if (taskList.getResult() == 1)
                            mView.showInterestList(taskList.getData());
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
    public void fetchSelectedInterest(List<InterestBean> interestList) {
        // The caller's interestList is not sent to the server. The handlers capture it and pair it
        // with the server's selection string.
        mModelRepository.fetchSelectedInterest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<String> selectedInterest) {
                        // The result code is not checked. Whatever getData returns, possibly null,
                        // is handed to the view together with the caller's list.
                        mView.showSelectedInterestList(interestList, selectedInterest.getData());
                    }


                    @Override
                    public void onError(ResponseException e) {
                        mView.hideDialog();
                        // On failure the view still receives the caller's list, with an empty
                        // string in place of the server selection. The list is therefore shown
                        // even when the selection request fails.
                        mView.showSelectedInterestList(interestList, "");
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void fetchChoiceInterest(String interestIdStr) {
        // interestIdStr is forwarded unchanged to the repository. The response body is ignored, so
        // the caller learns nothing about success from this presenter.
        mModelRepository.choiceInterest(interestIdStr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    // The returned Boolean is not read. Only the dialog handling in onError and
                    // onComplete reacts to this request.
                    @Override
                    public void onNext(HttpBeanV3<Boolean> taskList) {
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
    public void fetchIsFollow(String userCode) {
        mModelRepository.fetchIsFollow(userCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> httpBeanV3) {
                        // Neither the result code nor null data is checked, so the view receives
                        // whatever Boolean the response carries.
                        mView.showIsFollow(httpBeanV3.getData());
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
    public void followUser(String userCode, int followType) {
        // The repository takes followType before userCode, which is the reverse of this method's
        // parameter order.
        mModelRepository.userFollow(followType, userCode)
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
                        // Because && short-circuits, getData is unboxed only when the result is 1.
                        // followSuccess receives the same followType that was sent, so the view
                        // can tell which action finished.
                        if (postNumBean.getResult() == 1 && postNumBean.getData()) {
                            mView.followSuccess(followType);
                        }
                    }


                    @Override
                    public void onError(ResponseException e) {
                        // The error message is toasted and the dialog is closed here, because
                        // onComplete will not follow an error.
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

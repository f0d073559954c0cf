/*
 * Runs the group screen's three network requests through ModelRepository_V3 and hands the results
 * to the view. Each fetch runs on an io thread, delivers on the Android main thread, stores its
 * Disposable in the inherited mCompositeDisposable and shows the progress dialog when subscribed.
 * Result code 1 counts as success. The dialog is hidden on completion or error, and an error also
 * toasts the exception message and passes null to the matching view callback.
 */
package com.elvinix.me.onlineCommunication;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.me.onlineCommunication.bean.CommunicationGroupBean;
import com.elvinix.me.onlineCommunication.bean.CreatGroupBean;
import com.elvinix.me.onlineCommunication.bean.GroupMembersBean;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 类描述 群组
 */

public class CommunicationGroupPresenter extends BaseRxPresenter
        implements CommunicationGroupContract.Presenter {

    private CommunicationGroupContract.View mView;

    private ModelRepository_V3 mModelRepository;


    /**
     * Takes the view, uses the shared repository from getInstance and hands itself back to the
     * view through setPresenter.
     */
    public CommunicationGroupPresenter(CommunicationGroupContract.View view) {
        mView = view;
        mModelRepository = ModelRepository_V3.getInstance();
        mView.setPresenter(this);
    }

    @Override
    public void fetchUserGroup(String userCode) {
        mModelRepository.fetchUserGroup(userCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<CommunicationGroupBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Keeps the subscription in the composite inherited from BaseRxPresenter
                        // before the dialog appears.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<CommunicationGroupBean>> data) {
                        // Only result 1 forwards the groups. Any other result passes null so the
                        // view stops its refresh and shows the empty hint.
                        if (data.getResult() == 1) {
                            mView.showUserGroup(data.getData());
                        } else {
                            mView.showUserGroup(null);
                        }

                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Null makes the view stop its refresh spinner and show the empty hint.
                        // hideDialog is repeated here because a failed stream ends without
                        // onComplete.
                        mView.showUserGroup(null);
                        ToastUtils.show(e.getMessage());
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        // Runs the BaseObserver completion first, then closes the dialog opened in
                        // onSubscribe.
                        super.onComplete();
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void fetchCreatGroup(CreatGroupBean creatGroupBean) {
        mModelRepository.fetchCreatGroup(creatGroupBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean> data) {
                        // Any result other than 1 reaches no view callback, so the group list is
                        // not reloaded.
                        if (data.getResult() == 1) {
                            mView.showCreatGroup(data.getData());
                        }

                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Null tells showCreatGroup not to reload.
                        mView.showCreatGroup(null);
                        ToastUtils.show(e.getMessage());
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void fetchGroupMembers(String groupId) {
        mModelRepository.fetchGroupMembers(groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<GroupMembersBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<GroupMembersBean>> data) {
                        // Results other than 1 reach no view callback, so no call path starts.
                        if (data.getResult() == 1) {
                            mView.showGroupMembers(data.getData());
                        }

                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Null members make showGroupMembers return without acting.
                        mView.showGroupMembers(null);
                        ToastUtils.show(e.getMessage());
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }
                });
    }
}

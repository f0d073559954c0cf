/*
 * Fetches the members of one group by id from the shared repository on an IO thread and delivers
 * them to the view on the main thread. Each call adds its subscription to the inherited composite
 * disposable and keeps a progress dialog open until completion or error. On error the view gets
 * null, which it treats like an empty result.
 */
package com.elvinix.me.onlineCommunication;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.me.onlineCommunication.bean.GroupMembersBean;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SpecificGroupPresenter extends BaseRxPresenter implements SpecificGroupContract.Presenter{
    private ModelRepository_V3 mModelRepository;
    private SpecificGroupContract.View mView;
    public SpecificGroupPresenter(SpecificGroupContract.View view) {
        mView = view;
        mModelRepository = ModelRepository_V3.getInstance();
        mView.setPresenter(this);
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
                    public void onNext(HttpBeanV3<List<GroupMembersBean>> listHttpBeanV3) {
                        // Only a result code of 1 passes the list on; other codes leave the view
                        // untouched here, so its refresh spinner is not stopped by this path.
                        if (listHttpBeanV3.getResult() == 1) {
                            mView.showGroupMembers(listHttpBeanV3.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Null makes the view stop its refresh and show the empty-data text; the
                        // message is then toasted and the dialog closed, since onComplete does not
                        // follow an error.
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

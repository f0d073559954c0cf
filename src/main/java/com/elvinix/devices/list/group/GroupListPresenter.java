/*
 * Runs the four group requests for the list screen and hands the results to the view. Each request
 * follows the same path: the repository call runs on the io scheduler, the callbacks run on the
 * Android main thread, the Disposable is added to the shared mCompositeDisposable, and the view's
 * progress dialog is shown on subscribe and hidden on error or completion. A result of 1 counts as
 * success. A successful list fetch goes to showGroupList. A successful add, update or delete goes
 * to showGroupUpdate, which makes the activity call fetchGroupList again.
 */
package com.elvinix.devices.list.group;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.memenu.device.editremark.RemarkLabelBean;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class GroupListPresenter extends BaseRxPresenter implements GroupListContract.Presenter {

    private GroupListContract.View mView;
    private ModelRepository_V3 mModelRepository;

    public GroupListPresenter(GroupListContract.View view) {
        mView = view;
        mModelRepository = ModelRepository_V3.getInstance();
        // Registering on the view here means the activity's mPresenter is set inside this
        // constructor, before the constructor returns.
        mView.setPresenter(this);
    }

    @Override
    public void fetchGroupList(String userCode) {
        mModelRepository.fetchLabelList(userCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<RemarkLabelBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Keeping the Disposable in the inherited composite lets this request be
                        // cleared together with the presenter's other subscriptions.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<RemarkLabelBean>> groupList) {
                        // Only result 1 passes the data to the view, and showGroupList reads its
                        // size right away. Any other result shows the server message as a toast
                        // and leaves the current list unchanged.
                        if (groupList.getResult() == 1) {
                            mView.showGroupList(groupList.getData());
                        } else {
                            ToastUtils.show(groupList.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                        // Under the Rx contract onComplete does not follow an error, so the dialog
                        // has to be hidden here as well.
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void fetchLabelAdd(String usercode, String tagName) {
        mModelRepository.fetchLabelAdd(usercode, tagName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<Object> bean) {
                        // A result other than 1 triggers no refresh and no toast here, unlike the
                        // list fetch. The dialog is still hidden in onComplete.
                        if (bean.getResult() == 1) {
                            mView.showGroupUpdate();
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
    public void fetchLabelDelete(String macGroupId) {
        mModelRepository.fetchLabelDelete(macGroupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<Object> bean) {
                        if (bean.getResult() == 1) {
                            // The deleted group disappears from the screen only through this
                            // refetch; nothing is removed locally.
                            mView.showGroupUpdate();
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
    public void fetchLabelUpdate(String macGroupId, String macGroupName) {
        mModelRepository.fetchLabelUpdate(macGroupId, macGroupName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<Object> bean) {
                        if (bean.getResult() == 1) {
                            // The new name appears on screen only after this refetch replaces the
                            // activity's list.
                            mView.showGroupUpdate();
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

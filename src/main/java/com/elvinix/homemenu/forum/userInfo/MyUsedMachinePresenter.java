/*
 * Presenter that sends a user's second-hand machine requests to the shared discover repository and
 * reports the outcome to its view. All three operations follow the same shape. The request runs on
 * the IO scheduler, and callbacks come back on the Android main thread. The subscription is added
 * to the inherited composite disposable and a progress dialog is shown. A result of 1 forwards
 * data, or a refresh, to the view, while any other result toasts the server message, and the
 * dialog is hidden when the stream completes or fails.
 */
package com.elvinix.homemenu.forum.userInfo;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.homemenu.forum.used.list.bean.UsedMachineBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MyUsedMachinePresenter extends BaseRxPresenter implements MyUsedMachineContract.Presenter{

    private MyUsedMachineContract.View mView;
    private ModelRepository_Discover mModelRepository;

    /**
     * Registers itself with the view during construction, so the view has its presenter as soon as
     * this object exists; the repository is the process-wide singleton.
     */
    public MyUsedMachinePresenter(MyUsedMachineContract.View view) {
        this.mView = view;
        this.mModelRepository = ModelRepository_Discover.getInstance();
        this.mView.setPresenter(this);
    }

    @Override
    public void fetchUsedMachineList(String userUid, int startPage, int pageSize) {
        mModelRepository.fetchUserUsedMachineList(userUid, startPage, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<UsedMachineBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Collected with the presenter's other subscriptions so they can be
                        // disposed together; the dialog appears before any data arrives.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<UsedMachineBean>> postBean) {
                        // Only a result of 1 counts as success; for example, a result of 0 leaves
                        // the list unchanged and toasts the server's message.
                        if (postBean.getResult() == 1) {
                            mView.showUsedMachineList(postBean.getData());
                        } else {
                            ToastUtils.show(postBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Failures here only hide the dialog; unlike the price and delete calls,
                        // no error text is toasted.
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void updateUsedMachinePrice(String oldMachineMsgCode, double machinePrice) {
        mModelRepository.updateUsedMachinePrice(oldMachineMsgCode, machinePrice)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3 postBean) {
                        if (postBean.getResult() == 1) {
                            mView.updateList();
                        } else {
                            ToastUtils.show(postBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Shows the wrapped exception's message and then hides the dialog, since a
                        // failed stream does not go on to complete.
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
    public void deleteUsedMachine(String postCode, int position) {
        mModelRepository.deleteUsedMachine(postCode)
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
                        if (httpBeanV3.getResult() == 1) {
                            mView.updateDeletedList(position);
                        } else {
                            ToastUtils.show(httpBeanV3.getMessage());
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

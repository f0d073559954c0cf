/*
 * Runs each repository call as an RxJava stream, working on the io scheduler and delivering
 * results on the Android main thread. Each subscription is added to mCompositeDisposable from
 * BaseRxPresenter and shows the progress dialog. The dialog is hidden on completion or error. A
 * response whose result equals 1 is passed to the matching View callback; any other result only
 * shows the server's message. The constructor registers itself with the view, so creating it is
 * enough to wire both sides.
 */
package com.elvinix.homemenu.forum2020.userInfo;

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

public class MyUsedMachinePresenter extends BaseRxPresenter
        implements MyUsedMachineContract.Presenter {

    private MyUsedMachineContract.View mView;
    private ModelRepository_Discover mModelRepository;

    public MyUsedMachinePresenter(MyUsedMachineContract.View view) {
        this.mView = view;
        // The repository is the shared instance returned by getInstance.
        mModelRepository = ModelRepository_Discover.getInstance();
        // Hands this presenter back to the view, which in the activity repeats its own assignment.
        mView.setPresenter(this);
    }

    @Override
    public void fetchUsedMachineList(String userUid, int rowStart, int pageSize) {
        mModelRepository.fetchUserUsedMachineList(userUid, rowStart, pageSize).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<UsedMachineBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Collecting the Disposable lets unsubscribe end this request later.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<UsedMachineBean>> postBean) {
                        // On success the page is handed to the view, which decides from its own
                        // rowStart whether to replace or append.
                        if (postBean.getResult() == 1) {
                            mView.showUsedMachineList(postBean.getData());
                        } else {
                            ToastUtils.show(postBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // A failed fetch only closes the dialog, with no message shown.
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        // onComplete follows onNext, so the dialog closes after the list has been
                        // handed over.
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void updateUsedMachinePrice(String usedMachineId, double newPrice) {
        mModelRepository.updateUsedMachinePrice(usedMachineId, newPrice).subscribeOn(Schedulers.io())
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
                            // Success makes the view show a toast and reload page 1.
                            mView.updateList();
                        } else {
                            ToastUtils.show(postBean.getMessage());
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
    public void deleteUsedMachine(String usedMachineId,int position) {
        mModelRepository.deleteUsedMachine(usedMachineId).subscribeOn(Schedulers.io())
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
                            // The view removes this index from its list and refreshes the adapter.
                            mView.updateDeletedList(position);
                        } else {
                            ToastUtils.show(httpBeanV3.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Delete and price update show the error message. Failed fetches just
                        // close the dialog.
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

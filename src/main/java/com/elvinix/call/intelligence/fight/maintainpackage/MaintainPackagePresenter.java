/*
 * Runs the screen's two requests against the ModelRepository_V3 instance, with the network work on
 * RxJava's io scheduler and results delivered on the Android main thread. Each request shows the
 * view's progress dialog on subscribe, hides it on error or completion, and stores its Disposable
 * in the inherited composite. Only result code 1 passes data to the view. The type-name call
 * ignores other codes, while the parts call shows the server's message as a toast.
 */
package com.elvinix.call.intelligence.fight.maintainpackage;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.call.intelligence.fight.maintainpackage.bean.MaintainPartBean;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MaintainPackagePresenter extends BaseRxPresenter implements MaintainPackageContract.Presenter {
    /**
     * Set once in the constructor; every callback below reports to this view.
     */
    private MaintainPackageContract.View mView;
    private ModelRepository_V3 mModelRepository_v3;

    public MaintainPackagePresenter(MaintainPackageContract.View mView) {
        this.mView = mView;
        mModelRepository_v3 = ModelRepository_V3.getInstance();
    }

    @Override
    public void fetchMaintainTypeName(String serialNo) {
        mModelRepository_v3.fetchMaintainTypeName(serialNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adding the Disposable to mCompositeDisposable groups it with the
                        // presenter's other subscriptions so they can be disposed together.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<String> data) {
                        // Only result 1 is handled. Any other code leaves the view without a
                        // popup, so its filter checkboxes keep unchecking themselves.
                        switch (data.getResult()) {
                            case 1:
                                mView.showMachineTypeName(data.getData());
                                break;
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // RxJava does not call onComplete after an error, so the dialog must be
                        // hidden here as well.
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
    public void fetchMaintainPartData(String serialno, Float totalwktime, String division, String zehdSpart, String modelname, String cpl, String enginenumber) {
        // The arguments go to the repository in the same order the view supplied them.
        mModelRepository_v3.fetchMaintainPartData(serialno, totalwktime, division, zehdSpart, modelname, cpl, enginenumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<MaintainPartBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<MaintainPartBean>> data) {
                        switch (data.getResult()) {
                            case 1:
                                // The view converts each part's quantity and replaces its list
                                // with these parts.
                                mView.showMaintainPartData(data.getData());
                                break;
                            default:
                                // A non-success code shows the server's message and leaves the
                                // current list unchanged.
                                ToastUtils.show(data.getMessage());
                                break;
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

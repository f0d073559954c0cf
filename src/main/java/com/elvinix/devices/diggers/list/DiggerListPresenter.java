/*
 * Loads the real-time machine list for an account and hands it to the view. The request runs on
 * the io scheduler and is observed on the main thread. Its disposable joins the inherited
 * composite, and the view's dialog is shown on subscribe and hidden on error or completion.
 */
package com.elvinix.devices.diggers.list;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;
import com.orhanobut.hawk.Hawk;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 挖机列表界面处理
 */

public class DiggerListPresenter extends BaseRxPresenter implements DiggerListContract.Presenter {
    private DiggerListContract.View mView;
    private ModelRepository_V3 mModelRepository;

    public DiggerListPresenter(DiggerListContract.View view) {
        this.mView = view;
        mModelRepository = ModelRepository_V3.getInstance();
        // The view receives this presenter through setPresenter during construction.
        mView.setPresenter(this);
    }

    @Override
    public void fetchMachineRtList(String account, int isAll) {
        mModelRepository.fetchMachineRtList(account, isAll).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MachineRtListBean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        mCompositeDisposable.add(disposable);

                        mView.showDialog();
                    }

                    @Override
                    public void onNext(MachineRtListBean bean) {
                        // Only a result of 1 counts as success: the machine data is cached in Hawk
                        // under digger_list_info and the whole bean goes to the view. Any other
                        // result just shows the server message as a toast and leaves the view's
                        // list unchanged.
                        if (bean.getResult() == 1) {
                            Hawk.put("digger_list_info", bean.getData());
                            mView.showDeviceList(bean);
                        } else {
                            ToastUtils.show(bean.getMessage());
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

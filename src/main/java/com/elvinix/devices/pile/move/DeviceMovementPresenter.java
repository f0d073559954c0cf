/*
 * Fetches one page of movement history from the shared repository on the IO scheduler and delivers
 * it to the view on the main thread. Each subscription is added to mCompositeDisposable, held by
 * the base presenter. The progress dialog is shown on subscribe and hidden on error or completion.
 * Only responses whose result code equals 1 reach showMoveHistory, and any other code leaves the
 * view's list unchanged.
 */
package com.elvinix.devices.pile.move;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.pile.move.bena.DeviceMovingBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class DeviceMovementPresenter extends BaseRxPresenter implements DeviceMovementContract.Presenter {

    private DeviceMovementContract.View mView;

    private ModelRepository_V3 mModelRepository;

    public DeviceMovementPresenter(DeviceMovementContract.View view) {
        mView = view;
        mModelRepository = ModelRepository_V3.getInstance();
        // Registers with the view so the view's calls reach this presenter.
        mView.setPresenter(this);
    }

    @Override
    public void fetchPileMoveHistory(String macid, int rowNo, int pageSize) {
        mModelRepository.fetchPileMoveHistory(macid, rowNo, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<DeviceMovingBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<DeviceMovingBean>> listHttpBeanV3) {
                        // A code of 1 counts as success; for any other code nothing is shown,
                        // though onComplete still hides the dialog.
                        if (listHttpBeanV3.getResult() == 1) {
                            mView.showMoveHistory(listHttpBeanV3.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Errors only show a toast and hide the dialog; showMoveHistory is not
                        // called.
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

/*
 * Loads one machine's detail for the detail screen. The repository call runs on an IO thread, its
 * result arrives on the Android main thread, and the subscription is added to the inherited
 * mCompositeDisposable. A progress dialog opens on subscribe and closes on either completion or
 * error. Only a result code of 1 with a non-empty data list reaches the view, and then only its
 * first entry.
 */
package com.elvinix.devices.diggers.detail;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.devices.diggers.detail.bean.DeviceDetailBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class DiggerDetailPresenter extends BaseRxPresenter implements DiggerDetailContract.Presenter {
    private DiggerDetailContract.View mView;
    private ModelRepository_V3 mModelRepository;

    public DiggerDetailPresenter(DiggerDetailContract.View mView) {
        this.mView = mView;
        this.mModelRepository = ModelRepository_V3.getInstance();

        // The presenter registers itself with its view here, so the view gets its presenter as
        // soon as this constructor runs.
        this.mView.setPresenter(this);
    }

    @Override
    public void fetchMachineDetail(String macid) {
        mModelRepository.fetchMachineDetail(macid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<DeviceDetailBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The disposable is stored before the dialog is shown, so the request can
                        // be disposed through the shared composite while it is still running.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(DeviceDetailBean deviceDetailBean) {
                        // Any result other than 1 shows the server message instead. When the
                        // result is 1 but the list is null or empty, nothing is shown, and
                        // onComplete still closes the dialog.
                        if (deviceDetailBean.getResult() == 1) {
                            // 成功
                            if (deviceDetailBean.getData() != null && !deviceDetailBean.getData().isEmpty()) {
                                mView.showMachineDetail(deviceDetailBean.getData().get(0));
                            }
                        } else {
                            ToastUtils.show(deviceDetailBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                        // The dialog is hidden here as well, because an error ends the stream
                        // without onComplete.
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }
}

/*
 * Loads overload records from the shared repository on an io thread and delivers the results to
 * the view on the Android main thread. The constructor registers itself with the view. Each
 * subscription is added to the inherited mCompositeDisposable. The progress dialog opens on
 * subscribe and closes on either completion or error.
 */
package com.elvinix.devices.fault;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.fault.bean.OverloadBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class TensionOverloadPresenter extends BaseRxPresenter implements TensionOverloadContract.Presenter {
    private TensionOverloadContract.View mView;
    private ModelRepository_V3 mModelRepository;

    public TensionOverloadPresenter(TensionOverloadContract.View view) {
        mView = view;
        mModelRepository = ModelRepository_V3.getInstance();
        // After construction the view's mPresenter already points at this object.
        mView.setPresenter(this);
    }

    @Override
    public void fetchOverloadList(String macId, String date) {
        // Each call starts a separate request. Nothing cancels an earlier one, so overlapping
        // month picks each deliver their own result.
        mModelRepository.fetchOverloadList(macId, date)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<OverloadBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<OverloadBean>> data) {
                        // Only a result of 1 reaches the view. Any other value shows the server
                        // message as a toast, leaves the current list untouched, and the dialog
                        // still closes in onComplete.
                        if (data.getResult() == 1) {
                            mView.showTensionOverloadData(data.getData());
                        } else
                            ToastUtils.show(data.getMessage());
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

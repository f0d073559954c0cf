/*
 * Loads one page of a device's fault history from the shared ModelRepository_V3 instance and
 * drives the view through the request. It calls showDialog on subscribe, showFaultDataHistory for
 * a result of 1, and hideDialog when the stream completes or fails. The network call runs on an IO
 * thread and every view callback runs on the main thread.
 */
package com.elvinix.call.engineer.fault;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.call.engineer.fault.bean.DeviceFaultDetailBean;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class DeviceFaultDetailPresenter extends BaseRxPresenter implements DeviceFaultDetailContract.Presenter {
    public DeviceFaultDetailPresenter(DeviceFaultDetailContract.View view) {
        this.mView = view;
        this.mModelRepository = ModelRepository_V3.getInstance();
        // Hands itself back to the view, so constructing the presenter is enough to wire both
        // sides.
        mView.setPresenter(this);
    }

    @Override
    public void fetchDeviceFaultHistory(int rowStart, int pageSize, String serialno) {
        // The activity passes a page number here, counting from 1, along with a page size of 10.
        mModelRepository.fetchDeviceFaultHistory(rowStart, pageSize, serialno)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<DeviceFaultDetailBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is kept in mCompositeDisposable from BaseRxPresenter,
                        // and the progress dialog opens before any data arrives.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<DeviceFaultDetailBean>> deviceFaultDetailData) {
                        // Only result 1 is forwarded. Any other result leaves the view's list
                        // untouched, and hideDialog on completion finishes the refresh indicators.
                        if (deviceFaultDetailData.getResult() == 1) {
                            mView.showFaultDataHistory(deviceFaultDetailData.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Shows the exception message as a toast, then hideDialog stops the
                        // progress dialog and, in the history screen, both refresh spinners.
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

    private DeviceFaultDetailContract.View mView;
    private ModelRepository_V3 mModelRepository;
}

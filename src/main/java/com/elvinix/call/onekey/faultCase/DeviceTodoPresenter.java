/*
 * Sends the device to-do requests to the ModelRepository_V3 singleton, each running on the io
 * scheduler with results delivered on the Android main thread. Each subscription is added to the
 * inherited mCompositeDisposable, and the view's progress dialog is shown on subscribe and hidden
 * on error or completion. A result code of 1 is the only case that reaches the view or shows a
 * success toast.
 */
package com.elvinix.call.onekey.faultCase;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.list.data.UpgradeOTABean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.memenu.serverorder.proposal.bean.CaseQuoteBean;
import com.elvinix.util.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class DeviceTodoPresenter extends BaseRxPresenter implements DeviceTodoContract.Presenter {

    private DeviceTodoContract.View mView;
    private ModelRepository_V3 mModelRepository;

    public DeviceTodoPresenter(DeviceTodoContract.View view) {
        mView = view;
        mModelRepository = ModelRepository_V3.getInstance();
    }

    @Override
    public void fetchUpgradeOTATip(String deviceNo) {
        mModelRepository.fetchUpgradeOTATip(deviceNo).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<HttpBeanV3<UpgradeOTABean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
                mView.showDialog();
            }

            @Override
            public void onNext(HttpBeanV3<UpgradeOTABean> responseBean) {
                // The tip reaches showUpgradeOTATip only when result is 1; any other code ends
                // with nothing more than the dialog being hidden.
                if(responseBean.getResult() == 1) {
                    if(responseBean.getResult() == 1) {
                        mView.showUpgradeOTATip(responseBean.getData());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Any Throwable from this plain Observer is shown as a toast of its message before
                // the dialog is hidden.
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
    public void fetchQuoteCase(CaseQuoteBean caseQuoteBean) {
        mModelRepository.fetchQuoteCase(caseQuoteBean).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
                mView.showDialog();
            }

            @Override
            public void onNext(HttpBeanV3<Boolean> responseBean) {
                // The Boolean payload is never read; only result 1 decides whether the success
                // toast shows.
                if(responseBean.getResult() == 1) {
                    ToastUtils.show("引用成功");
                }
            }

            @Override
            public void onError(ResponseException e) {
                mView.hideDialog();
                ToastUtils.show(e.getMessage());
            }

            @Override
            public void onComplete() {
                mView.hideDialog();
            }
        });
    }


}

/*
 * Runs the machine history query for a view. It subscribes to the shared ModelRepository_V3
 * request on the io scheduler and delivers results on the Android main thread. It shows the view's
 * loading dialog on subscribe and hides it when the stream ends, and each subscription joins the
 * inherited composite disposable.
 */
package com.elvinix.devices.diggers.history;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class DiggerHistoryPresenter extends BaseRxPresenter implements DiggerHistoryContract.Presenter {
    private DiggerHistoryContract.View mView;
    private ModelRepository_V3 mModelRepository;

    public DiggerHistoryPresenter(DiggerHistoryContract.View view) {
        this.mView = view;
        mModelRepository = ModelRepository_V3.getInstance();
        // The presenter registers itself on the view, so a view only needs to construct it to be
        // wired.
        mView.setPresenter(this);
    }

    @Override
    public void fetchMachineHistory(String machine_no, String beginDate, String endDate) {
        mModelRepository.fetchMachineHistory(machine_no, beginDate, endDate).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<DiggerHistoryBean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        mCompositeDisposable.add(disposable);

                        mView.showDialog();
                    }

                    @Override
                    public void onNext(DiggerHistoryBean bean) {
                        // The bean is passed straight through; unlike the list presenter, there is
                        // no result-code check here.
                        mView.showMachineHistory(bean);
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                        // The dialog is closed on both error and completion, because a stream ends
                        // with one or the other.
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }
}

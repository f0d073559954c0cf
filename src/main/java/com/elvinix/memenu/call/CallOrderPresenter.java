/*
 * Loads one page of work-order machines from ModelRepository_V3 and hands the response to the
 * view. The request runs on the io scheduler and results come back on the Android main thread, so
 * the view can touch its widgets directly. Each subscription goes into mCompositeDisposable from
 * BaseRxPresenter, and the progress dialog is shown on subscribe and hidden on completion or
 * error.
 */
package com.elvinix.memenu.call;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CallOrderPresenter extends BaseRxPresenter implements CallOrderContract.Presenter {
    private CallOrderContract.View mView;
    private ModelRepository_V3 mModelRepository;

    public CallOrderPresenter(CallOrderContract.View view, ModelRepository_V3 modelRepository) {
        mView = view;
        mModelRepository = modelRepository;
        // Registers itself with the view, so constructing the presenter is enough to wire the two
        // together.
        mView.setPresenter(this);
    }

    @Override
    public void fetchCalllOrder(String accid, int type,int rowStar,int pageSize) {
        mModelRepository.fetchCalllOrder(accid, type,rowStar,pageSize).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<CallOrderBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Tracking the Disposable lets BaseRxPresenter's disposable set reach this
                        // request as well.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<CallOrderBean>> mCallOrderBean) {
                        mView.showCallOrder(mCallOrderBean);
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // On error the view gets no showCallOrder call, only this toast and the
                        // hidden dialog.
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

/*
 * Sends the create-order request through the shared ModelRepository and passes the outcome back to
 * the confirm screen. The constructor registers this presenter with its view. The request is
 * subscribed on the io scheduler and observed on the Android main thread, so the view's callbacks
 * touch widgets on the UI thread. The progress dialog is shown on subscribe and hidden by
 * whichever of onError or onComplete ends the stream.
 */
package com.elvinix.call.confirm;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.call.data.CallBean;
import com.elvinix.data.ModelRepository;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ConfirmOrderPresenter extends BaseRxPresenter implements ConfirmOrderContract.Presenter{

    private ConfirmOrderContract.View mView;
    private ModelRepository mModelRepository;

    /**
     * Calling setPresenter here means the view holds this presenter as soon as construction
     * finishes.
     */
    public ConfirmOrderPresenter(ConfirmOrderContract.View view){
        mView = view;
        mModelRepository = ModelRepository.getInstance();
        mView.setPresenter(this);
    }

    @Override
    public void fetchCreateInvitationOrderNew(String uid, String serial, String sybbh, String spart,
                                              String name, String phone, String reason, String srvsite,
                                              String srvbp, String worktime, String zztype, String zzcond,
                                              String lon, String lat, String addr, String postId,
                                              String requestTime, int orderway, long updateTime,
                                              int locationType, String stop, String year) {
        // All 22 arguments pass straight through in the same order; nothing is checked or changed
        // here.
        mModelRepository.fetchCreateInvitationOrderNew(uid, serial, sybbh, spart, name, phone, reason, srvsite,
                srvbp, worktime, zztype, zzcond, lon, lat, addr, postId, requestTime, orderway, updateTime,
                locationType, stop, year)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<CallBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Storing the Disposable in the inherited mCompositeDisposable lets
                        // unsubscribe reach this request later.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(CallBean callBean) {
                        // The view decides success from the response code, so a failure reported
                        // in the response body arrives here rather than in onError.
                        mView.showCallResult(callBean);
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // A failed call shows only a toast; showCallResult is not called, so no
                        // warning dialog appears.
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

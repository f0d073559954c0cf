/*
 * Carries out the live-video screen's three server calls on the IO scheduler and delivers each
 * result on the main thread. fetchV7SignatureInfo passes credentials to the view's setParams.
 * enterRoom passes the returned room id to enterLivingRoom, so together they form the join chain.
 * outRoom only reports the exit. Every subscription is added to mCompositeDisposable and calls the
 * view's showDialog when it starts.
 */
package com.elvinix.devices.deviceGuard;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_GW;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.detail.dms.bean.DmsEnterRoomBean;
import com.elvinix.devices.deviceGuard.bean.V7SignatureInfoBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.LogUtils;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class LiveVideoPresenter extends BaseRxPresenter implements LiveVideoContract.Presenter {

    private LiveVideoContract.View mView;
    private ModelRepository_GW mModelRepository_gw;

    public LiveVideoPresenter(LiveVideoContract.View view) {
        mView = view;
        mModelRepository_gw = ModelRepository_GW.getInstance();
        // The presenter registers itself with the view, and this constructor is the only place the
        // view gets it through setPresenter.
        mView.setPresenter(this);
    }

    @Override
    public void fetchV7SignatureInfo(String userId, String productCode, String tenantCode) {
        mModelRepository_gw.fetchV7SignatureInfo(userId,productCode,tenantCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<V7SignatureInfoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Each subscription is tracked in the base presenter's composite
                        // disposable.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<V7SignatureInfoBean> bean) {
                        // Credentials reach the view only on result 1 with non-null data. On any
                        // other reply nothing happens, so no room is requested and the loading
                        // overlay stays up until the view's watchdog hides it.
                        if (bean!=null&&bean.getResult()==1&&bean.getData()!=null){
                            mView.setParams(bean.getData().getAppId(),bean.getData().getSignature());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Failures are only shown as a toast. The view gets no callback, so the
                        // screen stays waiting without video.
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void enterRoom(DmsEnterRoomBean enterRoomParams) {
        mModelRepository_gw.fetchV7EnterRoom(enterRoomParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<String>  bean) {
                        // Only result 1 moves on to joining. getData is taken as the room id
                        // string for enterLivingRoom.
                        if (bean.getResult()==1){
                            mView.enterLivingRoom(bean.getData());
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void outRoom(DmsEnterRoomBean enterRoomParams) {
        mModelRepository_gw.fetchV7OutRoom(enterRoomParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<Boolean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<Boolean>  bean) {
                        // The reply only decides whether a success line is logged, and the view is
                        // not told the outcome.
                        if (bean.getResult()==1){
                            LogUtils.e("退出房间成功");
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // On failure the dialog is hidden, just as it is on completion.
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });
    }
}

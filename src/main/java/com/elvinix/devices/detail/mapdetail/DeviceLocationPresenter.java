/*
 * Implements the nearby-services lookups by calling a shared repository and delivering results to
 * the view. Each request runs on an io thread and delivers on the Android main thread, and its
 * Disposable goes into the base class's composite. A result code of 1 counts as success. The
 * engineer lookup alone drives the loading dialog and reports failures, passing null to the view
 * and showing a toast. The other three lookups only forward successful data and ignore failures.
 */
package com.elvinix.devices.detail.mapdetail;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.call.smart.bean.NearbyServiceBean;
import com.elvinix.data.ModelRepository_Discover;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.detail.bean.Get2S3CResponseBean;
import com.elvinix.devices.detail.bean.NearbyBranchResponseBean;
import com.elvinix.devices.detail.bean.NearbyScvCarResponseBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class DeviceLocationPresenter extends BaseRxPresenter implements DeviceLocationContract.Presenter {

    /**
     * Singleton repository that supplies the Observables for all four lookups.
     */
    private ModelRepository_Discover mModelRepository;
    private DeviceLocationContract.View mView;

    /**
     * The constructor registers itself on the view through setPresenter, so creating the presenter
     * is enough to wire the pair.
     */
    public DeviceLocationPresenter(DeviceLocationContract.View view){
        mView = view;
        mModelRepository = ModelRepository_Discover.getInstance();
        mView.setPresenter(this);
    }


    @Override
    public void getNearbyEngineerList(double lat, double lon, int type, Integer sortType) {
        // The type and sortType arguments go to the repository unchanged; sortType may be null.
        mModelRepository.getNearbyEngineerList(lat, lon, type,sortType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<NearbyServiceBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Adding the Disposable lets the base presenter cancel this request
                        // together with the others.
                        mCompositeDisposable.add(d);
                        // The dialog opens on subscription and is closed in onComplete or onError.
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<NearbyServiceBean> nearbyServiceBeanHttpBeanV3) {
                        // Only code 1 delivers data; any other code gives the view null and shows
                        // the server's message.
                        if (1 == nearbyServiceBeanHttpBeanV3.getResult()) {
                            mView.showNearbyEngineerList(nearbyServiceBeanHttpBeanV3.getData());
                        } else {
                            // Passing null lets the view clear or reset its engineer list on
                            // failure.
                            mView.showNearbyEngineerList(null);
                            ToastUtils.show(nearbyServiceBeanHttpBeanV3.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }

                    @Override
                    public void onError(ResponseException responseThrowable) {
                        // The dialog is closed here too, since onComplete does not follow an
                        // error.
                        mView.hideDialog();
                        ToastUtils.show(responseThrowable.getMessage());
                        mView.showNearbyEngineerList(null);
                    }
                });
    }


    @Override
    public void getNearby2S3CList(double lat, double lon) {
        // No dialog is shown for this lookup, and its onSubscribe only registers the Disposable.
        mModelRepository.getNearby2S3CList(lat,lon)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<Get2S3CResponseBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<Get2S3CResponseBean>> listHttpBeanV3) {
                        // On any code other than 1 the view is not called, so it keeps whatever it
                        // showed before.
                        if(1 == listHttpBeanV3.getResult()) {
                            mView.showNearby2S3CList(listHttpBeanV3.getData());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    // Errors are ignored here: there is no toast and no view update.
                    @Override
                    public void onError(ResponseException responseThrowable) {

                    }
                });
    }


    @Override
    public void getNearbyBranch(double lat, double lon, String zehd) {
        // The third argument goes to the repository unchanged.
        mModelRepository.getNearbyBranch(lat,lon,zehd)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<HttpBeanV3<List<NearbyBranchResponseBean>>>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                super.onSubscribe(d);
                                mCompositeDisposable.add(d);
                            }

                            @Override
                            public void onNext(HttpBeanV3<List<NearbyBranchResponseBean>> listHttpBeanV3) {
                                // Same rule as the service-point lookup: only code 1 reaches the
                                // view.
                                if(1 == listHttpBeanV3.getResult()) {
                                    mView.showNearbyBranch(listHttpBeanV3.getData());
                                }
                            }

                            @Override
                            public void onComplete() {
                                super.onComplete();
                            }

                            // Errors are ignored, as in the other list lookups without a dialog.
                            @Override
                            public void onError(ResponseException responseThrowable) {

                            }
                        });
    }

    @Override
    public void getNearbyScvCar(double lat, double lon) {
        // Follows the same subscribe, success-code and ignored-error pattern as the dealer and
        // service-point lookups.
        mModelRepository.getNearbyScvCar(lat,lon)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<NearbyScvCarResponseBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<NearbyScvCarResponseBean>> listHttpBeanV3) {
                        // Only code 1 forwards the list; the data may still be null if the server
                        // sent none.
                        if(1 == listHttpBeanV3.getResult()) {
                            mView.showNearbyScvCar(listHttpBeanV3.getData());
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(ResponseException responseThrowable) {

                    }
                });
    }
}

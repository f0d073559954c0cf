/*
 * Runs three remote requests through ModelRepository_V3 (machine search, fetchAttentionAddition
 * and machine GPS) and hands each outcome to SearchDeviceResultContract.View. Every request takes
 * the same path: it is subscribed on the io scheduler and observed on the Android main thread, and
 * onSubscribe stores its Disposable in the inherited mCompositeDisposable and shows the loading
 * dialog. Each stream hides that dialog from both its completion and its error callback. The view
 * and the repository singleton are the only state, and both are set in the constructor.
 */
package com.elvinix.home.search;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.ModelRepository_V3;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.devices.detail.bean.MachineRealTimeDataBean;
import com.elvinix.home.search.data.FollowResultBean;
import com.elvinix.home.search.data.SearchDeviceDataBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SearchDeviceResultPresenter extends BaseRxPresenter implements SearchDeviceResultContract.Presenter {

    private SearchDeviceResultContract.View mView;
    private ModelRepository_V3 mModelRepository;

    /**
     * The presenter stores the view, then registers itself through setPresenter, so the view must
     * be non-null and able to accept the presenter while this constructor runs.
     */
    public SearchDeviceResultPresenter(SearchDeviceResultContract.View view) {
        this.mView = view;
        mModelRepository = ModelRepository_V3.getInstance();
        mView.setPresenter(this);
    }

    @Override
    public void fetchMachineSearch(String usercode, String macid, String districtCode) {
        mModelRepository.fetchMachineSearch(usercode, macid, districtCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<SearchDeviceDataBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // onSubscribe is delivered on the thread that calls this method, not
                        // through observeOn, so showDialog runs on the caller's thread; the same
                        // holds in the other two methods.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<SearchDeviceDataBean> bean) {
                        super.onNext(bean);
                        // Only a result code of 1 with non-null data reaches the view; any other
                        // response shows nothing, and onComplete still clears the dialog.
                        if (bean.getResult() == 1 && bean.getData() != null) {
                            mView.showSearchResult(bean);
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // The error goes to the view first, and the dialog is hidden here as well
                        // as in onComplete, so a failed search also clears it.
                        mView.showError(e);
                        mView.hideDialog();
                    }
                });

    }

    @Override
    public void followDigger(String usercode, String serialno) {
        mModelRepository.fetchAttentionAddition(usercode, serialno)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<FollowResultBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(FollowResultBean followResultBean) {
                        // The bean is passed on unchecked, whatever its result code, so the view
                        // decides how to present a failed follow.
                        mView.showFollowDiggerResult(followResultBean);
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Unlike the search path, a follow error is shown as a toast of the
                        // exception message instead of going through the view.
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
    public void fetchMachineGPS(String serialno) {
        mModelRepository.fetchMachineGPS(serialno)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<MachineRealTimeDataBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<MachineRealTimeDataBean> data) {
                        // A null response or a null payload becomes getGPS(null), so each response
                        // gives the view one getGPS call, and the view must handle null.
                        if (data != null && data.getData() != null){
                            mView.getGPS(data.getData());
                        } else {
                            mView.getGPS(null);
                        }
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // A failed request also yields getGPS(null), so the view cannot tell an
                        // error from a missing payload.
                        mView.getGPS(null);
                        mView.hideDialog();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideDialog();
                    }
                });

    }

}

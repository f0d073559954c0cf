/*
 * Turns each contract call into one request on RentPlatformApiService, run on the io scheduler
 * with results delivered on the Android main thread. Each request follows the same pattern: on
 * subscribe it adds its Disposable to the shared mCompositeDisposable and shows the dialog; the
 * result is forwarded to the view in onNext; the dialog is hidden on completion or error, and
 * errors are also shown as a toast. Some error handlers also call the view with null so it can
 * reset its state.
 */
package com.elvinix.homemenu.rentplatform.project.search;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.bean.HttpBean;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.homemenu.operator.bean.SearchBean;
import com.elvinix.homemenu.rentplatform.http.RentPlatformApiService;
import com.elvinix.homemenu.rentplatform.project.list.DeviceListBean;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SearchDevicePresenter extends BaseRxPresenter implements SearchDeviceContract.Presenter {

    /**
     * Set once in the constructor; every callback below calls it on the main thread because of
     * observeOn.
     */
    private SearchDeviceContract.View mView;
    private RentPlatformApiService mApiService;

    public SearchDevicePresenter(SearchDeviceContract.View view) {
        mView = view;
        mApiService = RentPlatformApiService.getInstance();
    }

    @Override
    public void searchDevice(String keywords,int pageNo, int pageSize) {
        mApiService.searchDevice(keywords,pageNo, pageSize).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<DeviceListBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Registering here is what lets unsubscribe end the request later.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<DeviceListBean>> listHttpBean) {
                        super.onNext(listHttpBean);
                        mView.showDeviceList(listHttpBean.getData());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.hideDialog();
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    @Override
    public void searchHotList() {
        mApiService.getSearchHotList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBean<List<SearchBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBean<List<SearchBean>> listHttpBean) {
                        super.onNext(listHttpBean);
                        mView.showSearchHotList(listHttpBean.getData());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.hideDialog();
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    @Override
    public void saveSearchKey(String searchKey, String userUniquecode) {
        SearchBean searchBean = new SearchBean();
        searchBean.setSearchKey(searchKey);
        searchBean.setUserUniquecode(userUniquecode);
        mApiService.saveSearchKey(searchBean).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBean<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBean<String> stringHttpBean) {
                        super.onNext(stringHttpBean);
                        mView.showSaveSearchKey(stringHttpBean);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Passes null so the view can tell a failed save from a reply.
                        mView.showSaveSearchKey(null);
                        ToastUtils.show(e.getMessage());
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void getSearchHistoryList(String userUniquecode) {
        mApiService.getSearchHistoryList(userUniquecode).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBean<List<SearchBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBean<List<SearchBean>> listHttpBean) {
                        super.onNext(listHttpBean);
                        mView.showSearchHistoryList(listHttpBean);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Null makes the view hide the history section.
                        mView.showSearchHistoryList(null);
                        ToastUtils.show(e.getMessage());
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void clearSearchHistoryList(String userUniquecode) {
        mApiService.clearSearchHistoryList(userUniquecode).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBean<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBean<String> stringHttpBean) {
                        super.onNext(stringHttpBean);
                        mView.showClearSearch(stringHttpBean);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Null still makes the view clear its history list and hide the section.
                        mView.showClearSearch(null);
                        ToastUtils.show(e.getMessage());
                        mView.hideDialog();
                    }
                });
    }
}

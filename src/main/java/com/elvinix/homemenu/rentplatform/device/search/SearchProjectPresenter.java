/*
 * Carries the search screen's five server calls: each runs the request on the io scheduler,
 * delivers it on the Android main thread, and reports to the view given to the constructor. Every
 * subscription adds its Disposable to mCompositeDisposable and shows the progress dialog.
 * Completion or an error hides the dialog, and an error also shows the exception message as a
 * toast. The requests are independent, so when initData starts the hot list and the history
 * together, whichever finishes first hides the shared dialog.
 */
package com.elvinix.homemenu.rentplatform.device.search;

import com.elvinix.base.BaseRxPresenter;
import com.elvinix.data.bean.HttpBean;
import com.elvinix.data.bean_v3.HttpBeanV3;
import com.elvinix.homemenu.operator.bean.SearchBean;
import com.elvinix.homemenu.rentplatform.device.list.ProjectListBean;
import com.elvinix.homemenu.rentplatform.http.RentPlatformApiService;
import com.elvinix.http.BaseObserver;
import com.elvinix.http.exception.ResponseException;
import com.elvinix.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SearchProjectPresenter extends BaseRxPresenter implements SearchProjectContract.Presenter {

    private SearchProjectContract.View mView;
    private RentPlatformApiService mApiService;

    public SearchProjectPresenter(SearchProjectContract.View view) {
        this.mView = view;
        // The service comes from its shared instance, so the constructor takes only the view.
        mApiService = RentPlatformApiService.getInstance();
    }

    /**
     * Fetches one page of matching projects and passes only the unwrapped data list on, which
     * showProjectList treats as no results when null or empty.
     */
    @Override
    public void searchProject(String key,int pageNo,int pageSize) {
        mApiService.searchProject(key,pageNo,pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBeanV3<List<ProjectListBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Added in onSubscribe, before any item arrives, so the disposable set
                        // holds the request for its whole run.
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBeanV3<List<ProjectListBean>> bean) {
                        super.onNext(bean);
                        mView.showProjectList(bean.getData());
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
        mApiService.getSearchHotList()
                .subscribeOn(Schedulers.io())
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
    public void saveSearchKey(String key, String userUniquecode) {
        SearchBean bean = new SearchBean();
        bean.setSearchKey(key);
        bean.setUserUniquecode(userUniquecode);
        mApiService.saveSearchKey(bean)
                .subscribeOn(Schedulers.io())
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
                        // Null tells the view the save failed; it is sent before the toast and
                        // before the dialog is hidden.
                        mView.showSaveSearchKey(null);
                        ToastUtils.show(e.getMessage());
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void getSearchHistoryList(String userUniquecode) {
        mApiService.getSearchHistoryList(userUniquecode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBean<List<SearchBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBean<List<SearchBean>> bean) {
                        super.onNext(bean);
                        mView.showSearchHistoryList(bean);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // Null makes the view hide its history section.
                        mView.showSearchHistoryList(null);
                        ToastUtils.show(e.getMessage());
                        mView.hideDialog();
                    }
                });
    }

    @Override
    public void clearSearchHistoryList(String userUniquecode) {
        mApiService.clearSearchHistoryList(userUniquecode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HttpBean<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                        mView.showDialog();
                    }

                    @Override
                    public void onNext(HttpBean<String> bean) {
                        super.onNext(bean);
                        mView.showClearSearch(bean);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.hideDialog();
                    }

                    @Override
                    public void onError(ResponseException e) {
                        mView.showClearSearch(null);
                        ToastUtils.show(e.getMessage());
                        mView.hideDialog();
                    }
                });
    }
}
